/*
 * Runs as a bound Android service that checks a server for newer versions of the app and of
 * diagnosis, system, VDI, platform and menu resources, downloads them with resume and MD5 checks,
 * and answers remote-control requests. A client binds, passes its Handler to setActivityHandler,
 * then calls getServiceData. checkVehicleUpdate posts a JSON query, and checkDiaVersion runs
 * refreshList to turn the reply into DiagnosisBean entries in mList; it then either messages the
 * handler or broadcasts that updates exist. downLoad queues one DownLoadWorker per unfinished
 * entry on a two-thread pool, and each worker streams into a .tmp file, renames it once the MD5
 * matches and, when the database reports everything complete, triggers the unzip broadcasts
 * through mHandler. Static STATE and cancelUpdate are shared across threads and gate new queries
 * and running read loops.
 */
package com.yx.uilib.upgrade;

import android.app.Activity;
import android.app.Dialog;
import android.app.Service;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.os.Binder;
import android.os.Environment;
import android.os.Handler;
import android.os.IBinder;
import android.os.Message;
import android.util.Log;
import android.view.WindowManager;
import android.widget.Toast;

import com.loopj.android.http.AsyncHttpClient;
import com.loopj.android.http.JsonHttpResponseHandler;
import com.yx.corelib.core.ActivityStackManager;
import com.yx.corelib.db.VersionManagerHelper;
import com.yx.corelib.db.bean.ALLResBean;
import com.yx.corelib.db.bean.DownLoadingBean;
import com.yx.corelib.db.bean.VersionMngBean;
import com.yx.corelib.db.bean.VersionUsingBean;
import com.yx.corelib.model.DiaLanguages;
import com.yx.corelib.model.DiagnosisBean;
import com.yx.corelib.model.FuctionItem;
import com.yx.corelib.remote.RemoteMessage;
import com.yx.corelib.util.AppContextHolder;
import com.yx.corelib.util.DigestUtils;
import com.yx.corelib.util.FileUtils;
import com.yx.corelib.util.IoUtils;
import com.yx.corelib.util.JsonUtils;
import com.yx.corelib.util.Logger;
import com.yx.corelib.util.StoragePaths;
import com.yx.corelib.util.UserPrefs;
import com.yx.uilib.R;
import com.yx.uilib.app.YxApplication;
import com.yx.uilib.chat.chatui.video.util.AsyncTask;
import com.yx.uilib.chat.inithx.HxsdkHelper;
import com.yx.uilib.customview.QuestionDlg;
import com.yx.uilib.customview.WaitDlg;
import com.yx.uilib.diagnosis.engine.FirstMenu;
import com.yx.uilib.utils.GetFileSizeUtils;
import com.yx.uilib.utils.ToastUtils;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileReader;
import java.io.IOException;
import java.io.InputStream;
import java.io.PrintWriter;
import java.io.RandomAccessFile;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.List;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

