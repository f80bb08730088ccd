/*
 * Shows one level of a diagnosis menu tree as a list. When the menu has a read-VIN resource path
 * and a VCI link is up, it also reads the vehicle VIN in the background. onCreate builds the title
 * and the list from the Menu passed in the intent, then binds AnalyseService. Once bound, the
 * connection registers a UI listener, loads the native library and queues a four-step function
 * unit. When that unit reports back under the "ReadVINInfo" label, the raw bytes become a VIN that
 * the user confirms in an editable dialog. Item clicks go to MenuManager here, or are sent out as
 * remote messages when this device is under remote control.
 */
package com.yx.uilib.diagnosis.activity;

import android.content.ComponentName;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.ServiceConnection;
import android.os.Bundle;
import android.os.Handler;
import android.os.IBinder;
import android.text.TextUtils;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.yx.corelib.core.AnalyseBinder;
import com.yx.corelib.core.AnalyseService;
import com.yx.corelib.core.ProtocolDataCache;
import com.yx.corelib.core.UIUpdateListener2;
import com.yx.corelib.communication.DataService;
import com.yx.corelib.log.DiagnosisLogger;
import com.yx.corelib.model.ProtocolData;
import com.yx.corelib.model.UIShowData;
import com.yx.corelib.remote.RemoteBean;
import com.yx.corelib.remote.RemoteMessage;
import com.yx.corelib.util.ClickUtils;
import com.yx.corelib.util.StoragePaths;
import com.yx.corelib.util.Logger;
import com.yx.corelib.util.MessageCodes;
import com.yx.corelib.xml.function.CallProtocolStep;
import com.yx.corelib.xml.function.CloseStep;
import com.yx.corelib.xml.function.DlgStep;
import com.yx.corelib.xml.function.FunctionStep;
import com.yx.corelib.xml.function.FunctionUnit;
import com.yx.corelib.xml.function.UpdateUIStep;
import com.yx.corelib.xml.model.LabelRecord;
import com.yx.corelib.xml.model.Menu;
import com.yx.uilib.R;
import com.yx.uilib.adapter.ListMenuAdapter;
import com.yx.uilib.app.BaseActivity;
import com.yx.uilib.customview.VINEditTextDialog;
import com.yx.uilib.diagnosis.engine.MenuManager;
import com.yx.uilib.utils.CheckPermissionUtil;
import com.yx.uilib.utils.CreateActLogUtils;
import com.yx.uilib.utils.DlgUtils;
import com.yx.uilib.utils.LoadSoFileUtil;
import com.yx.uilib.utils.ToastUtils;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Vector;

public class ListMenuActivity extends BaseActivity implements AdapterView.OnItemClickListener {
    private ListView mListView;
    private ListMenuAdapter adapter;
    private List<Menu> mMenuList;
    private TextView tital;
    private String titleString;
    /**
     * Diagnosis path from the intent, given to both MenuManager and the list adapter.
     */
    private String currentPath;
    private List<Menu> sortMenuList;
    private Handler mHandler = new Handler();
    private MenuManager mMenuManager;
    /**
     * Path of the read-VIN library folder, relative to the diagnostic resource directory. When it
     * is null no service is bound, lastEcuSerial is not set and onDestroy skips unbinding.
     */
    private String readVINPath;
    AnalyseService msgService;
    private Intent intentService;

    /**
     * Set only in onServiceConnected, so it stays false when binding was never requested or the
     * service never connected.
     */
    boolean isBindSuccess = false;
    ServiceConnection conn = new ServiceConnection() {
        
        @Override
        public void onServiceDisconnected(ComponentName name) {
        }
        
        @Override
        public void onServiceConnected(ComponentName name, IBinder service) {
            isBindSuccess = true;
            msgService = ((AnalyseBinder)service).getService();
            // The listener is registered before the function unit is queued, so it is in place
            // before that unit's result can arrive.
            registerUpdateUI();
            Logger.debug("readVIN", "registerUpdateUI");
            // If the library fails to load, no read is queued and no VIN dialog appears.
            boolean load = LoadVINSO();
            if (load) {
                ReadVINInfo();
            }
        }
    };
    
    /**
     * 加载so库读取VIN信息
     */
    final boolean LoadVINSO() {
        // The library is looked up under the diagnostic resource path plus readVINPath and loaded
        // together with the app's files directory. The boolean from load() decides whether
        // ReadVINInfo runs.
        LoadSoFileUtil util = new LoadSoFileUtil(ListMenuActivity.this,
                StoragePaths.getDiagnosticSysResPath() + readVINPath,
                getFilesDir().getAbsolutePath(), "libReadVIN_Only.so");
        return util.load();
    }
    
