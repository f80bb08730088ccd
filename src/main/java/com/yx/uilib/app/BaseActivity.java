/*
 * Base screen for the app's activities: it sets orientation, language and the sliding side menu,
 * registers itself with the application's activity manager, and binds the screen-recording
 * service. onResume takes a screen-bright wake lock, registers most broadcast receivers and
 * refreshes the connection icon and recording indicator; onPause releases and unregisters them
 * again. Subclasses call the title-bar setup methods to wire the breadcrumb, back, connection,
 * screenshot, camera, recording, light and feedback buttons. Remote-session state lives in static
 * RemoteMessage fields shared by every screen, and the chat listener turns incoming command
 * numbers into screen closing, overlay removal and progress updates. Commands it does not handle
 * go to onSubEvent.
 */
package com.yx.uilib.app;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.bluetooth.BluetoothAdapter;
import android.content.ComponentName;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.ServiceConnection;
import android.content.pm.ActivityInfo;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.content.res.Configuration;
import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.PixelFormat;
import android.graphics.Rect;
import android.graphics.drawable.AnimationDrawable;
import android.graphics.drawable.Drawable;
import android.media.projection.MediaProjectionManager;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.IBinder;
import android.os.Message;
import android.os.PowerManager;
import android.text.TextUtils;
import android.util.DisplayMetrics;
import android.view.Display;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.View.OnLongClickListener;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.HorizontalScrollView;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;
import android.widget.ViewFlipper;

import com.easemob.EMEventListener;
import com.easemob.EMNotifierEvent;
import com.easemob.chat.EMChat;
import com.easemob.chat.EMChatManager;
import com.easemob.chat.EMMessage;
import com.easemob.exceptions.EaseMobException;
import com.easemob.util.EMLog;
import com.jeremyfeinstein.slidingmenu.lib.app.SlidingFragmentActivity;
import com.umeng.analytics.MobclickAgent;
import com.yx.corelib.util.Logger;
import com.yx.corelib.log.DiagnosisLogger;
import com.yx.corelib.util.ClickUtils;
import com.yx.corelib.util.NetworkUtils;
import com.yx.corelib.util.PrefsStore;
import com.yx.corelib.util.UserPrefs;
import com.yx.corelib.util.AppContextHolder;
import com.yx.corelib.util.StoragePaths;
import com.yx.corelib.util.FileUtils;
import com.yx.corelib.util.FormatUtils;
import com.yx.corelib.communication.DataService;
import com.yx.corelib.core.ActivityStackManager;
import com.yx.corelib.db.UserInfoImpl;
import com.yx.corelib.db.VersionManagerHelper;
import com.yx.corelib.model.FileBean;
import com.yx.corelib.remote.RemoteBean;
import com.yx.corelib.remote.RemoteEngine;
import com.yx.corelib.remote.RemoteMessage;
import com.yx.corelib.xml.io.StringTableLoader;
import com.yx.uilib.R;
import com.yx.uilib.customview.InformationDlg;
import com.yx.uilib.customview.QuestionDlg;
import com.yx.uilib.customview.WaitDlg;
import com.yx.uilib.datastream.NewDataStreamSelectDlg;
import com.yx.uilib.diagnosis.activity.FunctionListActivity;
import com.yx.uilib.diagnosis.activity.GridMenuActivity;
import com.yx.uilib.diagnosis.activity.IndexMenuActivity;
import com.yx.uilib.diagnosis.activity.ListMenuActivity;
import com.yx.uilib.diagnosis.activity.RecentDiaSystemActivity;
import com.yx.uilib.screenrecorder.RecordService;
import com.yx.uilib.utils.DlgUtils;
import com.yx.uilib.utils.SoundPlayUtils;
import com.yx.uilib.utils.ToastUtils;

import java.io.File;
import java.io.FileOutputStream;
import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

public class BaseActivity extends SlidingFragmentActivity implements EMEventListener {
	static final String LOG_TAG = BaseActivity.class.getSimpleName();
	protected static final String TAG = "BaseActivity";

	/**
	 * Both application fields are set in onCreate, one from getApplication and one from
	 * getApplicationContext, and code below uses them interchangeably for the activity manager and
	 * the connection status.
	 */
	public YxApplication application;
	public YxApplication appContext;
	public Context context;
	/**
	 * wm, wmParams and backbtn describe the floating back button. Nothing in this class assigns
	 * them; onResume adds the overlay only when wm is non-null, so a subclass that wants it must
	 * set all three before onResume runs.
	 */
	public WindowManager wm = null;
	public android.view.WindowManager.LayoutParams wmParams = null;
	public ViewFlipper viewFlipper = null;
	public ImageButton vDimage = null;
	public ImageView screen = null;
	public ImageView camera = null;
	public ImageView video = null;
	public ImageView back = null;
	// 增加舱门灯光按钮的定义
	public ImageView setLight = null;
	public Button btnClose = null;
	public Dialog exitTipDialog = null;
	public ImageView backbtn = null;
	/**
	 * 记录是否已经浮出悬浮窗
	 */
	public boolean isBackShow = false;

	private ProgressBar barConnecting = null;

	private RelativeLayout rl_screenrecoder = null;
	private ImageView rec_point = null;

	/**
	 * Major Android release number, parsed in onCreate; binding and unbinding the recording
	 * service both test it against 5, so they stay paired.
	 */
	Integer sysVersion =0;

	protected ImageView img_home_page;// 上一界面图标
	protected Button title_home_page;// 首页图标
	protected ImageView path_home;// 主页按钮
	protected LinearLayout titleLinearLayout;
	protected HorizontalScrollView mTitleScrollView;
	private QuestionDlg questionBluetoothDlg;
	private QuestionDlg questionUsbDlg;
	public TextView dealer_num;//经销商编码
	public TextView big_version_num;//大版本
	public TextView vin_num;//VIN
	private PowerManager pManager;
	/**
	 * A new wake lock is created and acquired on each onResume and released on each onPause, so it
	 * is held only while the screen is in the foreground.
	 */
	private PowerManager.WakeLock mWakeLock;
	private BluetoothAdapter mBluetoothAdapter;
	public static final int REQUEST_ENABLE_BT = 0;
	private MediaProjectionManager mMpMngr;
	VersionManagerHelper dbhelper;
	/**
	 * 悬浮窗
	 */
	WindowManager wms;
	WindowManager.LayoutParams wmParamss;
	View remoteView;
	Button cancleRemote;
	public ImageView titlebar_help;
	/**
	 * 创建提示信息对话框
	 */
	InformationDlg dealQuesTipDialog;

	/**
	 * Static, so it is shared by all screens; onStart recycles and clears it when it is set and
	 * not yet recycled.
	 */
	static Bitmap screenbBitmap;
	public ImageView titlebar_feedback;
	public ImageView urea_vdi_state;
	public ImageView urea_titlebar_help;
	DataService mDataService = null;

	GlobalScreenshot screenshot;
	RecordService recordService;
	private ShowConfigReceiver mShowConfigReceiver = null;
	/**
	 * Request code checked in onActivityResult for the screen-capture permission answer.
	 */
	private static final int REQUEST_MEDIA_PROJECTION = 100;
	/**
	 * The screen-capture grant. onCreate copies it back from the application object, so a grant
	 * obtained on one screen is reused on the next without asking again.
	 */
	private Intent mResultIntent = null;
	private int mResultCode = 0;

	/**
	 * When the recording service binds, its instance is kept and given the display width, height
	 * and density to record at. recordService stays null until this runs, so startServiceIntent
	 * and stopServiceIntent depend on the bind having completed.
	 */
	@SuppressWarnings("deprecation")
	private ServiceConnection connection = new ServiceConnection() {
		@Override
		public void onServiceConnected(ComponentName className, IBinder service) {
			recordService = ((RecordService.RecordBinder) service).getRecordService();
			recordService.setConfig(getWindowManager().getDefaultDisplay().getWidth(), getWindowManager().getDefaultDisplay().getHeight(), getResources().getDisplayMetrics().densityDpi);
		}

		// Nothing is reset on disconnect; recordService keeps the last instance.
		@Override
		public void onServiceDisconnected(ComponentName name) {

		}
	};


	/**
	 * 退出录制弹出框
	 */
	final void exitRecordDlg(final String type, String content){
		// type "2" means stop screen recording. Any other type is a key into the activity map,
		// either a breadcrumb path or the first_page string, and Yes clears isLoggedIn and pops
		// back to the activity stored under it; an unknown key only clears the flag. No leaves
		// everything as it was, and the dialog cannot be dismissed without choosing.
		QuestionDlg.Builder builder = null;
		builder = new QuestionDlg.Builder(BaseActivity.this);
		builder.setTitle(getResources().getString(R.string.str_information));
		builder.setMessage(content).setYesButton(
						getResources().getString(R.string.sure),
						new DialogInterface.OnClickListener() {
							public void onClick(DialogInterface dialog,
												int which) {
								dialog.dismiss();
								if("2".equals(type)){
									//退出录制
									stopServiceIntent();
								} else {
									StoragePaths.isLoggedIn = false;
									Activity target = application.getActivityManager().getActivityMap().get(type);
									if (target != null)
										application.getActivityManager().popToActivity(target);
								}
							}

						}).setNoButton(getResources().getString(R.string.cancel),
						new DialogInterface.OnClickListener() {
							public void onClick(DialogInterface dialog,
												int which) {
								return;
							}
						});
		QuestionDlg dlg = builder.create();
		dlg.setOwnerActivity(this);
		dlg.setCancelable(false);
		dlg.show();
	}


 	/**
 	 * Returns the formatted versionName of this package, or an empty string when the package
 	 * lookup fails; initfooter shows it.
 	 */
 	private String getVersionCode() {
		PackageInfo pInfo;
		String version = "";
		try {
			pInfo = getPackageManager().getPackageInfo(getPackageName(), 0);
			version = pInfo.versionName;
			version = FileUtils.formatVersionCode(version);
		} catch (PackageManager.NameNotFoundException e) {
			e.printStackTrace();
		}
		return version;
	}

