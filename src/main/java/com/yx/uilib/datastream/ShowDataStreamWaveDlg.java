/*
 * Lets the user pick two to four numeric data streams and opens a group waveform screen for them,
 * in one of two modes chosen by the "SeeStreamWave" intent extra. In replay mode a
 * RecordDataStreamUtils loads a recorded file and pushes each screen of samples through a callback
 * into strmodeList. In live mode listItems is built from the ModelRegistry nodes, filtered by the
 * "DataStream" ID list. AnalyseService is bound, and one second after onStart a Timer begins
 * asking the service for values, with the bSend flag keeping one read in flight. Answers come back
 * through onUpdateUI to showDataStreamState, which decodes them, converts units and refreshes the
 * adapter. When a remote session is active, scroll position, row toggles, the wave button and
 * decoded values are passed between the two sides through RemoteMessage commands, which onSubEvent
 * applies.
 */
package com.yx.uilib.datastream;

import android.annotation.TargetApi;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.ServiceConnection;
import android.graphics.Color;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.IBinder;
import android.os.Message;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;
import android.widget.AbsListView;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import com.google.gson.reflect.TypeToken;
import com.yx.corelib.core.AnalyseBinder;
import com.yx.corelib.core.AnalyseService;
import com.yx.corelib.core.ProtocolDataCache;
import com.yx.corelib.core.UIUpdateListener;
import com.yx.corelib.decode.IdValueDecoder;
import com.yx.corelib.units.UnitConverter;
import com.yx.corelib.units.UnitValue;
import com.yx.corelib.log.DiagnosisLogger;
import com.yx.corelib.model.DataStreamInfo;
import com.yx.corelib.model.IDAndValue;
import com.yx.corelib.model.ProtocolData;
import com.yx.corelib.model.ProtocolDataIDAndValue;
import com.yx.corelib.model.UIReturnData;
import com.yx.corelib.model.UIShowData;
import com.yx.corelib.remote.RemoteBean;
import com.yx.corelib.remote.RemoteMessage;
import com.yx.corelib.util.JsonUtils;
import com.yx.corelib.util.Logger;
import com.yx.corelib.util.ParseUtils;
import com.yx.corelib.util.StoragePaths;
import com.yx.corelib.xml.function.FunctionUnit;
import com.yx.corelib.xml.model.LabelRecord;
import com.yx.corelib.xml.model.ModelRegistry;
import com.yx.corelib.xml.model.NameRecord;
import com.yx.corelib.xml.model.NodeRecord;
import com.yx.uilib.R;
import com.yx.uilib.adapter.NewDataStreamAdapter;
import com.yx.uilib.app.BaseActivity;
import com.yx.uilib.app.YxApplication;
import com.yx.uilib.datastream.bean.RecoedBean;
import com.yx.uilib.datastream.callback.DataStreamOneScreenCallBack;
import com.yx.uilib.datastream.engine.RecordDataStreamUtils;
import com.yx.uilib.exception.DsFileDamageException;
import com.yx.uilib.utils.CreateActLogUtils;

import java.io.BufferedReader;
import java.io.BufferedWriter;
import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileReader;
import java.io.IOException;
import java.io.Serializable;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.Timer;
import java.util.TimerTask;
import java.util.Vector;

/**
 * 功能简述:选择波形View界面
 */
public class ShowDataStreamWaveDlg extends BaseActivity implements View.OnClickListener {

    private static final String TAG = "ShowDataStreamWave";
    /**
     * Size of the window of rows read per timer tick. nTopIndex starts at minus this value, so the
     * first calculateTopBottomIndex call lands on row 0.
     */
    private static final int STREAM_NUM = 6;
    /**
     * Null until onServiceConnected runs, because bindService in onCreate connects asynchronously.
     */
    AnalyseService msgServicer;
    /**
     * Rows shown in replay mode only; live mode shows listItems instead, so each method picks the
     * list that matches dataFromString.
     */
    List<DataStreamInfo> strmodeList;
    /**
     * onKeyDown swallows Back with a toast only while this is true, and onDestroy resets it.
     */
    private boolean bStart = false;
    /**
     * Parsed from the "FunctionID" extra in live mode only. readDataStream sends nothing while it
     * is null, so replay mode never polls the service.
     */
    private FunctionUnit functionUnit;
    /**
     * Created lazily by sendTimerTask and cancelled and nulled by cleanSendTimerTask, so a later
     * start gets a fresh Timer.
     */
    private Timer mSendTimer = null;
    private TimerTask mSendTimerTask = null;
    /**
     * Flow control between the timer and the service. The timer sends only while this is true and
     * clears it before sending, and onUpdateUI sets it again, so at most one read is outstanding
     * at a time.
     */
    boolean bSend = true;//接受到回复之后，才发送下一条命令.
    NewDataStreamAdapter adapter;
    private List<DataStreamInfo> listItems;
    private ListView listDataStream;
    private LinearLayout ll_progressbar;
    private String strFunctionID;
    /**
     * Start of the row window; after the first calculateTopBottomIndex call it is at least the
     * first visible row.
     */
    private int nTopIndex = -STREAM_NUM;
    private int nBottomIndex = 0;
    /**
     * Captured once in onCreate, after the adapter is built; readDataStream clamps the window end
     * to this count minus one.
     */
    private int nAdpterItemCount = 0;
    private Button btnRecord;// 开始记录按钮
    private Button btnWave;// 波形按钮
    private Button btnCompareValue;
    private Button btnReport;
    /**
     * When true, showDataStreamState snapshots each updated value into listHistoryData and appends
     * it to bw as one JSON line per answer.
     */
    private boolean bRecord = false;// 是否记录数据
    private boolean change;
    /**
     * Learned-limit entries searched by addSelfLearnDataStream, which is called only while
     * bSelfLearn is true.
     */
    private List<DataStreamInfo> selfLearn;
    private boolean bSelfLearn = false;
    /**
     * Writer for recorded data; addRecordDataToFile writes only while it is non-null.
     */
    private BufferedWriter bw;
    private File file;
    /**
     * Holds the values of one service answer until addRecordDataToFile writes them as one line and
     * clears the list.
     */
    private List<Object> listHistoryData;
    private List<Object> listSelfLearn;
    /**
     * From the "UseLabel" extra; it goes into every read request and is passed on to the waveform
     * screen in live mode.
     */
    private String strSetLabel;// 用于保存读命令的label
    private UnitConverter mUnitConvert;
    private MyHandler mHandler;// 延迟加载
    /**
     * Replay engine, present only in replay mode; onDestroy stops it and drops the reference.
     */
    private RecordDataStreamUtils recordDataStreamUtils;
    /**
     * Equal to "DataStreamWave" to select replay mode; any other value, including null, selects
     * live mode.
     */
    private String dataFromString;
    private String fileNameString;
    /**
     * Stream IDs requested by the caller, parsed as integers to look up streams in each node map
     * in live mode.
     */
    private ArrayList<String> dataStreamIDList;

