/*
 * Keeps pending fault code reports as rows of updatedtcjson_tb in the database that
 * UpdateDTCJSONHelper manages. Each method opens its own database handle and closes it before
 * returning. Rows are added by insert, read all at once by queryCanSendData and removed one at a
 * time by deleteDataByPosition once uploaded.
 */
package com.yx.corelib.dao;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import java.util.ArrayList;

/**
 * 描述：DTC数据上传
 */
public class UpdateDTCJSONDao {
    public UpdateDTCJSONHelper helper;
    public Context context;

    public UpdateDTCJSONDao(Context context) {
        this.context = context;
        // Creating the helper does not open the database; that happens on each call's
        // getWritableDatabase or getReadableDatabase.
        helper = new UpdateDTCJSONHelper(context);
    }

    /**
     * 如果要新增一行，则要type，json。
     *
     * @param json
     * @param type
     */
    public synchronized void insert(String json, int type) {
        SQLiteDatabase db = null;
        try {
            db = helper.getWritableDatabase();
            ContentValues values = new ContentValues();
            values.put("dtcjson", json);
            values.put("type", type);
            // The new row's _id comes from the autoincrement column and is not returned; a failure
            // is only printed, so the caller cannot tell the row was not stored.
            db.insert("updatedtcjson_tb", null, values);
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            if (db != null) {
                db.close();
            }
        }
    }

    /**
     * 删除_id==id的那一行数据
     *
     * @param id
     * @return 是否删除成功
     */
    public synchronized boolean deleteDataByPosition(int id) {
        boolean flag = false;
        SQLiteDatabase db = helper.getWritableDatabase();
        try {
            db.delete("updatedtcjson_tb", "_id=?", new String[]{String.valueOf(id)});
            // True whenever delete did not throw, including when no row had that _id.
            flag = true;
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            if (db != null) {
                db.close();
            }
        }
        return flag;
    }

    /**
     * 删除所有的预处理过的Json数据
     */
    public void deleteAllData() {
        SQLiteDatabase db = helper.getWritableDatabase();
        try {
            // Empties the table but keeps it, so later inserts still work.
            db.execSQL("DELETE FROM updatedtcjson_tb");
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            if (db != null) {
                db.close();
            }
        }
    }

    /**
     * 从数据库中读取Json数据，放入ArrayList中
     */
    public synchronized ArrayList<DTCUpdateBean> queryCanSendData() {
        // Starts empty and is returned even after an error, so callers get a list, never null,
        // possibly holding only the rows read before the failure.
        ArrayList<DTCUpdateBean> data = new ArrayList<DTCUpdateBean>();
        SQLiteDatabase db = helper.getReadableDatabase();
        Cursor mCursor = null;
        try {
            StringBuilder sBuilder = new StringBuilder();
            // Column order here fixes the indexes 0, 1 and 2 read below.
            sBuilder.append("select _id,type,dtcjson");
            sBuilder.append(" from ");
            sBuilder.append("updatedtcjson_tb");

            String sql_sb = sBuilder.toString();

            mCursor = db.rawQuery(sql_sb, null);

            if (mCursor != null) {
                while (mCursor.moveToNext()) {
                    DTCUpdateBean itemBean = new DTCUpdateBean();
                    itemBean.set_id(mCursor.getInt(0));
                    itemBean.setType(mCursor.getInt(1));
                    itemBean.setJson(mCursor.getString(2));
                    data.add(itemBean);
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            if (db != null) {
                db.close();
            }

            if (mCursor != null) {
                mCursor.close();
            }
        }

        return data;
    }
}
