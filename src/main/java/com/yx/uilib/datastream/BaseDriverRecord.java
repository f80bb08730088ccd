/*
 * Base activity that binds AnalyseService, polls a data stream (and, for filter type 1, fault
 * codes) on timers, keeps the decoded values in memory and writes them to a recording file. One
 * second after onStart, ReadDSHandler starts the timer tasks. Each task queues a function unit on
 * the service, and the service's reply reaches onUpdateUI, which decodes it, buffers it through
 * saveDataToMenory and passes it to showDataStreamState. The bSend and bDTCSend flags allow only
 * one outstanding request of each kind. Once filterCondition is set, recording runs 20 s more,
 * then SaveRecordTask writes recordData to disk.
 */
package com.yx.uilib.datastream;

import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.ServiceConnection;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Handler;
import android.os.IBinder;
import android.os.Message;
import android.widget.Toast;

import com.yx.corelib.core.AnalyseBinder;
import com.yx.corelib.core.AnalyseService;
import com.yx.corelib.core.ProtocolDataCache;
import com.yx.corelib.core.ProtocolJNI;
import com.yx.corelib.core.UIUpdateListener;
import com.yx.corelib.decode.IdValueDecoder;
import com.yx.corelib.model.ByteArray;
import com.yx.corelib.model.IDAndValue;
import com.yx.corelib.model.ProtocolData;
import com.yx.corelib.model.ProtocolDataIDAndValue;
import com.yx.corelib.model.UIReturnData;
import com.yx.corelib.model.UIShowData;
import com.yx.corelib.util.FileUtils;
import com.yx.corelib.util.JsonUtils;
import com.yx.corelib.util.ParseUtils;
import com.yx.corelib.util.StoragePaths;
import com.yx.corelib.xml.function.FunctionUnit;
import com.yx.corelib.xml.model.LabelRecord;
import com.yx.corelib.xml.model.ModelRegistry;
import com.yx.corelib.xml.model.NameRecord;
import com.yx.uilib.R;
import com.yx.uilib.app.BaseActivity;
import com.yx.uilib.datastream.bean.FilterData;
import com.yx.uilib.datastream.bean.RecoedBean;
import com.yx.uilib.datastream.engine.RecordDataStreamUtils;
import com.yx.uilib.utils.DlgUtils;

import java.io.File;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.Iterator;
import java.util.List;
import java.util.Timer;
import java.util.TimerTask;
import java.util.Vector;

