/*
 * Stores and reads diagnosis resource records (name, id and unzip path) in the dianosis_verson_tb
 * table of the mds.db database managed by MdsDB. The constructor opens a writable database at once
 * and keeps it in db for every later call. closeDB must therefore come last, because it closes the
 * held handle.
 */
package com.yx.corelib.db;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import com.yx.corelib.jsonbean.login.DiagnosisInfo;

import java.util.ArrayList;
import java.util.List;

public class DianoVersonDao {

	private Context context ;
	private MdsDB mdsDB ;
	private SQLiteDatabase db ;

	public DianoVersonDao(Context context) {
		this.context = context ;
		mdsDB = new MdsDB(context) ;
		db =  mdsDB.getWritableDatabase() ;
	}

	public void closeDB(){
		if (mdsDB != null) {
			mdsDB.close() ;
		}
	}

	/**
	 * 添加 诊断资源
	 */
	public long insert(DiagnosisInfo resInfo){
		ContentValues values = new ContentValues() ;
		
		values.put(MdsDB.DIAINFO_NAME, resInfo.getDIAGNOSISRESNAME()) ;
		values.put(MdsDB.DIAINFO_ID, resInfo.getDIAGNOSISRESID()) ;
		values.put(MdsDB.DIAINFO_UNZIPPATN, resInfo.getUNZIPPATH()) ;
		
		// Returns the new row id, or -1 on failure. Nothing prevents two rows with the same
		// resource id.
		return db.insert(MdsDB.DIANOSISVER_TABLE_INFO, null, values) ;
	}

	/**
	 * 删除所有的记录
	 */
	public void deleteAllInfo(){
		// Removes every row in one statement, and the table itself remains.
		db.execSQL("delete from "+ MdsDB.DIANOSISVER_TABLE_INFO); 
	}

	/**
	 * 查询所有的记录
	 */
	public List<DiagnosisInfo> findAll (){
		// Stays null when the table is empty, so callers get null rather than an empty list.
		List<DiagnosisInfo> list = null ;
		Cursor cursor = null ;
		cursor = 	db.query(MdsDB.DIANOSISVER_TABLE_INFO, null, null, null, null, null, null);
		
		if(cursor != null && cursor.getCount() > 0){
			list = new ArrayList<DiagnosisInfo>() ;
			
			while (cursor.moveToNext()) {
				
				DiagnosisInfo info = new DiagnosisInfo() ;
				info.setDIAGNOSISRESNAME(cursor.getString(cursor.getColumnIndex(MdsDB.DIAINFO_NAME))) ;
				info.setDIAGNOSISRESID(cursor.getString(cursor.getColumnIndex(MdsDB.DIAINFO_ID))) ;
				info.setUNZIPPATH(cursor.getString(cursor.getColumnIndex(MdsDB.DIAINFO_UNZIPPATN))) ;
				
				list.add(info) ;
			}
			
		}
		if (cursor != null) {
			cursor.close() ;
		}
		
		return list ;
	}
}
