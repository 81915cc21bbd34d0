/*
 * Runs the mock exam from the menu through its answers, its countdown and its score in
 * Robolectric. The menu test waits on the progress dialog while a worker draws the exam. It then
 * rebuilds the started MnksActivity from that intent, answers or skips each of the 100 questions,
 * walks back to check each answer and submits. The other tests draw an exam straight through
 * QuestionRepository with drawExam and then write answers, drive the chronometer by hand or cut
 * the exam to three questions. answer and shown convert between the stored digit answer and the
 * screen's widgets, and score opens ScoreActivity with a type extra.
 */
package cn.renraren.loveitapplication;

import android.app.AlertDialog;
import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.Intent;
import android.database.sqlite.SQLiteDatabase;
import android.graphics.Color;
import android.os.Environment;
import android.os.Looper;
import android.view.View;
import android.widget.Chronometer;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import cn.renraren.loveitapplication.dao.QuestionRepository;
import cn.renraren.loveitapplication.model.ExamQuestion;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.util.List;
import java.util.function.Predicate;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Job 5: the mock exam 模拟考试 from the menu, its answers, its countdown and its score. */
@RunWith(RobolectricTestRunner.class)
public class MnksActivityTest {
    /**
     * Option buttons A to F, picked by option with the option index 0 to 5; CHECKS is used only
     * for type 2 questions.
     */
    private static final int[] RADIOS = {R.id.rb_option_a, R.id.rb_option_b, R.id.rb_option_c,
            R.id.rb_option_d, R.id.rb_option_e, R.id.rb_option_f};
    private static final int[] CHECKS = {R.id.rb_check_a, R.id.rb_check_b, R.id.rb_check_c,
            R.id.rb_check_d, R.id.rb_check_e, R.id.rb_check_f};
    /**
     * Questions of image type 1 are answered by typing letters into ivm_imgAnswer, not by ticking
     * options.
     */
    private static final Predicate<ExamQuestion> IMAGE = q -> q.getImageType() == 1;