import org.apache.http.Header;
import org.apache.http.entity.StringEntity;
import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class UpgradeVehicleService extends Service{
    /**
     * Id given to the app entry in refreshList; entries with this id get an .apk file name instead
     * of a .dat name, both in DownLoadWorker and in the finished-file check at the end of
     * refreshList.
     */
    public static final String ID_APP="10001";
	private static final String TAG = "UpgradeVehicleService";
	VersionManagerHelper dbhelper;
	/**
	 * Shared by every download worker: onDestroy sets it so running read loops stop after their
	 * current block and later calls to DownLoadWorker.downLoad return at once; downInfoTask clears
	 * it each time an item is queued, so queuing any item clears a cancel for every worker still
	 * running.
	 */
	static volatile boolean cancelUpdate = false;
	/**
	 * Two threads, so at most two files download at once; further workers wait in the pool's
	 * queue.
	 */
	private ExecutorService fixedThreadPool;
	Dialog dialog;
	Handler activityHandler;
	/**
	 * Resource type codes stored on each DiagnosisBean and in the version database; getJsonRequest
	 * maps them to the server's TYPE names and they form the last part of a .dat file name.
	 */
	public static int APPTYPE = 0;
	public static int DIAGNOSISTYPE = 1;
	public static int SYSTEMRESTYPE =100;
	public static int VDITYPE =200;
	public static int MENUTYPE =3;
	public static int PLATFORMTYPE =4;
	/**
	 * STATE moves from UNKNOW_STATE to REQUEST_STATE when the version query is posted and to
	 * CHECKVERSION_STATE on an OK reply, and falls back to UNKNOW_STATE on failure or after the
	 * comparison; getServiceData only starts a new query while it is UNKNOW_STATE.
	 */
	public static int UNKNOW_STATE = 0;
	public static int REQUEST_STATE = 1;
	public static int CHECKVERSION_STATE = 2;   
	public static int STATE = UNKNOW_STATE;
	 // 升级reslist
	 public ALLResBean mallResBean;
	 /**
	  * Sum of FILESIZE over the entries refreshList put into mList, shown to the user through
	  * GetFileSizeUtils.getPrintSize in the update broadcast.
	  */
	 public long totalSize;
	 /**
	  * True when at least one listed entry has update type 1; selects the must-install broadcast
	  * actions in checkDiaVersion and in mHandler.
	  */
	 boolean isMustInstall =false;
	// 服务端的升级功能
	public static class VehicleBinder extends Binder{
		/**
		 * Lets a bound client reach the running service instance through getService.
		 */
		final UpgradeVehicleService service;
		public VehicleBinder(UpgradeVehicleService service) {
			this.service = service;
		}
		public UpgradeVehicleService getService() {
			return service;
		}
	}
	
	
	@Override
	public IBinder onBind(Intent arg0) {
		// A new binder per bind, each pointing at this same service instance.
		return new VehicleBinder(this);
	}

	@Override
	public void onCreate() {
		super.onCreate();
		// From here on the pool, the database helper and the receiver exist; onDestroy shuts the
		// pool down and unregisters the receiver.
		fixedThreadPool = Executors.newFixedThreadPool(2);
		dbhelper = VersionManagerHelper.getVersionManagerHelper(this);
		registerRemoteBroadcast();
	}

	@Override
	public int onStartCommand(Intent intent, int flags, int startid) {
		// The system does not recreate the service after killing it; work only starts through the
		// methods a bound client calls.
		return Service.START_NOT_STICKY;
	}

	@Override
	public void onDestroy() {
		super.onDestroy();
		// Set before shutdown so loops in running workers stop; shutdown still lets queued workers
		// start, but their downLoad returns at its first check.
		cancelUpdate = true;
		if (!fixedThreadPool.isShutdown()) {
			fixedThreadPool.shutdown();
		}
		if (remoteReceiver != null) {
			unregisterRemoteBroadcast();
		}
	}
	/**
	 * Entries offered for update, rebuilt by refreshList in the background task and read by
	 * downLoad, isDownLoadCmp and, through getmList, by the bound screen.
	 */
	List<DiagnosisBean> mList = new ArrayList<DiagnosisBean>();
	
	// 服务器上获取诊断数据
	private void checkVehicleUpdate() {
		// Builds the version query and posts it asynchronously; the result is handled in the
		// callbacks below, and only an OK reply goes on to checkDiaVersion.
		String path = "";
		try {
			//请求信息
		    JSONObject requestInfoJson = new JSONObject();
		    requestInfoJson.put("CLIENT", StoragePaths.searchPath);
            requestInfoJson.put("SERVICE", "YX_SM_QUERY_VERSION_NEW_SOURCE");
			// The SERVICE value depends on the client identifier in StoragePaths.searchPath; every
			// branch overwrites the value put just above.
			if("YDS-G60-MODULE-Android".equals(StoragePaths.searchPath)){
			    requestInfoJson.put("SERVICE", "YX_SM_PERSONAL_QUERY_VERSION");
			}else if ( "D60-BAIC-Android".equals(StoragePaths.searchPath)  || "D60-BAICEN-Android".equals(StoragePaths.searchPath) ) {
				requestInfoJson.put("SERVICE", "YX_SM_QUERY_VERSION_PERMISSION");
			}else {
				requestInfoJson.put("SERVICE", "YX_SM_QUERY_VERSION_NEW_SOURCE");
			}
			//更新信息
    		JSONObject updateInfoJson = new JSONObject();
    		// 1.APP升级（CLIENT_VERSION）
    		// 2.诊断资源（更新维护-升级）（DIAGNOSIS_RES_VERSION）
    		// 3.系统资源（车辆信息）（SYSTEM_RES_VERSION）
    		// 4.菜单资源（VERSION）（MENU_RES_VERSION）
    		// 5.平台资源（VERSION）（PLATFORM_RES_VERSION）
    		// 6.全部升级：（ALL）
    		updateInfoJson.put("TYPE", "ALL");
    		
    		//用户信息
    		JSONObject userJson = new JSONObject();
    		
    		// With no current user this call throws, and the catch at the end reports code 7 to
    		// the activity and resets STATE.
    		userJson.put("USERID", StoragePaths.currentUser.getUSERID());
    			
    		// 再生成一个JSONObject对象请求信息.添加实体数据
		    JSONObject app = new JSONObject();
		    app.put("REQUESTINFO", requestInfoJson);
		    app.put("UPDATEINFO", updateInfoJson);
		    app.put("USERINFO", userJson);
    		
			// 获得结果的josn字符串
			path = "JSON=" + app.toString();

			Logger.debug(TAG, "send json:" + path);
			AsyncHttpClient client = new AsyncHttpClient();
			StringEntity entity;
			// The body is the text "JSON=" followed by the JSON object, encoded as UTF-8;
			// downloads later send the same shape to the same URL.
			entity = new StringEntity(path,"UTF-8");
			client.setTimeout(20 * 1000);
			// Marked before posting so getServiceData will not start a second query while this one
			// is in flight.
			STATE = REQUEST_STATE;
			// Each failure overload sends code 7 and returns STATE to UNKNOW_STATE so a later
			// getServiceData can query again.
			client.post(this, StoragePaths.softwareVersion, entity, "text/json",	new JsonHttpResponseHandler() {
				public void onFailure(int arg0, Header[] arg1, String arg2,	Throwable arg3) {
					sendMsgToActivity(7);
					STATE = UNKNOW_STATE;
				}

				@Override
				public void onFailure(int arg0, Header[] arg1, Throwable arg2,
						JSONArray arg3) {
					super.onFailure(arg0, arg1, arg2, arg3);
					sendMsgToActivity(7);
					STATE = UNKNOW_STATE;
				}

				public void onFailure(int arg0, Header[] arg1, Throwable arg2,
						org.json.JSONObject arg3) {
					super.onFailure(arg0, arg1, arg2, arg3);
					sendMsgToActivity(7);
					STATE = UNKNOW_STATE;
				}

				public void onSuccess(int arg0, Header[] arg1, org.json.JSONObject arg2) {
					Logger.debug("upgrade11", "onSuccess");
					Logger.debug(TAG, "ok:" + arg2.toString());
					// Only RESULT YX_RP_OK continues to the comparison; YX_RP_FORBID_USER_UPDATE
					// sends code 8, and any other result only resets STATE without telling the
					// activity.
					mallResBean = JsonUtils.fromJson(arg2.toString(),ALLResBean.class);
					if (mallResBean != null
							&& mallResBean.getRESULT().equalsIgnoreCase("YX_RP_OK")) {
						// STATE stays CHECKVERSION_STATE until checkDiaVersion's post step resets
						// it, which keeps getServiceData from overlapping the comparison.
						STATE = CHECKVERSION_STATE;
						// 准备比较数据
						new checkDiaVersion().execute();
					}else if (mallResBean != null
							&& mallResBean.getRESULT().equalsIgnoreCase("YX_RP_FORBID_USER_UPDATE")) {
						STATE = UNKNOW_STATE;
						sendMsgToActivity(8);
					}else {
						STATE = UNKNOW_STATE;
					}
				};
			});
		} catch (Exception e) {
			Logger.debug(TAG, "REQUSET ERROR" + e);
			STATE = UNKNOW_STATE;
			sendMsgToActivity(7);

			e.printStackTrace();
		}
	}

	// 诊断数据升级对比
	public class checkDiaVersion extends AsyncTask<Void, Void, Void> {
		@Override
		protected Void doInBackground(Void... params) {
			// refreshList rebuilds mList, totalSize, isUpGrade and isMustInstall, which
			// onPostExecute then reads.
			refreshList();
			return null;
		}

		@Override
        protected void onPostExecute(Void result) {
            super.onPostExecute(result);
            Class clazz = null;
            try {
                // Identifies the upgrade screen by class name; if that class cannot be loaded or
                // no activity is on the stack, nothing is sent or broadcast.
                clazz = Class.forName("com.yx.uilib.upgrade.UpgradeVehicleActivity");
            } catch (Exception e) {
                e.printStackTrace();
            }
            Activity acity = ActivityStackManager.getInstance().getTopActivity();
            // Reset before any return so getServiceData can query again.
            STATE = UNKNOW_STATE;
            if (clazz == null || acity == null) {
                return;
            }
            // 判断是否在某个activity下
            if (acity.getClass().toString().equalsIgnoreCase(clazz.toString())) {
                if (mList.size() > 0) {
                    // 当前activity有数据，刷新
                    sendMsgToActivity(5);
                } else {
                    // 当前activity无数据
                    sendMsgToActivity(8);
                }
            } else if("D80-DC-Android".equals(StoragePaths.searchPath) && !isFirstWeekInMounth()){

            }else {
                // Reached when another screen is on top; for one client identifier only during
                // week 1 of the month, because the empty branch above swallows every other week.
                if (isUpGrade) {
                	// Persists that updates exist and announces it before the message broadcast
                	// below.
                	UserPrefs.putConfigBoolean(AppContextHolder.getAppContext(), UserPrefs.KEY_UPDATE_STATE, true);
					// 有可更新项广播
					Intent intent = new Intent();
					intent.setAction("baic.update.state.time");
					AppContextHolder.getAppContext().sendBroadcast(intent);

					// Both broadcasts carry the same message built from this size; only the action
					// differs, chosen by isMustInstall.
					String str = GetFileSizeUtils.getPrintSize(totalSize);

					if (isMustInstall) {
						// 有更新包面必须安装一项以上
						Intent intent1 = new Intent();
						intent1.putExtra(
								"message",
								getResources().getString(R.string.must_upgrade)
										+ getResources().getString(R.string.file_size)
										+ str + getResources().getString(R.string.wifi_download));
						intent1.setAction("android.intent.action.MUST_UPDATE_DIAGNOSIS");
						sendBroadcast(intent1);
					} else {
						Intent intent2 = new Intent();
						intent2.putExtra(
								"message",
								getResources().getString(R.string.must_upgrade)
										+ getResources().getString(R.string.file_size)
										+ str + getResources().getString(R.string.wifi_download));
						intent2.setAction("android.intent.action.UPDATE_DIAGNOSIS");
						sendBroadcast(intent2);
					}
				}
			}
		}

	}

	/**
	 * Queues every entry not yet in state 2, the state set once a file is verified or found
	 * already downloaded.
	 */
	public void downLoad() {
		for (int i = 0; i < mList.size(); i++) {
			if (mList.get(i).getState() != 2) {
				downInfoTask(mList.get(i));
			}
		}
	}

	public void downInfoTask(final Object downInfo) {
		// Cleared when the task is queued, not when it starts running.
		cancelUpdate = false;
		fixedThreadPool.execute(new Runnable() {
			@Override
			public void run() {
				// The constructor performs the whole download synchronously on the pool thread;
				// the object is not kept afterwards.
				new DownLoadWorker(downInfo);
			}
		});
	}

	/**
	 * Downloads one DiagnosisBean's file into fileSavePath, resuming from the byte count kept in
	 * the download table, verifying the MD5 and reporting progress through sendMsgToActivity.
	 */
	class DownLoadWorker {
		private DiagnosisBean bean;
		/**
		 * count is the bytes in the .tmp file so far (resume offset plus bytes read this attempt),
		 * length is the Content-Length of the current response, and requestTime counts attempts
		 * since the last successful read.
		 */
		private int count = 0;
		private int length = 0;
		private String version;
		private String fileName;
		private String id;
		private int requestTime=0;
		private int restype;
		private VersionManagerHelper helper;
		private String tempFile;
		private String fileSavePath = StoragePaths.appDataRoot + "/DownLoad/";
		String strJson = null;
		public DownLoadWorker(Object downInfo) {
			bean = (DiagnosisBean) downInfo;
			version = bean.getNewVerion();
			id = bean.getId();
			restype = bean.getType();
			// App entries use <version>_<id>ATS.apk, others <version>_<id>_<type>.dat; e.g.
			// version 000000012, id 55, type 1 gives 000000012_55_1.dat, written as
			// 000000012_55_1.tmp until verified. refreshList looks for the same names.
			if (id == ID_APP) {
			    fileName = version + "_" + id + "ATS.apk";
                tempFile = version + "_" + id + "ATS.tmp";
            } else {
                fileName = version + "_" + id + "_" + restype + ".dat";
                tempFile = version + "_" + id + "_" + restype + ".tmp";
            }
			// Null when the request cannot be built, in which case the table is not touched and
			// nothing downloads.
			strJson = getJsonRequest(bean);
			if (strJson == null) {
				return;
			}
			helper = VersionManagerHelper.getVersionManagerHelper(UpgradeVehicleService.this);
			// Decides the resume offset: with no row one is inserted at 0, a row whose .tmp is
			// gone is reset to 0, otherwise the stored count is used, e.g. a row holding 40960
			// with its .tmp present resumes at byte 40960.
			DownLoadingBean downinfo = helper.queryDownloadSize(id, restype);

			int downloadedSize = 0;
			if (downinfo == null) {
				helper.insertDownLoadInfo(new DownLoadingBean(bean
						.getNewVerion(), bean.getType(), bean.getId(), "0",bean
						.getSrcPath(),bean.getMd5()));
			} else if (!new File(fileSavePath, tempFile).exists()) {
				// 假如bean的记录在文件夹中找不到
				helper.UpdateDownLoadInfo(id, restype, "0");
			} else {
				downloadedSize = Integer.parseInt(downinfo.getFileSize());
			}
			downLoad(downloadedSize);
		}

		/**
		 * Builds the same JSON= body shape as the version query, with a DOWNLOADINFO block naming
		 * the type, the version to fetch and the resource id.
		 */
		private String getJsonRequest(DiagnosisBean diagnosist) {
			String jo = null;
			// 生成一个JSONObject对象,添加请求信息
			try {
			    //请求信息
				JSONObject requestInfoJson = new JSONObject();
				requestInfoJson.put("CLIENT", StoragePaths.searchPath);
				requestInfoJson.put("SERVICE", "YX_SM_PERSONAL_DOWN_LOAD_FILE");
				
				//用户信息
				JSONObject userInfoJson = new JSONObject();
				// This runs on a pool thread, so the Toast is posted to mHandler, which runs on
				// the thread the service was created on.
				if(StoragePaths.currentUser == null){
					mHandler.post(new Runnable() {
						@Override
						public void run() {
							Toast.makeText(UpgradeVehicleService.this,getResources().getString(R.string.user_no_load), Toast.LENGTH_SHORT).show();
						}
					});
					return null;
				}
				
				userInfoJson.put("USERID",StoragePaths.currentUser.getUSERID());
				
			    //下载信息
    			JSONObject downloadInfoJson = new JSONObject();
    			// 1.APP升级（CLIENT_VERSION）
    			// 2.诊断资源（更新维护-升级）（DIAGNOSIS_RES_VERSION）
    			// 3.系统资源（车辆信息）（SYSTEM_RES_VERSION）
    			// 4.菜单资源（VERSION）（MENU_RES_VERSION）
                // 5.平台资源（PLATFORM_RES_VERSION）
    			if (APPTYPE== diagnosist.getType()) {
					downloadInfoJson.put("TYPE", "CLIENT_VERSION");
				} else if (DIAGNOSISTYPE== diagnosist.getType()) {
					downloadInfoJson.put("TYPE", "DIAGNOSIS_RES_VERSION");
				} else if (SYSTEMRESTYPE== diagnosist.getType()) {
					downloadInfoJson.put("TYPE", "SYSTEM_RES_VERSION");
				} else if (MENUTYPE== diagnosist.getType()) {
					downloadInfoJson.put("TYPE", "MENU_RES_VERSION");
				} else if (VDITYPE== diagnosist.getType()) {
	                downloadInfoJson.put("TYPE", "SYSTEM_RES_VERSION");
	            } else if (PLATFORMTYPE== diagnosist.getType()) {
                    downloadInfoJson.put("TYPE", "PLATFORM_RES_VERSION");
                }
    			downloadInfoJson.put("VERSION", version);
    			downloadInfoJson.put("DIAGNOSISRESID", diagnosist.getId());
    				
    			// 再生成一个JSONObject对象请求信息.添加实体数据
				JSONObject json = new JSONObject();
				json.put("REQUESTINFO", requestInfoJson);
				json.put("USERINFO", userInfoJson);
				json.put("DOWNLOADINFO", downloadInfoJson);
				
				// 获得结果的josn字符串
				jo = "JSON=" + json.toString();
				Logger.debug("install", jo);
				Logger.debug(TAG, jo);

			} catch (JSONException e) {
				e.printStackTrace();
			}
			return jo;
		}

		/**
		 * Makes one request for the bytes from size onward; on an exception it closes everything
		 * and calls itself again with the bytes written so far.
		 */
		public void downLoad(int size) {
			// 已取消更新则不再下载
			if (cancelUpdate)
				return;
			count = size;
			// Three attempts in a row with no bytes read end the item: the reached size is saved
			// for a later resume, the bean returns to state 0 and message 4 carrying the bean goes
			// to the activity handler.
			if(requestTime >= 3){
				Logger.debug(TAG,"download fail out...........");
				helper.UpdateDownLoadInfo(id, restype,
						String.valueOf(size));
				Message msg = new Message();
				msg.what = 4;
				msg.obj = bean;
				STATE = UNKNOW_STATE;
				bean.setState(0);
				Logger.error("net", "netError");
				activityHandler.sendMessage(msg);
				return;
			}
			// When external storage is not mounted nothing is done, no retry is made and no
			// message is sent.
			if (Environment.getExternalStorageState().equals(("mounted"))) {
				HttpURLConnection conn = null;
				PrintWriter out = null;
				InputStream is = null;
				RandomAccessFile fos = null;
				try {
					String httpUrl = StoragePaths.softwareVersion;
					URL url = new URL(httpUrl);
					// Counted before connecting, so a failure at any later step counts toward the
					// three-attempt limit.
					requestTime++;
					conn = (HttpURLConnection) url.openConnection();
					conn.setConnectTimeout(30*1000);
					conn.setReadTimeout(30 * 1000);
					conn.setRequestProperty("accept", "*/*");
					conn.setRequestProperty("connection","Keep-Alive");
					conn.setRequestProperty("user-agent","Mozilla/4.0 (compatible; MSIE 6.0; Windows NT 5.1;SV1)");
					// Asks for the rest of the file, e.g. size 40960 sends bytes=40960-; the POST
					// body with the download request follows.
					conn.setRequestProperty("RANGE", "bytes=" + size + "-");
					conn.setDoOutput(true);// POST请求方式
					conn.setDoInput(true);
					
					// 获得send JSON数据流
					out = new PrintWriter(conn.getOutputStream());
					out.print(strJson);
					//清空缓存的数据
					out.flush();
					// 获得文件大小
					length = conn.getContentLength();
					// 获得input流 
					is = conn.getInputStream();
					//创建文件夹DownLoad
					 File savePath = new File(fileSavePath);
				   // If mkdirs fails, appDataRoot is deleted and creation retried; File.delete
				   // only removes it when it is a file or an empty folder.
				   if(!savePath.exists()){
		                boolean ismkdir = savePath.mkdirs();
		                Logger.debug("hxw00","创建文件夹结果 +++ "+ismkdir);
		                if(!ismkdir){
		                    new File(StoragePaths.appDataRoot).delete();
		                    savePath.mkdirs();
		                }
		            }
					
					File tmpFile = new File(fileSavePath,
							tempFile);

					// Also covers a resume from 0 after the old .tmp was found missing in the
					// constructor.
					if (!tmpFile.exists()) {
						tmpFile.createNewFile();
					}
					// 断点续传
					if (size != length) {
						// Mode rwd writes file content to the device synchronously, so each block
						// is on disk before the table count after it is updated.
						fos = new RandomAccessFile(tmpFile, "rwd");
						// 文件指针移到size数值上
						fos.seek(size);
						Logger.debug(TAG, "fos.seek(size)" + size);

						// Reads in 10 KB blocks; total counts bytes since the last progress
						// message.
						byte[] buf = new byte[10 * 1024];
						int total = 0;
						int downloadSize = 0;
						// State 1 marks the entry as downloading, which isDownLoadCmp and so
						// getServiceData check.
						bean.setState(1);
						sendMsgToActivity(6);

						do {
							downloadSize = is.read(buf);
							Logger.debug(TAG, bean.getCaption()
									+ "   downloadSize:" + downloadSize
									+ " fileSize:" + length);
							if (downloadSize == -1) {
								break;
							}
							// Any successful read resets the attempt counter, so only three
							// failures with no progress in between end the item.
							requestTime = 0;
							count += downloadSize;
							total += downloadSize;
							// 写入文件
							fos.write(buf, 0, downloadSize);
							// The row is updated after every block so a later worker can resume
							// from count.
							helper.UpdateDownLoadInfo(id, restype, ""
									+ count);
							Logger.debug(TAG, "count............." + count);
							Logger.debug(TAG, "length............" + length);
							Logger.debug(TAG, "total............" + total);
							Logger.debug(TAG, "threshold............" + (int) (length * 0.01));
							// 下载完毕或达到进度阈值时通知界面
							if (count == length
									|| total >= (int) (length * 0.01)) {
								total = 0;
								bean.setDownLoadSize("" + count);
								bean.setSize("" + length);
								sendMsgToActivity(6);
							}
						} while (!cancelUpdate);
						// 读到流末尾且大小一致时进行校验
						if (downloadSize == -1 && count == size + length) {
							File apkFile = new File(fileSavePath, fileName);
							//MD5校验
							String strJsonFileMD5 = DigestUtils.fileDigest(tmpFile.getAbsolutePath(), "md5");
							Logger.debug(TAG, "FileMD5----22"+strJsonFileMD5);
							Logger.debug(TAG, "bean.getMd5()---22"+bean.getMd5());
							if(strJsonFileMD5.equalsIgnoreCase(bean.getMd5())){
								// The final name is what refreshList later finds to mark the entry
								// as state 2.
								tmpFile.renameTo(apkFile);
								bean.setState(2);
								sendMsgToActivity(6);
								Logger.debug(TAG, "download complete");
								//更新数据库文件
								dbhelper.updateDownCmpState(id, restype);
							}else{
								Logger.debug(TAG, "download MD5 ERRO222");
								//删除文件
								FileUtils.deleteFile(tmpFile.getAbsolutePath());
								FileUtils.deleteFile(apkFile.getAbsolutePath());
								helper.delDownLodingInfo(id, restype);
								//数据库更新错误信息
								dbhelper.updateMD5ErrorState(id, restype);
								// 重置下载进度
								bean.setDownLoadSize("" + 0);
								bean.setSize("" + length);
								bean.setState(0);
								sendMsgToActivity(6);
							}
						}
					} else {
						// Verification for a response whose length equals the offset; the outcomes
						// match the branch above.
						File apkFile = new File(fileSavePath, fileName);
						//MD5校验
						String strJsonFileMD5 = DigestUtils.fileDigest(tmpFile.getAbsolutePath(), "md5");
						Logger.debug(TAG, "FileMD5----11"+strJsonFileMD5);
						Logger.debug(TAG, "bean.getMd5()---11"+bean.getMd5());
						if(strJsonFileMD5.equalsIgnoreCase(bean.getMd5())){
							tmpFile.renameTo(apkFile);
							bean.setState(2);
							sendMsgToActivity(6);
							Logger.debug(TAG, "download complete");
							//更新数据库文件
							dbhelper.updateDownCmpState(id, restype);
						}else{
							Logger.debug(TAG, "download MD5 ERRO111");
							//加载失败
							//删除文件
							FileUtils.deleteFile(tmpFile.getAbsolutePath());
							FileUtils.deleteFile(apkFile.getAbsolutePath());
							helper.delDownLodingInfo(id, restype);
							//数据库更新错误信息
							dbhelper.updateMD5ErrorState(id, restype);
							// 重置下载进度
							bean.setDownLoadSize("" + 0);
							bean.setSize("" + length);
							bean.setState(0);
							sendMsgToActivity(6);
						}
					}
					// 存在MD5校验错误的文件时通知界面
					if(dbhelper.hasMD5ErrorFile()){
						Logger.debug(TAG, "反倒是防止晒黑双方都是");
						sendMsgToActivity(9);
					}
					
					// 全部下载完成后删掉下载表中内容
					if (dbhelper.isCompletedOver()) {
						helper.delDownLoadData();
						Message msg = Message.obtain();
						msg.what = 1;
						mHandler.sendMessage(msg);
					}
					Logger.debug(TAG, "close stream out............");
					closeAll(conn, out, is, fos);
				} catch (Exception e) {
					Logger.debug(TAG, "download again.......");
					closeAll(conn, out, is, fos);
					downLoad(count);
					e.printStackTrace();
				}
			}
		}

		/**
		 * Any argument may be null when the failure came before it was opened; the writer is
		 * closed first, then both streams, then the connection.
		 */
		private void closeAll(HttpURLConnection conn, PrintWriter out, InputStream is, RandomAccessFile fos) {
			if (out != null) {
				out.close();
			}
			IoUtils.closeQuietly(is);
			IoUtils.closeQuietly(fos);
			if (conn != null) {
				conn.disconnect();
			}
		}
	}
	
	/**
	 * True when no entry is in state 1, so nothing is downloading.
	 */
	private boolean isDownLoadCmp(){
		for (int i = 0; i < mList.size(); i++) {
			if(mList.get(i).getState() == 1){
				return false;
			}
		}
		return true;
	}
	/**
	 * Starts a fresh query only when nothing is downloading and no query or comparison is running;
	 * during downloads it sends code 5 instead, and a call while a query runs does nothing.
	 */
	public void getServiceData() {
		if(isDownLoadCmp()){
			if(STATE == UNKNOW_STATE){
				mList.clear();
				// 请求服务器上版本信息，以便获得更新信息
				checkVehicleUpdate();
			}
		}else{
			sendMsgToActivity(5);
		}
		
    }
	
	
	/**
	 * Rebuilds mList from mallResBean group by group: for each item it derives the local current
	 * version, and adds items whose server version sorts above it with state 0, updating
	 * isMustInstall, totalSize and isUpGrade.
	 */
	protected void refreshList() {
		Logger.debug("yubl", "refreshList in service");
		isUpGrade = false;
		isMustInstall = false;
		totalSize = 0;
		mList.clear();
		// Clears the database's update data before the groups are rebuilt, so entries from an
		// earlier reply do not remain.
		dbhelper.delAllData();
		FuctionItem appversion = mallResBean.getCLIENTVERSIONINFO();
		List<FuctionItem> dialist = mallResBean.getDIAGNOSISRESVERSION();
		List<FuctionItem> systemrelist = mallResBean.getSYSTEMRESVERSION();
		List<FuctionItem> menulist = mallResBean.getMENURESVERSION();
		List<FuctionItem> platformlist = mallResBean.getPLATFORMRESVERSION();
		if (appversion != null) {
			DiagnosisBean diag = new DiagnosisBean();
			diag.setCaption("APP升级");
			diag.setEnCaption("APP Upgrade");
			diag.setFold(true);
			diag.setId(ID_APP);
			diag.setType(APPTYPE);
			diag.setSize(appversion.getFILESIZE());
			diag.setDownLoadSize("0");
			diag.setDescription(appversion.getDESCRIPTION());
			if (appversion.getDESCRIPTION_LANGUAGE() != null) {
				for (DiaLanguages diaDescription : appversion.getDESCRIPTION_LANGUAGE()) {
				    if("en".equals(diaDescription.getType())){
				        diag.setEnDescription(diaDescription.getValue());
				    }
				}
			}
			diag.setNewVerion(appversion.getVERSION());
			diag.setState(3);
			diag.setUnzipPath(appversion.getUNZIPPATH());
			try{
				// An UPDATETYPE that is not a number leaves the bean's default update type.
				diag.setUpdateType(Integer.parseInt(appversion.getUPDATETYPE()));
			}catch(NumberFormatException e){
				e.printStackTrace();
			}
			diag.setMd5(appversion.getMD5());
			// The installed versionName is the current app version, e.g. server 2.1.0 against
			// installed 2.0.9 differs first at the third character, 1 against 0, so the app is
			// offered.
			diag.setCurrentVerion(getCurrentAppVersion(this));
			// Ordering is by characters ignoring case, not by number: 000000012 sorts above
			// 000000009 because the first differing character is 1 against 0.
			if (diag.getNewVerion().compareToIgnoreCase(diag.getCurrentVerion()) > 0) {
				diag.setState(0);
				mList.add(diag);
				if(diag.getUpdateType() == 1){
					isMustInstall =true;
				}
				totalSize += Integer.parseInt(appversion.getFILESIZE());
				isUpGrade = true;
			}
		}
		
		if (dialist != null) {
			for (int i = 0; i < dialist.size(); i++) {
				FuctionItem item = dialist.get(i);
				DiagnosisBean diag = new DiagnosisBean();
				diag.setCaption(item.getDIAGNOSISRESNAME());
				if (item.getDIAGNOSISRESNAME_LANGUAGE() != null) {
					for (DiaLanguages diaDescription : item.getDIAGNOSISRESNAME_LANGUAGE()) {
		                 if("en".equals(diaDescription.getType())){
		                     diag.setEnCaption(diaDescription.getValue());
		                }
					}
				}
				diag.setFold(true);
				diag.setId(item.getDIAGNOSISRESID());
				diag.setType(DIAGNOSISTYPE);
				diag.setSize(item.getFILESIZE());
				diag.setDownLoadSize("0");
				diag.setDescription(item.getDESCRIPTION());
				if (item.getDESCRIPTION_LANGUAGE() != null) {
					for (DiaLanguages diaDescription : item.getDESCRIPTION_LANGUAGE()) {
	                    if("en".equals(diaDescription.getType())){
	                        diag.setEnDescription(diaDescription.getValue());
	                    }
	                }
				}
				diag.setNewVerion(item.getVERSION());
				diag.setState(3);
				diag.setMd5(item.getMD5());
				diag.setUnzipPath(StoragePaths.getDiagnosticSysResPath()
						+ item.getDIAGNOSISRESNUMBER() + "/");
				try{
					diag.setUpdateType(Integer.parseInt(item.getUPDATETYPE()));
					diag.setDeleteFlag(Integer.parseInt(item.getDELETEFLAG()));
				}catch(NumberFormatException e){
					e.printStackTrace();
				}
				diag.setNumber(item.getDIAGNOSISRESNUMBER());
				// 000000000 is what getSdVersion returns when Version.txt is missing or empty; it
				// stays current when nothing else is found, so any server version above it is
				// offered.
				String currVersion = "000000000" ;

				VersionUsingBean bean = dbhelper.getHistoryDiagnosisBean(
						item.getDIAGNOSISRESID(), DIAGNOSISTYPE);
				String fileVersion = getSdVersion(StoragePaths.getDiagnosticSysResPath() + "/" + item.getDIAGNOSISRESNUMBER() + "/Version.txt");
				
				//得到version_md5的值，只用前面的version号usingversionmng表。
				if(fileVersion.contains("_")){
                String []strVerMD5 = fileVersion.split("_");
                fileVersion = strVerMD5[0];
				}
				
			
                // Without a history row, a present Version.txt means the resource is installed but
                // unrecorded, so both version tables are seeded with the file version and it
                // becomes current; without the file current stays 000000000.
                if (bean == null) {
                    if (!"000000000".equals(fileVersion)) {
    					// 第一次
    					VersionMngBean v = new VersionMngBean(diag
    							.getCaption(), diag.getEnCaption(), diag
    							.getId(), diag.getUnzipPath(), fileVersion,
    							diag.getDescription(), diag.getEnDescription(), diag.getSize(),
    							diag.getMd5(), diag.getType(),
    							diag.getDeleteFlag(), diag.getUpdateType(),
    							diag.getNumber());
    					dbhelper.initVersionMngInfo(v);
    
    					VersionUsingBean bean2 = new VersionUsingBean(diag
    							.getCaption(), diag.getEnCaption(), fileVersion, diag
    							.getType(), fileVersion, diag.getId());
    					dbhelper.updateUsingTbInfo(bean2);
    					currVersion = fileVersion;
                    }
				} else {
					// 本地文件的历史最高版本
					String hightVersion = bean.getHightVersion();
					// With history, the highest recorded version is the default; if the row in use
					// is found and Version.txt differs, current and highest are rewritten to the
					// file version, e.g. history 000000010 and file 000000008 make 000000008
					// current, so server 000000010 is offered again.
					currVersion = hightVersion;
					DiagnosisBean diaNewBean = dbhelper.getCurrUsingInfo(
							item.getDIAGNOSISRESID(), DIAGNOSISTYPE, bean
									.getCurrVersion());
					// 找到当前db中存的数据
					if (diaNewBean != null) {
						Log.e("qweasdzxc", "sd version.txt  fileVersion=== "+fileVersion);
						Log.e("qweasdzxc", "db  fileVersion=== "+diaNewBean.getCurrentVerion());
						if (!fileVersion.equals(diaNewBean.getCurrentVerion())) {
							dbhelper.updateCurrAndHeightVersion(
									bean.getCurrVersion(), bean.getResType(),
									fileVersion, fileVersion);
							currVersion = fileVersion;
						}
                        if ("000000000".equals(fileVersion)) {
                            currVersion = fileVersion;
                        }

					}
				}
				// The same selection rule closes every group: state 0, must-install flag, size
				// total and isUpGrade.
				diag.setCurrentVerion(currVersion);
				if (diag.getNewVerion().compareToIgnoreCase(
						diag.getCurrentVerion()) > 0) {
					diag.setState(0);
					mList.add(diag);
					if(diag.getUpdateType() == 1){
						isMustInstall =true;
					}
					totalSize += Integer.parseInt(item.getFILESIZE());
					isUpGrade = true;
				}
			}
		}
		if (systemrelist != null) {
			for (int i = 0; i < systemrelist.size(); i++) {
				FuctionItem item = systemrelist.get(i);
				DiagnosisBean diag = new DiagnosisBean();
				diag.setCaption(item.getDIAGNOSISRESNAME());
				if (item.getDIAGNOSISRESNAME_LANGUAGE() != null) {
					for (DiaLanguages diaDescription : item.getDIAGNOSISRESNAME_LANGUAGE()) {
	                    if("en".equals(diaDescription.getType())){
	                        diag.setEnCaption(diaDescription.getValue());
	                    }
	                }
				}
				// The type comes from the item itself, so VDI entries and other system resources
				// share this loop and are told apart below.
				diag.setType(Integer.parseInt(item.getTYPE()));
				diag.setFold(true);
				diag.setId(item.getDIAGNOSISRESID());
				diag.setSize(item.getFILESIZE());
				diag.setDownLoadSize("0");
				diag.setDescription(item.getDESCRIPTION());
				if (item.getDESCRIPTION_LANGUAGE() != null) {
					for (DiaLanguages diaDescription : item.getDESCRIPTION_LANGUAGE()) {
	                    if("en".equals(diaDescription.getType())){
	                        diag.setEnDescription(diaDescription.getValue());
	                    }
	                }
				}
				diag.setNewVerion(item.getVERSION());
				diag.setState(3);
				diag.setUnzipPath(StoragePaths.appDataRoot+item.getUNZIPPATH());
				diag.setMd5(item.getMD5());
				try {
					diag.setUpdateType(Integer.parseInt(item.getUPDATETYPE()));
					diag.setDeleteFlag(Integer.parseInt(item.getDELETEFLAG()));
				} catch (NumberFormatException e) {
					e.printStackTrace();
				}
				diag.setNumber(item.getDIAGNOSISRESNUMBER());
				String currVersion = "000000000";

				/*
				VDI 更新逻辑
				在VersionUsing表查找是否存有VDI  Version，不仅需要在数据有记录，也需要看DownLoad文件夹里面有dat这个文件存在。
				*/
				if(Integer.parseInt(item.getTYPE()) == VDITYPE){
					currVersion = dbhelper.getUpdateVDIVersion();
					if (!"000000000".equals(currVersion)) {
						File fileVDI = new File(StoragePaths.appDataRoot + "/DownLoad/", item.getVERSION()+"_"+ item.getDIAGNOSISRESID()+"_"+VDITYPE+".dat");
						if (!fileVDI.exists()) {
							dbhelper.delVDIinfo();
							currVersion = dbhelper.getUpdateVDIVersion();
						}
					}
				}else{
                
				// Other system resources keep history under SYSTEMRESTYPE whatever the item's own
				// TYPE, and read Version.txt from their unzip path under appDataRoot.
				VersionUsingBean bean = dbhelper.getHistoryDiagnosisBean(
                        item.getDIAGNOSISRESID(), SYSTEMRESTYPE);
				 String fileVersion = getSdVersion(diag.getUnzipPath() + "/Version.txt");
				//第一次
				if(bean == null){
				    if (!"000000000".equals(fileVersion)) {
				        VersionMngBean v = new VersionMngBean(diag
				                .getCaption(), diag.getEnCaption(), diag
				                .getId(), diag.getUnzipPath(), fileVersion,
				                diag.getDescription(), diag.getEnDescription(), diag.getSize(),
				                diag.getMd5(), diag.getType(),
				                diag.getDeleteFlag(), diag.getUpdateType(),
				                diag.getNumber());
				        dbhelper.initVersionMngInfo(v);

				        VersionUsingBean bean2 = new VersionUsingBean(diag
				                .getCaption(), diag.getEnCaption(), fileVersion, diag
				                .getType(), fileVersion, diag.getId());
				        dbhelper.updateUsingTbInfo(bean2);
				        currVersion = fileVersion;
				    }
				}else{
                	//本地文件的历史最高版本 
                	 String hightVersion = bean.getHightVersion();
                	 currVersion = hightVersion;
                	 DiagnosisBean diaNewBean = dbhelper.getCurrUsingInfo(item.getDIAGNOSISRESID(), SYSTEMRESTYPE, bean.getCurrVersion());
                	 //找到当前db中存的数据
                	 if(diaNewBean != null){
                		 Log.e("qweasdzxc", "sd version.txt  fileVersion=== "+fileVersion);
                         Log.e("qweasdzxc", "db  fileVersion=== "+diaNewBean.getCurrentVerion());
                        if(!fileVersion.equals(diaNewBean.getCurrentVerion())){
                        	dbhelper.updateCurrAndHeightVersion(bean.getCurrVersion(), bean.getResType(), fileVersion, fileVersion);
                        	currVersion = fileVersion;
                        }
                
                        if ("000000000".equals(fileVersion)) {
                            currVersion = fileVersion;
                        }
                	 }
				}
				}
				

				diag.setCurrentVerion(currVersion);
				if (diag.getNewVerion().compareToIgnoreCase(
						diag.getCurrentVerion()) > 0) {
					diag.setState(0);
					mList.add(diag);
					if(diag.getUpdateType() == 1){
						isMustInstall =true;
					}
					totalSize += Integer.parseInt(item.getFILESIZE());
					isUpGrade = true;
				}
			}
		}

            // Platform entries follow the same reconciliation, with history under PLATFORMTYPE and
            // Version.txt under their own unzip path.
            if (platformlist != null) {
                for (int i = 0; i < platformlist.size(); i++) {
                    FuctionItem item = platformlist.get(i);
                    DiagnosisBean diag = new DiagnosisBean();
                    diag.setCaption(item.getDIAGNOSISRESNAME());
                    if (item.getDIAGNOSISRESNAME_LANGUAGE() != null) {
        				for (DiaLanguages diaDescription : item.getDIAGNOSISRESNAME_LANGUAGE()) {
                            if("en".equals(diaDescription.getType())){
                                diag.setEnCaption(diaDescription.getValue());
                            }
                        }
                    }
                    diag.setType(PLATFORMTYPE);
                    diag.setFold(true);
                    diag.setId(item.getDIAGNOSISRESID());
                    diag.setSize(item.getFILESIZE());
                    diag.setDownLoadSize("0");
                    diag.setDescription(item.getDESCRIPTION());
                    if (item.getDESCRIPTION_LANGUAGE() != null) {
        				for (DiaLanguages diaDescription : item.getDESCRIPTION_LANGUAGE()) {
                            if("en".equals(diaDescription.getType())){
                                diag.setEnDescription(diaDescription.getValue());
                            }
                        }
                    }
                    diag.setNewVerion(item.getVERSION());
                    diag.setState(3);
                    diag.setUnzipPath(StoragePaths.appDataRoot+item.getUNZIPPATH());
                    diag.setMd5(item.getMD5());
                    try {
                        diag.setUpdateType(Integer.parseInt(item.getUPDATETYPE()));
                        diag.setDeleteFlag(Integer.parseInt(item.getDELETEFLAG()));
                    } catch (NumberFormatException e) {
                        e.printStackTrace();
                    }
                    diag.setNumber(item.getDIAGNOSISRESNUMBER());
                    String currVersion = "000000000" ;

                    VersionUsingBean bean = dbhelper.getHistoryDiagnosisBean(
                            item.getDIAGNOSISRESID(), PLATFORMTYPE);
                    String fileVersion = getSdVersion(diag.getUnzipPath() + "/Version.txt");
                    if (bean == null) {
                        if (!"000000000".equals(fileVersion)) {
        					// 第一次
        					VersionMngBean v = new VersionMngBean(diag
        							.getCaption(), diag.getEnCaption(), diag
        							.getId(), diag.getUnzipPath(), fileVersion,
        							diag.getDescription(), diag.getEnDescription(), diag.getSize(),
        							diag.getMd5(), diag.getType(),
        							diag.getDeleteFlag(), diag.getUpdateType(),
        							diag.getNumber());
        					dbhelper.initVersionMngInfo(v);
        
        					VersionUsingBean bean2 = new VersionUsingBean(diag
        							.getCaption(), diag.getEnCaption(), fileVersion, diag
        							.getType(), fileVersion, diag.getId());
        					dbhelper.updateUsingTbInfo(bean2);
        					currVersion = fileVersion;
                        }
                    } else {
            			// 本地文件的历史最高版本
            			String hightVersion = bean.getHightVersion();
            			currVersion = hightVersion;
            			DiagnosisBean diaNewBean = dbhelper.getCurrUsingInfo(
            					item.getDIAGNOSISRESID(), PLATFORMTYPE, bean
            							.getCurrVersion());
            			// 找到当前db中存的数据
            			if (diaNewBean != null) {
            				Log.e("qweasdzxc", "sd version.txt  fileVersion=== "+fileVersion);
        					Log.e("qweasdzxc", "db  fileVersion=== "+diaNewBean.getCurrentVerion());
        					if (!fileVersion.equals(diaNewBean.getCurrentVerion())) {
        						dbhelper.updateCurrAndHeightVersion(
        								bean.getCurrVersion(), bean.getResType(),
        								fileVersion, fileVersion);
        						currVersion = fileVersion;
        					}
                            if ("000000000".equals(fileVersion)) {
                                currVersion = fileVersion;
                            }

        				}
        			}
                    diag.setCurrentVerion(currVersion);
                    if (diag.getNewVerion().compareToIgnoreCase(
                            diag.getCurrentVerion()) > 0) {
                        diag.setState(0);
						mList.add(diag);
						if(diag.getUpdateType() == 1){
							isMustInstall =true;
						}
						totalSize += Integer.parseInt(item.getFILESIZE());
                        isUpGrade = true;
                    }
                }
            }


            // Every menu entry reads the single Version.txt under getMenuResPath, so all menu
            // items compare against the same local version.
            if(menulist != null){
        	for (int i = 0; i < menulist.size(); i++) {
				FuctionItem item = menulist.get(i);
				DiagnosisBean diag = new DiagnosisBean();
				diag.setCaption(item.getDIAGNOSISRESNAME());
				if (item.getDIAGNOSISRESNAME_LANGUAGE() != null) {
					for (DiaLanguages diaDescription : item.getDIAGNOSISRESNAME_LANGUAGE()) {
	                    if("en".equals(diaDescription.getType())){
	                        diag.setEnCaption(diaDescription.getValue());
	                    }
	                }
				}
				diag.setFold(true);
				diag.setIcon(-1);
				diag.setMd5(item.getMD5());
				diag.setId(item.getDIAGNOSISRESID());
				diag.setType(MENUTYPE);
				diag.setSize(item.getFILESIZE());
				diag.setDownLoadSize("0");
				diag.setDescription(item.getDESCRIPTION());
				if (item.getDESCRIPTION_LANGUAGE() != null) {
					for (DiaLanguages diaDescription : item.getDESCRIPTION_LANGUAGE()) {
	                    if("en".equals(diaDescription.getType())){
	                        diag.setEnDescription(diaDescription.getValue());
	                    }
	                }
				}
				diag.setNewVerion(item.getVERSION());
				diag.setState(3);
				diag.setUnzipPath(StoragePaths.getMenuResPath());
				try {
					diag.setUpdateType(Integer.parseInt(item.getUPDATETYPE()));
					diag.setDeleteFlag(Integer.parseInt(item.getDELETEFLAG()));
				} catch (NumberFormatException e) {
					e.printStackTrace();
				}
				diag.setNumber(item.getDIAGNOSISRESNUMBER());
				String currVersion = "000000000";

				VersionUsingBean bean = dbhelper.getHistoryDiagnosisBean(
						item.getDIAGNOSISRESID(), MENUTYPE);
				String fileVersion = getSdVersion(StoragePaths.getMenuResPath() + "/Version.txt");
				
				if (bean == null) {
                    if (!"000000000".equals(fileVersion)) {
    					// 第一次
    					VersionMngBean v = new VersionMngBean(diag
    							.getCaption(), diag.getEnCaption(), diag
    							.getId(), diag.getUnzipPath(), fileVersion,
    							diag.getDescription(), diag.getEnDescription(), diag.getSize(),
    							diag.getMd5(), diag.getType(),
    							diag.getDeleteFlag(), diag.getUpdateType(),
    							diag.getNumber());
    					dbhelper.initVersionMngInfo(v);
    
    					VersionUsingBean bean2 = new VersionUsingBean(diag
    							.getCaption(), diag.getEnCaption(), fileVersion, diag
    							.getType(), fileVersion, diag.getId());
    					dbhelper.updateUsingTbInfo(bean2);
    					currVersion = fileVersion;
                    }
                } else {
                    // 本地文件的历史最高版本
					String hightVersion = bean.getHightVersion();
					currVersion = hightVersion;
					DiagnosisBean diaNewBean = dbhelper.getCurrUsingInfo(
							item.getDIAGNOSISRESID(), MENUTYPE, bean
									.getCurrVersion());
					// 找到当前db中存的数据
					if (diaNewBean != null) {
						Log.e("qweasdzxc", "sd version.txt  fileVersion=== "+fileVersion);
						Log.e("qweasdzxc", "db  fileVersion=== "+diaNewBean.getCurrentVerion());
						if (!fileVersion.equals(diaNewBean.getCurrentVerion())) {
							dbhelper.updateCurrAndHeightVersion(
									bean.getCurrVersion(), bean.getResType(),
									fileVersion, fileVersion);
							currVersion = fileVersion;
						}
                        if ("000000000".equals(fileVersion)) {
                            currVersion = fileVersion;
                        }

					}
				}
				diag.setCurrentVerion(currVersion);
				if (diag.getNewVerion().compareToIgnoreCase(
						diag.getCurrentVerion()) > 0) {
					diag.setState(0);
					mList.add(diag);
					if(diag.getUpdateType() == 1){
						isMustInstall =true;
					}
					totalSize += Integer.parseInt(item.getFILESIZE());
					isUpGrade = true;
				}
			}
        }
	
	// Each offered entry is recorded in the database through initUpdateResInfo before the
	// finished-file check below.
	for (DiagnosisBean diagnosis : mList) {

		dbhelper.initUpdateResInfo(diagnosis, 0);
	}
	
	//判断升级列表中的更新文件在DownLoad文件夹是否存在下载完成的文件，如果存在，当前状态为2
    for (DiagnosisBean diagnosis : mList) {
        // Names mirror DownLoadWorker's, so a file left by an earlier verified download puts the
        // entry in state 2 and updates the table, and downLoad then skips it.
        String fileName = diagnosis.getNewVerion();
        String id = diagnosis.getId();
        int type= diagnosis.getType();
        if(ID_APP.equals(diagnosis.getId())){
            File zipFile = new File(StoragePaths.appDataRoot + "/DownLoad/", fileName+ "_" + id + "ATS.apk");
            if (zipFile.exists()) {
                diagnosis.setState(2);
                dbhelper.updateDownCmpState(ID_APP, APPTYPE);
            }
        }else{
            File zipFile = new File(StoragePaths.appDataRoot + "/DownLoad/", fileName+ "_" + id + "_" + type + ".dat");
            if (zipFile.exists()) {
                diagnosis.setState(2);
                dbhelper.updateDownCmpState(id, type);
            }
        }
    }
        
	}
	
	/**
	 * 获取sd卡中的资源版本号
	 * @param filePath	Version.txt文件路径
	 */
	private String getSdVersion(String filePath){
		 // Returns the first line of the file, or 000000000 when the file is missing, empty or
		 // cannot be read.
		 String fileVersion = "000000000";
           // 从sd卡入手
           File file = new File(filePath);
	         if (file.exists()) {
	             BufferedReader reader = null;
	             try {
	                 //用于读取文件中的Version版本号
	                 String fileVers = null;
	                 reader = new BufferedReader(new FileReader(file));
	                 //读取文件中的第一行数据
	                 fileVers = reader.readLine();
	                 Logger.debug(TAG,"version:" + fileVers);
	                 if(fileVers != null){
	                     //版本号不为空时使用文件中的版本号
	                	 fileVersion = fileVers;
	                 }
	             } catch (FileNotFoundException e) {
	                 e.printStackTrace();
	             } catch (IOException e) {
	                 e.printStackTrace();
	             } finally {
	                 if (reader != null) {
	                     try {
	                         reader.close();
	                     } catch (IOException e1) {
	                         e1.printStackTrace();
	                     }
	                 }
	             }
	         }
	         return fileVersion;
	}
	
	/**
	 * versionName of this package, or an empty string if the lookup fails; compared as text with
	 * server versions and remote requesters' versions.
	 */
	public String getCurrentAppVersion(Context context) {
		String ver = "";
		try {
			PackageInfo pkg = context.getPackageManager().getPackageInfo(
					context.getPackageName(), 0);
			ver = pkg.versionName;
		} catch (PackageManager.NameNotFoundException e) {
			e.printStackTrace();
		}
		return ver;
	}

	/**
	 * Returns the live list, the same object refreshed in the background and used by the download
	 * methods.
	 */
	public List<DiagnosisBean> getmList() {
		return mList;
	}

	// 发送消息给activity
	final void sendMsgToActivity(int MSG) {
		// setActivityHandler must have been called before any path reaches here, since
		// activityHandler is used without a check.
		Message msg = Message.obtain();
		msg.what = MSG;
		activityHandler.sendMessage(msg);
	}

	/**
	 * Created with the service, so messages run on the thread that created it; download workers
	 * use it to reach that thread.
	 */
	Handler mHandler = new Handler() {
		@Override
		public void handleMessage(Message msg) {
			switch (msg.what) {
			case 1:
				// 当APP中提示所有安装包都安装后，解压所有包
				if(StoragePaths.hasMenuResources()){
					Intent intent;
					if(isMustInstall ){
						intent = new Intent();
						intent.setAction("android.intent.action.MUST_UNZIP_DIAGNOSIS_SHOWINSTALL");
						sendOrderedBroadcast(intent, null);
					}else{
						intent = new Intent();
						intent.setAction("android.intent.action.UNZIP_DIAGNOSIS_SHOWINSTALL");
						sendOrderedBroadcast(intent, null);
					}

				}else{
					Intent intent = new Intent();
	                intent.setAction("android.intent.action.UNZIP_DIAGNOSIS");
	                sendBroadcast(intent);
				}
				break;
			}
		}
	};

	// 当用户点击安装是，直接开始解压
	public void insall() {
		// Sends the plain unzip broadcast whatever the download state.
		Intent intent = new Intent();
		intent.setAction("android.intent.action.UNZIP_DIAGNOSIS");
		sendBroadcast(intent);
	}
	/**
	 * Set by refreshList when anything is offered; gates the update broadcasts in checkDiaVersion.
	 */
	boolean isUpGrade =false;

	/**
	 * Wait dialog from createWaitDlg, closed by disMissWaitDlg when start_remote_control arrives.
	 */
	private Dialog dlg;

	/**
	 * Target of every code from sendMsgToActivity and of the attempt-limit message in
	 * DownLoadWorker; a later call replaces the earlier handler.
	 */
	public void setActivityHandler(Handler mHandler) {
		this.activityHandler = mHandler;
	}
	

	/**
	 * True when Calendar.WEEK_OF_MONTH is 1 for now in the default time zone and locale; which
	 * days count as week 1 depends on the locale's first day of week and minimal days in the first
	 * week.
	 */
	public boolean isFirstWeekInMounth() {
		boolean is = false;
		Calendar mycal = Calendar.getInstance();
		Date date = new Date();
		mycal.setTime(date);
		int weekOfMonth =mycal.get(Calendar.WEEK_OF_MONTH); // 第几周
		if (weekOfMonth == 1) {
			is = true;
		}
		return is;
	}
	//////////////////////////////////////////////////
	//远程诊断
	private BroadcastReceiver remoteReceiver = new BroadcastReceiver(){

		@Override
		public void onReceive(Context context, Intent intent) {
			// Handles the three actions registered in registerRemoteBroadcast; each if compares
			// the same action, so an intent matches at most one of them.
			String action = intent.getAction();
			if("com.yx.intent.action.request.remote.control".equals(action)){
				String tochatuser = intent.getStringExtra("tochatuser");
				String appVersion = intent.getStringExtra("appversion");
				isCannRemoteControl(appVersion,tochatuser);
			}
			if("start_remote_control".equals(action)){
				//同意远程视角
				disMissWaitDlg();
				// Status 2 is also set when the user agrees; here the wait dialog closes and the
				// first menu is shown.
				RemoteMessage.remoteStatus = 2;
				new FirstMenu(UpgradeVehicleService.this).handleMenuStyle();
			}
			if("request_cancle_remote_control".equals(action)){
				//取消远程请求
				if(dialog != null && dialog.isShowing()){
					dialog.dismiss();
					dialog = null;
				}
				}
			}
	};
	
	final void disMissWaitDlg(){
		// The reference is kept after dismissal; a later createWaitDlg replaces it.
		if(dlg != null && dlg.isShowing()){
			dlg.dismiss();
		}
	}
	private void registerRemoteBroadcast(){
		IntentFilter inf = new IntentFilter();
		inf.addAction("com.yx.intent.action.request.remote.control");
		inf.addAction("start_remote_control");
		inf.addAction("request_cancle_remote_control");
		registerReceiver(remoteReceiver, inf);
	}
	private void unregisterRemoteBroadcast(){
		if(remoteReceiver != null){
			unregisterReceiver(remoteReceiver);
		}
	}
	/**
	 * Compares the requester's app version with this one as exact text: a mismatch sends
	 * RemoteMessage code 50 to the requester without asking the user, a match replaces any open
	 * question dialog with a new one.
	 */
	final void isCannRemoteControl(String appVersion,String tochatuser){
		//比较版本号
		if(!appVersion.equals(getCurrentAppVersion(this))){
			//发送版本不同消息给主动方
			RemoteMessage.toChatUser = tochatuser;
			new RemoteMessage(50, null).sendMsg();
		}else{
			//是否弹出dialog
			if(dialog != null && dialog.isShowing()){
				dialog.dismiss();
			}
			popRemoteControlDialog(getResources().getString(R.string.str_chat_dlg_control_question),tochatuser);
		}
	}
	
	/**
	 * A non-cancelable wait dialog shown as a system alert window, since a Service has no activity
	 * window to attach to; that window type needs the system alert window permission.
	 */
	final void createWaitDlg(){
		WaitDlg.Builder build = new WaitDlg.Builder(this);
		build.setTitle(R.string.str_information);
		build.setMessage(R.string.remote_control_link);
		 dlg = build.create();
		 dlg.setCancelable(false);
		 dlg.getWindow().setType(WindowManager.LayoutParams.TYPE_SYSTEM_ALERT);
		 dlg.show();
	}
	/**
	 * Question dialog for an incoming request; each button sets RemoteMessage.toChatUser to the
	 * requester before sending its answer code.
	 */
	private void popRemoteControlDialog(String message,final String user){
		QuestionDlg.Builder builder = new QuestionDlg.Builder(this);
        builder.setTitle(getResources().getString(R.string.str_information));
        builder.setMessage(message);
        builder.setYesButton(getResources().getString(R.string.str_question_agree), new DialogInterface.OnClickListener() {

        	
            @Override
            public void onClick(DialogInterface dialog, int which) {
            	// Sets the peer and status before sending code 2, then shows the wait dialog and
            	// runs HxsdkHelper.initHXSDK; only when that returns true is
            	// StoragePaths.isAborted set.
            	RemoteMessage.toChatUser = user;
            	RemoteMessage.remoteStatus = 2;
            	//发送远程同意
            	new RemoteMessage(2, null).sendMsg();
               	dialog.dismiss();
               	//显示等待dialog
               	createWaitDlg();
               	new HxsdkHelper(YxApplication.applicationContext);
	   		   	 boolean IMflag = HxsdkHelper.initHXSDK(); 
	           	 if(IMflag){
	           		StoragePaths.isAborted = true;
		   		 }else{
		   			 ToastUtils.showToast(getApplicationContext(), "初始化环信失败");
		   		 }
            }

        });
        builder.setNoButton(getResources().getString(R.string.str_question_not_agree), new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
            	// Declining sends code 3 to the requester and leaves remoteStatus unchanged.
            	RemoteMessage.toChatUser = user;
            	//发送远程不同意
            	new RemoteMessage(3, null).sendMsg();
               	dialog.dismiss();
            }
        });
        // Kept in the dialog field so a new request or a cancel broadcast can dismiss it; it is
        // not cancelable, so only its buttons or those paths close it.
        dialog = builder.create();
        dialog.getWindow().setType(WindowManager.LayoutParams.TYPE_SYSTEM_ALERT);
        dialog.setCancelable(false);
        dialog.show();
        
	}
}
