/*
 * Shows the list of diagnosis resource upgrades and drives their download and install through
 * UpgradeVehicleService. onCreate shows a wait dialog, then starts and binds the service. Once
 * connected, the service receives mHandler, is asked for its data, and reports back with the MSG_
 * codes. MSG_GETLIST copies the service's list and derives one list status from it. That status
 * sets the bulk button's label and decides what a click, or an automatic start, asks the service
 * to do. In user-guide mode, exits and failures also send broadcasts, and a priority receiver
 * closes the screen or shows install dialogs.
 */
package com.yx.uilib.upgrade;

import android.app.Dialog;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.ComponentName;
import android.content.ServiceConnection;
import android.os.Bundle;
import android.os.Handler;
import android.os.IBinder;
import android.os.Message;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import com.yx.corelib.util.Logger;
import com.yx.corelib.db.DianoVersonDao;
import com.yx.corelib.db.VersionManagerHelper;
import com.yx.corelib.log.DiagnosisLogger;
import com.yx.corelib.model.DiagnosisBean;
import com.yx.uilib.R;
import com.yx.uilib.adapter.DiagUpgradeAdapter;
import com.yx.uilib.app.BaseActivity;
import com.yx.uilib.customview.InformationDlg;
import com.yx.uilib.customview.QuestionDlg;
import com.yx.uilib.customview.WaitDlg;
import com.yx.uilib.upgrade.engine.UnzipDiagnosisResUtils;
import com.yx.uilib.utils.CreateActLogUtils;

import java.util.ArrayList;
import java.util.List;

public class UpgradeVehicleActivity extends BaseActivity implements View.OnClickListener {

    /**
     * Summary states derived by getDownloadListStatus; mListStatus keeps the latest one, and
     * refreshUpdateButton, the bulk button and startDownload branch on it.
     */
    public static final int LIST_STATUS_NONE = 0;
    public static final int LIST_STATUS_DOWN_CMP = 1;
    public static final int LIST_STATUS_HAVE_NEW = 2;
    public static final int LIST_STATUS_DOWNLOADING = 3;
    private Intent vehicleServiceIntent;


    /**
     * Values of Message.what handled by mHandler.
     */
    public static final int MSG_EXCEPTION = 4;
    public static final int MSG_GETLIST = 5;
    public static final int MSG_REFRESH = 6;
    public static final int MSG_TIMEOUT = 7;
    public static final int MSG_NEWEST = 8;
    public static final int MSG_MD5_ERROR = 9;

    private ImageView back;
    private TextView titleTextView;
    private String titleLog;

    /**
     * Read from the userGuide intent extra; when true, the title, the wait dialog, the back-key
     * behaviour and the exit broadcasts all change.
     */
    boolean isUserGudie;
    private ArrayList<DiagnosisBean> mUpdateList;
    List<DiagnosisBean> mList = new ArrayList<DiagnosisBean>();
    /**
     * Starts at 0, which is LIST_STATUS_NONE, so the bulk button and startDownload do nothing
     * until MSG_GETLIST has set it.
     */
    int mListStatus;
    private DianoVersonDao mDianoVersonDao;
    private VersionManagerHelper managerHelper;
    DiagUpgradeAdapter mAdapter;
    ListView mListView;
    Button mUpdateAll;
    UpgradeVehicleService mVehicleService;
    /**
     * True while the activity is alive; onDestroy clears it so showNetDialog stops creating
     * dialogs.
     */
    private boolean activityIsExit = true;
    /**
     * Holds whichever wait or MD5 question dialog was shown last; the MSG_ cases dismiss it and
     * set it to null so showWaitDialog can create a new one.
     */
    Dialog dialog = null;
    String whereUpGrade;//点击一键升级从哪来：fromHintDialog从提示框dialog来
    /**
     * Registered in onCreate with priority 100 and unregistered in onDestroy. The finish action
     * closes the screen, first telling the guide flow that it completed. The two unzip actions
     * show the matching install dialog and abort the broadcast, so lower-priority receivers of an
     * ordered broadcast do not also handle it.
     */
    private BroadcastReceiver upGradeReceiver = new BroadcastReceiver() {

        @Override
        public void onReceive(Context context, Intent intent) {
            String action = intent.getAction();
            if ("com.jpt.oneupgradefinish".equals(action)) {
                if (isUserGudie) {
                    sendBroadcast(new Intent("com.jpt.oneupgradecomplete"));
                }
                finish();
            }
            if ("android.intent.action.UNZIP_DIAGNOSIS_SHOWINSTALL".equals(action)) {
                new UnzipDiagnosisResUtils(UpgradeVehicleActivity.this).showInstallDialog();
                abortBroadcast();
            }
            if ("android.intent.action.MUST_UNZIP_DIAGNOSIS_SHOWINSTALL".equals(action)) {
                new UnzipDiagnosisResUtils(UpgradeVehicleActivity.this).showMustInstallDialog();
                abortBroadcast();
            }

        }

    };

