/*
 * Creates ctjlb.db at schema version 1 with one ctjlb table. Its columns match the collection
 * table: question index and type, title, six options, answers, notes, image blobs, an image flag
 * and the bank name.
 */
package cn.renraren.loveitapplication.dao;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

public class CtjlbDbHelper extends SQLiteOpenHelper {
    public CtjlbDbHelper(Context context) {
        super(context, "ctjlb.db", null, 1);
    }

    @Override
    public void onCreate(SQLiteDatabase db) {
        // Runs only on the first creation of ctjlb.db, and onUpgrade is empty, so changing this
        // statement does not alter a database that already exists.
        db.execSQL("CREATE TABLE ctjlb ("
                +"_id INTEGER PRIMARY KEY AUTOINCREMENT,"
                +"indexQuestion INTEGER,"
                +"q_type INTEGER,"
                +"title text,"
                +"optionA text,"
                +"optionB text,"
                +"optionC text,"
                +"optionD text,"
                +"optionE text,"
                +"optionF text,"
                +"notes text,"
                +"mynotes text,"
                +"rightAnswer INTEGER,"
                +"picture blob,"
                +"imgTitle blob,"
                +"imgOption blob,"
                +"isImgQuestion integer,"
                +"db_name varchar32"
                +")");
    }

    @Override
    public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {

    }
}
