/*
 * Tests chapter practice and search in ZjlxActivity and the practice screen ZjlxTypeActivity.
 * Picking a category row or searching at least two characters opens the practice screen. There the
 * tests check answers, navigation and the number-jump dialog, image questions answered by letters,
 * notes, favourites, reading aloud, outgoing intents and swipes. Wrong answers and favourites are
 * read back from the app's ctjlb and collection tables through rows. The helpers click, toast,
 * checked, title and jump are package-visible so that SxlxActivityTest can reuse them.
 */
package cn.renraren.loveitapplication;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Intent;
import android.database.DatabaseUtils;
import android.database.sqlite.SQLiteDatabase;
import android.view.MotionEvent;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowTextToSpeech;
import org.robolectric.shadows.ShadowToast;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Chapter practice and search (章节练习): ZjlxActivity and the practice screen ZjlxTypeActivity. */
@RunWith(RobolectricTestRunner.class)
public class ZjlxActivityTest {

    @Test
    public void chapterPracticeThroughTheMenu() {
        ZjlxActivity list = AppHost.open(AppHost.startMain(), R.id.btn_zjlx, ZjlxActivity.class);
        assertEquals(8, ((ListView) list.findViewById(R.id.lv_zjlx)).getCount()); // rows of searchkey
        ZjlxTypeActivity practice = category(list, 0); // 消防安全: question LIKE '%火%'
        assertEquals("共10道试题", toast());
        assertEquals("1.火警电话是 119。", title(practice));
        click(practice, R.id.rb_option_b);
        click(practice, R.id.btn_check);
        assertEquals("回答错误，正确答案为A", toast());
        click(practice, R.id.btn_next);
        assertEquals("2.油锅起火时，应立即用水浇灭。", title(practice));
        assertEquals("1", ctjlb(practice)); // the wrong answer is recorded on leaving
        click(practice, R.id.btn_previous);
        assertTrue(checked(practice, R.id.rb_option_b)); // the answer is kept
        click(practice, R.id.rb_option_a);
        click(practice, R.id.btn_check);
        assertEquals("好厉害！回答正确！", toast());
        assertEquals("", ctjlb(practice)); // and removed when answered right
    }

    @Test
    public void searchNeedsTwoCharactersAndAnEmptyResultDisablesTheMoves() {
        ZjlxActivity list = AppHost.open(AppHost.startMain(), R.id.btn_zjlx, ZjlxActivity.class);
        ((EditText) list.findViewById(R.id.searchText)).setText("火");
        click(list, R.id.sbutton);
        assertEquals("最少也要输入两个字！", toast());
        // peekNextStartedActivity may give null, which String.valueOf turns into the text "null".
        assertFalse(String.valueOf(shadowOf(list).peekNextStartedActivity()).contains("ZjlxTypeActivity"));
        ((EditText) list.findViewById(R.id.searchText)).setText("没有这种题");
        ZjlxTypeActivity none = AppHost.open(list, R.id.sbutton, ZjlxTypeActivity.class);
        assertEquals("未找到指定的试题信息！", toast());
        // With no results, next and goto are disabled.
        assertFalse(none.findViewById(R.id.btn_next).isEnabled());
        assertFalse(none.findViewById(R.id.btn_goto).isEnabled());
        click(none, R.id.btn_previous); // still enabled, and does nothing
    }

