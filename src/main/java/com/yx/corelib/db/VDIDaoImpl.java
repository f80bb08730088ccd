/*
 * Keeps VDI binding records in the SQLite table vdiinfo_tb, each row holding a serial number, a
 * hardware id, a bind date and a state, and converts them to and from BindVDIInfo beans. The
 * constructor opens one writable handle through MdsDB that all methods share until closeDB closes
 * the helper. Lookups either test for a match on serial and hardware id or return the first
 * matching row as a bean, with null when nothing matches.
 */
package com.yx.corelib.db;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import com.yx.corelib.jsonbean.BindVDIInfo;

import java.util.ArrayList;
import java.util.List;

public class VDIDaoImpl {
    private MdsDB mdsDB;
    private SQLiteDatabase db;
    private Context context;

    public VDIDaoImpl(Context context) {
        this.context = context;
        mdsDB = new MdsDB(context);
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

    public void deleteAllInfo(){
        // Deletes all binding rows; the table itself remains.
        db.execSQL("delete from vdiinfo_tb");
    }

    /**
     * 获取所有VDI绑定信息
     *
     * @return List<BindVDIInfo> or null
     */
    public List<BindVDIInfo> findAll() {
        List<BindVDIInfo> mListInfo = null;
        Cursor cursor = db.query("vdiinfo_tb", null, null, null, null, null, null);
        // An empty table still yields an empty list here; null is returned only if the query gives
        // no cursor.
        if (cursor != null) {
            mListInfo = new ArrayList<BindVDIInfo>();
            BindVDIInfo vdi;
            while (cursor.moveToNext()) {
                vdi = new BindVDIInfo();
                vdi.setVDISN(cursor.getString(cursor.getColumnIndex("vdisn")));
                vdi.setHARDWAREID(cursor.getString(cursor.getColumnIndex("hardwareid")));
                // state is not read here, so these beans leave it unset; only the two search
                // methods fill it.
                vdi.setBINDDate(cursor.getString(cursor.getColumnIndex("binddate")));
                mListInfo.add(vdi);
            }
            cursor.close();
        }
        return mListInfo;
    }

    /**
     * 添加VDI绑定信息
     *
     * @param mInfo
     * @return long
     */
    public long insert(BindVDIInfo mInfo) {
        ContentValues cv = new ContentValues();
        cv.put("binddate", mInfo.getBINDDate());
        cv.put("vdisn", mInfo.getVDISN());
        cv.put("hardwareid", mInfo.getHARDWAREID());
        cv.put("state", mInfo.getSTATE() == null ? 1 : mInfo.getSTATE());//未设置状态时写入1
        return db.insert("vdiinfo_tb", null, cv);
    }

    /**
     * Returns 1 when at least one row has both the given serial and hardware id, otherwise 0;
     * duplicate rows still give 1.
     */
    public int searchVdiIsBind(String vdisn, String hardware) {
        Cursor cursor = db.query("vdiinfo_tb", null, "vdisn=? and hardwareid=?", new String[]{vdisn, hardware},
                null, null, null);
        int result = cursor != null && cursor.getCount() > 0 ? 1 : 0;
        if (cursor != null) {
            cursor.close();
        }
        return result;
    }

    public BindVDIInfo searchVdiIsBindInfo(String vdisn) {
        // Matches on serial alone, so with several bindings for one serial only the first row the
        // cursor returns is used.
        Cursor cursor = db.query("vdiinfo_tb", null, "vdisn=?", new String[]{vdisn}, null, null, null);
        if (cursor != null && cursor.getCount() > 0) {
            cursor.moveToFirst();
            BindVDIInfo info = new BindVDIInfo();
            info.setVDISN(cursor.getString(cursor.getColumnIndex("vdisn")));
            info.setHARDWAREID(cursor.getString(cursor.getColumnIndex("hardwareid")));
            info.setBINDDate(cursor.getString(cursor.getColumnIndex("binddate")));
            info.setSTATE(cursor.getInt(cursor.getColumnIndex("state")));
            cursor.close();
            return info;
        }
        if (cursor != null) {
            cursor.close();
        }
        // null means no row has this serial.
        return null;
    }

    /**
     * Same as the serial-only lookup but the hardware id must match too. Being synchronized, it
     * only orders calls to this method on one instance; the other methods take no lock.
     */
    public synchronized BindVDIInfo searchVdiIsBindInfo2(String vdisn, String hardwareid) {
        Cursor cursor = db.query("vdiinfo_tb", null, "vdisn=? and hardwareid=?",
                new String[]{vdisn, hardwareid}, null, null, null);
        if (cursor != null && cursor.getCount() > 0) {
            cursor.moveToFirst();
            BindVDIInfo info = new BindVDIInfo();
            info.setVDISN(cursor.getString(cursor.getColumnIndex("vdisn")));
            info.setHARDWAREID(cursor.getString(cursor.getColumnIndex("hardwareid")));
            info.setBINDDate(cursor.getString(cursor.getColumnIndex("binddate")));
            info.setSTATE(cursor.getInt(cursor.getColumnIndex("state")));
            cursor.close();
            return info;
        }
        if (cursor != null) {
            cursor.close();
        }
        return null;
    }
}