    /**
     * Shared by the hardware back key and the title-bar back arrow: in guide mode the user must
     * confirm, otherwise the screen simply closes.
     */
    private void handleBackKey() {
        Logger.debug("yubl", "close activity");
        if (isUserGudie) {
            popExitConfirmDialog();
        } else {
            finish();
        }

    }

    private void initTitleView() {
        back = (ImageView) findViewById(R.id.titlebar_back);
        titleTextView = (TextView) findViewById(R.id.title_text);
        if (isUserGudie) {
            titleTextView.setText(getResources().getString(R.string.guide_res_down));
        } else {
            titleTextView.setText(getResources().getString(R.string.dia_upload));
        }

        // INVISIBLE rather than GONE, so the hidden layout still takes its space in the title bar.
        LinearLayout titleLayout = (LinearLayout) findViewById(R.id.layout_title);
        titleLayout.setVisibility(View.INVISIBLE);

        tipScreenRecorder();

        back.setOnClickListener(this);

    }

    /**
     * Obtained when the instance is constructed; only the MD5 dialog buttons use this reference,
     * while onCreate fetches managerHelper through the same factory.
     */
    VersionManagerHelper dbhelper = VersionManagerHelper.getVersionManagerHelper(this);

    /**
     * 根据列表的情况将升级按钮进行设置
     */
    final void refreshUpdateButton(int mListStatus) {
        // LIST_STATUS_NONE only disables the button and keeps its previous label; the other states
        // set both the enabled flag and the label.
        switch (mListStatus) {
            case LIST_STATUS_NONE:
                /*最新版本*/
                mUpdateAll.setEnabled(false);
                break;
            case LIST_STATUS_DOWN_CMP:
                /*所有的状态都是安装升级文件*/
                mUpdateAll.setEnabled(true);
                mUpdateAll.setText(R.string.install_update);
                break;
            case LIST_STATUS_HAVE_NEW:
                /*所有的状态都是下载升级文件*/
                mUpdateAll.setEnabled(true);
                mUpdateAll.setText(R.string.one_updates_down);
                break;
            case LIST_STATUS_DOWNLOADING:
                /*所有的状态都是下载升级*/
                mUpdateAll.setEnabled(false);
                mUpdateAll.setText(R.string.download_ing);
                break;
        }
    }

    /**
     * 注册接收广播
     */
    private void registerUpGradeReceiver() {
        IntentFilter intentFilter = new IntentFilter();
        intentFilter.addAction("com.jpt.oneupgradefinish");
        intentFilter.addAction("android.intent.action.UNZIP_DIAGNOSIS_SHOWINSTALL");
        intentFilter.addAction("android.intent.action.MUST_UNZIP_DIAGNOSIS_SHOWINSTALL");
        // Priority matters only for ordered broadcasts, where it lets this receiver run, and
        // abort, before lower-priority receivers.
        intentFilter.setPriority(100);
        registerReceiver(upGradeReceiver, intentFilter);
    }

    private ServiceConnection connection = new ServiceConnection() {
        @Override
        public void onServiceDisconnected(ComponentName name) {
        }

        @Override
        public void onServiceConnected(ComponentName name, IBinder service) {
            Logger.debug("yubl", "onserviceConnected");
            // Casting to VehicleBinder gives direct access to the service object. Handing over
            // mHandler before getServiceData lets the service's replies reach this activity.
            mVehicleService = (((UpgradeVehicleService.VehicleBinder) service).getService());
            mVehicleService.setActivityHandler(mHandler);
            mVehicleService.getServiceData();
        }
    };

