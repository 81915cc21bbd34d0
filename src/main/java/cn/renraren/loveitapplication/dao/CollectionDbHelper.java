/*
 * Creates collection.db at schema version 1 with a single collection table. Its columns hold a
 * question's index and type, title, six options, right answer, notes, the user's notes, three
 * image blobs, an image flag and the source bank name.
 */
package cn.renraren.loveitapplication.dao;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

public class CollectionDbHelper extends SQLiteOpenHelper {

    public CollectionDbHelper(Context context){
        super(context,"collection.db",null,1);
    }
    @Override
    public void onCreate(SQLiteDatabase db) {
        // Runs only when collection.db is first created, and onUpgrade does nothing, so editing
        // these columns leaves databases already on a device with their old layout.
        db.execSQL("CREATE TABLE collection ("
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
