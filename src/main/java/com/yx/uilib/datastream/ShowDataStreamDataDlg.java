/*
 * Shows a list of diagnostic data stream rows and keeps them updated, either live from the bound
 * AnalyseService or by replaying a recorded file; the ShowDataItem extra picks which. Live reading
 * is a request/response loop. onStart posts a delayed message that starts a timer, and
 * readDataStream asks the service for the visible rows and closes the bSend gate. The service's UI
 * listener then runs showDataStreamState, which decodes, unit-converts and stores the values and
 * reopens the gate. The same update path also feeds recording to a .dat file and min/max
 * self-learning, whose results are saved as JSON and reloaded as reference values.
 */
package com.yx.uilib.datastream;

import android.annotation.SuppressLint;
import android.annotation.TargetApi;
import android.content.ComponentName;
import android.content.Intent;
import android.content.ServiceConnection;
import android.graphics.Color;
import android.os.AsyncTask;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.IBinder;
import android.os.Message;
import android.text.TextUtils;
import android.util.Log;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.ProgressBar;
import android.widget.TextView;
import android.widget.Toast;

import com.google.gson.reflect.TypeToken;
import com.yx.corelib.decode.IdValueDecoder;
import com.yx.corelib.units.UnitConverter;
import com.yx.corelib.units.UnitValue;
import com.yx.corelib.core.AnalyseBinder;
import com.yx.corelib.core.AnalyseService;
import com.yx.corelib.core.ProtocolDataCache;
import com.yx.corelib.core.UIUpdateListener;
import com.yx.corelib.jsonbean.diagnosisreport.DSINFO;
import com.yx.corelib.log.DiagnosisLogger;
import com.yx.corelib.model.DataStreamInfo;
import com.yx.corelib.model.IDAndValue;
import com.yx.corelib.model.ProtocolData;
import com.yx.corelib.model.ProtocolDataIDAndValue;
import com.yx.corelib.model.UIReturnData;
import com.yx.corelib.model.UIShowData;
import com.yx.corelib.remote.RemoteBean;
import com.yx.corelib.remote.RemoteMessage;
import com.yx.corelib.util.FileUtils;
import com.yx.corelib.util.JsonUtils;
import com.yx.corelib.util.Logger;
import com.yx.corelib.util.ParseUtils;
import com.yx.corelib.util.StoragePaths;
import com.yx.corelib.xml.function.FunctionUnit;
import com.yx.corelib.xml.model.LabelRecord;
import com.yx.corelib.xml.model.ModelRegistry;
import com.yx.corelib.xml.model.NameRecord;
import com.yx.uilib.R;
import com.yx.uilib.adapter.NewDataStreamAdapter;
import com.yx.uilib.app.BaseActivity;
import com.yx.uilib.app.YxApplication;
import com.yx.uilib.datastream.bean.DataStreamModeBean;
import com.yx.uilib.datastream.bean.DsModeBean;
import com.yx.uilib.datastream.bean.DsModePathBean;
import com.yx.uilib.datastream.bean.RecoedBean;
import com.yx.uilib.datastream.callback.DataStreamOneScreenCallBack;
import com.yx.uilib.datastream.engine.RecordDataStreamUtils;
import com.yx.uilib.diagnosis.engine.DSReportEngine;
import com.yx.uilib.exception.DsFileDamageException;
import com.yx.uilib.utils.CopyFileUtil;
import com.yx.uilib.utils.CreateActLogUtils;
import com.yx.uilib.utils.DlgUtils;

import java.io.BufferedReader;
import java.io.BufferedWriter;
import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileReader;
import java.io.FileWriter;
import java.io.IOException;
import java.io.Serializable;
import java.text.NumberFormat;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.Timer;
import java.util.TimerTask;
import java.util.Vector;

/**
 * Also the click listener for the record, wave, compare and report buttons and the three replay
 * buttons; onClick dispatches on view id. The flags bRecord and bSelfLearn lock the other buttons
 * and the back actions while a recording or a learning run is open.
 */
public class ShowDataStreamDataDlg extends BaseActivity implements View.OnClickListener {
    private static final String TAG = "ShowDataStreamDataDlg";
    /**
     * Rows requested per read. nTopIndex starts at minus this value so that the first
     * calculateTopBottomIndex, which adds it, lands on row 0.
     */
    private static final int STREAM_NUM = 6;
    private ListView listDataStream;
    Button btnRecord;
    private Button btnWave;
    private Button btnCompareValue;
    private Button btnReport;
    private boolean bStart = false;
    private Timer mSendTimer = null;
    private TimerTask mSendTimerTask = null;
    /**
     * Gate between the timer and the service. readDataStream runs only while this is true, a
     * request that went out sets it false, and the UI listener sets it true once the answer is
     * shown, so at most one request is outstanding.
     */
    boolean bSend = true;
    /**
     * Current read window as adapter positions, moved by calculateTopBottomIndex; the bottom index
     * is inclusive.
     */
    private int nTopIndex = -STREAM_NUM;
    private int nBottomIndex = 0;
    /**
     * Row count taken once in onCreate; readDataStream clamps the end of the window to it.
     */
    private int nAdpterItemCount = 0;
    /**
     * True between starting and stopping a recording. readDataStream then requests every row, and
     * showDataStreamState appends each decoded frame to the file.
     */
    boolean bRecord = false;
    /**
     * True during a learning run; each decoded numeric value widens the row's min/max through
     * addSelfLearnDataStream.
     */
    boolean bSelfLearn = false;
    /**
     * Set during a fling so that readDataStream skips requests while rows are moving.
     */
    boolean mScrolling = false;
    NewDataStreamAdapter adapter;
    /**
     * Rows shown in the live modes, taken from ModelRegistry.getStreamInfoByIndex in
     * dataStreamIDList order; replay mode uses strmodeList instead.
     */
    private List<DataStreamInfo> listItems;
    private List<Object> listHistoryData;
    private List<Object> listSelfLearn;
    /**
     * Working min/max per row during a learning run, created when handerSaveSelf starts the run
     * and written out when it ends.
     */
    private List<SelfBean> mSelfBean;
    /**
     * Set only in onServiceConnected, so it is null until bindService has connected.
     */
    AnalyseService msgServicer;
    /**
     * Scratch value reused by every unit conversion here: set the unit name and value, call
     * convert, then read both back. Conversions must not interleave between the set and the read.
     */
    UnitValue mUnitData = new UnitValue();
    /**
     * Writer used by addRecordDataToFile; handerSaveSelf uses its own local writer with the same
     * name.
     */
    private BufferedWriter bw;
    private boolean change;
    private String strSetLabel;
    private String strFunctionID;
    /**
     * IDs passed in the DataStream extra. In the live modes it builds listItems, and it is
     * replaced together with listItems on result code 4.
     */
    private ArrayList<String> dataStreamIDList;
    private File file;
    /**
     * Value of the ShowDataItem extra. "DataStreamSelectDlg" gives live reading with a title and
     * saved reference values, and "DataManagerCommList" gives replay. Any other value gives live
     * reading without a title and without loading saved reference values.
     */
    private String WhereData;
    private String dataStreamPathString;
    private UnitConverter mUnitConvert;
    /**
     * Reused buffer for one frame of recorded values; it is cleared at the start of each
     * recodeScreenDataStream.
     */
    private ArrayList<RecoedBean> recodeList = new ArrayList<RecoedBean>();
    /**
     * Path of the last recording or learning file; SaveRecordTask shows or deletes it afterwards.
     */
    String recordPath;
    /**
     * Menu path passed to the report engine: reportPath in the live modes, or the path stored in
     * the recording in replay mode.
     */
    private String diafunction = null;
    /**
     * Rows read from the recording header in replay mode; recorded values are written into them
     * screen by screen.
     */
    List<DataStreamInfo> strmodeList;
    /**
     * Header rows built when a recording starts. The list is cleared first so that a second
     * recording does not inherit the previous rows.
     */
    private List<DataStreamModeBean> modelists = new ArrayList<DataStreamModeBean>();
    RecordDataStreamUtils recordDataStreamUtils;
    private ImageButton media_rew;
    ImageButton media_play;
    private ImageButton media_ff;
    ProgressBar pb;
    /**
     * Number of replayed screens so far; it is also the seek position used by the rewind and
     * fast-forward buttons.
     */
    int pbConunts = 0;
    /**
     * Total screens in the recording; the progress bar runs from 0 to aScreens - 1.
     */
    int aScreens;
    private LinearLayout ll_progressbar;
    /**
     * On connect, stores the service, hands it this activity and installs the listener that drives
     * showDataStreamState. Disconnection leaves msgServicer as it was.
     */
    ServiceConnection conn = new ServiceConnection() {
        @Override
        public void onServiceConnected(ComponentName name, IBinder service) {
            AnalyseBinder binder = (AnalyseBinder) service;
            msgServicer = binder.getService();
            msgServicer.setContext(ShowDataStreamDataDlg.this);
            msgServicer.setJListener(new UIUpdateListener() {
                @Override
                public void onUpdateUI(UIShowData showData) {
                    // Runs after the service answers a request; setting bSend afterwards lets the
                    // timer send the next request.
                    showDataStreamState(showData);
                    Logger.debug("yubl", "onupdateUI");
                    bSend = true;
                }
            });
        }

        @Override
        public void onServiceDisconnected(ComponentName name) {
        }
    };
    /**
     * Created anew in each onStart to deliver the delayed start message.
     */
    private MyHandler mHandler;
    private FunctionUnit functionUnit;
    public NumberFormat nf;
    /**
     * True while replay is paused; the play button toggles it together with dsPause and dsPlay.
     */
    boolean play = false;
    /**
     * Set when the last screen has been replayed; the next press of play then restarts from screen
     * 0.
     */
    boolean rePlay = false;
    /**
     * Shared result list of checkedDatastream and checkRecordDataStream. Each call clears and
     * refills it, so a caller holding an earlier result sees it change.
     */
    private ArrayList<String> checkList = new ArrayList<String>();
    private TextView tvHeadCompare;
    /**
     * 是否显示标准值
     */
    boolean isShowCompare = false;