    /**
     * Runs on the main thread, so each case may touch views directly. MSG_TIMEOUT, MSG_NEWEST and
     * MSG_GETLIST first close the wait dialog; MSG_EXCEPTION leaves it open and only adds the
     * network dialog.
     */
    Handler mHandler = new Handler() {
        public void handleMessage(android.os.Message msg) {
            switch (msg.what) {
                case MSG_EXCEPTION:
                    Logger.debug("hxwupgrade", "网络连接失败1");
                    showNetDialog(R.string.network_fail);
                    break;
                case MSG_TIMEOUT:
                    if (dialog != null) {
                        dialog.dismiss();
                        dialog = null;
                    }
                    mUpdateAll.setEnabled(false);
                    Logger.debug("hxwupgrade", "网络连接失败2");
                    showNetDialog(R.string.network_fail);
                    break;
                case MSG_NEWEST:
                    if (dialog != null) {
                        dialog.dismiss();
                        dialog = null;
                    }
                    showNetDialog(R.string.newest);
                    break;
                case MSG_GETLIST:
                    if (dialog != null) {
                        dialog.dismiss();
                        dialog = null;
                    }
                    // Uses the service's list object itself. The status is derived before the
                    // button and adapter are refreshed, so both reflect the same list.
                    mList = mVehicleService.getmList();
                    mListStatus = getDownloadListStatus(mList);
                    refreshUpdateButton(mListStatus);
                    mAdapter.setmList(mList);
                    mListView.setAdapter(mAdapter);
                    Logger.debug("yubl", "refresh list!list size:" + mList.size() + " list:" + mList);
                    mAdapter.notifyDataSetChanged();
                    // An empty list means there is nothing to upgrade. A non-empty list that
                    // arrives on the hint-dialog path starts the bulk action at once, without a
                    // button press.
                    if (mList.size() == 0) {
                        Toast.makeText(UpgradeVehicleActivity.this, R.string.newest, Toast.LENGTH_SHORT).show();
                    } else {
                        if ("fromHintDialog".equals(whereUpGrade)) {//如果从提示框过来的，自动下载升级包
                            startDownload();
                        }
                    }
                    break;
                case MSG_REFRESH:
                    /*下载进度显示*/
                    if (mAdapter != null) {
                        mAdapter.notifyDataSetChanged();
                    }
                    break;
                case MSG_MD5_ERROR:
                    showReDownload();
                    break;
                default:
                    break;
            }
        }

    };

    /**
     * Lets showNetDialog keep at most one network dialog on screen, through its null and isShowing
     * checks.
     */
    Dialog netDialog = null;

