/*
 * Wraps the writable collection.db database opened through CollectionDbHelper and passes insert,
 * delete and full-table query calls straight to SQLite with the caller's table name and arguments.
 */
package cn.renraren.loveitapplication.dao;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

public class CollectionDao {
    private SQLiteDatabase collectionDb;

    public CollectionDao(Context context){
        CollectionDbHelper helper=new CollectionDbHelper(context);
        collectionDb=helper.getWritableDatabase();

    }

    public long insert(String tableName, ContentValues values){
        return collectionDb.insert(tableName,null,values);
    }

    public int delete(String tableName,String whereCause,String[] whereArgs){
        return collectionDb.delete(tableName,whereCause,whereArgs);
    }

    /**
     * Returns every row of the table in the requested columns, with no filter or ordering, and the
     * caller must close the cursor.
     */
    public Cursor query(String tableName,String[] columns){
        return collectionDb.query(tableName,columns,null,null,null,null,null,null);
    }
}