    @Test
    public void mockExamFromTheMenu() throws Exception {
        MainActivity main = AppHost.startMain();
        main.findViewById(R.id.img_mnks).performClick();
        Dialog loading = ShadowDialog.getLatestDialog();
        assertTrue(loading instanceof ProgressDialog);
        // Polls at most 600 times at 50 ms, about 30 seconds, idling the main looper each time so
        // the worker's posted result can close the dialog and start the exam.
        for (int i = 0; i < 600 && loading.isShowing(); i++) { // the worker thread draws the exam
            Thread.sleep(50);
            shadowOf(Looper.getMainLooper()).idle();
        }
        // Robolectric only records the started intent, so the exam screen is built from it by hand
        // on the next lines.
        Intent start = shadowOf(main).getNextStartedActivity();
        assertEquals(MnksActivity.class.getName(), start.getComponent().getClassName());
        ActivityController<MnksActivity> exam = Robolectric.buildActivity(MnksActivity.class, start).setup();
        MnksActivity m = exam.get();
        int examId = start.getIntExtra("examid", 0);
        List<ExamQuestion> qs = new QuestionRepository(m).getExamQuestions(examId);
        assertEquals(100, qs.size());

        // mine[i] is the answer the app should have stored for question i, with 0 meaning left
        // open.
        int[] mine = new int[100]; // right answers, but the first 20 true/false questions left open
        for (int i = 0, open = 0; i < 100; i++) {
            ExamQuestion q = qs.get(i);
            // Because of short-circuiting, open grows only for plain type 0 questions, so exactly
            // the first 20 of them are skipped; the check dialog below needs the exam to hold at
            // least 20.
            if (q.getType() == 0 && !IMAGE.test(q) && open++ < 20) mine[i] = 0;
            else mine[i] = answer(m, q);
            // Tapping the picture must open the full-screen viewer with a drawable, and tapping
            // that must finish it.
            if (IMAGE.test(q)) {
                m.findViewById(R.id.ivm_imgQuestion).performClick();
                picMnksDisplayActivity pic = AppHost.follow(m, picMnksDisplayActivity.class);
                ImageView full = pic.findViewById(R.id.imageMnksView_fullscreen);
                assertNotNull(full.getDrawable());
                full.performClick();
                assertTrue(pic.isFinishing());
            }
            // This also moves on from the 100th question, and that extra click produces the
            // last-question toast checked next.
            go(m, 1);
        }
        assertEquals("这已经是最后一题啦！", ShadowToast.getTextOfLatestToast());
        m.findViewById(R.id.btn_jiancha).performClick();
        // Passing id 0 makes text read the dialog's view itself as the TextView.
        assertEquals("您还有20道题没有做", text(shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getView(), 0));
        // Going back from question 99 to 0 checks that each screen restores its answer; the final
        // previous click on question 0 raises the toast checked below.
        for (int i = 99; i >= 0; i--) {
            assertEquals(mine[i], shown(m, qs.get(i)));
            go(m, -1);
        }
        assertEquals("已经到头啦!", ShadowToast.getTextOfLatestToast());

        m.findViewById(R.id.btn_submit).performClick();
        AlertDialog confirm = ShadowAlertDialog.getLatestAlertDialog();
        assertEquals("是否确定交卷?", shadowOf(confirm).getMessage().toString());
        click(confirm);
        click(ShadowAlertDialog.getLatestAlertDialog()); // 等级制
        ScoreActivity score = AppHost.follow(m, ScoreActivity.class);
        // The 20 skipped questions count as 20 wrong, so the score is 100 - 20 = 80, which falls
        // in the 良 band found in the grade-band test.
        assertEquals("您的成绩是：良 ", text(score.getWindow().getDecorView(), R.id.tv_activity_score_score));
        ListView review = score.findViewById(R.id.lv_activity_score_detail);
        for (int i = 0; i < 100; i++) {
            assertEquals(mine[i] == 0 ? "错误答案：未做" : "本题您做对了！",
                    text(review.getAdapter().getView(i, null, review), R.id.tv_item_activty_score_wrong));
        }
        // Destroying the exam screen removes the exam's rows, so the repository then returns none
        // for that id.
        exam.pause().stop().destroy();
        assertEquals(0, new QuestionRepository(m).getExamQuestions(examId).size());
    }

    @Test
    public void scoreIsHundredLessTheWrongAnswersInGradeBands() {
        // Picture questions that are not typed image questions; drawExam redraws until the exam
        // holds one, so the review-row check below has one to use.
        Predicate<ExamQuestion> picture = q -> q.getPicture() != null && !IMAGE.test(q);
        int examId = drawExam(picture);
        QuestionRepository repository = new QuestionRepository(RuntimeEnvironment.getApplication());
        List<ExamQuestion> qs = repository.getExamQuestions(examId);
        // All answers start right, so the score starts at 100 before any are spoiled.
        for (ExamQuestion q : qs) repository.saveAnswer(examId, q.getQuestionId(), q.getAnswer());
        String[] bands = {"优", "良", "良", "合格", "合格", "不及格"};
        // Wrong counts are cumulative and sit on each side of a band edge: 15 wrong gives 85 优, 16
        // gives 84 良, 25 gives 75 良, 26 gives 74 合格, 40 gives 60 合格 and 41 gives 59 不及格.
        int[] wrong = {15, 16, 25, 26, 40, 41};
        // i is not reset between bands, so each band only spoils the questions after those already
        // spoiled.
        for (int b = 0, i = 0; b < bands.length; b++) {
            for (; i < wrong[b]; i++) { // half left open, half answered wrongly
                // Even indexes store 0 as unanswered; odd ones store the answer plus one, so 2
                // becomes 3 and 134 becomes 135, both wrong.
                repository.saveAnswer(examId, qs.get(i).getQuestionId(), i % 2 == 0 ? 0 : qs.get(i).getAnswer() + 1);
            }
            assertEquals("您的成绩是：" + bands[b] + " ", text(score(examId, 1), R.id.tv_activity_score_score));
        }
        // After the loop 41 answers are wrong, so type 2 shows the points 100 - 41 = 59.
        View points = score(examId, 2);
        assertEquals("您的本次得分是：59", text(points, R.id.tv_activity_score_score));

        // A review row reused for a question without a picture does not keep the earlier one.
        ListView review = points.findViewById(R.id.lv_activity_score_detail);
        // The inner getView builds a row for a picture question, which is then handed back as
        // convertView for a question with neither a picture nor image type.
        View row = review.getAdapter().getView(find(qs, picture.negate().and(IMAGE.negate())),
                review.getAdapter().getView(find(qs, picture), null, review), review);
        assertEquals(View.GONE, row.findViewById(R.id.iv_item_activity_score_picture).getVisibility());
    }

