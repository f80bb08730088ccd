/*
 * Creates and opens the local UPDATEDTC_DB database with its single table for queued reports, at
 * schema version 1.
 */
package com.yx.corelib.dao;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

/**
 * 上传DTC数据
 */
public class UpdateDTCJSONHelper extends SQLiteOpenHelper {

    public static final String UPDATEDTC_DB = "UPDATEDTC_DB";

    public static final String UPDATE_DTCJSON_TB = "create table updatedtcjson_tb (_id integer primary key autoincrement,type integer,dtcjson varchar)";

    private static final int VERSION_1 = 1;

    public static final int CURR_VERSION = VERSION_1;

    public UpdateDTCJSONHelper(Context context) {
        super(context, UPDATEDTC_DB, null, CURR_VERSION);
    }

    @Override
    public void onCreate(SQLiteDatabase db) {
        // Builds a fresh database by running the upgrade steps from version 1, so the VERSION_1
        // case creates the table.
        onUpgrade(db, 1, CURR_VERSION);
    }

    @Override
    public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
        // With CURR_VERSION at 1 the framework never calls onUpgrade itself, so onCreate is its
        // only caller.
        switch (oldVersion) {
            case VERSION_1:
                db.execSQL(UPDATE_DTCJSON_TB);
        }
    }
}
