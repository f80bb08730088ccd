/*
 * Keeps one row of authorization data per vehicle VIN in the authorize_tb table of
 * AuthorizeHelper's database. The two bind methods look a VIN up with getAuthorizeInfoByVIN, then
 * insert a new row or update the existing one. bindAuthorizeInfo rewrites all four data columns,
 * while bindAuthorizeTime changes only TickTime and Count. Every public method opens the database
 * from the helper and closes it before returning. All of them synchronize on the DAO instance, so
 * a lookup and the write that follows it run under one lock.
 */
package com.yx.corelib.db;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.text.TextUtils;

import com.yx.corelib.db.bean.AuthorizeBean;

/**
 * 认证类
 */

public class AuthorizeDao {

	private Context context ;
	private AuthorizeHelper authorizeDB ;

	public AuthorizeDao(Context context) {
		super();
		this.context = context;
		authorizeDB = new AuthorizeHelper(this.context);
	}

	/**
	 * 绑定VIN
	 */
	public synchronized void bindAuthorizeInfo(AuthorizeBean authorizeInfo) {
		// A null or empty VIN makes the call write nothing, since there is no key to match a row
		// by.
		if (!TextUtils.isEmpty(authorizeInfo.getVIN())) {
			AuthorizeBean info = getAuthorizeInfoByVIN(authorizeInfo.getVIN());
			if (info == null) {
				insertAuthorizeInfo(authorizeInfo);
			}else{
				// Existing row: Count, TickTime, Authorizationcode and ESKCode are all overwritten
				// from the argument.
				updateBindAuthorizeInfo(authorizeInfo);
			}
		}
	}

	/**
	 * 绑定计数
	 */
	public synchronized void bindAuthorizeTime(AuthorizeBean authorizeInfo) {
		if (!TextUtils.isEmpty(authorizeInfo.getVIN())) {
			AuthorizeBean info = getAuthorizeInfoByVIN(authorizeInfo.getVIN());
			if (info == null) {
				insertAuthorizeInfo(authorizeInfo);
			}else{
				// Existing row: only TickTime and Count change, and the stored codes are kept.
				updateAuthorizeTime(authorizeInfo);
			}
		}
	}

	/**
	 * 根据VIN获取认证数据
	 */
	public synchronized AuthorizeBean getAuthorizeInfoByVIN(String VIN) {
		AuthorizeBean authorizeBean = null;

		if (TextUtils.isEmpty(VIN)) {
			return null;
		}

		SQLiteDatabase db = authorizeDB.getWritableDatabase();
		Cursor cursor = null;

		try {
			// VIN has no unique constraint, so several rows can match and this query returns them
			// all.
			cursor = db.query("authorize_tb", null, "VIN = ?", new String[] { VIN },
					null, null, null);
			if (cursor != null) {
				// Each pass replaces authorizeBean, so the result holds the last matching row.
				// With no match it stays null, and an exception is printed before whatever was
				// built so far is returned.
				while (cursor.moveToNext()) {

					authorizeBean = new AuthorizeBean();
					authorizeBean.setCount(cursor.getInt(cursor.getColumnIndex("Count")));
					authorizeBean.setVIN(cursor.getString(cursor.getColumnIndex("VIN")));
					authorizeBean.setAuthorizationcode(cursor.getString(cursor.getColumnIndex("Authorizationcode")));
					authorizeBean.setESKCode(cursor.getString(cursor.getColumnIndex("ESKCode")));
					authorizeBean.setTickTime(cursor.getString(cursor.getColumnIndex("TickTime")));
				}
			}

		} catch (Exception e) {
			e.printStackTrace();
		} finally {
			if (db != null) {
				// Closing here means the caller's next step, such as the insert or update in the
				// bind methods, reopens the database through the helper.
				db.close();
			}
			if (cursor != null) {
				cursor.close();
			}
		}
		return authorizeBean;
	}

	/**
	 * 插入认证数据
	 */
	public synchronized void insertAuthorizeInfo(AuthorizeBean authorizeBean) {

		SQLiteDatabase db = authorizeDB.getWritableDatabase();

		try {
			// No check for an existing VIN happens here; the bind methods do that lookup before
			// calling this method.
			db.execSQL("insert into authorize_tb"
					+ "(Count,VIN,Authorizationcode,ESKCode,TickTime) values (?,?,?,?,?)",
					new Object[] { authorizeBean.Count,
							authorizeBean.VIN,
							authorizeBean.Authorizationcode,
							authorizeBean.ESKCode,
							authorizeBean.TickTime
					});
		} catch (Exception e) {
			e.printStackTrace();
		} finally {
			if (db != null) {
				db.close();
			}
		}
	}

	/**
	 * 更新认证数据
	 */
	public synchronized void updateAuthorizeTime(AuthorizeBean AuthorizeBean) {
		SQLiteDatabase db = authorizeDB.getWritableDatabase();
		try {

			ContentValues cv = new ContentValues();
			cv.put("TickTime", AuthorizeBean.TickTime);
			cv.put("Count", AuthorizeBean.Count);
			// Updates every row whose VIN matches, while an unknown VIN changes nothing and raises
			// no error.
			db.update("authorize_tb", cv, "VIN = ?", new String[] { AuthorizeBean.VIN });

		} catch (Exception e) {
			e.printStackTrace();
		} finally {
			if (db != null) {
				db.close();
			}
		}
	}

	public synchronized void updateBindAuthorizeInfo(AuthorizeBean authorizeBean) {
		SQLiteDatabase db = authorizeDB.getWritableDatabase();
		try {

			ContentValues cv = new ContentValues();
			cv.put("TickTime", authorizeBean.TickTime);
			cv.put("Count", authorizeBean.Count);
			cv.put("Authorizationcode", authorizeBean.Authorizationcode);
			cv.put("ESKCode", authorizeBean.ESKCode);
			db.update("authorize_tb", cv, "VIN = ?", new String[] { authorizeBean.VIN });

		} catch (Exception e) {
			e.printStackTrace();
		} finally {
			if (db != null) {
				db.close();
			}
		}
	}


	private static final String AUTHORIZE_TB =
			"create table authorize_tb (ID integer primary key autoincrement," +
					"Count integer," +
					"VIN varchar," +
					"Authorizationcode varchar," +
					"ESKCode varchar," +
					"TickTime varchar)";

}
