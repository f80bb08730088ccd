/*
 * Android service that owns the link to the VDI device, over either Bluetooth or a D2xx USB serial
 * device, and moves bytes between it and callers. Callers write with send, which clears both
 * receive pools and writes through whichever transport connectType selects. The Bluetooth transfer
 * thread or USB read thread pushes incoming bytes back through the listener callbacks into the two
 * CDataPool buffers, and recv and recvAll poll those buffers. Every connection change goes through
 * notifyConnectStausChange, which records the status in the application and then either reads the
 * device identity after a delay or clears it. Diagnosis events become Handler messages on a
 * dedicated looper thread that encrypts and writes log lines, while Timer tasks upload logs and
 * DTC data and rotate log files.
 */
package com.yx.corelib.communication;

import android.app.Service;
import android.bluetooth.BluetoothAdapter;
import android.bluetooth.BluetoothDevice;
import android.bluetooth.BluetoothSocket;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.net.ConnectivityManager;
import android.os.Binder;
import android.os.Handler;
import android.os.IBinder;
import android.os.Looper;
import android.os.Message;
import android.text.TextUtils;
import android.util.Log;
import android.widget.Toast;

import com.yx.corelib.BaseApplication;
import com.yx.corelib.R;
import com.yx.corelib.util.CodecUtil;
import com.yx.corelib.util.DesCipher;
import com.yx.corelib.util.DeviceInfo;
import com.yx.corelib.util.EventJson;
import com.yx.corelib.util.FileUtils;
import com.yx.corelib.util.Logger;
import com.yx.corelib.util.NetworkUtils;
import com.yx.corelib.util.ParseUtils;
import com.yx.corelib.util.StoragePaths;
import com.yx.corelib.callback.ConnectBluetoothCallback;
import com.yx.corelib.callback.UpdateRealTimeListener;
import com.yx.corelib.communication.bluetooth.BluetoothAutoConnectThread;
import com.yx.corelib.communication.bluetooth.BluetoothConnectThread;
import com.yx.corelib.communication.bluetooth.BluetoothDataListener;
import com.yx.corelib.communication.bluetooth.BluetoothDataTransferThread;
import com.yx.corelib.communication.bluetooth.BluetoothSocketListener;
import com.yx.corelib.communication.usb.FtdiUsbReadListener;
import com.yx.corelib.communication.usb.FtdiUsbReadThread;
import com.yx.corelib.communication.vdi.ReadVdiInfo;
import com.yx.corelib.communication.vdi.VdiInfo;
import com.yx.corelib.core.ProtocolIdleThread;
import com.yx.corelib.core.VdiUpdateListener;
import com.yx.corelib.core.ProgressTipListener;
import com.yx.corelib.core.TaskExecutor;
import com.yx.corelib.dao.SqliteDecodeUtils;
import com.yx.corelib.ftdi.D2xxManager;
import com.yx.corelib.ftdi.FT_Device;
import com.yx.corelib.log.DiagnosisLogger;
import com.yx.corelib.log.SocketOption;
import com.yx.corelib.model.SendMsgBean;
import com.yx.corelib.remote.RemoteMessage;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.io.UnsupportedEncodingException;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.Timer;

import org.apache.http.HttpEntity;
import org.apache.http.HttpResponse;
import org.apache.http.client.HttpClient;
import org.apache.http.client.methods.HttpPost;
import org.apache.http.entity.StringEntity;
import org.apache.http.impl.client.DefaultHttpClient;
import org.apache.http.message.BasicHeader;
import org.apache.http.protocol.HTTP;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Description：数据交换服务，服务端
 */
public class DataService extends Service implements BluetoothDataListener, BluetoothSocketListener, FtdiUsbReadListener {

    /**
     * Log tag shared with the helper classes in this package, such as the auto-connect callback.
     */
    public static String TAG = DataService.class.getSimpleName();
    /*btService ftdi usb*/
    private BaseApplication mApplication;
    /**
     * Open USB device handle, or null when none is open; the handle object itself is the lock used
     * when it is closed or replaced.
     */
    private FT_Device ftDev = null;
    /**
     * Index of the USB device currently open, -1 when none; connectFtdiUsb skips the open when
     * asked for the same index again, and disconnectFunction resets it so the next open goes
     * through.
     */
    private int currentIndex = -1;
    private FtdiUsbReadThread ftdiUsbReadThread;
    private D2xxManager ftdid2xx;
    private Context mainSetUsbContext;
    /**
     * Values stored in connectType; send writes over Bluetooth only for CONNECT_TYPE_BLUETOOTH and
     * hands every other value to the USB read thread.
     */
    public static int CONNECT_TYPE_USB = 0;
    public static int CONNECT_TYPE_BLUETOOTH = 1;
    public static int CONNECT_TYPE_NONE = 3;

    /*btService  bt*/
    private BluetoothAdapter mBluetoothAdapter;
    private BluetoothDevice mBluetoothDevice;
    private boolean bConnect = false;
    /**
     * Receive pool filled by the action-1 data callbacks and drained by recv; send clears it
     * before each write so a reply left from an earlier command cannot answer the next one.
     */
    private CDataPool dataBuffer;
    /**
     * Second receive pool, filled by bluetoothDataAll and usbFtdiDataAll and drained by recvAll;
     * always cleared together with dataBuffer.
     */
    private CDataPool dataBufferAll;
    private BluetoothConnectThread bluetoothConnectThread;
    public static final int CONNECT_FAIL = 0;
    public static final int CONNECT_OK = 1;
    private Handler handler;
    /**
     * Starts as Bluetooth; connectFtdiUsb switches it to USB and both Bluetooth connect paths
     * switch it back.
     */
    private int connectType = CONNECT_TYPE_BLUETOOTH;
    /**
     * Set from the data thread through setReceiveTimeOut; recv and recvAll reset it at entry and
     * stop waiting once it turns true.
     */
    private boolean isTimeOut = false;
    ConnectBluetoothCallback mConnetBtCallback = null;
    private final static String APPLICATION_JSON = "application/json";
    private final static String CONTENT_TYPE_TEXT_JSON = "text/json";
    /**
     * Last USB-insert state delivered through onStartCommand; while true, Bluetooth auto-connect
     * is not started.
     */
    private Boolean mIsUsbInserted = false;
    private Boolean mIsInMainSetBtActivity = false;
    private BtAutoConnectCallback mBtAutoCallback = new BtAutoConnectCallbackImpl(this);
    /**
     * Auto-connect attempt in flight, or null; cleared by cancelAutoConnectThread and by both
     * outcomes in BtAutoConnectCallbackImpl, so a finished attempt is not cancelled again.
     */
    BluetoothAutoConnectThread mAutoThread = null;
    /**
     * Created during field initialization, so its Runnables run on the looper of the thread that
     * constructs the service.
     */
    private Handler msyncHandler = new SyncHandler();
    //是否正在进行诊断
    private boolean mInDiagnosis = false;
    private VdiUpdateListener onUpdateVDIListener;
    public UpdateRealTimeListener updateRealTimeListener;
    private ProgressTipListener mProgressUpdateListener;
    /**
     * Index values that updateUI treats as progress text and progress number; any other index goes
     * to the real-time listener.
     */
    private final static int VDI_UPDATE_TIP = 0;
    private final static int VDI_UPDATE_PROGRESS = 1;
    /**
     * Each Timer runs its tasks on its own background thread; cancleTimer cancels and clears all
     * three.
     */
    public Timer dtcCmpTimer;
    public Timer uplaodLogTimer;
    public Timer changeLogStateTimer;
    /**
     * Static so the log thread can publish it; it is null until that thread creates it and after
     * quitDiagnosisLog, and every sender checks for null and drops its message in that case.
     */
    public static DiagnosisLogHandler diagnosisLogHandler;
    ReadVdiInfo mReadVdiInfo;
    /**
     * Created lazily by getIdleThread and dropped when SetIdleThreadState stops it.
     */
    public static ProtocolIdleThread idelthread;
    /**
     * Socket of the current Bluetooth link, set on either connect path and closed by disConn or by
     * a failed auto-connect.
     */
    BluetoothSocket mmSocket;
    /**
     * Connection status (2 or 3) that checkVdiInfo records before scheduling the identity read;
     * handleReadVdiInfo later copies it into StoragePaths.pendingIndex and checks it for 2 to
     * report Bluetooth success.
     */
    int type;

