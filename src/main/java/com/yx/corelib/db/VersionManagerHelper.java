/*
 * Keeps the local records for diagnosis packages in an SQLite file with five tables: upgrade tasks
 * with a numeric State, download rows, the current and highest version in use per diagnosis,
 * per-version package records, and vdi_info_tb rows read by ResType 200. Callers get one shared
 * helper from getVersionManagerHelper and then call table methods. Most of these are synchronized
 * on that instance and each opens the database, runs one query or write, and closes it again in a
 * finally block. Rows are found by DiagnosisID with ResType, and version records also by Version.
 * The task States 0, 1 and 2 that the update methods write are read back by isCompletedOver and
 * hasMD5ErrorFile.
 */
package com.yx.corelib.db;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;
import android.util.Log;

import com.yx.corelib.db.bean.DownLoadingBean;
import com.yx.corelib.db.bean.VersionMngBean;
import com.yx.corelib.db.bean.VersionUsingBean;
import com.yx.corelib.model.DiagnosisBean;
import com.yx.corelib.util.StoragePaths;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

/**
 * Extends SQLiteOpenHelper, so the framework calls onCreate when the file is first opened, and
 * onUpgrade or onDowngrade when the stored schema version differs from the version given to the
 * constructor.
 */
public class VersionManagerHelper extends SQLiteOpenHelper {

    /**
     * File name passed to SQLiteOpenHelper; every helper built by the one-argument constructor
     * opens this same database file.
     */
    private static final String DB_NAME = "diaversion.db";
    /**
     * Schema version handed to SQLiteOpenHelper. onUpgrade rebuilds tables only when the stored
     * version is below 8, so raising this number without extending onUpgrade leaves existing
     * tables as they are.
     */
    private static final int DB_VERSION = 8;

    /**
     * Upgrade task table. On insert, State comes from the uiState argument of initUpdateResInfo.
     * updateDownCmpState sets it to 1, updateMD5ErrorState sets it to 2, and changeMD5ErrorState
     * moves it from 2 back to 0. getAllResData reads fifteen of these columns by position.
     */
    private static final String ONEUPGRADE_TASK_TB = "create table oneupgrade_task_tb (ID integer primary key autoincrement,"
                                                     + "DiagnosisName varchar," + "EnglishName varchar,"
                                                     + "Icon varchar," + "DiagnosisID varchar,"
                                                     + "FileSize varchar," + "Version varchar,"
                                                     + "Description varchar," + "EnglishDes text,"
                                                     + "DownLoadpath varchar," + "DestPath varchar,"
                                                     + "State integer," + "ResType integer,"
                                                     + "Updatetype integer," + "DelFlag integer,"
                                                     + "Number varchar," + "Md5 varchar)";

    /**
     * Download rows, looked up, updated and removed by DiagnosisID together with ResType. Nothing
     * in the schema limits a pair to a single row. FileSize is overwritten by UpdateDownLoadInfo.
     */
    private static final String DOWN_LOADING_TB = "create table down_loading_tb (ID integer primary key autoincrement,"
                                                  + "Version varchar," + "DiagnosisID varchar,"
                                                  + "FileSize varchar," + "ResType integer,"
                                                  + "DownLoadpath varchar," + "Md5 varchar)";

    //诊断或它使用的扩展库存在表结构
    private static final String DIAGNOSIS_USING_TB = "create table diagnosis_using_tb (ID integer primary key autoincrement,"
                                                     + "DiagnosisName varchar,"
                                                     + "EnglishName varchar,"
                                                     + "DiagnosisID varchar,"
                                                     + "CurrVersion varchar,"
                                                     + "ResType integer," + "HightVersion varchar)";

    /**
     * Per-version records. One DiagnosisID and ResType pair can own several rows that differ only
     * in Version, which is why the exists, update and delete methods for this table also match on
     * Version. Version has text affinity, so sorting on it compares characters, not numbers.
     */
    private static final String DIAGNOSES_INFO_TB = "create table diagnosis_info_tb (ID integer primary key autoincrement,"
                                                    + "DiagnosisName varchar,"
                                                    + "EnglishName varchar,"
                                                    + "DiagnosisID varchar,"
                                                    + "DestPath varchar," + "Version varchar,"
                                                    + "Description varchar,"
                                                    + "EnglishDes text,"
                                                    + "Updatetype varchar,"
                                                    + "FileSize varchar," + "Md5 varchar,"
                                                    + "ResType integer,"
                                                    + "DelFlag integer,"
                                                    + "Number varchar)";

    //vdi 库
    private static final String VDI_INFO_TB = "create table vdi_info_tb (ID integer primary key autoincrement,"
                                              + "DiagnosisName varchar,"
                                              + "EnglishName varchar,"
                                              + "DiagnosisID varchar," + "DestPath varchar,"
                                              + "Version varchar," + "Description varchar,"
                                              + "EnglishDes text," + "Updatetype varchar,"
                                              + "FileSize varchar," + "Md5 varchar,"
                                              + "ResType integer," + "DelFlag integer,"
                                              + "Number varchar)";

    /**
     * Shared instance created by the first getVersionManagerHelper call; it keeps the Context from
     * that first call for as long as it lives.
     */
    private static VersionManagerHelper managerHelper;

    /**
     * Creates the shared helper on first use. Once the instance exists, the context passed to
     * later calls is not used.
     */
    public static VersionManagerHelper getVersionManagerHelper(Context context) {
        if (managerHelper == null) {
            managerHelper = new VersionManagerHelper(context);
        }
        return managerHelper;
    }

    /**
     * Opens diaversion.db at schema version 8 with the default cursor factory.
     */
    public VersionManagerHelper(Context context) {
        this(context, DB_NAME, null, DB_VERSION);
    }

