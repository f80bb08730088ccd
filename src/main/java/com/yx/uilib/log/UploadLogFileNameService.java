/*
 * Handles start requests in two ways. When the intent carries a serialized PushBean under "TYPE",
 * it compares the version embedded in the bean's extreUrl with the one in the device's
 * Version.txt. If the server version is not lower, it downloads the archive on a worker thread,
 * checks its MD5 against the bean's message title and unzips it into the diagnostic resource
 * directory, reporting each stage to the server through informServerDownLoadStatus with a body
 * built by jointJson. The worker thread passes results back through the handler, which drives
 * retries and the unzip step. A start without a bean instead posts the list of pending log files.
 */
package com.yx.uilib.log;

import android.app.Service;
import android.content.Intent;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Handler;
import android.os.IBinder;
import android.os.Message;

import com.loopj.android.http.AsyncHttpClient;
import com.loopj.android.http.JsonHttpResponseHandler;
import com.yx.corelib.jsonbean.DownFileJsonBean;
import com.yx.corelib.jsonbean.LogFileListJsonBean;
import com.yx.corelib.jsonbean.RequestInfo;
import com.yx.corelib.jsonbean.UserInfo;
import com.yx.corelib.log.SocketOption;
import com.yx.corelib.model.FILE;
import com.yx.corelib.model.FileStatus;
import com.yx.corelib.util.DigestUtils;
import com.yx.corelib.util.FileUtils;
import com.yx.corelib.util.JsonUtils;
import com.yx.corelib.util.Logger;
import com.yx.corelib.util.NetworkUtils;
import com.yx.corelib.util.StoragePaths;
import com.yx.uilib.R;
import com.yx.uilib.db.bean.PushBean;

import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLEncoder;
import java.util.List;

import org.apache.http.Header;
import org.apache.http.entity.StringEntity;
import org.json.JSONObject;

public class UploadLogFileNameService extends Service {
    /**
     * Download directory, set in the constructor; downDiaFile writes the archive here and
     * unZipDiaFile reads it back from the same place.
     */
    private String fileSavePath;
    /**
     * Bean of the most recent start request; every onStartCommand clears and replaces it, so a new
     * start overwrites the previous one.
     */
    private PushBean pushBean;

    /**
     * Message codes for the handler: a finished download becomes UPDATING, and a download that
     * runs out of attempts becomes DOWNFAILED.
     */
    private static final int DOWNLOADING = 1;
    private static final int DOWNFAILED = 2;
    private static final int UPDATING = 3;

    /**
     * HTTP attempts within one download round. downLoadDiaMsg resets it to 0, and downDiaFile
     * increments it and retries while it is at most 3, so a round makes up to four requests.
     */
    int requestTime = 0;
    /**
     * Download rounds for the current update. onStartCommand resets it to 0, uploadDiaFile
     * increments it, and the handler starts a new round on DOWNFAILED while it is below 3, so
     * there are at most 3 rounds of up to 4 requests each.
     */
    int downTime  = 0;

    public UploadLogFileNameService() {
        fileSavePath = StoragePaths.appDataRoot + "/DownLoad/";
    }

    @Override
    public IBinder onBind(Intent intent) {
        // Returning null means clients can only start this service, never bind to it.
        return null;
    }

    @Override
    public void onCreate() {
        super.onCreate();

        Logger.error("PushReceiver", "Service +++ onCreate");
    }

