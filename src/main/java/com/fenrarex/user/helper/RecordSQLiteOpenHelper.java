/*
 * Opens the search-history database search_record.db; SQLiteOpenHelper calls onCreate the first
 * time the file is opened, which creates its one table.
 */
package com.fenrarex.user.helper;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

/**
 * 搜索历史记录数据库: table allResultRecords(id, name).
 */
public class RecordSQLiteOpenHelper extends SQLiteOpenHelper {

    private static final String DB_NAME = "search_record.db";
    /**
     * Raising this makes SQLiteOpenHelper call onUpgrade, which as written changes nothing.
     */
    private static final int DB_VERSION = 1;

    public RecordSQLiteOpenHelper(Context context) {
        super(context, DB_NAME, null, DB_VERSION);
    }

    @Override
    public void onCreate(SQLiteDatabase db) {
        // autoincrement keeps ids of deleted rows from being handed out again.
        db.execSQL("create table allResultRecords(id integer primary key autoincrement, name text)");
    }

    @Override
    public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
    }
}
