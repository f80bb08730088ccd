/*
 * Displays a diagnosis report stored as a local HTML file and lets the user share or print it.
 * onCreate reads the "url" extra, which is a file path, and the "parseJson" extra, wires the print
 * and share buttons, and loads the file in the WebView. Share posts parseJson to
 * StoragePaths.softwareVersion, and a YX_RP_OK reply opens the share UI with the returned link.
 * Print hands the file to an external print app if it is installed, or offers to install it from
 * assets through ParseMenuTask. onDestroy deletes the report file, so the file lives only as long
 * as this screen.
 */
package com.yx.uilib.diagnosis.activity;

import android.app.Dialog;
import android.content.ComponentName;
import android.content.DialogInterface;
import android.content.DialogInterface.OnCancelListener;
import android.content.Intent;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Message;
import android.view.View;
import android.webkit.WebSettings;
import android.webkit.WebSettings.PluginState;
import android.webkit.WebView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import cn.sharesdk.framework.ShareSDK;
import cn.sharesdk.onekeyshare.OnekeyShare;

import com.loopj.android.http.AsyncHttpClient;
import com.loopj.android.http.JsonHttpResponseHandler;
import com.yx.corelib.db.UserInfoImpl;
import com.yx.corelib.jsonbean.diagnosisreport.DiaReportResultBean;
import com.yx.corelib.log.DiagnosisLogger;
import com.yx.corelib.util.FileUtils;
import com.yx.corelib.util.FormatUtils;
import com.yx.corelib.util.JsonUtils;
import com.yx.corelib.util.StoragePaths;
import com.yx.uilib.R;
import com.yx.uilib.app.BaseActivity;
import com.yx.uilib.customview.QuestionDlg;
import com.yx.uilib.customview.WaitDlg;
import com.yx.uilib.upgrade.engine.InstallUtil;
import com.yx.uilib.utils.ApkInstallHelper;
import com.yx.uilib.utils.CreateActLogUtils;
import com.yx.uilib.utils.DlgUtils;

import java.io.File;
import java.io.UnsupportedEncodingException;

import org.apache.http.Header;
import org.apache.http.entity.StringEntity;
import org.json.JSONObject;

public class DiagnosisReportActivity extends BaseActivity implements android.view.View.OnClickListener {

	private String url;
	private WebView dia_report_webview;
	/**
	 * Assigned on each print click and read later by ParseMenuTask, so the task must run only
	 * after onClick has set it.
	 */
	ApkInstallHelper printHelper;

	private String parseJson;
	private LinearLayout ll_header_print;
	private LinearLayout ll_header_share;

	private TextView dealer_num;
	private TextView big_version_num;
	private TextView vin_num;
	

	/**
	 * Sends msg as a UTF-8 JSON body with a 30-second timeout while a wait dialog is shown.
	 * Cancelling that dialog cancels every request tied to this activity. Each callback below
	 * dismisses the dialog first.
	 */
	private void getSharedUrl(String msg) {

		StringEntity entity = null;
		final AsyncHttpClient client = new AsyncHttpClient();
	
		client.setTimeout(1000 * 30);
		try {
			entity = new StringEntity(msg, "UTF-8");
		} catch (UnsupportedEncodingException e1) {
			e1.printStackTrace();
		}

		DlgUtils.showWritDlg(this,new OnCancelListener(){

			@Override
			public void onCancel(DialogInterface dialog) {
				client.cancelRequests(DiagnosisReportActivity.this, true);
			}
		});
		String url = StoragePaths.softwareVersion;
		// A plain-string failure shows the server's text, while a JSON failure shows the generic
		// network-exception message. On success the reply is parsed into DiaReportResultBean and
		// handed to handlerDTCResut.
		client.post(this, url, entity, "text/json", new JsonHttpResponseHandler() {
			@Override
			public void onCancel() {
				DlgUtils.disMissDlg();
			}

			@Override
			public void onFailure(int statusCode, Header[] headers,
					String responseString, Throwable throwable) {
				DlgUtils.disMissDlg();
				DlgUtils.showInformationDlg(DiagnosisReportActivity.this, responseString);
			}

			@Override
			public void onFailure(int statusCode, Header[] headers,
					Throwable throwable, JSONObject errorResponse) {
				DlgUtils.disMissDlg();
				DlgUtils.showInformationDlg(DiagnosisReportActivity.this, getResources().getString(R.string.network_exception));
			}

			@Override
			public void onSuccess(int statusCode, Header[] headers,
					JSONObject response) {
				DlgUtils.disMissDlg();
				String msg = response.toString();
				DiaReportResultBean msgBean = JsonUtils.fromJson(msg, DiaReportResultBean.class);
				handlerDTCResut(msgBean);
			}

			
			
		});
	}	
	
	
	/**
	 * Opens the share UI only when the bean and its RESULT are non-null and RESULT equals
	 * "YX_RP_OK". Any other reply is ignored without a message to the user.
	 */
	final void handlerDTCResut(DiaReportResultBean msgBean){
		String result = null;
		if (msgBean != null) {
			if (msgBean.getRESULT() != null) {
				result = msgBean.getRESULT();
				if(result.equals("YX_RP_OK")){
					String url = msgBean.getURL();
					showShare(url);
				}
				
			}
		}
	}
	
