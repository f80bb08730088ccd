/*
 * Opens the SQLite database ActiveSysMethod_db at version 1 with two tables: syspath_info_tb holds
 * one path string per row under an autoincrement _id, and activesysmethod_info_tb holds an
 * activation value, success count, system id and time string per row. onCreate builds both tables
 * by running onUpgrade, so the drop-and-create steps there are the single place the schema is
 * defined.
 */
package com.yx.uilib.db;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

public class ActiveSysMethodDBHelper extends SQLiteOpenHelper{
	
	private static final String DB_NAME = "ActiveSysMethod_db";	
	private static final int DB_VERSION = 1;
	public ActiveSysMethodDBHelper(Context context) {
		super(context, DB_NAME, null, DB_VERSION);
	}
	//系统路径表
    private static final String CREATE_SYSTEMPATH_TB = "create table "+
    		"syspath_info_tb"+" ("+"_id"+" integer primary key autoincrement,"
    		+"systempath"+" varchar)";
    //系统适用激活方法表
    private static final String CREATE_ACTIVESYSMETHOD_TB = "create table "+
    		"activesysmethod_info_tb"+" ("+"_id"+" integer primary key autoincrement,"
    		+"activevalue"+" integer,"+"successnum"+" integer,"
    		+"system"+" integer,"+"time"+" varchar)";
	
	@Override
	public void onCreate(SQLiteDatabase database) {
		// Passing DB_VERSION as the old version selects the only case in onUpgrade that builds the
		// tables.
		onUpgrade(database, DB_VERSION, DB_VERSION);

	}

	@Override
	public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {

		switch (oldVersion){
			case DB_VERSION: 
				db.execSQL("drop table if exists "+"syspath_info_tb");
				db.execSQL(CREATE_SYSTEMPATH_TB);
				
				db.execSQL("drop table if exists "+"activesysmethod_info_tb");
				db.execSQL(CREATE_ACTIVESYSMETHOD_TB);// 激活表新建

				break;
			default:
				break;
		}			
	}

}
