/*
 * Drives the favourites list through the real app. One test stars a question in paper practice,
 * unstars and restars it, checks the listed row, then clears the list. The other inserts rows
 * straight into the collection table and checks that a recycled list row is reset for each
 * question. Each AppHost.open builds a fresh CollectionActivity over the stored table, so an empty
 * or one-row count reflects what was saved, not a cached adapter.
 */
package cn.renraren.loveitapplication;

import android.content.ContentValues;
import android.view.View;
import android.widget.ListAdapter;
import android.widget.ListView;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import cn.renraren.loveitapplication.dao.CollectionDao;
import cn.renraren.loveitapplication.dao.QuestionRepository;
import cn.renraren.loveitapplication.model.BankQuestion;

import java.util.List;

import static org.junit.Assert.assertEquals;

@RunWith(RobolectricTestRunner.class)
public class CollectionActivityTest {

    /** A multi-choice question favourited in paper practice is listed; 清空收藏 empties the list. */
    @Test
    public void favouriteFromPracticeIsListedAndCleared() {
        MainActivity main = AppHost.startMain();
        SjlxActivity paper = AppHost.open(main, R.id.btn_sjlx, SjlxActivity.class);
        // li2 becomes visible for a multi-choice question, so the loop stops on the first such
        // question reached from the saved start.
        while (paper.findViewById(R.id.li2).getVisibility() != View.VISIBLE) {
            paper.findViewById(R.id.btn_next).performClick(); // on to a multi-choice text question
        }
        String title = ((TextView) paper.findViewById(R.id.tv_title)).getText().toString();
        // The title begins with the question number before '.', so "12.…" selects bank entry 11 of
        // the zero-based list.
        BankQuestion q = new QuestionRepository(main).getAllQuestions()
                .get(Integer.parseInt(title.substring(0, title.indexOf('.'))) - 1);
        View fav = paper.findViewById(R.id.imageButtonFav);
        // The first click stars the question and the second unstars it, which the toast and the
        // empty list confirm.
        fav.performClick();
        fav.performClick();
        assertEquals("已取消收藏", ShadowToast.getTextOfLatestToast());
        assertEquals(0, list(AppHost.open(main, R.id.btn_collection, CollectionActivity.class)).getCount());
        // Starred again, so the list below holds exactly this one question.
        fav.performClick();

        CollectionActivity c = AppHost.open(main, R.id.btn_collection, CollectionActivity.class);
        ListView lv = c.findViewById(R.id.lv_activity_collection_detail);
        assertEquals(1, lv.getAdapter().getCount());
        View row = lv.getAdapter().getView(0, null, lv);
        // The list numbers its rows from 1, so the practice prefix such as "12" is replaced by "1"
        // while the rest of the title stays.
        assertEquals("1" + title.substring(title.indexOf('.')), text(row, R.id.tv_item_activty_collection_title));
        assertEquals(q.getOptionA(), text(row, R.id.tv_item_activty_collection_optionA));
        StringBuilder letters = new StringBuilder();
        for (char digit : String.valueOf(q.getRightAnswer()).toCharArray()) {
            // Turns each key digit into its letter: '3' gives 'A' + '3' - '1' = 'C', so a key of
            // 134 reads "ACD".
            letters.append((char) ('A' + digit - '1'));
        }
        assertEquals("正确答案：" + letters, text(row, R.id.tv_item_activty_collection_right));

        // Clearing both empties the live adapter and the stored table, as the freshly opened list
        // afterwards shows.
        c.findViewById(R.id.lv_clearFav_collection).performClick();
        assertEquals(0, lv.getAdapter().getCount());
        assertEquals(0, list(AppHost.open(main, R.id.btn_collection, CollectionActivity.class)).getCount());
    }

    /** A reused list row keeps no picture, option or answer of the question it showed before. */
    @Test
    public void reusedRowShowsOnlyItsOwnQuestion() {
        MainActivity main = AppHost.startMain();
        List<BankQuestion> bank = new QuestionRepository(main).getAllQuestions();
        CollectionDao dao = new CollectionDao(main);
        // Rows 0 to 3 in this order, so each getView below reuses a row that just showed a
        // different kind of question.
        for (int i : new int[]{71, 1, 65, 74}) { // 单选 with an illustration, 判断 (answer 正确), 填空, 图示单选
            dao.insert("collection", CtjlbActivityTest.row(bank.get(i - 1)));
        }
        ContentValues noImages = CtjlbActivityTest.row(bank.get(74)); // 图示单选 without its images
        noImages.putNull("imgTitle");
        noImages.putNull("imgOption");
        dao.insert("collection", noImages);
        ListAdapter adapter = list(AppHost.open(main, R.id.btn_collection, CollectionActivity.class));
        // Row 0 is built fresh; each later call passes the previous row back as convertView, so
        // every assertion checks that a field set by the earlier question was cleared.
        View row = adapter.getView(0, null, null);
        assertEquals(View.VISIBLE, row.findViewById(R.id.iv_item_activity_collection_picture).getVisibility());
        row = adapter.getView(1, row, null);
        assertEquals(View.GONE, row.findViewById(R.id.iv_item_activity_collection_picture).getVisibility());
        assertEquals("", text(row, R.id.tv_item_activty_collection_optionC));
        assertEquals("正确答案：A", text(row, R.id.tv_item_activty_collection_right));
        row = adapter.getView(2, row, null);
        assertEquals("", text(row, R.id.tv_item_activty_collection_optionB));
        assertEquals("", text(row, R.id.tv_item_activty_collection_right));
        // Row 3 has its images and is drawn first, so the image views are shown before row 4,
        // which has none, reuses the same view.
        row = adapter.getView(4, adapter.getView(3, row, null), null);
        assertEquals(View.GONE, row.findViewById(R.id.iv_item_activity_collection_imgquestion).getVisibility());
        assertEquals(View.GONE, row.findViewById(R.id.iv_item_activity_collection_imgoption).getVisibility());
    }

    private static ListAdapter list(CollectionActivity c) {
        return ((ListView) c.findViewById(R.id.lv_activity_collection_detail)).getAdapter();
    }

    private static String text(View row, int id) {
        return ((TextView) row.findViewById(id)).getText().toString();
    }
}
