/*
 * Opens DiaSystem_db at version 4 and keeps one table, diasystem_info_tb, with the columns name,
 * path, pathID, time, isdemo and captionpath. A fresh database and each upgrade from stored
 * versions 1 to 3 end with that same layout, because every case in onUpgrade runs
 * CREATE_DIASYSTEM_TB_WITHID.
 */
package com.yx.uilib.db;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

public class DiaSystemDBHelper extends SQLiteOpenHelper{
	
	private static final String DB_NAME = "DiaSystem_db";	
	private static final int DB_VERSION = 1;
	private static final int HISTORY_VERSION = 2;
	private static final int CURR_VERSION = 3;
	private static final int WITHID_VERSION = 4;
	public DiaSystemDBHelper(Context context) {
		// Passing version 4 here is what makes SQLiteOpenHelper call onUpgrade for databases
		// stored at version 1, 2 or 3.
		super(context, DB_NAME, null, WITHID_VERSION);
	}
	
    private static final String CREATE_DIASYSTEM_TB = "create table "+
    		"diasystem_info_tb"+" ("+"_id"+" integer primary key autoincrement,"
    		+"name"+" varchar,"
    		+"path"+" varchar,"
    		+"time" + " varchar)";
    
    private static final String CREATE_DIASYSTEM_TB_NEW = "create table "+
    		"diasystem_info_tb"+" ("+"_id"+" integer primary key autoincrement,"
    		+"name"+" varchar,"
    		+"path"+" varchar,"
    		+"time" + " varchar,"
    		+"captionpath" + " varchar)";
    
    private static final String CREATE_DIASYSTEM_TB_NEWS = "create table "+
    		"diasystem_info_tb"+" ("+"_id"+" integer primary key autoincrement,"
    		+"name"+" varchar,"
    		+"path"+" varchar,"
    		+"time" + " varchar,"
    		+"isdemo" + " integer,"
    		+"captionpath" + " varchar)";
    
    private static final String CREATE_DIASYSTEM_TB_WITHID = "create table "+
    		"diasystem_info_tb"+" ("+"_id"+" integer primary key autoincrement,"
    		+"name"+" varchar,"
    		+"path"+" varchar,"
    		+"pathID"+" varchar,"
    		+"time" + " varchar,"
    		+"isdemo" + " integer,"
    		+"captionpath" + " varchar)";
	@Override
	public void onCreate(SQLiteDatabase db) {
		// Passing 4 as the old version reaches the case that creates the table without dropping it
		// first. That is enough because onCreate only runs on a database that has no tables yet.
		onUpgrade(db, WITHID_VERSION, WITHID_VERSION);
	}

	@Override
	public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
		switch (oldVersion){
			// Upgrades from versions 1, 2 and 3 all drop the table and recreate it, so stored rows
			// are discarded rather than carried over.
			case DB_VERSION: 
				db.execSQL("drop table if exists "+"diasystem_info_tb");
				db.execSQL(CREATE_DIASYSTEM_TB_WITHID);
				break;
			
			case HISTORY_VERSION: 
				db.execSQL("drop table if exists "+"diasystem_info_tb");
				db.execSQL(CREATE_DIASYSTEM_TB_WITHID);
				break;
			
			case CURR_VERSION: 
				db.execSQL("drop table if exists "+"diasystem_info_tb");
				db.execSQL(CREATE_DIASYSTEM_TB_WITHID);
				break;
				
			case WITHID_VERSION: 
				db.execSQL(CREATE_DIASYSTEM_TB_WITHID);
				break;
			// Any other old version leaves the schema untouched.
			default:
				break;
		}				
	}

}
