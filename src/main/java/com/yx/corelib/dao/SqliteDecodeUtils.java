/*
 * Looks up fault code details in an encrypted SQLCipher database and records user feedback on
 * fault codes for later upload. updateDTCCmp and updateDTCGOOD turn a report into JSON and store
 * it through UpdateDTCJSONDao as type 0 or type 1. uploadDtcCmpData loads every stored row into
 * the shared senddata and dao fields, then runs UpdateDTC on a pool thread, which posts each row
 * to the server and deletes the rows it may drop. UpdateDTC relies on uploadDtcCmpData having
 * filled those fields, and a later call replaces them.
 */
package com.yx.corelib.dao;

import com.yx.corelib.R;
import com.yx.corelib.jsonbean.UserInfo;
import com.yx.corelib.jsonbean.dtc.DTCGOOD;
import com.yx.corelib.jsonbean.dtc.DTCINFOS;
import com.yx.corelib.jsonbean.dtc.UpdateDTCCmpJsonBean;
import com.yx.corelib.jsonbean.dtc.UpdateDTCGOODBEAN;
import com.yx.corelib.jsonbean.updateinfo.UpdataResultBean;
import com.yx.corelib.util.AppContextHolder;
import com.yx.corelib.util.IoUtils;
import com.yx.corelib.util.JsonUtils;
import com.yx.corelib.util.StoragePaths;
import com.yx.corelib.util.ThreadPoolManager;

import java.io.BufferedReader;
import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.PrintWriter;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLEncoder;
import java.util.ArrayList;
import java.util.List;

import net.sqlcipher.Cursor;
import net.sqlcipher.database.SQLiteDatabase;

public class SqliteDecodeUtils {

    /**
     * Passphrase SQLCipher uses to open dtclib.db in readData.
     */
    public static final String SECRET_KEY = "YOUR_DTC_DB_KEY";

    /** Where the fault code reports go (R.string.dtc_server). */
    public static String dtcServer = AppContextHolder.getString(R.string.dtc_server);

    /**
     * Joins the lines read from the stream with no separator between them; on an IOException it
     * returns the text read so far. The stream is not closed here, so UpdateDTC closes it itself.
     */
    public String convertStreamToString(InputStream is) {
        BufferedReader reader = new BufferedReader(new InputStreamReader(is));
        StringBuilder sb = new StringBuilder();
        String line = null;
        try {
            while ((line = reader.readLine()) != null) {
                sb.append(line);
            }
        } catch (IOException e) {
            e.printStackTrace();
        }
        return sb.toString();
    }


    /**
     * Returns one bean per row whose DtcId equals the given code, or an empty list when none
     * match; a database error is rethrown after the cursor and database are closed.
     */
    public ArrayList<CommDTCBean> readData(String DTCCode) {
        ArrayList<CommDTCBean> dtcinfos = null;
        SQLiteDatabase db = null;
        Cursor cursor = null;
        try {
            dtcinfos = new ArrayList<CommDTCBean>();
            // SQLCipher's native libraries must be loaded before any database can be opened.
            net.sqlcipher.database.SQLiteDatabase.loadLibs(AppContextHolder.getContext());
            db = net.sqlcipher.database.SQLiteDatabase.openOrCreateDatabase(new File(StoragePaths.appDataRoot + "/SystemResource/CommDTC/dtclib.db"), SECRET_KEY, null);
            // The left join keeps fault rows that have no ECU entry, and the code is bound as a
            // parameter rather than pasted into the SQL.
            String sql = "select d.UUID,d.DtcId,d.DtcDescription,d.DtcCauseError,d.DtcSolution,e.EcuModel,e.EngineBrand from DTC_TB d left join ECU_TB e on d.EcuId=e.id where DtcId=?";
            cursor = db.rawQuery(sql, new String[]{String.valueOf(DTCCode)});
            if (cursor != null) {
                while (cursor.moveToNext()) {
                    CommDTCBean bean = new CommDTCBean();
                    bean.setUUID(cursor.getString(cursor.getColumnIndex("UUID")));
                    bean.setDtcId(cursor.getString(cursor.getColumnIndex("DtcId")));
                    bean.setDtcDescription(cursor.getString(cursor.getColumnIndex("DtcDescription")));
                    bean.setDtcCauseError(cursor.getString(cursor.getColumnIndex("DtcCauseError")));
                    bean.setDtcSolution(cursor.getString(cursor.getColumnIndex("DtcSolution")));
                    bean.setEcuModel(cursor.getString(cursor.getColumnIndex("EcuModel")));
                    bean.setEngineBrand(cursor.getString(cursor.getColumnIndex("EngineBrand")));
                    dtcinfos.add(bean);
                }
            }
            cursor.close();
        } catch (Exception e) {
            throw e;
        } finally {
            if (cursor != null) {
                cursor.close();
            }
            if (db != null) {
                db.close();
            }
        }
        return dtcinfos;
    }

    /**
     * Queues a correction report (type 0) for the given codes under the current client path and
     * user ID. The system caption is URL-encoded as UTF-8 before it goes into the JSON, and any
     * failure is only printed, leaving nothing stored.
     */
    public void updateDTCCmp(List<String> dtclist, final String systemcaption) {
        try {
            UpdateDTCJSONDao updateDao = new UpdateDTCJSONDao(AppContextHolder.getContext());
            UpdateDTCCmpJsonBean dtcbean = new UpdateDTCCmpJsonBean();
            dtcbean.setCLIENT(StoragePaths.searchPath);
            UserInfo userBean = new UserInfo();
            userBean.setUSERID(StoragePaths.currentUser.getUSERID());
            dtcbean.setUSERINFO(userBean);
            DTCINFOS bean = new DTCINFOS();
            bean.setSYSTEMCAPTION(URLEncoder.encode(systemcaption, "UTF-8"));
            ArrayList<String> DtcIdList = new ArrayList<String>();
            // A null dtclist throws here and lands in the catch, so no report is stored.
            for (String dtcid : dtclist) {
                DtcIdList.add(dtcid);
            }
            bean.setDtcId(DtcIdList);
            dtcbean.setDTCINFOS(bean);
            updateDao.insert(JsonUtils.toJson(dtcbean), 0);
        } catch (Exception e) {
            e.printStackTrace();
        }

    }