    @Test
    public void countdownTurnsRedUnderFiveMinutesAndTimeOutSavesTheAnswerAndOpensTheScore() {
        int examId = drawExam(IMAGE);
        MnksActivity m = Robolectric.buildActivity(MnksActivity.class, new Intent().putExtra("examid", examId)).setup().get();
        List<ExamQuestion> qs = new QuestionRepository(m).getExamQuestions(examId);
        int image = find(qs, IMAGE);
        // Moves from the first question to the image question; answer only types into the field,
        // so the answer is still unsaved when time runs out.
        go(m, image);
        answer(m, qs.get(image));
        // The host keeps app windows hidden; showing it starts the chronometer (one tick at once).
        m.getWindow().getDecorView().dispatchWindowVisibilityChanged(View.VISIBLE);
        Chronometer timer = m.findViewById(R.id.chro_exam);
        // Ticks are cumulative after the first tick at showing: 1 tick leaves 29:59, 1500 leave
        // 5:00, 1501 leave 4:59 and 1800 leave 0:00; green holds down to 5:00 and red starts at
        // 4:59.
        String[] shown = {"29:59", "5:00", "4:59", "0:00"};
        int[] ticks = {0, 1499, 1, 299};
        for (int k = 0; k < shown.length; k++) {
            for (int i = 0; i < ticks[k]; i++) m.onChronometerTick(timer);
            assertEquals(shown[k], timer.getText().toString());
            assertEquals(k < 2 ? Color.GREEN : Color.RED, timer.getCurrentTextColor());
        }
        // At 0:00 nothing has started yet; only the next tick ends the exam.
        assertNull(shadowOf(m).peekNextStartedActivity());
        m.onChronometerTick(timer);
        Intent score = shadowOf(m).getNextStartedActivity();
        assertEquals(ScoreActivity.class.getName(), score.getComponent().getClassName());
        assertEquals(2, score.getIntExtra("type", 0));
        // The typed letters were saved on time out as the question's digit answer.
        assertEquals(qs.get(image).getAnswer(), new QuestionRepository(m).getExamQuestions(examId).get(image).getUserAnswer());
    }

    @Test
    public void examOfFewerQuestionsEndsAtItsLastAndScoresOutOfHundred() {
        int examId = drawExam(q -> true);
        String id = String.valueOf(examId);
        SQLiteDatabase bank = SQLiteDatabase.openDatabase(new QuestionRepository(RuntimeEnvironment.getApplication())
                .getBankFile().getFilePath(), null, SQLiteDatabase.OPEN_READWRITE);
        // Keeps the exam's first three rows by _id and deletes the rest of that exam.
        bank.delete("exam", "examid=? and _id not in (select _id from exam where examid=? limit 3)", new String[]{id, id});
        bank.close(); // as drawn from a bank of three questions
        MnksActivity m = Robolectric.buildActivity(MnksActivity.class, new Intent().putExtra("examid", examId)).setup().get();
        // With three questions the third next click is past the end and raises the last-question
        // toast.
        go(m, 3);
        assertEquals("这已经是最后一题啦！", ShadowToast.getTextOfLatestToast());
        // Nothing was answered, and the points are 0, not 100 less three open questions.
        assertEquals("您的本次得分是：0", text(score(examId, 2), R.id.tv_activity_score_score));
    }