    @Override
    public void onCreate() {
        super.onCreate();
        Logger.info(TAG, "DataService onCreate");
        // The cast requires the app's Application class to be BaseApplication; the service
        // registers itself there so other code can reach it.
        mApplication = (BaseApplication) getApplicationContext();
        mApplication.setDataService(this);
        /*btService init*/
        mBluetoothAdapter = BluetoothAdapter.getDefaultAdapter();
        // With no adapter the service keeps running with mBluetoothAdapter null;
        // startBlueToothAutoConnect checks for that before touching it.
        if (mBluetoothAdapter == null) {
            Toast.makeText(this, R.string.no_support_bluetooth, Toast.LENGTH_SHORT).show();
        }
        dataBuffer = new CDataPool();
        dataBufferAll = new CDataPool();

        mReadVdiInfo = new ReadVdiInfo(this);
    }

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        Logger.info(TAG, "执行到这里.....");
        if (intent != null) {
            Logger.info(TAG, "DataService onStartCommand intent:" + intent.getAction());
            String action = intent.getAction();
            // Only this action carries a USB state; the usb_insert extra defaults to false, which
            // runs the removal path.
            if (action != null && action.equals("android.action.usbinsert")) {
                boolean isUsbInsert = intent.getBooleanExtra("usb_insert", false);
                setmIsUsbInserted(isUsbInsert);
            }
        }
        // START_NOT_STICKY: if the process is killed, the system does not recreate the service
        // until something starts it again.
        return Service.START_NOT_STICKY;
    }

    @Override
    public void onStart(Intent intent, int startId) {
        super.onStart(intent, startId);
        Logger.info(TAG, "DataService onStart");
    }

    @Override
    public IBinder onBind(Intent arg0) {
        Logger.info(TAG, "DataService onBind");
        // Each bind returns a new LocalBinder that hands back this same instance, so clients must
        // run in the same process.
        return new LocalBinder(this);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        Logger.info(TAG, "DataService onDestory");
        // Tears down the Bluetooth link first, then stops the periodic timers, then quits the log
        // looper thread.
        disConn();
        cancleTimer();
        quitDiagnosisLog();
    }

    /**
     * 断开连接
     */
    public void disConn() {
        // The connect thread is cancelled but its reference kept; the data thread is cancelled and
        // cleared so send stops writing to it.
        if (bluetoothConnectThread != null) {
            bluetoothConnectThread.cancel();
        }
        if (mBluetoothDataThread != null) {
            mBluetoothDataThread.cancel();
            mBluetoothDataThread = null;
        }
        // mmSocket is cleared only when close succeeds; on IOException the old reference stays.
        if (mmSocket != null) {
            try {
                Logger.debug(TAG, "close bt socket");
                mmSocket.close();
                mmSocket = null;
            } catch (IOException e) {
                e.printStackTrace();
            }
        }
        bConnect = false;
    }

    /**********************************************************************
     * @Name:            disconnBlueConnection
     * @Description:     断开蓝牙连接
     **********************************************************************/
    public void disconnBlueConnection() {
        disConn();
        cancelAutoConnectThread();
    }

    /**
     * 连接数据线
     */
    private void connectUsbDevice() {
        // If the manager cannot be obtained, null is passed on and connectFtdiUsb logs and returns
        // without opening anything.
        D2xxManager mmUsbHost = null;
        try {
            mmUsbHost = D2xxManager.getInstance(this);
        } catch (D2xxManager.D2xxException e1) {
            e1.printStackTrace();
        }
        if (mmUsbHost != null) {
            SetupD2xxLibrary(mmUsbHost);
        }
        connectFtdiUsb(mmUsbHost, this, 0);
    }

    private void cancleTimer() {
        if (dtcCmpTimer != null) {
            dtcCmpTimer.cancel();
            dtcCmpTimer = null;
        }
        if (uplaodLogTimer != null) {
            uplaodLogTimer.cancel();
            uplaodLogTimer = null;
        }
        if (changeLogStateTimer != null) {
            changeLogStateTimer.cancel();
            changeLogStateTimer = null;
        }
    }


    /**********************************************************************
     * @Name:            getConnectBtAddress
     * @Description:     读取保存的蓝牙地址
     * @Return:          String
     **********************************************************************/
    private String getConnectBtAddress() {
        // Returns null until saveConnectBtAddress has stored an address, which makes
        // getSavedBtDevice return null and skips auto-connect.
        SharedPreferences sp = getSharedPreferences("btaddress", Context.MODE_PRIVATE);
        String result = sp.getString("address", null);
        return result;
    }

    /**
     * Runs on the sync handler's looper about 2 s after a connect status of 2 or 3. A read status
     * of 1 only sets retryCount to 1 and broadcasts. Otherwise the identity fields are copied only
     * when SN, chip id and version are all non-empty, and the Bluetooth success callback still
     * fires for type 2 even when they are not.
     */
    final void handleReadVdiInfo(VdiInfo vdiInfo) {
        StoragePaths.retryCount = 0;
        if (vdiInfo.getStatus() == 1) {
            StoragePaths.retryCount = 1;
            sendVdiUpdateBroadcast();
        } else {
            String sn = vdiInfo.getSn();
            String chipId = vdiInfo.getChip();
            String xApp = vdiInfo.getVdiVersion();
            String xboot = vdiInfo.getxBOOT();
            String hardVersion = vdiInfo.getHardVersion();
            if (!TextUtils.isEmpty(sn) && !TextUtils.isEmpty(chipId) && !TextUtils.isEmpty(xApp)) {
                StoragePaths.selectedEcuName = sn;
                StoragePaths.selectedEcuCode = chipId;
                StoragePaths.pendingIndex = type;
                StoragePaths.selectedEcuId = xApp;
                StoragePaths.vdiBean.setSN(sn);
                StoragePaths.vdiBean.setChipid(chipId);
                StoragePaths.vdiBean.setXAPP(xApp);
                StoragePaths.vdiBean.setXBOOT(xboot);
                StoragePaths.vdiBean.setHardVersion(hardVersion);
                sendVdiUpdateBroadcast();
            }

            // The connect callback's onsuccess is reported here rather than in
            // manageConnectedSocket, so it arrives only after the identity read; for USB (type 3)
            // it is not called.
            if (type == 2 && mConnetBtCallback != null) {
                mConnetBtCallback.onsuccess();
            }
        }
    }

    private void sendVdiUpdateBroadcast() {
        Intent intent;
        intent = new Intent();
        intent.setAction("android.intent.action.VDI_UPDATE");
        sendBroadcast(intent);
    }

    /**
     * 发送广播
     */
    final void sendBroadcastToActivity() {
        Intent intent = new Intent();
        intent.setAction("android.intent.action.UPDATE_UI");
        sendBroadcast(intent);
        // Clearing isLogEnabled ends the window opened in notifyConnectStausChange: for status 2
        // or 3 this runs once the delayed read finishes, for any other status right away.
        StoragePaths.isLogEnabled = false;
    }

    /**
     * 断开连接 activity提示
     */
    private void sendBroadcastToTipUsbDis() {
        Intent intent = new Intent();
        intent.setAction("android.intent.action.OTG_DISCONNECT");
        sendBroadcast(intent);
    }

    /**
     * Lines are kept only while a user is signed in; each gets CRLF appended, is encrypted with
     * DesCipher, encoded with CodecUtil and handed to DiagnosisLogger.
     */
    private void handleNormalLog(String str) {
        try {
            if (StoragePaths.currentUser != null) {
                if (str != null) {
                    DiagnosisLogger.getInstances(this).insertLogger(CodecUtil.encodeToString(DesCipher.encryptString(str + "\r\n")));
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    private void startUplaodLogTask() {
        uplaodLogTimer = new Timer();
        UploadLogTask uplaodLogTask = new UploadLogTask(this);
        // First run after 4000 ms, then every 1,800,000 ms (30 minutes).
        uplaodLogTimer.schedule(uplaodLogTask, 4000, 1800000L);
    }

    public void UpdateLogger() {
        // Runs on the upload timer's thread; any other network type, including none, skips the
        // whole pass.
        if (NetworkUtils.getNetworkType(this) == ConnectivityManager.TYPE_WIFI
                || NetworkUtils.getNetworkType(this) == ConnectivityManager.TYPE_ETHERNET) {
            File dir = new File(StoragePaths.logDir);
            if (!dir.exists()) {
                dir.mkdirs();
            }
            List<SendMsgBean> fileList = null;
            try {
                fileList = SocketOption.getInstances().getSendFileList(StoragePaths.logDir);
            } catch (Exception e) {
                e.printStackTrace();
            }
            // The upload thread is opened only when at least one file is pending and auto-upload
            // is turned on.
            if ((fileList != null) && (fileList.size() > 0) && SocketOption.getInstances().getisAutoUploadLog()) {
                SocketOption.getInstances().openSendRecvThread();
                Logger.info(TAG, "open diagnosis  log  upload!");
            }
        }
    }

    public void changeLogState() {
        // Message 24 makes DiagnosisLogHandler rename the current log file; nothing happens
        // outside debug mode or before the log thread exists.
        if (StoragePaths.debugMode) {
            if (diagnosisLogHandler != null) {
                Message msgChange = DiagnosisLogger.getMessage(24, "");
                diagnosisLogHandler.sendMessage(msgChange);
            }
        }
    }

    private void startDtcCmpTask() {
        dtcCmpTimer = new Timer();
        DtcCmpTask dtcCmpTimeTask = new DtcCmpTask(this);
        // First run after 1000 ms, then every 300,000 ms (5 minutes), on the timer's own thread.
        dtcCmpTimer.schedule(dtcCmpTimeTask, 1000, 300000L);

    }

    public String getStrDate() {
        // Millisecond timestamp used in the diagnosis log lines; a new formatter is made per call,
        // so calls from different threads share no formatter.
        SimpleDateFormat formatter = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss:SSS");
        Date curDate = new Date(System.currentTimeMillis());
        String strDate = formatter.format(curDate);
        return strDate;
    }

    public void changeLogStateTask() {
        changeLogStateTimer = new Timer();
        ChangeLogStateTask changeLogStateTask = new ChangeLogStateTask(this);
        // First run after 1000 ms, then every 3,600,000 ms (one hour); each call creates a new
        // Timer and overwrites changeLogStateTimer.
        changeLogStateTimer.schedule(changeLogStateTask, 1000, 3600000L);
    }

    public void updateDtcCmp() {
        // Runs on the DTC timer thread when driven by DtcCmpTask.
        SqliteDecodeUtils util = new SqliteDecodeUtils();
        util.uploadDtcCmpData();
    }

    /** Where getAntiTheftPass asks for anti-theft passwords. */
    public static String antiTheftUrl = "http://antitheft.example:5567";

    /**
     * Returns the server reply re-encoded by changeJsonToByte, or a fixed RESULT record when
     * offline or when the POST throws. Records are a two-digit decimal length followed by that
     * many characters: 06RESULT13YX_NO_NETWORK reads as RESULT (6) then YX_NO_NETWORK (13). The
     * result stays null if the response body could not be read.
     */
    public byte[] getAntiTheftPass(HashMap<String, String> reqMap) {
        byte[] result = null;
        Logger.debug(TAG, "hash map size:" + reqMap.size());
        StringBuilder protocolDataResult = new StringBuilder();
        if (!NetworkUtils.isNetworkAvailable(this)) {
            protocolDataResult.append("06").append("RESULT").append("13").append("YX_NO_NETWORK");
            return protocolDataResult.toString().getBytes();
        }
        String jsonReq = null;
        try {
            // A JSONException leaves jsonReq null, and the POST is still attempted with it.
            jsonReq = encapsJsonRequest(reqMap);
        } catch (JSONException e1) {
            e1.printStackTrace();
        }
        String jsonString = null;
        try {
            // Any exception from the POST, including an I/O failure before the server answers, is
            // reported as the server-error record, whose text is 23 characters long.
            jsonString = httpPostWithJSON(antiTheftUrl, jsonReq);
        } catch (Exception e) {
            //表示请求已发出，但是服务端出现错误
            e.printStackTrace();
            protocolDataResult.append("06").append("RESULT").append("23").append("YX_REQUEST_SERVER_ERROR");
            return protocolDataResult.toString().getBytes();
        }

        if (jsonString != null) {
            result = changeJsonToByte(jsonString);
        }
        Logger.debug(TAG, "result:" + result);
        return result;
    }

    /**********************************************************************
     * @Name:            encapsJsonRequest
     * @Description:     封装json包
     * @Input:           reqMap 协议请求映射
     * @Return:          String 封装好的json请求
     **********************************************************************/
    private String encapsJsonRequest(Map<String, String> reqMap) throws JSONException {
        // The caller's map becomes PROTOCOLDATA as is; the other three objects describe the
        // client, the VDI and the host device.
        JSONObject protocolData = new JSONObject(reqMap);
        JSONObject reqInfo = new JSONObject();
        /*client
         USERID*/
        reqInfo.put("CLIENT", "FD-80-Android");
        // USERID and the VDI fields are left out, not sent empty, when no user is signed in or no
        // VDI is selected.
        if (StoragePaths.currentUser != null) {
            reqInfo.put("USERID", StoragePaths.currentUser.getUSERID());
        }
        /*vdi info*/
        JSONObject vdiInfo = new JSONObject();
        if (StoragePaths.selectedEcuCode != null) {
            vdiInfo.put("HARDWAREID", StoragePaths.selectedEcuCode);
        }
        if (StoragePaths.selectedEcuName != null) {
            vdiInfo.put("VDISN", StoragePaths.selectedEcuName);
        }
        /*pad info*/
        JSONObject padInfo = new JSONObject();
        padInfo.put("PADUUID", DeviceInfo.getPadUuid(this));
        padInfo.put("PADMAC", DeviceInfo.getPadMac(this));
        padInfo.put("MODEL", DeviceInfo.getModel());
        padInfo.put("RESOLUTION", DeviceInfo.getResolution(this));
        padInfo.put("DPI", DeviceInfo.getDpi(this));
        padInfo.put("ANDROIDVERSION", DeviceInfo.getAndroidVersion());
        padInfo.put("KERNELVERSION", DeviceInfo.getKernelVersion());
        padInfo.put("BLUETOOTHVERSION", DeviceInfo.getBluetoothVersion());
        padInfo.put("PADVERSION", DeviceInfo.getPadVersion());


        JSONObject result = new JSONObject();
        result.put("REQUESTINFO", reqInfo);
        result.put("VDIINFO", vdiInfo);
        result.put("PADINFO", padInfo);
        result.put("PROTOCOLDATA", protocolData);
        String resultStr = result.toString();
        // The body is the text JSON= followed by the serialized object.
        return "JSON=" + resultStr;
    }

    /**
     * Converts the reply to the same length-prefixed records: RESULT first, then one key/value
     * pair per DATAS entry. Example: {"RESULT":"OK","DATAS":{"PASS":"1234"}} gives
     * 06RESULT02OK04PASS041234. Lengths are counted in chars and written with at least two digits,
     * so text over 99 chars gets a three-digit field; bytes use the platform default charset.
     */
    private byte[] changeJsonToByte(String jsonString) {
        StringBuilder result = new StringBuilder();
        JSONObject jsonObject = null;
        try {
            jsonObject = new JSONObject(jsonString);
            String resultStr = jsonObject.getString("RESULT");
            result.append("06").append("RESULT").append(String.format("%02d", resultStr.length())).append(resultStr);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        // Unparseable JSON returns an empty array. If parsing succeeds but RESULT is missing, no
        // RESULT record is written and the DATAS pairs still follow.
        if (jsonObject == null) {
            return result.toString().getBytes();
        }

        try {
            // A missing or non-object DATAS leaves just the RESULT record; keys come out in
            // JSONObject's iteration order.
            JSONObject datas = jsonObject.getJSONObject("DATAS");
            Iterator<?> temp = datas.keys();
            while (temp.hasNext()) {
                String key = temp.next().toString();
                Logger.debug(TAG, "key:" + key);
                String value = datas.getString(key);
                Logger.debug(TAG, "value:" + value);
                String keyLen = String.format("%02d", key.length());
                String valueLen = String.format("%02d", value.length());
                result.append(keyLen).append(key).append(valueLen).append(value);
            }

        } catch (JSONException e) {
            e.printStackTrace();
        }
        return result.toString().getBytes();
    }


    /**
     * Listener hook from the Bluetooth data thread; the flag cuts short a waiting recv or recvAll.
     */
    @Override
    public void setReceiveTimeOut(boolean isTimeOut) {
        setTimeOut(isTimeOut);
    }


    /********************************* bt read/write **************************************/
    /**
     * 向缓存池中填数据
     */
    @Override
    public void bluetoothData(int actionCode, byte[] buffer, int offset, int count) {
        Logger.info(TAG, "action code: " + actionCode);
        // Action 1 carries received bytes. Action 2 is handled as link loss: tell the UI, report
        // status 0 and, if a diagnosis is running, ask for the configuration screen.
        switch (actionCode) {
            case 1:
                //添加数据到缓冲池
                try {
                    dataBuffer.addData(buffer, offset, count);
                } catch (Exception e) {
                    e.printStackTrace();
                }
                break;
            case 2:
                //检查连接
                Intent intent = new Intent();
                intent.setAction("android.intent.action.UPDATE_TIP");
                sendBroadcast(intent);
                notifyConnectStausChange(0);
                if (getmInDiagnosis()) {
                    Logger.debug(TAG, "send show config broadcast!");
                    sendBroadcast(new Intent("android.intent.action.SHOW_CONFIG"));
                }
                break;
            default:
                break;
        }

    }

    @Override
    public void bluetoothDataAll(int actionCode, byte[] buffer, int offset, int count) {
        Logger.info(TAG, "action code: " + actionCode);
        switch (actionCode) {
            case 1:
                //添加数据到缓冲池
                try {
                    dataBufferAll.addData(buffer, offset, count);
                } catch (Exception e) {
                    e.printStackTrace();
                }
                break;
            default:
                break;
        }
    }

    /**
     * Empties both pools; send does the same before every write.
     */
    public void ClearRecvDataPool() {
        Logger.debug(TAG, "ClearRecvDataPool");
        dataBuffer.clear();
        dataBufferAll.clear();
    }

    /**
     * Polls dataBufferAll every 10 ms until it yields data, msTimeout ms pass or the timeout flag
     * is set; e.g. msTimeout 500 allows about 50 polls. It never returns null: a miss, an
     * exception or interruption, or a ready network path all give an empty array.
     */
    public byte[] recvAll(int len, int msTimeout) {
        byte[] btBuffer = null;
        if (StoragePaths.isNetworkReady) {
            return new byte[0];
        }
        long start = System.currentTimeMillis();
        // Reset first so a timeout flagged during an earlier call does not end this one at once.
        setTimeOut(false);
        try {
            while ((btBuffer = dataBufferAll.getData(len)) == null) {
                if (System.currentTimeMillis() - start > msTimeout || isTimeOut()) {
                    break;
                } else {
                    // Re-checked on every pass so switching to the network path ends a wait
                    // already in progress.
                    if (StoragePaths.isNetworkReady) {
                        return new byte[0];
                    }
                    Thread.sleep(10);
                }
            }
        } catch (Exception e) {
            Logger.error(TAG, e.getMessage());
        }
        if (btBuffer == null) {
            Logger.info(TAG, "GetBuffer null");
        }
        Logger.info("DataTestRecv", btBuffer != null ? ParseUtils.toHexString(btBuffer, len) : "");
        if (btBuffer == null) {
            btBuffer = new byte[0];
            Logger.error("RecvTrace", "btBuffer =  new byte[0];");
        }
        return btBuffer;
    }

    /**
     * 从缓存中拿数据
     */
    public byte[] recv(int len, int msTimeout) {
        // Same polling as recvAll, but on dataBuffer, the pool filled by the action-1 data
        // callbacks.
        byte[] btBuffer = null;
        if (StoragePaths.isNetworkReady) {
            return new byte[0];
        }
        long start = System.currentTimeMillis();
        setTimeOut(false);
        try {
            while ((btBuffer = dataBuffer.getData(len)) == null) {
                if (System.currentTimeMillis() - start > msTimeout || isTimeOut()) {
                    break;
                } else {
                    if (StoragePaths.isNetworkReady) {
                        return new byte[0];
                    }
                    Thread.sleep(10);
                }
            }
        } catch (Exception e) {
            Logger.error(TAG, e.getMessage());
        }
        Log.d("DevTrace", "111111111");
        if (btBuffer == null) {
            Logger.info(TAG, "GetBuffer null");
        }
        Logger.info("DataTestRecv", btBuffer != null ? ParseUtils.toHexString(btBuffer, len) : "");
        if (btBuffer == null) {
            btBuffer = new byte[0];
        }
        return btBuffer;
    }

    /********************************* ftdi usb read/write **********************************/

    public void disconnectFunction() {
        // Marking no device open lets the next connectFtdiUsb go through; the 50 ms pause comes
        // before the close, and ftDev is cleared only if it was open.
        currentIndex = -1;
        try {
            Thread.sleep(50);
        } catch (InterruptedException e) {
            e.printStackTrace();
        }
        if (ftDev != null) {
            // Locks on the handle, the same object connectFtdiUsb locks while replacing it, so a
            // close and a reopen do not interleave.
            synchronized (ftDev) {
                if (true == ftDev.isOpen()) {
                    ftDev.close();
                    ftDev = null;
                }
            }
        }
    }

    /*********************************  send/recv  **************************************/
    public int send(byte[] byData, int len) {
        // Both pools are cleared before writing so the next recv sees only bytes that arrived
        // after this command.
        dataBuffer.clear();
        dataBufferAll.clear();
        // connectType picks the transport; when the chosen thread is null the bytes are dropped
        // but still logged. The return value is 0 whether or not anything was written.
        if (connectType == CONNECT_TYPE_BLUETOOTH) {
            if (mBluetoothDataThread != null) {
                //发送PDU数据
                mBluetoothDataThread.write(byData, len);
            }
        } else if (ftdiUsbReadThread != null) {
            ftdiUsbReadThread.write(byData, len);
        }
        String sendLogString = "";
        if (byData != null) {
            sendLogString = ParseUtils.toHexString(byData, len);
        }
        Logger.info("DataTestSend", sendLogString);
        // Message 1 writes a Send line to the diagnosis logs while a diagnosis runs; message 52
        // writes one to the activity log inside the window after a connect. Both need debug mode
        // and a running log thread.
        if (StoragePaths.isDiagRunning) {
            if (StoragePaths.debugMode) {
                if (diagnosisLogHandler != null) {
                    Message msg = DiagnosisLogger.getMessage(1, sendLogString);
                    diagnosisLogHandler.sendMessage(msg);
                }
            }
        }

        if (StoragePaths.isLogEnabled) {
            if (StoragePaths.debugMode) {
                if (diagnosisLogHandler != null) {
                    Message msgUse = DiagnosisLogger.getMessage(52, sendLogString);
                    diagnosisLogHandler.sendMessage(msgUse);
                }
            }
        }
        return 0;
    }

    /*********************************  ftdi usb  ***********************************/
    public void SetConfig(int baud, byte dataBits, byte stopBits, byte parity, byte flowControl)
    {
        // Requires ftDev to be non-null; connectFtdiUsb calls it right after a successful open.
        // Out-of-range arguments fall back to defaults: data bits to 8, stop bits to 0 (the value
        // used for 1), parity to 0 and flow control to 0.
        byte stopBit;
        int iFlowCtrl = 0;

        if (!ftDev.isOpen()) {
            Logger.error("j2xx", "SetConfig: device not open");
            return;
        }
        // reset to UART mode for 232 devices
        ftDev.setBitMode((byte) 0, (byte) 0);
        ftDev.setBaudRate(baud);
        switch (dataBits) {
            case 7:
                dataBits = 7;
                break;
            case 8:
                dataBits = 8;
                break;
            default:
                dataBits = 8;
                break;
        }
        // The stop-bit count is mapped to the library's value: 1 becomes 0 and 2 stays 2.
        switch (stopBits) {
            case 1:
                stopBit = 0;
                break;
            case 2:
                stopBit = 2;
                break;
            default:
                stopBit = 0;
                break;
        }
        switch (parity) {
            case 0:
                parity = 0;
                break;
            case 1:
                parity = 1;
                break;
            case 2:
                parity = 2;
                break;
            case 3:
                parity = 3;
                break;
            case 4:
                parity = 4;
                break;
            default:
                parity = 0;
                break;
        }
        ftDev.setDataCharacteristics(dataBits, stopBit, parity);
        // Flow-control modes 1, 2 and 3 map to 256, 512 and 1024; anything else sends 0. The two
        // trailing bytes are fixed.
        switch(flowControl) {
            case 1:
                iFlowCtrl = 256;
                break;
            case 2:
                iFlowCtrl = 512;
                break;
            case 3:
                iFlowCtrl = 1024;
                break;
            default:
                break;
        }
        ftDev.setFlowControl((short) iFlowCtrl, (byte) 0x0b, (byte) 0x0d);
    }


    /**********************************************************************
     * @Name:            httpPostWithJSON
     * @Description:     以json发送post请求
     * @Param1:          String url
     * @Param2:          String json
     * @Returns:         String
     **********************************************************************/
    public static String httpPostWithJSON(String url, String json) throws IOException {
        // Create a new HttpClient and Post Header
        HttpClient httpClient = new DefaultHttpClient();
        // A new client per call; its connection manager is shut down in the finally block whether
        // the request succeeds or throws.
        try {
            HttpPost httpPost = new HttpPost(url);

            httpPost.addHeader("Content-Type", APPLICATION_JSON);
            StringEntity stringEntity = new StringEntity(json);
            stringEntity.setContentType(CONTENT_TYPE_TEXT_JSON);
            stringEntity.setContentEncoding(new BasicHeader(HTTP.CONTENT_TYPE, APPLICATION_JSON));
            httpPost.setEntity(stringEntity);

            // The response status is not checked; whatever body comes back is returned, and I/O
            // failures propagate as IOException to the caller.
            HttpResponse response = httpClient.execute(httpPost);

            HttpEntity entity = response.getEntity();
            String result = "";
            InputStream in = entity.getContent();
            try {
                result = getInputString(in);
            } finally {
                in.close();
            }
            return result;
        } finally {
            httpClient.getConnectionManager().shutdown();
        }
    }

    /**********************************************************************
     * @Name:            getInputString
     * @Description:     从输入流中返回字符串信息
     * @Param1:          InputStream in
     * @Returns:         String
     **********************************************************************/
    private static String getInputString(InputStream in) {
        // Reads the stream in 1024-byte chunks into memory and decodes it with the platform
        // default charset; returns null if reading fails part way.
        String result = null;
        try {
            ByteArrayOutputStream baos = new ByteArrayOutputStream();

            byte[] buff = new byte[1024];

            int len;

            while ((len = in.read(buff)) != -1) {

                baos.write(buff, 0, len);
            }

            result = new String(baos.toByteArray());

            return result;

        } catch (Exception e) {

            e.printStackTrace();
        }

        return result;
    }

    public void timeDelay(int msTime) {
    }

    /**
     * Calls setVIDPID with a fixed ID pair; a false return is only logged, and the open proceeds
     * anyway.
     */
    private void SetupD2xxLibrary(D2xxManager ftdid2xx) {
        if (!ftdid2xx.setVIDPID(0x0403, 0xada1)) {
            Logger.info("ftd2xx-java", "setVIDPID Error");
        }
    }

    /**
     * The payload is decoded as GB2312 for the two progress indices; other indices get the raw
     * bytes. Always returns 0.
     */
    public int updateUI(int index, byte[] msg, int len) {
        Logger.debug(TAG, "dataservice--->updateUI");
        try {
            String content = new String(msg, "GB2312");
            switch (index) {
                case VDI_UPDATE_TIP:
                    Logger.debug(TAG, "VDI_UPDATE_TIP:length:" + len + " " + content);
                    if (mProgressUpdateListener != null) {
                        mProgressUpdateListener.onUpdateTip(content);
                    }
                    break;
                case VDI_UPDATE_PROGRESS:
                    Logger.debug(TAG, "VDI_UPDATE_PROGRESS:length:" + len + " " + content);
                    if (mProgressUpdateListener != null) {
                        // Content that is not a decimal integer throws NumberFormatException out
                        // of this method, since only the encoding exception is caught.
                        int progress = Integer.parseInt(content);
                        mProgressUpdateListener.onUpdateProgress(progress);
                    }
                    break;
                default:
                    if (updateRealTimeListener != null) {
                        updateRealTimeListener.updateRealTimeInfo(index, msg, len);
                    }
                    break;
            }
        } catch (UnsupportedEncodingException e) {
            e.printStackTrace();
        }
        return 0;
    }

    public void updateProgressContent(String column) {
        // Both progress setters act only when RemoteMessage.isControl() is true; otherwise the
        // value is dropped.
        if (RemoteMessage.isControl()) {
            Logger.debug(TAG, "dataservice progress content:" + column);
            if (mProgressUpdateListener != null) {
                mProgressUpdateListener.onUpdateTip(column);
            }
        }
    }

    public void updateProgressValue(int value) {
        if (RemoteMessage.isControl()) {
            Logger.debug(TAG, "dataservice progress value:" + value);
            if (mProgressUpdateListener != null) {
                mProgressUpdateListener.onUpdateProgress(value);
            }
        }
    }

    public Boolean getmIsUsbInserted() {
        return mIsUsbInserted;
    }

    /**
     * Insertion opens USB unless Bluetooth is already connected. Removal acts only if the
     * application reports a USB link: it reports status 0, closes the device and, during a
     * diagnosis, asks for the configuration screen.
     */
    public void setmIsUsbInserted(Boolean mIsUsbInserted) {
        Logger.debug(TAG, "setmIsUsbInserted:" + mIsUsbInserted);
        this.mIsUsbInserted = mIsUsbInserted;
        if (mIsUsbInserted) {
            if (!mApplication.isBluetoothConn()) {
                connectUsbDevice();
            }
        } else {
            if (mApplication.isUsbConn()) {
                notifyConnectStausChange(0);
                disconnectFunction();
                if (getmInDiagnosis()) {
                    Logger.debug(TAG, "send show config broadcast!");
                    sendBroadcast(new Intent("android.intent.action.SHOW_CONFIG"));
                }
            }
        }
    }

    public Boolean getmIsInMainSetBtActivity() {
        return mIsInMainSetBtActivity;
    }

    /**
     * Entering the Bluetooth settings screen cancels both the manual and the auto-connect attempt;
     * leaving it only clears the flag, so auto-connect resumes only when startBlueToothAutoConnect
     * is called again.
     */
    public void setmIsInMainSetBtActivity(Boolean mIsInMainSetBtActivity) {
        this.mIsInMainSetBtActivity = mIsInMainSetBtActivity;
        if (mIsInMainSetBtActivity) {
            if (bluetoothConnectThread != null) {
                bluetoothConnectThread.cancel();
            }
            cancelAutoConnectThread();
        }
    }

    /**
     * The callback is stored before the guards, so a skipped attempt still replaces the previous
     * callback. The attempt is skipped when Bluetooth is off or missing, USB is connected or
     * inserted, the settings screen is open, or Bluetooth is already connected.
     */
    public void startBlueToothAutoConnect(ConnectBluetoothCallback callback) {
        mConnetBtCallback = callback;
        if (mBluetoothAdapter == null || !mBluetoothAdapter.isEnabled()) {
            return;
        }
        if (mApplication.isUsbConn()) {
            return;
        }
        if (mIsInMainSetBtActivity) {
            return;
        }
        if (mIsUsbInserted) {
            return;
        }
        if (mApplication.isBluetoothConn()) {
            return;
        }
        // Only a bonded device with a saved address is tried; otherwise nothing happens and no
        // status is reported.
        mBluetoothDevice = getSavedBtDevice();
        if (mBluetoothDevice != null) {
            // Status 1 is reported before the attempt runs on TaskExecutor;
            // BtAutoConnectCallbackImpl later reports 0 or 2.
            notifyConnectStausChange(1);
            connectType = DataService.CONNECT_TYPE_BLUETOOTH;
            mAutoThread = new BluetoothAutoConnectThread(mBluetoothDevice, mBtAutoCallback, mBluetoothAdapter);
            TaskExecutor.getInstance().execute(mAutoThread);

        }
    }

    public void cancelAutoConnectThread() {
        if (mAutoThread != null) {
            Logger.debug(TAG, "DataService--->cancelAutoConnectThread");
            mAutoThread.cancel();
            mAutoThread = null;
        }
    }


    /**********************************************************************
     * @Name:            getSavedBtDevice
     * @Description:     获取保存的蓝牙设备
     * @Returns:         BluetoothDevice
     **********************************************************************/
    public BluetoothDevice getSavedBtDevice() {
        // Requires mBluetoothAdapter to be non-null. Returns null when no address is saved,
        // Bluetooth is off, or the device is no longer bonded.
        BluetoothDevice prevDev = null;
        String address = getConnectBtAddress();
        if (address != null) {
            if (mBluetoothAdapter.isEnabled()) {
                BluetoothDevice device = mBluetoothAdapter.getRemoteDevice(address);
                if (device.getBondState() == BluetoothDevice.BOND_BONDED) {
                    prevDev = device;
                }
            }
        }
        return prevDev;
    }

    /**
     * Prunes the log directory, restarts the log thread, then starts the DTC timer; the log
     * handler is published asynchronously, so messages sent right after this call may still be
     * dropped.
     */
    public void initTimer() {
        searchLogDir();
        startDiagnosisLog();
        startDtcCmpTask();
    }

    /**
     * Starting arms the shared idle thread and runs it with nPeriod as its timeout; stopping
     * disarms and stops it and drops the static reference, so the next start creates a new
     * ProtocolIdleThread.
     */
    public void SetIdleThreadState(boolean started, int nPeriod) {
        if (started) {
            getIdleThread().arm();
            getIdleThread().startWithTimeout(nPeriod);
        } else {
            getIdleThread().disarm();
            getIdleThread().stopRunning();
            idelthread = null;
        }
    }

    /**
     * Creates the thread on first use; the check and the assignment are not synchronized.
     */
    public static ProtocolIdleThread getIdleThread() {
        if (idelthread == null) {
            idelthread = new ProtocolIdleThread();
        }
        return idelthread;
    }

    public VdiUpdateListener getOnUpdateVDIListener() {
        return onUpdateVDIListener;
    }

    public void setOnUpdateVDIListener(VdiUpdateListener onUpdateVDIListener) {
        this.onUpdateVDIListener = onUpdateVDIListener;
    }

    public void registerUpdateRealTimeListener(UpdateRealTimeListener listener) {
        this.updateRealTimeListener = listener;
    }

    public void unregisterUpdateRealTimeListener() {
        if (updateRealTimeListener != null) {
            updateRealTimeListener = null;
        }
    }

    /**
     * Status 2 or 3 schedules the identity read 2000 ms later on msyncHandler's looper; any other
     * status clears the selected VDI in StoragePaths and broadcasts UPDATE_UI at once.
     */
    private void checkVdiInfo(int state) {
        switch (state) {
            case 2:
            case 3:
                // Recorded for handleReadVdiInfo, which runs later; a second connect before the
                // delay elapses overwrites it.
                type = state;
                msyncHandler.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        VdiInfo info = mReadVdiInfo.startRead();
                        Logger.debug("DevTrace", "" + info);
                        sendBroadcastToActivity();
                        // UPDATE_UI is sent before the result is applied; handleReadVdiInfo sends
                        // VDI_UPDATE afterwards when it stores data.
                        handleReadVdiInfo(info);
                    }
                }, 2000);
                break;
            default:
                StoragePaths.selectedIndex = -1;
                StoragePaths.selectedEcuName = null;
                StoragePaths.selectedEcuCode = null;
                StoragePaths.pendingIndex = -1;
                StoragePaths.vdiBean.clear();
                sendBroadcastToActivity();
                break;
        }
    }

    /**
     * Single entry point for status changes: 0 is sent on every failure or disconnect path here, 1
     * when auto-connect starts, 2 once a Bluetooth socket is up, 3 once a USB device opens. The
     * value is stored in the application before checkVdiInfo acts on it.
     */
    public void notifyConnectStausChange(int state) {
        Logger.debug(TAG, "notifyConnectStausChange:" + state);
        mApplication.setmConnectStatus(state);
        if (state == 2 || state == 3) {
            if (StoragePaths.debugMode) {
                if (diagnosisLogHandler != null) {
                    String str = getResources().getString(R.string.diagnosis_box_connect);
                    Message msgChange = DiagnosisLogger.getMessage(50, EventJson.buildEventJson("3000", str));
                    diagnosisLogHandler.sendMessage(msgChange);
                }
            }
            // Opens the window in which send logs VDI commands (message 52);
            // sendBroadcastToActivity closes it.
            StoragePaths.isLogEnabled = true;
        }
        checkVdiInfo(state);
    }

    /**********************************************************************
     * @Name:            connectBluetooth
     * @Description:     连接蓝牙设备
     * @Param1:          BluetoothDevice bluetoothDevice
     **********************************************************************/

    public void connectBluetooth(BluetoothDevice bluetoothDevice, ConnectBluetoothCallback callback) {
        Logger.info(TAG, "createConn bConnecting:");
        mBluetoothDevice = bluetoothDevice;
        mConnetBtCallback = callback;
        // A manual connect replaces any pending auto-connect and forces Bluetooth as the
        // transport; the result comes back through manageConnectedSocket.
        cancelAutoConnectThread();
        connectType = CONNECT_TYPE_BLUETOOTH;
        bluetoothConnectThread = new BluetoothConnectThread(bluetoothDevice, mBluetoothAdapter, this);
        bluetoothConnectThread.start();
    }

    /********************************* bt network **************************************/
    BluetoothDataTransferThread mBluetoothDataThread;

    public boolean isbConnect() {
        return bConnect;
    }

    public void setbConnect(boolean bConnect) {
        this.bConnect = bConnect;
    }

    public boolean isTimeOut() {
        return isTimeOut;
    }

    /********************************** bt chartservice线程回调接口 **********************************/
    @Override
    public void manageConnectedSocket(BluetoothSocket mmSocket, int result) {
        // Called by BluetoothConnectThread with result 0 for failure and 1 for success; any other
        // value is ignored.
        bluetoothConnectThread = null;
        if (result == 0) {
            // 连接蓝牙设备失败
            if (mmSocket != null) {
                try {
                    mmSocket.close();
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
            notifyConnectStausChange(0);
            if (mConnetBtCallback != null) {
                mConnetBtCallback.onfailed();
            }
        } else if (result == 1) {
            if (mmSocket != null) {
                // 连接蓝牙设备成功,执行数据传送...
                this.mmSocket = mmSocket;
                // Status 2 is reported before the address is saved; the caller's onsuccess comes
                // later from handleReadVdiInfo.
                mBluetoothDataThread = new BluetoothDataTransferThread(mmSocket, this);
                Logger.info(TAG, "write byte hello world!");
                mBluetoothDataThread.start();
                notifyConnectStausChange(2);
                saveConnectBtAddress();
            }
        }
    }

    /**********************************************************************
     * @Name:            saveConnectBtAddress
     * @Description:     保存连接成功的蓝牙设备
     **********************************************************************/
    final void saveConnectBtAddress() {
        // Requires mBluetoothDevice, set by connectBluetooth or startBlueToothAutoConnect. commit
        // writes synchronously, so the next auto-connect finds this address.
        String address = mBluetoothDevice.getAddress();
        SharedPreferences sp = getSharedPreferences("btaddress", Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = sp.edit();
        editor.putString("address", address);
        Logger.debug(TAG, "saveConnectBtAddress");
        editor.commit();
        mApplication.setCurrentDevie(address);
    }

    public Handler getHandler() {
        return handler;
    }

    public void setHandler(Handler handler) {
        this.handler = handler;
    }

    public int getConnectType() {
        return connectType;
    }

    public void setConnectType(int connectType) {
        this.connectType = connectType;
    }


    public void setProgressUpdateListener(ProgressTipListener progressUpdateListener) {
        this.mProgressUpdateListener = progressUpdateListener;
    }

    public void setTimeOut(boolean isTimeOut) {
        this.isTimeOut = isTimeOut;
    }


    /********************************** usb read **********************************/
    /**
     * 向缓存池中填数据
     */
    @Override
    public void usbFtdiData(int action, byte[] buffer, int offset, int count) {
        Logger.info(TAG, "action code: " + action);
        // Action 1 appends to dataBuffer; action 2 closes the USB device before reporting status
        // 0.
        switch (action) {
            case 1:
                try {
                    dataBuffer.addData(buffer, offset, count);
                } catch (Exception e) {
                    e.printStackTrace();
                }
                break;
            case 2:
                disconnectFunction();
                notifyConnectStausChange(0);
                break;
            default:
                break;
        }
    }

    @Override
    public void usbFtdiDataAll(int action, byte[] buffer, int offset, int count) {
        Logger.info(TAG, "action code: " + action);
        switch (action) {
            case 1:
                try {
                    dataBufferAll.addData(buffer, offset, count);
                } catch (Exception e) {
                    e.printStackTrace();
                }
                break;
            default:
                break;
        }
    }

    /**
     * Does nothing when the same index is already open. On success, Bluetooth is torn down first,
     * then the line is set to 115200 baud, 8 data bits, 1 stop bit, no parity and no flow control,
     * a read thread starts and status 3 is reported. displayIndex is one-based for the message, so
     * index 0 shows as port(1).
     */
    public void connectFtdiUsb(D2xxManager d2xxManager, Context context, int i) {
        if (d2xxManager == null) {
            Logger.debug(TAG, "not find usb device");
            return;
        }
        ftdid2xx = d2xxManager;
        mainSetUsbContext = context;
        int openIndex = i;
        int displayIndex = openIndex + 1;
        Logger.debug(TAG, "currentIndex:" + currentIndex + " index:" + i);
        // connectType switches to USB before the open is attempted and stays USB if the open
        // fails.
        connectType = DataService.CONNECT_TYPE_USB;
        if (currentIndex != openIndex) {
            if (null == ftDev) {
                ftDev = ftdid2xx.openByIndex(mainSetUsbContext, openIndex);
            } else {
                synchronized (ftDev) {
                    ftDev = ftdid2xx.openByIndex(mainSetUsbContext, openIndex);
                }
            }
            // A null handle means the open failed; the method returns without a message or status
            // change.
            if (ftDev == null) {
                return;
            }
            if (true == ftDev.isOpen()) {
                disconnBlueConnection();
                currentIndex = openIndex;
                Toast.makeText(mainSetUsbContext, R.string.link_usb_success, Toast.LENGTH_SHORT).show();
                SetConfig(115200, (byte) 8, (byte) 1, (byte) 0, (byte) 0);
                ftdiUsbReadThread = new FtdiUsbReadThread(ftDev, this);
                ftdiUsbReadThread.start();
                notifyConnectStausChange(3);
            } else {
                Toast.makeText(mainSetUsbContext, "open device port(" + displayIndex + ") NG", Toast.LENGTH_LONG).show();
            }
        }
    }

    /**
     * 蓝牙自动连接结果回调
     */
    public interface BtAutoConnectCallback {
        void onFailed();

        void onSuccess(BluetoothSocket socket);
    }

    /**
     * 诊断日志打印
     */
    public static class DiagnosisLogHandler extends Handler {
        /**
         * Runs on the DiagnosisiLogThread looper, so log writes happen one at a time on that
         * thread.
         */
        private DataService dataService;

        public DiagnosisLogHandler(DataService dataService) {
            this.dataService = dataService;

        }

        @Override
        public void handleMessage(Message msg) {
            // Each tagged line is tag, tab, payload, tab, timestamp, and msg.obj must be a String;
            // a null payload prints as null. E.g. what 1 with 0A 1B gives Send, tab, 0A 1B, tab,
            // timestamp.
            String currentTime = "\t" + (String) msg.obj + "\t" + dataService.getStrDate();
            String resultStr = (String) msg.obj;
            // Codes 0–2, 23 and 25–32 go to the user and feedback logs via handleALLLog; 50 and
            // 52–54 go to the activity log; 24 renames and 51 closes files; any other code is
            // ignored.
            switch (msg.what) {
                case 0:
                    String pathLog = "DiagnosisPath" + currentTime;
                    dataService.handleALLLog(pathLog);
                    break;
                case 1:
                    String sendLog = "Send" + currentTime;
                    dataService.handleALLLog(sendLog);
                    break;
                case 2:
                    String recvLog = "Recv" + currentTime;
                    dataService.handleALLLog(recvLog);
                    break;
                case 23:
                    String resultLog = "DiagnosisResult" + currentTime;
                    dataService.handleALLLog(resultLog);
                    break;
                // Sent by changeLogState when driven by the timer that changeLogStateTask
                // schedules.
                case 24:
                    DiagnosisLogger.getInstances(dataService).renameLogFile();
                    Logger.info("DiagLog", "log日志结束");
                    break;
                case 25:
                    DiagnosisLogger.getInstances(dataService);
                    String fileHeader = DiagnosisLogger.getFileHeader();
                    dataService.handleALLLog(fileHeader);
                    break;
                case 26:
                    String functionName = "DiagnosisFunc" + currentTime;
                    dataService.handleALLLog(functionName);
                    break;
                // Crash text is wrapped between CrashInfoStart and CrashInfoEnd lines, each with
                // its own timestamp; case 54 does the same for the activity log.
                case 27:
                    String crashInfoStart = "CrashInfoStart" + "\t\t" + dataService.getStrDate();
                    String crashCouont = (String) msg.obj;
                    String crashInfoEnd = "CrashInfoEnd" + "\t\t" + dataService.getStrDate();
                    crashCouont = crashInfoStart + "\t\n" + crashCouont + "\t\n" + crashInfoEnd;
                    dataService.handleALLLog(crashCouont);
                    break;
                case 28:
                    String funcName = "\r\n" + "Function" + currentTime;
                    dataService.handleALLLog(funcName);
                    break;
                case 29:
                    String sysName = "\r\n" + "DiagnosisSystem" + currentTime;
                    dataService.handleALLLog(sysName);
                    break;
                case 30:
                    String sysResult = "ActiveSystemResult" + currentTime;
                    dataService.handleALLLog(sysResult);
                    break;
                case 31:
                    String funcDataIden = "FunctionData" + currentTime;
                    dataService.handleALLLog(funcDataIden);
                    break;
                case 32:
                    String subFunction = "Sub-Function" + currentTime;
                    dataService.handleALLLog(subFunction);
                    break;
                // The payload is written as is, without tag or timestamp; notifyConnectStausChange
                // uses this for its connect event.
                case 50:
                    dataService.handleVisitActivitysLog(resultStr);
                    Logger.info("DiagLog", "记录activity访问log");
                    break;
                case 51:
                    DiagnosisLogger.getInstances(dataService).closeOPFileUse();
                    Logger.info("DiagLog", "记录activity访问log文件关闭");
                    break;
                case 52:
                    String sendVDILog = "Send" + currentTime;
                    dataService.handleVisitActivitysLog(sendVDILog);
                    Logger.info("DiagLogVDI", "VDI相关发送的命令 ****** " + "VDISENDMEG");
                    break;
                case 53:
                    String recvVDILog = "Recv" + currentTime;
                    dataService.handleVisitActivitysLog(recvVDILog);
                    Logger.info("DiagLogVDI", "VDI相关收到的命令 ****** " + "VDIRECVMEG");
                    break;
                case 54:
                    String VDICrashInfoStart = "CrashInfoStart" + "\t\t" + dataService.getStrDate();
                    String VDICrashCouont = (String) msg.obj;
                    String VDICrashInfoEnd = "CrashInfoEnd" + "\t\t" + dataService.getStrDate();
                    VDICrashCouont = VDICrashInfoStart + "\t\n" + VDICrashCouont + "\t\n" + VDICrashInfoEnd;
                    dataService.handleVisitActivitysLog(VDICrashCouont);
                    break;
            }
        }
    }

    /**
     * Owns the looper that DiagnosisLogHandler runs on; it exits when quitDiagnosisLog quits the
     * looper.
     */
    public class DiagnosisiLogThread extends Thread {
        private DataService dataService;

        public DiagnosisiLogThread(DataService dataService) {
            this.dataService = dataService;
        }

        @Override
        public void run() {
            super.run();
            // The handler is created after Looper.prepare on this thread, which binds it to this
            // looper; the static field is set only once the thread runs.
            Looper.prepare();
            diagnosisLogHandler = new DiagnosisLogHandler(dataService);
            Looper.loop();
        }
    }

    /**
     * Lets in-process clients obtain this service instance from onBind.
     */
    public class LocalBinder extends Binder {
        private DataService dataService;

        public LocalBinder(DataService dataService) {
            this.dataService = dataService;
        }

        public DataService getService() {
            return dataService;
        }
    }

    /**
     * Every line goes to the user log; the feedback log also gets it, but only while a diagnosis
     * is marked running.
     */
    final void handleALLLog(String str) {
        //记录用户登陆数据
        handleNormalLog(str);
        //状态信息单独记录一份
        handleFeedBackLog(str);
    }

    final void handleVisitActivitysLog(String str) {
        handleVisitActivityLog(str);
    }

    /**
     * Quitting the looper ends DiagnosisiLogThread, and messages still queued are discarded.
     */
    private void quitDiagnosisLog() {
        if (diagnosisLogHandler != null) {
            diagnosisLogHandler.getLooper().quit();
            diagnosisLogHandler = null;
        }
    }

    /**
     * Any previous log thread is stopped first, so only one handler is published at a time.
     */
    private void startDiagnosisLog() {
        quitDiagnosisLog();
        DiagnosisiLogThread diagnosisLogThread = new DiagnosisiLogThread(this);
        diagnosisLogThread.start();
    }

    /**
     * Unlike the user log, activity lines are written even with no user signed in.
     */
    private void handleVisitActivityLog(String str) {
        try {
            if (str != null) {
                String strLog = CodecUtil.encodeToString(DesCipher.encryptString(str + "\r\n"));
                DiagnosisLogger.getInstances(this).insertActivityLogger(strLog);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Needs both a signed-in user and mInDiagnosis; otherwise the line goes only to the user log.
     */
    private void handleFeedBackLog(String str) {
        if (StoragePaths.currentUser != null) {
            if (mInDiagnosis) {
                try {
                    if (str != null) {
                        String strLog = CodecUtil.encodeToString(DesCipher.encryptString(str + "\r\n"));
                        DiagnosisLogger.getInstances(this).insertFeedBackLog(strLog);
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        }
    }

    public boolean getmInDiagnosis() {
        return mInDiagnosis;
    }

    public void setmInDiagnosis(boolean mInDiagnosis) {
        this.mInDiagnosis = mInDiagnosis;
    }

    /**
     * Creates the log directory if needed, then keeps only files ending in .log, .tmp, .imp or
     * .op; every other file and every subdirectory is deleted.
     */
    private void searchLogDir() {
        File dir = new File(StoragePaths.logDir);
        if (!dir.exists()) {
            dir.mkdirs();
        }
        File[] files = dir.listFiles();
        if (files != null && files.length > 0) {
            for (File subFile : files) {
                if (subFile.isFile()) {
                    if (!subFile.getName().endsWith(".log")
                            && !subFile.getName().endsWith(".tmp")
                            && !subFile.getName().endsWith(".imp")
                            && !subFile.getName().endsWith(".op")) {
                        FileUtils.deleteRecursively(subFile.getAbsolutePath());
                    }
                } else {
                    FileUtils.deleteRecursively(subFile.getAbsolutePath());
                }
            }
        }
    }
}
