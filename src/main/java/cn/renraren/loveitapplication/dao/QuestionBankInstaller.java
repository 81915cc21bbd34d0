/*
 * Makes sure the question bank database file exists in external storage before it is opened. The
 * file name comes from the question_db shared preference, defaulting to question_bank.db, and
 * BankFile turns it into a path under the question_bank folder. installBank checks that external
 * storage is mounted and creates the folder if needed. Only when the file is absent does it copy
 * the bundled raw resource into place, so an existing bank file is never overwritten.
 * QuestionRepository.openDatabase calls it before each open.
 */
package cn.renraren.loveitapplication.dao;

import android.content.Context;
import android.content.SharedPreferences;
import android.os.Environment;
import android.widget.Toast;

import cn.renraren.loveitapplication.R;
import cn.renraren.loveitapplication.bank.BankFile;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;

public class QuestionBankInstaller {
    private Context context;
    private BankFile bankFile;
    public QuestionBankInstaller(Context context) {
        this.context = context;
        // Uses the same preference key and default as QuestionRepository, so both classes resolve
        // the same file path.
        SharedPreferences preferences=this.context.getSharedPreferences("question_db",Context.MODE_PRIVATE);
        bankFile =new BankFile(preferences.getString("question_db","question_bank.db"));
    }
    public static boolean isSdCardMounted() {
        return  Environment.MEDIA_MOUNTED.equals(Environment.getExternalStorageState());
    }

    public void installBank() {
        // Without mounted external storage no copy is attempted, so the bank file stays missing
        // after the toast.
        if (!isSdCardMounted()) {
            Toast.makeText(context, "您的SD卡没有挂载", Toast.LENGTH_LONG).show();
            return;
        }
        File bankDir = new File(this.bankFile.getDirectory());
        if (!bankDir.exists()) {
            bankDir.mkdirs();
        }
        File file = new File(this.bankFile.getFilePath());
        if (!file.exists()) {
            InputStream is = context.getResources()
                                    .openRawResource(R.raw.question_bank);
            FileOutputStream fos = null;
            try {
                fos = new FileOutputStream(this.bankFile.getFilePath());
                byte[] buffer = new byte[2048];
                int count = 0;
                while ((count = is.read(buffer)) != -1) {
                    fos.write(buffer, 0, count);
                }
                is.close();
                fos.close();
            } catch (FileNotFoundException e) {
                e.printStackTrace();
            } catch (IOException e) {
                e.printStackTrace();
                // A partial copy is removed and the failure passed on, so no truncated bank is
                // opened now or taken as installed at the next start.
                file.delete();
                throw new RuntimeException(e);
            } finally {
                // Both streams are closed on the error paths too.
                try {
                    is.close();
                    if (fos != null) fos.close();
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
        }
    }
}
