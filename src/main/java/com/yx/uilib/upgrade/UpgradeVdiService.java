/*
 * Bound service that downloads an update file over HTTP on a worker thread, checks its MD5 against
 * an expected value and reports progress and outcome to a Handler. A client binds, gets the
 * service through VdiBinder.getService, sets the handler, expected MD5 and server version, then
 * calls startDownLoadVdi. The thread posts a JSON request, streams the reply into a file under the
 * app data root's DeviceUpdate folder and sends messages as it goes. The cancelUpdate flag, set by
 * onDestroy, stops the copy loop between chunks.
 */
package com.yx.uilib.upgrade;

import android.app.Service;
import android.content.Intent;
import android.os.Binder;
import android.os.Environment;
import android.os.Handler;
import android.os.IBinder;
import android.os.Message;
import android.widget.Toast;

import com.yx.corelib.util.DigestUtils;
import com.yx.corelib.util.Logger;
import com.yx.corelib.util.StoragePaths;
import com.yx.uilib.R;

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

public class UpgradeVdiService extends Service {
    private static final String TAG = "UpgradeVdiService";
    /**
     * Volatile so the worker thread sees a write made on the main thread; it is checked once per
     * chunk, so a cancel takes effect only after the current blocking read returns.
     */
    public volatile boolean cancelUpdate = false;
    /**
     * Must be set before startDownLoadVdi, since the worker thread sends every message through it
     * directly.
     */
    Handler activityHandler;
    String fileSavePath;
    String mVersion;
    /**
     * Expected checksum, compared case-insensitively with the computed hex digest of the
     * downloaded file.
     */
    String md5Code;

    public Handler getActivityHandler() {
        return activityHandler;
    }

    public String getMd5Code() {
        return md5Code;
    }

    @Override
    public IBinder onBind(Intent intent) {
        Logger.debug(TAG, "onBind");
        // Returns the service object itself through the binder, which only works for clients in
        // the same process.
        return new VdiBinder();
    }