    @Test
    public void imageQuestionsEndsOfNavigationAndJump() {
        ZjlxActivity list = AppHost.open(AppHost.startMain(), R.id.btn_zjlx, ZjlxActivity.class);
        ZjlxTypeActivity practice = category(list, 7); // 图示题: key 9999, 4 image questions
        assertEquals("共4道试题", toast());
        assertTrue(practice.findViewById(R.id.iv_imgQuestion).isShown());
        EditText answer = practice.findViewById(R.id.iv_imgAnswer);
        answer.setText("c");
        click(practice, R.id.btn_check);
        // Typed c is graded against B.
        assertEquals("回答错误，正确答案为B", toast());
        answer.setText("b");
        click(practice, R.id.btn_check);
        assertEquals("好厉害！回答正确！", toast());
        // previous on the first question stays there and shows the toast.
        click(practice, R.id.btn_previous);
        assertEquals("已经到头啦!", toast());
        answer.setText("x");
        click(practice, R.id.btn_next);
        // An invalid entry raises a toast when moving on.
        assertEquals("回答错误，无效的答案", toast());
        answer.setText("da"); // typed letters are sorted: AD = 14, the right answer is 3
        click(practice, R.id.btn_next);
        // The wrong AD is recorded under 75 when moving on.
        assertEquals("75", ctjlb(practice));
        click(practice, R.id.btn_previous);
        // Coming back shows the stored answer as sorted upper-case letters.
        assertEquals("AD", answer.getText().toString());

        // Both 0 and 5 lie outside 1 to 4, and the toast names the total of 4.
        for (String outside : new String[] {"0", "5"}) {
            jump(practice, outside);
            assertEquals("题号超出题库总数范围：4", toast());
        }
        jump(practice, "4");
        assertTrue(title(practice).startsWith("4."));
        click(practice, R.id.btn_next);
        assertEquals("这已经是最后一题啦！", toast());

        // Tapping the option image of question 4 opens the full-screen viewer with the question id
        // and the image kind.
        Intent full = AppHost.open(practice, R.id.iv_imgOption, picDisplayActivity.class).getIntent();
        assertEquals("77 imgOption", full.getIntExtra("id", 0) + " " + full.getStringExtra("type"));
    }

    @Test
    public void multipleChoiceIsGradedAndKeptAsAscendingDigits() {
        ZjlxActivity list = AppHost.open(AppHost.startMain(), R.id.btn_zjlx, ZjlxActivity.class);
        ((EditText) list.findViewById(R.id.searchText)).setText("的有？");
        ZjlxTypeActivity practice = AppHost.open(list, R.id.sbutton, ZjlxTypeActivity.class);
        assertEquals("1.下列属于火灾逃生正确做法的有？", title(practice)); // answer 134
        click(practice, R.id.rb_check_d);
        click(practice, R.id.rb_check_a);
        click(practice, R.id.btn_check);
        assertEquals("回答错误，正确答案为ACD", toast());
        click(practice, R.id.rb_check_c);
        click(practice, R.id.btn_check);
        assertEquals("好厉害！回答正确！", toast());
        // Moving off and back must restore all three ticks.
        click(practice, R.id.btn_next);
        click(practice, R.id.btn_previous);
        assertTrue(checked(practice, R.id.rb_check_a) && checked(practice, R.id.rb_check_c)
                && checked(practice, R.id.rb_check_d));
        assertEquals("", ctjlb(practice));
    }