    /**
     * Queues a like report (type 1) for a single code, built the same way as updateDTCCmp; the
     * code goes into the DtcPsition field and failures are only printed.
     */
    public void updateDTCGOOD(String dtcid, final String systemcaption) {
        try {
            UpdateDTCJSONDao updateDao = new UpdateDTCJSONDao(AppContextHolder.getContext());
            UpdateDTCGOODBEAN dtcgoodbean = new com.yx.corelib.jsonbean.dtc.UpdateDTCGOODBEAN();
            dtcgoodbean.setCLIENT(StoragePaths.searchPath);
            UserInfo userBean = new UserInfo();
            userBean.setUSERID(StoragePaths.currentUser.getUSERID());
            dtcgoodbean.setUSERINFO(userBean);
            DTCGOOD bean = new DTCGOOD();
            bean.setDtcPsition(dtcid);
            bean.setSYSTEMCAPTION(URLEncoder.encode(systemcaption, "UTF-8"));
            dtcgoodbean.setDTCGOOD(bean);
            updateDao.insert(JsonUtils.toJson(dtcgoodbean), 1);
        } catch (Exception e1) {
            e1.printStackTrace();
        }
    }

    public ArrayList<DTCUpdateBean> senddata = null;
    public UpdateDTCJSONDao dao = null;

    public void uploadDtcCmpData() {
        dao = new UpdateDTCJSONDao(AppContextHolder.getContext());
        senddata = dao.queryCanSendData();
        // queryCanSendData returns an empty list, never null, so an empty table ends here without
        // starting a thread.
        if (!(senddata.size() > 0)) {
            return;
        }
        ThreadPoolManager.getInstance().getTertiaryExecutor().execute(new UpdateDTC());
    }

    /**
     * 发送Json数据线程
     */
    public class UpdateDTC implements Runnable {
        /**
         * Posts the stored rows in table order, one connection each. A row stays in the table for
         * the next upload unless the server answers with one of the three results below; rows of
         * any type other than 0 or 1 are deleted without being sent.
         */
        @Override
        public void run() {
            URL serverURL = null;
            InputStream in = null;
            PrintWriter printWriter = null;
            for (int i = 0; i < senddata.size(); i++) {
                if (senddata.get(i).getType() == 0 || senddata.get(i).getType() == 1) {
                    try {
                        if (senddata.get(i).getType() == 0) {// DTC纠错
                            serverURL = new URL(dtcServer + "cmp_dtc.do");
                        } else if (senddata.get(i).getType() == 1) {// 数据点赞
                            serverURL = new URL(dtcServer + "cmp_dtc_good.do");
                        }
                        HttpURLConnection conn = (HttpURLConnection) serverURL.openConnection();
                        // A connect or read timeout throws into the catch below, which stops the
                        // whole upload.
                        conn.setConnectTimeout(5 * 1000);
                        // 设置读取超时为5秒
                        conn.setReadTimeout(5 * 1000);
                        conn.setRequestProperty("accept", "*/*");
                        conn.setRequestProperty("connection", "Keep-Alive");
                        conn.setRequestProperty("user-agent", "Mozilla/4.0 (compatible; MSIE 6.0; Windows NT 5.1;SV1)");
                        conn.setDoOutput(true);
                        conn.setDoInput(true);
                        // The body is the stored JSON as is; opening the output stream with
                        // doOutput set sends it as a POST.
                        printWriter = new PrintWriter(conn.getOutputStream());
                        printWriter.print(senddata.get(i).getJson());
                        printWriter.flush();
                        in = conn.getInputStream();
                        if (in != null) {

                            String sss = convertStreamToString(in);
                            UpdataResultBean bean = JsonUtils.fromJson(sss,
                                    UpdataResultBean.class);
                            // An answer without RESULT ends the whole run, leaving this and all
                            // later rows queued.
                            if (bean.getRESULT() == null) {
                                // 表明返回的数据是错的
                                IoUtils.closeQuietly(in);
                                IoUtils.closeQuietly(printWriter);
                                return;
                            }
                            // Success, a JSON parse failure and an illegal client all drop the
                            // row, so a row the server will not accept is not sent again; any
                            // other result keeps it for the next upload.
                            if (bean.getRESULT().equals("YX_RP_OK")
                                    || bean.getRESULT().equals("JSON_PARSER_EXCEPTION")
                                    || bean.getRESULT().equals("YX_RP_ILLEGAL_CLIENT")) {
                                dao.deleteDataByPosition(senddata.get(i).get_id());
                            }
                        }
                        IoUtils.closeQuietly(in);
                        IoUtils.closeQuietly(printWriter);
                        conn.disconnect();
                    } catch (Exception e) {
                        e.printStackTrace();
                        IoUtils.closeQuietly(in);
                        IoUtils.closeQuietly(printWriter);
                        // Any error, including a network failure, stops the loop, so the remaining
                        // rows wait for the next uploadDtcCmpData call.
                        return;
                    }
                } else {
                    dao.deleteDataByPosition(senddata.get(i).get_id());
                }
            }
        }
    }


}
