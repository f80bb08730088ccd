package com.yx.corelib;

import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.os.Handler;
import android.os.Process;

import com.nostra13.universalimageloader.cache.disc.impl.ext.LruDiskCache;
import com.nostra13.universalimageloader.cache.disc.naming.Md5FileNameGenerator;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.ImageLoaderConfiguration;
import com.nostra13.universalimageloader.core.assist.QueueProcessingType;
import com.yx.corelib.communication.DataService;
import com.yx.corelib.core.ActivityStackManager;
import com.yx.corelib.core.AnalyseListener;
import com.yx.corelib.core.AnalyseService;
import com.yx.corelib.db.UserInfoImpl;
import com.yx.corelib.db.VDIDaoImpl;
import com.yx.corelib.jsonbean.UserInfo;
import com.yx.corelib.log.DiagnosisLogger;
import com.yx.corelib.util.StoragePaths;

import java.io.File;
import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.ThreadFactory;

/**
 * Application subclass that keeps process-wide state in static fields, so services and activities
 * can reach it without holding the instance. The static getters return null or 0 until onCreate
 * has run.
 */
public class BaseApplication extends Application {
	private static final int CORE_POOL_SIZE = 5;

	private static Handler mainHandler;
	private static int mainTid;
	private static Context context;
	/**
	 * Public static connection flags. They are also written by the setters, setmConnectStatus and
	 * updateConnectState.
	 */
	public static boolean isBluetoothConn = false;
	public static boolean isUsbConn = false;
	private static DataService dataService;
	/**
	 * One shared factory, so every pool thread gets a numbered name such as "GreenDroid thread
	 * #1".
	 */
	private static final ThreadFactory sThreadFactory = new NamedThreadFactory();
	private ExecutorService mExecutorService;
	private ActivityStackManager activityManager;
	private static String CANActiveType_path = "";
	
	boolean isDataBind = false; 
	private boolean isDemo = false;
	private String currentDevie = "";
	private int mConnectStatus = 0;
	private Intent dataServiceIntent;
	private AnalyseListener analyListener;
	private int controlType = 0;
	private boolean bChatLogin = false;
	private AnalyseService mAnalyseService;
	/**
	 * Listeners are held weakly, so registering one does not keep it alive. Cleared entries are
	 * pruned in onLowMemory and in unregisterOnLowMemoryListener.
	 */
	private ArrayList<WeakReference<LowMemoryListener>> mLowMemoryListeners = new ArrayList<WeakReference<LowMemoryListener>>();

	public static String getCANActiveType_path() {
		return CANActiveType_path;
	}

	public static Context getContext() {
		return context;
	}

	public static DataService getDataService() {
		return dataService;
	}

	public static Handler getMainHandler() {
		return mainHandler;
	}

	public static int getMainTid() {
		return mainTid;
	}

	/**
	 * 获取本地保存的第一条用户信息
	 * 
	 * @return UserInfo
	 */
	
	private  UserInfo getUserInfo() {
		UserInfoImpl usereInfoImpl = new UserInfoImpl(this);
		List<UserInfo> list = usereInfoImpl.findAll();
		if (list != null) {
			return list.get(0);
		}
		return null;
	}

	/**
	 * @Description: 初始化universalimageloader
	 */
	private static void initImageLoader(Context context) {
		LruDiskCache cache = null;
		try {
			// The cache directory is capped at 20 * 1024 * 1024 = 20,971,520 bytes. If
			// construction throws, cache stays null.
			cache = new LruDiskCache(new File(StoragePaths.appDataRoot
					+ "cache/"), new Md5FileNameGenerator(), 20 * 1024 * 1024);
			// 20M
		} catch (Exception e) {
			// 创建失败时cache保持为null
		}

		ImageLoaderConfiguration.Builder config = new ImageLoaderConfiguration.Builder(
				context);
		// NORM_PRIORITY - 2 is 5 - 2 = 3, so image loading runs below normal-priority threads.
		config.threadPriority(Thread.NORM_PRIORITY - 2);
		config.denyCacheImageMultipleSizesInMemory();
		config.diskCacheFileNameGenerator(new Md5FileNameGenerator());
		config.diskCacheSize(50 * 1024 * 1024); // 50 MiB
		config.diskCacheFileCount(500);
		config.diskCache(cache);
		// LIFO loads the most recently requested images first, such as rows that just scrolled
		// into view.
		config.tasksProcessingOrder(QueueProcessingType.LIFO);
		config.writeDebugLogs();
		ImageLoader.getInstance().init(config.build());
	}