    /**
     * 加载so成功就可以读取设备里面的VIN信息了
     * 同时要确保待诊断车辆已经接通了
     */
    final void ReadVINInfo() {
        // Steps are keyed 0 to 3 in the order they should run: show a wait dialog, call the
        // protocol function, close the wait dialog, then push a UI update.
        FunctionUnit funcUnit = new FunctionUnit(); // 功能调用单元
        Map<Integer, FunctionStep> mapSteps = new HashMap<Integer, FunctionStep>();
        funcUnit.setMapSteps(mapSteps);
        // 读取信息ing
        DlgStep dlgStep = new DlgStep();
        dlgStep.setDlgType(0);
        dlgStep.setCaption("VIN");
        dlgStep.setNote(getResources().getString(R.string.self_scan_system));
        dlgStep.setStepType(0);
        dlgStep.setStepLabel("WaitDlg");
        mapSteps.put(0, dlgStep);
        // 调用VIN读取的函数实现
        CallProtocolStep vinRead = new CallProtocolStep();
        vinRead.setStepType(1);
        vinRead.setStepLabel("ReadVINInfo");
        vinRead.setFunction("read_VIN");
        List<LabelRecord> paramInfo = new ArrayList<LabelRecord>();
        LabelRecord param = new LabelRecord();
        vinRead.setParamInfo(paramInfo);
        mapSteps.put(1, vinRead);
        // 关闭提示框
        CloseStep closeStep = new CloseStep();
        closeStep.setStepType(2);
        // Points back to the wait dialog through its label "WaitDlg", so this label must match the
        // one set on the dialog step.
        closeStep.setUseLabel("WaitDlg");
        mapSteps.put(2, closeStep);
        // 刷新UI的一步
        UpdateUIStep updateStep = new UpdateUIStep();
        updateStep.setStepType(8);
        // Uses the result stored under the call step's label. registerUpdateUI's listener matches
        // the same "ReadVINInfo" string, so all three must stay equal for the result to reach
        // readDeviceVINInfo.
        updateStep.setUseLabel("ReadVINInfo");
        updateStep.setStepLabel("ReadVINInfo");
        updateStep.setUpdateType(MessageCodes.UPDATE_VIN);
        mapSteps.put(3, updateStep);
        // msgService is set here, because this runs only from onServiceConnected after the service
        // is assigned.
        msgService.enqueueFunctionUnit(funcUnit);
    }
    
    private void initTitleBar() {
        initTitleBarLeftButton();
        initTitleBarRightButton();
        tital = (TextView) findViewById(R.id.title_text);
    }

    private void initView() {
        RelativeLayout bottomLayout = (RelativeLayout) findViewById(R.id.footerview);
        if (StoragePaths.searchPath.equals("D60-BAIC-WEVAN-Android")) {
            if (bottomLayout != null) {
                bottomLayout.setVisibility(View.VISIBLE);
            }
            NewtipScreenRecorder();
            initfooter();
        }
        mListView = (ListView) this.findViewById(R.id.list);
        Intent intent2 = getIntent();
        Menu menu;
        menu = (Menu) intent2
                .getSerializableExtra("menu");
        readVINPath = menu.getReadVIN();
        String diagnosisCaption = intent2
                .getStringExtra(StoragePaths.diagnosisCaptionKey);
        String caption_ID = intent2.getStringExtra(StoragePaths.sysResPath);
        // The title is the last ">"-separated segment of the caption; for example
        // "Diagnosis>Engine>ECU" gives "ECU".
        String[] captionArr = diagnosisCaption.split(">");
        titleString = captionArr[captionArr.length - 1];
        StoragePaths.dtcPath = titleString;
        if(readVINPath != null){
        	// Only menus with a read-VIN path record the trimmed title as lastEcuSerial.
        	StoragePaths.lastEcuSerial = titleString.trim();
        }
        // Relies on initTitleBar having already looked up tital.
        tital.setText(titleString);
        if (!TextUtils.isEmpty(diagnosisCaption)) {
            initTitle(diagnosisCaption);
        }
        if (!TextUtils.isEmpty(StoragePaths.vehicleSeries)) {
            // Stored under the current vehicle series key, and onDestroy removes the same key.
            application
                    .getActivityManager().putString(StoragePaths.vehicleSeries, diagnosisCaption);
        }
        currentPath = intent2.getStringExtra(StoragePaths.diagnosisPathKey);
        mMenuManager = new MenuManager(this, menu, currentPath, mHandler);
        mMenuManager.setmCaption(diagnosisCaption);
        mMenuManager.setmCaptionID(caption_ID);
        mMenuList = menu.getChilds();
        
        //排序
        sortMenuList = CheckPermissionUtil.sortByDiaPermission(mMenuList);
        
        // Children get the system flag only when the parent has it. A child's existing true flag
        // is not cleared when the parent is not a system.
        if (menu.isSystem()) {
            for (int i = 0; i < sortMenuList.size(); i++) {
                sortMenuList.get(i).setSystem(true);
            }
        }
        // Unlike the system flag, hasFunction is overwritten on every child to match the parent,
        // whether true or false.
        if (menu.hasFunction()) {
            for (int i = 0; i < sortMenuList.size(); i++) {
                sortMenuList.get(i).setHasFunction(true);
            }
        } else if(!menu.hasFunction()){
            for (int i = 0; i < sortMenuList.size(); i++) {
                sortMenuList.get(i).setHasFunction(false);
            }
        }
        
        adapter = new ListMenuAdapter(this, sortMenuList, currentPath);
        mListView.setAdapter(adapter);
        mListView.setOnItemClickListener(this);
    }
    
