/*
 * Startup screen. onCreate applies the saved language, picks a layout, shows the app version and
 * runs CheckWordUtils; when the check fails and StoragePaths.isConnected is false the process
 * exits, and otherwise an 800 ms fade-in starts. initServices registers loginReceiver for five
 * com.jpt actions, requests Bluetooth if it is off, binds DataService and posts message 2000 to
 * delayHandler after 2000 ms. syncVersionRecords reconciles stored resource versions with each
 * unzip folder's Version.txt, then calls navigateToNextScreen to choose login, vehicle upgrade,
 * RegBINDVDIActivity or the main screen.
 */
package com.yx.wevan.account;

import android.annotation.SuppressLint;
import android.bluetooth.BluetoothAdapter;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.ServiceConnection;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.content.res.Configuration;
import android.content.res.Resources;
import android.os.Bundle;
import android.os.Handler;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.animation.AlphaAnimation;
import android.view.animation.AnimationSet;
import android.widget.RelativeLayout;
import android.widget.TextView;

import cn.jpush.android.api.JPushInterface;

import com.yx.corelib.communication.DataService;
import com.yx.corelib.core.ActivityStackManager;
import com.yx.corelib.db.VersionManagerHelper;
import com.yx.corelib.db.bean.VersionUsingBean;
import com.yx.corelib.model.DiagnosisBean;
import com.yx.corelib.util.FileUtils;
import com.yx.corelib.util.Logger;
import com.yx.corelib.util.PrefsStore;
import com.yx.corelib.util.StoragePaths;
import com.yx.corelib.util.UserPrefs;
import com.yx.corelib.xml.model.ModelRegistry;
import com.yx.corelib.xml.io.StringTableLoader;
import com.yx.uilib.app.BaseActivity;
import com.yx.uilib.app.YxApplication;
import com.yx.uilib.upgrade.UpgradeTipService;
import com.yx.uilib.utils.CheckWordUtils;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileReader;
import java.io.IOException;
import java.util.ArrayList;
import java.util.Locale;

public class SplashActivity extends BaseActivity {
    private RelativeLayout splashLayout;
    private TextView versionText;
    /**
     * Receives the DataService binding made in initServices, and is unbound in onDestroy.
     */
    ServiceConnection serviceConnection = new SplashServiceConnection(this);
    /**
     * Gets message 2000 two seconds after initServices; the annotation silences the lint warning
     * for a non-static inner handler.
     */
    @SuppressLint("HandlerLeak")
	private Handler delayHandler = new SplashHandler2(this);
    /**
     * Database helper for the per-resource version records that syncVersionRecords reads and
     * rewrites.
     */
    private VersionManagerHelper versionHelper = VersionManagerHelper.getVersionManagerHelper(SplashActivity.this);

    /**
     * Receives the login, upgrade and binding broadcasts subscribed in registerLoginReceiver.
     */
    private BroadcastReceiver loginReceiver = new LoginBroadcastReceiver(this);
    /**
     * Checked in onDestroy, where a non-null service is told to start Bluetooth auto-connect
     * before the binding is dropped.
     */
    DataService dataService;
    /**
     * Set by initServices. It makes onDestroy unbind and unregister only after both were done,
     * because Android throws IllegalArgumentException for an unknown receiver or binding.
     */
    private boolean servicesInitialized;
    /**
     * 读取文件第一行获取文件记录的版本号
     *
     * @param filePath 文件路径
     * @return 文件的版本号
     */
    private String readVersionFromFile(String filePath) {
        // The nine-zero fallback is returned when the file is missing, unreadable or empty, or
        // when its first line is not exactly nine characters, so callers always get a
        // nine-character string.
        String tempString = "000000000";
        File file = new File(filePath);
        if (file.exists()) {
            BufferedReader reader = null;
            try {
                reader = new BufferedReader(new FileReader(file));
                String line = reader.readLine();
                Logger.debug("BaseActivity", "version:" + line);
                // A missing line, or a line of 8 or 10 characters, leaves the fallback in place;
                // the content is not checked beyond its length.
                if (line != null && line.length() == 9) {
                    tempString = line;
                }
            } catch (FileNotFoundException e) {
                e.printStackTrace();
            } catch (IOException e) {
                e.printStackTrace();
            } finally {
                // Closing in finally releases the reader whether reading succeeded or threw.
                if (reader != null) {
                    try {
                        reader.close();
                    } catch (IOException e) {
                        e.printStackTrace();
                    }
                }
            }

        }
        return tempString;
    }

