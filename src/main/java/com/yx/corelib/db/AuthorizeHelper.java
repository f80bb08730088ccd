/*
 * Opens the authorize_db SQLite file at version 1 and creates its single authorize_tb table the
 * first time the file is made.
 */
package com.yx.corelib.db;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

public class AuthorizeHelper extends SQLiteOpenHelper {

	public static final int DB_VERSION = 1;
	public static final String DB_NAME = "authorize_db";

	public AuthorizeHelper(Context context) {
		this(context, DB_NAME, null, DB_VERSION);
	}

	public AuthorizeHelper(Context context, String name, SQLiteDatabase.CursorFactory factory, int version) {
		super(context, name, factory, version);
	}

	@Override
	public void onCreate(SQLiteDatabase db) {
		// Runs only when the database file is first created. The autoincrement ID is the key, and
		// VIN is an ordinary column that may repeat.
		db.execSQL(AUTHORIZE_TB);
	}

	/**
	 * Empty, so raising DB_VERSION would change the recorded version but leave the existing table
	 * as it is.
	 */
	@Override
	public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
	}


	private static final String AUTHORIZE_TB =
			"create table authorize_tb (ID integer primary key autoincrement," +
					"Count integer," +
					"VIN varchar," +
					"Authorizationcode varchar," +
					"ESKCode varchar," +
					"TickTime varchar)";
}