    @Test
    public void notesFavouriteReadAloudIntentsAndSwipe() {
        ZjlxActivity list = AppHost.open(AppHost.startMain(), R.id.btn_zjlx, ZjlxActivity.class);
        ZjlxTypeActivity practice = category(list, 0);
        // This button shows the notes view.
        click(practice, R.id.imageButtonDA);
        assertTrue(practice.findViewById(R.id.tv_notes).isShown());
        click(practice, R.id.imageButtonBJ);
        // The note dialog's view is the EditText itself.
        click(practice, R.id.imageButtonBJBJ);
        AlertDialog dialog = (AlertDialog) ShadowDialog.getLatestDialog();
        ((EditText) shadowOf(dialog).getView()).setText("我的笔记");
        dialog.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        // Runs the work posted by the dialog's button before the toast and text are read.
        ShadowLooper.idleMainLooper();
        assertEquals("笔记更新成功", toast());
        assertEquals("我的笔记", ((TextView) practice.findViewById(R.id.tv_mynotes)).getText().toString());

        // Each tap toggles the question's row in the collection table: 1 is added, then removed.
        click(practice, R.id.imageButtonFav);
        assertEquals("1", rows(practice, "collection.db", "collection"));
        click(practice, R.id.imageButtonFav); // and again removes it
        assertEquals("", rows(practice, "collection.db", "collection"));

        // Text-to-speech reads the title and the options joined by commas.
        click(practice, R.id.imageButtonDU);
        assertEquals("1.火警电话是 119。,正确,错误,请选择",
                shadowOf(ShadowTextToSpeech.getLastTextToSpeechInstance()).getLastSpokenText());
        click(practice, R.id.imageButtonBD);
        // The search intent's wd parameter holds the question text without its number.
        assertEquals("火警电话是 119。",
                shadowOf(practice).getNextStartedActivity().getData().getQueryParameter("wd"));
        click(practice, R.id.imageButtonBUG);
        assertEquals(Intent.ACTION_SENDTO, shadowOf(practice).getNextStartedActivity().getAction());
        click(practice, R.id.btn_share);
        assertEquals(Intent.ACTION_CHOOSER, shadowOf(practice).getNextStartedActivity().getAction());

        // A swipe from x 300 to 100 moves to the next question, and from 100 to 300 moves back.
        swipe(practice, 300, 100);
        assertTrue(title(practice).startsWith("2."));
        click(practice, R.id.imageButtonFav);
        swipe(practice, 100, 300);
        assertTrue(title(practice).startsWith("1."));
        // Question 2 is stored under 4, so the table lists 4 then 1.
        click(practice, R.id.imageButtonFav); // each question starts un-favourited
        assertEquals("收藏成功", toast());
        assertEquals("4,1", rows(practice, "collection.db", "collection"));

        // Reopening the category shows the note read back from the bank.
        shadowOf((ListView) list.findViewById(R.id.lv_zjlx)).performItemClick(0);
        ActivityController<ZjlxTypeActivity> again = Robolectric.buildActivity(ZjlxTypeActivity.class,
                shadowOf(list).getNextStartedActivity()).setup(); // the note was saved to the bank
        assertEquals("我的笔记", ((TextView) again.get().findViewById(R.id.tv_mynotes)).getText().toString());
        again.destroy();
        // Destroying the practice screen shuts down its text-to-speech.
        assertTrue(shadowOf(ShadowTextToSpeech.getLastTextToSpeechInstance()).isShutdown());
    }

    private static ZjlxTypeActivity category(ZjlxActivity list, int position) {
        shadowOf((ListView) list.findViewById(R.id.lv_zjlx)).performItemClick(position);
        return AppHost.follow(list, ZjlxTypeActivity.class);
    }

    /** Taps the view once the screen has settled. */
    static void click(Activity activity, int id) {
        // Runs pending main-looper work first, so toasts and dialogs from earlier steps have
        // settled.
        ShadowLooper.idleMainLooper();
        activity.findViewById(id).performClick();
    }

    static String toast() {
        return ShadowToast.getTextOfLatestToast();
    }

    static boolean checked(Activity activity, int id) {
        return ((CompoundButton) activity.findViewById(id)).isChecked();
    }

    static String title(Activity activity) {
        return ((TextView) activity.findViewById(R.id.tv_title)).getText().toString();
    }

    /**
     * Opens the goto dialog, types the number, confirms and runs the posted work.
     */
    static void jump(Activity activity, String number) {
        click(activity, R.id.btn_goto);
        AlertDialog dialog = (AlertDialog) ShadowDialog.getLatestDialog();
        ((EditText) shadowOf(dialog).getView()).setText(number);
        dialog.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        ShadowLooper.idleMainLooper();
    }

    private static void swipe(Activity activity, float fromX, float toX) {
        // Only x differs between the down and up events, so the swipe is horizontal; y stays at 9.
        activity.onTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, fromX, 9, 0));
        activity.onTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_UP, toX, 9, 0));
    }

    static String ctjlb(Activity activity) {
        return rows(activity, "ctjlb.db", "ctjlb");
    }

    /** indexQuestion of each row of the app's own table, joined by commas. */
    private static String rows(Activity activity, String db, String table) {
        // Flag 0 opens the database read-write.
        SQLiteDatabase database = SQLiteDatabase.openDatabase(activity.getDatabasePath(db).getPath(), null, 0);
        String rows = DatabaseUtils.stringForQuery(database,
                "select ifnull(group_concat(indexQuestion), '') from " + table, null);
        database.close();
        return rows;
    }
}
