/*
 * SQLite helper behind the push message store: opening it creates the Push_db database at version
 * 1 with one table, push_info_tb, which holds one row per message with an autoincrement _id, text
 * columns and an integer type.
 */
package com.yx.uilib.db;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

/**
 * Keeps the received push messages for PushDao.
 */
public class PushDBHelper extends SQLiteOpenHelper {

	private static final String DB_NAME = "Push_db";
	/**
	 * Raising this number makes onUpgrade run on existing installs, and that drops every stored
	 * message.
	 */
	private static final int DB_VERSION = 1;
	public PushDBHelper(Context context) {
		super(context, DB_NAME, null, DB_VERSION);
	}
	//推送信息表
    private static final String CREATE_PUSH_TB = "create table "+
    		"push_info_tb"+" ("+"_id"+" integer primary key autoincrement,"
    		+"msgid"+" varchar,"
    		+"title"+" varchar,"
    		+"caption"+" varchar,"
    		+"extreUrl"+" varchar,"
    		+"state"+" varchar,"
    		+"datetime"+" varchar,"
    		+"pushtype"+" varchar,"
    		+"type"+" integer)";

	@Override
	public void onCreate(SQLiteDatabase db) {
		db.execSQL(CREATE_PUSH_TB);
	}

	@Override
	public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
		// Upgrading keeps no rows: the table is dropped and recreated empty.
		db.execSQL("drop table if exists "+"push_info_tb");
		db.execSQL(CREATE_PUSH_TB);
	}

}
