/*
 * Tests paper practice, where SjlxActivity picks questions at random. The setup swaps the
 * activity's private random for one that returns drawn, so moveTo can land on a chosen question
 * id. wrong reads the ctjlb table to show which question ids are recorded as wrong. The tests
 * cover checking answers and recording wrong ones, answers typed as letters for image questions,
 * and opening an empty bank.
 */
package cn.renraren.loveitapplication;

import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.widget.EditText;
import android.widget.TextView;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowTextToSpeech;
import org.robolectric.shadows.ShadowToast;

import cn.renraren.loveitapplication.bank.BankFile;

import java.io.File;
import java.lang.reflect.Field;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.Random;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** 试卷练习 on the shipped bank, whose question _id n is at list index n - 1. */
@RunWith(RobolectricTestRunner.class)
public class SjlxActivityTest {
    private SjlxActivity sjlx;
    /**
     * List index that every random draw returns; moveTo sets it before each click.
     */
    private int drawn;

    /** Opens the screen from the menu; its random draws then return the index set by moveTo. */
    @Before
    public void openFromMenu() throws Exception {
        sjlx = AppHost.open(AppHost.startMain(), R.id.btn_sjlx, SjlxActivity.class);
        // The screen must keep a Random field named random; the replacement ignores bound, so
        // drawn must be a valid index into the list.
        Field random = SjlxActivity.class.getDeclaredField("random");
        random.setAccessible(true);
        random.set(sjlx, new Random() {
            @Override
            public int nextInt(int bound) {
                return drawn;
            }
        });
    }

    private void moveTo(int button, int id) {
        drawn = id - 1;
        click(button);
        // The title is the failure message, so a wrong landing shows which question appeared.
        assertTrue(title(), title().startsWith(id + "."));
    }

    private String click(int viewId) {
        sjlx.findViewById(viewId).performClick();
        return ShadowToast.getTextOfLatestToast();
    }

    private String title() {
        return ((TextView) sjlx.findViewById(R.id.tv_title)).getText().toString();
    }

    private String typeAndCheck(String letters) {
        ((EditText) sjlx.findViewById(R.id.iv_imgAnswer)).setText(letters);
        return click(R.id.btn_check);
    }

    /** The question ids in the wrong-answer table ctjlb. */
    private List<Integer> wrong() {
        // Flag 0 is SQLiteDatabase.OPEN_READWRITE.
        SQLiteDatabase db = SQLiteDatabase.openDatabase(sjlx.getDatabasePath("ctjlb.db").getPath(), null, 0);
        List<Integer> ids = new ArrayList<>();
        try (Cursor c = db.rawQuery("select indexQuestion from ctjlb order by indexQuestion", null)) {
            while (c.moveToNext()) {
                ids.add(c.getInt(0));
            }
        }
        db.close();
        return ids;
    }

    @Test
    public void paperPracticeFromTheMenu() {
        assertTrue(sjlx.findViewById(R.id.tv_title).isShown());
        moveTo(R.id.btn_next, 27); // single choice, B
        assertEquals("还没选呐！", click(R.id.btn_check));
        click(R.id.rb_option_a);
        assertEquals("回答错误，正确答案为B", click(R.id.btn_check));
        // Moving away after the wrong A records 27, as the next assertion shows.
        moveTo(R.id.btn_next, 2); // true/false, B: A must not be carried over
        assertEquals(Arrays.asList(27), wrong());
        assertEquals("还没选呐！", click(R.id.btn_check));

        // previous ignores the random draw of 99 and returns to question 27.
        drawn = 99;
        click(R.id.btn_previous);
        assertTrue(title(), title().startsWith("27."));
        click(R.id.rb_option_b);
        assertEquals("好厉害！回答正确！", click(R.id.btn_check));
        // Answering 27 right removes its wrong record.
        assertEquals(Arrays.asList(), wrong());
        // With drawn 0, goto lands on question 1; leaving it unanswered records nothing.
        moveTo(R.id.btn_goto, 1); // true/false, A: left unanswered after B
        moveTo(R.id.btn_next, 3);
        assertEquals(Arrays.asList(), wrong());
    }

    @Test
    public void answersAreDigitsOfTheLettersInOrder() {
        moveTo(R.id.btn_next, 52); // multiple choice, 134 = ACD, ticked out of order
        click(R.id.rb_check_d);
        click(R.id.rb_check_a);
        assertEquals("回答错误，正确答案为ACD", click(R.id.btn_check));
        click(R.id.rb_check_c);
        assertEquals("好厉害！回答正确！", click(R.id.btn_check));

        moveTo(R.id.btn_next, 74); // image question, single choice B, answered by typed letters
        assertEquals("好厉害！回答正确！", typeAndCheck("b"));
        assertEquals("回答错误，正确答案为B", typeAndCheck("A"));
        // Two letters for a single-choice question get a message of their own.
        assertEquals("答案错误，单选题应只有一个正确答案", typeAndCheck("AB"));
        assertEquals("回答错误，无效的答案", typeAndCheck("x"));
        moveTo(R.id.btn_next, 76); // image question, multiple choice 13 = AC
        assertEquals("好厉害！回答正确！", typeAndCheck("ca"));
        // An extra letter makes a multiple-choice answer wrong even when the right ones are there.
        assertEquals("回答错误，正确答案为AC", typeAndCheck("ACB"));
        assertEquals(Arrays.asList(), wrong());
        moveTo(R.id.btn_next, 75); // the wrong ABC is recorded
        ((EditText) sjlx.findViewById(R.id.iv_imgAnswer)).setText("G");
        moveTo(R.id.btn_next, 77); // an invalid entry is refused, not recorded
        assertEquals("回答错误，无效的答案", ShadowToast.getTextOfLatestToast());
        assertEquals(Arrays.asList(76), wrong());
    }

    @Test
    public void anEmptyBankOpensAndLeavingReleasesSpeech() throws Exception {
        // A copy of the installed bank with every question deleted.
        File empty = new File(BankFile.directory, "empty.db");
        Files.copy(new File(BankFile.directory, "question_bank.db").toPath(), empty.toPath());
        SQLiteDatabase db = SQLiteDatabase.openDatabase(empty.getPath(), null, SQLiteDatabase.OPEN_READWRITE);
        db.execSQL("delete from question");
        db.close();
        // The question_db preference names the bank file that the new screen reads.
        sjlx.getSharedPreferences("question_db", 0).edit().putString("question_db", "empty.db").commit();
        ActivityController<SjlxActivity> screen = Robolectric.buildActivity(SjlxActivity.class).setup();
        sjlx = screen.get();
        assertEquals("", title());
        click(R.id.btn_next); // does nothing
        screen.destroy();
        // Destroying the screen shuts down its text-to-speech engine.
        assertTrue(shadowOf(ShadowTextToSpeech.getLastTextToSpeechInstance()).isShutdown());
        empty.delete();
    }
}
