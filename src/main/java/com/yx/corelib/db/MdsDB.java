/*
 * Opens mds.db at schema version 3 and owns its four tables: user info, VDI binding, menu resource
 * paths and diagnosis resource versions. Their table and column names are the public constants
 * that the DAOs use. Every CREATE uses "if not exists", so onCreate can be rerun from onUpgrade
 * and onDowngrade to add whichever tables are missing. Upgrading keeps existing data and adds the
 * RepairCode column to userinfo_tb when it is absent. Downgrading drops all four tables and
 * rebuilds them empty.
 */
package com.yx.corelib.db;

import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

public class MdsDB  extends SQLiteOpenHelper{

	public static final String NAME = "mds.db" ;
	public static final int VERSION = 1 ;
	public static final int CREATEDIANOVERSION = 2 ;
	public static final int CURRVERISON = 3 ;

	public static final int STARTVERSION = VERSION;

	public static final String ID = "_id" ;

	public static final String USER_TABLE_NAME = "userinfo_tb" ;
	public static final String USER_ID = "userid" ;
    public static final String USER_TEL = "telphone";
    public static final String USER_EMAIL = "email";
    public static final String USER_CHATID = "chatid";
    public static final String USER_CHATPS = "chatpassword";
    public static final String USER_COMPANY = "company";
    public static final String USER_REGISTERTIME = "registertime";
    public static final String USER_NIKE = "nickname";
    public static final String USER_FILED = "filed";
    public static final String DIAGNOSIS_PERMISSION = "D_Permission";
    public static final String VEHICLE_PERMISSON = "V_Permission";			//车型权限信息
    public static final String REPAIRCODE = "RepairCode";

	public static final String VDI_TABLE_NAME = "vdiinfo_tb" ;
	public static final String VDI_SN = "vdisn" ;
	public static final String VDI_HARDWAREID = "hardwareid" ;
	public static final String VDI_BINDDATE = "binddate" ;
	public static final String VDI_STATE = "state" ;

	public static final String MENU_RES_INFO_NAME = "menures_tb" ;
	public static final String MENU_ID = "menuid" ;
	public static final String MENU_PATH = "menupath" ;

	public static final String DIANOSISVER_TABLE_INFO = "dianosis_verson_tb" ;
	public static final String DIAINFO_NAME = "dianosisresname" ;
	public static final String DIAINFO_ID = "dianosisresid" ;
	public static final String DIAINFO_UNZIPPATN = "unzippath" ;
	
    
	public MdsDB(Context context) {
		// CURRVERISON is the number the helper compares with the file's stored version to choose
		// between onCreate, onUpgrade and onDowngrade.
		super(context, NAME, null, CURRVERISON);
	}
	
	@Override
	public void onCreate(SQLiteDatabase db) {
		db.execSQL("CREATE TABLE if not exists "+USER_TABLE_NAME+"(" +
				ID+" integer primary key autoincrement, " +
				USER_ID+" varchar(50), " +
				USER_TEL+" varchar(50), " +
				USER_EMAIL+" varchar(50), " +
				USER_CHATID+" varchar(50), " +
				USER_CHATPS+" varchar(50), " +
				USER_COMPANY+" varchar(50), " +
				USER_REGISTERTIME+" varchar(50), " +
				USER_NIKE+" varchar(50), " +
				USER_FILED+" varchar(200)," +
				DIAGNOSIS_PERMISSION+" long," +
				VEHICLE_PERMISSON+" text,"+
				REPAIRCODE+" varchar(20))"
				);
        // vdiinfo_tb rows inserted without a state value get 1 by default.
        db.execSQL("CREATE TABLE if not exists "+VDI_TABLE_NAME+"(" +
				ID+" integer primary key autoincrement, " +
				USER_ID+" varchar(50), " +
				VDI_SN+" varchar(50), " +
				VDI_HARDWAREID+" varchar(50), " +
				VDI_BINDDATE+" varchar(200)," +
				VDI_STATE+" integer default (1)" +
				")" ) ;
        db.execSQL("CREATE TABLE if not exists "+MENU_RES_INFO_NAME+"(" +
				ID+" integer primary key autoincrement, "+
				MENU_ID + " varchar(50), "+
				MENU_PATH +" varchar(200)"+
				")");
        db.execSQL("CREATE TABLE if not exists "+DIANOSISVER_TABLE_INFO+"(" +
        		ID+" integer primary key autoincrement, "+
        		DIAINFO_NAME + " varchar(100), "+
        		DIAINFO_ID +" varchar(100), "+
        		DIAINFO_UNZIPPATN +" varchar(100)"+
        		")") ;
	}

	@Override
	public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
		// Rerunning onCreate first adds any table the older file lacked and leaves the existing
		// ones untouched.
		onCreate(db);
		// Example: a version-2 file whose userinfo_tb has no RepairCode fails the check, and ALTER
		// TABLE adds the column. If userinfo_tb was missing, onCreate just built it with
		// RepairCode, so the check passes and no duplicate column is added.
		if (oldVersion < CURRVERISON && !checkColumnExists(db,USER_TABLE_NAME,REPAIRCODE))
		{
			String sql = "ALTER TABLE "
					+ USER_TABLE_NAME+ " ADD COLUMN "
					+ REPAIRCODE
					+" varchar(20);" ;
			db.execSQL(sql);
		}
	}

	@Override
	public void onDowngrade(SQLiteDatabase db, int oldVersion, int newVersion) {
		// Runs when the file's stored version is higher than 3. All stored rows are lost before
		// onCreate recreates the tables.
		db.execSQL("DROP TABLE IF EXISTS "+USER_TABLE_NAME+";") ;
		db.execSQL("DROP TABLE IF EXISTS "+VDI_TABLE_NAME+";") ;
		db.execSQL("DROP TABLE IF EXISTS "+MENU_RES_INFO_NAME+";") ;
		db.execSQL("DROP TABLE IF EXISTS "+DIANOSISVER_TABLE_INFO+";") ;
		onCreate(db);
	}

	private boolean checkColumnExists(SQLiteDatabase db, String tableName ,
			String columnName)
	{
		boolean result = false ;
		Cursor cursor = null ;

		try
		{
			// Searches the table's stored CREATE statement in sqlite_master rather than its column
			// list. Any text containing the column name, such as a longer column name, also counts
			// as a match, and SQLite's LIKE ignores ASCII case.
			String sql = "select * from sqlite_master where name = ? and sql like ?";

			cursor = db.rawQuery( sql, new String[]{tableName ,"%"+columnName+"%"});

			// True only if a matching row exists. Any exception is printed and leaves the result
			// false.
			result = null != cursor && cursor.moveToFirst() ;

		}
		catch (Exception e)
		{
			e.printStackTrace();
		}
		finally
		{
			if (null != cursor && !cursor.isClosed())
				cursor.close();
		}

		return result ;
	}
	
}
