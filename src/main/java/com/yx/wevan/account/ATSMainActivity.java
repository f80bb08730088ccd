/*
 * Runs the app's home screen. onCreate registers two broadcast receivers, starts and binds the
 * upgrade service, and starts the log upload and screen recording services. When a diagnosis log
 * handler exists it posts a GPS event and an activity log. It also requests user permissions and
 * loads a shared string table. Clicks on the menu tiles open the diagnosis menu, settings, data
 * manager, online inquiry, chat, upgrade, user info and help screens, and the back key chooses one
 * of three confirmation dialogs. The receivers and the service binding set up in onCreate are
 * released in onDestroy, so each registration there needs its matching release.
 */
package com.yx.wevan.account;

import android.annotation.SuppressLint;
import android.app.Dialog;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.ServiceConnection;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.os.Handler;
import android.util.Log;
import android.view.KeyEvent;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.easemob.chat.EMChatManager;
import com.easemob.chat.EMGroupManager;
import com.yx.corelib.db.VersionManagerHelper;
import com.yx.corelib.log.DiagnosisLogger;
import com.yx.corelib.model.DiagnosisBean;
import com.yx.corelib.remote.RemoteBean;
import com.yx.corelib.remote.RemoteMessage;
import com.yx.corelib.util.AppContextHolder;
import com.yx.corelib.util.FileUtils;
import com.yx.corelib.util.GpsLocator;
import com.yx.corelib.util.NetworkUtils;
import com.yx.corelib.util.StoragePaths;
import com.yx.corelib.util.UserPrefs;
import com.yx.corelib.xml.io.StringTableLoader;
import com.yx.corelib.xml.model.ModelRegistry;
import com.yx.uilib.app.BaseActivity;
import com.yx.uilib.app.YxApplication;
import com.yx.uilib.chat.chatui.DemoHXSDKHelper;
import com.yx.uilib.chat.chatui.activity.MainActivity;
import com.yx.uilib.chat.inithx.HxsdkHelper;
import com.yx.uilib.customview.QuestionDlg.Builder;
import com.yx.uilib.customview.WaitDlg;
import com.yx.uilib.diagnosis.engine.FirstMenu;
import com.yx.uilib.engine.LoginEngine;
import com.yx.uilib.log.UploadLogService;
import com.yx.uilib.onlinesearch.OnlineInquiryActivity;
import com.yx.uilib.screenrecorder.RecordService;
import com.yx.uilib.systemsetting.HelpActivity;
import com.yx.uilib.systemsetting.UserInfoNewActivity;
import com.yx.uilib.upgrade.UpgradeVehicleService;
import com.yx.uilib.upgrade.engine.UnzipDiagnosisResUtils;
import com.yx.uilib.utils.CheckTimeUtil;
import com.yx.uilib.utils.CreateActLogUtils;
import com.yx.uilib.utils.DlgUtils;
import com.yx.uilib.utils.ToastUtils;

import java.io.File;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Implements View.OnClickListener so that a single onClick, switching on view id, handles every
 * tile registered in initViews.
 */
public class ATSMainActivity extends BaseActivity implements View.OnClickListener
{
    private LinearLayout firstMenuLayout;
    private LinearLayout settingsLayout;
    private LinearLayout dataManagerLayout;
    private LinearLayout onlineInquiryLayout;
    private LinearLayout chatLayout;
    private LinearLayout userInfoLayout;
    private LinearLayout helpLayout;
    private RelativeLayout upgradeLayout;
    private TextView versionText;
    private TextView infoText;
    /**
     * Created in registerUpdateReceiver and set back to null in unregisterUpdateReceiver, so a
     * second unregister call does nothing.
     */
    private receiveUpdateReceiver updateReceiver;