    @Override
    public int onStartCommand(final Intent intent, int flags, int startId) {
        Logger.error("PushReceiver", "Service +++ onStartCommand");

        // Clearing the old bean makes a start without extras take the log-list branch instead of
        // reusing the previous update request.
        if(null != pushBean){
            pushBean = null;
        }

        Bundle bundle = intent.getExtras();
        if (null != bundle) {
            pushBean = (PushBean) bundle.getSerializable("TYPE");
        }

        if(null != pushBean){

            String extreUrl = pushBean.getExtreUrl();

            // Example: an extreUrl ending in "/ABC_V2.1_x.zip" gives fileOne "ABC" and
            // serverVersion "2.1"; if "_V" or a later "_" is absent, substring throws.
            String fileOne = extreUrl.substring(extreUrl.lastIndexOf("/") + 1, extreUrl.lastIndexOf("_V"));

            // 服务器提供的版本
            String serverVersion = extreUrl.substring(extreUrl.lastIndexOf("_V") + 2, extreUrl.lastIndexOf("_"));
            // 终端设备已有的版本号
            String termVersion = GetSysResVersionUtil.getVersion(StoragePaths.getDiagnosticSysResPath() + "/" + fileOne + "/Version.txt");

            // Only the part before the first underscore is compared, so a Version.txt value of
            // "2.0_x" becomes "2.0".
            if (termVersion.contains("_")) {
                termVersion = termVersion.substring(0, termVersion.indexOf("_"));
            }

            // 比较终端版本号和服务器版本号
            if (serverVersion.compareToIgnoreCase(termVersion) >= 0) {
                // The comparison is a case-insensitive string comparison, not a numeric one, and
                // an equal version also proceeds to download.
                downTime = 0;
                uploadDiaFile(pushBean);
            } else {
                // An empty strTip means the server is told about the lower version but no tip is
                // broadcast to the UI.
                informServerDownLoadStatus("", jointJson(pushBean, getResources().getString(R.string.version_islower), "UPDATEFAILED"));
            }

        } else {
            // 发送日志文件
            uploadLogFilesName(requestJson());
        }

        // 系统服务终止后，不重启
        return START_NOT_STICKY;
    }

