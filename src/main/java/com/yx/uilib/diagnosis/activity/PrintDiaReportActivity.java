/*
 * Displays a diagnosis report HTML file in a WebView and lets the user print it, share it, or
 * rename or discard it on leaving. The page file path and report data come from the launching
 * intent. Tapping print or share records the choice and runs page script. getResult, exposed to
 * that script as AndroidFunction, validates the VIN, copies the page's edits into diaReportMessage
 * and checkinfo, stores the tester, then calls preparePrintDiaReport. Printing hands the generated
 * file to an external print app and offers to install it from assets when it is absent, while
 * sharing posts the report content to a server, forwards the returned report ID and link to
 * reportNoticeUrl, and opens the share sheet only when that second call reports success.
 */
package com.yx.uilib.diagnosis.activity;

import android.app.Dialog;
import android.content.ComponentName;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.webkit.JavascriptInterface;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import cn.sharesdk.framework.ShareSDK;
import cn.sharesdk.onekeyshare.OnekeyShare;

import com.loopj.android.http.AsyncHttpClient;
import com.loopj.android.http.JsonHttpResponseHandler;
import com.yx.corelib.util.AppContextHolder;
import com.yx.corelib.util.FileUtils;
import com.yx.corelib.util.FormatUtils;
import com.yx.corelib.util.JsonUtils;
import com.yx.corelib.util.Logger;
import com.yx.corelib.util.StoragePaths;
import com.yx.corelib.db.UserInfoImpl;
import com.yx.corelib.jsonbean.diagnosisreport.BaicResultBean;
import com.yx.corelib.jsonbean.diagnosisreport.CheckInfo;
import com.yx.corelib.jsonbean.diagnosisreport.DiaReportBaic;
import com.yx.corelib.jsonbean.diagnosisreport.DiaReportResultBean;
import com.yx.corelib.log.DiagnosisLogger;
import com.yx.corelib.xml.model.DiaReportMessage;
import com.yx.uilib.R;
import com.yx.uilib.app.BaseActivity;
import com.yx.uilib.customview.EditTextDialog;
import com.yx.uilib.customview.InformationDlg;
import com.yx.uilib.customview.QuestionDlg;
import com.yx.uilib.customview.WaitDlg;
import com.yx.uilib.db.bean.TestTechnicianBean;
import com.yx.uilib.db.dao.TestTechnicianDao;
import com.yx.uilib.diagnosis.engine.NewPrintReportEngine;
import com.yx.uilib.utils.ApkInstallHelper;
import com.yx.uilib.utils.CreateActLogUtils;
import com.yx.uilib.utils.DlgUtils;

import java.io.File;
import java.io.IOException;
import java.io.UnsupportedEncodingException;
import java.util.List;

import org.apache.http.Header;
import org.apache.http.entity.StringEntity;
import org.json.JSONObject;

/**
 * 打印诊断报告
 * 
 */
