/*
 * Start-up screen. onCreate applies the saved language and runs the CheckWordUtils check, ending
 * the process if it fails while StoragePaths.isConnected is false; otherwise it fades the splash
 * in. It then gets the FTDI manager, loads common strings, may record the last run time and sets
 * or cancels the push alias. startBackgroundServices registers the receiver, binds DataService and
 * queues a delayed message to jumpHandler. routeToNextScreen picks the next screen from login
 * state, menu resources and debug mode.
 */
package com.yx.wevan.account;

import android.annotation.SuppressLint;
import android.bluetooth.BluetoothAdapter;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.ServiceConnection;
import android.content.res.Configuration;
import android.content.res.Resources;
import android.os.Bundle;
import android.os.Handler;
import android.util.DisplayMetrics;
import android.view.animation.AlphaAnimation;
import android.view.animation.AnimationSet;
import android.widget.LinearLayout;

import cn.jpush.android.api.JPushInterface;

import com.yx.corelib.communication.DataService;
import com.yx.corelib.core.ActivityStackManager;
import com.yx.corelib.db.VersionManagerHelper;
import com.yx.corelib.ftdi.D2xxManager;
import com.yx.corelib.util.AppContextHolder;
import com.yx.corelib.util.PrefsStore;
import com.yx.corelib.util.StoragePaths;
import com.yx.corelib.util.UserPrefs;
import com.yx.corelib.xml.io.StringTableLoader;
import com.yx.corelib.xml.model.ModelRegistry;
import com.yx.uilib.app.BaseActivity;
import com.yx.uilib.app.YxApplication;
import com.yx.uilib.push.JpushHelper;
import com.yx.uilib.upgrade.UpgradeTipService;
import com.yx.uilib.utils.CheckTimeUtil;
import com.yx.uilib.utils.CheckWordUtils;

import java.io.File;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

public class NewSplashActivity extends BaseActivity {
  
    ServiceConnection dataServiceConnection = new DataServiceConnection(this);
    private LinearLayout splashLayout;
    
    /** 更新 **/
    private VersionManagerHelper versionManager = VersionManagerHelper.getVersionManagerHelper(this);

    private BroadcastReceiver loginReceiver = new SplashReceiver(this);

    /** 加载公共字符串 */
    private void loadCommonStrings() {
        String commonStrPath = StoragePaths.getPublicResPath() + "CommonString.txt";
        File commonStringFile = new File(commonStrPath);
        // When CommonString.txt is absent, the text tables are left as they were.
        if (commonStringFile.exists()) {
            ModelRegistry.setTextTables(StringTableLoader.loadStringTable(commonStrPath));
        }
    }

    /** 检测设备 */
    D2xxManager ftdiManager;
    /**
     * Set by detectDevices to the number of FTDI devices found, or -1 when none are found.
     */
    int deviceCount;

    /** 跳转 */
    @SuppressLint("HandlerLeak")
    private Handler jumpHandler = new SplashHandler(this);

    private void startFadeInAnimation() {
        // false keeps the set from imposing a shared interpolator on its children. The alpha runs
        // from 0 to 1 over 800 ms, and setFillAfter keeps the layout fully opaque afterwards.
        AnimationSet fadeInAnim = new AnimationSet(false);
        AlphaAnimation alphaAnimation = new AlphaAnimation(0, 1);
        alphaAnimation.setDuration(800);
        alphaAnimation.setFillAfter(true);
        fadeInAnim.addAnimation(alphaAnimation);

        fadeInAnim.setAnimationListener(new SplashAnimationListener(this));
        splashLayout.startAnimation(fadeInAnim);
    }
    
    final void onSplashFinished() {
        	proceed();
    }

    final void startUpgradeTipService() {
        Intent upgradeIntent = new Intent();
        upgradeIntent.setClass(this, UpgradeTipService.class);
        startService(upgradeIntent);
    }
    
    private void proceed() {
    	
        routeToNextScreen();
    }

    private void registerLoginReceiver() {
        IntentFilter intentFilter = new IntentFilter();
        intentFilter.addAction("com.jpt.loginsuccess");
        intentFilter.addAction("com.jpt.loginskip");
        intentFilter.addAction("com.jpt.oneupgradecomplete");
        intentFilter.addAction("com.jpt.oneupgradeskip");
        intentFilter.addAction("com.jpt.binding");
        registerReceiver(loginReceiver, intentFilter);
    }

    public void startBackgroundServices() {
        registerLoginReceiver();        
        BluetoothAdapter btAdapter = BluetoothAdapter.getDefaultAdapter(); // 开启蓝牙
        if (btAdapter != null) {
            if (!btAdapter.isEnabled()) {
                // enable() returns before the adapter is on, so Bluetooth may still be off when
                // the code below runs.
                btAdapter.enable();
            }
        }

        Intent dataServiceIntent = new Intent(this, DataService.class);
        // BIND_AUTO_CREATE creates DataService if it is not running; dataServiceConnection
        // receives the connection callbacks.
        bindService(dataServiceIntent, dataServiceConnection, Context.BIND_AUTO_CREATE);

        // Queues a message whose what is 2000, delivered to SplashHandler after 2000 ms.
        jumpHandler.sendEmptyMessageDelayed(2000, 2000);  
   
    }