    /**
     * Starts one download round: it counts the round in downTime, makes sure the save directory
     * exists, and takes the file name from the last "/" segment of extreUrl. It then reports
     * DOWNLOADING and hands the transfer to a worker thread.
     */
    final void uploadDiaFile(PushBean item) {
        Logger.error("PushReceiver", "第N次下载 +++ " + downTime);

        downTime++;

        try {

            File file = new File(fileSavePath);
            if (!file.exists()) {
                file.mkdirs();
            }

            String[] filename = item.getExtreUrl().split("/");
            filename = filename[filename.length - 1].split("/");

            String logName = filename[filename.length - 1];

            // The DOWNLOADING report goes through the handler, which posts the status to the
            // server.
            sendMsgUpdateUI(item, DOWNLOADING);

            downLoadDiaMsg(item, fileSavePath, logName);

        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Runs the blocking download off the calling thread. Synchronizing on the service makes
     * overlapping rounds run one after another, and each round starts with requestTime at 0.
     */
    private void downLoadDiaMsg(final PushBean item, final String saveFilePath, final String fileName) {
        new Thread(new Runnable() {
            @Override
            public void run() {
                synchronized (UploadLogFileNameService.this) {
                    requestTime = 0;
                    downDiaFile(item, saveFilePath, fileName);
                }
            }
        }).start();
    }

    /**
     * Fetches the archive with 5-second connect and read timeouts and streams the body to
     * saveFilePath/fileName in 1 KB chunks. A 200 response ends by posting UPDATING. A different
     * status or any exception makes it call itself again until requestTime exceeds 3, and then it
     * posts DOWNFAILED. Retries are recursive, so an earlier attempt's finally block runs only
     * after the later attempts return.
     */
    final void downDiaFile(PushBean pushBean, String saveFilePath, String fileName) {

        requestTime++;

        HttpURLConnection con = null;
        InputStream in = null;
        FileOutputStream out = null;

        URL url;

        try {
            url = new URL("http://" + pushBean.getExtreUrl());
            con = (HttpURLConnection) url.openConnection();
            con.setReadTimeout(5000);
            con.setConnectTimeout(5000);
            con.setRequestProperty("Charset", "UTF-8");
            con.setRequestMethod("GET");

            Logger.error("PushReceiver", "con.getResponseCode() &&& " + con.getResponseCode());

            if (con.getResponseCode() == 200) {

                in = con.getInputStream();

                if (in != null) {
                    out = new FileOutputStream(createFile(saveFilePath, fileName));
                    byte[] b = new byte[1024];
                    int len;

                    while ((len = in.read(b)) != -1) {
                        out.write(b, 0, len);
                    }
                }

                Logger.error("PushReceiver", "下载完成");

                // The stream is closed here and again in finally; closing a FileOutputStream a
                // second time has no effect.
                if (null != out) {
                    out.flush();
                    out.close();
                }

                // UPDATING is posted only after the file is fully written and closed, so the unzip
                // step that follows reads a complete file.
                sendMsgUpdateUI(pushBean, UPDATING);

            } else {
                // Example: the first three failures recurse, and the fourth (requestTime 4) posts
                // DOWNFAILED to the handler.
                if (requestTime > 3) {
                    sendMsgUpdateUI(pushBean, DOWNFAILED);
                } else {
                    downDiaFile(pushBean, saveFilePath, fileName);
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
            if (requestTime > 3) {
                sendMsgUpdateUI(pushBean, DOWNFAILED);
            } else {
                downDiaFile(pushBean, saveFilePath, fileName);
            }
        } finally {
            if (null != out) {
                try {
                    out.close();
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
            if (null != in) {
                try {
                    in.close();
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
            if (null != con) {
                con.disconnect();
            }
        }
    }

    /**
     * Wraps the bean under "BEAN" so the handler can run the next step on its own thread. It is
     * called from uploadDiaFile and from the download thread.
     */
    private void sendMsgUpdateUI(PushBean item, int whatId) {
        Message msg = new Message();
        Bundle data = new Bundle();
        data.putSerializable("BEAN", item);
        msg.setData(data);
        msg.what = whatId;
        handler.sendMessage(msg);
    }

    /**
     * Creates only the parent directories; the FileOutputStream opened on the result creates or
     * truncates the file itself.
     */
    private File createFile(String path, String name) {
        File mediaStorageDir = new File(path);
        if (!mediaStorageDir.exists()) {
            mediaStorageDir.mkdirs();
        }
        return new File(path, name);
    }

    /**
     * Created during construction with the no-argument Handler constructor, so it runs on the main
     * thread where Android constructs services. Network reports and unzip start-up therefore never
     * run on the download thread.
     */
    private Handler handler = new Handler() {

        @Override
        public void handleMessage(Message msg) {
            Bundle data = msg.getData();
            PushBean item = (PushBean) data.getSerializable("BEAN");
            if (null != item) {
                switch (msg.what) {
                    case DOWNLOADING:
                        informServerDownLoadStatus("", jointJson(item, "", "DOWNLOADING"));
                        break;
                    case DOWNFAILED:
                        // Example: round 1 fails with downTime 1, which starts round 2, and round
                        // 2 starts round 3. When round 3 fails with downTime 3, the failure is
                        // reported instead.
                        if (downTime < 3) {
                            uploadDiaFile(item);
                        } else {
                            informServerDownLoadStatus(getResources().getString(R.string.updated_failed), jointJson(item, getResources().getString(R.string.upload_failed), "DOWNFAILED"));
                        }
                        break;
                    case UPDATING:
                        // The name is derived the same way as in uploadDiaFile, so unZipDiaFile
                        // opens the file that was just written.
                        String[] filename = item.getExtreUrl().split("/");

                        filename = filename[filename.length - 1].split("/");

                        String logName = filename[filename.length - 1];
                        // The bean's message title is passed as the expected MD5 digest of the
                        // archive.
                        unZipDiaFile(item, logName, item.getMsgTitle());
                        break;
                }
            }
        }

    };

    /**
     * Checks the downloaded archive against the expected digest. On a match it starts UnZipTask;
     * on a mismatch or any exception it reports UPDATEFAILED with a failure tip. A missing file is
     * created empty, so the digest is taken on an empty file instead of throwing.
     */
    final void unZipDiaFile(PushBean pushBean, String logName, String md5) {
        File diaFile = new File(fileSavePath, logName);
        try {
            if (!diaFile.exists()) {
                diaFile.createNewFile();
            }

            String digest = DigestUtils.fileDigest(diaFile.getAbsolutePath(), "md5");

            if (digest.equalsIgnoreCase(md5)) {
                Logger.error("PushReceiver", "开始解压文件");
                String srcPathString = StoragePaths.appDataRoot + "DownLoad/" + logName;
                // The target is the resource path plus the name before "_V", so "ABC_V2.1_x.zip"
                // unzips into a directory ending in "ABC/".
                String newPath = StoragePaths.getDiagnosticSysResPath() + logName.substring(0, logName.lastIndexOf("_V")) + "/";
                Logger.error("PushReceiver", "srcPathString +++ " + srcPathString + "newPath +++ " + newPath);
                // Unzipping goes through an AsyncTask so it does not block the main thread that
                // runs the handler.
                new UnZipTask(this, pushBean, srcPathString, newPath).execute(0);
            } else {
                informServerDownLoadStatus(getResources().getString(R.string.updated_failed), jointJson(pushBean, getResources().getString(R.string.updated_failed), "UPDATEFAILED"));
            }

        } catch (Exception e) {
            e.printStackTrace();
            informServerDownLoadStatus(getResources().getString(R.string.updated_failed), jointJson(pushBean, getResources().getString(R.string.updated_failed), "UPDATEFAILED"));
        }
    }

    /**
     * onPreExecute reports UPDATING on the main thread, doInBackground unzips on a background
     * thread, and onPostExecute reports UPDATEOK or UPDATEFAILED together with a tip for the UI.
     */
    class UnZipTask extends AsyncTask<Integer, Integer, Integer> {

        final UploadLogFileNameService service;

        /**
         * Written in doInBackground and read in onPostExecute; AsyncTask runs the two in that
         * order.
         */
        boolean unZipResult = false;
        String srcPathString, newPath;
        PushBean pushBean;

        public UnZipTask(UploadLogFileNameService serv, PushBean pushBean, String srcPathString, String newPath) {
            this.service = serv;
            this.pushBean = pushBean;
            this.srcPathString = srcPathString;
            this.newPath = newPath;
        }

        @Override
        protected Integer doInBackground(Integer... params) {
            unZipResult = FileUtils.unzipFileSafely(srcPathString, newPath);
            return null;
        }

        @Override
        protected void onPostExecute(Integer integer) {
            if (unZipResult) {
                informServerDownLoadStatus(service.getResources().getString(R.string.updated_success),
                        jointJson(pushBean, "", "UPDATEOK"));
            } else {
                informServerDownLoadStatus(service.getResources().getString(R.string.updated_failed),
                        jointJson(pushBean, service.getResources().getString(R.string.unZip_fail), "UPDATEFAILED"));
            }
        }

        @Override
        protected void onPreExecute() {
            super.onPreExecute();
            informServerDownLoadStatus("", jointJson(pushBean, "", "UPDATING"));
        }
    }

    /**
     * Posts the encoded status body to the softwareVersion address with a 30-second timeout. If
     * strTip is non-empty, a QUESTION_DEAL_TIP broadcast follows: on success it carries strTip,
     * and on either failure callback it carries the updated_failed text. An empty strTip sends no
     * broadcast.
     */
    final void informServerDownLoadStatus(final String strTip, String requestStatus) {
        final AsyncHttpClient client = new AsyncHttpClient();
        client.setTimeout(30 * 1000);

        // If building the entity throws, entity stays null and the post is still issued with it.
        StringEntity entity = null;
        try {
            entity = new StringEntity(requestStatus, "UTF-8");
        } catch (Exception e) {
            e.printStackTrace();
        }

        client.post(this, StoragePaths.softwareVersion, entity, "text/json",
                new JsonHttpResponseHandler(){

                    @Override
                    public void onSuccess(int statusCode, Header[] headers, JSONObject response) {
                        if (null != strTip && !"".equals(strTip)) {
                            Intent questionIntent = new Intent();
                            questionIntent.putExtra("message", strTip);
                            questionIntent.setAction("android.intent.action.QUESTION_DEAL_TIP");
                            sendBroadcast(questionIntent);
                        }
                    }

                    @Override
                    public void onFailure(int statusCode, Header[] headers, Throwable throwable, JSONObject errorResponse) {
                        if (null != strTip && !"".equals(strTip)) {
                            Intent questionIntent = new Intent();
                            questionIntent.putExtra("message", getResources().getString(R.string.updated_failed));
                            questionIntent.setAction("android.intent.action.QUESTION_DEAL_TIP");
                            sendBroadcast(questionIntent);
                        }
                    }

                    @Override
                    public void onFailure(int statusCode, Header[] headers, String responseString, Throwable throwable) {
                        if (null != strTip && !"".equals(strTip)) {
                            Intent questionIntent = new Intent();
                            questionIntent.putExtra("message", getResources().getString(R.string.updated_failed));
                            questionIntent.setAction("android.intent.action.QUESTION_DEAL_TIP");
                            sendBroadcast(questionIntent);
                        }
                    }

                    @Override
                    public void onCancel() {

                    }
                });
    }

    /**
     * Builds a YX_SM_UPDATE_NOTIFY request holding the current user's ID, the bean's content ID as
     * MSGID, the status as TYPE, extreUrl as FILE and strInfo as INFO. It returns the JSON
     * URL-encoded after a "JSON=" prefix.
     */
    final String jointJson(PushBean pushBean, String strInfo, String status) {
        DownFileJsonBean downFileJsonBean = new DownFileJsonBean();
        RequestInfo requestInfo = new RequestInfo();
        requestInfo.setSERVICE("YX_SM_UPDATE_NOTIFY");
        downFileJsonBean.setREQUESTINFO(requestInfo);
        UserInfo userInfo = new UserInfo();
        // StoragePaths.currentUser must be set before any status is reported.
        userInfo.setUSERID(StoragePaths.currentUser.getUSERID());
        downFileJsonBean.setUSERINFO(userInfo);
        FileStatus fileStatus = new FileStatus();
        fileStatus.setMSGID(pushBean.getContentID());
        fileStatus.setTYPE(status);
        fileStatus.setFILE(pushBean.getExtreUrl());
        fileStatus.setINFO(strInfo);
        downFileJsonBean.setFILESTATUS(fileStatus);

        String jointJson = JsonUtils.toJson(downFileJsonBean);

        Logger.error("PushReceiver", jointJson);

        return "JSON=" + URLEncoder.encode(jointJson);
    }

    /**
     * Lists the log files to report only when the network type is 1; in every other case it
     * returns null, so FILEINFO is serialized without entries.
     */
    private List<FILE> getLogFilesList() {
        List<FILE> sendLogFileList = null;
        if(NetworkUtils.getNetworkType(this) == 1){

            File file = new File(StoragePaths.logDir);
            if (!file.exists()) {
                file.mkdirs();
            }

            try {
                sendLogFileList = SocketOption.getInstances().getSendLogFileList(StoragePaths.logDir);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }

        return sendLogFileList;
    }

    /**
     * Builds a YX_SM_UPLOAD_LOG_LIST request with the current user's ID and the log file list,
     * encoded the same way as jointJson.
     */
    private String requestJson() {
        LogFileListJsonBean logFileListJsonBean = new LogFileListJsonBean();
        RequestInfo requestInfo = new RequestInfo();
        requestInfo.setSERVICE("YX_SM_UPLOAD_LOG_LIST");
        logFileListJsonBean.setREQUESTINFO(requestInfo);
        UserInfo userInfo = new UserInfo();
        userInfo.setUSERID(StoragePaths.currentUser.getUSERID());
        logFileListJsonBean.setUSERINFO(userInfo);
        logFileListJsonBean.setFILEINFO(getLogFilesList());

        String jointJson = JsonUtils.toJson(logFileListJsonBean);

        Logger.error("PushReceiver", jointJson);

        return "JSON=" + URLEncoder.encode(jointJson);
    }

    /**
     * Posts the log file list and ignores the outcome, because every callback is empty.
     */
    private void uploadLogFilesName(String requestStatus) {

        final AsyncHttpClient client = new AsyncHttpClient();
        client.setTimeout(30 * 1000);

        StringEntity entity = null;
        try {
            entity = new StringEntity(requestStatus, "UTF-8");
        } catch (Exception e) {
            e.printStackTrace();
        }

        client.post(this, StoragePaths.softwareVersion, entity, "text/json",
                new JsonHttpResponseHandler(){

                    @Override
                    public void onSuccess(int statusCode, Header[] headers, JSONObject response) {

                    }

                    @Override
                    public void onFailure(int statusCode, Header[] headers, Throwable throwable, JSONObject errorResponse) {

                    }

                    @Override
                    public void onFailure(int statusCode, Header[] headers, String responseString, Throwable throwable) {

                    }

                    @Override
                    public void onCancel() {

                    }
                });
    }


}