    /**
     * Lets a caller pick the file name and version. All table methods still use the fixed table
     * names whatever file is opened.
     */
    public VersionManagerHelper(Context context, String name, SQLiteDatabase.CursorFactory factory, int version) {
        super(context, name, factory, version);
    }

    /**
     * 更新已下载大小
     */
    public synchronized void UpdateDownLoadInfo(String diagnosisID, int resType, String downloadedSize) {
        // Only rewrites rows that already exist for the pair. If insertDownLoadInfo has not added
        // one, the update matches nothing and no row is created.
        SQLiteDatabase db = getWritableDatabase();
        try {
            ContentValues values = new ContentValues();
            // FileSize in this table is overwritten with the downloaded size passed in as text, so
            // it no longer holds the value given at insert.
            values.put("FileSize",downloadedSize);
            // ResType is bound as decimal text, for example 3 becomes "3". SQLite converts it to a
            // number before comparing it with the integer column, so the match still works.
            db.update("down_loading_tb",values,"DiagnosisID = ? and ResType = ?",new String[]{
                    diagnosisID, String.valueOf(resType)});
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            // As in most methods here, the connection is closed in finally even when the statement
            // throws, and the next call reopens it through the helper.
            if (db != null) {
                db.close();
            }
        }
    }

    public synchronized void changeMD5ErrorState() {
        // Resets tasks in State 2 back to 0 across the whole table, with no DiagnosisID filter.
        // Example: states 1, 2, 2 become 1, 0, 0, after which isCompletedOver and hasMD5ErrorFile
        // treat those tasks as pending again.
        SQLiteDatabase db = getWritableDatabase();
        try {
            ContentValues cv = new ContentValues();
            cv.put("State", 0);
            db.update("oneupgrade_task_tb", cv, "State = 2 ", null);
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            if (db != null) {
                db.close();
            }
        }
    }

    /**
     * 删除界面数据
     */
    public synchronized void delAllData() {
        // Empties only the task table. Download rows stay until delDownLoadData or
        // delDownLodingInfo removes them.
        SQLiteDatabase db = getWritableDatabase();
        try {
            db.execSQL("DELETE FROM oneupgrade_task_tb");
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            if (db != null) {
                db.close();
            }
        }
    }

    /**
     * 删除全部下载信息
     */
    public synchronized void delDownLoadData() {
        // Clears every download row, so queryDownloadSize returns null for any pair until
        // insertDownLoadInfo runs again.
        SQLiteDatabase db = getWritableDatabase();
        try {
            db.execSQL("DELETE FROM down_loading_tb");

        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            if (db != null) {
                db.close();
            }
        }
    }

    /**
     * 删除下载信息
     */
    public synchronized void delDownLodingInfo(String diagnosisID, int resType) {
        // Removes every download row for the pair, duplicates included, and leaves the matching
        // task row in oneupgrade_task_tb untouched.
        SQLiteDatabase db = getWritableDatabase();
        try {
            db.delete("down_loading_tb","DiagnosisID=? and ResType=?",new String[]{diagnosisID,
                    String.valueOf(resType)});
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            if (db != null) {
                db.close();
            }
        }
    }

    /**
     * 删除更新信息
     */
    public synchronized void delUnzipCmpInfo(String diagnosisID, int resType) {
        // Removes the task rows for the pair. isCompletedOver returns false on an empty table, so
        // removing the last task makes it report not complete.
        SQLiteDatabase db = getWritableDatabase();
        try {
            db.delete("oneupgrade_task_tb","DiagnosisID=? and ResType=?",new String[]{diagnosisID,
                    String.valueOf(resType)});
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            if (db != null) {
                db.close();
            }
        }
    }

    public synchronized void delVDIinfo() {
        // Clears all vdi_info_tb rows whatever their ResType. Afterwards getUpdateVDIVersion
        // returns its default string, and getVDIID and getVDIUpdateType return null.
        SQLiteDatabase db = getWritableDatabase();
        try {
            db.execSQL("DELETE FROM vdi_info_tb");
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            if (db != null) {
                db.close();
            }
        }
    }

    public synchronized void delVersionMng() {
        // Both tables are cleared inside one try block with no transaction. If the first DELETE
        // throws, the second is skipped and diagnosis_using_tb keeps its rows.
        SQLiteDatabase db = getWritableDatabase();
        try {
            db.execSQL("DELETE FROM diagnosis_info_tb");
            db.execSQL("DELETE FROM diagnosis_using_tb");
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            if (db != null) {
                db.close();
            }
        }
    }

    /**
     * 删除版本信息
     */
    public synchronized void deleteVersionMngInfo(DiagnosisBean bean) {
        // Besides outside callers, initVersionMngInfo calls this while it already holds the
        // instance lock; Java monitors are reentrant, so the nested synchronized call proceeds.
        SQLiteDatabase db = getWritableDatabase();
        // Matches on DiagnosisID, ResType and Version, so only this diagnosis's row for that
        // version is removed. This method leaves the database open,
        // unlike the other methods here.
        db.delete("diagnosis_info_tb","DiagnosisID=? and ResType=? and Version=?",new String[]{
                bean.getId(), String.valueOf(bean.getType()), bean.getCurrentVerion()});
    }