    /**
     * 网络异常提示框
     */
    final void showNetDialog(int msgId) {
        // Skipped once onDestroy has run, and also while a network dialog is visible, so repeated
        // failure messages yield one dialog. Its only button closes the screen; in guide mode it
        // also broadcasts that the upgrade step was skipped.
        if (activityIsExit) {
            if (netDialog == null || !netDialog.isShowing()) {
                InformationDlg.Builder builder = new InformationDlg.Builder(this)
                        .setMessage(msgId)
                        .setTitle(R.string.str_information);
                builder.setNegativeButton(R.string.ok, new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int which) {
                        {
                            netDialog = null;
                            finish();
                            if (isUserGudie) {
                                sendBroadcast(new Intent("com.jpt.oneupgradeskip"));
                            }
                        }
                    }
                });
                netDialog = builder.create();
                netDialog.setOwnerActivity(this);
                netDialog.setCancelable(false);
                netDialog.show();
            }
        }
    }

    /**
     * 显示重新下载提示框
     */
    final void showReDownload() {
        QuestionDlg.Builder builder = new QuestionDlg.Builder(this);
        builder.setTitle(R.string.prompt);
        // Both answers clear the MD5 error state in the database; only yes asks the service to
        // download again. The dialog goes into the shared dialog field, so a later list, newest or
        // timeout message dismisses it.
        builder.setMessage(getResources().getString(R.string.md5_error)).setYesButton(getResources().getString(R.string.alert_yes), new DialogInterface.OnClickListener() {
            public void onClick(DialogInterface dialog, int id) {
                dialog.dismiss();
                dbhelper.changeMD5ErrorState();
                mVehicleService.downLoad();
            }
        }).setNoButton(getResources().getString(R.string.alert_no), new DialogInterface.OnClickListener() {
            public void onClick(DialogInterface dialog, int id) {
            	dbhelper.changeMD5ErrorState();
                dialog.dismiss();
            }
        });
        dialog = builder.create();
        dialog.setOwnerActivity(this);
        dialog.setCancelable(false);
        dialog.show();
    }

    /**
     * 弹出等待对话框
     */
    private void showWaitDialog() {
        // Creates a dialog only when none is stored or the stored one is hidden, so a second call
        // while waiting adds nothing.
        if (dialog == null || !dialog.isShowing()) {
            WaitDlg.Builder builder = new WaitDlg.Builder(this);
            builder.setTitle(R.string.update_btn_one_key).setMessage(R.string.wait_dlg_message);
            dialog = builder.create();
            dialog.setOwnerActivity(this);
            dialog.setCancelable(false);
            dialog.show();
        }
    }

    private void showWaitDialogInUserGuide() {

        // Unlike showWaitDialog, this always creates a new dialog and overwrites the field.
        WaitDlg.Builder builder = new WaitDlg.Builder(this);
        builder.setTitle(R.string.guide_res_down).setMessage(R.string.request_source);
        dialog = builder.create();
        dialog.setOwnerActivity(this);
        dialog.setCancelable(false);
        dialog.show();
    }

    @Override
    public void onBackPressed() {
        handleBackKey();
    }

    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.titlebar_back) {
            handleBackKey();
        }

    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.diagnosis_upgrade);
        // Both extras are optional. A missing userGuide gives false, and a missing clickupgrade
        // gives null, which never equals fromHintDialog, so no automatic download starts.
        if (getIntent() != null) {
            isUserGudie = getIntent().getBooleanExtra("userGuide", false);
            whereUpGrade = getIntent().getStringExtra("clickupgrade");
        }
        mDianoVersonDao = new DianoVersonDao(this);
        mListView = (ListView) findViewById(R.id.lv_upgrade);
        mUpdateAll = (Button) findViewById(R.id.upgrade_all);
        mUpdateAll.setOnClickListener(new UpdateAllListener(this));
        Logger.debug("yubl", "UpgradeVehicleActivity-->oncreate");
        // The adapter starts on the empty mList and receives mHandler; MSG_GETLIST later swaps in
        // the service's list.
        mAdapter = new DiagUpgradeAdapter(this, mList, mHandler);
        mListView.setAdapter(mAdapter);
        initTitleView();
        managerHelper = VersionManagerHelper.getVersionManagerHelper(this);
        vehicleServiceIntent = new Intent(this, UpgradeVehicleService.class);

        if (isUserGudie) {
            showWaitDialogInUserGuide();
        } else {
            showWaitDialog();
        }

        // Started as well as bound, so the service's life is not tied only to this binding;
        // onServiceConnected continues the flow.
        startService(vehicleServiceIntent);
        bindService(vehicleServiceIntent, connection, Context.BIND_AUTO_CREATE);

        registerUpGradeReceiver();
        // The activity log entry is sent only when the data service has a log handler.
        if(appContext.getDataService().diagnosisLogHandler!=null){
            appContext.getDataService().diagnosisLogHandler.sendMessage(DiagnosisLogger.getMessage(50, CreateActLogUtils.createActLog("1058", titleLog)));
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        mDianoVersonDao.closeDB();
        // The service may still hold mHandler. Giving it a fresh Handler and clearing queued
        // messages keeps late service results from reaching this finished activity.
        // mVehicleService stays null if the binding never connected.
        if (mVehicleService != null) {
            mVehicleService.setActivityHandler(new Handler());
        }
        mHandler.removeCallbacksAndMessages(null);
        unbindService(connection);
        if (upGradeReceiver != null) {
            unregisterReceiver(upGradeReceiver);
        }
        Logger.debug("yubl", "unbindService");
        activityIsExit = false;
    }

    @Override
    protected void onStart() {
        super.onStart();
        Logger.debug("yubl", "onstart--->bindService");
    }

    @Override
    protected void onResume() {
        super.onResume();
    }

    @Override
    protected void onStop() {
        super.onStop();
    }

    /**
     * Static nested listener holding an explicit activity reference; its branching mirrors
     * startDownload. Before the list arrives, mListStatus is LIST_STATUS_NONE and a click does
     * nothing.
     */
    static class UpdateAllListener implements View.OnClickListener {
        private final UpgradeVehicleActivity activity;

        UpdateAllListener(UpgradeVehicleActivity activity) {
            this.activity = activity;
        }

        @Override
        public void onClick(View v) {
            if (activity.mListStatus == LIST_STATUS_DOWN_CMP) {
                activity.mVehicleService.insall();
            } else if (activity.mListStatus == LIST_STATUS_HAVE_NEW) {
                // Disabled before the download request, so further taps do not reach this listener
                // while the request starts.
                activity.mUpdateAll.setEnabled(false);
                activity.mVehicleService.downLoad();
            }
        }

    }

    /**
     * Any item with state 1 returns LIST_STATUS_DOWNLOADING at once. Otherwise, any item with
     * state 0 gives LIST_STATUS_HAVE_NEW, a non-empty list with neither gives
     * LIST_STATUS_DOWN_CMP, and an empty list gives LIST_STATUS_NONE. Example: states [2, 0] give
     * HAVE_NEW, [2, 2] give DOWN_CMP, and [0, 1] give DOWNLOADING because the loop returns on the
     * 1.
     */
    final int getDownloadListStatus(List<DiagnosisBean> mList) {
        int listStatus = LIST_STATUS_NONE;
        boolean haveNewVersion = false;

        if (mList.size() > 0) {
            haveNewVersion = false;
            for (int i = 0; i < mList.size(); i++) {
                if (mList.get(i).getState() == 1) {
                    /*列表中有下载中的按钮状态，便不在关注其他状态*/
                    listStatus = LIST_STATUS_DOWNLOADING;
                    return listStatus;
                } else if (mList.get(i).getState() == 0) {
                    /*发现了新版本*/
                    haveNewVersion = true;
                }
            }
            listStatus = LIST_STATUS_DOWN_CMP;
        }

        if (haveNewVersion) {
            listStatus = LIST_STATUS_HAVE_NEW;
        }

        return listStatus;
    }

    /**
     * 弹出退出确认框
     */
    private void popExitConfirmDialog() {
        QuestionDlg.Builder builder = new QuestionDlg.Builder(this);
        builder.setTitle(getResources().getString(R.string.str_information));
        // Confirming closes the screen and broadcasts the skip action for the guide flow;
        // cancelling only closes the dialog.
        builder.setMessage(getResources().getString(R.string.quit_app)).setYesButton(getResources().getString(R.string.sure), new DialogInterface.OnClickListener() {
            public void onClick(DialogInterface dialog, int id) {
                finish();
                sendBroadcast(new Intent("com.jpt.oneupgradeskip"));
            }
        }).setNoButton(getResources().getString(R.string.cancel), new DialogInterface.OnClickListener() {
            public void onClick(DialogInterface dialog, int id) {
                dialog.dismiss();
            }
        });
        QuestionDlg dlg = builder.create();
        dlg.setOwnerActivity(this);
        dlg.setCancelable(false);
        dlg.show();
    }

    /**
     * Called automatically from MSG_GETLIST on the hint-dialog path; uses the same branching as
     * the bulk button.
     */
    public void startDownload() {
        if (mListStatus == LIST_STATUS_DOWN_CMP) {
            mVehicleService.insall();
        } else if (mListStatus == LIST_STATUS_HAVE_NEW) {
            mUpdateAll.setEnabled(false);
            mVehicleService.downLoad();
        }
    }

}
