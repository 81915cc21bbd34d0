/*
 * Opens ctjlb.db for writing through CtjlbDbHelper and forwards insert and delete calls, with the
 * caller's table name and where clause, directly to SQLite.
 */
package cn.renraren.loveitapplication.dao;

import android.content.ContentValues;
import android.content.Context;
import android.database.sqlite.SQLiteDatabase;

public class CtjlbDao {
    private SQLiteDatabase ctjlbDb;

    public CtjlbDao(Context context){
        CtjlbDbHelper helper=new CtjlbDbHelper(context);
        ctjlbDb=helper.getWritableDatabase();
    }

    public long insert(String tableName, ContentValues values){
        return ctjlbDb.insert(tableName,null,values);
    }

    public int delete(String tableName,String whereCause,String[] whereArgs){
        return ctjlbDb.delete(tableName,whereCause,whereArgs);
    }
}
