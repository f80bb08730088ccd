/*
 * Shows the signed-in user's profile, lets the user edit three fields, and handles logout.
 * onResume reads the first row of the local user table into userInfo and the views; saving
 * compares against and writes back that same object, so a row must have been loaded before save is
 * pressed. Saving passes the trimmed text to EditUseInfoEngine, whose callback updates the table,
 * broadcasts a change and closes the screen. Logout clears several local tables and shared
 * StoragePaths state, then logs out of the chat SDK behind a blocking wait dialog before leaving
 * the screen.
 */
package com.yx.uilib.systemsetting;

import android.app.Dialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.text.InputType;
import android.view.KeyEvent;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.easemob.EMCallBack;
import com.yx.corelib.core.ActivityStackManager;
import com.yx.corelib.db.DianoVersonDao;
import com.yx.corelib.db.UserInfoImpl;
import com.yx.corelib.db.VDIDaoImpl;
import com.yx.corelib.jsonbean.UserInfo;
import com.yx.corelib.log.DiagnosisLogger;
import com.yx.corelib.util.AppContextHolder;
import com.yx.corelib.util.StoragePaths;
import com.yx.uilib.R;
import com.yx.uilib.app.BaseActivity;
import com.yx.uilib.app.YxApplication;
import com.yx.uilib.callback.OnEditUserinfoCallBack;
import com.yx.uilib.chat.inithx.HxsdkHelper;
import com.yx.uilib.customview.QuestionDlg;
import com.yx.uilib.customview.WaitDlg;
import com.yx.uilib.engine.EditUseInfoEngine;
import com.yx.uilib.push.JpushHelper;
import com.yx.uilib.utils.CreateActLogUtils;
import com.yx.uilib.utils.DlgUtils;

