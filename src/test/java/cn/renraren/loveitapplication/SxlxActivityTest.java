/*
 * Tests sequential practice through the whole bank in order, using the helpers of
 * ZjlxActivityTest. It answers question 1, moves on and back, and jumps to 27. A reopened screen
 * must resume at 27, and choosing a bank in the switch screen must restart it at question 1.
 */
package cn.renraren.loveitapplication;

import android.widget.ListView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import static cn.renraren.loveitapplication.ZjlxActivityTest.checked;
import static cn.renraren.loveitapplication.ZjlxActivityTest.click;
import static cn.renraren.loveitapplication.ZjlxActivityTest.jump;
import static cn.renraren.loveitapplication.ZjlxActivityTest.title;
import static cn.renraren.loveitapplication.ZjlxActivityTest.toast;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Sequential practice (顺序练习): the whole bank in order, resumed where it was left. */
@RunWith(RobolectricTestRunner.class)
public class SxlxActivityTest {

    @Test
    public void sequentialPracticeResumesAndRestartsAfterABankSwitch() {
        MainActivity main = AppHost.startMain();
        SxlxActivity practice = AppHost.open(main, R.id.btn_sxlx, SxlxActivity.class);
        assertEquals("共125道试题", toast());
        assertEquals("1.火警电话是 119。", title(practice));
        click(practice, R.id.rb_option_a);
        click(practice, R.id.btn_check);
        assertEquals("好厉害！回答正确！", toast());
        click(practice, R.id.btn_next);
        assertEquals("2.急救电话是 110。", title(practice));
        click(practice, R.id.btn_previous);
        // The earlier answer is still ticked on return.
        assertTrue(checked(practice, R.id.rb_option_a));
        jump(practice, "27");
        assertEquals("27.发现火灾时应拨打的报警电话是？", title(practice));
        practice.finish();

        SxlxActivity back = AppHost.open(main, R.id.btn_sxlx, SxlxActivity.class);
        assertEquals("27.发现火灾时应拨打的报警电话是？", title(back));

        TkqhActivity banks = AppHost.open(main, R.id.btn_switch, TkqhActivity.class);
        shadowOf((ListView) banks.findViewById(R.id.lv_tkqh)).performItemClick(0); // question_bank.db
        // Choosing the installed bank again still resets the saved position to the first question.
        assertEquals("1.火警电话是 119。", title(AppHost.open(main, R.id.btn_sxlx, SxlxActivity.class)));
    }
}
