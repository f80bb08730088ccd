/*
 * Started service that sends diagnostic logs to the server. A Timer created in onCreate and
 * cancelled in onDestroy runs UpdateLogger, which starts SocketOption's send/receive thread when
 * there are files to send and auto upload is enabled. Each start command also schedules a GPS
 * locator to start a minute later, can close the operation log file, and uploads a "|"-separated
 * list of named files. That upload reports through a callback that only logs.
 */
package com.yx.uilib.log;

import android.app.Service;
import android.content.Intent;
import android.os.Handler;
import android.os.IBinder;

import com.yx.corelib.log.DiagnosisLogger;
import com.yx.corelib.log.LogUploadCallBack;
import com.yx.corelib.log.SocketOption;
import com.yx.corelib.model.SendMsgBean;
import com.yx.corelib.util.GpsLocator;
import com.yx.corelib.util.Logger;
import com.yx.corelib.util.NetworkUtils;
import com.yx.corelib.util.StoragePaths;

import java.io.File;
import java.util.ArrayList;
import java.util.List;
import java.util.Timer;
import java.util.TimerTask;

public class UploadLogService extends Service {

    /**
     * Set by startUplaodLogTask in onCreate and cancelled in onDestroy, which stops further
     * periodic uploads.
     */
    public Timer uplaodLogTimer;

    /**
     * Upload callback whose events are only logged; progress and position reports are ignored.
     */
    public class MyUploadLogCallBack implements LogUploadCallBack {

        final UploadLogService service;

        public MyUploadLogCallBack(UploadLogService serv) {
            this.service = serv;
        }

        @Override
        public void onUploadLogSuccess() {
            Logger.error("PushReceiver", "onUploadLogSuccess");
        }

        @Override
        public void onSocketException() {
            Logger.error("PushReceiver", "onSocketException");
        }

        @Override
        public void onUploadCRC() {
            Logger.error("PushReceiver", "onUploadCRC");
        }

        @Override
        public void onUploadProgress(int precent) {

        }

        @Override
        public void onUploadPosition(int downLoadPosition) {

        }

    }

    Handler handler = new Handler();
    Runnable runnable = new Runnable() {

        @Override
        public void run() {
            try {
                getUserPositon();
                Logger.info("devuser", "开启定位功能");
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    };

    final void getUserPositon() {
        GpsLocator locator = new GpsLocator(getApplicationContext(), getContentResolver());
        locator.start(getApplicationContext());
    }

    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }

    @Override
    public void onCreate() {
        super.onCreate();
        startUplaodLogTask();
    }

    @Override
    public void onDestroy() {
        if (uplaodLogTimer != null) {
            uplaodLogTimer.cancel();
        }
        super.onDestroy();
    }

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {

        // Posted on every start command, so repeated starts queue one run each, and each run
        // starts a new GpsLocator.
        handler.postDelayed(runnable, 60 * 1000);

        if (intent != null) {

            String stopLogString = intent.getStringExtra("STOPLOG");
            String fileUrlString = intent.getStringExtra("FILESURL");

            if ("stoplog".equals(stopLogString)) {
                DiagnosisLogger.closeOPFileUse();
            }
            if (fileUrlString != null && !"".equals(fileUrlString)) {
                // The escape is needed because split takes a regex and "|" alone means
                // alternation; "a.log|b.log" gives two names.
                UploadLogFiles(fileUrlString.split("\\|"));
            }
        }

        // START_STICKY lets the system restart the service with a null intent, which is why the
        // intent is null-checked above.
        return START_STICKY;
    }




    private void startUplaodLogTask() {
        uplaodLogTimer = new Timer();
        TimerTask task = new TimerTask() {

            @Override
            public void run() {
                UpdateLogger();
            }
        };

        // The first run comes 4000 ms after creation and later runs every 1 800 000 ms (30
        // minutes), on the Timer's own thread.
        uplaodLogTimer.schedule(task, 1000 * 4, 1000 * 60 * 30);
    }

    public void UpdateLogger() {

        // Network types 1 and 9 are both accepted here, while UploadLogFiles accepts only type 1.
        if ((NetworkUtils.getNetworkType(this) == 1) || (NetworkUtils.getNetworkType(this) == 9)) {
            File file = new File(StoragePaths.logDir);
            if (!file.exists()) {
                file.mkdirs();
            }

            List<SendMsgBean> sendFileList = null;
            try {
                sendFileList = SocketOption.getInstances().getSendFileList(StoragePaths.logDir);
            } catch (Exception e) {
                e.printStackTrace();
            }

            if (sendFileList != null && sendFileList.size() > 0) {
                if (SocketOption.getInstances().getisAutoUploadLog()) {
                    SocketOption.getInstances().openSendRecvThread();
                }
            }

        }
    }

    @SuppressWarnings("rawtypes")
    public void UploadLogFiles(String[] fileNames) {

        if (NetworkUtils.getNetworkType(this) == 1) {

            File file = new File(StoragePaths.logDir);
            if (!file.exists()) {
                file.mkdirs();
            }

            if (fileNames != null && fileNames.length > 0) {

                List<SendMsgBean> assignFilesList = null;
                try {
                    // If the lookup throws, nothing is uploaded. The raw cast below requires the
                    // returned list to be an ArrayList.
                    assignFilesList = SocketOption.getInstances().getassignFileList(fileNames, StoragePaths.logDir);
                } catch (Exception e) {
                    e.printStackTrace();
                    return;
                }

                MyUploadLogCallBack myUploadLogCallBack = new MyUploadLogCallBack(
                        UploadLogService.this);
                SocketOption.getInstances().openSendLogThreadWithCallBack(myUploadLogCallBack,
                        (ArrayList) assignFilesList);
            }
        }
    }
}