import java.util.List;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class MainSetAccountActivity extends BaseActivity implements
		View.OnClickListener {

	private TextView tvTelephone;
	private TextView tvEamil;
	private EditText tvUserName;
	private EditText tvCompany;
	private EditText tvfield;

	private TextView tv_agentnum;

	private Button btnQiut;
	private ImageButton UserName_clear, company_clear, field_clear;
	private TextView titleTextView;
	private Button titlebar_tv_updata;
	private Button titlebar_tv_save;

	UserInfo userInfo;
	private UserInfoImpl userInfoImpl;

	/**
	 * Accepts one or more characters from the CJK range U+4E00–U+9FA5, ASCII letters or digits;
	 * the + makes an empty string fail, and "ABC公司1" passes while "A B" fails on the space.
	 */
	private boolean checkCompany(String faceMobile) {
		String check = "^[\u4e00-\u9fa5a-zA-Z0-9]+$";
		Pattern regex = Pattern.compile(check);
		Matcher matcher = regex.matcher(faceMobile);
		return matcher.matches();
	}

	private boolean checkfield(String faceMobile) {
		String check = "^[\u4e00-\u9fa5a-zA-Z0-9]+$";
		Pattern regex = Pattern.compile(check);
		Matcher matcher = regex.matcher(faceMobile);
		return matcher.matches();
	}

	/**
	 * Same set as checkCompany plus underscore, so "张三_01" passes here but would fail the company
	 * pattern.
	 */
	private boolean checknickname(String faceMobile) {
		String check = "^[\u4e00-\u9fa5a-zA-Z0-9_]+$";
		Pattern regex = Pattern.compile(check);
		Matcher matcher = regex.matcher(faceMobile);
		return matcher.matches();
	}

	/**
	 * Captured at save time so the success callback writes exactly the values that were sent, even
	 * if the fields change while the request is running.
	 */
	String strcompany;
	String strfield;
	String strnickname;

	/**
	 * Runs in order: no-change check, empty nickname, nickname pattern, then the remote edit. Only
	 * the nickname is validated here; company and field go to the engine as typed, after trimming.
	 */
	private void handlerUpdateInfo() {
		strcompany = tvCompany.getText().toString().trim();
		strfield = tvfield.getText().toString().trim();
		strnickname = tvUserName.getText().toString().trim();
		// A stored field of null never equals the trimmed text, so such a profile always counts as
		// changed.
		if (strcompany.equals(userInfo.getCOMPANY())
				&& strfield.equals(userInfo.getFIELD())
				&& strnickname.equals(userInfo.getNICKNAME())) {
			Toast.makeText(
					getApplicationContext(),
					getResources()
							.getString(R.string.data_no_changed),
					Toast.LENGTH_SHORT).show();
		} else {
			if ("".equals(strnickname)) {
				Toast.makeText(
						this,
						getResources().getString(R.string.nick_not_null),
						Toast.LENGTH_SHORT).show();
			} else {
				if (!checknickname(strnickname)) {
					Toast.makeText(
							this,
							getResources().getString(
									R.string.nickname_no_match),
							Toast.LENGTH_SHORT).show();
				} else {
					// The wait dialog is closed in both callback branches, so every outcome of
					// editUserInfo must reach one of them.
					DlgUtils.showWritDlg(MainSetAccountActivity.this);
					OnEditUserinfoCallBack callBack = new OnEditUserinfoCallBack() {

						@Override
						public void OnEidtUserinfoSuccess() {
							// 更新SQLite
							UserInfoImpl listUserimpl = new UserInfoImpl(
									MainSetAccountActivity.this);

							// The in-memory userInfo is changed only on success, so after a
							// failure it still matches the stored row and the next save compares
							// against the old values.
							userInfo.setCOMPANY(strcompany);
							userInfo.setNICKNAME(strnickname);
							userInfo.setFIELD(strfield);

							listUserimpl.update(userInfo);
							listUserimpl.closeDB();
							// 发送广播更新
							sendBroadcast(new Intent("com.jpt.changeUserInfo"));
							DlgUtils.disMissDlg();
							Toast.makeText(
									getApplicationContext(),
									getResources()
											.getString(
													R.string.userinfo_change_success),
									Toast.LENGTH_SHORT).show();
							finish();
						}

						@Override
						public void onEidtUserinfoFailure(String str) {
							DlgUtils.disMissDlg();
							DlgUtils.showInformationDlg(MainSetAccountActivity.this, str);
						}
					};

					EditUseInfoEngine eidtUserInfoEngine = new EditUseInfoEngine();
					eidtUserInfoEngine.editUserInfo(userInfo.getUSERID(),
							strcompany, strnickname, strfield, callBack);
				}
			}
		}
	}

	private void initTitleView() {

		initTitleBarLeftButton();

		titleTextView = (TextView) findViewById(R.id.title_text);
		titleTextView.setText(getResources()
				.getString(R.string.set_account_info));
		LinearLayout titlebar = (LinearLayout) findViewById(R.id.layout_title);
		// Hides the normal title bar and shows the save variant, which holds the update and save
		// buttons wired below.
		titlebar.setVisibility(View.GONE);
		LinearLayout layout_title_save = (LinearLayout) findViewById(R.id.titlebar_save);
		layout_title_save.setVisibility(View.VISIBLE);
		tipScreenRecorder();
		titlebar_tv_updata = (Button) findViewById(R.id.titlebar_tv_updata);
		titlebar_tv_save = (Button) findViewById(R.id.titlebar_tv_save);
		titlebar_tv_updata.setOnClickListener(this);
		titlebar_tv_save.setOnClickListener(this);
	}

	private void initView() {

		btnQiut = (Button) findViewById(R.id.btn_quit);
		btnQiut.setOnClickListener(this);

		tvUserName = (EditText) findViewById(R.id.tvUserName);
		tvCompany = (EditText) findViewById(R.id.tvCompany);
		tvfield = (EditText) findViewById(R.id.tvfield);
		tv_agentnum = (TextView) findViewById(R.id.tv_agentnum);
		tvEamil = (TextView) findViewById(R.id.tvemail);
		tvTelephone = (TextView) findViewById(R.id.tvTelephone);

		// Multi-line input with wrapping lets long company and field text flow onto several lines
		// instead of scrolling sideways.
		tvCompany.setInputType(InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_FLAG_MULTI_LINE);
		tvCompany.setSingleLine(false);
		tvCompany.setHorizontallyScrolling(false);
		tvfield.setInputType(InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_FLAG_MULTI_LINE);
		tvfield.setSingleLine(false);
		tvfield.setHorizontallyScrolling(false);

		UserName_clear = (ImageButton) findViewById(R.id.UserName_clear);
		UserName_clear.setOnClickListener(this);

		company_clear = (ImageButton) findViewById(R.id.company_clear);
		company_clear.setOnClickListener(this);
		field_clear = (ImageButton) findViewById(R.id.field_clear);
		field_clear.setOnClickListener(this);
		// All three edit fields start read-only; only the update button in onClick turns them on.
		tvUserName.setEnabled(false);
		tvfield.setEnabled(false);
		tvCompany.setEnabled(false);
		initTitleView();
	}

	Dialog pd;

	/**
	 * The wipe runs before the dialog and logout, so local user, VDI and version data are gone
	 * even if the chat logout fails.
	 */
	final void userquit() {
		UserInfoImpl listUserimpl = new UserInfoImpl(MainSetAccountActivity.this);
		listUserimpl.deleteAllInfo();
		listUserimpl.closeDB();
		sendBroadcast(new Intent("com.jpt.changeUserInfo"));
		VDIDaoImpl vdiimpl = new VDIDaoImpl(MainSetAccountActivity.this);
		vdiimpl.deleteAllInfo();
		vdiimpl.closeDB();
		DianoVersonDao dianoVersonDao = new DianoVersonDao(
				MainSetAccountActivity.this);
		dianoVersonDao.deleteAllInfo();
		dianoVersonDao.closeDB();

		// Clears the shared current-user reference and resets debug mode.
		StoragePaths.currentUser = null;

		JpushHelper.cancleSetJpashAlias("");
		StoragePaths.debugMode = false;

		WaitDlg.Builder builder = new WaitDlg.Builder(
				MainSetAccountActivity.this);
		builder.setTitle(R.string.str_information).setMessage(
				getResources().getString(R.string.Are_logged_out));
		pd = builder.create();
		pd.setOwnerActivity(MainSetAccountActivity.this);
		pd.setCancelable(false);
		pd.show();

		// The helper is initialised before logout is called on it.
		new HxsdkHelper(YxApplication.applicationContext);
		HxsdkHelper.initHXSDK();
		HxsdkHelper.logout(new EMCallBack() {

			@Override
			public void onSuccess() {
				// The success callback may arrive off the main thread, so dismissing the dialog
				// and starting activities is posted to the UI thread.
				runOnUiThread(new Runnable() {
					public void run() {

						pd.dismiss();
						// For the three listed search paths the login screen is opened with type 6
						// and the guide flag; any other value just closes this screen.
						if ("D60-BAIC-Android".equals(StoragePaths.searchPath)||"D60-BAICEN-Android".equals(StoragePaths.searchPath)||"D60-BAIC-WEVAN-Android".equals(StoragePaths.searchPath)) {
							Intent intent = new Intent();
							intent.putExtra("type", 6);
							intent.putExtra("userGuide", true);
							intent.putExtra("inSysExit", true);
							YxApplication.getACInstance().startLoginActivity(
									MainSetAccountActivity.this, intent);
						} else {
							finish();
						}
					}
				});
			}

			@Override
			public void onProgress(int arg0, String arg1) {

			}

			@Override
			public void onError(int arg0, String arg1) {
				pd.dismiss();
				// On error the same three search paths first pop every activity on the stack, then
				// open login without the inSysExit extra that the success path sets.
				if ("D60-BAIC-Android".equals(StoragePaths.searchPath)||"D60-BAICEN-Android".equals(StoragePaths.searchPath)||"D60-BAIC-WEVAN-Android".equals(StoragePaths.searchPath)) {
					ActivityStackManager.getInstance().popAll();
					Intent intent = new Intent();
					intent.putExtra("type", 6);
					intent.putExtra("userGuide", true);
					YxApplication.getACInstance().startLoginActivity(
							MainSetAccountActivity.this, intent);
				} else {
					finish();
				}
			}
		});
	}

	@Override
	public void onClick(View v) {
		int id = v.getId();
		if (id == R.id.company_clear) {
			tvCompany.setText("");

		} else if (id == R.id.field_clear) {
			tvfield.setText("");

		} else if (id == R.id.UserName_clear) {

			tvUserName.setText("");

		} else if (id == R.id.btn_quit) {

			// Logout needs a confirmation; only the yes button reaches userquit, and the dialog
			// cannot be dismissed by back or outside taps.
			QuestionDlg.Builder builder = new QuestionDlg.Builder(
					MainSetAccountActivity.this);

			builder.setTitle(getResources().getString(R.string.warning));
			builder.setMessage(
							getResources().getString(R.string.user_is_quit))
					.setYesButton(
							getResources().getString(R.string.sure),
							new DialogInterface.OnClickListener() {

								@Override
								public void onClick(DialogInterface dialog,
										int which) {

									dialog.dismiss();
									userquit();
								}
							})
					.setNoButton(
							getResources().getString(R.string.cancel),
							new DialogInterface.OnClickListener() {

								@Override
								public void onClick(DialogInterface dialog,
										int which) {
									dialog.dismiss();
								}
							});

			QuestionDlg dlg = builder.create();

			builder.setTextColor();
			builder.setYesButtonColor(getResources().getColor(
					R.color.gray_normal));

			dlg.setOwnerActivity(MainSetAccountActivity.this);
			dlg.setCancelable(false);
			dlg.show();

		} else if (id == R.id.titlebar_tv_updata) {
			// Enters edit mode: swaps update for save, shows the clear buttons, hides logout and
			// enables the three fields; nothing here switches back, because a successful save
			// finishes the activity.
			titlebar_tv_save.setVisibility(View.VISIBLE);
			titlebar_tv_updata.setVisibility(View.GONE);
			UserName_clear.setVisibility(View.VISIBLE);
			company_clear.setVisibility(View.VISIBLE);
			field_clear.setVisibility(View.VISIBLE);

			company_clear.setFocusable(true);

			btnQiut.setVisibility(View.GONE);

			tvUserName.setEnabled(true);
			tvfield.setEnabled(true);
			tvCompany.setEnabled(true);
		} else if (id == R.id.titlebar_tv_save) {
			// The keyboard is hidden before validation so toasts and dialogs are not covered by
			// it.
			AppContextHolder.hideSoftInput(v);
			handlerUpdateInfo();
		}

	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.main_set_accountinfo);
		initView();
		// The entry log is sent only when the data service has a handler; otherwise the screen
		// opens without logging.
		if (this.appContext.getDataService().diagnosisLogHandler != null) {
			this.appContext.getDataService().diagnosisLogHandler.sendMessage(DiagnosisLogger.getMessage(
					50,
					CreateActLogUtils.createActLog(
							"1051",
							getResources().getString(
									R.string.set_account_info))));
		}
	}

	@Override
	public void onDestroy() {
		super.onDestroy();
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		// Back finishes the activity and still passes the event to the base class.
		if (keyCode == KeyEvent.KEYCODE_BACK) {
			finish();
		}
		return super.onKeyDown(keyCode, event);
	}

	@Override
	protected void onResume() {
		super.onResume();
		// 读取并刷新数据
		userInfoImpl = new UserInfoImpl(this);
		List<UserInfo> userInfolist = userInfoImpl.findAll();
		if (userInfolist != null && userInfolist.size() > 0) {
			userInfo = userInfolist.get(0);
			if (userInfo != null) {
				tvTelephone.setText(userInfo.getTELPHONE());
				String agentnum = userInfoImpl.getAgentNum(userInfo.getUSERID());

				tv_agentnum.setText(agentnum);
				tvEamil.setText(userInfo.getEMAIL());
				tvCompany.setText(userInfo.getCOMPANY());
				tvUserName.setText(userInfo.getNICKNAME());
				// A null field leaves the view's current text instead of setting null.
				if (userInfo.getFIELD() != null) {
					tvfield.setText(userInfo.getFIELD());
				}
			}
		}
		// The reader is closed on every path, including an empty table.
		userInfoImpl.closeDB();
	}

}