	public static void setCANActiveType_path(String canActiveType_path) {
		CANActiveType_path = canActiveType_path;
	}

	public static void setDataService(DataService service) {
		dataService = service;
	}

	public ActivityStackManager getActivityManager() {
		return activityManager;
	}

	public AnalyseListener getAnalyListener() {
		return analyListener;
	}

	public int getControlType() {
		return controlType;
	}

	public String getCurrentDevie() {
		return currentDevie;
	}

	public Intent getDataServiceIntent() {
		return dataServiceIntent;
	}

	/**
	 * Fixed pool of CORE_POOL_SIZE (5) threads, created on the first call and reused afterwards.
	 * It is never shut down here.
	 */
	public ExecutorService getExecutor() {
		if (mExecutorService == null) {
			mExecutorService = Executors.newFixedThreadPool(CORE_POOL_SIZE,
					sThreadFactory);
		}
		return mExecutorService;
	}

	public Class<?> getHomeActivityClass() {
		// Override this method to return your custom class that you wish to be
		// the home Activity.
		return null;
	}

	public Intent getMainApplicationIntent() {
		// Override this method to return the main Intent for an application.
		return null;
	}

	public AnalyseService getmAnalyseService() {
		return mAnalyseService;
	}

	public int getmConnectStatus() {
		return mConnectStatus;
	}

	/**
	 * Order matters here. currentUser must be loaded before isVIPUser, which returns false while
	 * it is null. The static context used by DiagnosisLogger is only set in onCreate, so this must
	 * run after onCreate.
	 */
	public void initService() {
		initImageLoader(getApplicationContext());
		activityManager = ActivityStackManager.getInstance();

		startService(new Intent(this, DataService.class));
		startService(new Intent(this, AnalyseService.class));

		// 读取当前用户信息
		StoragePaths.currentUser = getUserInfo();

		// 读取诊断version配置表
		DiagnosisLogger.getInstances(context)
				.getDiagVersion(StoragePaths.diagnosisMap);

		// 判断是否vip用户
		StoragePaths.debugMode = isVIPUser();

	}

	public boolean isBluetoothConn() {
		return isBluetoothConn;
	}

	public boolean isDataBind() {
		return isDataBind;
	}

	public boolean isUsbConn() {
		return isUsbConn;
	}

	/**
	 * True only when a current user exists and the VDI table has at least one row. The row
	 * contents are not examined.
	 */
	protected boolean isVIPUser() {
		boolean result = false;
		if (StoragePaths.currentUser != null) {
			VDIDaoImpl daoImpl = new VDIDaoImpl(this);
			if (daoImpl.findAll().size() > 0) {
				result = true;
			}
		}
		return result;
	}

	public boolean isbChatLogin() {
		return bChatLogin;
	}

	@Override
	public void onCreate() {
		// Static fields are set before super.onCreate. onCreate runs on the main thread, so the
		// Handler binds to the main looper and mainTid is that thread's id.
		BaseApplication.context = this;
		mainHandler = new Handler();
		mainTid = Process.myTid();

		super.onCreate();
	}

	@Override
	public void onLowMemory() {
		super.onLowMemory();
		// The index advances only when an entry is kept. remove(i) shifts the next element into
		// slot i, so no entry is skipped.
		for (int i = 0; i < mLowMemoryListeners.size();) {
			WeakReference<LowMemoryListener> ref = mLowMemoryListeners.get(i);
			LowMemoryListener listener = ref.get();
			if (listener == null) {
				mLowMemoryListeners.remove(i);
			} else {
				listener.onLowMemory();
				i++;
			}
		}
	}