    /**
     * 读取CommonString.TXT文件并将数值保留在对象modelregistry里
     *
     */
    private void loadCommonStrings() {
        // Loads CommonString.txt from the public resource folder into ModelRegistry's text tables.
        String filePath = StoragePaths.getPublicResPath();
        String fileName = filePath + "CommonString.txt";
        File file = new File(fileName);
        // When the file is absent, setTextTables is not called, and whatever tables ModelRegistry
        // already holds stay in place.
        if (file.exists()) {
            ModelRegistry.setTextTables(StringTableLoader.loadStringTable(fileName));
        }
    }

    /**
     * Fades splashLayout from transparent to opaque over 800 ms. fillAfter keeps the layout opaque
     * after the animation ends, and SplashAnimationListener2 receives the animation's events.
     */
    private void startFadeInAnimation() {
        AnimationSet animationSet = new AnimationSet(false);
        AlphaAnimation animation = new AlphaAnimation(0, 1);
        animation.setDuration(800);
        animation.setFillAfter(true);
        animationSet.addAnimation(animation);
        animationSet.setAnimationListener(new SplashAnimationListener2(this));
        splashLayout.startAnimation(animationSet);
    }

    /**
     * Returns the package's versionName passed through FileUtils.formatVersionCode, or an empty
     * string if the package lookup throws NameNotFoundException.
     */
    private String getAppVersionName() {
        String versionName = "";
        try {
            PackageInfo packageInfo = getPackageManager().getPackageInfo(getPackageName(), 0);
            versionName = FileUtils.formatVersionCode(packageInfo.versionName);
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
        }
        return versionName;
    }

    /**
     * Package-visible entry that runs syncVersionRecords, which itself ends by calling
     * navigateToNextScreen.
     */
    final void proceedAfterDelay() {
        syncVersionRecords();
    }

    /**
     * Starts UpgradeTipService with an explicit intent; navigateToNextScreen calls this only on
     * the path that opens the main screen.
     */
    final void startUpgradeService() {
        Intent intent = new Intent();
        intent.setClass(this, UpgradeTipService.class);
        startService(intent);
    }

    /**
     * For each version record, looks up the matching DiagnosisBean and compares the version in its
     * unzip folder's Version.txt with the database value. Navigation follows in every case, even
     * when the list is null or empty.
     */
    private void syncVersionRecords() {
        ArrayList<VersionUsingBean> versions = versionHelper.getAllVersion();
        if (null != versions && versions.size() > 0) {
            for (VersionUsingBean temp : versions) {
                String version = temp.getCurrVersion();
                int resType = temp.getResType();
                String diagID = temp.getDiagnosisID();
                DiagnosisBean diagnosisBean = versionHelper.getCurrUsingInfo(diagID, resType, version);
                // Records with no current-use info are skipped.
                if (null != diagnosisBean) {
                    String fileVersion = readVersionFromFile(diagnosisBean.getUnzipPath() + "/" + "Version.txt");
                    Log.e("qweasdzxc", "sd version.txt  fileVersion=== " + fileVersion);
                    Log.e("qweasdzxc", "db  fileVersion=== " + diagnosisBean.getCurrentVerion());
                    // 对比文件记录的版本号和数据库记录的版本号
                    if (!fileVersion.equals(diagnosisBean.getCurrentVerion())) {
                        versionHelper.updateCurrAndHeightVersion(diagID, resType, fileVersion, fileVersion);
                    }
                }
            }
        }
        navigateToNextScreen();
    }

    /**
     * Subscribes loginReceiver to the five com.jpt actions below; initServices sets
     * servicesInitialized right afterwards, so onDestroy later unregisters it.
     */
    private void registerLoginReceiver() {
        IntentFilter filter = new IntentFilter();
        filter.addAction("com.jpt.loginsuccess");
        filter.addAction("com.jpt.loginskip");
        filter.addAction("com.jpt.oneupgradecomplete");
        filter.addAction("com.jpt.oneupgradeskip");
        filter.addAction("com.jpt.binding");
        registerReceiver(loginReceiver, filter);
    }