    @Override
    public void onCreate() {
        super.onCreate();
        Logger.debug(TAG, "onCreate");
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        Logger.debug(TAG, "onDestroy");
        // Ends the download loop at its next check rather than interrupting a read in progress.
        cancelUpdate = true;
    }

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        Logger.debug(TAG, "onStartCommand");
        return super.onStartCommand(intent, flags, startId);
    }

    public void setActivityHandler(Handler mHandler) {
        this.activityHandler = mHandler;
    }

    public void setMd5Code(String code) {
        this.md5Code = code;
    }

    public void setServerVersion(String string) {
        this.mVersion = string;
    }

    public void startDownLoadVdi() {
        // Each call starts a new thread, which reads mVersion, md5Code and activityHandler when it
        // runs, so set those first.
        new downloadVdiThread().start();
    }

    public class VdiBinder extends Binder {

        public UpgradeVdiService getService() {
            return UpgradeVdiService.this;
        }
    }

    public class downloadVdiThread extends Thread {

        @Override
        public void run() {
            super.run();
            try {
                // When storage is not mounted the thread ends without sending any message.
                if (Environment.getExternalStorageState().equals(
                        Environment.MEDIA_MOUNTED)) {
                    String sdpath = StoragePaths.appDataRoot + "/";
                    fileSavePath = sdpath + "DeviceUpdate";
                    URL url = new URL(StoragePaths.softwareVersion);
                    HttpURLConnection conn = (HttpURLConnection) url
                            .openConnection();
                    conn.setRequestProperty("accept", "*/*");
                    conn.setRequestProperty("connection", "Keep-Alive");
                    conn.setRequestProperty("user-agent",
                            "Mozilla/4.0 (compatible; MSIE 6.0; Windows NT 5.1;SV1)");

                    // Enabling output makes HttpURLConnection send a POST, carrying the request
                    // body written below.
                    conn.setDoOutput(true);
                    conn.setDoInput(true);

                    PrintWriter pw = new PrintWriter(conn.getOutputStream());
                    try {
                        JSONObject JSON = new JSONObject();
                        JSONObject REQUESTINFO = new JSONObject();
                        REQUESTINFO.put("CLIENT", StoragePaths.searchPath);
                        REQUESTINFO.put("SERVICE", "YX_SM_DOWN_LOAD_FILE");
                        JSONObject USERINFO = new JSONObject();
                        if (StoragePaths.currentUser == null) {
                            // This thread has no Looper: the toast is shown on the activity's
                            // main-thread handler, and nothing is downloaded.
                            activityHandler.post(new Runnable() {
                                @Override
                                public void run() {
                                    Toast.makeText(UpgradeVdiService.this, UpgradeVdiService.this.getResources().getString(R.string.user_no_load), Toast.LENGTH_SHORT).show();
                                }
                            });
                            return;
                        }
                        USERINFO.put("USERID", StoragePaths.currentUser.getUSERID());
                        JSONObject DOWNLOADINFO = new JSONObject();
                        DOWNLOADINFO.put("TYPE", "VDI_PROGRAM_VERSION");
                        DOWNLOADINFO.put("VERSION", mVersion);

                        JSON.put("REQUESTINFO", REQUESTINFO);
                        JSON.put("USERINFO", USERINFO);
                        JSON.put("DOWNLOADINFO", DOWNLOADINFO);
                        // The body is one form-style field holding unencoded JSON, for example
                        // JSON={"REQUESTINFO":{...},"USERINFO":{...},"DOWNLOADINFO":{...}}.
                        String param = "JSON=" + JSON.toString();
                        Logger.debug("UpgradeVdiService", param);
                        pw.print(param);
                        pw.flush();
                    } catch (JSONException e3) {
                        e3.printStackTrace();
                    }

                    // This is -1 when the server sends no Content-Length, and that value is passed
                    // to the handler unchanged as arg2.
                    int length = conn.getContentLength();
                    InputStream is = conn.getInputStream();
                    File file = new File(fileSavePath);
                    if (!file.exists()) {
                        file.mkdir();
                    }
                    // For version 2.1 the file is DeviceUpdate/2.1_update.bin; FileOutputStream
                    // overwrites an earlier download of the same version.
                    File ApkFile = new File(fileSavePath, mVersion + "_update.bin");
                    FileOutputStream fos = new FileOutputStream(ApkFile);
                    int count = 0;
                    byte buf[] = new byte[1024];
                    String MD5 = null;
                    // Handler messages: 1 = progress, 2 = checksum matches, 3 = checksum mismatch or download error
                    do {
                        // A return of -1 marks end of stream; by then every chunk has been
                        // written, so the digest covers the whole file.
                        int numread = is.read(buf);
                        count += numread;
                        if (numread == -1) {
                            try {
                                MD5 = DigestUtils.fileDigest(ApkFile.toString(), "md5");
                            } catch (Exception e) {
                                e.printStackTrace();
                            }

                            // The outcome is reported only once the whole stream has been read; a
                            // cancelled download sends neither 2 nor 3.
                            if (MD5.equalsIgnoreCase(md5Code)) {
                                Message msg4 = Message.obtain();
                                msg4.what = 2;
                                activityHandler.sendMessage(msg4);
                                Logger.debug("UpgradeVdiService", "download complete,validate success");
                            } else {
                                Message msg5 = Message.obtain();
                                msg5.what = 3;
                                activityHandler.sendMessage(msg5);
                                Logger.debug("UpgradeVdiService", "download complete,validate fail");
                            }

                            break;
                        }
                        // Progress goes out before the chunk is written; arg1 is the running byte
                        // total, so after three full 1024-byte reads it is 3072.
                        Message msg2 = new Message();
                        msg2.what = 1;
                        msg2.arg1 = count;
                        msg2.arg2 = length;
                        activityHandler.sendMessage(msg2);
                        fos.write(buf, 0, numread);
                    } while (!cancelUpdate);

                    // Reached after end of stream or after a cancel, closing the file and the
                    // response stream.
                    fos.close();
                    is.close();
                }
            } catch (MalformedURLException e) {
                // A bad URL is only logged, so the handler receives no message in that case.
                e.printStackTrace();
            } catch (IOException e) {
                e.printStackTrace();
                // A failed download is reported like a failed check (3), so the user can
                // download again or cancel.
                activityHandler.sendEmptyMessage(3);
            }
        }
    }

}
