/*
 * Downloads an update APK on a background thread and then hands it to the system installer. run()
 * needs mounted external storage, POSTs a JSON request naming mVersion to the address in
 * StoragePaths.softwareVersion, and streams the reply into download/<version>_ATS.apk under
 * StoragePaths.externalStorageRoot. Progress goes to the caller's Handler as what=1 messages, with
 * bytes read in arg1 and the content length in arg2. The version and the handler must be set
 * before start(). setCancelUpdate(true) from another thread ends the loop after the current chunk,
 * and a finished download calls installAPK, which ends the whole process.
 */
package com.yx.corelib.upgrade;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Environment;
import android.os.Handler;
import android.os.Message;

import com.yx.corelib.util.Logger;
import com.yx.corelib.util.StoragePaths;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.PrintWriter;
import java.net.HttpURLConnection;
import java.net.MalformedURLException;
import java.net.URL;

import org.json.JSONException;
import org.json.JSONObject;

//复制服务器端的文件
public class downloadApkThread extends Thread {
    private static final String TAG = "downloadApkThread";
    private String mVersion;
    private Context mContext;
    private String fileSavePath;
    private Handler activityHandler;
    /**
     * Volatile so that a cancel set on the UI thread is seen by the download loop without other
     * locking.
     */
    private volatile boolean cancelUpdate = false;

    public downloadApkThread(Context context) {
        this.mContext = context;
    }

    @Override
    public void run() {
        try {
            if (Environment.getExternalStorageState().equals(
                    Environment.MEDIA_MOUNTED)) {
                String wjm = StoragePaths.externalStorageRoot + "/";
                // Computed here on every run, so a value given through setFileSavePath before
                // start() is replaced.
                fileSavePath = wjm + "download";
                URL url = new URL(StoragePaths.softwareVersion);

                HttpURLConnection conn = (HttpURLConnection) url.openConnection();
                conn.setRequestProperty("accept", "*/*");
                conn.setRequestProperty("connection", "Keep-Alive");
                conn.setRequestProperty("user-agent",
                        "Mozilla/4.0 (compatible; MSIE 6.0; Windows NT 5.1;SV1)");
                // With output enabled, getOutputStream turns the request into a POST, and the JSON
                // text below becomes its form body.
                conn.setDoOutput(true);
                conn.setDoInput(true);

                PrintWriter out = new PrintWriter(conn.getOutputStream());
                // 发送表单数据
                try {
                    JSONObject requestInfo = new JSONObject();
                    requestInfo.put("CLIENT", StoragePaths.searchPath);
                    requestInfo.put("SERVICE", "YX_SM_DOWN_LOAD_FILE");

                    JSONObject info = new JSONObject();
                    info.put("TYPE", "CLIENT_VERSION");
                    info.put("VERSION", mVersion);

                    JSONObject query = new JSONObject();
                    query.put("REQUESTINFO", requestInfo);
                    query.put("DOWNLOADINFO", info);

                    // Sent as a single form field, e.g.
                    // JSON={"REQUESTINFO":{"CLIENT":...,"SERVICE":"YX_SM_DOWN_LOAD_FILE"},"DOWNLOADINFO":{"TYPE":"CLIENT_VERSION","VERSION":...}};
                    // JSONObject sets the key order, so it is not fixed.
                    String postStr = "JSON=" + query.toString();
                    Logger.debug(TAG, postStr);
                    out.print(postStr);
                    out.flush();
                } catch (JSONException e) {
                    e.printStackTrace();
                }
                // This is -1 when the server sends no Content-Length, and that -1 is then passed
                // as arg2 in every progress message.
                int length = conn.getContentLength();
                // Reading the response completes the request; a failing HTTP status shows up as an
                // IOException, caught at the bottom of run.
                InputStream is = conn.getInputStream();

                File file = new File(fileSavePath);
                if (!file.exists()) {
                    file.mkdir();
                }
                File apkFile = new File(fileSavePath, mVersion + "_ATS.apk");
                FileOutputStream fos = null;
                try {
                fos = new FileOutputStream(apkFile);
                int count = 0;
                // 缓存
                byte buf[] = new byte[10240];
                // 写入到文件中
                do {
                    int numread = is.read(buf);
                    // At end of stream read returns -1, so count drops by one on the last pass. A
                    // 20480-byte file read in two full chunks reports 10240, 20480, then 20479 of
                    // 20480, which is why a final message sets arg1 to length.
                    count += numread;
                    // 更新进度条
                    Message msg = new Message();
                    msg.what = 1;
                    msg.arg1 = count;
                    msg.arg2 = length;
                    // activityHandler must already be set; a null handler throws
                    // NullPointerException, which no catch here handles, so the thread ends.
                    activityHandler.sendMessage(msg);

                    if (numread <= 0) {
                        // 下载完成
                        Logger.debug(TAG, "download complete count:" + count + " length:" + length);
                        //确保进度条完成
                        Message msg2 = new Message();
                        msg2.what = 1;
                        msg2.arg1 = length;
                        msg2.arg2 = length;
                        activityHandler.sendMessage(msg2);

                        try {
                            Thread.sleep(1000);
                        } catch (InterruptedException e) {
                            e.printStackTrace();
                        }
                        // 安装文件
                        installAPK();
                        // installAPK ends the process once it launches the installer, so this
                        // break and the finally block run only when the APK file is missing.
                        break;
                    }
                    // 写入文件
                    fos.write(buf, 0, numread);
                } while (!cancelUpdate);// 点击取消就停止下载.
                } finally {
                    // Reached on cancel and on an IOException in the loop, closing the file, the
                    // response stream and the connection.
                    if (fos != null) {
                        fos.close();
                    }
                    is.close();
                    conn.disconnect();
                }
            }
        } catch (MalformedURLException e) {
            e.printStackTrace();

        } catch (IOException e) {
            e.printStackTrace();
        }

    }