    public void initServices() {
        registerLoginReceiver();
        servicesInitialized = true;
        // enable() is requested only when an adapter exists and is off; devices without an adapter
        // skip this step.
        BluetoothAdapter bluetoothAdapter = BluetoothAdapter.getDefaultAdapter();
        if (bluetoothAdapter != null) {
            if (!bluetoothAdapter.isEnabled()) {
                bluetoothAdapter.enable();
            }
        }
        Intent dsIntent = new Intent(SplashActivity.this, DataService.class);
        // BIND_AUTO_CREATE creates DataService if it is not running, and serviceConnection
        // receives the binder.
        bindService(dsIntent, serviceConnection, Context.BIND_AUTO_CREATE);
        // The first argument is the message code and the second is the delay in milliseconds, so
        // code 2000 reaches delayHandler after two seconds.
        delayHandler.sendEmptyMessageDelayed(2000, 2000);
    }

    /**
     * Picks the next screen in priority order. With no current user it opens login; with missing
     * menu resources it opens the vehicle upgrade screen; with debugMode false it opens
     * RegBINDVDIActivity; only with debugMode true does it open the main screen, start
     * UpgradeTipService and finish. The first three paths pass userGuide=true and leave this
     * activity open, so loginReceiver can still receive the com.jpt broadcasts.
     */
    public void navigateToNextScreen() {
        if (StoragePaths.currentUser == null) {
            Intent registerIntent = new Intent();
            registerIntent.putExtra("userGuide", true);
            YxApplication.getACInstance().startLoginActivity(this, registerIntent);
        } else {
            if (!StoragePaths.hasMenuResources()) {
                Intent upgradeVehicleIntent = new Intent();
                upgradeVehicleIntent.putExtra("userGuide", true);
                YxApplication.getACInstance().startUpgradeVehicleActivity(this, upgradeVehicleIntent);
            } else if (!StoragePaths.debugMode) {
                Intent regBindvdiIntent = new Intent();
                regBindvdiIntent.putExtra("userGuide", true);
                YxApplication.getACInstance().startRegBINDVDIActivity(this, regBindvdiIntent);
            } else {
                Intent mainIntent = new Intent();
                YxApplication.getACInstance().startATSMainActivity(this, mainIntent);
                startUpgradeService();
                finish();
            }
        }
    }

    @Override
    public void initScreenState() {
        StoragePaths.isFirstRun = UserPrefs.getUserFlagValue(this, UserPrefs.KEY_SCREEN_ORIENTATION, false);
        super.initScreenState();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // PrefsStore is initialised before the language preference is read; when no value is
        // saved, the simplified Chinese language code is used.
        PrefsStore.init(this);
        String language = PrefsStore.getString("language", Locale.SIMPLIFIED_CHINESE.getLanguage());
        // The locale is applied before setContentView, so the layout inflates with the chosen
        // language.
        switchLanguage(language);
        if (StoragePaths.isFirstRun) {
            setContentView(R.layout.activity_splash_bg);
        } else {
            setContentView(R.layout.activity_splash);
        }

        versionText = (TextView) findViewById(R.id.splash_version);
        String versionName = getAppVersionName();
        versionText.setText(versionName);
        splashLayout = (RelativeLayout) findViewById(R.id.splash_layout);
        CheckWordUtils checkUtils = new CheckWordUtils(this);
        boolean pass = checkUtils.getCheckResult();

        // The screen continues when the check passes or StoragePaths.isConnected is set. Otherwise
        // the activity stack is popped to its root and the process exits at once.
        if (pass || StoragePaths.isConnected) {
            startFadeInAnimation();
        } else {
            ActivityStackManager.getInstance().popRoot();
            System.exit(0);
        }
        // Reached only on the continue path, because System.exit does not return.
        loadCommonStrings();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // A service reference held by this screen is told to start Bluetooth auto-connect before
        // the binding is dropped.
        if (dataService != null) {
            dataService.startBlueToothAutoConnect(null);
        }
        // Both undo steps are tied to the flag, because unbinding or unregistering without a prior
        // initServices would throw.
        if (servicesInitialized) {
            unbindService(serviceConnection);
            unregisterReceiver(loginReceiver);
        }
    }

    @Override
    protected void onPause() {
        super.onPause();
        // Reports the pause to JPush, paired with the onResume call below.
        JPushInterface.onPause(this);
    }

    @Override
    protected void onResume() {
        super.onResume();
        JPushInterface.onResume(this);
    }

    @Override
    protected void switchLanguage(String language) {
        Resources resources = getResources();
        Configuration configuration = resources.getConfiguration();
        DisplayMetrics dm = resources.getDisplayMetrics();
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
        // Applies the locale to this Resources object, so later string and layout lookups use it.
        resources.updateConfiguration(configuration, dm);
    }

}
