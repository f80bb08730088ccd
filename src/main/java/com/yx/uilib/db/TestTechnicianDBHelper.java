/*
 * Opens TestMsg_db at version 1 with one table, tester_msg_tb, which holds a tester name and a
 * test time string per row under an autoincrement _id. onCreate builds the table by running the
 * drop-and-create case in onUpgrade with the current version.
 */
package com.yx.uilib.db;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

public class TestTechnicianDBHelper extends SQLiteOpenHelper {
	
	private static final String DB_NAME = "TestMsg_db";	
	private static final int DB_VERSION = 1;
	public TestTechnicianDBHelper(Context context) {
		super(context, DB_NAME, null, DB_VERSION);
	}
    private static final String CREATE_TESTTECHNICIAN_TB = "create table "+
    		"tester_msg_tb"+" ("+"_id"+" integer primary key autoincrement,"
    		+"TesterName"+" varchar,"
    		+"TestTime" + " varchar)";
    
	@Override
	public void onCreate(SQLiteDatabase db) {
		onUpgrade(db, DB_VERSION, DB_VERSION);
	}

	@Override
	public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
		switch (oldVersion){
			case DB_VERSION: 
				db.execSQL("drop table if exists "+"tester_msg_tb");
				db.execSQL(CREATE_TESTTECHNICIAN_TB);

				break;
			default:
				break;
		}				

	}

}