	/**
	 * Swaps the normal title layout for the print and share header and registers this activity as
	 * the click listener for both buttons.
	 */
	private void initTitleView() {

		initTitleBarLeftButton();
		LinearLayout titleLayout = (LinearLayout) findViewById(R.id.layout_title);
		titleLayout.setVisibility(View.GONE);
		LinearLayout titleLayout2 = (LinearLayout) findViewById(R.id.print_shared);
		titleLayout2.setVisibility(View.VISIBLE);
		TextView titleText = (TextView) findViewById(R.id.title_text);
		titleText.setText(getResources().getString(R.string.diagnosis_report));
		ll_header_print = (LinearLayout) findViewById(R.id.ll_header_print);
		ll_header_share = (LinearLayout) findViewById(R.id.ll_header_share);

		ll_header_print.setOnClickListener(this);
		ll_header_share.setOnClickListener(this);
		// BAIC 版本显示经销商编号、大版本号和 VIN
		if ("D60-BAIC-Android".equals(StoragePaths.searchPath)
				|| "D60-BAICEN-Android".equals(StoragePaths.searchPath)) {
			dealer_num = (TextView) findViewById(R.id.dealer_num);
			big_version_num = (TextView) findViewById(R.id.big_version_num);
			vin_num = (TextView) findViewById(R.id.vin_num);
			
			big_version_num.setText(FormatUtils.formatVersion(StoragePaths.getBigVersionPath()));
			// The dealer number is looked up by user ID, so it is filled in only when a current
			// user with a non-null ID exists.
			if ((StoragePaths.currentUser != null) && StoragePaths.currentUser.getUSERID()!=null) {
				dealer_num.setText(new UserInfoImpl(this).getAgentNum(StoragePaths.currentUser.getUSERID()));
			}
			// The VIN row is hidden when lastVin is the empty string.
			if (!"".equals(StoragePaths.lastVin)) {
				vin_num.setVisibility(View.VISIBLE);
				vin_num.setText(StoragePaths.lastVin);
			}else{
				vin_num.setVisibility(View.GONE);
			}
			
		}		
	}

	/**
	 * The SDK is initialised before the share object is built. The server-returned url is used as
	 * the title link, the share link and the site link, and it is also appended to the share text.
	 */
	private void showShare(String url) {

		ShareSDK.initSDK(this);
	    OnekeyShare oks = new OnekeyShare();
	    //关闭sso授权
	    oks.disableSSOWhenAuthorize(); 

	    // title标题
	    oks.setTitle(getString(R.string.app_name)+getString(R.string.dia_report_share));
	    // titleUrl是标题的网络链接
	    oks.setTitleUrl(url);
	    // text是分享文本
	    oks.setText(getString(R.string.app_name)+getString(R.string.dia_report_share)+url);
	    // url是分享链接
	    oks.setUrl(url);
	    // comment是我对这条分享的评论
	    oks.setComment(getString(R.string.app_name)+getString(R.string.dia_report_comment));
	    // site是分享此内容的网站名称
	    oks.setSite(getString(R.string.app_name));
	    // siteUrl是分享此内容的网站地址
	    oks.setSiteUrl(url);
	 // 启动分享GUI
	    oks.show(this);
	}
	
	public void deleteReport(){
		FileUtils.deleteFile(url);
	}