    /**
     * Runs the delayed start posted from onStart: it queues the record's label command, if any,
     * ahead of the reads, then starts the polling timer.
     */
    private class MyHandler extends Handler {
        @Override
        public void handleMessage(Message msg) {
            switch (msg.what) {
                case 0x123:
                    // 取出label命令，如:AT+VSTT
                    NameRecord nameRecord = ModelRegistry.getNameRecord();
                    // The label command is queued only when the record exists and its label is
                    // non-empty and parses into a function unit; otherwise polling starts without
                    // it.
                    if (nameRecord != null) {
                        String strSetLabelString = nameRecord.getLabel();
                        if (strSetLabelString != null) {
                            if (!strSetLabelString.isEmpty()) {
                                FunctionUnit functionUnit = ModelRegistry
                                        .parseFunctionCall(strSetLabelString);
                                if (functionUnit != null) {
                                    msgServicer.enqueueFunctionUnit(functionUnit);
                                }
                            }
                        }
                    }
                    // The timer starts even when no label command was queued.
                    sendTimerTask();
                    break;
                default:
                    break;
            }
            super.handleMessage(msg);
        }
    }

    /**
     * Bound in onCreate and unbound in onDestroy; disconnection leaves msgServicer as it was.
     */
    ServiceConnection conn = new ServiceConnection() {
        @Override
        public void onServiceDisconnected(ComponentName arg0) {
        }

        @Override
        public void onServiceConnected(ComponentName name, IBinder service) {
            // The service gets this screen as its context and a listener that receives every
            // answer. onRestart installs an equivalent listener again.
            msgServicer = ((AnalyseBinder) service).getService();
            msgServicer.setContext(ShowDataStreamWaveDlg.this);
            msgServicer.setJListener(new UIUpdateListener() {
                @Override
                public void onUpdateUI(UIShowData data) {
                    // 显示数据
                    showDataStreamState(data);
                    Logger.debug("streamlog", "onupdateUI");
                    // Setting bSend after the rows are updated lets the next timer tick send the
                    // following read.
                    bSend = true;
                }
            });
        }
    };
    private String recordPath;
    private String recordText;

    /**
     * 读数据流，发送读取命令
     *
     * @return 是否已发送读取命令
     */
    public boolean readDataStream() {
        Logger.debug("streamlog", "readDataStream");
        boolean ret = false;
        // Reads only while the data service reports a diagnosis session; otherwise false is
        // returned and the timer task restores bSend to retry.
        if (appContext.getDataService().getmInDiagnosis()) {
            if (!appContext.isBluetoothConn() && !appContext.isUsbConn()) {
            }

            // While the list is flinging, visible positions change quickly, so the window is not
            // moved and false is returned.
            if (!mScrolling) {
                calculateTopBottomIndex();
                // Example: top 6 and bottom 11 give a count of 6. A count above 20 or of zero or
                // less aborts the read.
                int count = nBottomIndex - nTopIndex + 1;
                if (count > 20 || count <= 0)
                    return ret;
                // Both clamped indices feed only the log line. Example: bottom 11 with 9 adapter
                // rows gives an end index of 8.
                int nTopIndexTmp = nTopIndex <= 0 ? 0 : nTopIndex;
                int nEndIndex = (nBottomIndex >= nAdpterItemCount) ? nAdpterItemCount - 1
                        : nBottomIndex;
                Logger.info("streamlog", "Data Stream read num = " + count
                        + " nTopIndexTmp = " + nTopIndexTmp + " nEndIndex = "
                        + nEndIndex);
                UIReturnData uiReturnData = new UIReturnData();
                uiReturnData.setType(2);
                uiReturnData.setLabel(strSetLabel);
                // The request carries the ID of every adapter row, not only the rows inside the
                // computed window.
                Vector<String> v = new Vector<String>();
                for (int i = 0; i < adapter.getCount(); i++) {
                    DataStreamInfo item = (DataStreamInfo) adapter.getItem(i);
                    v.add(item.getStrID());
                }

                // An empty adapter sends nothing and returns false.
                if (v.size() > 0) {
                    uiReturnData.setVectorValue(v);
                    if (functionUnit != null) {
                        if (msgServicer != null) {
                            // The return data is sent before the function unit is queued, and true
                            // is returned only when both happen, so the caller keeps bSend cleared
                            // until onUpdateUI.
                            msgServicer.sendPrimaryReturn(uiReturnData);
                            ret = true;
                            Logger.debug("streamlog", "msgServicer.put(functionUnit)");
                            msgServicer.enqueueFunctionUnit(functionUnit);
                        }
                    }
                }

            }
        }
        return ret;
    }

