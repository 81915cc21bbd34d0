/*
 * Tests the bank switch over the bank folder of BankFile. The first test adds a copy of the bank
 * with one catalog renamed, a non-.db file and a folder named .db; it expects only the two real
 * .db files to be listed. Choosing the copy must reset the sequential practice position, and a
 * restarted main menu must show the renamed catalog. The second test removes the folder and
 * expects an empty list.
 */
package cn.renraren.loveitapplication;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.widget.Button;
import android.widget.ListView;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import cn.renraren.loveitapplication.bank.BankFile;

import java.io.File;
import java.nio.file.Files;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

/** Job 9: the bank switch lists the .db files of the bank folder and the chosen one is read after a restart. */
@RunWith(RobolectricTestRunner.class)
public class TkqhActivityTest {
    @Test
    public void switchesToASecondBankReadAfterRestart() throws Exception {
        MainActivity main = AppHost.startMain();
        File installed = new File(BankFile.directory, "question_bank.db");
        File second = new File(BankFile.directory, "second.db");
        // The renamed catalog lets the restarted menu show which bank it reads.
        Files.copy(installed.toPath(), second.toPath());
        SQLiteDatabase db = SQLiteDatabase.openDatabase(second.getPath(), null, SQLiteDatabase.OPEN_READWRITE);
        db.execSQL("update catalog_big set name=? where _id=1", new Object[]{"第二题库重点"});
        db.close();
        // Neither this file nor the folder named folder.db may appear in the list.
        new File(BankFile.directory, "notes.txt").createNewFile();
        new File(BankFile.directory, "folder.db").mkdir();
        // A saved position of 7 shows whether switching resets it.
        main.getSharedPreferences("question_sxlx", Context.MODE_PRIVATE).edit().putInt("currentQuestionIndex", 7).commit();

        TkqhActivity tkqh = AppHost.open(main, R.id.btn_switch, TkqhActivity.class);
        assertTrue(((TextView) tkqh.findViewById(R.id.tips)).getText().toString().contains("question_bank"));
        ListView files = tkqh.findViewById(R.id.lv_tkqh);
        assertEquals(2, files.getCount());
        // The list order is not fixed, so the copy's row is found by its text.
        int position = files.getItemAtPosition(0).toString().contains("second.db") ? 0 : 1;
        files.performItemClick(null, position, position);
        assertEquals("题库已切换为：second.db\n请退出app重新进入！", ShadowToast.getTextOfLatestToast());
        // Switching writes 0 as the saved position.
        assertEquals(0, main.getSharedPreferences("question_sxlx", Context.MODE_PRIVATE).getInt("currentQuestionIndex", -1));

        MainActivity restarted = AppHost.startMain();
        assertEquals("第二题库重点", ((Button) restarted.findViewById(R.id.btn_point)).getText().toString());
    }

    @Test
    public void missingBankFolderGivesAnEmptyList() {
        MainActivity main = AppHost.startMain();
        // Empties the folder first so that it can be deleted.
        for (File file : new File(BankFile.directory).listFiles()) {
            file.delete();
        }
        new File(BankFile.directory).delete();
        TkqhActivity tkqh = AppHost.open(main, R.id.btn_switch, TkqhActivity.class);
        assertEquals(0, ((ListView) tkqh.findViewById(R.id.lv_tkqh)).getCount());
    }
}