public class PrintDiaReportActivity extends BaseActivity implements
		View.OnClickListener {
	/**
	 * Created in printDiaReport and read later by ParseMenuTask to copy the installer, so the
	 * install path only works after a print attempt has set it.
	 */
	ApkInstallHelper printHelper;
	/** Where the report's link is announced to the partner (a setting, so a test can point it at this machine). */
	public static String reportNoticeUrl = "http://reports.example/xs-wechat-web/report/testing";
	private LinearLayout ll_header_print;
	private LinearLayout ll_header_share;
	/**
	 * Absolute path of the report page loaded into the WebView; the back key offers to rename this
	 * file, and cancelling that dialog deletes it.
	 */
	String url;
	/**
	 * Path of the file produced by NewPrintReportEngine; it is passed into the engine, replaced by
	 * the engine's second result, and deleted in onDestroy.
	 */
	private String printURL;
	/**
	 * Either "print" or "share", set by onClick before page script runs and read in getResult to
	 * choose the branch.
	 */
	String buttonName;
	private String parseJson;
	/**
	 * Check time from the intent extra "time", copied into checkinfo each time getResult accepts
	 * the page data.
	 */
	String checkTime;
	/**
	 * Created lazily in getResult on the first valid submission and reused after that.
	 */
	CheckInfo checkinfo;
	/**
	 * Report data from the intent, updated in place by getResult before the report file is
	 * generated.
	 */
	DiaReportMessage diaReportMessage;
	private WebView dia_report_webview;
	/**
	 * Holds the latest upload-failure dialog; showNetDialog replaces it and CloseNetDialogListener
	 * dismisses and clears it.
	 */
	Dialog netDialog;

	/**
	 * Continues the share chain after the first upload: only a non-null bean whose RESULT is
	 * exactly "YX_RP_OK" triggers sendMsgToBaic with the returned report ID and link, and any
	 * other result ends the chain without a message.
	 */
	final void handlerDTCResut(DiaReportResultBean diaReportResultBean) {
		if (diaReportResultBean != null) {
			if (diaReportResultBean.getRESULT() != null) {
				if (diaReportResultBean.getRESULT().equals("YX_RP_OK")) {
					// 上传报告编号和报告链接
					sendMsgToBaic(diaReportResultBean.getReportID(),
							diaReportResultBean.getURL());

				}
			}

		}

	}

	private void initTitleView() {
		initTitleBarLeftButton();
		// The shared title layout is hidden and the print/share header is shown instead, so the
		// two header buttons are this screen's actions.
		LinearLayout main_title = (LinearLayout) findViewById(R.id.layout_title);
		main_title.setVisibility(View.GONE);
		LinearLayout main_share = (LinearLayout) findViewById(R.id.print_shared);
		main_share.setVisibility(View.VISIBLE);
		TextView title_text = (TextView) findViewById(R.id.title_text);
		title_text.setText(getResources().getString(R.string.diagnosis_report));
		ll_header_print = (LinearLayout) findViewById(R.id.ll_header_print);
		ll_header_share = (LinearLayout) findViewById(R.id.ll_header_share);
		ll_header_print.setOnClickListener(this);
		ll_header_share.setOnClickListener(this);
		// The dealer, version and VIN views are bound only for these two search paths; otherwise
		// those fields stay null and are not touched.
		if ("D60-BAIC-Android".equals(StoragePaths.searchPath)
				|| "D60-BAICEN-Android".equals(StoragePaths.searchPath)) {
			dealer_num = (TextView) findViewById(R.id.dealer_num);
			big_version_num = (TextView) findViewById(R.id.big_version_num);
			vin_num = (TextView) findViewById(R.id.vin_num);
			big_version_num.setText(FormatUtils.formatVersion(StoragePaths
					.getBigVersionPath()));
			// 设置车型名和经销商代码
			if (StoragePaths.currentUser != null) {
				if (StoragePaths.currentUser.getUSERID() != null) {
					// The dealer number is looked up by the logged-in user's ID and left unset
					// when there is no user or no ID.
					UserInfoImpl impl = new UserInfoImpl(this);
					dealer_num.setText(impl.getAgentNum(StoragePaths.currentUser
							.getUSERID()));

				}

			}
			// The VIN row is hidden when no VIN was recorded; an empty lastVin gives GONE.
			if (!"".equals(StoragePaths.lastVin)) {
				vin_num.setVisibility(View.VISIBLE);
				vin_num.setText(StoragePaths.lastVin);
			} else {
				vin_num.setVisibility(View.GONE);
			}
		}

	}

	/**
	 * 准备打印或分享
	 * @param action
	 */
	final void preparePrintDiaReport(String action) {
		NewPrintReportEngine newPrintReportEngine = new NewPrintReportEngine();
		String lastContent = "";
		try {
			// The engine writes the report and returns two strings: index 0 is the content later
			// uploaded for sharing, and index 1 is the file path used for printing, which also
			// becomes the path deleted in onDestroy.
			List<String> lastFileName = newPrintReportEngine.createPrintDisReport(this,checkinfo,diaReportMessage, printURL);
			lastContent=lastFileName.get(0);
			printURL= lastFileName.get(1);
		} catch (IOException e) {
			// An IOException shows a toast and skips the print or share branch below.
			Toast.makeText(PrintDiaReportActivity.this, getResources().getString(R.string.create_diagnosis_report_field), Toast.LENGTH_LONG).show();
			e.printStackTrace();
			return;
		}
		// 根据保存的按钮类别，执行不同的动作
		if ("print".equals(action)) {
			printDiaReport(printURL);
		} else if ("share".equals(action)) {
			//上传服务器
			getSharedUrl(lastContent);
		}
	
	}

	/**
	 * 调用打印分享应用打印已保存的页面
	 */
	private void printDiaReport(String printURL) {
		// The helper checks for the print app's package and, on the install path, supplies the
		// bundled installer file name.
		printHelper = new ApkInstallHelper(this, "com.torrofen.printershare",
				"PrinterShare_XP85.apk", R.string.sure_printshare);
		// 检查打印分享程序是否安装
		if (printHelper.isPkgInstalled()) {
			// The generated file is opened as a file Uri with type "application/web" in a fixed
			// activity of the print app, so a different print app would need a different
			// ComponentName.
			File file = new File(printURL);
			Intent sendIntent = new Intent();
			ComponentName cm = new ComponentName("com.torrofen.printershare",
			"com.torrofen.printershare.ActivityWeb");
			sendIntent.setComponent(cm);
			sendIntent.setAction(Intent.ACTION_VIEW);
			Uri uri = Uri.fromFile(file);
			sendIntent.setDataAndType(uri, "application/web");
			startActivity(sendIntent);
		} else {
			// Without the print app, a non-cancelable question dialog offers installation; yes
			// runs ParseMenuTask, and no only closes the dialog.
			QuestionDlg.Builder builder = new QuestionDlg.Builder(
					PrintDiaReportActivity.this);
			builder.setTitle(getResources().getString(R.string.str_information));
			builder.setMessage(
					getResources().getString(R.string.sure_printshare))
					.setYesButton(getResources().getString(R.string.str_information_ok), new InstallPrintAppListener())
					.setNoButton(getResources().getString(R.string.cancel), new CancelInstallListener());
			QuestionDlg dlg = builder.create();
			dlg.setOwnerActivity(this);
			dlg.setCancelable(false);
			dlg.show();
		}
	}

	/**
	 * Records the technician: null or empty names are skipped, an existing entry found by name is
	 * updated, and otherwise a new one is inserted with the name and check time.
	 */
	final void saveTestMsgToDB(CheckInfo checkinfo) {
		if (checkinfo.getCHECKUSERNAME() != null) {
			if (!"".equals(checkinfo.getCHECKUSERNAME())) {
				TestTechnicianDao dao = new TestTechnicianDao(context);
				TestTechnicianBean bean = dao.searchTesterisExits(checkinfo
						.getCHECKUSERNAME());
				if (bean != null) {
					dao.updateTestMsg(bean);
				} else {
					dao.insertTestMsg(new TestTechnicianBean(checkinfo
							.getCHECKUSERNAME(), checkinfo.getCHECKTIME()));
				}
			}
		}

	}

	/**
	 * 获取分享路径
	 */
	private void getSharedUrl(String lastFileName) {
		AsyncHttpClient asyncHttpClient = new AsyncHttpClient();
		asyncHttpClient.setTimeout(30 * 1000);
		StringEntity entity = null;
		try {
			entity = new StringEntity(lastFileName,"UTF-8");
		} catch (UnsupportedEncodingException e) {
			e.printStackTrace();
		}
		// A wait dialog is shown before posting; cancelling it cancels this client's requests for
		// this activity, and ReportUploadHandler closes the dialog on cancel, failure or success.
		DlgUtils.showWritDlg(this, new CancelUploadListener(asyncHttpClient));
		// Posts the report content as "text/json" to the address held in
		// StoragePaths.softwareVersion with a 30-second timeout; ReportUploadHandler handles the
		// reply.
		asyncHttpClient.post(PrintDiaReportActivity.this,
				StoragePaths.softwareVersion, entity, "text/json",
				new ReportUploadHandler());

	}

	/**
	 * 上传报告编号和报告链接
	 */
	private void sendMsgToBaic(String reportID, String url) {
		// Second step of sharing: the report ID and link are sent as JSON together with the VIN,
		// ECU serial and check time, and ReportNoticeHandler opens the share sheet only if this
		// call succeeds.
		String sendReportJson = parseReportJson(reportID, url);
		Logger.debug("ReportPrint", "sendReportJson"+" +++ " + sendReportJson);
		// Read at call time, so a change to the static reportNoticeUrl applies to the next send.
		final String urlString=reportNoticeUrl;
		AsyncHttpClient asyncHttpClient = new AsyncHttpClient();
		asyncHttpClient.setTimeout(30 * 1000);
		StringEntity entity = null;
		try {
			entity = new StringEntity(sendReportJson, "UTF-8");
		} catch (UnsupportedEncodingException e) {
			e.printStackTrace();
		}
		asyncHttpClient.post(PrintDiaReportActivity.this,
				urlString, entity, "application/json",
				new ReportNoticeHandler(url));


	}

	/**
	 * parseReportJson:(生成上传报告所需的json格式). <br/>
	 */
	private String parseReportJson(String reportID, String url) {
		// Needs diaReportMessage and checkinfo to be set, which getResult does before any upload
		// starts.
		DiaReportBaic reportJson = new DiaReportBaic(reportID,
				diaReportMessage.getVIN(), StoragePaths.lastEcuSerial, url,
				checkinfo.getCHECKTIME());
		return JsonUtils.toJson(reportJson);

	}

	/**
	 * Shows a non-cancelable information dialog with the given message, closed only by its OK
	 * button.
	 */
	final void showNetDialog(int messageId) {
		InformationDlg.Builder builder = new InformationDlg.Builder(
				PrintDiaReportActivity.this).setMessage(messageId)
				.setTitle(R.string.str_information);
		builder.setNegativeButton(R.string.ok,
				new CloseNetDialogListener());
		netDialog = builder.create();
		netDialog.setOwnerActivity(this);
		netDialog.setCancelable(false);
		netDialog.show();
	}

	/**
	 * Offers to rename the report file before leaving; the dialog starts with the name up to its
	 * first dot, so "report.html" gives "report" and "a.b.html" gives "a".
	 */
	private void showSaveDlg(String endFileName) {
		EditTextDialog.Builder builder = new EditTextDialog.Builder(
				context);
		builder.setTitle(context.getResources().getString(
				R.string.save_htmlfile));
		String finalFileName = endFileName;
		try {
			// A name with no dot makes indexOf return -1 and substring throw; the catch then keeps
			// the full name.
			finalFileName = endFileName.substring(0, endFileName.indexOf("."));
		} catch (Exception e) {
			e.printStackTrace();
		}
		builder.setSpecialString("/\\:*?<>|\"\n\t~!@#$%^&*=+,.;");
		builder.setMessage(finalFileName)
				.setYesButton(
						context.getResources().getString(R.string.sure),
						new ConfirmSaveListener(builder, finalFileName))
				.setNoButton(context.getResources().getString(R.string.cancel),
						new CancelSaveListener(builder));
		EditTextDialog dialog = builder.create();
		dialog.setCancelable(false);
		dialog.show();
	}

	/**
	 * Opens the share sheet for the link returned by the first upload; the title, text and comment
	 * all use the ECU serial and the VIN's last six characters.
	 */
	final void showShare(String url) {
		ShareSDK.initSDK(this);
		OnekeyShare oks = new OnekeyShare();
		//关闭sso授权
		oks.disableSSOWhenAuthorize();

		String vin=diaReportMessage.getVIN();
		// VINs of six characters or fewer show the literal text "null"; a 17-character VIN ending
		// in 123456 gives a title ending "-VIN(123456)".
		String last_six_vin="null";
		if(vin.length()>6){
			last_six_vin = vin.substring(vin.length()-6,vin.length());
		}		
		oks.setTitle(StoragePaths.lastEcuSerial+"-VIN("+last_six_vin+")");
		oks.setTitleUrl(url);
		oks.setText(getResources().getString(R.string.app_name)
				+ StoragePaths.lastEcuSerial + "-VIN(" + last_six_vin
				+ ")");
		// imagePath是图片的本地路径
		oks.setImagePath(StoragePaths.getReportTemplatePath()
				+ "PrintReport/title.png");
		oks.setUrl(url);
		oks.setComment(StoragePaths.lastEcuSerial + "-VIN(" + last_six_vin+ ")");
		oks.setSite(getResources().getString(R.string.app_name));
		oks.setSiteUrl(url);

		// 启动分享GUI
		oks.show(this);
	}

	/**
	 * 删除已创建的诊断报告
	 */
	public void deleteReport() {
		// If printURL is still null because nothing was generated, the File constructor throws and
		// the catch swallows it, so onDestroy does not fail here.
		try {
			File file = new File(printURL);
			if (file.exists()) {
				FileUtils.deleteFile(printURL);
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	@Override
	public void onClick(View v) {
		// Both buttons only record the action and run the page's returnDataToJava script; the
		// report is built later in getResult, so buttonName must be set first.
		int id = v.getId();
		if (id == R.id.ll_header_share) {
			buttonName = "share";
			// 调用带弹出窗口的方法
			dia_report_webview.loadUrl("javascript:returnDataToJava()");
		} else if (id == R.id.ll_header_print) {
			buttonName = "print";
			// 调用带弹出窗口的方法
			dia_report_webview.loadUrl("javascript:returnDataToJava()");
		}

	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.diagnosis_report_layout);
		this.url = getIntent().getExtras().getString("url");
		this.parseJson = getIntent().getExtras().getString("parseJson");
		this.checkTime = getIntent().getExtras().getString("time");
		this.diaReportMessage = (DiaReportMessage) getIntent().getSerializableExtra("diaReportMessage");
		initTitleView();
		dia_report_webview = (WebView) findViewById(R.id.dia_report_webview);
		dia_report_webview.loadUrl("file://" + url);
		// Registered as AndroidFunction so that page script can call getResult; JavaScript is
		// enabled a few settings below.
		Object object=new JavaScriptInterface(this);
		WebSettings setting = dia_report_webview.getSettings();
		dia_report_webview.addJavascriptInterface(object, "AndroidFunction");
		setting.setPluginState(WebSettings.PluginState.ON);
		// GB2312 is used as the default text encoding for pages that do not declare one.
		setting.setDefaultTextEncodingName("GB2312");
		setting.setLightTouchEnabled(true);
		setting.setJavaScriptEnabled(true);
		setting.setSupportZoom(true);
		setting.setBuiltInZoomControls(true);
		setting.setUseWideViewPort(true);
		setting.setLoadWithOverviewMode(true);

		// 诊断日志记录进入诊断报告界面
		if (appContext.getDataService().diagnosisLogHandler != null) {
			appContext.getDataService().diagnosisLogHandler.sendMessage(DiagnosisLogger
					.getMessage(
							50,
							CreateActLogUtils.createActLog(
									"1028",
									getResources().getString(R.string.diagnosis_report))));
		}
	}

	@Override
	protected void onDestroy() {
		// The generated print file is removed when the screen closes; the shown page file at url
		// is kept unless the save dialog's cancel deleted it.
		super.onDestroy();
		this.deleteReport();
		Logger.error("ReportPrint", "printURL:"+printURL);
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		// On back press, a save dialog is shown for the last path segment of url, so
		// "/sd/r/report.html" gives "report.html"; a null or empty url skips the dialog.
		if (keyCode == KeyEvent.KEYCODE_BACK
				&& event.getAction() == KeyEvent.ACTION_DOWN) {
			if (url != null&&!"".equals(url)) {
				String[] endFileNames = url.split("/");
				String endFileName = endFileNames[endFileNames.length - 1];
				this.showSaveDlg(endFileName);
			}
		}
		return super.onKeyDown(keyCode, event);
	}

	/**
	 * Cancel in the save dialog deletes the page file, hides the keyboard for the name field and
	 * closes the screen.
	 */
	private class CancelSaveListener implements DialogInterface.OnClickListener {
		final EditTextDialog.Builder builder;

		CancelSaveListener(EditTextDialog.Builder builder) {
			this.builder = builder;
		}

		@Override
		public void onClick(DialogInterface dialog, int which) {
			dialog.dismiss();
			try {
				if (new File(url).exists()) {
					FileUtils.deleteFile(url);
				}
			} catch (Exception e) {
				e.printStackTrace();
			}
			AppContextHolder.hideSoftInput(this.builder.getMsgView());
			finish();
		}
	}

	private class ConfirmSaveListener implements DialogInterface.OnClickListener {
		final EditTextDialog.Builder builder;
		final String finalFileName;

		ConfirmSaveListener(EditTextDialog.Builder builder, String finalFileName) {
			this.builder = builder;
			this.finalFileName = finalFileName;
		}

		@Override
		public void onClick(DialogInterface dialog, int which) {
			String reportName = this.builder.getContent();
			// An empty name keeps the dialog open and shows a hint.
			if ("".equals(reportName)) {
				Toast.makeText(context, context.getResources().getString(R.string.save_filename), Toast.LENGTH_SHORT).show();
				return;
			}
			// An unchanged name closes the screen without renaming.
			if (reportName.equals(this.finalFileName)) {
				dialog.dismiss();
				finish();
				return;
			}
			String oldPath = url;
			File oldFile = new File(oldPath);
			// The new name keeps the old extension including its dot, so "/sd/r/report.html"
			// renamed to "engine" becomes "/sd/r/engine.html"; a path with no dot gets "html"
			// appended directly.
			String suffix = "html";
			if (oldPath.lastIndexOf(".") != -1)
				suffix = oldPath.substring(oldPath.lastIndexOf("."), oldPath.length());
			String dirPath = oldPath.substring(0, 1 + oldPath.lastIndexOf("/"));
			String newPath = dirPath + reportName + suffix;
			File newFile = new File(newPath);
			// An existing target keeps the dialog open, so no file is overwritten.
			if (newFile.exists()) {
				Toast.makeText(context, context.getResources().getString(R.string.name_exit), Toast.LENGTH_SHORT).show();
				return;
			}
			oldFile.renameTo(newFile);
			dialog.dismiss();
			finish();
		}
	}

	private class CancelInstallListener implements DialogInterface.OnClickListener {

		@Override
		public void onClick(DialogInterface dialog, int which) {
			dialog.dismiss();
		}
	}

	private class InstallPrintAppListener implements DialogInterface.OnClickListener {

		@Override
		public void onClick(DialogInterface dialog, int which) {
			dialog.dismiss();
			// The task does not read its string argument.
			new ParseMenuTask().execute(new String[] { "" });
		}
	}

	private class CancelUploadListener implements DialogInterface.OnCancelListener {
		final AsyncHttpClient asyncHttpClient;

		CancelUploadListener(AsyncHttpClient asyncHttpClient) {
			this.asyncHttpClient = asyncHttpClient;
		}

		@Override
		public void onCancel(DialogInterface dialog) {
			// The true flag lets requests that are already running be interrupted as well.
			this.asyncHttpClient.cancelRequests(PrintDiaReportActivity.this, true);
		}
	}

	private class ReportUploadHandler extends JsonHttpResponseHandler {

		ReportUploadHandler() {
			super();
		}

		@Override
		public void onCancel() {
			DlgUtils.disMissDlg();
		}

		@Override
		public void onFailure(int statusCode, Header[] headers, String responseString, Throwable throwable) {
			DlgUtils.disMissDlg();
			DlgUtils.showInformationDlg(PrintDiaReportActivity.this, responseString);
			Logger.debug("ReportPrint", "onFailure +++ " + responseString);
		}

		@Override
		public void onFailure(int statusCode, Header[] headers, Throwable throwable, JSONObject errorResponse) {
			DlgUtils.disMissDlg();
			DlgUtils.showInformationDlg(PrintDiaReportActivity.this, PrintDiaReportActivity.this.getResources().getString(R.string.network_exception));
			Logger.debug("ReportPrint", "onFailure +++ ");
		}

		@Override
		public void onSuccess(int statusCode, Header[] headers, JSONObject response) {
			DlgUtils.disMissDlg();
			// The reply is mapped to DiaReportResultBean and passed to handlerDTCResut, which
			// decides whether to send the notice.
			DiaReportResultBean resultBean = JsonUtils.fromJson(response.toString(), DiaReportResultBean.class);
			PrintDiaReportActivity.this.handlerDTCResut(resultBean);
			Logger.debug("ReportPrint", "onSuccess +++ " + response.toString());
		}
	}

	private class ReportNoticeHandler extends JsonHttpResponseHandler {
		/**
		 * The report link from the first upload, kept so the share sheet can use it after the
		 * notice succeeds.
		 */
		final String url;

		ReportNoticeHandler(String url) {
			super();
			this.url = url;
		}

		@Override
		public void onCancel() {
			// Each cancel or failure of the notice shows the upload-failed dialog and logs the
			// outcome when a log handler exists.
			PrintDiaReportActivity.this.showNetDialog(R.string.upload_data_failed);
			if (PrintDiaReportActivity.this.appContext.getDataService().diagnosisLogHandler != null)
				PrintDiaReportActivity.this.appContext.getDataService().diagnosisLogHandler.sendMessage(DiagnosisLogger.getMessage(50, CreateActLogUtils.createActLog("10281", "onCancel")));
		}

		@Override
		public void onFailure(int statusCode, Header[] headers, String responseString, Throwable throwable) {
			PrintDiaReportActivity.this.showNetDialog(R.string.upload_data_failed);
			Logger.debug("ReportPrint", "onFailure11 +++ " + responseString);
			if (PrintDiaReportActivity.this.appContext.getDataService().diagnosisLogHandler != null)
				PrintDiaReportActivity.this.appContext.getDataService().diagnosisLogHandler.sendMessage(DiagnosisLogger.getMessage(50, CreateActLogUtils.createActLog("10281", "onFailure11=" + responseString)));
		}

		@Override
		public void onFailure(int statusCode, Header[] headers, Throwable throwable, JSONObject errorResponse) {
			PrintDiaReportActivity.this.showNetDialog(R.string.upload_data_failed);
			Logger.debug("ReportPrint", "onFailure11 +++ ");
			if (PrintDiaReportActivity.this.appContext.getDataService().diagnosisLogHandler != null)
				PrintDiaReportActivity.this.appContext.getDataService().diagnosisLogHandler.sendMessage(DiagnosisLogger.getMessage(50, CreateActLogUtils.createActLog("10281", "onFailure12=")));
		}

		@Override
		public void onSuccess(int statusCode, Header[] headers, JSONObject response) {
			BaicResultBean resultBean = JsonUtils.fromJson(response.toString(), BaicResultBean.class);
			Logger.debug("ReportPrint", "onSuccess11 +++ " + response.toString());
			// res 1 opens the share sheet and res 0 shows the failure dialog; any other value only
			// reaches the log.
			if (resultBean.getRes() == 1) {
				Logger.debug("ReportPrint", "Partner成功 +++ " + resultBean.getRemark() + " - " + resultBean.getCreatetime());
				PrintDiaReportActivity.this.showShare(this.url);
			} else if (resultBean.getRes() == 0) {
				Logger.debug("ReportPrint", "Partner失败 +++ " + resultBean.getRemark() + " - " + resultBean.getCreatetime());
				PrintDiaReportActivity.this.showNetDialog(R.string.upload_data_failed);
			}
			if (PrintDiaReportActivity.this.appContext.getDataService().diagnosisLogHandler != null)
				PrintDiaReportActivity.this.appContext.getDataService().diagnosisLogHandler.sendMessage(DiagnosisLogger.getMessage(50, CreateActLogUtils.createActLog("10281", resultBean.getRemark() + " - " + resultBean.getCreatetime())));
		}
	}

	private class CloseNetDialogListener implements DialogInterface.OnClickListener {

		@Override
		public void onClick(DialogInterface dialog, int which) {
			netDialog.dismiss();
			netDialog = null;
		}
	}

	public class JavaScriptInterface {
		Context mContext;

		JavaScriptInterface(Context context) {
			this.mContext = context;
		}

		/**
		 * Entry point for page script: the VIN must be 17 characters starting with "LNB",
		 * otherwise an error dialog is shown and nothing is saved or generated.
		 */
		@JavascriptInterface
		public void getResult(String userName, String vin, String jsResults, String dsTestRes, String dsResults, String description) {
			Logger.error("ReportPrint", "msgToast:" + userName);
			if (vin.length() == 17) {
				if (!"LNB".equals(vin.substring(0, 3))) {
					DlgUtils.showInformationDlg(PrintDiaReportActivity.this, getResources().getString(R.string.vin_error_tip));
				} else {
					// Comma-separated proposals are written by index into the system result list,
					// so the page must send no more items than that list holds.
					String[] results = jsResults.split(",");
					for (int i = 0; i < results.length; i++) {
						Logger.error("ReportPrint", "results:" + i + results[i]);
						diaReportMessage.getSysTestResultList().get(i).setTreatmentProposal(results[i]);
					}
					String[] testResults = dsTestRes.split(",");
					// The DS lists are updated only when more than one DS entry exists; a single
					// entry keeps its existing values.
					if ((diaReportMessage.getPrintDSBeanList() != null) && (diaReportMessage.getPrintDSBeanList().size() > 1))
						for (int i = 0; i < testResults.length; i++) {
							Logger.error("ReportPrint", "dsTestRes:" + i + testResults[i]);
							diaReportMessage.getPrintDSBeanList().get(i).setTestResult(testResults[i]);
						}
					String[] dsResultArray = dsResults.split(",");
					if ((diaReportMessage.getPrintDSBeanList() != null) && (diaReportMessage.getPrintDSBeanList().size() > 1))
						for (int i = 0; i < dsResultArray.length; i++) {
							Logger.error("ReportPrint", "dsresults:" + i + dsResultArray[i]);
							diaReportMessage.getPrintDSBeanList().get(i).setTreatmentProposal(dsResultArray[i]);
						}
					if (checkinfo == null)
						checkinfo = new CheckInfo();
					checkinfo.setCHECKTIME(checkTime);
					checkinfo.setCHECKUSERNAME(userName);
					diaReportMessage.setVIN(vin);
					diaReportMessage.setDescription(description);
					// The tester is stored before the report is built, so a generation failure
					// still leaves the tester record in place.
					saveTestMsgToDB(checkinfo);
					preparePrintDiaReport(buttonName);
				}
			} else {
				DlgUtils.showInformationDlg(PrintDiaReportActivity.this, getResources().getString(R.string.vin_error_tip));
			}
		}
	}

	private class ParseMenuTask extends AsyncTask<String, String, String> {
		/**
		 * Set on the background thread and read in onPostExecute.
		 */
		private boolean copyIsFinish;
		Dialog dialog = null;
		private String printPath;

		ParseMenuTask() {
			super();
		}

		@Override
		protected String doInBackground(String... params) {
			// The installer is copied from assets into appDataRoot so that the system installer
			// can open it as a file.
			this.printPath = (StoragePaths.appDataRoot + "PrinterShare_XP85.apk");
			this.copyIsFinish = PrintDiaReportActivity.this.printHelper.copyApkFromAssets("PrinterShare_XP85.apk", this.printPath);
			return null;
		}

		@Override
		protected void onPostExecute(String result) {
			if (this.dialog != null) {
				this.dialog.dismiss();
				this.dialog = null;
			}
			// A successful copy opens the system installer on the file; otherwise a toast says the
			// print app is unavailable.
			if (this.copyIsFinish) {
				Intent intent = new Intent("android.intent.action.VIEW");
				intent.setDataAndType(Uri.fromFile(new File(this.printPath)), "application/vnd.android.package-archive");
				PrintDiaReportActivity.this.startActivity(intent);
				return;
			}
			Toast.makeText(PrintDiaReportActivity.this.appContext, PrintDiaReportActivity.this.getResources().getString(R.string.no_printshare), Toast.LENGTH_SHORT).show();
		}

		@Override
		protected void onPreExecute() {
			// A non-cancelable wait dialog covers the copy and is dismissed in onPostExecute.
			WaitDlg.Builder builder = new WaitDlg.Builder(PrintDiaReportActivity.this);
			builder.setTitle(R.string.str_information).setMessage(R.string.loading_printshare);
			this.dialog = builder.create();
			this.dialog.setOwnerActivity(PrintDiaReportActivity.this);
			this.dialog.setCancelable(false);
			this.dialog.show();
		}
	}
}