    /**
     * 计算Top -- Bottom新的Index;
     */
    private void calculateTopBottomIndex() {
        // Moves the window down by STREAM_NUM rows. Example: with rows 0 to 9 visible and
        // nTopIndex 0, top becomes 6, bottom 11 is cut to 9, giving rows 6 to 9.
        int top = nTopIndex + STREAM_NUM;
        int first = listDataStream.getFirstVisiblePosition();
        int end = listDataStream.getLastVisiblePosition();
        nTopIndex = top <= end ? top : first;
        // A new top outside the visible range wraps back to the first visible row. Example: a top
        // of 12 with rows 0 to 9 visible gives rows 0 to 5, so the window cycles through the
        // screen in chunks of six.
        if (top >= first && top <= end) {
            nTopIndex = top;
        } else {
            nTopIndex = first;
        }
        int bottom = nTopIndex + STREAM_NUM - 1;
        nBottomIndex = bottom > end ? end : bottom;
        Logger.debug("streamlog1", "top=" + nTopIndex + " bottom=" + nBottomIndex);
    }

    /**
     * Called from MyHandler after the start delay. It builds a new task on the existing Timer or
     * on a new one when cleanSendTimerTask has cleared it.
     */
    final void sendTimerTask() {
        if (mSendTimer == null) {
            mSendTimer = new Timer();
        }
        mSendTimerTask = new TimerTask() {
            @Override
            public void run() {
                // TODO 需要判断返回结果，如果返回的结果时数据中没有的数据，请立刻停止计时器。
                if (bSend) {
                    // Cleared before the read is sent, as the answer may set it again first. A
                    // false return (still flinging, an empty list, a window outside 1..20 rows,
                    // or no service yet) sets it back, so the next tick tries again.
                    bSend = false;
                    if (!readDataStream()) {
                        bSend = true;
                    }
                }
            }
        };
        // In remote control or request mode the task runs every 5000 ms, otherwise every 150 ms;
        // both start without delay.
        if (RemoteMessage.isControl() || RemoteMessage.isRequest()) {
            mSendTimer.schedule(mSendTimerTask, 0, 5000);
        } else {
            mSendTimer.schedule(mSendTimerTask, 0, 150);
        }
    }

    /**
     * Cancels the task and then the timer, and nulls both. A cancelled Timer cannot schedule
     * again, so sendTimerTask must create a new one.
     */
    private void cleanSendTimerTask() {
        if (mSendTimerTask != null) {
            mSendTimerTask.cancel();
            mSendTimerTask = null;
        }
        if (mSendTimer != null) {
            mSendTimer.cancel();
            mSendTimer.purge();
            mSendTimer = null;

        }
    }

    /**
     * 比较DataSteam回的数据和上下限数据的大小.
     *
     * @param item //参与比较的数据
     * @return true-当超出数据流的上下限时；false-当未超出数据及的上下限值。
     */
    private boolean compareDataStream(DataStreamInfo item) {
        // Looks up the item's ID in listItems and tests the item's value against that row's
        // limits, with an empty limit counted as 0. Example: max "100", min "" and value 120 give
        // true. A non-numeric item or no matching ID gives false.
        boolean bUp = false;// 判断是否超出上下限
        Iterator<DataStreamInfo> it = listItems.iterator();
        while (it.hasNext()) {
            DataStreamInfo tmpItem = it.next();
            if (item.isBNumericTypes()
                    && tmpItem.getStrID().equals(item.getStrID())) {
                double dValue = Double.parseDouble(item.getStrValue());// 返回的数据值
                double dMaxValue = "".equals(tmpItem.getStrMaxValue()) ? 0
                        : Double.parseDouble(tmpItem.getStrMaxValue());
                double dMinValue = "".equals(tmpItem.getStrMinValue()) ? 0
                        : Double.parseDouble(tmpItem.getStrMinValue());
                if (dValue <= dMaxValue && dValue >= dMinValue) {
                    bUp = false;
                } else {
                    bUp = true;
                }
                break;
            }
        }
        return bUp;
    }

    /**
     * 当使用对比数值时是，并且比较出来不在范围内时，变变成红色的背景
     */
    private void compareDataStream(List<Object> list) {
        // For each row with a non-empty value, finds the entry with the same ID in the given list.
        // When both of that entry's limits are non-empty and the value is outside them, the row on
        // screen is painted red. The row whose ID equals the xuhao string is skipped.
        int listSize = listItems.size();
        for (int i = 0; i < listSize; i++) {
            DataStreamInfo item = listItems.get(i);
            String sValue = item.getStrID();
            String sId = getResources().getString(R.string.xuhao);
            if (!sId.equals(sValue)) {
                String strValue = item.getStrValue();
                if (!"".equals(strValue)) {
                    float fValue = Float.parseFloat(strValue);
                    for (int j = 0; j < list.size(); j++) {
                        DataStreamInfo itemSelfLearn = (DataStreamInfo) list.get(j);
                        String sID = itemSelfLearn.getStrID();
                        if (!sId.equals(sID) && sValue.equals(sID)) {
                            String strMax = itemSelfLearn.getStrMaxValue();
                            String strMin = itemSelfLearn.getStrMinValue();
                            if (!"".equals(strMax)) {
                                float fMax = Float.parseFloat(strMax);
                                if (!"".equals(strMin)) {
                                    float fMin = Float.parseFloat(strMin);
                                    if ((fMax < fValue) || (fMin > fValue)) {
                                        // 设置当前item的颜色
                                        ListView lv = adapter.getListView();
                                        // A list index maps to a child view by subtracting the
                                        // first visible position; rows off screen give null and
                                        // are not painted.
                                        View itemView = lv.getChildAt(i
                                                - lv.getFirstVisiblePosition());
                                        Logger.verbose("INFO", i + "");
                                        if (itemView != null) {
                                            itemView.setBackgroundColor(Color
                                                    .argb(250, 255, 0, 0));
                                        }

                                    }
                                    // The search stops at the first matching entry that has both
                                    // limits, even when the value is in range.
                                    break;
                                }
                            }
                        }
                    }
                    adapter.setListItems(listItems);
                    adapter.notifyDataSetChanged();
                }
            }

        }
    }