    /**
     * 看标准值表头是否显示
     */
    final void SetHeadCompareShow(boolean isshow) {
        if (isshow) {
            tvHeadCompare.setVisibility(View.VISIBLE);
        } else {
            tvHeadCompare.setVisibility(View.GONE);
        }
    }

    /**
     * Menu with single-wave and group-wave entries, shown directly above the wave button.
     */
    private void showWavePopupWindow(View view) {
        View popView = LayoutInflater.from(this).inflate(R.layout.datastream_wave_menu, null);
        TextView txShowWave = (TextView) popView.findViewById(R.id.tx_wave_show);

        // Width is the anchor's width capped at 350 px: a 500 px button gives 350, a 200 px button
        // gives 200.
        int widthMeuns = (view.getWidth() < 350) ? view.getWidth() : 350;
        final PopupWindow pop = new PopupWindow(popView,
                widthMeuns, ViewGroup.LayoutParams.WRAP_CONTENT, true);

        txShowWave.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                pop.dismiss();
                startWaveActivity();
            }
        });
        TextView txShowGroupWave = (TextView) popView.findViewById(R.id.tx_wave_group);
        txShowGroupWave.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                pop.dismiss();
                startGroupWaveActivity();
            }
        });
        pop.setTouchable(true);
        pop.setTouchInterceptor(new View.OnTouchListener() {

            @Override
            public boolean onTouch(View v, MotionEvent event) {
                Log.i("mengdd", "onTouch : ");
                return false;
                // 这里如果返回true的话，touch事件将被拦截
                // 拦截后 PopupWindow的onTouchEvent不被调用，这样点击外部区域无法dismiss
            }
        });
        pop.setBackgroundDrawable(getResources().getDrawable(
                R.drawable.list_item_bg_selector));
        int[] location = new int[2];
        view.getLocationOnScreen(location);
        int popupHeight = pop.getHeight();
        int popupWidth = pop.getWidth();

        // Measuring with UNSPECIFIED sets the content's measured height, which the offset below
        // needs before the popup has been laid out.
        popView.measure(View.MeasureSpec.UNSPECIFIED, View.MeasureSpec.UNSPECIFIED);
        // A negative y offset of the popup height plus the anchor height moves the drop-down from
        // below the button to directly above it.
        pop.showAsDropDown(view, 0, -pop.getContentView().getMeasuredHeight() - view.getMeasuredHeight());
    }

    /**
     * start show group wave
     */
    final void startGroupWaveActivity() {
        Intent intent = new Intent();
        List<DataStreamInfo> groupWaveList = new ArrayList<DataStreamInfo>();
        // Candidates are rows that are both numeric and checked. Live select mode reads them from
        // listItems; every other mode reads the replay rows in strmodeList.
        if ("DataStreamSelectDlg".equals(WhereData)) {
            int selectNum = listItems.size();
            for (int i = 0; i < selectNum; i++) {
                DataStreamInfo modelist = listItems.get(i);
                if (modelist.isBNumericTypes() && modelist.getBCheck()) {
                    groupWaveList.add(modelist);
                }
            }
        } else {
            int selectNum = strmodeList.size();
            for (int i = 0; i < selectNum; i++) {
                DataStreamInfo modelist = strmodeList.get(i);
                if (modelist.isBNumericTypes() && modelist.getBCheck()) {
                    groupWaveList.add(modelist);
                }
            }
        }
        // Two to four rows are accepted; one checked row or five checked rows both end in the
        // toast below.
        if (groupWaveList.size() >= 2 && groupWaveList.size() <= 4) {
            if ("DataStreamSelectDlg".equals(WhereData)) {
                // Live group wave gets the rows, a title path, the label and the function ID,
                // tagged selelctDataStreamWave. Replay gets the rows and the recording file
                // instead, tagged historyDataStreamWave.
                intent.putExtra("DataStreamList", (Serializable) groupWaveList);
                intent.putExtra(
                        "titlepath",
                        StoragePaths.reportPath
                                + ">"
                                + getResources().getString(
                                        R.string.Ds_choose_list)
                                + ">"
                                + getResources().getString(
                                        R.string.Ds_data_stream_data)
                                + ">"
                                + getResources().getString(
                                        R.string.Ds_data_stream_data_wave));
                intent.putExtra("UseLabel", strSetLabel);
                intent.putExtra("FunctionID", strFunctionID);
                intent.putExtra("waveform", "selelctDataStreamWave");
                YxApplication.getACInstance().startShowDataStreamGroupWaveDlg(
                        ShowDataStreamDataDlg.this, intent);
                if (RemoteMessage.isControl()) {
                    RemoteMessage msg = new RemoteMessage(80);
                    msg.sendMsg();
                }
            } else {
                intent.putExtra("DataStreamList", (Serializable) groupWaveList);
                intent.putExtra("fileName", dataStreamPathString);
                intent.putExtra("waveform", "historyDataStreamWave");
                YxApplication.getACInstance().startShowDataStreamGroupWaveDlg(
                        ShowDataStreamDataDlg.this, intent);
            }
        } else {
            Toast.makeText(
                    ShowDataStreamDataDlg.this,
                    getResources()
                            .getString(R.string.datastream_info_select_more),
                    Toast.LENGTH_SHORT).show();
        }
    }

    /**
     * start single wave
     */
    final void startWaveActivity() {
        // When no row is checked, the live wave gets every ID in dataStreamIDList; otherwise it
        // gets only the checked ones.
        if ("DataStreamSelectDlg".equals(WhereData)) {
            ArrayList<String> cb = checkedDatastream();
            // Reuses this activity's own intent, so its other extras travel along with the
            // overwritten DataStream, UseLabel and FunctionID entries.
            Intent intent = getIntent();
            if (cb.size() == 0) {
                intent.putStringArrayListExtra("DataStream", dataStreamIDList);
            } else {
                intent.putStringArrayListExtra("DataStream", cb);
            }
            intent.putExtra("UseLabel", strSetLabel);
            intent.putExtra("FunctionID", strFunctionID);
            YxApplication.getACInstance().startShowDataStreamWaveDlg(
                    ShowDataStreamDataDlg.this, intent);
            if (RemoteMessage.isControl()) {
                RemoteMessage msg = new RemoteMessage(81);
                msg.sendMsg();
            }
        } else {
            // In replay mode the RecordDataStream extra is added only when at least one row is
            // checked.
            ArrayList<String> cb = checkRecordDataStream();
            Intent intent = new Intent();
            if (cb.size() != 0) {
                intent.putStringArrayListExtra("RecordDataStream", cb);
            }
            intent.putExtra("fileName", dataStreamPathString);
            intent.putExtra("SeeStreamWave", "DataStreamWave");
            YxApplication.getACInstance().startShowDataStreamWaveDlg(
                    ShowDataStreamDataDlg.this, intent);
        }
    }

    /**
     * start activity for make customized reference value
     */
    final void startChooseCompareValue() {
        if (RemoteMessage.isControl()) {
            notSupportRemoteDiagnostic();
        } else if (StoragePaths.currentUser == null) {
            // The saved reference files lie in the user's folder, so a user must log in first.
            YxApplication.getACInstance().startLoginActivity(this, new Intent());
        } else {
            Intent intent = new Intent();
            // onActivityResult tells the replies apart by result code, since this request and the
            // record selection both use request code 0.
            YxApplication.getACInstance().startActivityForResultLearnReferenValueChooose(this, intent, 0);
        }
    }

    final void startLearnCompareValue() {
        if (RemoteMessage.isControl()) {
            notSupportRemoteDiagnostic();
        } else if (StoragePaths.currentUser == null) {
            // Learned values are saved in the user's folder, so a user must log in first.
            YxApplication.getACInstance().startLoginActivity(this, new Intent());
        } else {
            // handerSaveSelf toggles: the first call starts learning and the next call saves the
            // learned limits.
            handerSaveSelf();
        }
    }

    /**
     * Pushes isShowCompare into the adapter and redraws, so the reference column appears or
     * disappears in every row.
     */
    final void notifyAdapterHandleCompare() {
        adapter.updateIshowCompare(isShowCompare);
        adapter.notifyDataSetChanged();
    }

    private void handleCompareBtnStatus(boolean enable) {
    }

    private void showComparePopupWindow(View view) {
        View popView = LayoutInflater.from(this).inflate(R.layout.datastream_compare_menu, null);

        LinearLayout llCompare = (LinearLayout) popView.findViewById(R.id.ll_show_compare);

        final CheckBox cbShowCompare = (CheckBox) popView.findViewById(R.id.cb_show_compare);

        final TextView tvCompareLearn = (TextView) popView.findViewById(R.id.tx_compare_learn);

        final TextView tvCompareChoose = (TextView) popView.findViewById(R.id.tx_compare_choose);

        // Popup state mirrors isShowCompare; the learn and choose entries are enabled only while
        // reference values are shown.
        cbShowCompare.setChecked(isShowCompare);
        tvCompareLearn.setEnabled(isShowCompare);
        tvCompareChoose.setEnabled(isShowCompare);
        // The compare menu is 1.2 times the wave menu width: a 300 px button gives 360, and any
        // button of 350 px or more gives 420.
        int widthMeuns = (int) (1.2 * ((view.getWidth() < 350) ? view.getWidth() : 350));
        final PopupWindow pop = new PopupWindow(popView,
                widthMeuns, ViewGroup.LayoutParams.WRAP_CONTENT, true);

        llCompare.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                // Toggling keeps the popup open and updates the checkbox, the two entries, the
                // header column and the rows together.
                isShowCompare = !isShowCompare;
                cbShowCompare.setChecked(isShowCompare);
                tvCompareLearn.setEnabled(isShowCompare);
                tvCompareChoose.setEnabled(isShowCompare);
                SetHeadCompareShow(isShowCompare);
                notifyAdapterHandleCompare();
            }
        });
        tvCompareLearn.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                pop.dismiss();
                startLearnCompareValue();

            }
        });
        tvCompareChoose.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                pop.dismiss();
                startChooseCompareValue();
            }
        });
        pop.setTouchable(true);
        pop.setTouchInterceptor(new View.OnTouchListener() {

            @Override
            public boolean onTouch(View v, MotionEvent event) {
                Log.i("mengdd", "onTouch : ");
                return false;
                // 这里如果返回true的话，touch事件将被拦截
                // 拦截后 PopupWindow的onTouchEvent不被调用，这样点击外部区域无法dismiss
            }
        });
        pop.setBackgroundDrawable(getResources().getDrawable(
                R.drawable.list_item_bg_selector));

        int[] location = new int[2];
        view.getLocationOnScreen(location);
        int popupHeight = pop.getHeight();
        int popupWidth = pop.getWidth();

        popView.measure(View.MeasureSpec.UNSPECIFIED, View.MeasureSpec.UNSPECIFIED);
        pop.showAsDropDown(view, 0, -pop.getContentView().getMeasuredHeight() - view.getMeasuredHeight());
    }

    /**
     * Single-value update received on the controlling device (remote case 55). The value is stored
     * as received, with no string-table lookup or unit conversion, and a literal "null" is shown
     * as empty.
     */
    private void updateControlDataStream(int vectorId, String value) {
        String displayTemp;
        for (DataStreamInfo item : listItems) {
            // Matches by numeric ID and stops at the first match; when nothing matches, nothing
            // changes but the list is still redrawn.
            if (item != null && Integer.parseInt(item.getStrID()) == vectorId) {
                if ("null".equals(value) || value == null) {
                    displayTemp = "";
                } else {
                    displayTemp = value;
                }
                item.setStrValue(displayTemp);
                break;
            }
        }
        adapter.notifyDataSetChanged();
    }

    /*
     * show data stream for control
     */
    private void updateControlDataStreamFromList(List<IDAndValue> listValue) {
        // Batch update on the controlling device from the JSON list that sendMsgToControl sends
        // (remote case 59). Each value gets the same string resolution and unit conversion as in
        // showDataStreamState, but rows are matched only by their own ID, not by reference ID.
        String value;
        for (int i = 0; i < listValue.size(); i++) {
            int vectorId = Integer.parseInt(listValue
                    .get(i).getStrID());

            value = listValue.get(i)
                    .getStrValue();
            String displayTemp = ParseUtils.resolveStrings(
                    value, ModelRegistry.getStrTables());
            for (DataStreamInfo item : listItems) {
                if (item != null && Integer.parseInt(item.getStrID()) == vectorId) {
                    if ("null".equals(displayTemp) || displayTemp == null) {
                        displayTemp = "";
                    }
                    // 如果值需要单位转换
                    if (!TextUtils.isEmpty(item.getStrUnit()) && item.isBNumericTypes()) {
                        mUnitData.setUnitName(item.getStrUnit());
                        mUnitData.setValue(displayTemp);
                        mUnitConvert.convert(mUnitData);
                        item.setStrValue(mUnitData.getValue());
                        item.setShowUnit(mUnitData.getUnitName());
                    } else {
                        item.setStrValue(displayTemp);
                    }
                    adapter.notifyDataSetChanged();
                    break;
                }
            }
        }
    }

    /*
     * record one screen of data stream values
     */
    private void recodeScreenDataStream(List<IDAndValue> listValue) {
        // Values are stored after string-table resolution but before unit conversion; replay later
        // converts them with each row's unit.
        String value;
        recodeList.clear();
        if (listValue != null && listValue.size() > 0) {
            for (int i = 0; i < listValue.size(); i++) {
                int vectorId = Integer.parseInt(listValue
                        .get(i).getStrID());
                value = listValue.get(i).getStrValue();
                String displayTemp = ParseUtils.resolveStrings(value, ModelRegistry.getStrTables());
                RecoedBean recoedBean = new RecoedBean();
                recoedBean.setDsid(vectorId);
                recoedBean.setDsva(displayTemp);
                recodeList.add(recoedBean);
            }
        }
        if (recodeList.size() > 0) {
            // One JSON array per frame, appended through addRecoedDs.
            String strDS = JsonUtils.toJsonList(recodeList);
            try {
                recordDataStreamUtils.addRecoedDs(strDS);
            } catch (IOException e) {
                e.printStackTrace();
                Toast.makeText(this, getResources().getString(R.string.record_faild), Toast.LENGTH_SHORT).show();
                // A write failure ends the recording. SaveRecordTask clears bRecord and closes the
                // writer, and it deletes the file only if closing also fails.
                new SaveRecordTask().execute();
            }
        }
    }

    /**
     * Forwards a frame's JSON to the controlling device; onSubEvent case 59 parses the same format
     * back into IDAndValue.
     */
    private void sendMsgToControl(String value) {
        RemoteMessage msg = new RemoteMessage(59);
        msg.setArg1(value);
        msg.sendMsg();
    }

    /**
     * Title breadcrumb built from reportPath; nothing is shown when reportPath is null.
     */
    private void initSystemPath() {
        if (StoragePaths.reportPath != null) {
            initTitle(StoragePaths.reportPath + ">" + getResources().getString(R.string.Ds_choose_list) + ">"
                    + getResources().getString(R.string.Ds_data_stream_data));
            titleLinearLayout.setVisibility(View.VISIBLE);
        }
    }

    private void initTitleView() {
        initTitleBarRightButton();
        // The feedback button in the title bar shows only in live select mode.
        if ("DataStreamSelectDlg".equals(WhereData)) {
            titlebar_feedback.setVisibility(View.VISIBLE);
        }
        back = (ImageView) findViewById(R.id.titlebar_back);
        back.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // In remote status 2 the back button does not finish; it shows the wait dialog and
                // sends a message carrying this class name.
                if (RemoteMessage.remoteStatus == 2) {
                    DlgUtils.showWritDlg(ShowDataStreamDataDlg.this);
                    RemoteMessage msg = new RemoteMessage(10);
                    msg.setArg1(getClass().getName());
                    msg.sendMsg();
                } else if (bSelfLearn) {
                    Toast.makeText(ShowDataStreamDataDlg.this, getResources().getString(R.string.save_self_stop),
                            Toast.LENGTH_SHORT).show();
                } else if (bRecord) {
                    Toast.makeText(ShowDataStreamDataDlg.this, getResources().getString(R.string.record_stop),
                            Toast.LENGTH_SHORT).show();
                } else {
                    finish();
                }
            }
        });
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        nf = NumberFormat.getInstance(Locale.US);
        // Point as decimal separator, no grouping and every fraction digit, so that numbers
        // formatted by nf can be parsed again (see addSelfLearnDataStream).
        nf.setGroupingUsed(false);
        nf.setMaximumFractionDigits(340);
        setContentView(R.layout.data_stream);
        Intent intent = getIntent();
        // Intent extras: UseLabel and FunctionID feed every read request, DataStream lists the row
        // IDs, ShowDataItem picks the mode and fileName names a recording.
        strSetLabel = intent.getStringExtra("UseLabel");
        strFunctionID = intent.getStringExtra("FunctionID");
        dataStreamIDList = intent.getStringArrayListExtra("DataStream");
        WhereData = intent.getStringExtra("ShowDataItem");
        dataStreamPathString = intent.getStringExtra("fileName");

        TextView textTitle = (TextView) findViewById(R.id.title_text);
        textTitle.setText(getResources().getString(R.string.Ds_data_stream_data));
        listDataStream = (ListView) findViewById(R.id.listview_data_stream);

        btnRecord = (Button) findViewById(R.id.btn_data_stream_record);
        btnWave = (Button) findViewById(R.id.btn_data_stream_wave);
        btnCompareValue = (Button) findViewById(R.id.btn_data_stream_compare_value);
        btnReport = (Button) findViewById(R.id.btn_data_stream_select_report);
        tvHeadCompare = (TextView) findViewById(R.id.tv_datastream_compare_value);
        SetHeadCompareShow(isShowCompare);
        btnRecord.setOnClickListener(this);
        btnWave.setOnClickListener(this);
        btnCompareValue.setOnClickListener(this);
        btnReport.setOnClickListener(this);

        media_rew = (ImageButton) findViewById(R.id.ds_media_rew);
        media_play = (ImageButton) findViewById(R.id.ds_media_play);
        media_ff = (ImageButton) findViewById(R.id.ds_media_ff);
        pb = (ProgressBar) findViewById(R.id.ds_pb);
        ll_progressbar = (LinearLayout) findViewById(R.id.ll_progressbar);
        media_rew.setOnClickListener(this);
        media_play.setOnClickListener(this);
        media_ff.setOnClickListener(this);
        pb.setOnClickListener(this);

        if ("DataStreamSelectDlg".equals(WhereData)) {
            initSystemPath();
            ll_progressbar.setVisibility(View.GONE);
            if (StoragePaths.reportPath != null) {
                diafunction = StoragePaths.reportPath;
            }
            // functionUnit is what readDataStream enqueues with every request; when it is null,
            // every read returns false.
            functionUnit = ModelRegistry.parseFunctionCall(strFunctionID);
            listItems = new ArrayList<DataStreamInfo>();
            listHistoryData = new ArrayList<Object>();
            listSelfLearn = new ArrayList<Object>();
            recordDataStreamUtils = new RecordDataStreamUtils();
            Map<Integer, DataStreamInfo> mapGroup = ModelRegistry.getStreamInfoByIndex();

            // IDs not found in the registry are skipped, so listItems can be shorter than
            // dataStreamIDList.
            for (int i = 0; i < dataStreamIDList.size(); i++) {
                DataStreamInfo refValue = mapGroup.get(Integer.parseInt(dataStreamIDList.get(i)));
                if (refValue != null) {
                    listItems.add(refValue);
                    // Non-standard rows start with empty limits, so they show no reference range
                    // until values are loaded or learned.
                    if (!refValue.isStandard()) {
                        refValue.setStrMinValue("");
                        refValue.setStrMaxValue("");
                    }
                }
            }
            adapter = new NewDataStreamAdapter(this, listItems, "DataStreamSelectDlg");
            listDataStream.setAdapter(adapter);
            // 进入数据流选择页面 , 如果找到以前默认保存的标准值(DSCompareValue.txt),加载标准值
            // The file lies in the user's folder, so nothing is loaded while no user is logged in.
            if (StoragePaths.currentUser != null) {
                String compareValueDefaultLoadPath = StoragePaths.getUserDataPath() + StoragePaths.currentUser.getUSERID() + "/"
                        + StoragePaths.emptyPathP + "/DSCompareValue/DefaultLoad/"
                        + "DSCompareValue.txt";
                File file = new File(compareValueDefaultLoadPath);
                // When the default file exists, its limits are applied to the rows the same way as
                // for a file chosen by the user.
                if (file.exists()) {
                    changeSelfMode(compareValueDefaultLoadPath);
                    adapter.notifyDataSetChanged();
                }
            }

        } else if ("DataManagerCommList".equals(WhereData)) {
            // Replay mode: the record and compare buttons are hidden, and the rows come from the
            // file header.
            btnRecord.setVisibility(View.GONE);
            btnCompareValue.setVisibility(View.GONE);
            recordDataStreamUtils = new RecordDataStreamUtils();
            try {
                recordDataStreamUtils.replayInit(dataStreamPathString);
                // aScreens is the number of stored screens. The progress maximum is one less
                // because positions start at 0, so 100 screens give a bar from 0 to 99.
                aScreens = recordDataStreamUtils.getAll().size();
                pb.setMax(aScreens - 1);
                strmodeList = recordDataStreamUtils.getStrmodeList();
                // A dummy value of 0 is converted only to obtain the display unit name, for each
                // row that has one.
                for (int i = 0; i < strmodeList.size(); i++) {
                    if (!"".equals(strmodeList.get(i).getShowUnit())) {
                        UnitConverter mUnitConvert = new UnitConverter(this);
                        mUnitData.setUnitName(strmodeList.get(i).getShowUnit());
                        mUnitData.setValue("0");
                        mUnitConvert.convert(mUnitData);
                        strmodeList.get(i).setShowUnit(mUnitData.getUnitName());
                    }
                }
                // The recording's menu path becomes the report title, and its ECU name is put back
                // into StoragePaths.helpPath.
                DsModePathBean path = recordDataStreamUtils.getStrModeEcuPath();
                diafunction = path.getMenupath();
                StoragePaths.helpPath = path.getEcuname();
                adapter = new NewDataStreamAdapter(this, strmodeList, "DataManagerCommList");
                // The reference column is always shown during replay.
                tvHeadCompare.setVisibility(View.VISIBLE);
                adapter.updateIshowCompare(true);
                listDataStream.setAdapter(adapter);

                // Called once per replayed screen with its time and values. Each value is
                // unit-converted by its row's unit and stored against that time with
                // setValueWithX.
                recordDataStreamUtils.setOneScreenCallBack(new DataStreamOneScreenCallBack() {
                    @Override
                    public void onOneScreenDataUpdate(double times, final List<RecoedBean> strmodelist) {
                        for (RecoedBean beanFromFile : strmodelist) {
                            for (DataStreamInfo beanFromFram : strmodeList) {

                                if (beanFromFile.getDsid() == Integer.parseInt(beanFromFram.getStrID())) {
                                    if (!"".equals(beanFromFram.getStrUnit())) {
                                        UnitConverter mUnitConvert = new UnitConverter(ShowDataStreamDataDlg.this);
                                        mUnitData.setUnitName(beanFromFram.getStrUnit());
                                        mUnitData.setValue(beanFromFile.getDsva());
                                        mUnitConvert.convert(mUnitData);
                                        beanFromFram.setValueWithX(times, mUnitData.getValue());
                                    } else {
                                        beanFromFram.setValueWithX(times, beanFromFile.getDsva());
                                    }
                                }
                            }
                        }
                        // Counting screens drives the progress bar; reaching aScreens shows the
                        // play icon and sets rePlay. With 3 screens the bar shows 1 and then 2,
                        // and the third callback ends the replay.
                        pbConunts++;
                        adapter.notifyDataSetChanged();
                        if (pbConunts < aScreens) {
                            pb.setProgress(pbConunts);
                        } else if (pbConunts == aScreens) {
                            media_play.setImageDrawable(getResources().getDrawable(
                                    android.R.drawable.ic_media_play));
                            rePlay = true;
                        }
                    }

                    @Override
                    public void onFileErrorState(int backups) {

                    }
                });
                // Starts the replay; screens then arrive through the callback above.
                recordDataStreamUtils.startLoadInfo();
            } catch (IOException e) {
                e.printStackTrace();
                // A missing or damaged recording closes the screen.
                finish();
            } catch (DsFileDamageException e) {
                e.printStackTrace();
                finish();
            }
        } else {
            // Any other ShowDataItem value gets the same live setup as select mode, without the
            // title path or the saved reference load.
            if (StoragePaths.reportPath != null) {
                diafunction = StoragePaths.reportPath;
            }
            functionUnit = ModelRegistry.parseFunctionCall(strFunctionID);
            listItems = new ArrayList<DataStreamInfo>();
            listHistoryData = new ArrayList<Object>();
            listSelfLearn = new ArrayList<Object>();
            recordDataStreamUtils = new RecordDataStreamUtils();
            Map<Integer, DataStreamInfo> mapGroup = ModelRegistry.getStreamInfoByIndex();

            for (int i = 0; i < dataStreamIDList.size(); i++) {
                DataStreamInfo refValue = mapGroup.get(Integer.parseInt(dataStreamIDList.get(i)));
                if (refValue != null) {
                    listItems.add(refValue);
                    if (!refValue.isStandard()) {
                        refValue.setStrMinValue("");
                        refValue.setStrMaxValue("");
                    }
                }
            }
            adapter = new NewDataStreamAdapter(this, listItems, "DataStreamSelectDlg");
            listDataStream.setAdapter(adapter);
        }

        listDataStream.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                NewDataStreamAdapter adapter = (NewDataStreamAdapter) parent.getAdapter();
                DataStreamInfo listMode = (DataStreamInfo) adapter
                        .getItem(position);
                CheckBox cb = (CheckBox) view
                        .findViewById(R.id.childCheckBox);
                if (cb.isChecked()) {
                    cb.setChecked(false);
                    listMode.setBCheck(false);
                } else {
                    cb.setChecked(true);
                    listMode.setBCheck(true);
                }

            }
        });
        listDataStream.setOnScrollListener(new AbsListView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(AbsListView view, int scrollState) {
                // Reads pause during a fling. When scrolling settles, a controlling device sends
                // its first visible row, which the other side applies in onSubEvent case 32.
                if (scrollState == SCROLL_STATE_FLING) {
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
            public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {

            }
        });
        // adapter is null here when the replay setup failed and finish was called; the cached row
        // count then stays 0.
        if (adapter != null) {
            adapter.setListView(listDataStream);
            nAdpterItemCount = adapter.getCount();
        }

        // Binding is asynchronous, so msgServicer stays null until onServiceConnected runs.
        bindService(new Intent(this, AnalyseService.class), conn, BIND_AUTO_CREATE);
        this.initTitleView();
        mUnitConvert = new UnitConverter(this);
        // The entry to this screen is logged only when the diagnosis log handler exists.
        if (appContext.getDataService().diagnosisLogHandler != null) {
            String mActLogd = CreateActLogUtils.createActLog(
                    "1086",
                    getResources().getString(
                            R.string.Ds_data_stream_data));
            appContext.getDataService().diagnosisLogHandler
                    .sendMessage(DiagnosisLogger.getMessage(
                            50, mActLogd));
        }
    }

    @Override
    protected void onDestroy() {
        // Before unbinding, the name record's hint is parsed and enqueued as a function unit if
        // the service is connected.
        NameRecord nr = ModelRegistry.getNameRecord();
        if (nr != null) {
            String exitLabel = nr.getHint();
            if (exitLabel != null && !exitLabel.isEmpty()) {
                FunctionUnit unit = ModelRegistry.parseFunctionCall(exitLabel);
                if (unit != null && msgServicer != null) {
                    msgServicer.enqueueFunctionUnit(unit);
                }
            }
        }
        super.onDestroy();
        bStart = false;
        unbindService(conn);
    }

    @Override
    public void onClick(View v) {
        int id = v.getId();
        // Dispatch by view id for all buttons registered in onCreate.
        if (id == R.id.btn_data_stream_select_report) {

            handleReport();

        } else if (id == R.id.btn_data_stream_record) {

            // Recording is not offered to a controlling device.
            if (RemoteMessage.isControl()) {
                notSupportRemoteDiagnostic();
            } else {
                handerRecord();
            }
        } else if (id == R.id.btn_data_stream_wave) {

            showWavePopupWindow(v);
        } else if (id == R.id.btn_data_stream_compare_value) {

            // During learning the compare button ends the run directly instead of opening the
            // menu.
            if (bSelfLearn) {
                startLearnCompareValue();
            } else {
                showComparePopupWindow(v);
            }
        } else if (id == R.id.ds_media_rew) {
            // Steps back five screens only when more than five have played, for example from 12 to
            // 7. When paused the bar moves at once; while playing, the next screen callback moves
            // it.
            if(pbConunts>5){
                pbConunts -= 5;
                if (play) {
                    pb.setProgress(pbConunts);
                    recordDataStreamUtils.setCurrScreenPosition(pbConunts);
                } else {
                    recordDataStreamUtils.setCurrScreenPosition(pbConunts);
                }
            }else{
                Toast.makeText(ShowDataStreamDataDlg.this, getResources().getString(R.string.media_rew), Toast.LENGTH_SHORT).show();
            }

        } else if (id == R.id.ds_media_play) {
            // The play button has three states: after the end it restarts from screen 0, while
            // paused (play is true) it resumes, and while playing it pauses.
            if (rePlay) {
                media_play.setImageDrawable(getResources().getDrawable(android.R.drawable.ic_media_pause));
                pbConunts = 0;
                pb.setProgress(pbConunts);
                recordDataStreamUtils.setCurrScreenPosition(pbConunts);
                rePlay = false;
            } else if (play) {
                media_play.setImageDrawable(getResources().getDrawable(android.R.drawable.ic_media_pause));
                play = false;
                recordDataStreamUtils.dsPlay();
            } else if (!play) {
                media_play.setImageDrawable(getResources().getDrawable(android.R.drawable.ic_media_play));
                play = true;
                recordDataStreamUtils.dsPause();

            }
        } else if (id == R.id.ds_media_ff) {
            // Skips ahead five screens only while at least five remain: with 100 screens, position
            // 94 goes to 99, and position 95 shows the toast.
            if(pbConunts<aScreens-5){
                pbConunts += 5;
                if (play) {
                    pb.setProgress(pbConunts);
                    recordDataStreamUtils.setCurrScreenPosition(pbConunts);
                } else {
                    recordDataStreamUtils.setCurrScreenPosition(pbConunts);
                }
            }else{
                Toast.makeText(ShowDataStreamDataDlg.this, getResources().getString(R.string.media_ff), Toast.LENGTH_SHORT).show();
            }

        }

    }

    /**
     * Builds the report rows and opens the report screen; a controlling device and logged-out
     * users are turned away or sent to login first.
     */
    private void handleReport() {
        if (RemoteMessage.isControl()) {
            notSupportRemoteDiagnostic();
        } else if (StoragePaths.currentUser == null) {
            YxApplication.getACInstance().startLoginActivity(this, new Intent());
        } else {
            List<DSINFO> dsinfoList = new ArrayList<DSINFO>();
            // Replay mode and an active recording take every row, and live select mode otherwise
            // takes only the visible rows. In the third mode the list stays empty, which ends in
            // the failure toast.
            if ("DataManagerCommList".equals(WhereData)) {
                getDSINFO(dsinfoList, strmodeList);
            } else if ("DataStreamSelectDlg".equals(WhereData)) {
                if (bRecord) {
                    getDSINFO(dsinfoList, listItems);
                } else {
                    // only the rows currently on screen go into the report
                    int firstVisible = listDataStream.getFirstVisiblePosition();
                    int lastVisible = listDataStream.getLastVisiblePosition();
                    for (int i = firstVisible; i <= lastVisible; i++) {
                        DataStreamInfo item = (DataStreamInfo) adapter.getItem(i);
                        DSINFO dsinfo = new DSINFO();
                        dsinfo.setDS_NAME(item.getStrCaption());
                        dsinfo.setDS_UNIT(item.getStrUnit());
                        dsinfo.setDS_VALUE(item.getStrValue());
                        // DS_COMPARE is "min-max", for example "10-15", or just "-" when both
                        // limits are empty.
                        dsinfo.setDS_COMPARE(item.getStrMinValue() + "-" + item.getStrMaxValue());
                        dsinfoList.add(dsinfo);
                    }
                }
            }
            try {
                if (dsinfoList.size() > 0) {
                    // The engine returns the report JSON at index 0 and its URL at index 1.
                    List<String> report = new DSReportEngine().createDSDisReport(diafunction, dsinfoList);
                    Intent intent = new Intent();
                    intent.putExtra("parseJson", report.get(0));
                    intent.putExtra("url", report.get(1));
                    YxApplication.getACInstance().startDiagnosisReportActivity(this, intent);
                } else {
                    Toast.makeText(this, getResources().getString(R.string.create_diagnosis_report_field),
                            Toast.LENGTH_LONG).show();
                }
            } catch (IOException e) {
                Toast.makeText(this, getResources().getString(R.string.create_diagnosis_report_field),
                        Toast.LENGTH_LONG).show();
                e.printStackTrace();
            }
        }
    }

    @SuppressLint("SimpleDateFormat")
    private void handerRecord() {
        // Recording is limited to 20 rows. A larger list first opens a row selection, and its
        // result code 4 narrows the list and clicks record again.
        if (listItems.size() <= 20) {
            if (!bRecord) {
                try {
                    DsModeBean strModes = new DsModeBean();
                    DsModePathBean strModeRen = new DsModePathBean();
                    // Header sysinfo: the ECU name from helpPath and the menu path from
                    // reportPath, each empty when unset.
                    if (StoragePaths.helpPath == null) {
                        strModeRen.setEcuname("");
                    } else {
                        strModeRen.setEcuname(StoragePaths.helpPath);
                    }
                    if (StoragePaths.reportPath != null) {
                        strModeRen.setMenupath(StoragePaths.reportPath);
                    } else {
                        strModeRen.setMenupath("");
                    }
                    strModes.setSysinfo(strModeRen);
                    modelists.clear();
                    for (DataStreamInfo temp : listItems) {
                        DataStreamModeBean dsBean = new DataStreamModeBean();
                        dsBean.setStrDsid(Integer.parseInt(temp.getStrID()));
                        dsBean.setStrCaption(temp.getStrCaption());
                        String unit = temp.getStrUnit();
                        // Numeric rows store the converted unit name, obtained by converting a
                        // dummy 0; other rows keep their raw unit.
                        if (temp.isBNumericTypes()) {
                            mUnitData.setUnitName(temp.getStrUnit());
                            mUnitData.setValue("0");
                            mUnitConvert.convert(mUnitData);
                            dsBean.setStrUnit(mUnitData.getUnitName());
                        } else {
                            dsBean.setStrUnit(unit);
                        }
                        dsBean.setStrMaxValue(temp.getStrMaxValue());
                        dsBean.setStrMinValue(temp.getStrMinValue());
                        dsBean.setIsBNumericTypes(temp.isBNumericTypes() ? "true" : "false");
                        modelists.add(dsBean);
                    }
                    strModes.setDsinfo(modelists);
                    String modeLists = JsonUtils.toJson(strModes);
                    if (modeLists != null) {
                        btnRecord.setText(getResources().getString(R.string.datastream_stop));
                        // The yyyyMMdd_HHmmss timestamp gives each recording name its start
                        // second.
                        SimpleDateFormat formatter = new SimpleDateFormat("yyyyMMdd_HHmmss");
                        Date curDate = new Date(System.currentTimeMillis());//获取当前时间    
                        String dateInfo = formatter.format(curDate);
                        String historypath = StoragePaths.getHistoryRootSuffixPath();

                        File historyDir = new File(historypath);
                        if (!historyDir.exists()) {
                            historyDir.mkdirs();
                        }
                        recordPath = SavePath(historypath + dateInfo, StoragePaths.reportPath, "_DS.dat");

                        // init writes the header JSON; frames follow from showDataStreamState for
                        // as long as bRecord is true.
                        recordDataStreamUtils.init(recordPath, modeLists);
                        bRecord = true;
                        // While recording, the other buttons and the title bar are disabled; only
                        // the record button, now labelled stop, stays usable.
                        handerOtherButtonState(false);
                    }
                } catch (Exception e) {
                    // Any failure while starting restores the idle state and the button label.
                    bRecord = false;
                    handerOtherButtonState(true);
                    btnRecord.setText(getResources().getString(R.string.datastream_recording));
                    e.printStackTrace();
                }
            } else {
                // A second press stops the recording in the background.
                SaveRecordTask mSaveRecordAsyncTask = new SaveRecordTask();

                // save data stream
                mSaveRecordAsyncTask.execute();
            }
        } else {
            Intent intent = new Intent();
            intent.putExtra(
                    "datatitle",
                    StoragePaths.reportPath
                            + ">"
                            + getResources().getString(
                                    R.string.Ds_choose_list)
                            + ">"
                            + getResources().getString(
                                    R.string.Ds_data_stream_data));
            intent.putStringArrayListExtra("dataIdlist", dataStreamIDList);
            YxApplication.getACInstance().startActivityForResultDSSelectForRecordDlg(this, intent, 0);

        }
    }

    /**
     * Enables or disables the wave, compare and report buttons, the home button and every child of
     * the title bar; the record button is left as it is.
     */
    final void handerOtherButtonState(boolean enabled) {
        btnWave.setEnabled(enabled);
        btnCompareValue.setEnabled(enabled);
        btnReport.setEnabled(enabled);
        titleLinearLayout.setEnabled(enabled);
        title_home_page.setEnabled(enabled);
        for (int i = 0; i < titleLinearLayout.getChildCount(); i++) {
            titleLinearLayout.getChildAt(i).setEnabled(enabled);
        }
    }

    /**
     * The first call seeds one SelfBean per row with its current limits and converted unit name,
     * then starts learning. The second call writes the beans as one JSON line to a timestamped
     * file in the user's UserSave folder. It also copies that file over the default file that
     * onCreate loads.
     */
    private void handerSaveSelf() {
            if (!bSelfLearn) {
                mSelfBean = new ArrayList<SelfBean>();
                for (DataStreamInfo temp : listItems) {
                    SelfBean selfBean = new SelfBean();// 添加存储类
                    selfBean.setStrID(temp.getStrID());
                    selfBean.setStrMinValue(temp.getStrMinValue());
                    selfBean.setStrMaxValue(temp.getStrMaxValue());

                    UnitConverter mUnitConvert = new UnitConverter(ShowDataStreamDataDlg.this);
                    mUnitData.setUnitName(temp.getStrUnit());
                    mUnitData.setValue("0");
                    mUnitConvert.convert(mUnitData);
                    selfBean.setSaveUnit(mUnitData.getUnitName());
                    mSelfBean.add(selfBean);
                }
                bSelfLearn = true;
                handerSaveSelfButtonState(false);
                btnCompareValue.setText(getResources().getString(R.string.learn_end));
                Toast.makeText(getApplicationContext(), getResources().getString(R.string.learn_start), Toast.LENGTH_SHORT).show();

            } else {
                bSelfLearn = false;
                handerSaveSelfButtonState(true);
                btnCompareValue.setText(getResources().getString(R.string.datastream_compare_value));
                // currentUser is set here because startLearnCompareValue, the only caller, sends
                // logged-out users to login.
                String compareValuePath = StoragePaths.getUserDataPath() + StoragePaths.currentUser.getUSERID() + "/"
                        + StoragePaths.emptyPathP + "/DSCompareValue/UserSave/";
                File saveDir = new File(compareValuePath);
                if (!saveDir.exists()) {
                    saveDir.mkdirs();
                }
                SimpleDateFormat formatter = new SimpleDateFormat("yyyyMMdd_HHmmss");
                Date curDate = new Date(System.currentTimeMillis());// 获取当前时间
                String dateInfo = formatter.format(curDate);
                recordPath = saveDir.getAbsolutePath() + File.separator + dateInfo + ".txt";
                String openPathDialog = saveDir.getAbsolutePath() + File.separator;
                File recordFile = new File(recordPath);
                BufferedWriter bw = null;
                try {
                    // changeSelfMode reads only the first line back, so the whole list is written
                    // as a single line.
                    bw = new BufferedWriter(new FileWriter(recordFile, true));
                    String listStr = JsonUtils.toJsonList(mSelfBean);
                    bw.write(listStr);
                    bw.newLine();
                    bw.flush();
                    bw.close();
                    DlgUtils.showBuilder(ShowDataStreamDataDlg.this, recordPath, openPathDialog, ".txt");
                    // 拷贝一份作为进入数据流页面时默认加载的标准值
                    String compareValueDefaultLoadSerializerPath = StoragePaths
                            .getUserDataPath() + StoragePaths.currentUser.getUSERID()
                            + "/" + StoragePaths.emptyPathP
                            + "/DSCompareValue/DefaultLoad/DSCompareValue.txt";
                    CopyFileUtil copyFile = new CopyFileUtil();
                    CopyFileUtil.copyFile(recordPath, compareValueDefaultLoadSerializerPath, true);
                } catch (IOException e) {
                    // A write failure ends learning without saving and re-enables the buttons.
                    bSelfLearn = false;
                    handerSaveSelfButtonState(true);
                    Toast.makeText(getApplicationContext(), getResources().getString(R.string.learn_faild), Toast.LENGTH_SHORT).show();
                    e.printStackTrace();
                } finally {
                    if (bw != null) {
                        try {
                            bw.close();
                        } catch (IOException e) {
                            e.printStackTrace();
                        }
                    }
                }
            }
    }

    /**
     * One row's learned or loaded limits, keyed by stream ID and tagged with the unit they were
     * learned in. handerSaveSelf writes a list of these as one JSON line, and changeSelfMode reads
     * it back.
     */
    public class SelfBean {

        private String strID;

        private String sma;
        private String smi;
        private String saveUnit;// 保存基准值的单位

        public String getStrID() {
            return strID;
        }

        public String getStrMaxValue() {
            return sma;
        }

        public String getStrMinValue() {
            return smi;
        }

        public void setStrID(String strID) {
            this.strID = strID;
        }

        public void setStrMaxValue(String sma) {
            this.sma = sma;
        }

        public void setStrMinValue(String smi) {
            this.smi = smi;
        }

        public String getSaveUnit() {
            return saveUnit;
        }

        public void setSaveUnit(String saveUnit) {
            this.saveUnit = saveUnit;
        }
    }

    /**
     * Learning counterpart of handerOtherButtonState: it locks record, wave, report and the title
     * bar but leaves the compare button, which ends the run.
     */
    private void handerSaveSelfButtonState(boolean enable) {
        btnRecord.setEnabled(enable);
        btnWave.setEnabled(enable);
        btnReport.setEnabled(enable);
        titleLinearLayout.setEnabled(enable);
        for (int i = 0; i < titleLinearLayout.getChildCount(); i++) {
            titleLinearLayout.getChildAt(i).setEnabled(enable);
        }
        title_home_page.setEnabled(enable);
    }

    /**
     * IDs of the checked replay rows, in header order.
     */
    private ArrayList<String> checkRecordDataStream() {
        checkList.clear();
        for (int i = 0; i < strmodeList.size(); i++) {
            DataStreamInfo os = strmodeList.get(i);
            if (os.getBCheck()) {
                checkList.add(os.getStrID());
            }
        }
        return checkList;
    }

    /**
     * IDs of the checked live rows, with each check flag looked up again through the registry. An
     * ID that does not parse is looked up as 0.
     */
    private ArrayList<String> checkedDatastream() {
        checkList.clear();
        for (int i = 0; i < dataStreamIDList.size(); i++) {
            int id = 0;
            try {
                id = Integer.parseInt(dataStreamIDList.get(i));
            } catch (Exception e) {

            }
            DataStreamInfo ds = ModelRegistry.getStreamInfoByIndex().get(id);
            if (ds != null && ds.getBCheck()) {
                checkList.add(dataStreamIDList.get(i));
            }
        }
        return checkList;
    }

    /**
     * 标记超出标准值范围的数据流行
     */
    private void compareDataStream(List<Object> compareList) {
        // Paints the visible row of each value outside its reference range red. Rows whose ID
        // equals the xuhao string and rows without a value are skipped, and a match with either
        // limit empty leaves the row as it is.
        for (int i = 0; i < listItems.size(); i++) {
            DataStreamInfo item = listItems.get(i);
            String strID = item.getStrID();
            if (getResources().getString(R.string.xuhao).equals(strID)) {
                continue;
            }
            String strValue = item.getStrValue();
            if ("".equals(strValue)) {
                continue;
            }
            float value = Float.parseFloat(strValue);
            for (int j = 0; j < compareList.size(); j++) {
                DataStreamInfo compareItem = (DataStreamInfo) compareList.get(j);
                String compareID = compareItem.getStrID();
                if (!getResources().getString(R.string.xuhao).equals(compareID) && strID.equals(compareID)) {
                    String strMaxValue = compareItem.getStrMaxValue();
                    String strMinValue = compareItem.getStrMinValue();
                    if (!"".equals(strMaxValue)) {
                        float maxValue = Float.parseFloat(strMaxValue);
                        if (!"".equals(strMinValue)) {
                            float minValue = Float.parseFloat(strMinValue);
                            // A value inside [min, max] inclusive, such as 15 with limits 10 and
                            // 15, stops the search without painting.
                            if (!(maxValue < value) && !(minValue > value)) {
                                break;
                            }
                            ListView listView = adapter.getListView();
                            // Child views exist only for visible rows, so the index is shifted by
                            // the first visible position; off-screen rows give null and are not
                            // painted.
                            View child = listView.getChildAt(i - listView.getFirstVisiblePosition());
                            Logger.verbose("INFO", "" + i);
                            if (child != null) {
                                child.setBackgroundColor(Color.argb(250, 255, 0, 0));
                            }
                            break;
                        }
                    }
                }
            }
            adapter.setListItems(listItems);
            adapter.notifyDataSetChanged();
        }
    }

    /**
     * 数值是否超出标准值范围
     */
    private boolean compareDataStream(DataStreamInfo info) {
        // Returns true when a numeric value lies outside its row's limits. An empty limit counts
        // as 0.0, so with both limits empty only 0 is in range.
        for (DataStreamInfo item : listItems) {
            if (info.isBNumericTypes() && item.getStrID().equals(info.getStrID())) {
                double value = Double.parseDouble(info.getStrValue());
                double maxValue = "".equals(item.getStrMaxValue()) ? 0.0 : Double.parseDouble(item.getStrMaxValue());
                double minValue = "".equals(item.getStrMinValue()) ? 0.0 : Double.parseDouble(item.getStrMinValue());
                return !(value <= maxValue) || !(value >= minValue);
            }
        }
        return false;
    }

    /**
     * Ends a recording. bRecord is cleared on the UI thread before the background close, so
     * showDataStreamState stops appending frames first.
     */
    public class SaveRecordTask extends AsyncTask<Void, Void, Boolean> {

        @Override
        protected Boolean doInBackground(Void... params) {
            boolean success = true;
            try {
                // Any exception while closing counts as a failure.
                recordDataStreamUtils.closeWrite();
            } catch (Exception e) {
                success = false;
            }
            return success;
        }

        @Override
        protected void onPreExecute() {
            DlgUtils.showWritDlg(ShowDataStreamDataDlg.this);
            bRecord = false;
            handerOtherButtonState(true);
            btnRecord.setText(getResources().getString(R.string.datastream_recording));
            super.onPreExecute();
        }

        @Override
        protected void onPostExecute(Boolean result) {
            DlgUtils.disMissDlg();
            if (result) {
                String historypath = StoragePaths.getHistoryRootSuffixPath();
                // On success DlgUtils.showBuilder gets the new file, the history folder and the
                // .dat extension.
                DlgUtils.showBuilder(ShowDataStreamDataDlg.this, recordPath, historypath, ".dat");

            } else {
                handerOtherButtonState(true);
                // On failure the incomplete file is deleted.
                FileUtils.deleteFile(recordPath);
                Toast.makeText(ShowDataStreamDataDlg.this, getResources().getString(R.string.record_faild),
                        Toast.LENGTH_SHORT).show();
            }
            super.onPostExecute(result);
        }

    }

    /**
     * Each tick calls readDataStream only while bSend is open and closes it when a request went
     * out. A false return leaves the gate open, so the next tick retries.
     */
    final void sendTimerTask() {
        if (mSendTimer == null) {
            mSendTimer = new Timer();
        }

        mSendTimerTask = new TimerTask() {

            @Override
            public void run() {
                if (bSend) {
                    bSend = !readDataStream();
                }
            }
        };
        // A controlling device gets no timer, since it receives values through remote messages.
        // Request mode polls every 2000 ms, and local use every 10 ms.
        if (!RemoteMessage.isControl()) {
            if (RemoteMessage.isRequest()) {
                mSendTimer.schedule(mSendTimerTask, 0, 2000);
            } else {
                mSendTimer.schedule(mSendTimerTask, 0, 10);
            }
        }
    }

    /**
     * Cancels and drops both objects. A cancelled Timer cannot schedule again, so sendTimerTask
     * has to create a new one.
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

    @Override
    protected void onStop() {
        super.onStop();
        // Reading stops whenever the screen is hidden; onStart restarts it after a one-second
        // delay.
        cleanSendTimerTask();
    }

    /**
     * Sends one request for the current read window and enqueues functionUnit. It returns true
     * only when a request went out, and each false return keeps bSend open.
     */
    public boolean readDataStream() {
        Logger.debug("yubl", "readDataStream");
         // Nothing is sent outside a diagnosis session.
         if (!appContext.getDataService().getmInDiagnosis()) {
             return false;
         }
          // the connection state is queried but does not stop the read
          if (!appContext.isBluetoothConn() && !appContext.isUsbConn()) {
         }
        if (mScrolling) {
            return false;
        }
        calculateTopBottomIndex();
        // Window size, for example rows 6 to 11 give 6. More than 20 rows or an empty window skips
        // the read.
        int nReadNum = nBottomIndex - nTopIndex + 1;

        if (nReadNum > 20 || nReadNum <= 0) {
            return false;
        }

        // Clamps to valid adapter positions: a negative top becomes 0, and an end past the cached
        // row count becomes its last index.
        int nTopIndexTemp = (nTopIndex > 0) ? nTopIndex : 0;
        int nEndIndex = (nBottomIndex < nAdpterItemCount) ? nBottomIndex
                : nAdpterItemCount - 1;

        Logger.info("yubl", "Data Stream read num = " + nReadNum
                + " nTopIndexTmp = " + nTopIndexTemp + " nEndIndex = "
                + nEndIndex);

        UIReturnData sendReturnData = new UIReturnData();
        sendReturnData.setType(2);
        sendReturnData.setLabel(strSetLabel);
        Vector<String> vtTmp = new Vector<String>();
        // While recording, every row is requested regardless of the window, so each saved frame
        // covers all rows.
        if (bRecord) {
            for (int i = 0; i < adapter.getCount(); i++) {
                DataStreamInfo item = (DataStreamInfo) adapter.getItem(i);
                vtTmp.add(item.getStrID());
            }
        } else {
            for (int i = nTopIndexTemp; i <= nEndIndex; i++) {
                DataStreamInfo item = (DataStreamInfo) adapter.getItem(i);
                // Reference-type rows are requested by their reference ID; showDataStreamState
                // matches answers by either ID.
                if (item.isbReferenceType()) {
                    vtTmp.add(String.valueOf(item.getStrReferenceID()));
                } else {
                    vtTmp.add(item.getStrID());
                }
            }
        }
        if (vtTmp.size() <= 0) {
            return false;
        }
        sendReturnData.setVectorValue(vtTmp);

        if (functionUnit == null) {
            return false;
        }

        if (msgServicer == null) {
            return false;
        }

        // The ID vector is handed over first, then functionUnit is enqueued; the answer arrives
        // through the UI listener.
        msgServicer.sendPrimaryReturn(sendReturnData);
        Logger.debug("yubl", "msgServicer.put(functionUnit)");
        msgServicer.enqueueFunctionUnit(functionUnit);
        return true;
    }

    /**
     * Moves the window by one section through the visible rows and wraps back to the first visible
     * row. With rows 0 to 14 visible, the windows go 0–5, 6–11, 12–14 and then 0–5 again.
     */
    private void calculateTopBottomIndex() {
        int nSectionSize = STREAM_NUM;

        // 加上一个section的偏移量
        int nTopIndexTmp = nTopIndex + nSectionSize;

        int firstVisibleItemIndex = listDataStream.getFirstVisiblePosition();
        int lastVisibleItemIndex = listDataStream.getLastVisiblePosition();

        // 如果偏移量大于最后一个可见Item序号
        if (nTopIndexTmp > lastVisibleItemIndex) {
            nTopIndexTmp = firstVisibleItemIndex;
        }

        // 如果偏移量小于第一个可见的Item序号
        if (nTopIndexTmp < firstVisibleItemIndex) {
            nTopIndexTmp = firstVisibleItemIndex;
        }

        nTopIndex = nTopIndexTmp;

        int nBottomIndexTmp = nTopIndexTmp + nSectionSize - 1;
        // The last window is cut at the last visible row, so it can hold fewer than six rows.
        nBottomIndexTmp = (nBottomIndexTmp > lastVisibleItemIndex) ? lastVisibleItemIndex
                : nBottomIndexTmp;

        nBottomIndex = nBottomIndexTmp;

        Logger.debug("yubl1", "top=" + nTopIndex + " bottom=" + nBottomIndex);
    }

    /**
     * Each vector entry is parsed into a LabelRecord, and only entries with count 0 are used.
     * Their unit selects cached protocol data, whose body is decoded into ID/value pairs.
     */
    public void showDataStreamState(UIShowData showData) {
        if (showData != null) {
            for (int i = 0; i < showData.getVectorValue().size(); i++) {
                LabelRecord mLabalRecord = ((LabelRecord) ParseUtils
                        .parseTriple(showData.getVectorValue().get(i)));
                if (mLabalRecord.getCount() != 0) {
                    continue;
                }
                ProtocolData mprotocol = ProtocolDataCache.getProtocolData(mLabalRecord.getUnit());

                if (mprotocol != null) {
                    ProtocolDataIDAndValue IDAndValue = new ProtocolDataIDAndValue();
                    IdValueDecoder.fillIdValues(mprotocol.getBody(), IDAndValue);
                    List<IDAndValue> listValue = IDAndValue.GetDatas();
                    // In request mode the decoded list is also forwarded to the controlling device
                    // before any conversion.
                    if (RemoteMessage.isRequest()) {
                        sendMsgToControl(JsonUtils.toJsonList(listValue));
                    }
                    String value;
                    int vectorId;
                    for (int i_ds = 0; i_ds < listValue.size(); i_ds++) {
                        vectorId = Integer.parseInt(listValue.get(i_ds).getStrID());
                        value = listValue.get(i_ds).getStrValue();
                        String displayTemp = ParseUtils.resolveStrings(value, ModelRegistry.getStrTables());
                        for (DataStreamInfo item : listItems) {
                            // Matches a row by its own ID or by its reference ID; only the first
                            // matching row is updated.
                            if ((item != null && Integer.parseInt(item.getStrID()) == vectorId)
                                    || item.getStrReferenceID() == vectorId) {
                                if ("null".equals(displayTemp) || displayTemp == null) {
                                    displayTemp = "";
                                }
                                String unit = item.getStrUnit();
                                // Numeric rows with a unit are converted and show the converter's
                                // unit. Non-numeric rows keep the value and show the raw unit, and
                                // rows without a unit only get the value.
                                if (!TextUtils.isEmpty(unit)) {
                                    if (item.isBNumericTypes()) {
                                        mUnitData.setUnitName(item.getStrUnit());
                                        mUnitData.setValue(displayTemp);
                                        mUnitConvert.convert(mUnitData);
                                        item.setStrValue(mUnitData.getValue());
                                        item.setShowUnit(mUnitData.getUnitName());
                                    } else {
                                        item.setStrValue(displayTemp);
                                        item.setShowUnit(unit);
                                    }

                                } else {
                                    item.setStrValue(displayTemp);
                                }
                                // Learning reads the value just stored in the row, so the limits
                                // are learned in the converted unit.
                                if (bSelfLearn) {
                                    addSelfLearnDataStream(item, displayTemp);
                                }
                                break;
                            }
                        }
                    }
                    // Recording saves the whole decoded list once per frame, before unit
                    // conversion.
                    if (bRecord) {
                        recodeScreenDataStream(listValue);
                    }
                    adapter.notifyDataSetChanged();
                }
            }
            adapter.notifyDataSetChanged();
        }
    }

    /**
     * Buffers a new DataStreamInfo carrying the row's ID, limits, unit and check flag with the
     * given value; addRecordDataToFile writes the buffer out.
     */
    public void addHistoryDataStreamInfo(DataStreamInfo item, String strValue) {
        DataStreamInfo model = new DataStreamInfo();
        model.setStrID(item.getStrID());
        model.setStrValue(strValue);
        model.setStrMaxValue(item.getStrMaxValue());
        model.setStrMinValue(item.getStrMinValue());
        model.setStrUnit(item.getStrUnit());
        model.setShowUnit(item.getStrUnit());
        model.setBCheck(item.getBCheck());
        listHistoryData.add(model);
    }

    /**
     * Writes the buffered rows as one JSON line when the writer is open and the buffer is not
     * empty; the buffer is cleared whenever the write did not throw.
     */
    public void addRecordDataToFile() throws IOException {
        if (bw != null && listHistoryData.size() > 0) {
            String listStr = JsonUtils.toJsonList(listHistoryData);
            bw.write(listStr);
            bw.newLine();
            bw.flush();
        }
        if (listHistoryData != null) {
            listHistoryData.clear();
        }
    }

    @Override
    protected void onResume() {
        // Points the service back at this activity each time it returns to the front.
        Logger.debug("ShowDataStreamDataDlg", listItems + "");
        if (msgServicer != null) {
            msgServicer.setContext(this);
        }
        super.onResume();
    }

    @Override
    protected void onRestart() {

        super.onRestart();
        msgServicer.setContext(this);
        // Reinstalls this activity's UI listener so that updates and the bSend reset reach this
        // screen again after it was stopped.
        msgServicer.setJListener(new UIUpdateListener() {
            @Override
            public void onUpdateUI(UIShowData showData) {
                showDataStreamState(showData);
                bSend = true;
            }
        });
    }

    /**
     * Appends one report row per entry of dsList; the caller's list is filled in place.
     */
    public void getDSINFO(List<DSINFO> dsinfoList, List<DataStreamInfo> dsList) {
        for (DataStreamInfo ds : dsList) {
            DSINFO dsinfo = new DSINFO();
            dsinfo.setDS_NAME(ds.getStrCaption());
            dsinfo.setDS_UNIT(ds.getStrUnit());
            dsinfo.setDS_VALUE(ds.getStrValue());
            dsinfo.setDS_COMPARE(ds.getStrMinValue() + "-" + ds.getStrMaxValue());
            dsinfoList.add(dsinfo);
        }

    }

    private class MyHandler extends Handler {
        @Override
        public void handleMessage(Message msg) {
            switch (msg.what) {
                // delayed start of the data stream reading
                case 291:
                    // msgServicer is set only by onServiceConnected, so this case relies on the
                    // binding having completed within the one-second delay from onStart. The name
                    // record's label is enqueued before the timer starts polling.
                    NameRecord nr = ModelRegistry.getNameRecord();
                    if (nr != null) {
                        String label = nr.getLabel();
                        if (label != null && !label.isEmpty()) {
                            FunctionUnit functionUnit = ModelRegistry.parseFunctionCall(label);
                            if (functionUnit != null) {
                                msgServicer.enqueueFunctionUnit(functionUnit);
                            }
                        }
                    }
                    sendTimerTask();
                    break;
                default:
                    break;
            }
            super.handleMessage(msg);
        }
    }

    @Override
    protected void onStart() {
        super.onStart();
        // A new handler for each start; the message is delivered after 1000 ms.
        mHandler = new MyHandler();
        mHandler.sendEmptyMessageDelayed(291, 1000);
    }

    @SuppressLint("NewApi")
    @TargetApi(Build.VERSION_CODES.ICE_CREAM_SANDWICH_MR1)
    @Override
    protected void onSubEvent(RemoteBean remote) {
        Message msgTmp;
        int id;
        switch (remote.getCommand()) {
            // Passes the command string to the service unchanged.
            case 11:
                Logger.debug("yubl", "callprotocol put msg:" + remote.getCommand());
                String command = remote.getArg1();
                msgServicer.putRemoteData(command);
                break;
            // Relays arg0 and arg3 to the service's handler as message 18.
            case 23:
                msgTmp = Message.obtain();
                msgTmp.what = 18;
                msgTmp.arg1 = remote.getArg0();
                msgTmp.arg2 = remote.getArg3();
                msgServicer.getHandler().sendMessage(msgTmp);
                break;
            // Scrolls to the row that the other device reported from onScrollStateChanged.
            case 32:
                int i = remote.getArg0();
                listDataStream.setSelection(i);
                break;
            // arg4 is a position in listItems, not a stream ID; the check flag of that row is
            // flipped.
            case 54:
                id = Integer.parseInt(remote.getArg4());
                if (listItems.get(id).getBCheck()) {
                    listItems.get(id).setBCheck(false);
                } else {
                    listItems.get(id).setBCheck(true);
                }
                adapter.notifyDataSetChanged();
                break;
            case 55:
                Logger.debug("yubl", "receice update datastream msg!");
                id = remote.getArg0();
                String displayTemp = remote.getArg1();
                updateControlDataStream(id, displayTemp);
                break;
            case 59:
                Logger.debug("yubl", "receice update datastream msg once!");
                String json = remote.getArg1();
                List<IDAndValue> listValue = JsonUtils.fromJsonList(json, new TypeToken<List<IDAndValue>>() {
                }.getType());
                updateControlDataStreamFromList(listValue);
                break;
            // Both commands click the wave button, which opens the wave menu;
            // startGroupWaveActivity and startWaveActivity send 80 and 81 on the controlling side.
            case 80:
                btnWave.callOnClick();
                break;
            case 81:
                btnWave.callOnClick();
                break;
            default:
                break;
        }
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Back is consumed with a hint while bStart is set, while recording or while learning, so
        // none of these is left open by leaving.
        if (keyCode == KeyEvent.KEYCODE_BACK && event.getAction() == KeyEvent.ACTION_DOWN) {
            if (bStart) {
                Toast.makeText(this, getResources().getString(R.string.stop_read_datastream), Toast.LENGTH_SHORT)
                        .show();
                return true;
            } else if (bRecord) {
                Toast.makeText(this, getResources().getString(R.string.record_stop), Toast.LENGTH_SHORT).show();
                return true;
            } else if (bSelfLearn) {
                Toast.makeText(this, getResources().getString(R.string.save_self_stop), Toast.LENGTH_SHORT).show();
                return true;
            }
        }
        return super.onKeyDown(keyCode, event);
    }

    @SuppressLint("NewApi")
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        List<String> gridList;
        // Dispatch is by result code, because both requests from this screen use request code 0.
        switch (resultCode) {
            case 3:
                // open path back
                String openPath = data.getExtras().getString("path");
                // Result 3 carries the path of a saved reference file, whose limits are applied to
                // the rows.
                changeSelfMode(openPath);
                adapter.notifyDataSetChanged();
                change = true;
                break;
            case 4:
                // Result 4 replaces the rows and IDs with the chosen list, all unchecked, then
                // clicks record so that handerRecord sees the new list.
                gridList = data.getExtras().getStringArrayList("datalist");
                Map<Integer, DataStreamInfo> mapGroup = ModelRegistry.getStreamInfoByIndex();
                Logger.debug("yubl", "mapGroup:" + mapGroup);
                listItems.clear();
                dataStreamIDList.clear();
                for (int i = 0; i < gridList.size(); i++) {
                    String id = gridList.get(i);
                    DataStreamInfo refValue = mapGroup.get(Integer.parseInt(id));
                    if (refValue != null) {
                        refValue.setBCheck(false);
                        listItems.add(refValue);
                        dataStreamIDList.add(id);
                    }
                }
                adapter.notifyDataSetChanged();
                btnRecord.callOnClick();
                break;
            default:
                break;
        }
        super.onActivityResult(requestCode, resultCode, data);

    }

    /**
     * Applies limits from a saved reference file to matching non-standard rows; standard rows keep
     * their own limits. Only the first line is parsed. Values saved with a unit pass through the
     * unit converter, and files without units are copied as written.
     */
    private void changeSelfMode(String openPath) {
        // may run from onCreate before the converter field is set
        if (mUnitConvert == null) {
            mUnitConvert = new UnitConverter(this);
        }
        try {

            // An unreadable file is only logged and leaves the rows unchanged.
            BufferedReader br = new BufferedReader(new FileReader(new File(openPath)));
            String line = br.readLine();
            br.close();
            List<SelfBean> obj;
            obj = JsonUtils.fromJsonList(line, new TypeToken<List<SelfBean>>() {
            }.getType());
            for (int i = 0; i < obj.size(); i++) {
                for (int j = 0; j < listItems.size(); j++) {
                    if (obj.get(i).getStrID().equals(listItems.get(j).getStrID())) {
                        if (!listItems.get(j).isStandard()) {
                            if (obj.get(i).getSaveUnit() != null) {
                                // Empty limits are copied without conversion, so an unset bound
                                // stays empty.
                                if (!"".equals(obj.get(i).getStrMaxValue())) {
                                    mUnitData.setUnitName(obj.get(i).getSaveUnit());
                                    Log.i("hexunwu1", "取的单位" + obj.get(i).getSaveUnit());
                                    mUnitData.setValue(obj.get(i).getStrMaxValue());
                                    mUnitConvert.convert(mUnitData);
                                    listItems.get(j).setStrMaxValue(mUnitData.getValue());
                                } else {
                                    listItems.get(j).setStrMaxValue(obj.get(i).getStrMaxValue());
                                }
                                if (!"".equals(obj.get(i).getStrMinValue())) {
                                    mUnitData.setUnitName(obj.get(i).getSaveUnit());
                                    mUnitData.setValue(obj.get(i).getStrMinValue());
                                    mUnitConvert.convert(mUnitData);
                                    listItems.get(j).setStrMinValue(mUnitData.getValue());
                                } else {
                                    listItems.get(j).setStrMinValue(obj.get(i).getStrMinValue());
                                }
                            } else {
                                listItems.get(j).setStrMaxValue(obj.get(i).getStrMaxValue());
                                listItems.get(j).setStrMinValue(obj.get(i).getStrMinValue());
                            }
                        }
                    }
                }
            }
        } catch (FileNotFoundException e) {
            e.printStackTrace();
        } catch (IOException e) {
            e.printStackTrace();
        }
    }

    /**
     * Widens the bean's and the row's min/max with the row's current value and returns the range
     * as text. It returns "-" when no bean matched or the value is not a number.
     */
    private String addSelfLearnDataStream(final DataStreamInfo item, String value) {

        String range = "-";
        // 通过遍历数据流列表的数据值来更新字符串
        for (SelfBean bean : mSelfBean) {
            // 如果当前数据流项目与当前操作的项目相符并且是数字类型
            // 并且不是标准化数据流
            if (item.isBNumericTypes() && bean.getStrID().equals(item.getStrID())
                    && !item.isStandard()) {
                try {
                    double maxValue, minValue;
                    // An empty bound starts at the current value. For example, samples 12.5, 10
                    // and 15 give 12.5/12.5, then a minimum of 10, then a maximum of 15, with the
                    // range "10.0-15.0".
                    double newValue = Double
                            .parseDouble(item.getStrValue());
                    // 然后为测试最大最小值初始化一个数值
                    maxValue = "".equals(bean.getStrMaxValue()) ? newValue : Double
                            .parseDouble(bean.getStrMaxValue());
                    minValue = "".equals(bean.getStrMinValue()) ? newValue : Double
                            .parseDouble(bean.getStrMinValue());
                    // 比较数据的最大最小值
                    if (newValue >= maxValue) {
                        maxValue = newValue;

                    }
                    // A value equal to the maximum never lowers the minimum, so a single repeated
                    // value keeps both bounds equal.
                    if (newValue < maxValue && newValue <= minValue) {
                        minValue = newValue;
                    }
                    // nf stores 1234.5 as "1234.5", so Double.parseDouble can read it back on the
                    // next sample.
                    bean.setStrMaxValue("" + nf.format(maxValue));
                    bean.setStrMinValue("" + nf.format(minValue));
                    item.setStrMaxValue("" + nf.format(maxValue));
                    item.setStrMinValue("" + nf.format(minValue));
                    // The returned text uses Double.toString, unlike the nf-formatted limits, so
                    // it shows 10.0 where the limits store 10.
                    range = minValue + "-" + maxValue;
                } catch (NumberFormatException e) {

                }
                break;
            }
        }
        return range;
    }
}