    /**
     * 解析数据
     * @param functionUnitId
     */
    final void readDeviceVINInfo(String functionUnitId) {
        // Reads two 17-character VINs from the response body. Bytes 2 to 18 become bcmvin and
        // bytes 19 to 35 become emsvin, and each one is left empty when its first byte is 0.
        String bcmvin = null,emsvin = null,vin = null;
        ProtocolData protocolData = ProtocolDataCache
                .getProtocolData(functionUnitId);
        // Nothing is shown when the cached result is missing or not successful.
        if (protocolData != null && protocolData.isSucess()) {
            Vector<Byte> data = protocolData.getBody().getVectorValue();
            if (data != null) {
                // ------------------处理BCMVIN-----------------------
                if (data.get(2) == 0) {
                    bcmvin = "";
                } else {
                    StringBuilder sb = new StringBuilder();
                    for (int i = 2; i < 19; i++) {
                        sb.append((char) data.get(i).byteValue());
                    }
                    bcmvin = sb.toString();
                }
                //------------------处理EMSVIN-----------------------
                if (data.get(19) == 0) {
                    emsvin = "";
                } else {
                    StringBuilder sb = new StringBuilder();
                    for (int i = 19; i < 36; i++) {
                        sb.append((char) data.get(i).byteValue());
                    }
                    emsvin = sb.toString();
                }
            }
            Logger.debug("readVIN", "BCMVIN +++++ " + bcmvin);
            Logger.debug("readVIN", "EMSVIN +++++ " + emsvin);
            // Both present and equal gives that value, and both present but different gives null.
            // Exactly one present gives that one, and both empty gives null. If the body had no
            // data, both stay null, the first branch is taken and vin stays null. The dialog opens
            // in every case with whatever vin ends up as, so the user can type one in.
            if (!"".equals(bcmvin) && !"".equals(emsvin)) {
                if (bcmvin != null && bcmvin.equals(emsvin)) {
                    vin = bcmvin;
                }
            } else if ("".equals(bcmvin) && !"".equals(emsvin)) {
                vin = emsvin;
            } else if ("".equals(emsvin) && !"".equals(bcmvin)) {
                vin = bcmvin;
            }
            showVINDialog(vin);
        }
    }

    /**
     * 注册接收UI更新的接口
     */
    final void registerUpdateUI() {
        // Does nothing if the service is not bound yet.
        if (msgService != null) {
            msgService.setContext(this);
            msgService.setUpdateListener(new UIUpdateListener2() {
                @Override
                public void onUpdateUI(UIShowData showData) {
                    Logger.debug("readVIN", "onUpdateUI");
                    if (showData != null) {
                        // The first entry of the update's vector names the function unit. Only
                        // "ReadVINInfo" is handled, and other updates are ignored.
                        String functionUnitId = showData.getVectorValue().get(0);
                        Logger.debug("readVIN", functionUnitId);
                        if ("ReadVINInfo".equals(functionUnitId)) {
                            readDeviceVINInfo(functionUnitId);
                        }
                    }
                }
            });
        }
    }
    