    /**
     * 初始化标题栏按钮
     */
    private void initTitleView() {
        initTitleBarLeftButton();
        initTitleBarRightButton();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Result code 3 carries a file path in the "path" extra; its learned limits are merged
        // into listItems by changeSelfMode.
        switch (resultCode) {
            case 3:
                // 载入自学习数据文件的上下限
                changeSelfMode(data.getExtras().getString("path"));
                adapter.notifyDataSetChanged();
                change = true;
                break;
            default:
                break;
        }
        super.onActivityResult(requestCode, resultCode, data);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.data_stream);
        // Sets up the breadcrumb title before the title bar buttons are created later in this
        // method.
        initSystemPath();
        // 初始化界面组件
        TextView title = (TextView) findViewById(R.id.title_text);
        title.setText(getResources().getString(R.string.waveform_all));
        listDataStream = (ListView) findViewById(R.id.listview_data_stream);
        ll_progressbar = (LinearLayout) findViewById(R.id.ll_progressbar);
        btnRecord = (Button) findViewById(R.id.btn_data_stream_record);
        btnWave = (Button) findViewById(R.id.btn_data_stream_wave);
        btnCompareValue = (Button) findViewById(R.id.btn_data_stream_compare_value);
        btnReport = (Button) findViewById(R.id.btn_data_stream_select_report);
        // Of the four action buttons only the wave button stays visible and gets a click handler.
        btnWave.setText(R.string.waveform);
        btnReport.setVisibility(View.GONE);
        btnRecord.setVisibility(View.GONE);
        btnCompareValue.setVisibility(View.GONE);
        ll_progressbar.setVisibility(View.GONE);
        btnWave.setOnClickListener(this);
        Intent data = getIntent();
        strSetLabel = data.getStringExtra("UseLabel");
        strFunctionID = data.getStringExtra("FunctionID");
        dataFromString = data.getStringExtra("SeeStreamWave");
        fileNameString = data.getStringExtra("fileName");
        dataStreamIDList = data.getStringArrayListExtra("DataStream");
        if ("DataStreamWave".equals(dataFromString)) {
            recordDataStreamUtils = new RecordDataStreamUtils();
            try {
                // replayInit may throw IOException or DsFileDamageException. Both are caught and
                // printed, and the null check below then gives an empty list so the screen still
                // opens.
                recordDataStreamUtils.replayInit(fileNameString);
                strmodeList = new ArrayList<>();
                List<DataStreamInfo> list = recordDataStreamUtils.getStrmodeList();
                ArrayList<String> stringArrayListExtra = data.getStringArrayListExtra("RecordDataStream");
                // Replay keeps only numeric streams. If the "RecordDataStream" extra is present it
                // also limits rows to those IDs; without it every numeric stream is kept.
                for (DataStreamInfo info : list) {
                    if (info.isBNumericTypes()) {
                        if (stringArrayListExtra != null) {
                            if (stringArrayListExtra.contains(info.getStrID())) {
                                strmodeList.add(info);
                            }
                        } else {
                            strmodeList.add(info);
                        }
                    }
                }
                adapter = new NewDataStreamAdapter(this, strmodeList, "DataStreamSelectDlg");
                adapter.setWave(true);
                // Replay rows show their waves at once, while live rows start with the wave
                // hidden.
                for (DataStreamInfo info : strmodeList) {
                    info.setShowWave(true);
                }
                listDataStream.setAdapter(adapter);
                recordDataStreamUtils.setOneScreenCallBack(new DataStreamOneScreenCallBack() {
                    @Override
                    public void onOneScreenDataUpdate(double percentageSum, List<RecoedBean> recoedBeans) {
                        Logger.error("wavelog", "time--" + percentageSum);
                        for (RecoedBean bean : recoedBeans) {
                            Iterator<DataStreamInfo> iterator = strmodeList.iterator();
                            while (iterator.hasNext()) {
                                DataStreamInfo info = iterator.next();
                                if (bean.getDsid() == Integer.parseInt(info.getStrID())) {

                                    info.setValueWithX(percentageSum, bean.getDsva());
                                }
                            }
                        }

                        adapter.notifyDataSetChanged();

                    }

                    @Override
                    public void onFileErrorState(int state) {
                    }
                });
                recordDataStreamUtils.startLoadInfo();

            } catch (IOException e) {
                e.printStackTrace();
            } catch (DsFileDamageException e) {
                e.printStackTrace();
            }
            // Reached when replay setup threw before the adapter existed.
            if (adapter == null) {
                strmodeList = new ArrayList<>();
                adapter = new NewDataStreamAdapter(this, strmodeList, "DataStreamSelectDlg");
                adapter.setWave(true);
                listDataStream.setAdapter(adapter);
            }

        } else {
            // Live mode. The function unit parsed here is what readDataStream queues on every
            // tick.
            functionUnit = ModelRegistry.parseFunctionCall(strFunctionID);
            listItems = new ArrayList<DataStreamInfo>();
            listHistoryData = new ArrayList<Object>();
            listSelfLearn = new ArrayList<Object>();
            // For each node, every requested ID is looked up in that node's stream map, so an ID
            // found in several nodes yields one row per node. Rows follow node order first and
            // request order second.
            Map<String, NodeRecord> mapGroup = ModelRegistry.getNodes();
            Logger.debug("streamlog", "mapGroup:" + mapGroup);
            Iterator it = mapGroup.keySet().iterator();

            while (it.hasNext()) {
                String key = (String) it.next();

                NodeRecord myObj = mapGroup.get(key);
                Map<Integer, DataStreamInfo> map = myObj.getStreamInfos();

                for (int i = 0; i < dataStreamIDList.size(); i++) {
                    String s = dataStreamIDList.get(i);
                    DataStreamInfo info = map.get(Integer.valueOf(s));
                    if (info != null) {
                        if (info.isBNumericTypes()) {
                            DataStreamInfo listItem = new DataStreamInfo();
                            listItem.setStrID(s);
                            listItem.setStrValue("");
                            listItem.setStrCaption(info.getStrCaption());
                            listItem.setStrUnit(info.getStrUnit());
                            listItem.setShowUnit(info.getStrUnit());
                            // Limits are copied, and the row marked standard, only when both
                            // limits are non-empty. Standard rows keep these limits in
                            // changeSelfMode and are skipped by addSelfLearnDataStream.
                            if (!("".equals(info.getStrMaxValue()))
                                    && !("".equals(info.getStrMinValue()))) {
                                listItem.setStrMaxValue(info.getStrMaxValue());
                                listItem.setStrMinValue(info.getStrMinValue());
                                listItem.setStandard(true);
                            }
                            listItem.setBNumericTypes(info.isBNumericTypes());
                            listItem.setSeriesAndDataset();
                            listItem.setShowWave(false);
                            listItems.add(listItem);
                        }
                    }

                }
            }

            adapter = new NewDataStreamAdapter(this, listItems, "DataStreamSelectDlg");
            adapter.setWave(true);

            listDataStream.setAdapter(adapter);
        }