	/**
	 * A null listener is ignored. Registering the same listener twice adds two entries, and it is
	 * then notified twice.
	 */
	public void registerOnLowMemoryListener(LowMemoryListener listener) {
		if (listener != null) {
			mLowMemoryListeners.add(new WeakReference<LowMemoryListener>(
					listener));
		}
	}

	public void setActivityManager(ActivityStackManager activityManager) {
		this.activityManager = activityManager;
	}

	public void setAnalyListener(AnalyseListener analyListener) {
		this.analyListener = analyListener;
	}

	public void setBluetoothConn(boolean isBluetoothConn) {
		BaseApplication.isBluetoothConn = isBluetoothConn;
	}

	public void setContext(Context context) {
		BaseApplication.context = context;
	}

	public void setControlType(int controlType) {
		this.controlType = controlType;
	}

	public void setCurrentDevie(String currentDevie) {
		this.currentDevie = currentDevie;
	}

	public void setDataBind(boolean isDataBind) {
		this.isDataBind = isDataBind;
	}

	public void setDataServiceIntent(Intent dataServiceIntent) {
		this.dataServiceIntent = dataServiceIntent;
	}

	public void setUsbConn(boolean isUsbConn) {
		BaseApplication.isUsbConn = isUsbConn;
	}

	public void setbChatLogin(boolean bChatLogin) {
		this.bChatLogin = bChatLogin;
	}

	public void setmAnalyseService(AnalyseService mAnalyseService) {
		this.mAnalyseService = mAnalyseService;
	}

	/**
	 * Status 2 means Bluetooth and 3 means USB. Any other value clears both flags, so the two are
	 * never true together.
	 */
	public void setmConnectStatus(int mConnectStatus) {
		this.mConnectStatus = mConnectStatus;
		switch (mConnectStatus) {
		case 2:
			isUsbConn = false;
			isBluetoothConn = true;
			break;
		case 3:
			isUsbConn = true;
			isBluetoothConn = false;
			break;
		default:
			isUsbConn = false;
			isBluetoothConn = false;
			break;
		}
	}

	/**
	 * Removes every entry for this listener, including duplicates, and also drops references that
	 * have been cleared.
	 */
	public void unregisterOnLowMemoryListener(LowMemoryListener listener) {
		if (listener != null) {
			for (int i = 0; i < mLowMemoryListeners.size();) {
				WeakReference<LowMemoryListener> ref = mLowMemoryListeners
						.get(i);
				LowMemoryListener lis = ref.get();
				if (lis == null || lis == listener) {
					mLowMemoryListeners.remove(i);
				} else {
					i++;
				}
			}
		}
	}

	/**
	 * 更新蓝牙/USB的连接状态
	 */
	public void updateConnectState(int connectType, int status) {
		// Choosing one transport always clears the other transport's flag. Status 1 means
		// connected and any other value means disconnected. An unknown connectType leaves both
		// flags unchanged.
		if (connectType == DataService.CONNECT_TYPE_BLUETOOTH) { // 更新蓝牙
			BaseApplication.isUsbConn = false;
			// 更新蓝牙状态
			if (status == 1) {
				BaseApplication.isBluetoothConn = true;
			} else {
				BaseApplication.isBluetoothConn = false;
			}
		} else if (connectType == DataService.CONNECT_TYPE_USB) { // 更新USB
			BaseApplication.isBluetoothConn = false;
			// 更新USB状态
			if (status == 1) {
				BaseApplication.isUsbConn = true;
			} else {
				BaseApplication.isUsbConn = false;
			}
		}
		Intent intent = new Intent();
		intent.setAction("android.intent.action.UPDATE_UI");
		intent.putExtra("connect_type", connectType);
		intent.putExtra("status", status);
		sendBroadcast(intent);
	}
}
