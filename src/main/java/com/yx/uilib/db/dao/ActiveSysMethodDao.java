/*
 * Reads and writes the two tables of ActiveSysMethodDBHelper. searchSysPath maps a stored path to
 * its integer id, insertActiveSysMethod records an activation value against that id, and
 * selectActiveValueInfo ranks the values by joining back on it. Every method is synchronized on
 * the dao, opens the database itself and closes it before returning. Exceptions are printed and
 * swallowed, so a failure shows up only as a default result.
 */
package com.yx.uilib.db.dao;

import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import com.yx.uilib.db.ActiveSysMethodDBHelper;
import com.yx.uilib.db.bean.ActiveMethodBean;
import com.yx.uilib.db.bean.SystemPathBean;

import java.util.ArrayList;
import java.util.List;

public class ActiveSysMethodDao {
	
	private ActiveSysMethodDBHelper activeSysMethodDBHelper;
	public ActiveSysMethodDao(Context context){
		activeSysMethodDBHelper = new ActiveSysMethodDBHelper(context);
	}
	
	// 插入 激活表
	public synchronized void insertActiveSysMethod(ActiveMethodBean bean) {
		
		//如果激活方式已经存在，则update
		boolean bConfigured = searchActiveMethod(bean.getActiveSystem(), bean.getActiveValue());
		// searchActiveMethod opens and closes its own connection, so the branch below reopens the
		// database. The synchronized lock is reentrant, so the nested call does not block.
		if (bConfigured == true)
		{
			// The update replaces successnum and time with the bean's values rather than adding to
			// them, so the caller must supply the new total.
			updateActiveInfo(bean);
		}
		else
		{	
			SQLiteDatabase db = activeSysMethodDBHelper.getWritableDatabase();
			try {
				db.execSQL("insert into " + "activesysmethod_info_tb" + "("
						+ "activevalue" + ","
						+ "successnum" + ","
						+ "system" + ","
						+ "time" + ") values (?,?,?,?)",
						new Object[] { bean.getActiveValue() , bean.getSuccessNum(), bean.getActiveSystem(), bean.getActiveTime() });
			} catch (Exception e) {
				e.printStackTrace();
			} finally {
				if (db != null) {

					db.close();
				}
			}
		}
	}
	
	// 插入 系统表
	public synchronized void insertSystemPath(SystemPathBean bean) {
		// There is no duplicate check, so storing the same path twice creates two ids.
		SQLiteDatabase db = activeSysMethodDBHelper.getWritableDatabase();
		try {
			db.execSQL("insert into " + "syspath_info_tb" + "("
					+ "systempath" + ") values (?)",
					new Object[] { bean.getSysPath() });
		} catch (Exception e) {
			e.printStackTrace();
		} finally {
			if (db != null) {

				db.close();
			}
		}
	}
	
	//检测激活方法是否存在
	public synchronized boolean searchActiveMethod(int nSystem, int nValue) {
		boolean bConfigured = false;
		Cursor cursor = null;
		String where = "";
		String systemStr = String.valueOf(nSystem);
		String valueStr =  String.valueOf(nValue);
		SQLiteDatabase db = activeSysMethodDBHelper.getWritableDatabase();
		
		try {
			where = "system = ? and activevalue = ?";
			cursor = db.query("activesysmethod_info_tb", null, where, new String[]{systemStr,valueStr}, null, null, null);
			if (cursor != null) {
				// Any matching row sets the flag; the loop only drains the cursor.
				while (cursor.moveToNext()) 
				{
					bConfigured = true; //存在则返回true
				}
			}
		}catch (Exception e) 
		{
			e.printStackTrace();
		} finally {
			if (db != null) {
				db.close();
			}
			if (cursor != null) {
				cursor.close();
			}
		}
		
		return bConfigured;
	}
	
	// 按成功次数和时间倒序查询激活值
	public synchronized List<Integer> selectActiveValueInfo(String strSystemPath) {
		List<Integer> resultList = new ArrayList<Integer>();
		SQLiteDatabase db = activeSysMethodDBHelper.getWritableDatabase();
		Cursor cursor = null;
		// The join maps each stored system id to its path, so only values recorded under an id
		// whose path equals the argument come back. They are ordered by success count, then by
		// time compared as text. Example: rows (value 3, count 5, time A), (7, 5, time sorting
		// after A) and (1, 9) give [1, 7, 3].
		String sql = "select sa.activevalue from activesysmethod_info_tb sa left join syspath_info_tb sp "
				+ "on sa.system=sp._id where sp.systempath= ? order by sa.successnum desc,sa.time desc";
		try {
			cursor = db.rawQuery(sql, new String[] { strSystemPath });
			while (cursor.moveToNext()) {					
				resultList.add(cursor.getInt(0));	
			}
		} catch (Exception e) {
			e.printStackTrace();
		} finally {
			if (db != null) {
				db.close();
			}
			if (cursor != null) {
				cursor.close();
			}
		}
		return resultList;
	}
	
	
	// 查找系统ID
	public synchronized int searchSysPath(String systemPath) {
		
		// -1 means no row had this path; if the path is stored more than once, the last row read
		// wins.
		int nSysID = -1; //为-1时返回找不到
		SQLiteDatabase db = activeSysMethodDBHelper.getWritableDatabase();
		Cursor cursor = null;
		String sql = "select _id from syspath_info_tb where systempath = ?";
			
		try {
			cursor = db.rawQuery(sql, new String[] { systemPath });
			while (cursor.moveToNext()) {
				
				nSysID = cursor.getInt(0);				
			}
		} catch (Exception e) {
			e.printStackTrace();
			
		} finally {
			if (db != null) {
				db.close();
			}
			if (cursor != null) {
				cursor.close();
			}
		}				
		return nSysID;
	}

	
	//查找激活方法是否存在并返回bean
	public synchronized ActiveMethodBean searchActiveMethodBean(int nSystem, int nValue) {
		
		Cursor cursor = null;
		ActiveMethodBean outBean = null;
		String systemStr = String.valueOf(nSystem);
		String valueStr =  String.valueOf(nValue);
		SQLiteDatabase db = activeSysMethodDBHelper.getWritableDatabase();
		
		try {
			String sql = "select activevalue,successnum,system,time from activesysmethod_info_tb where system =? and activevalue =?";
			cursor = db.rawQuery(sql, new String[]{systemStr,valueStr});
			// When several rows match, only the last one read is kept. Null means nothing matched
			// or the query failed.
			while (cursor.moveToNext()) 
			{
				outBean = new ActiveMethodBean(cursor.getInt(0), cursor.getInt(1), cursor.getInt(2), cursor.getString(3));
			}
		}catch (Exception e) 
		{
			e.printStackTrace();
		} finally {
			if (db != null) {
				db.close();
			}
			if (cursor != null) {
				cursor.close();
			}
		}
		
		return outBean;
	}
	
	// 更新
	public synchronized void updateActiveInfo(ActiveMethodBean bean) {
		SQLiteDatabase db = activeSysMethodDBHelper.getWritableDatabase();
		try {
			// Rows are matched on system plus activevalue; if none match, nothing changes and no
			// error is raised.
			db.execSQL("update " + "activesysmethod_info_tb" + " set "
					+ "successnum" + " =?,"
					+ "time" + " =? where "
					+ "system" + " =? and "
					+ "activevalue" + " =?",
					new Object[] { bean.getSuccessNum(),bean.getActiveTime(), bean.getActiveSystem(),bean.getActiveValue() });
		} catch (Exception e) {
			e.printStackTrace();
		} finally {
			if (db != null) {
				db.close();
			}
		}		
	}
}