        adapter.updateIshowCompare(true);

        // A click flips the checkbox and the row's bCheck together; onClick later reads bCheck to
        // collect the selection.
        listDataStream.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view,
                                    int position, long id) {
                NewDataStreamAdapter adapter = (NewDataStreamAdapter) parent.getAdapter();
                DataStreamInfo item = (DataStreamInfo) adapter.getItem(position);
                CheckBox checkBox = (CheckBox) view.findViewById(R.id.childCheckBox);
                if (checkBox.isChecked()) {
                    checkBox.setChecked(false);
                    item.setBCheck(false);
                } else {
                    checkBox.setChecked(true);
                    item.setBCheck(true);
                }
            }
        });

        // mScrolling is set during a fling so readDataStream skips its turn. When scrolling
        // settles, the controlling side sends command 32 with the first visible row, which
        // onSubEvent applies on the other side with setSelection.
        listDataStream.setOnScrollListener(new AbsListView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(AbsListView view, int scrollState) {
                if (scrollState == AbsListView.OnScrollListener.SCROLL_STATE_FLING) {
                    mScrolling = true;

                } else {
                    mScrolling = false;
                    if (RemoteMessage.isControl()) {
                        RemoteMessage msg = new RemoteMessage(32);
                        msg.setArg0(view.getFirstVisiblePosition());
                        msg.sendMsg();
                    }
                }
            }

            @Override
            public void onScroll(AbsListView view, int firstVisibleItem,
                                 int visibleItemCount, int totalItemCount) {

            }
        });
        // The adapter needs the list view to find row views; compareDataStream uses it to paint
        // rows.
        adapter.setListView(listDataStream);
        nAdpterItemCount = adapter.getCount();
        Intent intent = new Intent(this, AnalyseService.class);
        // Binding completes later in onServiceConnected; until then every use of msgServicer must
        // expect null.
        bindService(intent, conn, Context.BIND_AUTO_CREATE);

        initTitleView();
        mUnitConvert = new UnitConverter(this);

        // The action is logged only when the diagnosis log handler exists.
        if (appContext.getDataService().diagnosisLogHandler != null) {
            appContext.getDataService().diagnosisLogHandler.sendMessage(DiagnosisLogger.getMessage(50,
                    CreateActLogUtils.createActLog("1019", getResources().getString(R.string.waveform_all))));
        }
    }

    /**
     * Written by the scroll listener and read by readDataStream on the timer's thread.
     */
    boolean mScrolling = false;

    /**
     * One object reused for every unit conversion in showDataStreamState and updateWaveData. Its
     * value and unit are copied into the row right after each convert call.
     */
    private UnitValue mUnitData = new UnitValue();

    @Override
    protected void onDestroy() {
        // 取出hint命令,如:AT+VSTT
        NameRecord nameRecord = ModelRegistry.getNameRecord();
        // The hint command is queued before the service is unbound, so the service still receives
        // it.
        if (nameRecord != null) {
            String strHintHong = nameRecord.getHint();
            if (strHintHong != null) {
                if (!strHintHong.isEmpty()) {
                    FunctionUnit functionUnit = ModelRegistry
                            .parseFunctionCall(strHintHong);
                    if (functionUnit != null) {
                        msgServicer.enqueueFunctionUnit(functionUnit);
                    }
                }
            }

        }

        super.onDestroy();
        bStart = false;
        unbindService(conn);

        // Stops replay loading so no more screens arrive after the activity is gone.
        if (recordDataStreamUtils != null) {
            recordDataStreamUtils.dsStop();
            recordDataStreamUtils=null;
        }

    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // While bStart is true, Back is consumed and a toast asks the user to stop reading first.
        // Any other key, or Back with bStart false, goes to the default handling.
        boolean bReturn = false;
        if (keyCode == KeyEvent.KEYCODE_BACK && event.getAction() == KeyEvent.ACTION_DOWN
                && bStart) {
            Toast.makeText(ShowDataStreamWaveDlg.this,
                    getResources().getString(R.string.stop_read_datastream), Toast.LENGTH_SHORT).show();
            bReturn = true;
        } else {
            bReturn = super.onKeyDown(keyCode, event);
        }
        return bReturn;
    }

    @Override
    protected void onRestart() {
        super.onRestart();
        // Installs this screen again as the service's context and listener after the activity
        // returns to the foreground.
        msgServicer.setContext(this);
        msgServicer.setJListener(new UIUpdateListener() {
            @Override
            public void onUpdateUI(UIShowData data) {
                // 显示数据
                showDataStreamState(data);
                bSend = true;
            }
        });
    }

    @Override
    protected void onResume() {
        // The service may not be connected yet on the first resume.
        if (msgServicer != null) {
            msgServicer.setContext(this);
        }
        super.onResume();
    }

    @Override
    protected void onStart() {
        super.onStart();
        // Only the non-controlling side polls. The controlling side gets its values through
        // command 83 instead. onStop removes the pending message and cancels the timer, so each
        // start restarts polling.
        if (!RemoteMessage.isControl()) {
            mHandler = new MyHandler();
            mHandler.sendEmptyMessageDelayed(0x123, 1000);
        }
    }

    @Override
    @TargetApi(Build.VERSION_CODES.ICE_CREAM_SANDWICH_MR1)
    protected void onSubEvent(RemoteBean remoteMsg) {
        int msg = remoteMsg.getCommand();
        switch (msg) {
            // Command 32 mirrors the scroll position sent by the scroll listener on the other
            // side.
            case 32:
                int pos = remoteMsg.getArg0();
                listDataStream.setSelection(pos);
                break;

            case 11:
                Logger.debug("streamlog", "callprotocol put msg:" + msg);
                // Command 11 hands the payload in arg1 straight to the service.
                msgServicer.putRemoteData(remoteMsg.getArg1());
                break;

            case 23:
                // 获取点击消息响应事件的目标
                Message message = Message.obtain();
                // Command 23 is passed to the service's handler as message 18, with arg0 and arg3
                // carried unchanged.
                message.what = 18;
                message.arg1 = remoteMsg.getArg0();
                message.arg2 = remoteMsg.getArg3();
                msgServicer.getHandler().sendMessage(message);
                break;
            case 54:
                // Command 54 toggles the selection of the row whose index arrives as text in arg4,
                // parsed as an integer, in the live list.
                int position = Integer.parseInt(remoteMsg.getArg4());
                DataStreamInfo dataStreamInfo = listItems.get(position);
                if (dataStreamInfo.getBCheck()) {
                    listItems.get(position).setBCheck(false);
                } else {
                    listItems.get(position).setBCheck(true);
                }
                adapter.notifyDataSetChanged();
                break;
            case 80:
                // Command 80 repeats the wave button press that onClick sends from the controlling
                // side.
                btnWave.callOnClick();
                break;
            case 83:
                String recordNodeData = remoteMsg.getArg1();
                // Command 83 holds the JSON ID and value pairs that showDataStreamState sends on
                // the requesting side. They are applied here without recording.
                List<IDAndValue> recordDataList = JsonUtils.fromJsonList(recordNodeData, new TypeToken<List<IDAndValue>>() {
                }.getType());
                updateWaveData(recordDataList);
                break;
            default:
                break;
        }
    }

    /**
     * Makes a separate copy so later updates to the row do not change the recorded entry. The
     * stored value is the resolved string passed in, before any unit conversion.
     */
    public void addHistoryDataStreamInfo(DataStreamInfo item, String sValue) {
        DataStreamInfo tmpDataStreamInfo = new DataStreamInfo();
        tmpDataStreamInfo.setStrID(item.getStrID());
        tmpDataStreamInfo.setStrValue(sValue);
        tmpDataStreamInfo.setStrMaxValue(item.getStrMaxValue());
        tmpDataStreamInfo.setStrMinValue(item.getStrMinValue());
        tmpDataStreamInfo.setStrUnit(item.getStrUnit());
        tmpDataStreamInfo.setShowUnit(item.getStrUnit());
        tmpDataStreamInfo.setBCheck(item.getBCheck());
        listHistoryData.add(tmpDataStreamInfo);
    }

    /**
     * Writes the buffered values as one JSON line and flushes. The buffer is cleared even when
     * there is no writer, so values never pile up. If write throws, the clear is skipped and the
     * exception reaches the caller.
     */
    public void addRecordDataToFile() throws IOException {
        if (bw != null && listHistoryData.size() > 0) {
            String jsonListData = JsonUtils.toJsonList(listHistoryData);
            bw.write(jsonListData);
            bw.newLine();
            bw.flush();
        }
        if (listHistoryData != null)
            listHistoryData.clear();
    }

    @Override
    public void onClick(View v) {
        Intent intent = new Intent();
        List<DataStreamInfo> mList = new ArrayList<DataStreamInfo>();
        // Collects the checked numeric rows from the list of the current mode.
        if (v.getId() == R.id.btn_data_stream_wave) {
            if ("DataStreamWave".equals(dataFromString)) {
                for (int i = 0, j = strmodeList.size(); i < j; i++) {
                    DataStreamInfo item = strmodeList.get(i);
                    if (item.isBNumericTypes()) {
                        if (item.getBCheck()) {
                            mList.add(item);
                        }
                    }

                }
            } else {
                for (int i = 0, j = listItems.size(); i < j; i++) {
                    DataStreamInfo item = listItems.get(i);
                    if (item.isBNumericTypes()) {
                        if (item.getBCheck()) {
                            mList.add(item);
                        }
                    }

                }
            }

            // Only two to four checked streams open the waveform; for example, one or five checked
            // rows show a toast instead.
            if (mList.size() >= 2 && mList.size() <= 4) {
                if ("DataStreamWave".equals(dataFromString)) {
                    // Replay passes the file name so the waveform screen can read the same
                    // recording.
                    intent.putExtra("DataStreamList", (Serializable) mList);
                    intent.putExtra("fileName", fileNameString);
                    intent.putExtra("waveform", "historyDataStreamWave");
                    YxApplication.getACInstance().
                            startShowDataStreamGroupWaveDlg(this, intent);
                } else {
                    // Live mode passes the label and function ID so the waveform screen can keep
                    // reading, plus a breadcrumb one step deeper than this screen's. The
                    // controlling side then sends command 80 so the other side opens it too.
                    intent.putExtra("DataStreamList", (Serializable) mList);
                    intent.putExtra("titlepath", StoragePaths.reportPath + ">"
                            + getResources().getString(R.string.Ds_choose_list) + ">"
                            + getResources().getString(R.string.Ds_data_stream_data) + ">"
                            + getResources().getString(R.string.Ds_data_stream_data_wave));
                    intent.putExtra("UseLabel", strSetLabel);
                    intent.putExtra("FunctionID", strFunctionID);

                    intent.putExtra("waveform", "selelctDataStreamWave");
                    YxApplication.getACInstance().
                            startShowDataStreamGroupWaveDlg(this, intent);
                    if (RemoteMessage.isControl()) {
                        RemoteMessage msg = new RemoteMessage(80);
                        msg.sendMsg();
                    }
                }
            } else {
                Toast.makeText(ShowDataStreamWaveDlg.this,
                        getResources().getString(R.string.datastream_info_select_more), Toast.LENGTH_SHORT).show();
            }
        }

    }

    @Override
    protected void onStop() {
        super.onStop();
        if (mHandler != null) {
            mHandler.removeMessages(0x123);
        }
        // The controlling side never starts the timer in onStart, so it has nothing to cancel.
        if (!RemoteMessage.isControl()) {
            cleanSendTimerTask();
        }
    }

    private void initSystemPath() {
        // The breadcrumb title is shown only when a report path is set.
        if (null != StoragePaths.reportPath) {
            String path = StoragePaths.reportPath + ">"
                    + getResources().getString(R.string.Ds_choose_list) + ">"
                    + getResources().getString(R.string.Ds_data_stream_data);
            initTitle(path);
            titleLinearLayout.setVisibility(View.VISIBLE);
        }
    }

    public void showDataStreamState(UIShowData data) {
        if (data != null) {
            // Each record string is parsed into a LabelRecord. Only records with a count of 0 are
            // decoded, using the unit field as the key into ProtocolDataCache.
            for (int i = 0; i < data.getVectorValue().size(); i++) {
                String record = data.getVectorValue().get(i);
                LabelRecord labelRecord = (LabelRecord) ParseUtils
                        .parseTriple(record);
                if (labelRecord.getCount() == 0) {
                    String strCommonFunction = labelRecord.getUnit();
                    ProtocolData protocolData = ProtocolDataCache
                            .getProtocolData(strCommonFunction);
                    ProtocolDataIDAndValue protocolDataIDAndValue;
                    List<IDAndValue> list;
                    if (protocolData != null) {
                        protocolDataIDAndValue = new ProtocolDataIDAndValue();
                        // The cached body is decoded into ID and value pairs. On the requesting
                        // side these pairs go out as command 83 before they are shown here.
                        IdValueDecoder.fillIdValues(protocolData.getBody(), protocolDataIDAndValue);
                        list = protocolDataIDAndValue.GetDatas();
                        if (RemoteMessage.isRequest()) {
                            String jsonArrays2 = JsonUtils.toJsonList(list);
                            RemoteMessage msg = new RemoteMessage(83);
                            msg.setArg1(jsonArrays2);
                            msg.sendMsg();
                        }
                        for (int j = 0, size = list.size(); j < size; j++) {
                            // 当前行返回的数据
                            int sCurrentID = Integer.parseInt(list.get(j).getStrID());
                            String sValue = list.get(j).getStrValue();
                            String strResovleString = ParseUtils.resolveStrings(sValue,
                                    ModelRegistry.getStrTables());
                            for (DataStreamInfo listItem : listItems) {
                                if (listItem != null) {
                                    int sMaxID = Integer.parseInt(listItem.getStrID());
                                    // 找到与当前行id相同的数据流
                                    if (sMaxID == sCurrentID) {
                                        // Checking the "null" literal first keeps the null test
                                        // from throwing, and both cases become an empty value.
                                        if ("null".equals(strResovleString) || strResovleString == null)
                                            strResovleString = "";

                                        // Numeric rows that have a unit are converted, and both
                                        // the converted value and its unit are shown. Example: a
                                        // row with unit "km/h" shows whatever value and unit the
                                        // converter returns for it.
                                        if (!TextUtils.isEmpty(listItem.getStrUnit())
                                                && listItem.isBNumericTypes()) {
                                            mUnitData.setUnitName(listItem.getStrUnit());
                                            mUnitData.setValue(strResovleString);
                                            mUnitConvert.convert(mUnitData);
                                            listItem.setStrValue(mUnitData.getValue());
                                            listItem.setShowUnit(mUnitData.getUnitName());
                                        } else {
                                            listItem.setStrValue(strResovleString);
                                        }
                                        // Recording and self-learning get the resolved string
                                        // before conversion, not the converted value.
                                        if (bRecord) {
                                            addHistoryDataStreamInfo(listItem, strResovleString);
                                        }
                                        if (bSelfLearn) {
                                            addSelfLearnDataStream(listItem,
                                                    strResovleString);
                                        }
                                        break;
                                    }
                                }
                            }
                        }
                        adapter.notifyDataSetChanged();
                        // A write failure is printed and not thrown, so display updates go on.
                        try {
                            if (bRecord) {
                                addRecordDataToFile();
                            }
                        } catch (IOException e) {
                            e.printStackTrace();
                        }
                    }
                }
            }
            // Refreshes once more after all records, covering answers where no record had a count
            // of 0.
            adapter.notifyDataSetChanged();
        }
    }

    /**
     * Reads only the first line of the file as a JSON list of streams. Each entry gives its limits
     * to the rows with the same ID unless the row is standard. The reader is closed in finally
     * whether parsing succeeds or fails.
     */
    private void changeSelfMode(String pathName) {
        File file = new File(pathName);
        BufferedReader dfr = null;
        try {
            dfr = new BufferedReader(new FileReader(file));
            String line = dfr.readLine();
            List<DataStreamInfo> listSelf = JsonUtils.fromJsonList(line,
                    new TypeToken<List<DataStreamInfo>>() {
                    }.getType());

            for (int i = 0; i < listSelf.size(); i++) {
                for (int j = 0; j < listItems.size(); j++) {
                    if (listSelf.get(i).getStrID()
                            .equals(listItems.get(j).getStrID())) {
                        if (listItems.get(j).isStandard()) {

                        } else {
                            listItems.get(j).setStrMaxValue(
                                    listSelf.get(i).getStrMaxValue());
                            listItems.get(j).setStrMinValue(
                                    listSelf.get(i).getStrMinValue());
                        }
                    }
                }
            }
        } catch (FileNotFoundException e) {
            e.printStackTrace();
        } catch (IOException e) {
            e.printStackTrace();
        } finally {
            if (dfr != null) {
                try {
                    dfr.close();
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
        }
    }

    /**
     * Widens the learned limits of the first non-standard entry with the item's ID, using the
     * item's current value. Example: limits 2 to 10 and value 1 give "1.0-10.0"; value 12 gives
     * "2.0-12.0". A max of 0 or empty takes the value as the new max.
     */
    private String addSelfLearnDataStream(DataStreamInfo item, String sValue) {
        String result = "-";
        for (DataStreamInfo tmpItem : selfLearn) {
            if (item.isBNumericTypes()
                    && tmpItem.getStrID().equals(item.getStrID())) {
                if (tmpItem.isStandard()) {
                    continue;
                }
                // A non-numeric value leaves the limits unchanged and returns "-".
                try {
                    double dValue = Double.parseDouble(item.getStrValue());// 返回的数据值
                    double dMaxValue = "".equals(tmpItem.getStrMaxValue()) ? 0
                            : Double.parseDouble(tmpItem.getStrMaxValue());
                    double dMinValue = "".equals(tmpItem.getStrMinValue()) ? 0
                            : Double.parseDouble(tmpItem.getStrMinValue());
                    if (dMaxValue != 0) {
                        if (dValue > dMaxValue) {
                            dMaxValue = dValue;
                        }
                        // The minimum only moves down, and only when the value is below the
                        // maximum and at or below the current minimum.
                        if (dValue < dMaxValue) {
                            if (dValue <= dMinValue) {
                                dMinValue = dValue;
                            }
                        }

                    } else {
                        // 尚无上限时以当前值作为上限
                        dMaxValue = dValue;
                    }
                    tmpItem.setStrMaxValue(dMaxValue + "");
                    tmpItem.setStrMinValue(dMinValue + "");

                    // The row keeps the same limits as the learned entry, so what is displayed
                    // matches what is learned.
                    item.setStrMaxValue(dMaxValue + "");
                    item.setStrMinValue(dMinValue + "");
                    result = dMinValue + "-" + dMaxValue;
                } catch (NumberFormatException e) {
                    return result;
                }
                return result;
            }
        }
        return result;
    }

    /**
     * @param updateList 远端发来的数据流ID和值
     */
    private void updateWaveData(List<IDAndValue> updateList) {
        // Applies values received from the other side the same way showDataStreamState does:
        // resolve, match the first row with the same ID, then convert. It does not record, learn
        // or send anything.
        for (int j = 0; j < updateList.size(); j++) {
            // 当前行返回的数据
            int sCurrentID = Integer.parseInt(updateList.get(j).getStrID());
            String sValue = updateList.get(j).getStrValue();

            String strResovleString = ParseUtils.resolveStrings(sValue,
                    ModelRegistry.getStrTables());
            for (DataStreamInfo listItem : listItems) {
                if (listItem != null) {
                    int sMaxID = Integer.parseInt(listItem.getStrID());
                    // 找到与当前行id相同的数据流
                    if (sMaxID == sCurrentID) {
                        if ("null".equals(strResovleString) || strResovleString == null) {
                            strResovleString = "";
                        }

                        if (!TextUtils.isEmpty(listItem.getStrUnit())
                                && listItem.isBNumericTypes()) {
                            mUnitData.setUnitName(listItem.getStrUnit());
                            mUnitData.setValue(strResovleString);
                            mUnitConvert.convert(mUnitData);
                            listItem.setStrValue(mUnitData.getValue());
                            listItem.setShowUnit(mUnitData.getUnitName());
                        } else {
                            listItem.setStrValue(strResovleString);
                        }
                        break;
                    }
                }
            }
        }
        adapter.notifyDataSetChanged();
    }
}