    private ImageView upgradeTipView;
    /**
     * Holds the last value of KEY_UPDATE_STATE read by refreshUi, which decides whether
     * upgradeTipView is shown.
     */
    private boolean hasUpgradeTip;
    /**
     * Decides in checkUnzipState whether the mandatory or the optional install dialog is shown. It
     * starts as false.
     */
    private boolean mustInstall = false;
    private VersionManagerHelper versionManager;
    /**
     * The "what" code for the message that onCreate posts to delayHandler 3000 ms after start.
     */
    private final int delayedMessageWhat = 1000;
    Handler delayHandler = new ATSMainHandler(this);
    YxApplication app;
    /**
     * checkUnzipState calls getServiceData on this when the version manager is not complete, so
     * the field must be set before that path runs.
     */
    UpgradeVehicleService upgradeService;
    /**
     * Shown while the Easemob login runs from the chat tile. It cannot be cancelled, so only code
     * outside this class can close it.
     */
    Dialog loginWaitDialog = null;
    private Dialog controlDialog = null;
    private Dialog spareDialog = null;
    /**
     * Passed to bindService in onCreate and to unbindService in onDestroy, then set to null so it
     * is unbound only once.
     */
    private ServiceConnection serviceConnection = new UpgradeServiceConnection(this);
    private Intent serviceIntent;
    private boolean firstLaunch = true;
    /**
     * Receives the unzip, install and upgrade-success actions registered in
     * registerActionReceiver.
     */
    private BroadcastReceiver actionReceiver = new UnzipDiagnosisReceiver(this);
    public Dialog exitDialog = null;
    public Dialog backDialog = null;

    /**
     * Receives the result of the permission request from LoginEngine. Its pending messages are
     * cleared in onDestroy.
     */
    public Handler mainHandler = new MainMessageHandler(this);

    @Override
    public void onCreate(Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_atsmain);
        // Registered first, so the unzip and install actions are heard from here on. onDestroy
        // unregisters it.
        registerActionReceiver();
        // This cast works only while the application class is a YxApplication. Any other class
        // throws ClassCastException.
        app = (YxApplication) getApplicationContext();
        initViews();