    /** Draws exams as the menu does until one holds a question that passes the filter. */
    private static int drawExam(Predicate<ExamQuestion> wanted) {
        // Marks external storage as mounted before any exam is drawn.
        ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
        QuestionRepository repository = new QuestionRepository(RuntimeEnvironment.getApplication());
        int examId;
        do {
            // Each draw takes a fresh id one above the highest so far; drawing repeats until find
            // sees a match.
            examId = repository.getMaxExamId() + 1;
            repository.createRandomExam(examId);
        } while (find(repository.getExamQuestions(examId), wanted) < 0);
        return examId;
    }

    /**
     * Returns the index of the first question that passes the filter, or -1 when none does.
     */
    private static int find(List<ExamQuestion> qs, Predicate<ExamQuestion> wanted) {
        for (int i = 0; i < qs.size(); i++) if (wanted.test(qs.get(i))) return i;
        return -1;
    }

    /** Gives the right answer: typed in lower case or ticked, in reverse order. */
    private static int answer(MnksActivity m, ExamQuestion q) {
        String typed = "";
        // Reversing the digits checks that order does not matter: 134 becomes 431, ticking D, C, A
        // or typing "dca"; d - '1' maps digit 1 to option A at index 0.
        for (char d : new StringBuilder(String.valueOf(q.getAnswer())).reverse().toString().toCharArray()) {
            if (IMAGE.test(q)) typed += (char) ('a' + d - '1');
            else option(m, q, d - '1').setChecked(true);
        }
        if (IMAGE.test(q)) m.<EditText>findViewById(R.id.ivm_imgAnswer).setText(typed);
        return q.getAnswer();
    }

    /** The answer the screen shows, as the app stores it. */
    private static int shown(MnksActivity m, ExamQuestion q) {
        String digits = "";
        if (IMAGE.test(q)) {
            // Reads each letter as upper case, so A is 1 and "AC" gives "13", which parses to 13;
            // an empty field gives 0.
            for (char c : m.<EditText>findViewById(R.id.ivm_imgAnswer).getText().toString().toCharArray()) digits += c - 'A' + 1;
        } else {
            // Collects ticked options in ascending order, matching the stored digit form.
            for (int k = 0; k < 6; k++) if (option(m, q, k).isChecked()) digits += k + 1;
        }
        return digits.isEmpty() ? 0 : Integer.parseInt(digits);
    }

    private static CompoundButton option(MnksActivity m, ExamQuestion q, int k) {
        return m.findViewById((q.getType() == 2 ? CHECKS : RADIOS)[k]);
    }

    /** Moves that many questions on, or back when negative. */
    private static void go(MnksActivity m, int moves) {
        for (int i = 0; i < Math.abs(moves); i++) m.findViewById(moves > 0 ? R.id.btn_next : R.id.btn_previous).performClick();
    }

    private static void click(AlertDialog dialog) {
        dialog.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        // Idles the main looper so work posted by the button's handler has run before the next
        // step.
        shadowOf(Looper.getMainLooper()).idle();
    }

    /**
     * Type 1 shows the grade and type 2 shows the points, as the tests above expect.
     */
    private static View score(int examId, int type) {
        return Robolectric.buildActivity(ScoreActivity.class, new Intent().putExtra("examid", examId).putExtra("type", type))
                .setup().get().getWindow().getDecorView();
    }

    private static String text(View view, int id) {
        return ((TextView) (id == 0 ? view : view.findViewById(id))).getText().toString();
    }
}
