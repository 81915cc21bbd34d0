/*
 * Checks the wrong-answer book end to end. A wrong answer given in paper practice creates a record
 * that a later right answer removes. Answers are compared as ascending digits, whatever order the
 * boxes or typed letters come in. Moves, jumps, the image viewer and the note editor all act on
 * the record rows. Records are put straight into ctjlb through CtjlbDao with row(), which
 * CollectionActivityTest also uses to fill the collection table.
 */
package cn.renraren.loveitapplication;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.ContentValues;
import android.database.Cursor;
import android.os.Looper;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;

import cn.renraren.loveitapplication.dao.CtjlbDao;
import cn.renraren.loveitapplication.dao.CtjlbDbHelper;
import cn.renraren.loveitapplication.dao.QuestionRepository;
import cn.renraren.loveitapplication.model.BankQuestion;

import java.util.List;

import static cn.renraren.loveitapplication.ZjlxActivityTest.ctjlb;
import static cn.renraren.loveitapplication.ZjlxActivityTest.jump;
import static cn.renraren.loveitapplication.ZjlxActivityTest.toast;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class CtjlbActivityTest {
    /**
     * Index 0-5 is the letter A-F, so right.charAt(0) - 'A' picks the button of a letter answer.
     */
    private static final int[] OPTIONS = {R.id.rb_option_a, R.id.rb_option_b, R.id.rb_option_c,
            R.id.rb_option_d, R.id.rb_option_e, R.id.rb_option_f};

    /** A wrong answer given in paper practice is listed here and cleared by the right answer. */
    @Test
    public void wrongAnswerFromPracticeIsFoundAndCleared() {
        MainActivity main = AppHost.startMain();
        AppHost.open(main, R.id.btn_ctjlb, CtjlbActivity.class);
        assertEquals("您还没有任何错题记录", toast());

        SjlxActivity paper = AppHost.open(main, R.id.btn_sjlx, SjlxActivity.class);
        while (paper.findViewById(R.id.li1).getVisibility() != View.VISIBLE
                || paper.findViewById(R.id.rb_option_c).getVisibility() != View.VISIBLE) {
            paper.findViewById(R.id.btn_next).performClick(); // on to a single-choice text question
        }
        String title = text(paper, R.id.tv_title);
        paper.findViewById(R.id.rb_option_a).performClick();
        paper.findViewById(R.id.btn_check).performClick();
        // When A was right the toast starts with 好厉害; otherwise it ends with the right letter, as
        // in "回答错误，正确答案为C", which gives "C".
        String right = toast().startsWith("好厉害") ? "A" : toast().substring(toast().length() - 1);
        if (right.equals("A")) {
            // When A happened to be right, B is chosen instead so that a wrong answer stands; the
            // record count checked below is 1 either way.
            paper.findViewById(R.id.rb_option_b).performClick();
        }
        paper.findViewById(R.id.btn_next).performClick();

        CtjlbActivity record = AppHost.open(main, R.id.btn_ctjlb, CtjlbActivity.class);
        assertEquals("您还有1道错题记录", toast());
        // The record list numbers its rows from 1, like the favourites list.
        assertEquals("1" + title.substring(title.indexOf('.')), text(record, R.id.tv_title));
        // Picks the button of the letter read from the practice toast.
        record.findViewById(OPTIONS[right.charAt(0) - 'A']).performClick();
        record.findViewById(R.id.btn_check).performClick();
        assertEquals("好厉害！回答正确！", toast());
        AppHost.open(main, R.id.btn_ctjlb, CtjlbActivity.class);
        // A right answer deletes the record, so reopening finds none.
        assertEquals("您还没有任何错题记录", toast());
    }

    /** Multi-choice boxes and typed letters in any order are the digits of the stored answer. */
    @Test
    public void answersAreMatchedAsAscendingDigits() {
        MainActivity main = AppHost.startMain();
        record(main, 52, 76); // 多选 134 (A C D), 图示多选 13 (A C)
        CtjlbActivity c = AppHost.open(main, R.id.btn_ctjlb, CtjlbActivity.class);
        // D then A: the order of the clicks does not matter, but C is missing, so the toast gives
        // the full key ACD.
        c.findViewById(R.id.rb_check_d).performClick();
        c.findViewById(R.id.rb_check_a).performClick();
        c.findViewById(R.id.btn_check).performClick();
        assertEquals("回答错误，正确答案为ACD", toast());
        // Adding C makes the boxes A, C, D, which equals 134; record 52 is removed and only 76
        // remains.
        c.findViewById(R.id.rb_check_c).performClick();
        c.findViewById(R.id.btn_check).performClick();
        assertEquals("好厉害！回答正确！", toast());
        assertEquals("76", ctjlb(main));

        c.findViewById(R.id.btn_next).performClick();
        ((EditText) c.findViewById(R.id.iv_imgAnswer)).setText("ca");
        c.findViewById(R.id.btn_check).performClick();
        assertEquals("好厉害！回答正确！", toast());
        assertEquals("", ctjlb(main));
    }

    /** Moves stop at both ends; the jump, the image viewer and the note all use the record's row. */
    @Test
    public void navigationAndRecordRow() {
        MainActivity main = AppHost.startMain();
        // Rows get _id 1 and 2 in insert order, so the book holds two questions.
        record(main, 1, 71); // rows _id 1, 2; 71 has an illustration
        CtjlbActivity c = AppHost.open(main, R.id.btn_ctjlb, CtjlbActivity.class);
        c.findViewById(R.id.btn_previous).performClick();
        assertEquals("已经到头啦!", toast());
        // 3 lies past the two records; the toast names the total, 2.
        jump(c, "3");
        assertEquals("题号超出题库总数范围：2", toast());
        jump(c, "2");
        c.findViewById(R.id.btn_next).performClick();
        assertEquals("这已经是最后一题啦！", toast());

        // Question 71 has an illustration, so the click starts the viewer for this record.
        c.findViewById(R.id.iv_picture).performClick();
        picCtjDisplayActivity viewer = AppHost.follow(c, picCtjDisplayActivity.class);
        assertNotNull(((ImageView) viewer.findViewById(R.id.imageCtbView_fullscreen)).getDrawable());

        c.findViewById(R.id.imageButtonBJBJ).performClick();
        AlertDialog d = ShadowAlertDialog.getLatestAlertDialog();
        ((EditText) shadowOf(d).getView()).setText("记住插图");
        d.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        // Runs the work posted by the dialog's button before the table is read.
        shadowOf(Looper.getMainLooper()).idle();
        // Reads the ctjlb table directly, keyed by the bank number 71, to prove the note went to
        // that record's row.
        Cursor cur = new CtjlbDbHelper(main).getReadableDatabase()
                .rawQuery("select mynotes from ctjlb where indexQuestion=71", null);
        cur.moveToFirst();
        assertEquals("记住插图", cur.getString(0));
        cur.close();
    }

    private static void record(MainActivity main, int... indexes) {
        // bank.get(i - 1) because the indexes are 1-based question numbers.
        List<BankQuestion> bank = new QuestionRepository(main).getAllQuestions();
        CtjlbDao dao = new CtjlbDao(main);
        for (int i : indexes) {
            dao.insert("ctjlb", row(bank.get(i - 1)));
        }
    }

    /** The bank's question as a row of the app's own tables (ctjlb and collection share its columns). */
    static ContentValues row(BankQuestion q) {
        // optionE, optionF, notes and mynotes are left out, so those columns take their defaults;
        // db_name is always question_bank.db.
        ContentValues v = new ContentValues();
        v.put("indexQuestion", q.getIndexQuestion());
        v.put("q_type", q.getQType());
        v.put("title", q.getTitle());
        v.put("optionA", q.getOptionA());
        v.put("optionB", q.getOptionB());
        v.put("optionC", q.getOptionC());
        v.put("optionD", q.getOptionD());
        v.put("rightAnswer", q.getRightAnswer());
        v.put("picture", q.getPicture());
        v.put("imgTitle", q.getImgTitle());
        v.put("imgOption", q.getImgOption());
        v.put("isImgQuestion", q.getIsImgQuestion());
        v.put("db_name", "question_bank.db");
        return v;
    }

    private static String text(Activity a, int id) {
        return ((TextView) a.findViewById(id)).getText().toString();
    }
}
