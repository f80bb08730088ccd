/*
 * Stores, looks up and deletes ECU file records in ecufile_info_tb, keyed by ECU ID. Each method
 * opens the database through the helper, runs one statement and closes the database in finally, so
 * no connection is kept between calls. Exceptions are printed and swallowed, so callers cannot
 * tell a failed write from a successful one.
 */
package com.yx.uilib.ecudownload.db;

import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import com.yx.uilib.ecudownload.bean.ECUFileBean;

import java.util.ArrayList;
import java.util.List;

public class ECUFileDAO {
	private ECUDBHelper ecudbHelper;

	public ECUFileDAO(Context context) {
		this.ecudbHelper = new ECUDBHelper(context);
	}

	/**
	 * Removes every row whose ecuid matches; the int is compared as text, since the column holds
	 * strings.
	 */
	public synchronized void deleteDataFrECUID(int ecuid) {
		// 写数据库
		SQLiteDatabase db = ecudbHelper.getWritableDatabase();
		try {
			db.delete("ecufile_info_tb", "ecuid = ?",
					new String[] { String.valueOf(ecuid) });
		} catch (Exception e) {
			e.printStackTrace();
		} finally {
			if (db != null) {
				db.close();
			}
		}
	}

	public synchronized void insertECUFILE(ECUFileBean info) {
		// 写数据库
		SQLiteDatabase db = ecudbHelper.getWritableDatabase();
		try {
			// Values are bound as parameters, and the ECU ID is turned into a string to match the
			// varchar column.
			db.execSQL(
					"insert into ecufile_info_tb(ecuid,ecuname,description,filesize,version,md5,unzippath) values (?,?,?,?,?,?,?)",
					new Object[] { String.valueOf(info.getECUID()),
							info.getECUNAME(), info.getDESCRIPTION(),
							info.getFILESIZE(), info.getVERSION(),
							info.getMD5(), info.getUNZIPPATH() });
		} catch (Exception e) {
			e.printStackTrace();
		} finally {
			if (db != null) {
				db.close();
			}
		}
	}

	/**
	 * Returns all rows for the ECU ID, or an empty list; if reading fails partway, the rows
	 * already built are still returned.
	 */
	public synchronized List<ECUFileBean> searchECUFILE(int ecuid) {
		List<ECUFileBean> list = new ArrayList<ECUFileBean>();
		SQLiteDatabase db = ecudbHelper.getWritableDatabase();
		Cursor cursor = null;
		try {
			cursor = db.query("ecufile_info_tb", null, "ecuid = ?",
					new String[] { String.valueOf(ecuid) }, null, null, null);
			if (null != cursor) {
				while (cursor.moveToNext()) {
					ECUFileBean ecuinfo = new ECUFileBean();
					// Integer.parseInt throws on a stored ID that is not a number, which ends the
					// loop through the catch below.
					ecuinfo.setECUID(Integer.parseInt(cursor.getString(cursor
							.getColumnIndex("ecuid"))));
					ecuinfo.setECUNAME(cursor.getString(cursor
							.getColumnIndex("ecuname")));
					ecuinfo.setDESCRIPTION(cursor.getString(cursor
							.getColumnIndex("description")));
					ecuinfo.setFILESIZE(cursor.getString(cursor
							.getColumnIndex("filesize")));
					ecuinfo.setVERSION(cursor.getString(cursor
							.getColumnIndex("version")));
					ecuinfo.setMD5(cursor.getString(cursor
							.getColumnIndex("md5")));
					ecuinfo.setUNZIPPATH(cursor.getString(cursor
							.getColumnIndex("unzippath")));
					list.add(ecuinfo);
				}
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
		return list;
	}
}
