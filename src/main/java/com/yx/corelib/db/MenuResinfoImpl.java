/*
 * Reads and writes menu id/path pairs in the menures_tb table of mds.db through its own MdsDB
 * helper. The constructor opens the writable database once, and all methods share that handle
 * until closeDB closes it. isbindMenu builds on findAll and treats any stored row as a bound menu.
 */
package com.yx.corelib.db;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.SQLException;
import android.database.sqlite.SQLiteDatabase;

import com.yx.corelib.jsonbean.login.MENUPATH;

import java.util.ArrayList;
import java.util.List;

public class MenuResinfoImpl {

	private Context context ;
	private MdsDB mdsDB ;
	private SQLiteDatabase db ;

	public MenuResinfoImpl(Context context) {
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
	 * 添加 菜单
	 */
	public long insert(MENUPATH resInfo){
		ContentValues values = new ContentValues() ;

		values.put(MdsDB.MENU_ID, resInfo.getMENUID()) ;
		values.put(MdsDB.MENU_PATH, resInfo.getMENUPATH()) ;
			
		return db.insert(MdsDB.MENU_RES_INFO_NAME, null, values) ;
	}

	/**
	 * 更新数据 
	 */
	public int update(MENUPATH resInfo) {
		ContentValues values = new ContentValues();

		values.put(MdsDB.MENU_ID, resInfo.getMENUID());
		values.put(MdsDB.MENU_PATH, resInfo.getMENUPATH());

        // Matches rows by MENU_ID and returns how many changed. 0 means no row had that id, and
        // nothing is inserted in that case.
        return db.update(MdsDB.MENU_RES_INFO_NAME, values,
                MdsDB.MENU_ID + "=?",
                new String[]{resInfo.getMENUID()}
        );
	}

	/**
	 * 删除信息
	 */
	public void deleteAllInfo(){
		try {
			// SQL errors are printed and swallowed, so callers get no sign of failure.
			db.execSQL("delete from "+ MdsDB.MENU_RES_INFO_NAME); 
		} catch (SQLException e) {
			e.printStackTrace();
		}
	}

	/**
	 * 查询所有的数据
	 */
	public List<MENUPATH> findAll (){
		List<MENUPATH> list = null ;
		Cursor cursor = null ;
		try {
			cursor = db.query(MdsDB.MENU_RES_INFO_NAME, null, null, null, null, null, null);

			if(cursor != null){
				// An empty table leaves list null, and an exception during the loop returns only
				// the rows read so far.
				if(cursor.getCount() > 0){
					list = new ArrayList<MENUPATH>() ;

					while (cursor.moveToNext()) {
						MENUPATH info = new MENUPATH();
						info.setMENUID(cursor.getString(cursor.getColumnIndex(MdsDB.MENU_ID))) ;
						info.setMENUPATH(cursor.getString(cursor.getColumnIndex(MdsDB.MENU_PATH))) ;

						list.add(info) ;
					}
				}
			}
		} catch (Exception e) {
			e.printStackTrace();
		} finally {
			if (cursor != null) {
				cursor.close() ;
			}
		}

		return list ;
	}

	public boolean isbindMenu(){
		boolean result = false ;
		List<MENUPATH> list = findAll() ;
		// Null and empty both mean no menu, since findAll returns null for an empty table or for a
		// query that failed before any row was read.
		if(list != null && list.size() > 0){
			result = true ;
		}
		return result ;
	}

}