    public void detectDevices() {
        int count = ftdiManager.createDeviceInfoList(this.getApplicationContext());
        // Any positive count is stored, since the inner check only skips an equal value. So 3
        // devices give 3 while 0 gives -1, and the field never holds 0 after this call.
        if (count > 0){
            if (deviceCount != count){
                deviceCount = count;
            }
        }else{
            deviceCount = -1;
        }
    }
    
    public void routeToNextScreen() {
        // Checks in order: no user opens login; a user without menu resources opens the vehicle
        // upgrade screen; with resources but outside debug mode the VDI binding screen opens; in
        // debug mode the main screen opens.
        if (StoragePaths.currentUser == null) {
            Intent intent = new Intent();
            intent.putExtra("userGuide", true);
            YxApplication.getACInstance().startLoginActivity(this, intent);
        } else {
            if (!StoragePaths.hasMenuResources()) {
                Intent intent = new Intent();
                intent.putExtra("userGuide", true);
                YxApplication.getACInstance().startUpgradeVehicleActivity(this, intent);
            } else {
                if (!StoragePaths.debugMode) {
                    Intent intent = new Intent();
                    intent.putExtra("userGuide", true);
                    YxApplication.getACInstance().startRegBINDVDIActivity(this,
                            intent);
                } else {
                    // Only this branch starts the upgrade tip service and finishes the splash; the
                    // other three pass userGuide true and leave it open.
                    YxApplication.getACInstance().startATSMainActivity(this,
                            new Intent());
                    startUpgradeTipService();
                    this.finish();
                }
            }
        }
    }

    @Override
    public void initScreenState() {
        StoragePaths.isFirstRun = true;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        PrefsStore.init(this);
        // The default is Locale.SIMPLIFIED_CHINESE.getLanguage(), which is "zh". It matches
        // neither "en" nor "zh_TW" in switchLanguage, so a missing preference ends in simplified
        // Chinese.
        String locale = PrefsStore.getString("language", Locale.SIMPLIFIED_CHINESE.getLanguage());
        switchLanguage(locale);

        setContentView(R.layout.main_layout);

        splashLayout = (LinearLayout) findViewById(R.id.splash);

        // 校验是否合法,true为合法,false为非法,要关闭程序
        CheckWordUtils check = new CheckWordUtils(this);
        if (!check.getCheckResult() && !StoragePaths.isConnected) {
            ActivityStackManager.getInstance().popRoot();
            System.exit(0);
        } else {
            startFadeInAnimation();
        }

        try {
            ftdiManager = D2xxManager.getInstance(this);
        } catch (D2xxManager.D2xxException ex) {
            ex.printStackTrace();
        }
      
        loadCommonStrings();
        
        CheckTimeUtil t = new CheckTimeUtil();
        // The current time is written as yyyy-MM-dd HH:mm:ss under KEY_LAST_RUN_TIME only when
        // isBeyondLegalTime(30) returns false.
        if(!t.isBeyondLegalTime(30)){            
        	SimpleDateFormat sdf2 = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
        	String time = sdf2.format(new Date());
        	UserPrefs.writeUserString(AppContextHolder.getContext(), UserPrefs.KEY_LAST_RUN_TIME, time);		
        }
        
        // With a user, that user's phone number becomes the push alias; without one, the alias is
        // cancelled.
        if (StoragePaths.currentUser != null){
        	JpushHelper.setJpushAlias(StoragePaths.currentUser.getTELPHONE());//设置别名
        }else{
        	JpushHelper.cancleSetJpashAlias("");//取消设置别名
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // unbindService and unregisterReceiver throw IllegalArgumentException when the matching
        // bind or register never happened, so onDestroy expects startBackgroundServices to have
        // run.
        unbindService(dataServiceConnection);
        unregisterReceiver(loginReceiver);
    }

    @Override
    protected void onPause() {
        super.onPause();
        JPushInterface.onPause(this);
    }

    @Override
    protected void onResume() {
        super.onResume();
        JPushInterface.onResume(this);
    }

    @Override
    protected void switchLanguage(String language) {
        Resources resources = this.getResources();
        Configuration configuration = resources.getConfiguration();
        DisplayMetrics dm = resources.getDisplayMetrics();
        // The preference is compared with Locale.toString() values. "en" and "zh_TW" pick those
        // locales, and every other string, including "zh" and "zh_CN", selects simplified Chinese.
        if (language.equals(Locale.ENGLISH.toString())) {
            configuration.locale = Locale.ENGLISH;
            StringTableLoader.setLocale(Locale.ENGLISH.toString());
        } else if (language.equals(Locale.TRADITIONAL_CHINESE.toString())) {
            configuration.locale = Locale.TRADITIONAL_CHINESE;
            StringTableLoader.setLocale(Locale.TRADITIONAL_CHINESE.toString());
        } else {
            configuration.locale = Locale.SIMPLIFIED_CHINESE;
            StringTableLoader.setLocale(Locale.SIMPLIFIED_CHINESE.toString());
        }
        // The same locale goes to both the Android configuration and StringTableLoader, so
        // resource strings and loaded string tables agree.
        resources.updateConfiguration(configuration, dm);
    }
}
