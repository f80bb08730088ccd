/*
 * Stores and reads user records in the SQLite table userinfo_tb, copying each column to or from a
 * UserInfo bean. The constructor opens one writable handle through MdsDB, and every method runs
 * its SQL on that same handle. closeDB closes the helper, while getAgentNum closes the handle
 * itself after its query, so it has to be the last database call made on an instance.
 * updatePermission picks its row from the shared StoragePaths.currentUser, not from the bean it is
 * given.
 */
package com.yx.corelib.db;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import com.yx.corelib.util.StoragePaths;
import com.yx.corelib.jsonbean.UserInfo;

import java.util.ArrayList;
import java.util.List;

public class UserInfoImpl {
        private MdsDB mdsDB;
        /**
         * Writable handle opened once in the constructor and shared by every query and write
         * below.
         */
        private SQLiteDatabase db;
        private Context context;

        public UserInfoImpl(Context context) {
            this.context = context;
            mdsDB = new MdsDB(context);
            // Opened eagerly and never reopened, so once it is closed the instance cannot be used
            // for further queries.
            db = mdsDB.getWritableDatabase();
        }

        /**
         * 关闭数据库连接
         */
        public void closeDB() {
            if (mdsDB != null) {
                mdsDB.close();
            }
        }

        /**
         * 删除所有用户信息
         */
    public void deleteAllInfo() {
        // Removes every row without a WHERE clause; the table itself stays.
        db.execSQL("delete from userinfo_tb");
    }


    /**
     * 获取所有用户信息
     *
     * @return List<UserInfo> or null
     */
    public List<UserInfo> findAll() {
        // Stays null when the query yields no rows, so callers must check for null rather than for
        // an empty list.
        List<UserInfo> mListInfo = null;
        Cursor cursor = db.query("userinfo_tb", null, null, null, null, null, null);
        if (cursor != null && cursor.getCount() > 0) {
            mListInfo = new ArrayList<UserInfo>();
            while (cursor.moveToNext()) {
                UserInfo mInfo = new UserInfo();
                mInfo.setUSERID(cursor.getString(cursor.getColumnIndex("userid")));
                mInfo.setTELPHONE(cursor.getString(cursor.getColumnIndex("telphone")));
                mInfo.setEMAIL(cursor.getString(cursor.getColumnIndex("email")));
                mInfo.setCHATID(cursor.getString(cursor.getColumnIndex("chatid")));
                mInfo.setCHATPASSWORD(cursor.getString(cursor.getColumnIndex("chatpassword")));
                mInfo.setCOMPANY(cursor.getString(cursor.getColumnIndex("company")));
                mInfo.setREGISTERTIME(cursor.getString(cursor.getColumnIndex("registertime")));
                mInfo.setNICKNAME(cursor.getString(cursor.getColumnIndex("nickname")));
                // The column is named filed; the bean's FIELD property maps to it.
                mInfo.setFIELD(cursor.getString(cursor.getColumnIndex("filed")));
                // D_Permission is read as a long; RepairCode is not read here, so beans from
                // findAll carry no repair code.
                mInfo.setDIAGNOSISPERMISSION(cursor.getLong(cursor.getColumnIndex("D_Permission")));
                mInfo.setVEHICLEPERMISSON(cursor.getString(cursor.getColumnIndex("V_Permission")));
                mListInfo.add(mInfo);
            }
        }
        if (cursor != null) {
            cursor.close();
        }
        return mListInfo;
    }

    /**
     * 获取该用户车企诊断代码，查询后关闭数据库
     *
     * @param userid
     * @return String AgentNum
     */
    public String getAgentNum(String userid) {
        String AgentNum = "";
        Cursor cursor = null;
        try {
            cursor = db.rawQuery("select RepairCode from userinfo_tb where userid = ?", new String[]{userid});
            // If several rows share the userid, the last row's RepairCode wins; with no match,
            // AgentNum keeps its initial value.
            while (cursor.moveToNext()) {
            	AgentNum = cursor.getString(0);
            }
        } catch (Exception e) {
            // A failed query is only printed; the method still returns whatever AgentNum held.
            e.printStackTrace();
        } finally{
        	if(db!=null){
        		// Closes the shared handle, not just this query, and the field keeps pointing at
        		// it, so later calls on this instance need a new instance.
        		db.close();
        	}
        	if(cursor != null){
        		cursor.close();
        	}
        }
        return AgentNum;
    }

    /**
     * 添加用户信息
     *
     * @param mInfo
     * @return long
     */
    public long insert(UserInfo mInfo) {
        ContentValues cv = new ContentValues();
        cv.put("userid", mInfo.getUSERID());
        cv.put("telphone", mInfo.getTELPHONE());
        cv.put("email", mInfo.getEMAIL());
        cv.put("chatid", mInfo.getCHATID());
        cv.put("chatpassword", mInfo.getCHATPASSWORD());
        cv.put("company", mInfo.getCOMPANY());
        cv.put("registertime", mInfo.getREGISTERTIME());
        cv.put("nickname", mInfo.getNICKNAME());
        cv.put("filed", mInfo.getFIELD());
        // RepairCode is written on insert but left out of update, so update keeps the stored code.
        cv.put("RepairCode", mInfo.getREPAIRCODE());
        cv.put("D_Permission", mInfo.getDIAGNOSISPERMISSION());
        cv.put("V_Permission", mInfo.getVEHICLEPERMISSON());
        // SQLiteDatabase.insert returns the new row id, or -1 if the insert fails.
        return db.insert("userinfo_tb", null, cv);
    }

    /**
     * 更新UserInfo信息
     *
     * @param mInfo
     * @return 更新的行数
     */
    public int update(UserInfo mInfo) {
        ContentValues cv = new ContentValues();
        cv.put("userid", mInfo.getUSERID());
        cv.put("telphone", mInfo.getTELPHONE());
        cv.put("email", mInfo.getEMAIL());
        cv.put("chatid", mInfo.getCHATID());
        cv.put("chatpassword", mInfo.getCHATPASSWORD());
        cv.put("company", mInfo.getCOMPANY());
        cv.put("registertime", mInfo.getREGISTERTIME());
        cv.put("nickname", mInfo.getNICKNAME());
        cv.put("filed", mInfo.getFIELD());
        cv.put("D_Permission", mInfo.getDIAGNOSISPERMISSION());
        cv.put("V_Permission", mInfo.getVEHICLEPERMISSON());
        // Rows are matched on the bean's own userid, which is rewritten to the same value; the
        // result is the number of changed rows, 0 when none has that userid.
        return db.update("userinfo_tb", cv, "userid=?", new String[]{mInfo.getUSERID()});
    }

    /**
     * 更新当前用户的权限信息
     *
     * @param mInfo
     * @return 更新的行数，无当前用户时为-1
     */
    public int updatePermission(UserInfo mInfo) {
        ContentValues cv = new ContentValues();
        // Only the permissions and RepairCode change; the passed bean's userid is not used.
        cv.put("D_Permission", mInfo.getDIAGNOSISPERMISSION());
        cv.put("V_Permission", mInfo.getVEHICLEPERMISSON());
        cv.put("RepairCode", mInfo.getREPAIRCODE());
        // Both the current user and its id must be set; otherwise nothing is written and -1 is
        // returned, distinct from 0 matched rows.
        if(StoragePaths.currentUser!=null&&StoragePaths.currentUser.getUSERID()!=null)
            return db.update("userinfo_tb", cv, "userid=?", new String[]{StoragePaths.currentUser.getUSERID()});
        return -1;
    }
}