    private void showVINDialog(String vinCode) {
        final VINEditTextDialog.Builder builder = new VINEditTextDialog.Builder(
                context);
        builder.setTitle(context.getResources().getString(R.string.confirm_vin));
        builder.setMessage(vinCode);
        builder.setYesButton(context.getResources().getString(R.string.sure),
                new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int which) {
                        Logger.debug("readVIN",
                                "Config.VINCode +++++ " + builder.getContent());
                        // Empty input just closes the dialog. Only 17 characters starting with
                        // "LNB" are stored in StoragePaths.lastVin; anything else shows a tip and leaves
                        // the dialog open.
                        if (builder.getContent().length() == 0) {
                            dialog.dismiss();
                        } else if (builder.getContent().length() == 17) {
                            if ("LNB".equals(builder.getContent().substring(0, 3))) {
                                StoragePaths.lastVin = builder.getContent();
                                tipScreenRecorder();
                                dialog.dismiss();
                            } else {
                                DlgUtils.showInformationDlg(
                                        ListMenuActivity.this,
                                        ListMenuActivity.this.getResources()
                                                .getString(
                                                        R.string.vin_confirm_tip));
                            }
                        } else {
                            DlgUtils.showInformationDlg(
                                    ListMenuActivity.this,
                                    ListMenuActivity.this.getResources()
                                            .getString(
                                                    R.string.vin_confirm_tip));
                        }
                    }
                });
        builder.setNoButton(context.getResources().getString(R.string.cancel),
                new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int which) {
                        dialog.dismiss();
                    }

                });
        VINEditTextDialog dialog = builder.create();
        // Not cancelable, so the back key or a tap outside does not close it; only the two buttons
        // can.
        dialog.setCancelable(false);
        dialog.show();
    }
    
    /**
     * 是否有连接VCI设备
     * @return true:connected; false:disconnect
     */
    public boolean VCIisConnected(){
        // Under remote control a link is assumed, so true is returned without checking Bluetooth
        // or USB.
        if (!RemoteMessage.isControl()) {
            if (appContext.isBluetoothConn() || appContext.isUsbConn()) {
                return true;
            }
            return false;
        } else {
            return true;
        }
    }
    
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.list_menu);
        // initTitleBar must run before initView, which writes into the title view it looks up.
        // initView in turn sets readVINPath, which the bind check below reads.
        initTitleBar();
        initView();
        //若已连接VCI且配置了读取VIN，绑定服务读取vin码
        if (VCIisConnected() && readVINPath != null && RemoteMessage.remoteStatus == 0) {
            intentService = new Intent(this, AnalyseService.class);
            bindService(intentService, conn, BIND_AUTO_CREATE);
        }
        appContext.getDataService();
        // The activity log entry carrying the title is sent only if the diagnosis log handler
        // exists.
        if (DataService.diagnosisLogHandler != null) {
            appContext.getDataService();
            DataService.diagnosisLogHandler
                    .sendMessage(DiagnosisLogger.getMessage(
                            50,
                            CreateActLogUtils.createActLog("1026",
                            		titleString)));
        }
    }

    @Override
    protected void onDestroy() {
        if (!TextUtils.isEmpty(StoragePaths.vehicleSeries)) {
            application
                    .getActivityManager().removeString(StoragePaths.vehicleSeries);
        }
        super.onDestroy();
        // Unbinding needs isBindSuccess, because bindService alone does not set it. The connection
        // state is not checked here, and StoragePaths.lastVin is only cleared on this path.
        if (readVINPath != null && isBindSuccess) {
            unbindService(conn);
            StoragePaths.lastVin = "";
        }
    }

    /**
     * 菜单项
     */
    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // Repeated fast taps on the same view are dropped.
        if (ClickUtils.isFastClick(view.getId())) {
            return;
        }
        //检查权限
        if (CheckPermissionUtil.checkDiaPermission(sortMenuList.get(position).getDiaPermission())) {
            ToastUtils.showToast(this, R.string.no_use_permission);
            return;
        }
        
        // The tapped row is highlighted before the click is handled or sent on.
        adapter.setLastFocusPos(position);
        adapter.notifyDataSetChanged();
        // Under remote control the click is not run here. The position goes out as command 52, and
        // a wait dialog stays up until the peer answers with 58, which onSubEvent handles.
        if (RemoteMessage.isControl()) {
            RemoteMessage msg = new RemoteMessage(52);
            msg.setArg0(position);
            msg.sendMsg();
            DlgUtils.showWritDlg(this);
        }else{
        	mMenuManager.handleMenuClick(position);
		}
    }

    @Override
    protected void onResume() {
        super.onResume();
        // MenuManager is resumed and stopped along with the activity.
        mMenuManager.onResume();
    }

    @Override
    protected void onStop() {
        super.onStop();
        mMenuManager.onStop();
    }

    @Override
    protected void onSubEvent(RemoteBean bean) {
        int command = bean.getCommand();
        int arg0 = bean.getArg0();
        switch (command) {
            // Receiving side of a sent click: it runs the click, then acknowledges with 58 and the
            // same position.
            case 52:
                mMenuManager.handleMenuClick(arg0);
                RemoteMessage msg = new RemoteMessage(58);
                msg.setArg0(arg0);
                msg.sendMsg();
                break;
            // Acknowledgement on the side that sent 52: it runs the same click here and closes the
            // wait dialog that onItemClick opened.
            case 58:
                mMenuManager.handleMenuClick(arg0);
                DlgUtils.disMissDlg();
                break;
            default:
                // All other commands are passed to MenuManager.
                mMenuManager.onSubEvent(bean);
                break;
        }
    }
}
