/*
 * Holds the location of a question bank database file. The folder is a fixed question_bank
 * directory under external storage, and the bank's file name is appended to it to form the full
 * path.
 */
package cn.renraren.loveitapplication.bank;

import android.os.Environment;

import java.io.File;

public class BankFile  {

    public static String directory = Environment.getExternalStorageDirectory() + File.separator + "question_bank";
    private  String bankName = "";
    private String filePath;
    public BankFile(String bankName){
        this.bankName = bankName;
        filePath = directory + File.separator + this.bankName;

    }
    public String getDbName() {
        return bankName;
    }



    public String getDirectory() {
        return directory;
    }

    public String getFilePath() {
        return filePath;
    }
}