	/**
	 * Tears down this side of a remote session. The removal is wrapped because the overlay may
	 * already be gone, for example after command 19 removed it.
	 */
	final void hideRemoteControl() {
		try {
			wms.removeView(remoteView);
		} catch (IllegalArgumentException e) {
			// the remote view is already detached from the window manager
		}
		// Command 20 is the same number onEvent answers by calling this method, so the peer runs
		// the same teardown.
		RemoteMessage msg = new RemoteMessage(20);
		msg.sendMsg();
		// Only the controlling side closes the screen, and never the main screen, so the app keeps
		// a screen to return to.
		if (RemoteMessage.isControl() && !isAtsmainActivity()) {
			this.finish();
		}
		// Resetting the status makes remoteBusy false again and stops onEvent from handling
		// further commands.
		RemoteMessage.remoteStatus = 0;
		remoteControlEndToast();
	}

	final void mustUpdateDialog(String updateInfo) {
		// Single-button dialog that cannot be cancelled: the only way out is OK, which opens the
		// upgrade screen.
		InformationDlg.Builder builder = new InformationDlg.Builder(this);
		builder.setTitle(getResources().getString(R.string.new_version_uplaod));
		builder.setMessage(updateInfo).setTitle(
				getResources().getString(R.string.new_version_uplaod));
		builder.setNegativeButton(R.string.ok,
				new DialogInterface.OnClickListener() {
					public void onClick(DialogInterface dialog, int which) {
						dialog.cancel();
						openUpgradeFromTip();
					}
				});
		InformationDlg dlg = builder.create();
		dlg.setCancelable(false);
		dlg.show();
	}
	/**
	 * Builds, but does not show, the remote-session overlay as a system-level window that takes no
	 * key focus; onStart adds it to the window manager. The close button asks the peer to end the
	 * session instead of ending it locally.
	 */
	private void openRemoteControlDlg() {
		wms = (WindowManager) getApplicationContext().getSystemService(
				Context.WINDOW_SERVICE);
		wmParamss = new WindowManager.LayoutParams();
		wmParamss.type = WindowManager.LayoutParams.TYPE_PHONE;
		wmParamss.format = PixelFormat.RGBA_8888;
		wmParamss.flags = WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE
				| WindowManager.LayoutParams.FLAG_NOT_TOUCH_MODAL
				| WindowManager.LayoutParams.FLAG_ALT_FOCUSABLE_IM;
		wmParamss.x = 0;
		wmParamss.y = 0;
		Display display = getWindowManager().getDefaultDisplay();
		int width = display.getWidth();
		// The controlling side gets a strip of header height so the screen under it stays usable;
		// the requesting side gets the full display height, so the overlay covers the whole
		// screen.
		int height = RemoteMessage.isControl() ? (int) getResources()
				.getDimension(R.dimen.layout_header_height) : display
				.getHeight();
		wmParamss.width = width;
		wmParamss.height = height;
		remoteView = LayoutInflater.from(this).inflate(
				R.layout.remote_control, null);
		LinearLayout titlebar = (LinearLayout) remoteView
				.findViewById(R.id.layout_title_bottom);
		TextView remoteTitle = (TextView) remoteView
				.findViewById(R.id.title_text_control);
		remoteTitle.setText(getResources().getString(
				R.string.str_chat_txt_now_control));
		cancleRemote = (Button) remoteView.findViewById(R.id.titlebar_img_close);
		cancleRemote.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View arg0) {
				// Command 10 carries this activity's class name. In onEvent the requesting side
				// answers with command 28 and finishes only the activity of that name, and on 28
				// this side finishes itself.
				RemoteMessage remoteMessage = new RemoteMessage(10);
				remoteMessage.setArg1(BaseActivity.this.getClass().getName());
				remoteMessage.sendMsg();
			}
		});
		wmParamss.gravity = Gravity.LEFT | Gravity.TOP;
		wmParamss.verticalMargin = 0f;
	}


	/**
	 * 在线诊断返回主页
	 */
	final void popActivityInDiagnosis(){
		// Pops the stack back to whichever of the four menu screens is reached. Entries are
		// Class.toString values ("class " plus the full name), so they must be in that same form
		// for the stack manager to match them.
		ActivityStackManager stackManager = ActivityStackManager.getInstance();
		List<String> arrayList = new ArrayList<String>();
		arrayList.add(ListMenuActivity.class.toString());
		arrayList.add(GridMenuActivity.class.toString());
		arrayList.add(IndexMenuActivity.class.toString());
		arrayList.add(RecentDiaSystemActivity.class.toString());
		stackManager.popUntilListed(arrayList);
	}

	/**
	 * The home and path buttons: under remote control they do nothing, while scanning they only
	 * warn, and while recording or diagnosing they ask first (exitRecordDlg goes to the screen
	 * registered under path). True when the button must not go there itself.
	 */
	final boolean askBeforeLeaving(String path) {
		if (RemoteMessage.isControl()) {
			return true;
		} else if (StoragePaths.isScanning) {
			ToastUtils.showToast(context, R.string.record_stop);
		} else if (StoragePaths.isLoggedIn) {
			// Recording is checked before diagnosis, so a screen that is both recording and
			// diagnosing asks about stopping the recording; exitRecordDlg then clears isLoggedIn
			// and goes to path.
			exitRecordDlg(path, getResources().getString(R.string.stop_record_ds));
		} else if (YxApplication.getDataService().getmInDiagnosis()) {
			exitRecordDlg(path, getResources().getString(R.string.is_exit_diaSys));
		} else {
			return false;
		}
		return true;
	}

	/** During a remote session a title-bar button only says so; true then. */
	final boolean remoteBusy() {
		// Any non-zero status counts as busy; 1 and 2 are the values onEvent treats as an active
		// session.
		if (RemoteMessage.remoteStatus != 0) {
			Toast.makeText(this, getResources().getString(R.string.str_remoteing), Toast.LENGTH_LONG).show();
		}
		return RemoteMessage.remoteStatus != 0;
	}

	/**
	 * Removes this screen from the application's activity manager, undoing the push in onCreate;
	 * onDestroy calls it.
	 */
	private void popStackActivity() {
		((YxApplication) getApplication()).getActivityManager().popActivity(
				this);
	}

	/** Opens the upgrade screen, which downloads the updates at once as a tip's answer. */
	final void openUpgradeFromTip() {
		// The "clickupgrade" extra tells the upgrade screen it was opened from a hint dialog;
		// NEW_TASK lets the start work from any context.
		Intent intent = new Intent();
		intent.putExtra("clickupgrade", "fromHintDialog");
		intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
		YxApplication.getACInstance().startUpgradeVehicleActivity(this, intent);
	}

	final void popUpdateDialog(String updateInfo) {
		// Update now opens the upgrade screen through openUpgradeFromTip; the later button only
		// closes the dialog, and the back key cannot close it.
		QuestionDlg.Builder builder = new QuestionDlg.Builder(this);
		builder.setTitle(getResources().getString(R.string.new_version_uplaod));
		builder.setMessage(updateInfo)
				.setYesButton(
						getResources().getString(R.string.update_now),
						new DialogInterface.OnClickListener() {
							public void onClick(DialogInterface dialog,
												int which) {
								dialog.dismiss();
								openUpgradeFromTip();
							}
						})
				.setNoButton(
						getResources().getString(R.string.update_alters),
						new DialogInterface.OnClickListener() {
							public void onClick(DialogInterface dialog,
												int which) {
								dialog.dismiss();
							}
						}).create();
		QuestionDlg dlg = builder.create();
		dlg.setCancelable(false);
		dlg.show();
	}

	/**
	 * Except for UpdateReceiver and appisDisableTipReceiver, these are created in
	 * registerMyReceiverOnresume and released in unregisterMyReceiverOnpause. UpdateReceiver lives
	 * from onCreate to onDestroy. appisDisableTipReceiver is registered once in onCreate and
	 * unregistered and nulled on pause, so it receives only until the first pause.
	 */
	private MsgCloseReceiver msgCloseReceiver;
	private UsbDisConnectReceiver usbDisConnectReceiver;
	private VdiConnectReceiver vdiConnectReceiver;
	private UpdateReceiver UpdateReceiver;
	private CommServierDlgReceiver servierDlgReceiver;
	private TipReceiver tipReceiver;
	private APPisDisableReceiver appisDisableReceiver;
	private APPisDisableTipReceiver appisDisableTipReceiver;
	private QuickDealQuestionTipReceiver quickDealQuestionTipReceiver;

	/**********
	 * 注册接受自动退出的广播接收器
	 *******************/
	private void registerMyReceiverOnresume() {
		// New instances are created on every resume and each receiver is given this screen, so
		// broadcasts act only on the screen in the foreground.
		msgCloseReceiver = new MsgCloseReceiver(this);
		IntentFilter intentFilter = new IntentFilter();
		intentFilter.addAction("com.yixiong.communication.CLOSER");
		registerReceiver(msgCloseReceiver, intentFilter);
		// 蓝牙掉线接受广播接收器
		mShowConfigReceiver = new ShowConfigReceiver(this);
		IntentFilter showConfigFilter = new IntentFilter();
		showConfigFilter.addAction("android.intent.action.SHOW_CONFIG");
		registerReceiver(mShowConfigReceiver, showConfigFilter);
		// usb掉线接收广播
		usbDisConnectReceiver = new UsbDisConnectReceiver(this);
		IntentFilter usbDisConnFilter = new IntentFilter();
		usbDisConnFilter.addAction("android.intent.action.OTG_DISCONNECT");
		registerReceiver(usbDisConnectReceiver, usbDisConnFilter);
		// VDI升级接收广播
		vdiConnectReceiver = new VdiConnectReceiver(this);
		IntentFilter vdiConn9007Filter = new IntentFilter();
		vdiConn9007Filter.addAction("android.intent.action.VDI_UPDATE");
		registerReceiver(vdiConnectReceiver, vdiConn9007Filter);
		//接收广播对话框
		servierDlgReceiver = new CommServierDlgReceiver(this);
		IntentFilter servierDlgFilter = new IntentFilter();
		servierDlgFilter.addAction("android.intent.action.UPDATE_DIAGNOSIS");
		servierDlgFilter.addAction("android.intent.action.UNZIP_DIAGNOSIS");
		servierDlgFilter.addAction("android.intent.action.MUST_UPDATE_DIAGNOSIS");
		registerReceiver(servierDlgReceiver,servierDlgFilter);
		//接收广播Tip
		tipReceiver = new TipReceiver(this);
		IntentFilter tipFilter = new IntentFilter();
		tipFilter.addAction("android.intent.action.UPDATE_TIP");
		registerReceiver(tipReceiver,tipFilter);
		//接收禁用广播对话框
		appisDisableReceiver = new APPisDisableReceiver(this);
		IntentFilter appisDisableFilter = new IntentFilter();
		appisDisableFilter.addAction("android.intent.action.DISABLE_APP");
		registerReceiver(appisDisableReceiver, appisDisableFilter);
		//接收创建提问弹出框
		quickDealQuestionTipReceiver = new QuickDealQuestionTipReceiver(this);
		IntentFilter quickQuettionFilter = new IntentFilter();
		quickQuettionFilter.addAction("android.intent.action.QUESTION_DEAL_TIP");
		registerReceiver(quickDealQuestionTipReceiver,quickQuettionFilter);
	}

	final void remoteControlEndToast() {
		Toast.makeText(this,
				getResources().getString(R.string.remote_diagnosis_over),
				Toast.LENGTH_SHORT).show();
	}

	/**
	 * Saves a bitmap as a PNG under the feedback log path, named with a timestamp. It returns null
	 * when the directory cannot be created or when writing throws; otherwise it returns a FileBean
	 * with the name and full path.
	 */
	final FileBean savePic(Bitmap b) {
		FileBean fileBean = null;
		String path = null;
		if (FileUtils.createDirectory(StoragePaths.getFeedbackLogPath())) {
			path = StoragePaths.getFeedbackLogPath();
		} else {
			return null;
		}
		File file = null;
		String fileName = "";
		String filePath = "";
		try {
			file = new File(path);
			fileName = FileUtils.getTimestampedName(".png");
			// Joined without a separator, so the feedback log path must end with one for the file
			// to land inside that directory.
			filePath = path + fileName;
			File file2 = new File(filePath);
			if (!file.exists()) {
				file.mkdirs();
			}
			if (!file2.exists()) {
				file2.createNewFile();
			}
			FileOutputStream fos = new FileOutputStream(file2);
			if (fos != null) {
				try {
					// The quality 100 has no effect here, since PNG is lossless.
					b.compress(Bitmap.CompressFormat.PNG, 100, fos);
					fos.flush();
				} finally {
					fos.close();
				}
				// The FileBean is built only after the stream is written and closed, so an
				// exception during the write leaves the result null.
				fileBean = new FileBean();
				fileBean.setFileName(fileName);
				fileBean.setFilePath(filePath);
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
		return fileBean;
	}

	/**************
	 * 弹出选择框
	 *********************/
	private void showConfigDialog() {
		// Only status 0, which updateTitleVdiImage shows as disconnected, raises the prompt.
		// Either answer first pops back to the menu screens; Yes then opens the Bluetooth setup
		// screen.
		if (appContext.getmConnectStatus() == 0) {
			QuestionDlg.Builder builder = new QuestionDlg.Builder(this);
			builder.setTitle(R.string.prompt);
			builder.setMessage(getResources().getString(R.string.no_vdi_tip))
					.setYesButton(
							getResources().getString(R.string.alert_yes),
							new DialogInterface.OnClickListener() {
								public void onClick(DialogInterface dialog,
													int which) {
									dialog.dismiss();
									popActivityInDiagnosis();
									Intent intent = new Intent();
									// 10003 is the same main_type the VDI long-click sends, so
									// both routes open the setup screen in the same mode.
									intent.putExtra("main_type", 10003);
									YxApplication.getACInstance().startMainSetBluetoothActivity(BaseActivity.this, intent);
								}
							})
					.setNoButton(
							getResources().getString(R.string.alert_no),
							new DialogInterface.OnClickListener() {
								public void onClick(DialogInterface dialog,
													int which) {
									dialog.dismiss();
									popActivityInDiagnosis();
								}
							});
			// Kept in the dialog field rather than a local, so the shown dialog stays reachable
			// after this method returns.
			dialog = builder.create();
			dialog.setOwnerActivity(this);
			dialog.setCancelable(false);
			dialog.show();
		}
	}

	void showTipDialog(String tipInfo) {
		// Uses the context field, so it must run after onCreate has assigned it. The dialog is
		// kept in dealQuesTipDialog and closes only through OK.
		InformationDlg.Builder builder = new InformationDlg.Builder(context).setMessage(tipInfo)
				.setTitle(getResources().getString(R.string.str_information));
		builder.setNegativeButton(R.string.ok,
				new DialogInterface.OnClickListener() {
					public void onClick(DialogInterface dialog, int which) {
						dialog.cancel();
					}
				});
		dealQuesTipDialog = builder.create();
		dealQuesTipDialog.setOwnerActivity(this);
		dealQuesTipDialog.setCancelable(false);
		dealQuesTipDialog.show();
	}

	final void startServiceIntent(){
		// A grant is cached only when its result code was RESULT_OK (-1). The field starts at 0,
		// so code 0 means no grant yet and the user is asked; onActivityResult then starts the
		// recording.
		if (mResultIntent != null && mResultCode != 0) {

			video.setImageDrawable(getResources().getDrawable(R.drawable.titlebar_btn_startrecord));
			rl_screenrecoder.setVisibility(View.VISIBLE);
			recordService.recordStart();
			// isUpdating is the recording flag every screen reads to choose the recording icon and
			// indicator.
			StoragePaths.isUpdating  = true;
			ToastUtils.showToast(AppContextHolder.getContext(), R.string.start_screen_recorder);

		} else {
			startActivityForResult(mMpMngr.createScreenCaptureIntent(), REQUEST_MEDIA_PROJECTION);
		}
	}
	static Bitmap takeScreenShot(Activity activity) {

		// Captures the decor view through its drawing cache and crops off the status bar.
		View view = activity.getWindow().getDecorView();

		view.setDrawingCacheEnabled(true);
		view.buildDrawingCache();
		Bitmap bitmap = view.getDrawingCache();

		// 获取状态栏高度
		Rect frame = new Rect();

		activity.getWindow().getDecorView()
				.getWindowVisibleDisplayFrame(frame);
		// The top of the visible display frame is the status bar height. Example: a 1080x1920
		// display with top 72 gives a 1080x1848 bitmap taken from y 72.
		int statusBarHeight = frame.top;

		Logger.info("TAG" ,"" + statusBarHeight);

		Bitmap screenShot = Bitmap.createBitmap(bitmap, 0,
				statusBarHeight, activity.getWindowManager()
						.getDefaultDisplay().getWidth(),
				activity.getWindowManager().getDefaultDisplay()
						.getHeight()
						- statusBarHeight);

		// The cache is destroyed only after the crop is made, because the crop reads from it.
		view.destroyDrawingCache();
		return screenShot;
	}

	/******
	 * 注销界面更新广播接收器
	 ****************/
	private void unregisterMyReceiver() {
		// Only UpdateReceiver is released here; the null check and reset make a second call
		// harmless, since unregistering an unknown receiver throws.
		if (UpdateReceiver != null){
			unregisterReceiver(UpdateReceiver);
			UpdateReceiver = null;
		}
	}

	private void unregisterMyReceiverOnpause() {
		// Each check lets this run even when the matching register did not, such as a receiver
		// that was already released.
		if (mShowConfigReceiver != null) {
			unregisterReceiver(mShowConfigReceiver);
		}
		if (msgCloseReceiver != null) {
			unregisterReceiver(msgCloseReceiver);
		}
		if (usbDisConnectReceiver != null) {
			unregisterReceiver(usbDisConnectReceiver);
			usbDisConnectReceiver = null;
		}
		if (vdiConnectReceiver != null) {
			unregisterReceiver(vdiConnectReceiver);
			vdiConnectReceiver = null;
		}
		if (servierDlgReceiver != null) {
			unregisterReceiver(servierDlgReceiver);
			servierDlgReceiver = null;
		}
		if (tipReceiver != null) {
			unregisterReceiver(tipReceiver);
			tipReceiver = null;
		}
		if (appisDisableReceiver != null) {
			unregisterReceiver(appisDisableReceiver);
			appisDisableReceiver = null;
		}
		if (appisDisableTipReceiver != null) {
			unregisterReceiver(appisDisableTipReceiver);
			appisDisableTipReceiver = null;
		}
		if (quickDealQuestionTipReceiver!= null){
			unregisterReceiver(quickDealQuestionTipReceiver);
			quickDealQuestionTipReceiver = null;
		}
	}
	/**
	 * Shows the full title bar with the feedback button and hides the light button, then sets up
	 * the recording button and info labels the same way as initTitleBarRightButton.
	 * tipScreenRecorder is the variant that hides the other buttons. The layout must contain every
	 * id looked up here.
	 */
	public void NewtipScreenRecorder() {
		((LinearLayout) findViewById(R.id.layout_title)).setVisibility(View.VISIBLE);
		((ImageButton) findViewById(R.id.titlebar_vdi)).setVisibility(View.VISIBLE);
		((ImageView) findViewById(R.id.titlebar_screen)).setVisibility(View.VISIBLE);
		((ImageView) findViewById(R.id.titlebar_camera)).setVisibility(View.VISIBLE);
		((ImageView) findViewById(R.id.titlebar_set_light)).setVisibility(View.GONE);
		((ImageView) findViewById(R.id.titlebar_feedback)).setVisibility(View.VISIBLE);

		video = (ImageView) findViewById(R.id.titlebar_video);
		rl_screenrecoder = (RelativeLayout) findViewById(R.id.rl_screenrecoder);
		rec_point = (ImageView) findViewById(R.id.rec_point);
		// The red-dot animation always runs; whether it is seen depends only on the indicator's
		// visibility below.
		rec_point.setImageResource(R.drawable.anim_rec_point);
		AnimationDrawable draw = (AnimationDrawable) rec_point.getDrawable();
		draw.setOneShot(false);
		draw.start();
		// Icon and indicator follow the shared recording flag, so a recording started on another
		// screen shows here too.
		if(StoragePaths.isUpdating){
			video.setImageDrawable(getResources().getDrawable(R.drawable.titlebar_btn_startrecord));
			rl_screenrecoder.setVisibility(View.VISIBLE);
		}else{

			video.setImageDrawable(getResources().getDrawable(R.drawable.titlebar_btn_video_normal));
			rl_screenrecoder.setVisibility(View.GONE);
		}
		// Starts recording when idle, which may first ask for screen-capture permission; while
		// recording it asks first, and type "2" makes the confirmation stop it.
		video.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View view) {
				if(!StoragePaths.isUpdating){
					startServiceIntent();
				} else {

					exitRecordDlg("2",
							getResources().getString(R.string.exit_screen_recorder_promot));
				}
			}
		});

		dealer_num = (TextView)findViewById(R.id.dealer_num);
		big_version_num = (TextView)findViewById(R.id.big_version_num);
		vin_num = (TextView)findViewById(R.id.vin_num);
		// This variant always uses the default big-version path, whatever the language setting.
		big_version_num.setText(FormatUtils.formatVersion(StoragePaths.getBigVersionPath()));
		// The dealer number is looked up only when a user with an id is set; otherwise the label
		// keeps its layout text.
		if (StoragePaths.currentUser != null && StoragePaths.currentUser.getUSERID() != null) {
			UserInfoImpl userInfo = new UserInfoImpl(this);
			dealer_num.setText(userInfo.getAgentNum(StoragePaths.currentUser.getUSERID()));
		}

		// The label is shown only when a user name is stored.
		String defUserName = UserPrefs.getUserString(this, UserPrefs.KEY_USER_NAME, "");
		Logger.debug("hxwCH", "defUserName +++" + defUserName);
		if (!TextUtils.isEmpty(defUserName)) {
			vin_num.setVisibility(View.VISIBLE);
			vin_num.setText(defUserName);
		}else {
			vin_num.setVisibility(View.GONE);
		}
	}
	/*保存报告*/
	public String SavePath(String initPreFix,String carmodque,String name) {
		// Builds a report name. The path has '>' turned into '_' and / \ * : ? | removed, and name
		// is appended with no separator. Example: ("R", "A>B/C", "x.pdf") gives "R_A_BCx.pdf".
		String path=initPreFix+"_";

		// String.split never returns null, so the series part is always appended.
		if (carmodque.split(">")!=null){
			String seriesName=carmodque.replace(">","_").replace("/", "").replace("\\", "").replace("*", "").replace(":", "").replace("?", "").replace("|", "");
			path=path+seriesName;
		}
		path=path+name;

		return path;
	}
	/**
	 * 生成悬浮框
	 */
	public void addFloatWindow() {
        // Only makes the back button visible again; it does nothing unless onResume has already
        // added the overlay.
        if (wm!=null&&isBackShow)
        backbtn.setVisibility(View.VISIBLE);
    }

	/**
	 * Hook for subclasses to bring up the no-connection prompt.
	 */
	protected void backToActiveAndShowConfig() {
		showConfigDialog();
	}

	protected void dismissProgress() {
		// Exceptions from dismissing are swallowed, for example when the dialog's window has
		// already gone.
		if (progressDialog != null) {
			try {
				progressDialog.dismiss();
			} catch (Exception e) {
			}
		}
	}

	/**
	 * Uses a local adapter, not the field, so the field set through setmBluetoothAdapter stays
	 * unchanged. Returns null after a toast when the device has no Bluetooth.
	 */
	protected BluetoothAdapter getBluetoothAdapter() {
		// 获取蓝牙设备。
		BluetoothAdapter mBluetoothAdapter = BluetoothAdapter.getDefaultAdapter();
		if (null == mBluetoothAdapter) {
			Toast.makeText(this,
					getResources().getString(R.string.no_support_bluetooth), Toast.LENGTH_SHORT).show();
			return null;
		}
		return mBluetoothAdapter;
	}

	public Handler getHandler() {
		return handler;
	}

	public BluetoothAdapter getmBluetoothAdapter() {
		return mBluetoothAdapter;
	}

	/**
	 * 隐藏标题栏控制按钮
	 */
	public void hideTitleBarControl() {
		((LinearLayout) findViewById(R.id.layout_title_bottom))
				.setVisibility(View.GONE);
	}

	/**
	 * 初始化屏幕
	 */
	public void initScreenState() {
		// The four listed searchPath values keep the default orientation. All others depend on
		// isFirstRun: landscape and full screen when it is set, portrait otherwise.
		if("YDS-B80-Android".equals(StoragePaths.searchPath) || "D60-BAIC-Android".equals(StoragePaths.searchPath)||"D60-BAICEN-Android".equals(StoragePaths.searchPath) || "D60-BAIC-WEVAN-Android".equals(StoragePaths.searchPath) ){
			// 这些型号不改变屏幕方向
		}else{
			if(StoragePaths.isFirstRun){
				// 设置横屏
				setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE);
				getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
						WindowManager.LayoutParams.FLAG_FULLSCREEN);
			}else{
				// 设置竖屏
				setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
			}
		}

	}

	/**
	 * content is a breadcrumb path split on '>'. Each segment becomes a title entry. Earlier
	 * segments jump back to the screen registered under their prefix, and the last one registers
	 * this screen under the full path so later screens can jump back to it.
	 */
	protected void initTitle(String content) {

		titleLinearLayout = (LinearLayout) findViewById(R.id.model_title);
		mTitleScrollView = (HorizontalScrollView) findViewById(R.id.hs_lauout);
		img_home_page = (ImageView) findViewById(R.id.img_home_page);
		title_home_page = (Button) findViewById(R.id.title_home_page);
		path_home = (ImageView) findViewById(R.id.path_home);
		// "".split(">") gives one empty element, so an empty title has length 1, not 0, and takes
		// the hidden-bar branch.
		String model[] = content.split(">");
		if (model.length > 0) {
			if ("".equals(model[0])) {
				titleLinearLayout.setVisibility(View.GONE);
				img_home_page.setVisibility(View.GONE);
				title_home_page.setVisibility(View.GONE);
			} else {
				titleLinearLayout.setVisibility(View.VISIBLE);
				img_home_page.setVisibility(View.VISIBLE);
				// For the two listed searchPath values the path_home icon replaces the home
				// button; both get the same click logic below.
				if ("D60-BAIC-Android".equals(StoragePaths.searchPath) || "D60-BAICEN-Android".equals(StoragePaths.searchPath)){
					path_home.setVisibility(View.VISIBLE);
					title_home_page.setVisibility(View.GONE);
				}else{
					path_home.setVisibility(View.GONE);
					title_home_page.setVisibility(View.VISIBLE);
				}

			}
		}
		// Goes to the menu screens directly unless askBeforeLeaving has warned or opened a
		// confirmation, in which case the dialog does the navigation.
		title_home_page.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View arg0) {
				if (!askBeforeLeaving(getResources().getString(R.string.first_page)))
					popActivityInDiagnosis();
			}
		});
		path_home.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				if (!askBeforeLeaving(getResources().getString(R.string.first_page)))
					popActivityInDiagnosis();
			}
		});
		LayoutInflater mInflater = LayoutInflater.from(this);
		for (int i = 0; i < model.length; i++) {
			LinearLayout imageView = (LinearLayout) mInflater.inflate(
					R.layout.model_title_image, titleLinearLayout, false);
			// Asking for child focus scrolls the bar so the newest, deepest segment stays visible.
			titleLinearLayout.addView(imageView);
			mTitleScrollView.requestChildFocus(titleLinearLayout, imageView);
			TextView textView = (TextView) imageView
					.findViewById(R.id.title_content);
			String value = model[i];
			textView.setText(value);
			if("D60-BAIC-Android".equals(StoragePaths.searchPath) || "D60-BAICEN-Android".equals(StoragePaths.searchPath)){
				textView.setTextSize(18f);
			}
			// Only the last segment registers this screen in the activity map; an empty title
			// registers it under the first_page string instead.
			if (i == model.length - 1) {
				ImageView imageStart = (ImageView) imageView.findViewById(R.id.title_image);
				if (model.length == 1 && "".equals(model[0])) {
					imageStart.setVisibility(View.GONE);
					application
							.getActivityManager()
							.getActivityMap()
							.put(getResources().getString(R.string.first_page),
									this);
				} else {
					imageStart.setVisibility(View.VISIBLE);
					application.getActivityManager().getActivityMap()
							.put(content, this);
				}
			} else {
				// Builds the prefix up to segment i. Example: for "A>B>C" and i = 1 the key is
				// "A>B".
				String newContent = "";
				for (int j = 0; j < i; j++) {
					newContent += model[j] + ">";
				}
				newContent += value;
				final String gotoContent = newContent;
				imageView.setOnClickListener(new OnClickListener() {
					@Override
					public void onClick(View arg0) {
						// 返回到该路径对应的界面
						Activity target = application.getActivityManager()
								.getActivityMap().get(gotoContent);
						// The target is looked up before the question. When a dialog is shown,
						// exitRecordDlg uses the same key later; when no screen is registered
						// under it, the click does nothing.
						if (!askBeforeLeaving(gotoContent) && target != null) {
							List<String> arrayList = new ArrayList<String>();
							arrayList.add(target.getClass().toString());
							ActivityStackManager.getInstance().popUntilListed(arrayList);
						}
					}
				}

										);
			}
		}
	}

	public void initTitleBarControl() {
		// Builds the overlay only while a session is active; onCreate calls this before onStart
		// adds the overlay.
		if (RemoteMessage.isRequest() || RemoteMessage.isControl()) {
			openRemoteControlDlg();
		}
	}

	public void initTitleBarLeftButton() {
		// On a grid menu under remote control the back button asks to end the session. With status
		// 2 it sends command 10 and waits; otherwise it acts as the normal back key.
		back = (ImageView) findViewById(R.id.titlebar_back);
		back.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View view) {
				if (BaseActivity.this instanceof GridMenuActivity && RemoteMessage.isControl()) {
					showExitControlDialog();
				} else if (RemoteMessage.remoteStatus == 2) {
					// The wait dialog stays until command 28 or 33 arrives and onEvent dismisses
					// it.
					DlgUtils.showWritDlg(BaseActivity.this);
					RemoteMessage remoteMessage = new RemoteMessage(10);
					remoteMessage.setArg1(BaseActivity.this.getClass().getName());
					remoteMessage.sendMsg();
				} else {
					onBackPressed();
				}
			}
		});
	}

	public void initTitleBarRightButton() {

		// vDimage must be set here before updateTitleVdiImage has any effect, because that method
		// skips its work while vDimage is null.
		vDimage = (ImageButton) findViewById(R.id.titlebar_vdi);
		if (!YxApplication.isBluetoothConn && appContext.isUsbConn()) {
		}
		/**
		 * 连接设备
		 */
		OnClickListener vdiClick = new OnClickListener() {
			@Override
			public void onClick(View view) {
				// Tapping the connection icon only reports the state, except when disconnected,
				// when it tries to connect.
				if (remoteBusy()) {
					return;
				}
				// Status codes as updateTitleVdiImage draws them: 0 disconnected, 1 connecting, 2
				// Bluetooth connected, 3 USB connected.
				int status = appContext.getmConnectStatus();
				Logger.debug(LOG_TAG, "current status:" + status);
				switch (status) {
				case 0:
					// With Bluetooth off it switches it on. With no saved device it tells the user
					// to long-press instead. Otherwise it starts automatic reconnection to the
					// saved device.
					BluetoothAdapter adapter = BluetoothAdapter.getDefaultAdapter();
					if (adapter != null && !adapter.isEnabled()) {
						adapter.enable();
						ToastUtils.makeImgAndTextToast(BaseActivity.this, getResources().getDrawable(R.drawable.bt_ok), getResources().getString(R.string.opening_bt), 100).show();
					} else if (mDataService.getSavedBtDevice() == null) {
						Toast.makeText(BaseActivity.this, getResources().getString(R.string.longclick_link), Toast.LENGTH_SHORT).show();
					} else {
						mDataService.startBlueToothAutoConnect(null);
					}
					break;
				case 1:
					ToastUtils.makeImgAndTextToast(BaseActivity.this, getResources().getDrawable(R.drawable.bt_ok), getResources().getString(R.string.bt_linking), 100).show();
					break;
				case 2:
					ToastUtils.makeImgAndTextToast(BaseActivity.this, getResources().getDrawable(R.drawable.bt_ok), getResources().getString(R.string.bt_linked), 100).show();
					break;
				case 3:
					ToastUtils.makeImgAndTextToast(BaseActivity.this, getResources().getDrawable(R.drawable.usb_ok), getResources().getString(R.string.bt_linked), 100).show();
					break;
				default:
					break;
				}
			}
		};
		vDimage.setOnClickListener(vdiClick);
		// Long-press opens the Bluetooth setup screen unless a remote session is running.
		OnLongClickListener vdiLongClick = new OnLongClickListener() {

			public boolean onLongClick(View v) {
				/**
				 * 断开连接
				 */
				if (!remoteBusy()) {
					Intent intent = new Intent();
					intent.putExtra("main_type", 10003);
					YxApplication.getACInstance().startMainSetBluetoothActivity(BaseActivity.this, intent);
				}
				// The long-press is always consumed, even when refused, so no normal click follows
				// it.
				return true;
			}
		};
		vDimage.setOnLongClickListener(vdiLongClick);

		/**
		 * 设备连接开关
		 */
		barConnecting = (ProgressBar) findViewById(R.id.probar_connecting);
		// The connecting spinner starts hidden; the icon animation in updateTitleVdiImage shows
		// progress instead.
		barConnecting.setVisibility(View.GONE);
		/**
		 * 截屏
		 */
		screen = (ImageView) findViewById(R.id.titlebar_screen);
		screen.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View view) {
				// 把窗口包含的View转换为Bitmap,参数为生成Bitmap宽和高
				Bitmap bitmap = takeScreenShot(BaseActivity.this);
				// savePic returns null on any failure, so both the null result and a missing path
				// count as failure.
				FileBean f = savePic(bitmap);
				if (f != null && f.getFilePath() != null) {
					Toast.makeText(
							BaseActivity.this,
							getResources().getString(
									R.string.alarm_message),
							Toast.LENGTH_SHORT).show();
				} else {
					Toast.makeText(
							BaseActivity.this,
							getResources().getString(
									R.string.Screen_failure),
							Toast.LENGTH_SHORT).show();
				}
			}
		});
		/**
		 * 拍照
		 */
		camera = (ImageView) findViewById(R.id.titlebar_camera);
		camera.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View view) {
				// Photos are refused during a remote session.
				if (remoteBusy()) {
					return;
				}
				try {
					Intent photoIntent = new Intent(
							android.provider.MediaStore.ACTION_IMAGE_CAPTURE);
					// The picture directory is created when missing so the camera app can write
					// the file named here.
					File dir = new File(StoragePaths.getPicturePath());
					if (!dir.exists())
						dir.mkdirs();
					photoIntent.putExtra("orientation", 0);
					photoIntent.putExtra(android.provider.MediaStore.EXTRA_OUTPUT,
							Uri.fromFile(new File(dir, FileUtils.getTimestampedName(".png"))));
					// Request code 1 is matched in onActivityResult, which only shows a toast; the
					// photo itself is at the path given above.
					startActivityForResult(photoIntent, 1);
				} catch (Exception e) {
				}
			}


		});
		/**
		 * 录屏
		 */
		video = (ImageView) findViewById(R.id.titlebar_video);
		// Same recording setup as NewtipScreenRecorder and tipScreenRecorder.
		rl_screenrecoder = (RelativeLayout) findViewById(R.id.rl_screenrecoder);
		rec_point = (ImageView) findViewById(R.id.rec_point);
		rec_point.setImageResource(R.drawable.anim_rec_point);
		AnimationDrawable draw = (AnimationDrawable)rec_point.getDrawable();
		draw.setOneShot(false);
		draw.start();
		if(StoragePaths.isUpdating){
			video.setImageDrawable(getResources().getDrawable(R.drawable.titlebar_btn_startrecord));
			rl_screenrecoder.setVisibility(View.VISIBLE);
		}else{

			video.setImageDrawable(getResources().getDrawable(R.drawable.titlebar_btn_video_normal));
			rl_screenrecoder.setVisibility(View.GONE);
		}
		video.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View view) {
				if(!StoragePaths.isUpdating){
					startServiceIntent();
				} else {

					exitRecordDlg("2",
							getResources().getString(R.string.exit_screen_recorder_promot));
				}
			}
		});
		// 设置舱门灯光
		setLight = (ImageView) findViewById(R.id.titlebar_set_light);
		// Plays sound 1 as feedback before opening the light screen; refused during a remote
		// session.
		setLight.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View arg0) {
				if (remoteBusy()) {
					return;
				}
				// 增加成功提示
				SoundPlayUtils.init(BaseActivity.this);
				SoundPlayUtils.play(1);
				YxApplication.getACInstance().startSetLightActivity(BaseActivity.this, new Intent());
			}
		});
		// 问题反馈
		titlebar_feedback = (ImageView) findViewById(R.id.titlebar_feedback);
		titlebar_feedback.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View arg0) {
				// The fast-click check comes first, so a repeated tap is dropped before any remote
				// toast.
				if (ClickUtils.isFastClick(arg0.getId()) || remoteBusy()) {
					return;
				}
				// In diagnosis, except on the function list, data-stream select and list menu, the
				// question feedback; elsewhere the log upload.
				if (YxApplication.getDataService().getmInDiagnosis() && !(BaseActivity.this instanceof FunctionListActivity)
						&& !(BaseActivity.this instanceof NewDataStreamSelectDlg) && !(BaseActivity.this instanceof ListMenuActivity)) {
					// Feedback is only created with a network; without one a toast is shown
					// instead.
					if (NetworkUtils.isNetworkAvailable(BaseActivity.this))
						new createFeedBackTask(BaseActivity.this).execute();
					else
						ToastUtils.showToast(AppContextHolder.getContext(), R.string.network_no_connected);
				} else {
					// In debug mode, log-handler message 24 is sent before the upload screen
					// opens.
					if (StoragePaths.debugMode && DataService.diagnosisLogHandler != null)
						DataService.diagnosisLogHandler.sendMessage(DiagnosisLogger.getMessage(24, ""));
					YxApplication.getACInstance().startUploadLogActivity(BaseActivity.this, new Intent());
				}
			}
		});

		// 尿素泵主界面图标切换
		urea_vdi_state = (ImageView) findViewById(R.id.urea_vdi_state);
		// The second connection icon shares the same click and long-click behaviour as the main
		// one.
		urea_vdi_state.setOnLongClickListener(vdiLongClick);
		// 尿素泵主界面图标切换
		urea_vdi_state.setOnClickListener(vdiClick);

		// 问题反馈
		urea_titlebar_help = (ImageView) findViewById(R.id.urea_titlebar_help);
		urea_titlebar_help.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View arg0) {
				YxApplication.getACInstance().startHelpActivity(BaseActivity.this, new Intent());
			}
		});

		dealer_num = (TextView)findViewById(R.id.dealer_num);
		big_version_num = (TextView)findViewById(R.id.big_version_num);
		vin_num = (TextView)findViewById(R.id.vin_num);
		// An English language setting picks the English big-version path; anything else uses the
		// default path.
		if ("en".equals(PrefsStore.getString("language", ""))){
			big_version_num.setText(FormatUtils.formatVersion(StoragePaths.getBigVersionEnPath()));
		}else {
			big_version_num.setText(FormatUtils.formatVersion(StoragePaths.getBigVersionPath()));
		}
		Logger.debug("hxwCH","Config.USERINFO +++"+StoragePaths.currentUser);
		// As in the other variants, the dealer number is filled only for a user with an id.
		if (StoragePaths.currentUser != null && StoragePaths.currentUser.getUSERID() != null) {
			UserInfoImpl userInfo = new UserInfoImpl(this);
			dealer_num.setText(userInfo.getAgentNum(StoragePaths.currentUser.getUSERID()));
		}

        String defUserName = UserPrefs.getUserString(this, UserPrefs.KEY_USER_NAME, "");
		Logger.debug("hxwCH", "defUserName +++" + defUserName);
		if (!TextUtils.isEmpty(defUserName)) {
			vin_num.setVisibility(View.VISIBLE);
			vin_num.setText(defUserName);
		}else {
			vin_num.setVisibility(View.GONE);
		}

	}

	protected void initfooter() {

		// Not every layout has these labels, so each is checked for null before it is set.
		TextView tv_version = (TextView) findViewById(R.id.tv_version);
		TextView upgrade_time = (TextView) findViewById(R.id.upgrade_time);
		if (tv_version != null)
			tv_version.setText(getVersionCode());
		if (upgrade_time != null)
			upgrade_time.setText(UserPrefs.readUserString(appContext,
					UserPrefs.KEY_UPDATE_DATE, ""));
	}

	/**
	 * 判断当前Activity是否是ATSMainActivity
	 */
	public boolean isAtsmainActivity(){
		// True when this screen's class name equals, ignoring case, the ATSMainActivity class in
		// the main package that AppContextHolder reports.
		Class<?> clazz = null;
		String mainPkg = AppContextHolder.getPackageName(this);
		try {
			clazz =  Class.forName(mainPkg + "."+ "ATSMainActivity");
		} catch (ClassNotFoundException e) {
			e.printStackTrace();
		}
		return this.getClass().getName().equalsIgnoreCase(clazz.getName());
	}

	protected void notSupportRemoteDiagnostic() {
		Toast.makeText(this,
				getResources().getString(R.string.no_support_remote_diagnosis),
				Toast.LENGTH_SHORT).show();
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// Request code 2 carries a chosen video URI, which is passed as a string to VAsyncTask
		// while a wait dialog shows.
		if (requestCode == 2 && resultCode == RESULT_OK) {
			if (data != null && data.getData() != null) {
				String path = data.getData().toString();
				DlgUtils.showVideoDlg(BaseActivity.this);
				new VAsyncTask(BaseActivity.this).execute(path);
			}
		}
		if (requestCode == 1 && resultCode == RESULT_OK) {
			Toast.makeText(BaseActivity.this,
					getResources().getString(R.string.photo_is_ok), Toast.LENGTH_LONG).show();
		}

		// A granted screen-capture request is stored here and in the application object, so later
		// screens reuse it, and recording starts at once in the same way as startServiceIntent's
		// cached path.
		if (requestCode == REQUEST_MEDIA_PROJECTION && resultCode == RESULT_OK) {
			Logger.error("recordService", "get capture permission success!");
			mResultCode = resultCode;
			mResultIntent = data;
			//把权限数据发送到YxAppcation
			((YxApplication) getApplication()).setResultCode(resultCode);
			((YxApplication) getApplication()).setResultIntent(mResultIntent);
			((YxApplication) getApplication()).setMpmngr(mMpMngr);

			video.setImageDrawable(getResources().getDrawable(R.drawable.titlebar_btn_startrecord));
			rl_screenrecoder.setVisibility(View.VISIBLE);
			recordService.recordStart();
			StoragePaths.isUpdating = true;
			ToastUtils.showToast(AppContextHolder.getContext(), R.string.start_screen_recorder);

		}
	}

	@Override
	public void onBackPressed() {
		super.onBackPressed();
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		// Orientation is set first, then the language, before any layout is inflated, so the
		// inflated views use the chosen locale's resources.
		super.onCreate(savedInstanceState);
		//根据车型判断横竖屏
		initScreenState();
		//禁用滑动
		getSlidingMenu().setSlidingEnabled(false);

		//切换语言
		PrefsStore.init(this);
		// The default is Locale.SIMPLIFIED_CHINESE.getLanguage(), which is "zh". That matches
		// neither "en" nor "zh_TW" in switchLanguage, so it falls into the simplified Chinese
		// branch.
		final String language = PrefsStore.getString("language",
				Locale.SIMPLIFIED_CHINESE.getLanguage());
		switchLanguage(language);
		//设置侧标布局
		if(StoragePaths.isFirstRun){
			setBehindContentView(R.layout.left_menu_land);
		}else{
			setBehindContentView(R.layout.left_menu);
		}

		// The fields below must be set before any title-bar or dialog method runs, since those
		// methods read context, application and appContext.
		context = this;
		application = (YxApplication)getApplication();
		//添加到Activity管理器
		application.getActivityManager().pushActivity(this);
		// Same object as application; kept separately for the connection-status and USB calls.
		appContext = (YxApplication)getApplicationContext();
		mDataService = YxApplication.getDataService();
		getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_HIDDEN);
		// This receiver lives for the whole activity lifetime and is released in onDestroy through
		// unregisterMyReceiver.
		UpdateReceiver = new UpdateReceiver(this);
		IntentFilter UpdateReceiverFilter = new IntentFilter();
		UpdateReceiverFilter.addAction("android.intent.action.UPDATE_UI");
		registerReceiver(UpdateReceiver, UpdateReceiverFilter);

		// Must run in onCreate so the overlay exists before onStart tries to add it.
		initTitleBarControl();

		// 如果空间小于10兆，就给出提示
		try {
			// Below 10 MB of free storage a warning toast is shown; a failing query is only
			// logged.
			long kongjian = FileUtils.getAvailableStorageMb();
			if (kongjian < 10) {
				Toast.makeText(this,
						getResources().getString(R.string.sd_kongjian),
						Toast.LENGTH_SHORT).show();
			}
		} catch (Exception e1) {
			e1.printStackTrace();
		}

		screenshot = new GlobalScreenshot(this);

		//实例化RecordService
		sysVersion = Integer.parseInt((Build.VERSION.RELEASE).split("\\.")[0]);
		// The release string is split on dots. Example: "5.1.1" gives 5, so the service is bound;
		// "4.4.2" gives 4, so recording is not set up.
		if(sysVersion >= 5){
			Intent it = new Intent(this, RecordService.class);
			//绑定ScreenRecordService并启动
			bindService(it, connection, Context.BIND_AUTO_CREATE);
			mMpMngr = (MediaProjectionManager) getApplicationContext().getSystemService(Context.MEDIA_PROJECTION_SERVICE);
			mResultIntent =  ((YxApplication) getApplication()).getResultIntent();
			mResultCode = ((YxApplication) getApplication()).getResultCode();
		}

		// Registered once here, not on resume; unregisterMyReceiverOnpause releases it and nulls
		// it.
		appisDisableTipReceiver = new APPisDisableTipReceiver(this);
		IntentFilter appisDisableTipFilter = new IntentFilter();
		appisDisableTipFilter.addAction("android.intent.action.DISABLE_TIP_APP");
		registerReceiver(appisDisableTipReceiver, appisDisableTipFilter);

	}


	@Override
	protected void onDestroy() {
		// Undoes onCreate: leaves the activity manager, releases UpdateReceiver and unbinds the
		// recording service under the same version test used to bind it.
		Logger.debug(LOG_TAG, "onDestroy");
		super.onDestroy();
		// 清除map
		popStackActivity();
		// 解除广播接收器
		unregisterMyReceiver();
		if (isBackShow==true) {
			isBackShow = false;
		}
		if(sysVersion >=5){
			unbindService(connection);
		}

	}


	@Override
	public void onEvent(EMNotifierEvent event) {
		// Chat-SDK callback, registered in onResume and unregistered in onStop only when isAborted
		// is set. Only new command messages during an active session (status 1 or 2) are handled;
		// view work is posted with runOnUiThread.
		EMLog.d("DemoHXSDKHelper", "收到消息");

		if ( (RemoteMessage.remoteStatus == 2 || RemoteMessage.remoteStatus == 1
		) && (event.getEvent() == EMNotifierEvent.Event.EventNewCMDMessage)) {
			EMMessage message = (EMMessage) event.getData();
			String msg = "";
			try {
				// When the attribute cannot be read, msg stays empty and the parser's result
				// decides; a null result ends the handling.
				msg = message.getStringAttribute("message");
			} catch (EaseMobException e) {
				e.printStackTrace();
			}
			final RemoteBean fromJson = RemoteEngine.parseRemote(msg);
			if (fromJson == null)
				return;
			switch (fromJson.getCommand()) {
			// The requesting side always acknowledges with 28 but finishes only when the named
			// class is this screen, so other screens on the stack stay open.
			case 10:

				if (RemoteMessage.isRequest()) {
					Logger.debug("remote", "收到控制方返回命令，发送确认给控制方！");
					RemoteMessage remoteMessage = new RemoteMessage(28);
					remoteMessage.sendMsg();
					if (fromJson.getArg1().equalsIgnoreCase(BaseActivity.this.getClass().getName())) {
						this.finish();
					}

				}
				break;

			// The peer ended the session: the overlay is removed, the status is reset, and a
			// controlling screen other than the main one asks whether to exit.
			case 19:
				if ((wms != null && remoteView != null)) {
					if(RemoteMessage.isRequest()  || RemoteMessage.isControl()){
						runOnUiThread(new Runnable() {
							@Override
							public void run() {
								wms.removeView(remoteView);
							}
						});
					}
				}
				// Reset before the posted dialog runs, so remoteBusy is already false when that
				// dialog appears.
				RemoteMessage.remoteStatus = 0;
				runOnUiThread(new Runnable() {
					@Override
					public void run() {
						if (RemoteMessage.isControl()
								&& !isAtsmainActivity()) {
							showExitControlDialog();
						}
					}

				});
				break;

			// Shares the teardown in hideRemoteControl; it runs on the UI thread because it
			// removes views.
			case 20:
				runOnUiThread(new Runnable() {
					@Override
					public void run() {
						hideRemoteControl();
					}

				});
				break;
			// Acknowledgement of this side's command 10: the wait dialog closes and the screen
			// finishes.
			case 28:
				Logger.debug("remote", "收到请求方返回的关闭确认！");
				DlgUtils.disMissDlg();
				this.finish();
				break;
			// Ends the session without closing the screen.
			case 31:
				DlgUtils.disMissDlg();
				RemoteMessage.remoteStatus = 0;
				break;
			// Ends the session and closes the screen.
			case 33:
				RemoteMessage.remoteStatus = 0;
				DlgUtils.disMissDlg();
				this.finish();
				break;
			// Forwards remote progress: 71 carries a number in arg0 and 72 a text in arg1, both
			// passed to the data service.
			case 71:
				int vdiDownProgess = fromJson.getArg0();
				YxApplication.getDataService().updateProgressValue(
						vdiDownProgess);
				break;
			case 72:
				String progressDesc = fromJson.getArg1();
				YxApplication.getDataService().updateProgressContent(
						progressDesc);
				break;

			// Every other command goes to onSubEvent on the UI thread.
			default:
				runOnUiThread(new Runnable() {
					@Override
					public void run() {
						onSubEvent(fromJson);
					}
				});
			}
		}
	}

	/**
	 * Empty hook for subclasses; onEvent calls it on the UI thread for any command it does not
	 * handle itself.
	 */
	protected void onSubEvent(RemoteBean fromJson) {
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		// The controlling side sends command 10 and waits for the peer's 28 before finishing. The
		// requesting side swallows back entirely, so only the peer can close its screen.
		if (keyCode == KeyEvent.KEYCODE_BACK
				&& event.getAction() == KeyEvent.ACTION_DOWN) {
			// 控制方先发送命令，不管当前的activity是什么，然后才结束；
			// 被控方收到命令后不管当前什么状态都结束
			if (RemoteMessage.isControl()) {
				DlgUtils.showWritDlg(BaseActivity.this);
				RemoteMessage remoteMsg = new RemoteMessage(10);
				remoteMsg.setArg1(getClass().getName());
				remoteMsg.sendMsg();
				return true;
			} else if (RemoteMessage.isRequest()) {
				return true;
			}
			return super.onKeyDown(keyCode, event);
		}
		return super.onKeyDown(keyCode, event);
	}

	@Override
	protected void onPause() {
		// Releases the lock taken in onResume.
		if (mWakeLock != null) {
			mWakeLock.release();
		}
		Logger.debug(LOG_TAG, "onPause");
		// 注销广播接收器
		unregisterMyReceiverOnpause();
		// A requesting side keeps the floating back button while paused.
		if (isBackShow && !RemoteMessage.isRequest() && backbtn != null) {
			wm.removeView(backbtn);
			isBackShow = false;
		}
		// Analytics pause is paired with the resume call in onResume.
		MobclickAgent.onPause(this);
		super.onPause();
	}

	/**
	 * Set by showProgress; dismissProgress closes whichever dialog was created last.
	 */
	private Dialog progressDialog;


	@Override
	protected void onResume() {
		super.onResume();
		// The wake lock keeps the screen bright while this screen is in front; ON_AFTER_RELEASE
		// keeps it on briefly after the release in onPause.
		pManager = (PowerManager) this.getSystemService(Context.POWER_SERVICE);
		mWakeLock = pManager.newWakeLock(PowerManager.SCREEN_BRIGHT_WAKE_LOCK
				| PowerManager.ON_AFTER_RELEASE, "BaseActivity");
		mWakeLock.acquire();

		// The chat listener is registered only when isAborted is set; onStop unregisters it under
		// the same test.
		if (StoragePaths.isAborted) {
			EMChatManager.getInstance().registerEventListener(this);
			EMChat.getInstance().setAppInited();
		}

		registerMyReceiverOnresume();
		// The isBackShow check stops the same view from being added twice, which the window
		// manager would refuse.
		if (wm!=null&&!RemoteMessage.isRequest() && !isBackShow) {
			wm.addView(backbtn, wmParams);
			isBackShow = true;
		}
		// Refreshes the connection icon and the recording indicator, since both may have changed
		// while another screen was in front.
		updateTitleVdiImage();
		MobclickAgent.onResume(this);
		if (rl_screenrecoder!=null){
			if(StoragePaths.isUpdating){
				rl_screenrecoder.setVisibility(View.VISIBLE);
			}else{

				rl_screenrecoder.setVisibility(View.GONE);
			}

		}

		if(video!=null){
			if(StoragePaths.isUpdating){
				video.setImageDrawable(getResources().getDrawable(R.drawable.titlebar_btn_startrecord));
			}else{

				video.setImageDrawable(getResources().getDrawable(R.drawable.titlebar_btn_video_normal));
			}
		}

	}

	@Override
	protected void onStart() {

		// The overlay is attached on every start and detached on every stop, so it follows the
		// visible screen.
		if ((wms != null && remoteView != null)) {
			if(RemoteMessage.isRequest()  || RemoteMessage.isControl()){
				wms.addView(remoteView, wmParamss);
			}
		}
		// Frees the shared static bitmap when it is still held.
		if (screenbBitmap != null && !screenbBitmap.isRecycled()) {
			screenbBitmap.recycle();
			screenbBitmap = null;
			System.gc();
		}
		super.onStart();
	}

	@Override
	protected void onStop() {

		// Detach failures are ignored because the overlay may already have been removed by command
		// 19 or hideRemoteControl.
		if ((wms != null && remoteView != null)) {
			if(RemoteMessage.isRequest()  || RemoteMessage.isControl()){
				try {
					wms.removeView(remoteView);
				} catch (Exception e) {
				}
				Logger.debug("remote", "onPause");
			}
		}
		// Dismisses the Bluetooth and USB question dialogs when they are set, so they do not stay
		// open over a stopped screen.
		if (questionBluetoothDlg != null) {
			questionBluetoothDlg.dismiss();
		}
		if (questionUsbDlg != null) {
			questionUsbDlg.dismiss();
		}
		if (StoragePaths.isAborted) {
			EMChatManager.getInstance().unregisterEventListener(this);
		}
		super.onStop();
	}

	/**
	 * 移除悬浮框
	 */
	public void removeFloatWindow() {
		// Hides the back button without removing it from the window manager; addFloatWindow shows
		// it again.
		if(isBackShow)
        backbtn.setVisibility(View.INVISIBLE);
	}

	/**
	 * The handler receives message 900 from updateVDIState.
	 */
	public void setHandler(Handler handler) {
		this.handler = handler;
	}

	public void setmBluetoothAdapter(BluetoothAdapter mBluetoothAdapter) {
		this.mBluetoothAdapter = mBluetoothAdapter;
	}
	/**
	 * Holds the last no-connection prompt from showConfigDialog.
	 */
	private Dialog dialog = null;

	/**
	 * Tells the user the app is disabled; OK closes this screen.
	 */
	public void showDiaableDialog(){
		InformationDlg.Builder builder = new InformationDlg.Builder(context).setMessage(getResources()
				.getString(R.string.app_disable_tip))
				.setTitle(
						getResources().getString(R.string.str_information));
		builder.setNegativeButton(R.string.ok,
				new DialogInterface.OnClickListener() {
					public void onClick(DialogInterface dialog, int which) {
						dialog.cancel();
						finish();
					}
				});
		InformationDlg dlg = builder.create();
		dlg.setOwnerActivity(this);
		dlg.setCancelable(false);
		dlg.show();
	}

	/**
	 * 是否弹出退出控制参与端对话框
	 */
	protected void showExitControlDialog() {
		// Ending a session is confirmed first; the wait dialog shown on confirm stays until
		// command 28 or 33 closes it and the screen.
		new AlertDialog.Builder(this)
				.setTitle(R.string.str_information)
				.setMessage(R.string.str_chat_ibtn_desc)
				.setPositiveButton(
						getResources().getString(R.string.sure),
						new DialogInterface.OnClickListener() {
							@Override
							public void onClick(DialogInterface dialog,
												int which) {
								RemoteMessage remoteMessage = new RemoteMessage(10);
								remoteMessage.setArg1(BaseActivity.this.getClass().getName());
								DlgUtils.showWritDlg(BaseActivity.this);
								remoteMessage.sendMsg();
							}
						})
				.setNegativeButton(
						getResources().getString(R.string.cancel),
						new DialogInterface.OnClickListener() {
							@Override
							public void onClick(DialogInterface dialog,
												int which) {
								dialog.dismiss();
							}
						}).setCancelable(false).show();
	}

	/*******
	 * 断开连接提示
	 *
	 *************/
	public void showUsbDisconnectDialog() {
		QuestionDlg.Builder builder = new QuestionDlg.Builder(this);
		builder.setTitle(R.string.str_information);
		builder.setMessage(R.string.usb_disconnect)
				.setYesButton(
						getResources().getString(R.string.sure),
						new DialogInterface.OnClickListener() {
							public void onClick(DialogInterface dialog,
												int which) {
								// Confirming marks the device as disconnected (status 0) and
								// redraws the icon; cancel leaves the status as it was.
								appContext.setmConnectStatus(0);
								updateTitleVdiImage();
								dialog.dismiss();
							}
						})
				.setNoButton(getResources().getString(R.string.cancel),
						new DialogInterface.OnClickListener() {
							public void onClick(DialogInterface dialog,
												int which) {
								dialog.dismiss();
							}
						});
		QuestionDlg dlg = builder.create();
		dlg.setOwnerActivity(this);
		dlg.setCancelable(false);
		dlg.show();
	}

	/** Opens the VDI upgrade screen on the downloaded VDI package. */
	final void openVdiUpgrade(String filePath) {
		// Starts the VDI upgrade through an implicit intent with the default category; the extras
		// flag the VDI update and give the package path.
		Intent intent = new Intent("state_fr_dataservice");
		intent.putExtra("isUpdateVdi", true);
		intent.putExtra("vdiZip", filePath);
		intent.addCategory(Intent.CATEGORY_DEFAULT);
		intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
		startActivity(intent);
	}

	public void showInstallDialog(final String filePath) {
		// The optional VDI upgrade prompt: Yes opens the upgrade and Cancel skips it.
		// showMustInstallDialog is the mandatory form with only OK.
		QuestionDlg.Builder builder = new QuestionDlg.Builder(this);
		builder.setTitle(getResources().getString(R.string.dlg_vdi_update));
		builder.setMessage(getResources().getString(R.string.dlg_vdi_update_content))
				.setYesButton(
						getResources().getString(R.string.sure),
						new DialogInterface.OnClickListener() {
							public void onClick(DialogInterface dialog,
												int which) {
								openVdiUpgrade(filePath);
								dialog.dismiss();
							}
						})

				.setNoButton(getResources().getString(R.string.cancel),
						new DialogInterface.OnClickListener() {
							public void onClick(DialogInterface dialog,
												int which) {
								dialog.dismiss();
							}
						});
		QuestionDlg dlg = builder.create();
		dlg.setOwnerActivity(this);
		dlg.setCancelable(false);
		dlg.show();
	}

	public void showMustInstallDialog(final String filePath) {
		// Mandatory form: the only button opens the upgrade, and the dialog cannot be cancelled.
		InformationDlg.Builder builder = new InformationDlg.Builder(context).setMessage(getResources()
				.getString(R.string.dlg_vdi_mustupdate_content))
				.setTitle(
						getResources().getString(R.string.dlg_vdi_update));
		builder.setNegativeButton(R.string.ok,
				new DialogInterface.OnClickListener() {
					@Override
					public void onClick(DialogInterface dialog, int which) {
						dialog.dismiss();
						openVdiUpgrade(filePath);
					}
				});
		InformationDlg dlg = builder.create();
		dlg.setOwnerActivity(this);
		dlg.setCancelable(false);
		dlg.show();
	}

	/**
	 * Shows the default wait and loading texts.
	 */
	protected void showProgress() {
		showProgress(getResources().getString(R.string.wait),
				getResources().getString(R.string.is_loading));
	}

	protected void showProgress(String title, String message) {
		WaitDlg.Builder builder = new WaitDlg.Builder(this);
		builder.setTitle(title).setMessage(message);
		// A second call replaces the reference, so dismissProgress can close only the newest
		// dialog.
		progressDialog = builder.create();
		progressDialog.setOwnerActivity(this);
		progressDialog.setCancelable(false);
		progressDialog.show();
	}

	protected void startBlueSettingDialog() {
		// Asks before requesting that Bluetooth be enabled; the system request uses
		// REQUEST_ENABLE_BT (0).
		QuestionDlg.Builder builder = new QuestionDlg.Builder(this);
		builder.setTitle(getResources().getString(R.string.str_information));
		builder.setMessage(getResources().getString(R.string.open_bt));
		builder.setYesButton(
				getResources().getString(R.string.alert_dialog_ok),
				new DialogInterface.OnClickListener() {
					public void onClick(DialogInterface dialog, int which) {
						dialog.dismiss();
						Intent enableBtIntent = new Intent(
								BluetoothAdapter.ACTION_REQUEST_ENABLE);
						startActivityForResult(enableBtIntent,
								REQUEST_ENABLE_BT);
					}
				});
		builder.setNoButton(getResources().getString(R.string.cancel),
				new DialogInterface.OnClickListener() {
					public void onClick(DialogInterface dialog, int which) {
						dialog.dismiss();
					}
				});
		QuestionDlg dlg = builder.create();
		dlg.setOwnerActivity(this);
		dlg.setCancelable(false);
		dlg.show();
	}
	public void stopServiceIntent(){
		// The views are checked because a screen may not have set up the title bar; the flag and
		// the service stop apply either way.
		if (video!=null&&rl_screenrecoder !=null){
			video.setImageDrawable(getResources().getDrawable(R.drawable.titlebar_btn_video_normal));
			rl_screenrecoder.setVisibility(View.GONE);
		}
		StoragePaths.isUpdating = false;
		recordService.recordStop();
		ToastUtils.showToast(AppContextHolder.getContext(),R.string.reored_is_ok);
		}
	/**
	 * "en" picks English and "zh_TW" picks traditional Chinese; any other value, including "zh",
	 * falls back to simplified Chinese. StringTableLoader gets the same locale string as the
	 * resources.
	 */
	protected void switchLanguage(String language) {
		// 設定切換語系
		Resources resources = getResources();
		Configuration config = resources.getConfiguration();
		DisplayMetrics dm = resources.getDisplayMetrics();

		if (language.equals(Locale.ENGLISH.toString())) {
			config.locale = Locale.ENGLISH;
			StringTableLoader.setLocale(Locale.ENGLISH.toString());
		} else if (language.equals(Locale.TRADITIONAL_CHINESE.toString())) {
			config.locale = Locale.TRADITIONAL_CHINESE;
			StringTableLoader.setLocale(Locale.TRADITIONAL_CHINESE.toString());
		} else {
			config.locale = Locale.SIMPLIFIED_CHINESE;
			StringTableLoader.setLocale(Locale.SIMPLIFIED_CHINESE.toString());
		}

		// 更新語系
		resources.updateConfiguration(config, dm);
	}
	/**
	 * Plays sound 1 through the application context, so it works whichever screen is in front.
	 */
	final void TipVDIWindow() {

		SoundPlayUtils.init(AppContextHolder.getContext());
		SoundPlayUtils.play(1);
	}
	/**
	 * Recording-only title bar: the connection, screenshot, camera and light buttons are made
	 * invisible but keep their space, and the feedback button is removed from the layout.
	 */
	public void tipScreenRecorder() {
		((LinearLayout) findViewById(R.id.layout_title)).setVisibility(View.VISIBLE);
		((ImageButton) findViewById(R.id.titlebar_vdi)).setVisibility(View.INVISIBLE);
		((ImageView) findViewById(R.id.titlebar_screen)).setVisibility(View.INVISIBLE);
		((ImageView) findViewById(R.id.titlebar_camera)).setVisibility(View.INVISIBLE);
		((ImageView) findViewById(R.id.titlebar_set_light)).setVisibility(View.INVISIBLE);
		((ImageView) findViewById(R.id.titlebar_feedback)).setVisibility(View.GONE);

		video = (ImageView) findViewById(R.id.titlebar_video);
		rl_screenrecoder = (RelativeLayout) findViewById(R.id.rl_screenrecoder);
		rec_point = (ImageView) findViewById(R.id.rec_point);
		rec_point.setImageResource(R.drawable.anim_rec_point);
		AnimationDrawable draw = (AnimationDrawable)rec_point.getDrawable();
		draw.setOneShot(false);
		draw.start();
		if(StoragePaths.isUpdating){
			video.setImageDrawable(getResources().getDrawable(R.drawable.titlebar_btn_startrecord));
			rl_screenrecoder.setVisibility(View.VISIBLE);
		}else{

			video.setImageDrawable(getResources().getDrawable(R.drawable.titlebar_btn_video_normal));
			rl_screenrecoder.setVisibility(View.GONE);
		}
		video.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View view) {
				if(!StoragePaths.isUpdating){
					startServiceIntent();
				} else {

					exitRecordDlg("2",
							getResources().getString(R.string.exit_screen_recorder_promot));
				}
			}
		});

		dealer_num = (TextView)findViewById(R.id.dealer_num);
		big_version_num = (TextView)findViewById(R.id.big_version_num);
		vin_num = (TextView)findViewById(R.id.vin_num);
		big_version_num.setText(FormatUtils.formatVersion(StoragePaths.getBigVersionPath()));
		if (StoragePaths.currentUser != null && StoragePaths.currentUser.getUSERID() != null) {
			UserInfoImpl userInfo = new UserInfoImpl(this);
			dealer_num.setText(userInfo.getAgentNum(StoragePaths.currentUser.getUSERID()));
		}

		String defUserName = UserPrefs.getUserString(this, UserPrefs.KEY_USER_NAME, "");
		Logger.debug("hxwCH", "defUserName +++" + defUserName);
		if (!TextUtils.isEmpty(defUserName)) {
			vin_num.setVisibility(View.VISIBLE);
			vin_num.setText(defUserName);
		}else {
			vin_num.setVisibility(View.GONE);
		}
	}

	/**
	 * 更新VDI连接状态图标
	 */
	protected void updateTitleVdiImage() {
		/**
		 * 更新VDI图片
		 */
		if (vDimage != null) {
			// The urea icon is updated together with vDimage, so it must have been set as well;
			// initTitleBarRightButton sets both.
			int connectStatus = appContext.getmConnectStatus();
			Logger.debug(LOG_TAG, "base activity connect status:"
					+ connectStatus);
			// 如果正在连接，则需要停止动画
			Drawable curDrawable = vDimage.getDrawable();
			// A running connecting animation is stopped before the image is replaced, so it does
			// not keep running.
			if (curDrawable instanceof AnimationDrawable) {
				((AnimationDrawable) curDrawable).stop();
			}
			switch (connectStatus) {
			// 初始状态
			case 0: {
				vDimage.setImageResource(R.drawable.stat_discon);
				// 尿素泵主界面图标切换
				urea_vdi_state.setImageResource(R.drawable.ureapump_discon);
				break;
			}

			// 正在连接
			case 1: {
				// Both connecting animations are started; mAnimationDrawable ends up holding the
				// urea one.
				vDimage.setImageResource(R.drawable.animation_connecting);
				mAnimationDrawable = ((AnimationDrawable) vDimage
						.getDrawable());
				mAnimationDrawable.start();
				// 尿素泵主界面图标切换
				urea_vdi_state.setImageResource(R.drawable.urea_animation_connecting);
				mAnimationDrawable = ((AnimationDrawable) urea_vdi_state.getDrawable());
				mAnimationDrawable.start();
				break;
			}

			// 蓝牙连接
			case 2: {
				// In the Bluetooth-connected state the urea icon uses the same image as the USB
				// state.
				vDimage.setImageResource(R.drawable.stat_bt_connected);
				// 尿素泵主界面蓝牙连接图标
				urea_vdi_state.setImageResource(R.drawable.ureapump_usb_connected);
				break;
			}

			// USB连接
			case 3: {
				vDimage.setImageResource(R.drawable.stat_usb_connected);
				// 尿素泵主界面USB连接图标
				urea_vdi_state.setImageResource(R.drawable.ureapump_usb_connected);
				break;
			}
			default:
				break;
			}
		}

	}

	/**
	 * 通知handler当前VDI是否已连接
	 */
	public void updateVDIState(){
		// Without a handler nothing is sent. The message has what 900 and obj 0 when neither
		// Bluetooth nor USB is connected, and obj 1 otherwise.
		if (handler!=null) {
			Message msg = Message.obtain();
			msg.what = 900;
			if (!YxApplication.isBluetoothConn && !appContext.isUsbConn()) {
				msg.obj =  0;
			} else {
				msg.obj =  1;
			}
			handler.sendMessage(msg);
		}
	}

	/**
	 * Holds the last connecting animation started by updateTitleVdiImage.
	 */
	private AnimationDrawable mAnimationDrawable;
	/**
	 * Set through setHandler and read by getHandler and updateVDIState.
	 */
	private Handler handler;

}