	@Override
	public void onClick(View arg0) {

		int viewId = arg0.getId();

			// Share sends the report JSON received at launch. Print first checks whether the
			// external print app's package is installed.
			if (viewId == R.id.ll_header_share) {
				getSharedUrl(parseJson);
			} else if (viewId == R.id.ll_header_print) {
				printHelper = new ApkInstallHelper(this, "com.torrofen.printershare",
						"PrinterShare_XP85.apk", R.string.sure_printshare);
				boolean isPkgInstall = printHelper.isPkgInstalled();
				if (isPkgInstall) {
					File printFile = new File(url);
					Intent intent = new Intent();
					// The report file is handed to a named activity in the print app as a file Uri
					// with type "application/web". setDataAndType sets both the data and the type,
					// so the earlier setType call has no lasting effect.
					ComponentName componentName = new ComponentName("com.torrofen.printershare", "com.torrofen.printershare.ActivityWeb");
					Intent printshareIntent = new Intent();
					printshareIntent.setComponent(componentName);
					printshareIntent.setAction(Intent.ACTION_VIEW);
					printshareIntent.setType("application/web");
					printshareIntent.setDataAndType(Uri.fromFile(printFile), "application/web");
					this.startActivity(printshareIntent);
				} else {
					// If the app is missing, a non-cancellable question dialog appears. Choosing
					// yes starts ParseMenuTask, which copies the bundled installer and installs
					// it; choosing no just closes the dialog.
					QuestionDlg.Builder builder = new QuestionDlg.Builder(this);
					builder.setTitle(getResources().getString(
							R.string.str_information));
					builder.setMessage(getResources().getString(
							R.string.sure_printshare));

					builder.setYesButton(getResources().getString(
							R.string.str_information_ok),
							new DialogInterface.OnClickListener() {

								@Override
								public void onClick(DialogInterface dialog,
										int which) {
									dialog.dismiss();
									DiagnosisReportActivity.ParseMenuTask parseMenuTask = new DiagnosisReportActivity.ParseMenuTask();
									parseMenuTask.execute("");
								}

							});

					builder.setNoButton(
							getResources().getString(R.string.cancel),
							new DialogInterface.OnClickListener() {
								@Override
								public void onClick(DialogInterface dialog,
										int which) {
									dialog.dismiss();
								}
							});

					QuestionDlg dlg = builder.create();
					dlg.setOwnerActivity(DiagnosisReportActivity.this);
					dlg.setCancelable(false);
					dlg.show();
				}				
			}
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.diagnosis_report_layout);
		
		url = getIntent().getExtras().getString("url");
		parseJson = getIntent().getExtras().getString("parseJson");

		initTitleView();

		dia_report_webview = (WebView) findViewById(R.id.dia_report_webview);

		dia_report_webview.loadUrl("file://" + url);

		WebSettings settings = dia_report_webview.getSettings();
		settings.setPluginState(PluginState.ON);
		settings.setDefaultTextEncodingName("GB2312");
		//如果访问的页面中有Javascript，则webview必须设置支持Javascript  
		settings.setJavaScriptEnabled(true);
		settings.setSupportZoom(true);//设置是否支持缩放  
		settings.setBuiltInZoomControls(true); //显示放大缩小 controler  
		settings.setUseWideViewPort(true);//设置此属性，可任意比例缩放。大视图模式  
		settings.setLoadWithOverviewMode(true);//设置WebView是否使用概览模式加载页面 
		
		//诊断日志
		if(appContext.getDataService().diagnosisLogHandler != null){
			Message msg = DiagnosisLogger.getMessage(50, CreateActLogUtils.createActLog("1028", getResources().getString(R.string.diagnosis_report)));
			appContext.getDataService().diagnosisLogHandler.sendMessage(msg);
		}
	}
	
	@Override
	protected void onDestroy() {		
		// The report file is deleted before the superclass teardown, so the file at url cannot be
		// reused once this screen closes.
		deleteReport(); 
		super.onDestroy();
	}
// 从 assets 复制 PrinterShare 安装包并安装
	class ParseMenuTask extends AsyncTask<String, String, String> {

		/**
		 * Holds the wait dialog that onPreExecute creates and onPostExecute dismisses and clears.
		 * The copy runs off the UI thread, and only the result flag is passed back to the UI
		 * thread.
		 */
		Dialog dialog = null;
		private String printPath;
		private boolean copyIsFinish;

		@Override
		protected String doInBackground(String... arg) {

			printPath = StoragePaths.appDataRoot + "PrinterShare_XP85.apk";
			// Copies the bundled installer from assets into the app data root. The returned flag
			// tells onPostExecute whether to install the copy or show the "no printshare" message.
			copyIsFinish = printHelper.copyApkFromAssets(
					"PrinterShare_XP85.apk", printPath);

			return null;
		}

		@Override
		protected void onPostExecute(String result) {
			if (dialog != null) {
				dialog.dismiss();
				dialog = null;
			}

			if (copyIsFinish) {
				// Installs from the same path the copy was written to in doInBackground.
				new InstallUtil().installAPK(context, new File(printPath),
						false);
			} else {
				Toast.makeText(appContext,
						getResources().getString(R.string.no_printshare), Toast.LENGTH_SHORT)
						.show();
			}
		}

		/**
		 * Runs on the UI thread before {@link #doInBackground}.
		 * 
		 * @see #onPostExecute
		 * @see #doInBackground
		 */
		@Override
		protected void onPreExecute() {

			// Shows a non-cancellable wait dialog, so the user cannot leave while the installer is
			// being copied.
			WaitDlg.Builder builder = new WaitDlg.Builder(
					DiagnosisReportActivity.this);

			builder.setTitle(R.string.str_information).setMessage(
					R.string.loading_printshare);

			dialog = builder.create();

			dialog.setOwnerActivity(DiagnosisReportActivity.this);
			dialog.setCancelable(false);
			dialog.show();

		}
	}

}
