/*
 * Opens the local SQLite database that records downloaded ECU files and creates its single table,
 * ecufile_info_tb, with one row per file and text columns for ID, name, description, size,
 * version, MD5 and unzip path.
 */
package com.yx.uilib.ecudownload.db;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

public class ECUDBHelper extends SQLiteOpenHelper{
	public static final String ECUFEIL_DB="ecu_db";   //数据库名称
    private static final int CURR_VERSION = 1;  //数据库的当前版本
    private static final String CREATE_ECUFILE_TB = "create table ecufile_info_tb (_id integer primary key autoincrement,"
            +"ecuid varchar,"
            +"ecuname varchar,"
            +"description varchar,"
            +"filesize varchar,"
            +"version varchar,"
            +"md5 varchar,"
            +"unzippath varchar"
            +")";
    public ECUDBHelper(Context context) {
        super(context, ECUFEIL_DB, null, CURR_VERSION);
    }
	@Override
	public void onCreate(SQLiteDatabase db) {
		// A new database is built by passing old version 1 to onUpgrade, whose switch maps that
		// case to the CREATE statement.
		onUpgrade(db, CURR_VERSION, CURR_VERSION);
	}
	@Override
	public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
		switch(oldVersion){
		case 1:
			db.execSQL(CREATE_ECUFILE_TB);
			break;
	      default: break;
		}
	}
	  
}