    /**
     * 是否存在此诊断类
     */
    public synchronized boolean existsThisDiagnosis(VersionMngBean bean) {
        Cursor cur = null;
        // The result is true when at least one row has this ResType, DiagnosisID and Version. The
        // loop only walks the cursor and sets the flag on each row. An empty result and a thrown
        // query both give false.
        SQLiteDatabase db = getWritableDatabase();
        boolean exitflag = false;
        try {
            cur = db.query("diagnosis_info_tb",null,
                    "ResType=? " + "and DiagnosisID=?" + " and  Version=?",new String[]{
                            String.valueOf(bean.getResType()),bean.getDiagnosisID(),
                            bean.getVersion()},null,null,null);
            if (cur != null) {
                for (; cur.moveToNext(); ) {
                    exitflag = true;
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            if (db != null) {
                db.close();
            }
            if (cur != null) {
                cur.close();
            }
        }
        return exitflag;
    }

    /**
     * 是否存在此诊断类
     */
    public synchronized boolean existsThisDiagnosis(VersionUsingBean bean) {
        Cursor cur = null;
        // Same test on diagnosis_using_tb, but Version is not part of the key here. Any row for
        // the DiagnosisID and ResType pair counts, whatever its CurrVersion holds.
        SQLiteDatabase db = getWritableDatabase();
        boolean exitflag = false;
        try {
            cur = db.query("diagnosis_using_tb",null,"ResType=? and DiagnosisID=?",new String[]{
                    String.valueOf(bean.getResType()),bean.getDiagnosisID()},null,null,null);
            if (cur != null) {
                for (; cur.moveToNext(); ) {
                    exitflag = true;
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            if (db != null) {
                db.close();
            }
            if (cur != null) {
                cur.close();
            }
        }
        return exitflag;
    }

    /**
     * 获取指定类型的所有诊断类版本信息
     */
    public synchronized ArrayList<VersionUsingBean> getAllDiagnosisVersion(int showType) {
        Cursor cursor = null;
        ArrayList<VersionUsingBean> all = new ArrayList<VersionUsingBean>();
        // Returns only rows whose ResType equals showType, sorted by DiagnosisName as text. The
        // list is empty, not null, when nothing matches or the query throws.
        SQLiteDatabase db = getWritableDatabase();
        try {
            cursor = db.query("diagnosis_using_tb",null,"ResType=?",new String[]{String.valueOf(showType)},
                    null,null,"DiagnosisName");
            if (cursor != null) {
                while (cursor.moveToNext()) {
                    // Columns are located by name and passed positionally: name, English name,
                    // highest version, ResType, current version, ID. That argument order is what
                    // maps each column to a bean field.
                    VersionUsingBean v = new VersionUsingBean(
                            cursor.getString(cursor.getColumnIndex("DiagnosisName")),
                            cursor.getString(cursor.getColumnIndex("EnglishName")),
                            cursor.getString(cursor.getColumnIndex("HightVersion")),
                            cursor.getInt(cursor.getColumnIndex("ResType")),
                            cursor.getString(cursor.getColumnIndex("CurrVersion")),
                            cursor.getString(cursor.getColumnIndex("DiagnosisID")));
                    all.add(v);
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
        return all;
    }

    /**
     * 获取全部升级任务信息
     */
    public synchronized List<DiagnosisBean> getAllResData() {
        // The getString and getInt indexes below follow the order of this select list, not the
        // table's column order. Adding or moving a column in the SQL means shifting every index
        // after it.
        List<DiagnosisBean> list = new ArrayList<DiagnosisBean>();
        String sql = "select DiagnosisName,EnglishName,DiagnosisID,"
                     + "FileSize,Version,Description,"
                     + "EnglishDes,DownLoadpath,DestPath,"
                     + "State,ResType,Updatetype,"
                     + "DelFlag,Md5,Number from oneupgrade_task_tb";

        SQLiteDatabase db = getReadableDatabase();
        Cursor cursor = null;
        try {
            cursor = db.rawQuery(sql,null);
            if (cursor != null) {
                while (cursor.moveToNext()) {
                    DiagnosisBean eachItem = new DiagnosisBean();
                    eachItem.setCaption(cursor.getString(0));
                    eachItem.setEnCaption(cursor.getString(1));
                    eachItem.setId(cursor.getString(2));
                    eachItem.setSize(cursor.getString(3));
                    // Index 4 is the Version column, stored as the bean's current version even
                    // though initUpdateResInfo filled it from getNewVerion.
                    eachItem.setCurrentVerion(cursor.getString(4));
                    eachItem.setDescription(cursor.getString(5));
                    eachItem.setEnDescription(cursor.getString(6));
                    eachItem.setSrcPath(cursor.getString(7));
                    eachItem.setUnzipPath(cursor.getString(8));
                    // Index 9 is the raw task State, one of the values written by the insert and
                    // update methods.
                    eachItem.setState(cursor.getInt(9));
                    eachItem.setType(cursor.getInt(10));
                    eachItem.setUpdateType(cursor.getInt(11));
                    eachItem.setDeleteFlag(cursor.getInt(12));
                    eachItem.setMd5(cursor.getString(13));
                    // Icon is not selected, so beans built here never have their icon set from the
                    // table.
                    eachItem.setNumber(cursor.getString(14));
                    list.add(eachItem);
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
        // Returns an empty list, never null, when the task table is empty or the query fails.
        return list;
    }

    /**
     * 获取全部诊断类的版本号
     */
    public synchronized ArrayList<VersionUsingBean> getAllVersion() {
        Cursor cursor = null;
        ArrayList<VersionUsingBean> all = new ArrayList<VersionUsingBean>();
        // Same column-to-constructor mapping as getAllDiagnosisVersion, but with no ResType filter
        // and no ORDER BY, so rows come back in whatever order SQLite returns them.
        SQLiteDatabase db = getWritableDatabase();
        try {
            cursor = db.query("diagnosis_using_tb",null,null,null,null,null,null);
            if (cursor != null) {
                while (cursor.moveToNext()) {
                    VersionUsingBean v = new VersionUsingBean(
                            cursor.getString(
                            cursor.getColumnIndex("DiagnosisName")),
                            cursor.getString(cursor.getColumnIndex("EnglishName")),
                            cursor.getString(cursor.getColumnIndex("HightVersion")),
                            cursor.getInt(cursor.getColumnIndex("ResType")),
                            cursor.getString(cursor.getColumnIndex("CurrVersion")),
                            cursor.getString(cursor.getColumnIndex("DiagnosisID")));
                    all.add(v);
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
        return all;
    }

    /**
     * 获取当前版本
     */
    public synchronized DiagnosisBean getCurrUsingInfo(String diagnosisID, int resType, String version) {
        // Each loop pass replaces bean, so if several rows share the DiagnosisID, ResType and
        // Version, the last one read is returned. The result is null when none match or the query
        // throws.
        SQLiteDatabase db = getReadableDatabase();
        Cursor cursor = null;
        DiagnosisBean bean = null;
        try {
            cursor = db.query("diagnosis_info_tb",null,"DiagnosisID = ? and ResType = ? and Version = ?",
                    new String[]{diagnosisID, String.valueOf(resType), version},null,null,
                    null);
            if (cursor != null) {
                while (cursor.moveToNext()) {
                    bean = new DiagnosisBean();
                    bean.setCaption(cursor.getString(cursor.getColumnIndex("DiagnosisName")));
                    bean.setEnCaption(cursor.getString(cursor.getColumnIndex("EnglishName")));
                    bean.setCurrentVerion(cursor.getString(cursor.getColumnIndex("Version")));
                    bean.setDescription(cursor.getString(cursor.getColumnIndex("Description")));
                    bean.setEnDescription(cursor.getString(cursor.getColumnIndex("EnglishDes")));
                    // Fold and Icon are not stored in this table. Every bean built from it gets
                    // fold true and icon -1.
                    bean.setFold(true);
                    bean.setIcon(-1);
                    bean.setId(cursor.getString(cursor.getColumnIndex("DiagnosisID")));
                    bean.setSize(cursor.getString(cursor.getColumnIndex("FileSize")));
                    // SrcPath is rebuilt rather than read, since diagnosis_info_tb has no download
                    // path column. Example: version "V1.2" and ID "57" give
                    // StoragePaths.appDataRoot + "/DownLoad/V1.2_57_1.dat".
                    bean.setSrcPath(StoragePaths.appDataRoot + "/DownLoad/" + bean.getCurrentVerion() + "_" + bean
                                                                                                  .getId() + "_1.dat");
                    bean.setUnzipPath(cursor.getString(cursor.getColumnIndex("DestPath")));
                    bean.setType(cursor.getInt(cursor.getColumnIndex("ResType")));
                    bean.setDeleteFlag(cursor.getInt(cursor.getColumnIndex("DelFlag")));
                    bean.setNumber(cursor.getString(cursor.getColumnIndex("Number")));
                    bean.setMd5(cursor.getString(cursor.getColumnIndex("Md5")));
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
        return bean;
    }

    /**
     * 获取诊断类的使用版本信息
     */
    public synchronized VersionUsingBean getHistoryDiagnosisBean(String diagnosisID, int resType) {
        VersionUsingBean usingBean = null;
        // Returns the last row read for the pair, or null when there is none. updateUsingTbInfo
        // updates an existing row instead of inserting, which keeps the pair to one row when rows
        // are added through it.
        SQLiteDatabase db = getWritableDatabase();
        Cursor cursor = null;
        try {
            cursor = db.query("diagnosis_using_tb",null,"DiagnosisID=? and ResType=?",new String[]{
                    diagnosisID,String.valueOf(resType)},null,null,null);
            if (cursor != null) {
                while (cursor.moveToNext()) {
                    usingBean = new VersionUsingBean(
                            cursor.getString(cursor.getColumnIndex("DiagnosisName")),
                            cursor.getString(cursor.getColumnIndex("EnglishName")),
                            cursor.getString(cursor.getColumnIndex("HightVersion")),
                            cursor.getInt(cursor.getColumnIndex("ResType")),
                            cursor.getString(cursor.getColumnIndex("CurrVersion")),
                            cursor.getString(cursor.getColumnIndex("DiagnosisID")));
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
        return usingBean;
    }

    /**
     * 下载大小
     */
    public synchronized DownLoadingBean queryDownloadSize(String diagnosisID, int resType) {
        // FileSize here is the value last written by UpdateDownLoadInfo, or the inserted value if
        // it was never updated. The result is null when no download row exists for the pair.
        SQLiteDatabase db = getWritableDatabase();
        Cursor cursor = null;
        DownLoadingBean downLoadingBean = null;
        try {
            cursor = db.query("down_loading_tb",null,"DiagnosisID = ? and ResType = ?",new String[]{
                    diagnosisID,String.valueOf(resType)},null,null,null);
            if (cursor != null) {
                // Each pass overwrites downLoadingBean, so duplicate rows for the pair resolve to
                // the last one the cursor yields.
                while (cursor.moveToNext()) {
                    downLoadingBean = new DownLoadingBean();
                    downLoadingBean.setVersion(cursor.getString(cursor.getColumnIndex("Version")));
                    downLoadingBean.setDiagnosisID(cursor.getString(cursor.getColumnIndex("DiagnosisID")));
                    downLoadingBean.setFileSize(cursor.getString(cursor.getColumnIndex("FileSize")));
                    downLoadingBean.setResType(cursor.getInt(cursor.getColumnIndex("ResType")));
                    downLoadingBean.setDownLoadpath(cursor.getString(cursor.getColumnIndex("DownLoadpath")));
                    downLoadingBean.setMd5(cursor.getString(cursor.getColumnIndex("Md5")));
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
        return downLoadingBean;
    }

    /**
     * 查询所有数据
     */
    public synchronized ArrayList<DiagnosisBean> queryCurrResVersion(String diagnosisID, int resType) {

        // Collects every version row for the pair in unspecified order. Field mapping is the same
        // as getCurrUsingInfo, including the rebuilt SrcPath and the fixed fold and icon values.
        ArrayList<DiagnosisBean> ress = new ArrayList<DiagnosisBean>();
        SQLiteDatabase db = getReadableDatabase();
        Cursor cursor = null;
        try {
            cursor = db.query("diagnosis_info_tb",null,"DiagnosisID = ? and ResType = ?",new String[]{
                    diagnosisID,String.valueOf(resType)},null,null,null);
            if (cursor != null) {
                while (cursor.moveToNext()) {
                    DiagnosisBean base = new DiagnosisBean();
                    base.setCaption(cursor.getString(cursor.getColumnIndex("DiagnosisName")));
                    base.setEnCaption(cursor.getString(cursor.getColumnIndex("EnglishName")));
                    base.setCurrentVerion(cursor.getString(cursor.getColumnIndex("Version")));
                    base.setDescription(cursor.getString(cursor.getColumnIndex("Description")));
                    base.setEnDescription(cursor.getString(cursor.getColumnIndex("EnglishDes")));
                    base.setFold(true);
                    base.setIcon(-1);
                    base.setId(cursor.getString(cursor.getColumnIndex("DiagnosisID")));
                    base.setSize(cursor.getString(cursor.getColumnIndex("FileSize")));
                    base.setSrcPath(StoragePaths.appDataRoot + "/DownLoad/" + base.getCurrentVerion() + "_" + base
                                                                                             .getId() + "_1.dat");
                    base.setUnzipPath(cursor.getString(cursor.getColumnIndex("DestPath")));
                    base.setType(cursor.getInt(cursor.getColumnIndex("ResType")));
                    base.setDeleteFlag(cursor.getInt(cursor.getColumnIndex("DelFlag")));
                    base.setNumber(cursor.getString(cursor.getColumnIndex("Number")));
                    base.setMd5(cursor.getString(cursor.getColumnIndex("Md5")));
                    ress.add(base);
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
        return ress;
    }

    /**
     * 8个版本
     */
    public synchronized ArrayList<DiagnosisBean> queryEightResVersion(String diagnosisStrId,
                                                                      int type) {
        ArrayList<DiagnosisBean> ress = new ArrayList<DiagnosisBean>();
        // Returns every row for the pair, not eight. initVersionMngInfo cuts the list down to
        // eight and relies on the ascending Version order below to find the oldest entries at the
        // front.
        SQLiteDatabase db = getReadableDatabase();
        Cursor cursor = null;
        try {
            // Version is compared as text, character by character. For example "V2.10" sorts
            // before "V2.9", and "10" before "9".
            cursor = db.query("diagnosis_info_tb",null,"DiagnosisID = ? and ResType = ?",new String[]{
                    diagnosisStrId,String.valueOf(type)},null,null,"Version");//按version排序
            if (cursor != null) {
                while (cursor.moveToNext()) {
                    DiagnosisBean base = new DiagnosisBean();
                    base.setCaption(cursor.getString(cursor.getColumnIndex("DiagnosisName")));
                    base.setEnCaption(cursor.getString(cursor.getColumnIndex("EnglishName")));
                    base.setCurrentVerion(cursor.getString(cursor.getColumnIndex("Version")));
                    base.setDescription(cursor.getString(cursor.getColumnIndex("Description")));
                    base.setEnDescription(cursor.getString(cursor.getColumnIndex("EnglishDes")));
                    base.setFold(true);
                    base.setIcon(-1);
                    base.setId(cursor.getString(cursor.getColumnIndex("DiagnosisID")));
                    base.setSize(cursor.getString(cursor.getColumnIndex("FileSize")));
                    base.setSrcPath(StoragePaths.appDataRoot + "/DownLoad/" + base.getCurrentVerion() + "_" + base
                                                                                             .getId() + "_1.dat");
                    base.setUnzipPath(cursor.getString(cursor.getColumnIndex("DestPath")));
                    base.setType(cursor.getInt(cursor.getColumnIndex("ResType")));
                    base.setDeleteFlag(cursor.getInt(cursor.getColumnIndex("DelFlag")));
                    base.setNumber(cursor.getString(cursor.getColumnIndex("Number")));
                    base.setMd5(cursor.getString(cursor.getColumnIndex("Md5")));
                    ress.add(base);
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
        // The list is empty, not null, when the pair has no rows or the query fails.
        return ress;

    }

    /**
     * 更新当前版本以及最高版本
     */
    public synchronized void updateCurrAndHeightVersion(String des, int res, String currVersion, String hightVersion) {
        // des is the DiagnosisID and res the ResType used to pick rows, and both version columns
        // are overwritten together. If the pair was never inserted, nothing is matched and nothing
        // is added.
        SQLiteDatabase db = getWritableDatabase();
        try {
            ContentValues values = new ContentValues();
            values.put("CurrVersion",currVersion);
            values.put("HightVersion",hightVersion);
            db.update("diagnosis_using_tb",values,"DiagnosisID = ? and ResType = ?",new String[]{
                    des, String.valueOf(res)});
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            if (db != null) {
                db.close();
            }
        }
    }

    /**
     * 更改诊断使用版本
     */
    public synchronized void updateCurrVersion(String des, int res, String currVersion) {
        // Changes only CurrVersion and leaves HightVersion as stored, for every row of the pair.
        SQLiteDatabase db = getWritableDatabase();
        try {
            ContentValues values = new ContentValues();
            values.put("CurrVersion",currVersion);
            db.update("diagnosis_using_tb",values,"DiagnosisID = ? and ResType = ?",new String[]{
                    des, String.valueOf(res)});
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            if (db != null) {
                db.close();
            }
        }

    }

    /**
     * 下载完成修改
     */
    public synchronized void updateDownCmpState(String diagnosisID, int resType) {
        // Sets State 1 on every task row for the pair. isCompletedOver reports the batch complete
        // once no row is left in State 0 or 2.
        SQLiteDatabase db = getWritableDatabase();
        try {
            ContentValues cv = new ContentValues();
            cv.put("State",1);
            db.update("oneupgrade_task_tb",cv,"DiagnosisID = ? and ResType = ?",new String[]{
                    diagnosisID,String.valueOf(resType)});
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            if (db != null) {
                db.close();
            }
        }
    }

    /**
     * 更改校验状态
     */
    public synchronized void updateMD5ErrorState(String diagnosisID, int resType) {
        // Marks every task row for the pair with State 2. hasMD5ErrorFile looks for such rows once
        // no task is in State 0, and changeMD5ErrorState later returns them all to 0.
        SQLiteDatabase db = getWritableDatabase();
        try {
            ContentValues cv = new ContentValues();
            cv.put("State",2);
            db.update("oneupgrade_task_tb",cv,"DiagnosisID = ? and ResType = ?",new String[]{
                    diagnosisID,String.valueOf(resType)});
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            if (db != null) {
                db.close();
            }
        }
    }

    /**
     * 更新诊断类的版本信息
     */
    public synchronized void updateUsingDiaBean(VersionUsingBean bean) {
        // Writes both versions from the bean. updateUsingTbInfo calls this only after
        // existsThisDiagnosis found a row, so the update has a row to match.
        SQLiteDatabase db = getWritableDatabase();
        try {
            ContentValues values = new ContentValues();
            values.put("HightVersion",bean.getHightVersion());
            values.put("CurrVersion",bean.getCurrVersion());
            db.update("diagnosis_using_tb",values,"DiagnosisID = ? and ResType = ?",new String[]{
                    bean.getDiagnosisID(),String.valueOf(bean.getResType())});
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            if (db != null) {
                db.close();
            }
        }
    }

    /**
     * 更新Using表
     */
    public void updateUsingTbInfo(VersionUsingBean d) {
        // Acts as an upsert keyed on DiagnosisID and ResType. This method is not synchronized
        // itself, so the existence check and the following update or insert each take the instance
        // lock separately.
        if (existsThisDiagnosis(d)) {
            //更新此诊断类
            updateUsingDiaBean(d);
        } else {
            //新增此诊断类
            initUsingTBInfo(d);
        }
    }

    /**
     * 更新vdi升级信息
     */
    public synchronized void updateVDIInfo(VersionMngBean bean) {
        // Deletes every ResType 200 row and then inserts the bean. The delete and insert are not
        // in a transaction, so a failing insert leaves no ResType 200 row behind.
        SQLiteDatabase db = getReadableDatabase();
        try {
            db.delete("vdi_info_tb", "ResType=200", null);
            // Values come from the bean's fields directly, in the same order as the column list.
            // If bean.ResType is 200, the table ends with exactly one such row, which the three
            // VDI getters read.
            db.execSQL(
                    "insert into vdi_info_tb(DiagnosisName,EnglishName,DiagnosisID,DestPath,"
                    + "Version,Description,EnglishDes,Updatetype,FileSize,Md5,ResType,"
                    + "DelFlag,Number)"
                    + " values (?,?,?,?,?,?,?,?,?,?,?,?,?)",
                    new Object[]{bean.DiagnosisName, bean.EnDiagnosisName, bean.DiagnosisID,
                            bean.DestPath, bean.Version, bean.Description, bean.EnDescription,
                            bean.Updatetype, bean.FileSize, bean.Md5, bean.ResType, bean.DelFlag,
                            bean.Number});
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            if (db != null) {
                db.close();
            }
        }
    }

    /**
     * 更新版本信息
     */
    public synchronized void updateVersionInfo(VersionMngBean bean) {
        // The key columns DiagnosisID, ResType and Version appear only in the WHERE clause and are
        // never rewritten. Every other column is replaced from the bean, so a getter that returns
        // null stores NULL.
        SQLiteDatabase db = getWritableDatabase();
        try {
            ContentValues values = new ContentValues();
            values.put("DiagnosisName",bean.getDiagnosisName());
            values.put("EnglishName",bean.getEnDiagnosisName());
            values.put("DestPath",bean.getDestPath());
            values.put("Description", bean.getDescription());
            values.put("EnglishDes",bean.getEnDescription());
            values.put("Updatetype",bean.getUpdatetype());
            values.put("FileSize",bean.getFileSize());
            values.put("Md5",bean.getMd5());
            values.put("DelFlag",bean.getDelFlag());
            values.put("Number",bean.getNumber());
            db.update("diagnosis_info_tb",values,"DiagnosisID = ? and ResType = ? and Version = ?",
                    new String[]{bean.getDiagnosisID(), String.valueOf(bean.getResType()), bean.getVersion()});
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            if (db != null) {
                db.close();
            }
        }
    }

    /**
     * 初始化autoTb
     */
    public synchronized void initUpdateResInfo(DiagnosisBean bean, int uiState) {
        // Appends a task row with no check for an existing one. Calling it twice for the same pair
        // gives two rows, which the later State updates and delUnzipCmpInfo all touch together.
        SQLiteDatabase db = getWritableDatabase();
        try {
            db.execSQL("insert into oneupgrade_task_tb(DiagnosisName,EnglishName,Icon,DiagnosisID,FileSize,Version,"
                       + "Description,EnglishDes,DownLoadpath,DestPath,State,ResType,Updatetype,DelFlag,Md5,Number) "
                       + "values (?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?)",
                    new Object[]{bean.getCaption(), bean.getEnCaption(), bean.getIcon(), bean
                                                                                                                  .getId(),
                            bean.getSize(),
                            bean.getNewVerion(), bean.getDescription(), bean.getEnDescription
                            (), bean.getSrcPath(), bean.getUnzipPath(), uiState, bean.getType(),
                            bean.getUpdateType(), bean.getDeleteFlag(), bean.getMd5(), bean
                                                                                                    .getNumber()});

        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            if (db != null) {
                db.close();
            }
        }
    }

    /**
     * 初始化diagnoserTb
     */
    public synchronized void initUsingTBInfo(VersionUsingBean diagonseBean) {

        // Plain insert with no duplicate check. updateUsingTbInfo is the entry point that looks
        // for an existing row first.
        SQLiteDatabase db = getWritableDatabase();
        try {
            db.execSQL(
                    "insert into diagnosis_using_tb(DiagnosisName,EnglishName,DiagnosisID,CurrVersion,ResType,HightVersion) "
                    + "values (?,?,?,?,?,?)",
                    new Object[]{diagonseBean.getDiagnosisName(), diagonseBean
                                                                                                    .getEnDiagnosisName(), diagonseBean.getDiagnosisID
                            (), diagonseBean.getCurrVersion(), diagonseBean.getResType(), diagonseBean
                                                                                                      .getHightVersion()});

        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            if (db != null) {
                db.close();
            }
        }
    }

    /**
     * 初始化VersionMngInfo
     */
    public synchronized void initVersionMngInfo(VersionMngBean vmb) {
        // Upserts on the full key DiagnosisID, ResType and Version. A new version adds a row,
        // while a version already stored only has its other columns refreshed.
        if (existsThisDiagnosis(vmb)) {
            updateVersionInfo(vmb);
        } else {
            insertVersionMngInfo(vmb);
        }
        /**
         * 只保留最新的8个版本，删除其余版本信息及文件
         */
        if ("D60-BAIC-Android".equals(StoragePaths.searchPath) || "D60-BAICEN-Android".equals(StoragePaths.searchPath)
            || "D60-BAIC-WEVAN-Android".equals(StoragePaths.searchPath)) {
            // The list comes back sorted by Version as text, oldest first by that ordering, and
            // includes the row just inserted or updated above.
            ArrayList<DiagnosisBean> list = queryEightResVersion(vmb.getDiagnosisID(), vmb
                                                                                                   .getResType());
            if (list.size() > 8) {
                // Removes the size minus 8 entries at the front of the list. Example: 11 rows give
                // i from 0 to 2, which removes three and keeps the last eight. With 8 or fewer
                // rows the loop never runs.
                for (int i = 0; i <= list.size() - 9; i++) {
                    // The database row goes first, matched on the ID, type and version read back
                    // from it. Then the downloaded file at the rebuilt SrcPath is removed, but
                    // only if it exists.
                    deleteVersionMngInfo(list.get(i));
                    String path = list.get(i).getSrcPath();
                    File file = new File(path);
                    if (file.exists()) {
                        file.delete();
                    }
                }
            }
        }

    }

    /**
     * 插入下载信息
     */
    public synchronized void insertDownLoadInfo(DownLoadingBean bean) {
        // Adds a row even when one already exists for the pair. queryDownloadSize then returns the
        // last row read, and delDownLodingInfo removes all of them.
        SQLiteDatabase db = getWritableDatabase();
        try {
            db.execSQL(
                    "insert into down_loading_tb(DiagnosisID,ResType,Version,FileSize,DownLoadpath,Md5) values "
                    + "(?,?,?,?,?,?)",
                    new Object[]{bean.DiagnosisID, bean.ResType, bean.Version, bean.FileSize,
                            bean.DownLoadpath, bean.getMd5()});
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            if (db != null) {
                db.close();
            }
        }
    }

    /**
     * 存储数据
     */
    public synchronized void insertVersionMngInfo(VersionMngBean vmb) {
        // initVersionMngInfo calls this only after existsThisDiagnosis found no row with the same
        // key. A direct call can add a second row for an existing version.
        SQLiteDatabase db = getReadableDatabase();
        try {
            db.execSQL(
                    "insert into diagnosis_info_tb(DiagnosisName,EnglishName,DiagnosisID,DestPath,"
                    + "Version,Description,EnglishDes,Updatetype,FileSize,Md5,ResType,"
                    + "DelFlag,Number)"
                    + " values (?,?,?,?,?,?,?,?,?,?,?,?,?)",
                    new Object[]{vmb.DiagnosisName, vmb.EnDiagnosisName, vmb.DiagnosisID,
                            vmb.DestPath, vmb.Version, vmb.Description, vmb.EnDescription,
                            vmb.Updatetype, vmb.FileSize, vmb.Md5, vmb.ResType,
                            vmb.DelFlag, vmb.Number});
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            if (db != null) {
                db.close();
            }
        }
    }

    /**
     * 是否下载完成
     */
    public synchronized boolean isCompletedOver() {
        // Only the State column is read below; the other two selected columns are not used.
        String sql = "select State,DiagnosisID,ResType from oneupgrade_task_tb";

        boolean result = false;
        SQLiteDatabase db = getReadableDatabase();
        Cursor cursor = null;
        try {
            cursor = db.rawQuery(sql,null);
            // The labelled block lets the loop jump past result = true as soon as it meets a row
            // in State 0 or 2.
            check:
            if (cursor != null) {
                // An empty task table skips the loop and leaves result false.
                if (cursor.getCount() > 0) {
                    while (cursor.moveToNext()) {
                        if (cursor.getInt(0) == 0 || 2 == cursor.getInt(0)) {
                            break check;
                        }
                    }
                    // Reached only when every row was in some other state. Example: states 1, 1
                    // give true, states 1, 2 give false, and no rows give false.
                    result = true;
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
        return result;
    }

    /**
     * 是否有md5错误文件
     */
    public synchronized boolean hasMD5ErrorFile() {
        // Uses two passes over the same query. The first looks for any task still in State 0. Only
        // if there is none does the second run look for State 2. Example: states 1, 2 give true,
        // states 0, 2 give false, and states 1, 1 give false.
        String sql = "select State,DiagnosisID,ResType from oneupgrade_task_tb";
        boolean flag = false;
        SQLiteDatabase db = getReadableDatabase();
        Cursor cursor = null;
        try {
            cursor = db.rawQuery(sql,null);
            if (cursor != null && cursor.getCount() > 0) {
                //没有任何任务处于状态0时才继续检查校验失败的任务
                boolean noPending = true;
                while (cursor.moveToNext()) {
                    // A single row in State 0 ends the first pass and blocks the second, so a
                    // pending task hides any failed check.
                    if (cursor.getInt(0) != 0) {
                        Log.e("qwerasdf", "111" + true);
                        continue;
                    }
                    noPending = false;
                    break;
                }
                if (noPending && cursor != null && cursor.getCount() > 0) {
                    Log.e("qwerasdf", "222" + noPending);
                    // The first cursor is closed before the variable is reassigned, so the finally
                    // block only has the second cursor left to close.
                    cursor.close();
                    cursor = db.rawQuery(sql,null);
                    while (cursor.moveToNext()) {
                        if (2 == cursor.getInt(0)) {
                            // Returning from inside try still runs the finally block, which closes
                            // the database and the second cursor.
                            return true;
                        }
                    }
                    Log.e("qwerasdf", "333" + false);
                }
            }
            Log.e("qwerasdf", "444" + flag);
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
        return flag;
    }

    /**
     * 获取vdi版本信息
     */
    public synchronized String getUpdateVDIVersion() {
        // The fixed default string comes back when no ResType 200 row exists or the query throws.
        // updateVDIInfo leaves at most one such row, so the loop sees zero or one.
        SQLiteDatabase db = getReadableDatabase();
        Cursor cursor = null;
        String version = "000000000";
        try {
            cursor = db.query("vdi_info_tb",null,"ResType=200",null,null,null,null);
            if (cursor != null) {
                while (cursor.moveToNext()) {
                    // Each matching row overwrites version, so the last one read wins.
                    version = cursor.getString(cursor.getColumnIndex("Version"));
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
        return version;
    }

    /**
     * 获取vdi对应的id
     */
    public synchronized String getVDIID() {
        // null is returned when no ResType 200 row exists or the query fails.
        SQLiteDatabase db = getReadableDatabase();
        Cursor cursor = null;
        String VDIID = null;
        try {
            cursor = db.query("vdi_info_tb",null,"ResType=200",null,null,null,null);
            if (cursor != null) {
                while (cursor.moveToNext()) {
                    // DiagnosisID is stored as text but read through getInt and then turned back
                    // into decimal text. The result is the integer SQLite produces from the stored
                    // value, not the stored string itself.
                    VDIID = cursor.getInt(cursor.getColumnIndex("DiagnosisID")) + "";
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
        return VDIID;
    }

    /**
     * 获取vdi升级类型
     */
    public synchronized String getVDIUpdateType() {
        // Same pattern as getVDIID for Updatetype: read as an integer, returned as text, or null
        // when no ResType 200 row exists.
        SQLiteDatabase db = getReadableDatabase();
        Cursor cursor = null;
        String updateType = null;
        try {
            cursor = db.query("vdi_info_tb",null,"ResType=200",null,null,null,null);
            if (cursor != null) {
                while (cursor.moveToNext()) {
                    updateType = cursor.getInt(cursor.getColumnIndex("Updatetype")) + "";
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
        return updateType;
    }

    @Override
    public void onCreate(SQLiteDatabase db) {
        // Runs only when diaversion.db does not exist yet, creating all five tables in the current
        // layout inside the open call.
        db.execSQL(ONEUPGRADE_TASK_TB);
        db.execSQL(DOWN_LOADING_TB);
        db.execSQL(DIAGNOSIS_USING_TB);
        db.execSQL(DIAGNOSES_INFO_TB);
        db.execSQL(VDI_INFO_TB);
    }

    @Override
    public void onDowngrade(SQLiteDatabase db, int oldVersion, int newVersion) {
        // Called when the stored version is higher than DB_VERSION. All five tables are dropped,
        // so every stored row is lost before onCreate rebuilds them empty.
        db.execSQL("DROP TABLE IF EXISTS oneupgrade_task_tb;");
        db.execSQL("DROP TABLE IF EXISTS down_loading_tb;");
        db.execSQL("DROP TABLE IF EXISTS diagnosis_using_tb;");
        db.execSQL("DROP TABLE IF EXISTS diagnosis_info_tb;");
        db.execSQL("DROP TABLE IF EXISTS vdi_info_tb;");
        onCreate(db);
    }

    @Override
    public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
        // For any stored version below 8, four tables are dropped and recreated empty.
        // down_loading_tb keeps its rows and its old layout. A stored version of 8 or more changes
        // nothing here.
        if (oldVersion < 8) {
            db.execSQL("DROP TABLE IF EXISTS oneupgrade_task_tb;");
            db.execSQL("DROP TABLE IF EXISTS diagnosis_using_tb;");
            db.execSQL("DROP TABLE IF EXISTS diagnosis_info_tb;");
            db.execSQL("DROP TABLE IF EXISTS vdi_info_tb;");
            // Recreates only the four tables dropped above, using the current definitions.
            db.execSQL(ONEUPGRADE_TASK_TB);
            db.execSQL(DIAGNOSIS_USING_TB);
            db.execSQL(DIAGNOSES_INFO_TB);
            db.execSQL(VDI_INFO_TB);
        }
    }
}