    // 安装apk
    private void installAPK() {
        // Rebuilds the same path as run(), so fileSavePath and mVersion must not change after the
        // download starts.
        Logger.debug(TAG, "installAPK");
        File apkFile = new File(fileSavePath, mVersion + "_ATS.apk");
        if (!apkFile.exists()) {
            return;
        }
        // 通过Intent安装APK文件
        Intent mIntent = new Intent(Intent.ACTION_VIEW);
        System.out.println("filepath=" + apkFile.toString() + "  " + apkFile.getPath());
        // Needed because mContext need not be an Activity, and starting an activity from any other
        // context requires a new task.
        mIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        mIntent.setDataAndType(Uri.parse("file://" + apkFile.toString()),
                "application/vnd.android.package-archive");
        mContext.startActivity(mIntent);
        // Ends this app's process right after the installer is launched.
        android.os.Process.killProcess(android.os.Process.myPid());
    }

    public Handler getActivityHandler() {
        return activityHandler;
    }

    public String getFileSavePath() {
        return fileSavePath;
    }

    public String getmVersion() {
        return mVersion;
    }

    public boolean isCancelUpdate() {
        return cancelUpdate;
    }

    public void setActivityHandler(Handler activityHandler) {
        this.activityHandler = activityHandler;
    }

    /**
     * Setting this to true stops the download after the chunk being written.
     */
    public void setCancelUpdate(boolean cancelUpdate) {
        this.cancelUpdate = cancelUpdate;
    }

    public void setFileSavePath(String fileSavePath) {
        this.fileSavePath = fileSavePath;
    }

    /**
     * Used both in the request body and in the file name, e.g. "1.2" gives 1.2_ATS.apk; if it is
     * never set, it appears as "null".
     */
    public void setmVersion(String mVersion) {
        this.mVersion = mVersion;
    }

}