        // The Bluetooth connect prompt is considered only when a user is logged in.
        if (StoragePaths.currentUser != null) {
            showConnectDialog();
        }
        serviceIntent = new Intent(ATSMainActivity.this, UpgradeVehicleService.class);
        // The service is started before it is bound. A started service keeps running after
        // onDestroy unbinds it, until it is stopped.
        startService(serviceIntent);
        bindService(serviceIntent, serviceConnection, Context.BIND_AUTO_CREATE);
        // The GPS locator and both log messages need the diagnosis log handler. Without it, none
        // of them is sent.
        if (app.getDataService().diagnosisLogHandler != null){
            GpsLocator gpsUtil = new GpsLocator(ATSMainActivity.this.getApplicationContext(),getContentResolver());
            gpsUtil.start(this.getApplicationContext());
            //主动上传的GPS位置信息
            app.getDataService().diagnosisLogHandler.sendMessage(DiagnosisLogger.getMessage(50,buildEventJson("1000")));
            app.getDataService().diagnosisLogHandler.sendMessage(DiagnosisLogger.getMessage(50,CreateActLogUtils.createActLog("1003",this.getResources().getString(R.string.frame_name))));
        }
        startService(new Intent(ATSMainActivity.this, UploadLogService.class));
        Intent intent2 = new Intent(this, RecordService.class);
        startService(intent2);
        // Checked only when there is no network. If isBeyondLegalTime(25) is true, the disable-tip
        // broadcast is sent.
        if (!NetworkUtils.isNetworkAvailable(AppContextHolder.getContext())) {
            CheckTimeUtil checkTimeUtil = new CheckTimeUtil();
            if (checkTimeUtil.isBeyondLegalTime(25)) {
                sendDisableTipBroadcast();
            }
        }
        requestUserPermission();
        loadCommonStrings();
        registerUpdateReceiver();
        // The flag defaults to true. On the first run outside the specific search path, the
        // delayed message is posted and the flag is stored as false, so later launches skip it.
        boolean isPayUpgradeTip = UserPrefs.getConfigBoolean(this,UserPrefs.KEY_PAY_UPGRADE_TIP, true);
        if (!"D60-BAIC-WEVAN-Android".equals(StoragePaths.searchPath) && isPayUpgradeTip){
            delayHandler.sendEmptyMessageDelayed(delayedMessageWhat, 3000);
            UserPrefs.putConfigBoolean(this,UserPrefs.KEY_PAY_UPGRADE_TIP, false);
        }
    }

    /**
     * Builds the event JSON with the keys event, user, soft_version, position and time. With no
     * logged-in user, user is 0. For example, "1000" gives {"event":"1000","user":0,...}. If the
     * package lookup fails, version stays null, and org.json's put drops the soft_version key. A
     * USERID that is not a number throws NumberFormatException out of this method. If a
     * JSONException occurs, the method returns null.
     */
    String buildEventJson(String event)
    {
        String version = null;
        try {
            version = this.getPackageManager().getPackageInfo(this.getPackageName(), 0).versionName;
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
        }
        SimpleDateFormat simpleDateFormat = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
        String date = simpleDateFormat.format(new Date());
        int userId = 0;
        if (StoragePaths.currentUser != null && StoragePaths.currentUser.getUSERID() != null)
        {
            userId = Integer.parseInt(StoragePaths.currentUser.getUSERID());
        }
        JSONObject jsonObject = new JSONObject();
        String json = null;
        try {
            jsonObject.put("event", event);
            jsonObject.put("user", userId);
            jsonObject.put("soft_version", version);
            jsonObject.put("position", UserPrefs.getUserString(ATSMainActivity.this, UserPrefs.KEY_USE_POSITION,""));
            jsonObject.put("time", date);
            json = jsonObject.toString();
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return json;
    }

    /**
     * Each broadcast it receives re-runs refreshUi, so the update date and the tip icon change
     * without waiting for onResume.
     */
    public class receiveUpdateReceiver extends BroadcastReceiver {

        @Override
        public void onReceive(Context context, Intent intent) {
            refreshUi();
        }
    }

    /**
     * Called from onCreate. Its receiver is removed by unregisterUpdateReceiver in onDestroy.
     */
    private void registerUpdateReceiver()
    {
        updateReceiver = new receiveUpdateReceiver();
        IntentFilter newIntentFilter = new IntentFilter();
        newIntentFilter.addAction("baic.update.state.time");
        registerReceiver(updateReceiver, newIntentFilter);

    }

    /**
     * When CommonString.txt is missing from the public resource path, the registry's text tables
     * are left unchanged.
     */
    private void loadCommonStrings()
    {
        String strTableFile = StoragePaths.getPublicResPath() + "CommonString.txt";
        File file = new File(strTableFile);
        if (file.exists())
        {
            java.util.Map<String, com.yx.corelib.xml.model.StrTable> ppt = StringTableLoader.loadStringTable(strTableFile);
            ModelRegistry.setTextTables(ppt);
        }
    }

    /**
     * Called from onResume and from receiveUpdateReceiver. An empty stored date clears the label.
     * A missing state flag counts as false and hides the tip. INVISIBLE keeps the icon's space in
     * the layout.
     */
    final void refreshUi()
    {
        String updateTimeText = UserPrefs.readUserString(app, UserPrefs.KEY_UPDATE_DATE, "");
        infoText.setText(updateTimeText);
        hasUpgradeTip = UserPrefs.getConfigBoolean(AppContextHolder.getContext(), UserPrefs.KEY_UPDATE_STATE,false);
        if (hasUpgradeTip) {
            upgradeTipView.setVisibility(View.VISIBLE);
        }else {
            upgradeTipView.setVisibility(View.INVISIBLE);
        }
    }

    private void unregisterUpdateReceiver()
    {
        if (updateReceiver != null)
        {
            unregisterReceiver(updateReceiver);
            updateReceiver = null;
        }
    }

    @SuppressLint("NewApi")
    private void initViews()
    {
        //初始化TitleVdi图片的显示
        RelativeLayout titleVdiImage = (RelativeLayout) findViewById(R.id.main_title_vdi);
        // Only the one search path compared here shows the VDI title image and adds the title bar
        // button, the screen recorder tip and the footer.
        if (StoragePaths.searchPath.equals("D60-BAIC-WEVAN-Android")) {
            if (titleVdiImage != null) {
                titleVdiImage.setVisibility(View.VISIBLE);
            }
            // The VDI icon, capture and feedback buttons the tip below shows.
            initTitleBarRightButton();
            NewtipScreenRecorder();
            initfooter();
        }
        firstMenuLayout = (LinearLayout) findViewById(R.id.first_menu_layout);
        settingsLayout = (LinearLayout) findViewById(R.id.settings_layout);
        dataManagerLayout = (LinearLayout) findViewById(R.id.datamanager_layout);
        onlineInquiryLayout = (LinearLayout) findViewById(R.id.online_inquiry_layout);
        chatLayout = (LinearLayout) findViewById(R.id.chat_layout);
        upgradeLayout = (RelativeLayout) findViewById(R.id.upgrade_layout);
        userInfoLayout = (LinearLayout) findViewById(R.id.user_info_layout);
        helpLayout = (LinearLayout) findViewById(R.id.help_layout);
        versionText = (TextView) findViewById(R.id.version_text);
        // Shows the formatted version name, or an empty string if the package lookup failed.
        versionText.setText(getDisplayVersion());
        infoText = (TextView) findViewById(R.id.update_date);
        upgradeTipView = (ImageView)findViewById(R.id.upgrade_new_tip);
        firstMenuLayout.setOnClickListener(this);
        settingsLayout.setOnClickListener(this);
        dataManagerLayout.setOnClickListener(this);
        onlineInquiryLayout.setOnClickListener(this);
        chatLayout.setOnClickListener(this);
        upgradeLayout.setOnClickListener(this);
        userInfoLayout.setOnClickListener(this);
        helpLayout.setOnClickListener(this);
        // Runs during initViews, before loadCommonStrings in onCreate. The text tables set there
        // therefore go to a registry that is already initialized.
        ModelRegistry.initialize();
        initTitle("");
    }

    /**
     * Returns "" when the package cannot be found. Otherwise it returns the version name formatted
     * by FileUtils.formatVersionCode.
     */
    private String getDisplayVersion() {
        String displayVersion = "";
        try {
            PackageInfo packageInfo =  getPackageManager().getPackageInfo(getPackageName(), 0);
            displayVersion = FileUtils.formatVersionCode(packageInfo.versionName);

        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
        }
        return displayVersion;
    }

    /**
     * For type-0 entries whose new version equals the installed version name, the upgrade is
     * already installed, so its "10001" unzip record and the downloaded apk are removed. For
     * example, version 2.1.0 gives appDataRoot + "/DownLoad/2.1.0_0_ATS.apk".
     */
    final void checkUnzipState() {
        versionManager = VersionManagerHelper.getVersionManagerHelper(this);
        List<DiagnosisBean> ls = versionManager.getAllResData();
        String appVersion = getVersionName(ATSMainActivity.this);
        for(DiagnosisBean bean : ls){
            // Only type-0 entries are compared with the app version. All other types are left
            // untouched.
            if(bean.getType()==0){
                if(appVersion.equals(bean.getNewVerion())){
                    versionManager.delUnzipCmpInfo("10001", 0);
                    String filePath = StoragePaths.appDataRoot + "/DownLoad/" + bean.getNewVerion() + "_0_ATS.apk";
                    FileUtils.deleteFile(filePath);
                }
           }
        }
        // After the cleanup, a completed version manager leads to an install dialog chosen by
        // mustInstall. Otherwise the upgrade service is asked for its data.
        if (versionManager.isCompletedOver()) {
            if (mustInstall) {
                new UnzipDiagnosisResUtils(this).showMustInstallDialog();
            } else {
                new UnzipDiagnosisResUtils(this).showInstallDialog();
            }
        } else {
            upgradeService.getServiceData();
        }
    }

    private void confirmBackExit()
    {
        showBackDialog();
    }

    /**
     * The dialog cannot be cancelled, so only the stop-service or cancel button closes it. It is
     * kept in the public backDialog field.
     */
    private void showBackDialog()
    {
        Builder builder = new Builder(this);
        builder.setTitle(getResources().getString(R.string.warmingTips));
        builder.setMessage(AppContextHolder.getString(R.string.stop_service_tip))
                        .setYesButton(getResources().getString(R.string.confirm),
                                new StopServiceClickListener(this))
                        .setNoButton(getResources().getString(R.string.cancel),
                                new CancelClickListener(this));

        backDialog = builder.create();
        backDialog.setOwnerActivity(this);
        backDialog.setCancelable(false);
        backDialog.show();

    }

    private void registerActionReceiver(){

        IntentFilter myFilter = new IntentFilter();
        // One receiver handles all three actions. Priority 0 only affects the order among
        // receivers of ordered broadcasts.
        myFilter.addAction("android.intent.action.UNZIP_DIAGNOSIS_SHOWINSTALL");
        myFilter.addAction("android.intent.action.MUST_UNZIP_DIAGNOSIS_SHOWINSTALL");
        myFilter.addAction("com.jpt.oneupgradesuccess");

        myFilter.setPriority(0);
        this.registerReceiver(actionReceiver, myFilter);
    }

    /**
     * Sent through the application context as a broadcast with only an action set. This class does
     * not register for it.
     */
    private void sendDisableTipBroadcast(){
        Intent intent = new Intent();
        intent.setAction("android.intent.action.DISABLE_TIP_APP");
        AppContextHolder.getContext().sendBroadcast(intent);
    }

    /**
     * Works like sendDisableTipBroadcast but sends the DISABLE_APP action.
     */
    final void sendDisableAppBroadcast() {
        Intent intent = new Intent();
        intent.setAction("android.intent.action.DISABLE_APP");
        AppContextHolder.getContext().sendBroadcast(intent);
    }

    /**
     * Returns "" when the package cannot be found. checkUnzipState compares this value with each
     * entry's new version.
     */
    public String getVersionName(Context context) {
        String verName = "";
        try {
            PackageInfo packageInfo = context.getPackageManager().getPackageInfo(context.getPackageName(), 0);
            verName = packageInfo.versionName;
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
        }
        return verName;
    }

    protected void showConnectDialog()
    {
        // Shown only when the connect status is 0 and the device is not under remote control.
        // updateTitleVdiImage dismisses it once USB connects.
        if(app.getmConnectStatus() == 0 && !RemoteMessage.isControl())
        {
            Builder builder = new Builder(this);
            builder.setTitle(getResources().getString(R.string.warmingTips));
            builder.setMessage(getResources().getString(R.string.control_and_turnOn_bluetooth))
                    .setYesButton(getResources().getString(R.string.to_set),
                            new BluetoothSettingListener(this))
                    .setNoButton(getResources().getString(R.string.dismiss),
                            new DismissClickListener(this));
            controlDialog = builder.create();
            controlDialog.setOwnerActivity(this);
            controlDialog.setCancelable(false);
            controlDialog.show();
        }
    }

    protected void showExitDialog() {
        Builder builder = new Builder(this);
        builder.setTitle(getResources().getString(R.string.warmingTips));
        builder.setMessage(getResources().getString(R.string.exit_tip))
                .setYesButton(getResources().getString(R.string.confirm),
                        new ExitClickListener(this))
                .setNoButton(getResources().getString(R.string.cancel),
                        new DismissDialogListener(this));
        // Kept in the public exitDialog field and made non-cancelable, so only its buttons close
        // it.
        exitDialog = builder.create();
        exitDialog.setOwnerActivity(this);
        exitDialog.setCancelable(false);
        exitDialog.show();
    }

    // 发送权限判断请求
    public void requestUserPermission()
    {
        // The answer arrives later as a message on mainHandler, not as a return value.
        LoginEngine loginEngine = new LoginEngine();
        loginEngine.getUserPermission(this.mainHandler);
    }

    @Override
    public void onClick(View v)
    {
        switch (v.getId())
        {
            // 菜单
            case R.id.first_menu_layout:
                // Without menu resources only a toast is shown. With them, menuPath is set after
                // handleFirstMenu starts.
                if (StoragePaths.hasMenuResources()) {
                    new FirstMenu(this).handleFirstMenu();
                    StoragePaths.menuPath = getResources().getString(R.string.first_menu_title);
                } else {
                    Toast.makeText(this, getResources().getString(R.string.inner_hint_nomenu), Toast.LENGTH_SHORT).show();
                }
                break;

            // 设置
            case R.id.settings_layout:
            {
                Intent intent = new Intent();
                YxApplication.getACInstance().startMainSetActivity(this, intent);
                break;
            }

            // 数据管理
            case R.id.datamanager_layout:
            {
                Intent intent = new Intent();
                YxApplication.getACInstance().startDataManager(this, intent);
                break;
            }
            // 在线查询
            case R.id.online_inquiry_layout:
                Intent intent = new Intent(this, OnlineInquiryActivity.class);
                startActivity(intent);
                break;

            // 在线聊天
            case R.id.chat_layout:
                // Goes through four steps in order: network, logged-in user, SDK init, then either
                // an existing Easemob session or a new login.
                if (NetworkUtils.isNetworkAvailable(this)) {
                    if (StoragePaths.currentUser != null) {
                        // The helper is constructed with the application context before the static
                        // initHXSDK call, which reports success as a boolean.
                        new HxsdkHelper(YxApplication.applicationContext);
                        boolean isinit = HxsdkHelper.initHXSDK();
                        if (!isinit) {
                            ToastUtils.showToast(context, "初始化环信失败");
                        } else {
                            // Set before the chat screen opens or the login starts, on both
                            // successful init branches.
                            StoragePaths.isAborted = true;
                            if (DemoHXSDKHelper.getInstance().isLogined()) {
                                // Groups and conversations are loaded into the Easemob managers
                                // before MainActivity starts.
                                EMGroupManager.getInstance().loadAllGroups();
                                EMChatManager.getInstance().loadAllConversations();
                                startActivity(new Intent(this, MainActivity.class));
                            } else {
                                // Shown until LoginResultCallback2 handles the result of
                                // loginEasemob with the user's chat id and password.
                                WaitDlg.Builder builder = new WaitDlg.Builder(this);
                                builder.setTitle(R.string.warmingTips)
                                        .setMessage(R.string.login_easemob);
                                loginWaitDialog = builder.create();
                                loginWaitDialog.setOwnerActivity(this);
                                loginWaitDialog.setCancelable(false);
                                loginWaitDialog.show();
                                LoginEngine loginEngine = new LoginEngine();
                                loginEngine.loginEasemob(StoragePaths.currentUser.getCHATID(), StoragePaths.currentUser.getCHATPASSWORD(), new LoginResultCallback2(this));
                            }
                        }

                    } else {
                        // With no logged-in user, the login screen opens with type 1 instead of
                        // the chat.
                        Intent loginintent = new Intent();
                        loginintent.putExtra("type", 1);
                        YxApplication.getACInstance().startLoginActivity(this, loginintent);
                    }
                } else {
                    Toast.makeText(this, getResources().getString(R.string.net_error), Toast.LENGTH_SHORT).show();
                }
                break;
            // 软件升级
            case R.id.upgrade_layout:
                Intent intent_upgrade = new Intent();
                YxApplication.getACInstance().startUpgradeSoftwareActivity(this, intent_upgrade);
                break;

            // 个人信息
            case R.id.user_info_layout:
                Intent intent3 = new Intent(this, UserInfoNewActivity.class);
                startActivity(intent3);
                break;

            // 帮助
            case R.id.help_layout:
                Intent intent4 = new Intent(this, HelpActivity.class);
                startActivity(intent4);
                break;


            default:
                break;
        }
    }

    // 退出
    @Override
    protected void onDestroy() {
        // Undoes the registrations made in onCreate. The null checks make repeated calls skip work
        // already done.
        super.onDestroy();
        if (actionReceiver != null) {
            unregisterReceiver(actionReceiver);
            actionReceiver = null;
        }
        if (serviceConnection != null) {
            unbindService(serviceConnection);
            serviceConnection = null;
        }
        // Removes every pending message so that none reaches mainHandler after the activity is
        // destroyed.
        mainHandler.removeCallbacksAndMessages(null);
        unregisterUpdateReceiver();
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event)
    {
        // A back press is consumed, and the dialog is chosen in this order: remote control first,
        // then an update in progress, then the plain exit prompt. Other keys go to the superclass.
        boolean consume = true;
        if (keyCode == KeyEvent.KEYCODE_BACK
                && event.getAction() == KeyEvent.ACTION_DOWN)
        {
            // if in control
            if (RemoteMessage.isControl()) {
                showExitControlDialog();
            } else {
                if (StoragePaths.isUpdating) {
                    confirmBackExit();
                } else {
                    showExitDialog();
                }
            }
            return consume;
        }
        return (super.onKeyDown(keyCode, event));
    }

    // 远程控制或请求时直接进入菜单
    @Override
    @SuppressLint("NewApi")
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        Log.d("yubl","onNewIntent");
        // A new intent during remote control or a remote request opens the first menu, as if the
        // tile had been tapped.
        if (RemoteMessage.isControl() || RemoteMessage.isRequest() ) {
            firstMenuLayout.callOnClick();
        }
    }

    // 从别的界面返回更新title图标视图
    @Override
    protected void onResume()
    {
        super.onResume();
        // Refreshes the update date and tip after returning from another screen.
        refreshUi();
    }

    @Override
    protected void onSubEvent(RemoteBean bean)
    {
        // Command 52 is answered with a RemoteMessage of command 58 that carries the same arg0.
        // Receiving command 58 closes the dialog held by DlgUtils. Other commands are ignored.
        int command = bean.getCommand();
        int arg0 = bean.getArg0();
        switch (command) {
            case 52:
            {
                RemoteMessage msg = new RemoteMessage(58);
                msg.setArg0(arg0);
                msg.sendMsg();
                break;
            }

            case 58:
            {
                DlgUtils.disMissDlg();
                break;
            }

            default:
                break;
        }
    }

    @Override
    protected void updateTitleVdiImage() {
        super.updateTitleVdiImage();
        // Once USB is connected, the Bluetooth connect prompt is no longer needed. It is dismissed
        // and set to null so that it is not dismissed again.
        if (app.isUsbConn() && controlDialog != null)
        {
            controlDialog.dismiss();
            controlDialog = null;
        }
    }
    // 更新连接信息
    @Override
    public void updateVDIState()
    {
        super.updateVDIState();
    }
}