public abstract class BaseDriverRecord extends BaseActivity {
    /**
     * Capture time of the last sample buffered before filterCondition became true; recording ends
     * 20000 ms after it.
     */
    private long filtertime;
    public AnalyseService msgServicer;
    public FunctionUnit functionUnit;
    public FunctionUnit DTCfunctionUnit;
    public ReadDSHandler ReadDSHandler;
    public List<String> dsIDS;
    public List<String> dtcIDS;
    public int filterType;
    public String strSetLabel;
    public String strFunctionID;
    public String DTCFunctionID;
    public String sysPath;
    protected abstract void inittitle();
    protected abstract void initData();
    protected abstract void initview();
    public RecordDataStreamUtils recordDataStreamUtils;
    /**
     * Shared between the timer thread and onUpdateUI; true means no data-stream request is waiting
     * for a reply.
     */
    public boolean bSend = true;
    /**
     * Both timers are set to null after cancelling, because a cancelled Timer accepts no new
     * tasks; message 291 then creates fresh ones.
     */
    public Timer mSendTimer = null;
    public Timer mSenddtcTimer = null;
    public TimerTask mSenddsTimerTask = null;
    public TimerTask mSendDTCTimerTask = null;
    /**
     * Samples in arrival order, each with its capture time. Before filterCondition it holds only
     * the last 20 s; afterwards it grows until the save.
     */
    List<FilterData> recordData=new ArrayList<>();
    /**
     * Set outside this class; true stops DTC polling and starts the 20 s countdown to saving.
     */
    public boolean filterCondition=false;
    /**
     * True while samples are buffered. It is set false when the save starts, so onUpdateUI stops
     * buffering and message 291 no longer starts DTC polling.
     */
    public boolean isfilterRecord=true;
    /**
     * Cleared when a DTC request is queued and set again by a type 17 reply, so only one DTC
     * request waits at a time.
     */
    public boolean bDTCSend = true;
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // isLoggedIn stays true while recording and is set false again when the save starts.
        StoragePaths.isLoggedIn=true;
        // initview runs before init, whose last step calls changemanualrecordState; inittitle and
        // initData run after the intent extras are read.
        initview();
        init();
        inittitle();
        initData();
    }

    /**
     * 初始化数据
     */
    public void init() {
        Intent intent = getIntent();
        // Type 1 enables DTC polling alongside the data stream; it defaults to 0 when the extra is
        // missing.
        filterType = intent.getIntExtra("type",0);
        dsIDS = intent.getStringArrayListExtra("dsIDS");
        dtcIDS = intent.getStringArrayListExtra("dtcIDS");
        strSetLabel = intent.getStringExtra("UseLabel");
        strFunctionID = intent.getStringExtra("FunctionID");
        // Without FunctionID, functionUnit stays null and SendReadDSData never sends.
        if (strFunctionID != null) {
            functionUnit = ModelRegistry.parseFunctionCall(strFunctionID);
        }

        DTCFunctionID = intent.getStringExtra("DtcFunctionID");
        // Without DtcFunctionID, SendReadDtcData returns false, bDTCSend stays true and the DTC
        // task keeps retrying every 2 s.
        if (DTCFunctionID != null) {
            DTCfunctionUnit = ModelRegistry.parseFunctionCall(DTCFunctionID);
        }
        sysPath = intent.getStringExtra("sysPath");

        ReadDSHandler = new ReadDSHandler();
        recordDataStreamUtils=new RecordDataStreamUtils();
        // msgServicer is set only after conn reports the connection, which is why the send methods
        // check it for null.
        bindService(new Intent(this, AnalyseService.class), conn, Context.BIND_AUTO_CREATE);
        // Reports the initial recording state, which is true.
        changemanualrecordState(isfilterRecord);
    }
    /**
     * 手动录制状态改变
     */
    protected abstract void changemanualrecordState(boolean isfilterRecord);
    /**
     * 读取dtc数据
     */
    public boolean SendReadDtcData() {
        // Returns true only when the DTC function unit was queued. That needs an active diagnosis,
        // a parsed DtcFunctionID and a bound service. The timer task uses the result to clear
        // bDTCSend.
        boolean bResult = false;
        if (appContext.getDataService().getmInDiagnosis()) {
            if (DTCfunctionUnit != null && msgServicer != null) {
                msgServicer.enqueueFunctionUnit(DTCfunctionUnit);
                //发送停止接收返回数据
                ProtocolJNI.callInterface("stopCallProtocol", new byte[4], new ByteArray());
                bResult = true;
            }
        }
        return bResult;
    }
    protected abstract void UpdateDTCUI(UIShowData uiData);

    /**
     * 读取数据流的handler
     */
    class ReadDSHandler extends Handler {
        ReadDSHandler() {
        }
        @Override
        public void handleMessage(Message msg) {
            switch (msg.what) {
                // 291 is posted one second after onStart. It queues the label function of the
                // current name record, then starts the 10 ms data-stream task and, in filter type
                // 1 while still recording, the 2 s DTC task.
                case 291:
                    NameRecord nr= ModelRegistry.getNameRecord();
                    if (nr!=null){
                        String label=nr.getLabel();
                        if (label!=null&&!label.isEmpty()){
                            FunctionUnit tempFunctionUnit = ModelRegistry.parseFunctionCall(label);
                            if (null != tempFunctionUnit) {
                                msgServicer.enqueueFunctionUnit(tempFunctionUnit);
                            }
                        }
                    }
                    // A timer is created only when it is null, since cleanSendTimerTask and
                    // stopDTCTimerTask null them after cancelling.
                    if (mSendTimer==null){
                        mSendTimer= new Timer();
                    }
                    startDSTimerTask();
                    if (filterType == 1 && isfilterRecord) {
                        if (mSenddtcTimer==null){
                            mSenddtcTimer = new Timer();
                        }
                        startDTCTimerTask();
                    }
                    break;
                default:
                    break;
            }
            super.handleMessage(msg);
        }
    }
    /**
     * 启动时服务读取dtc数据的timertask
     */
    final void startDTCTimerTask() {
        mSendDTCTimerTask = new TimerTask() {
            @Override
            public void run() {
                // When filterCondition is set, the task cancels itself and its timer from inside
                // its own run.
                if (filterCondition){
                    stopDTCTimerTask();
                }else {
                    if (bDTCSend) {
                        if (SendReadDtcData()) {
                            bDTCSend = false;
                        }
                    }
                }
            }
        };
        // The first run comes 2 s after start, then every 2 s. A request goes out only after the
        // previous type 17 reply has reset bDTCSend.
        mSenddtcTimer.schedule(mSendDTCTimerTask, 2000, 2000L);
    }
    /**
     * 关闭时服务读取dtc数据的timertask
     */
    public void stopDTCTimerTask() {
        if (mSendDTCTimerTask != null) {
            mSendDTCTimerTask.cancel();
            mSendDTCTimerTask = null;
        }
        if (mSenddtcTimer != null) {
            mSenddtcTimer.cancel();
            mSenddtcTimer.purge();
            mSenddtcTimer = null;
        }
    }

    final void startDSTimerTask() {
        mSenddsTimerTask = new TimerTask() {
            @Override
            public void run() {
                // The task fires every 10 ms but sends only while bSend is true. It is cleared
                // before the send, as the reply in onUpdateUI may set it back before SendReadDSData
                // returns, so at most one request is outstanding. If the send fails, bSend is set
                // back and the next tick retries.
                if (!bSend) {
                    return;
                }
                bSend = false;
                if (!SendReadDSData()) {
                    bSend = true;
                }
            }
        };
        // No initial delay and a 10 ms period; the bSend check in run limits sends to one per
        // reply.
        mSendTimer.schedule(mSenddsTimerTask, 0, 10);
    }

    /**
     * 读取数据流
     */
    final boolean SendReadDSData() {
        boolean bResult = false;
        // The subclass supplies the ID strings to read. A null or empty vector means nothing is
        // sent, and the task retries on the next tick.
        Vector<String> vDataStream = handleSendDSData();
        if (appContext.getDataService().getmInDiagnosis() && vDataStream != null && vDataStream.size() > 0) {
            // Type 2 return data carrying the label and the ID list is handed to the service
            // before the data-stream function unit is queued.
            UIReturnData tempData = new UIReturnData();
            tempData.setType(2);
            tempData.setLabel(strSetLabel);
            tempData.setVectorValue(vDataStream);
            if (functionUnit != null && msgServicer != null) {
                msgServicer.sendPrimaryReturn(tempData);
                msgServicer.enqueueFunctionUnit(functionUnit);
                bResult = true;
            }
        }
        return bResult;
    }
    /**
     * 关闭发送读取数据流的定时任务
     */
    public void cleanSendTimerTask() {
        // Cancels both tasks and both timers, so a later 291 message builds fresh timers.
        if (null != mSenddsTimerTask) {
            mSenddsTimerTask.cancel();
            mSenddsTimerTask = null;
        }
        if (mSendDTCTimerTask!=null){
            mSendDTCTimerTask.cancel();
            mSendDTCTimerTask = null;
        }
        if (null != mSendTimer) {
            mSendTimer.cancel();
            mSendTimer.purge();
            mSendTimer = null;
        }
        if (mSenddtcTimer!=null){
            mSenddtcTimer.cancel();
            mSenddtcTimer.purge();
            mSenddtcTimer=null;
        }
    }

    protected abstract Vector<String> handleSendDSData();
    @Override
    protected void onStart() {
        super.onStart();
        // Restarts polling each time the activity becomes visible; onStop drops a pending 291 and
        // cancels every timer.
        ReadDSHandler.sendEmptyMessageDelayed(291, 1000L);
    }
    @Override
    protected void onStop() {
        super.onStop();
        ReadDSHandler.removeMessages(291);
        cleanSendTimerTask();
    }
    @Override
    protected void onDestroy() {
        // The name record's hint gives a function that is queued on exit, but only while the
        // service is still bound; unbinding follows.
        NameRecord nr= ModelRegistry.getNameRecord();
        if (nr!=null){
            String resume=nr.getHint();

            if (resume!=null&&!resume.isEmpty()){
                FunctionUnit tempFunctionUnit = ModelRegistry.parseFunctionCall(resume);
                if (null != tempFunctionUnit && msgServicer != null) {
                    msgServicer.enqueueFunctionUnit(tempFunctionUnit);
                }
            }

        }
        unbindService(conn);
        super.onDestroy();
    }
    ServiceConnection conn = new ServiceConnection() {
        public void onServiceConnected(ComponentName class1, IBinder service) {
            // Registering onUpdateUIListener routes replies to the queued function units back to
            // this activity.
            msgServicer = ((AnalyseBinder) service).getService();
            msgServicer.setContext(context);
            msgServicer.setJListener(onUpdateUIListener);
        }

        public void onServiceDisconnected(ComponentName name) {
        }
    };
    /**
     * 界面更新接口
     */
    public UIUpdateListener onUpdateUIListener = new UIUpdateListener() {
        @Override
        public void onUpdateUI(UIShowData dataUI) {
            if (dataUI!=null){
                // Type 17 is a DTC reply. Any other type is treated as a data-stream reply, and
                // each entry of its vector is parsed as a label record.
                if (dataUI.getType() == 17) {
                    UpdateDTCUI(dataUI);
                    bDTCSend = true;
                } else {
                    if (dataUI != null) {
                        for (int nPos = 0; nPos < dataUI.getVectorValue().size(); nPos++) {
                            LabelRecord rec = (LabelRecord) ParseUtils.parseTriple(dataUI.getVectorValue().get(nPos));
                            /********************Get Function Count Value*********************/
                            if (0 == rec.getCount()) {
                                // Only records with count 0 are decoded. Their unit keys the
                                // cached protocol frame, whose body is split into ID/value pairs.
                                ProtocolData protocolData = ProtocolDataCache.getProtocolData(rec.getUnit());
                                if (null != protocolData) {
                                    ProtocolDataIDAndValue tmpData = new ProtocolDataIDAndValue();
                                    IdValueDecoder.fillIdValues(protocolData.getBody(), tmpData);
                                    List<IDAndValue> vIDAndValue = tmpData.GetDatas();
                                    // Buffering stops once isfilterRecord is false, but the values
                                    // are still shown.
                                    if (isfilterRecord){
                                        saveDataToMenory(vIDAndValue);
                                    }
                                    showDataStreamState(vIDAndValue);
                                }
                            }
                        }
                    }
                    // Set only after the whole vector is handled, which releases the next
                    // data-stream request.
                    bSend = true;
                }
            }
        }
    };
    /**
     * Each sample becomes one FilterData stamped with the current time. Before filterCondition,
     * entries 20000 ms or more older than the newest are dropped from the front. For example,
     * times 0, 5000 and 21000 keep 5000 and 21000, because 21000 − 0 ≥ 20000 but 21000 − 5000 <
     * 20000. After filterCondition, once the newest sample is at least 20000 ms past filtertime,
     * recording ends and SaveRecordTask starts.
     */
    public void saveDataToMenory(List<IDAndValue> vIDAndValue){
         List<RecoedBean> list=new ArrayList<>();
        if (vIDAndValue!=null&&vIDAndValue.size()>0){
            for (IDAndValue idValue:vIDAndValue){
                // IDs must be decimal integer strings; otherwise Integer.parseInt throws
                // NumberFormatException.
                int id=Integer.parseInt(idValue.getStrID());
                // Raw values are resolved against the model's string tables before they are
                // stored.
                String dsva= ParseUtils.resolveStrings(idValue.getStrValue(), ModelRegistry.getStrTables());
                RecoedBean bean=new RecoedBean();
                bean.setDsid(id);
                bean.setDsva(dsva);
                list.add(bean);
            }
        }
        FilterData filterData=new FilterData();
        filterData.setData(list);
        filterData.setTime(System.currentTimeMillis());
        recordData.add(filterData);
        if (!filterCondition){
            filtertime=filterData.getTime();
            Iterator<FilterData> iterator=recordData.iterator();
            while (iterator.hasNext()){
                 // The loop stops at the first entry within 20 s, so the newest entry, whose
                 // difference is 0, is never removed.
                 if (recordData.get(recordData.size()-1).getTime()-iterator.next().getTime()<20000){//只保留最近20s的数据
                     break;
                 }
                 iterator.remove();
            }
        }else {
                if (!recordData.isEmpty()&&recordData.get(recordData.size()-1).getTime()-filtertime>=20000){//超过20s存储数据
                    // With isfilterRecord false, onUpdateUI stops calling this method, so the save
                    // is started once per recording.
                    isfilterRecord=false;
                    StoragePaths.isLoggedIn=false;
                    stopDTCTimerTask();
                    changemanualrecordState(isfilterRecord);
                    new SaveRecordTask().execute();
                 }
            }
    }
    protected abstract void showDataStreamState(List<IDAndValue> vIDAndValue);
    @Override
    protected void onRestart() {
        super.onRestart();
        // Expects the service bound in init to still be connected; it re-registers the context and
        // listener when the activity returns.
        msgServicer.setContext(context);
        msgServicer.setJListener(onUpdateUIListener);
    }

    public String getRecordPath() {
        // File names begin with the current local time formatted as yyyyMMdd_HHmmss.
        SimpleDateFormat sDateFormat = new SimpleDateFormat("yyyyMMdd_HHmmss");
        String stringDate = sDateFormat.format(new Date());
        String strRootDir = StoragePaths.getHistoryRootSuffixPath();
        File hiss1 = new File(strRootDir);
        // Creates the history directory first so the file can be written there.
        if (!hiss1.exists()) {
            hiss1.mkdirs();
        }
        String strFullLogPathPrefix = strRootDir  + stringDate;
        // SavePath builds the final path from the timestamped prefix, the report path and the
        // _DriverREC.dat suffix.
        return SavePath(strFullLogPathPrefix, StoragePaths.reportPath, "_DriverREC.dat");
    }
    protected abstract String createMode();

    /**
     * 保存录制文件
     */
    public class SaveRecordTask extends AsyncTask<Void,Void,Boolean> {
        public SaveRecordTask() {
        }

         /**
          * Both fields are filled in doInBackground; onPostExecute uses recordpath to show or
          * delete the file.
          */
         String modeJSON=null;
         String recordpath=null;
        @Override
        protected void onPreExecute() {
            DlgUtils.showWritDlg(context);
            super.onPreExecute();
        }

        @Override
        protected Boolean doInBackground(Void... params) {
            boolean isSuccess=false;
            modeJSON=createMode();
            recordpath=getRecordPath();
            // Any exception while writing leaves isSuccess false, so onPostExecute deletes the
            // partial file and shows a failure toast.
            try {
                recordDataStreamUtils.init(recordpath, modeJSON);
                long t1=0;
                // Each sample is written with its offset in ms from the first sample, cast to int.
                // For example, times 1000, 1250 and 1600 give offsets 0, 250 and 600.
                for(int i=0;i<recordData.size();i++){
                    int t2;
                    if (i==0){
                        t1=recordData.get(0).getTime();
                        t2=0;
                    }else {
                        t2 =(int)(recordData.get(i).getTime()-t1);
                    }
                    String data = JsonUtils.toJsonList(recordData.get(i).getData());
                    recordDataStreamUtils.addRecoedDsMom(data, t2);
                }
                recordDataStreamUtils.closeWrite();
                isSuccess=true;
            } catch (Exception e) {

            }
            return isSuccess;
        }

        @Override
        protected void onPostExecute(Boolean aBoolean) {
            DlgUtils.disMissDlg();
                // On success the path and the history directory go to DlgUtils.showBuilder; on
                // failure the file is removed.
                if (aBoolean) {
                    DlgUtils.showBuilder(context, recordpath, StoragePaths.getHistoryRootSuffixPath(), ".dat");
                } else {
                    FileUtils.deleteFile(recordpath);
                    Toast.makeText(context, getResources().getString(R.string.record_faild), Toast.LENGTH_SHORT).show();
                }
            super.onPostExecute(aBoolean);
        }
    }
}
