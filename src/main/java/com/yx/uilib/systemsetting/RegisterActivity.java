/*
 * Registration screen for a new account, optionally bound to a connected VDI device. register
 * validates phone, e-mail and password, plus company name, serial and chip number when binding,
 * then posts a JSON request; handlerRegiter starts the chat login on YX_RP_OK, and contact sync
 * finishes the screen with result code 300. To bind, onClick loads a native library and queues a
 * device read on the bound AnalyseService; its updates reach updateVDIInfo, which stores the
 * serial and chip number and then calls register. The service is started in onCreate, bound in
 * onResume and unbound in onStop.
 */
package com.yx.uilib.systemsetting;

import android.annotation.SuppressLint;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.ServiceConnection;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.easemob.chat.EMChatManager;
import com.easemob.chat.EMContactManager;
import com.easemob.chat.EMGroupManager;
import com.easemob.exceptions.EaseMobException;
import com.easemob.util.EMLog;
import com.easemob.util.HanziToPinyin;
import com.loopj.android.http.AsyncHttpClient;
import com.yx.corelib.communication.DataService;
import com.yx.corelib.core.AnalyseService;
import com.yx.corelib.decode.EcuInfoBuilder;
import com.yx.corelib.jsonbean.BindVDIInfo;
import com.yx.corelib.jsonbean.IMInfo;
import com.yx.corelib.jsonbean.PadInfo;
import com.yx.corelib.jsonbean.RequestInfo;
import com.yx.corelib.jsonbean.UserInfo;
import com.yx.corelib.jsonbean.imgetuserinfo.GetInfoJson;
import com.yx.corelib.jsonbean.imgetuserinfo.GetInfoResult;
import com.yx.corelib.jsonbean.register.RegisterInfo;
import com.yx.corelib.jsonbean.register.RegisterJsonBean;
import com.yx.corelib.jsonbean.register.RegisterResultBean;
import com.yx.corelib.model.ECUInfo;
import com.yx.corelib.model.UIShowData;
import com.yx.corelib.util.DeviceInfo;
import com.yx.corelib.util.JsonUtils;
import com.yx.corelib.util.MessageCodes;
import com.yx.corelib.util.NetworkUtils;
import com.yx.corelib.util.StoragePaths;
import com.yx.corelib.xml.function.CloseStep;
import com.yx.corelib.xml.function.DlgStep;
import com.yx.corelib.xml.function.FunctionStep;
import com.yx.corelib.xml.function.FunctionUnit;
import com.yx.corelib.xml.function.JudgeTipJumpStep;
import com.yx.corelib.xml.function.ReadVDIInfoStep;
import com.yx.corelib.xml.function.UpdateUIStep;
import com.yx.uilib.R;
import com.yx.uilib.app.BaseActivity;
import com.yx.uilib.app.YxApplication;
import com.yx.uilib.chat.chatui.db.UserDao;
import com.yx.uilib.chat.chatui.domain.User;
import com.yx.uilib.chat.inithx.HxsdkHelper;
import com.yx.uilib.customview.InformationDlg;
import com.yx.uilib.customview.WaitDlg;
import com.yx.uilib.utils.DlgUtils;
import com.yx.uilib.utils.LoadSoFileUtil;

import java.io.UnsupportedEncodingException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.apache.http.entity.StringEntity;

@SuppressLint("NewApi")
public class RegisterActivity extends BaseActivity implements View.OnClickListener {
	private TextView titleTextView;
	private EditText etPassword;
	private EditText etDoublePassword;
	private EditText etCompany;
	private EditText etTel;
	private EditText etEmail;

	private Button btnRegister;

	private LinearLayout agreeLayout;
	private LinearLayout blueLayout;
	private LinearLayout usbLayout;
	private TextView usbTextView, blueTextView, bind_vdi_blue_state,
			bind_vdi_usb_state, bluetooth_start;
	private LinearLayout bind_vdi_blue, bind_vdi_usb;
	private ImageView usbImageView, blueImageView, checkBox;
	private TextView txtUsingContent;

	/**
	 * Chip number and VDI serial read from the device through ReadVDIInfo; register refuses to
	 * bind while either is still empty.
	 */
	private String hardId = "";
	private String vdiSN = "";

	/**
	 * Whether the terms-agreement box is ticked; the register button is enabled only while this is
	 * true.
	 */
	private boolean check = false;

	/**
	 * isUSB and nType track the chosen link: nType is set to 2 for USB and 1 for Bluetooth, and
	 * stays -1 until one is chosen, in which case changeRadio changes nothing.
	 */
	boolean isUSB = true;
	int nType = -1;
	private CheckBox cb_bind_vdi;
	LinearLayout radiogroup;

	private Intent intentService;
	private LinkReceiver linkReceiver;
	/**
	 * Set by AnalyseConnection once binding completes; ReadVDIInfo calls into it, so it must have
	 * been set by then.
	 */
	AnalyseService msgService;
	/**
	 * Records whether bindService succeeded so onStop only unbinds when a bind was made.
	 */
	private boolean isAnalyseBind = false;
	/**
	 * The connection keeps a reference to this activity so it can write msgService back into it.
	 */
	ServiceConnection conn = new AnalyseConnection(this);
	/**
	 * Wait dialog for the chat login; created by loginChatService and closed and nulled by
	 * LoginCallback or LoginFailureTask.
	 */
	Dialog progressDialog;

	/**
	 * appContext and baseApplication hold the same application object; the second is
	 * package-visible so VdiCheckListener can query the link state.
	 */
	private YxApplication appContext;
	YxApplication baseApplication;

	/**
	 * Information dialog from showInformationDlg, kept so that a new one replaces the old.
	 */
	private Dialog dialog = null;

	/**
	 * 注册
	 */
	protected void register() {
		// Fields are checked in the order phone, e-mail, password, confirmation; the first failure
		// shows its toast and returns before anything is sent.
		String pwString = etPassword.getText().toString().trim();
		String telString = etTel.getText().toString().trim();
		String emaiString = etEmail.getText().toString().trim();
		if ("".equals(telString)) {
			Toast.makeText(this,
					getResources().getString(R.string.telNOtNull),
					Toast.LENGTH_SHORT).show();
			return;
		} else if (!checkTelphone(telString)) {
			Toast.makeText(this,
					getResources().getString(R.string.tel_type_error),
					Toast.LENGTH_SHORT).show();
			return;
		} else if ("".equals(emaiString)) {
			Toast.makeText(this,
					getResources().getString(R.string.emailNOtNull),
					Toast.LENGTH_SHORT).show();
			return;
		} else if (!checkEmail(emaiString)) {
			Toast.makeText(this,
					getResources().getString(R.string.email_type_error),
					Toast.LENGTH_SHORT).show();
			return;
		} else if ("".equals(pwString)) {
			Toast.makeText(this,
					getResources().getString(R.string.passwordNOtNull),
					Toast.LENGTH_SHORT).show();
			return;
		} else if (!checkPwd(pwString)) {
			Toast.makeText(this,
					getResources().getString(R.string.password_type_error),
					Toast.LENGTH_SHORT).show();
			return;
		} else if (!pwString.equals(etDoublePassword.getText().toString()
				.trim())) {
			Toast.makeText(this,
					getResources().getString(R.string.confirmPasswordError),
					Toast.LENGTH_SHORT).show();
			return;
		}
		// Binding adds checks: the trimmed company name must be 1 to 40 characters, and both
		// device values must have been read.
		if (cb_bind_vdi.isChecked()) {
			String strCompany = etCompany.getText().toString().trim();
			if (!checkCompanyIsNull(strCompany)) {
				Toast.makeText(this,
						getResources().getString(R.string.company_not_null),
						Toast.LENGTH_SHORT).show();
				return;
			}
			if (!checkCompanyLength(strCompany)) {
				Toast.makeText(this,
						getResources().getString(R.string.company_type_error),
						Toast.LENGTH_SHORT).show();
				return;
			}

			// With binding, register is reached from updateVDIInfo after the ChipNum update, by
			// which time the queued device read should have filled both values.
			if ("".equals(vdiSN) || "".equals(hardId)) {
				Toast.makeText(this,
						getResources().getString(R.string.read_vdi_info_fail),
						Toast.LENGTH_SHORT).show();
				return;
			}
		}

		// Request body: a RequestInfo naming the register service, device details from DeviceInfo,
		// the account fields and, when binding, the company, chip id and serial.
		RegisterJsonBean json = new RegisterJsonBean();
		RequestInfo info = new RequestInfo();
		info.setSERVICE("YX_SM_REGISTER");
		json.setREQUESTINFO(info);

		PadInfo pInfo = new PadInfo();
		pInfo.setPADUUID(DeviceInfo.getPadUuid(this));
		pInfo.setPADMAC(DeviceInfo.getPadMac(this));
		pInfo.setMODEL(DeviceInfo.getModel());
		pInfo.setRESOLUTION(DeviceInfo.getResolution(this));
		pInfo.setDPI(DeviceInfo.getDpi(this));
		pInfo.setANDROIDVERSION(DeviceInfo.getAndroidVersion());
		pInfo.setKERNELVERSION(DeviceInfo.getKernelVersion());
		pInfo.setBLUETOOTHVERSION(DeviceInfo.getBluetoothVersion());
		pInfo.setPADVERSION(DeviceInfo.getPadVersion());
		json.setPADINFO(pInfo);

		RegisterInfo reg = new RegisterInfo();
		reg.setEMAI(emaiString);
		reg.setPASSWORD(pwString);
		reg.setTELPHONE(telString);
		json.setREGINFO(reg);

		if (cb_bind_vdi.isChecked()) {
			BindVDIInfo bInfo = new BindVDIInfo();
			bInfo.setCOMPANY(etCompany.getText().toString().trim());
			bInfo.setHARDWAREID(hardId);
			bInfo.setVDISN(vdiSN);
			json.setBINDINFO(bInfo);
		}
		String data = null;
		data = JsonUtils.toJson(json);
		// The body sent is the JSON text behind a JSON= prefix, encoded as UTF-8.
		data = "JSON=" + data;
		AsyncHttpClient asyncHttpClient = new AsyncHttpClient();
		StringEntity stringEntity = null;
		try {
			stringEntity = new StringEntity(data, "UTF-8");
		} catch (UnsupportedEncodingException e1) {
			e1.printStackTrace();
		}
		// The wait dialog is shown before posting; cancelling it cancels this client's requests,
		// and RegisterResponseHandler closes it on every outcome.
		DlgUtils.showWritDlg(this, new CancelListener(asyncHttpClient, this));
		// The request goes to the URL held in StoragePaths.softwareVersion.
		asyncHttpClient.post(this, StoragePaths.softwareVersion, stringEntity,
				"text/json", new RegisterResponseHandler(
						this));
	}

	/**
	 * Maps the server RESULT code to a message dialog; only YX_RP_OK goes on, to the chat login. A
	 * null bean, a null result or any unlisted code shows service busy.
	 */
	final void handlerRegiter(RegisterResultBean bean) {
		if (bean == null || bean.getRESULT() == null) {
			DlgUtils.showInformationDlg(this,
					getResources().getString(R.string.service_busy));
		} else if (bean.getRESULT().equals("YX_RP_OK")) {
			loginChatService(bean);
		} else if (bean.getRESULT().equals("YX_RP_TELPHONE_EXIST")) {
			DlgUtils.showInformationDlg(this,
					getResources().getString(R.string.tel_exits));
		} else if (bean.getRESULT().equals("YX_RP_EMAIL_EXIST")) {
			DlgUtils.showInformationDlg(this,
					getResources().getString(R.string.emil_exits));
		} else if (bean.getRESULT().equals("YX_RP_ILLEGAL_VDI")) {
			DlgUtils.showInformationDlg(this,
					getResources().getString(R.string.bind_vdi_ill));
		} else if (bean.getRESULT().equals("YX_RP_USER_LIMIT")) {
			DlgUtils.showInformationDlg(this,
					getResources().getString(R.string.bind_vdi_limit));
		} else if (bean.getRESULT().equals("YX_RP_BIND_FAIL")) {
			DlgUtils.showInformationDlg(this,
					getResources().getString(R.string.bind_vdi_faild));
		} else if (bean.getRESULT().equals(
				"YX_RP_USER_BIND_VDI_NUMBER_LIMIT")) {
			DlgUtils.showInformationDlg(this,
					getResources().getString(R.string.bind_vdi_limit_sex));
		} else if (bean.getRESULT().equals(
				"YX_RP_VDI_BIND_USER_NUMBER_LIMIT")) {
			DlgUtils.showInformationDlg(this,
					getResources().getString(R.string.bind_vdi_sex_limit));
		} else if (bean.getRESULT().equals(
				"YX_RP_USER_HAVE_BIND_THIS_VDI")) {
			DlgUtils.showInformationDlg(this,
					getResources().getString(R.string.bind_vdi_ed));
		} else if (bean.getRESULT().equals("YX_RP_USER_INFO_NOT_EXIST")) {
			DlgUtils.showInformationDlg(this,
					getResources().getString(R.string.service_busy));
		} else if (bean.getRESULT().equals("YX_RP_BIND_INFO_NOT_EXIST")) {
			DlgUtils.showInformationDlg(this,
					getResources().getString(R.string.service_busy));
		} else if (bean.getRESULT().equals("YX_RP_USER_ID_ERROR")) {
			DlgUtils.showInformationDlg(this,
					getResources().getString(R.string.service_busy));
		} else {
			DlgUtils.showInformationDlg(this,
					getResources().getString(R.string.service_busy));

		}
	}

	/**
	 * 校验邮箱格式
	 */
	private boolean checkEmail(String email) {
		String regx = "^[a-zA-Z0-9_.-]+@[a-zA-Z0-9_-]+(\\.[a-zA-Z0-9_-]+)*\\.[a-zA-Z0-9_+]+$";
		return email.matches(regx);
	}

	/**
	 * 校验厂商名称不为空
	 */
	private boolean checkCompanyIsNull(String company) {
		// Returns true when the name is present, that is, not the empty string.
		if ("".equals(company)) {
			return false;
		} else {
			return true;
		}
	}

	/**
	 * 检查厂商名称的长度，最大40个字符
	 */
	private boolean checkCompanyLength(String company) {
		// Exactly 40 characters still passes; 41 fails.
		if (company.length() > 40) {
			return false;
		} else {
			return true;
		}
	}

	/**
	 * 校验密码格式 6-12位
	 */
	private boolean checkPwd(String password) {
		// \w allows letters, digits and underscore, 6 to 12 of them: abc123 passes, while abc12
		// (five characters) and abc-123 fail. Three common six-digit passwords are then refused as
		// too simple; each failure shows its own toast.
		String regx = "(\\w){6,12}";
		if (!password.matches(regx)) {
			Toast.makeText(this,
					getResources().getString(R.string.password_no_match),
					Toast.LENGTH_SHORT).show();
			return false;
		} else if (password.equals("123456")) {
			Toast.makeText(this,
					getResources().getString(R.string.password_to_simple),
					Toast.LENGTH_SHORT).show();
			return false;
		} else if (password.equals("123123")) {
			Toast.makeText(this,
					getResources().getString(R.string.password_to_simple),
					Toast.LENGTH_SHORT).show();
			return false;
		} else if (password.equals("112233")) {
			Toast.makeText(this,
					getResources().getString(R.string.password_to_simple),
					Toast.LENGTH_SHORT).show();
			return false;
		} else {
			return true;
		}
	}

	/**
	 * 校验手机号格式
	 */
	private boolean checkTelphone(String tel) {
		// Only the length is checked: any 11-character string passes, digits or not.
		if (tel == null) {
			return false;
		} else if (tel.length() == 11) {
			return true;
		} else {
			return false;
		}

	}

	private void initTitleView() {
		initTitleBarLeftButton();
		titleTextView = (TextView) findViewById(R.id.title_text);
		titleTextView.setText(getResources().getString(
				R.string.login_label_reg));

		((LinearLayout) findViewById(R.id.layout_title))
				.setVisibility(View.INVISIBLE);
		// Registration starts disabled until the terms box is ticked in onClick; this needs
		// btnRegister, so initView looks it up before calling here.
		btnRegister.setEnabled(false);
	}

	private void initView() {
		// VDI绑定
		bind_vdi_usb = (LinearLayout) findViewById(R.id.bind_vdi_usb);
		bind_vdi_usb_state = (TextView) findViewById(R.id.bind_vdi_usb_state);
		bind_vdi_blue = (LinearLayout) findViewById(R.id.bind_vdi_blue);
		bind_vdi_blue_state = (TextView) findViewById(R.id.bind_vdi_blue_state);
		bluetooth_start = (TextView) findViewById(R.id.bluetooth_start);
		etPassword = (EditText) findViewById(R.id.reg_password_edit);
		bluetooth_start.setOnClickListener(this);

		etDoublePassword = (EditText) findViewById(R.id.reg_password_double_edit);
		etCompany = (EditText) findViewById(R.id.reg_company_edit);
		etTel = (EditText) findViewById(R.id.reg_tel_edit);
		etEmail = (EditText) findViewById(R.id.reg_email_edit);
		btnRegister = (Button) findViewById(R.id.reg_register_button);

		agreeLayout = (LinearLayout) findViewById(R.id.layout_agree);
		checkBox = (ImageView) findViewById(R.id.vci_check_content);
		usbLayout = (LinearLayout) findViewById(R.id.usb_layout);
		blueLayout = (LinearLayout) findViewById(R.id.blue_layout);

		usbTextView = (TextView) findViewById(R.id.usb_text);
		blueTextView = (TextView) findViewById(R.id.blue_text);
		usbImageView = (ImageView) findViewById(R.id.usb_image);
		blueImageView = (ImageView) findViewById(R.id.blue_image);

		txtUsingContent = (TextView) findViewById(R.id.content);

		btnRegister.setOnClickListener(this);
		agreeLayout.setOnClickListener(this);
		usbLayout.setOnClickListener(this);
		blueLayout.setOnClickListener(this);
		txtUsingContent.setOnClickListener(this);

		cb_bind_vdi = (CheckBox) findViewById(R.id.cb_bind_vdi);
		cb_bind_vdi.setOnCheckedChangeListener(new VdiCheckListener(this));
		radiogroup = (LinearLayout) findViewById(R.id.radiogroup);

		initTitleView();
	}

	@SuppressLint("NewApi")
	final void changeRadio() {
		// Does nothing while nType is not positive, that is, before a link is chosen; 2 highlights
		// USB and shows its status row, 1 does the same for Bluetooth.
		if (nType > 0) {
			if (nType == 2) {
				usbImageView
						.setBackground(getResources().getDrawable(
								R.drawable.icon32_radio_active));
				blueImageView.setBackground(getResources().getDrawable(
						R.drawable.icon32_radio_normal));
				bind_vdi_usb.setVisibility(View.VISIBLE);
				bind_vdi_blue.setVisibility(View.GONE);
			} else if (nType == 1) {
				usbImageView
						.setBackground(getResources().getDrawable(
								R.drawable.icon32_radio_normal));
				blueImageView.setBackground(getResources().getDrawable(
						R.drawable.icon32_radio_active));
				bind_vdi_usb.setVisibility(View.GONE);
				bind_vdi_blue.setVisibility(View.VISIBLE);
			}
		}

	}

	@SuppressLint("NewApi")
	@Override
	public void onClick(View v) {
		int id = v.getId();
		if (id == R.id.reg_register_button) {
			// The network is checked first, so no device read or request starts while offline.
			if (!NetworkUtils.isNetworkConnected(this)) {
				Toast.makeText(
						this,
						getResources().getString(
								R.string.network_no_connected),
						Toast.LENGTH_SHORT).show();
				return;
			}

			// With binding, registration is deferred: a connected link (Bluetooth, USB or control
			// type 2) and a loaded native library are needed, then ReadVDIInfo queues the device
			// read whose results call register. If the library does not load, nothing is shown
			// here.
			if (cb_bind_vdi.isChecked()) {
				if (appContext.isBluetoothConn() || YxApplication.isUsbConn
						|| appContext.getControlType() == 2) {
					if (LoadVDISO()) {
						ReadVDIInfo();
					}
				} else {
					showInformationDlg(getResources().getString(
							R.string.vehicle_info_connect_error));
					return;
				}
			} else {
				register();
			}
		} else if (id == R.id.layout_agree) {
			// Toggles the agreement tick and enables the register button to match.
			if (check) {
				checkBox.setBackground(getResources().getDrawable(
						R.drawable.icon32_select_normal));
				check = false;
			} else {
				checkBox.setBackground(getResources().getDrawable(
						R.drawable.icon32_select_active));
				check = true;
			}
			btnRegister.setEnabled(check);
		} else if (id == R.id.usb_layout) {
			isUSB = true;

			nType = 2;
			changeRadio();
		} else if (id == R.id.blue_layout) {
			isUSB = false;
			nType = 1;
			changeRadio();
		} else if (id == R.id.content) {
			Intent intent = new Intent();
			YxApplication.getACInstance().startRegisterUsingTermsActivity(this,
					intent);
		} else if (id == R.id.bluetooth_start) {
			Intent intent = new Intent();
			YxApplication.getACInstance()
					.startMainSetBluetoothActivity(this, intent);
		}
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		appContext = (YxApplication) getApplicationContext();
		// Creates the application's data service intent only if none is stored yet.
		if (appContext.getDataServiceIntent() == null) {
			Intent service = new Intent(this, DataService.class);
			appContext.setDataServiceIntent(service);
		}
		super.onCreate(savedInstanceState);
		setContentView(R.layout.register);

		baseApplication = (YxApplication) getApplicationContext();

		linkReceiver = new LinkReceiver(this);
		IntentFilter filter = new IntentFilter();
		// Listens for UPDATE_UI broadcasts so the link status views refresh; the receiver is
		// unregistered in onDestroy.
		filter.addAction("android.intent.action.UPDATE_UI");
		this.registerReceiver(linkReceiver, filter);

		// initView must run before updateVDIStates, which writes to the views it looks up.
		initView();
		updateVDIStates();
		intentService = new Intent(this, AnalyseService.class);
		// The analysis service is started here and stopped in onDestroy; binding is done
		// separately in onResume.
		this.startService(intentService);

		if (!NetworkUtils.isNetworkConnected(this)) {
			Toast.makeText(
					this,
					getResources().getString(R.string.network_no_connected),
					Toast.LENGTH_SHORT).show();
		}
	}

	@Override
	public void onDestroy() {
		super.onDestroy();
		this.stopService(intentService);
		unregisterReceiver(linkReceiver);
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		boolean handled = false;
		// Back on key down finishes the screen directly; other keys get the default handling.
		if (keyCode == KeyEvent.KEYCODE_BACK
				&& event.getAction() == KeyEvent.ACTION_DOWN) {
			finish();
			handled = true;
		} else {
			handled = super.onKeyDown(keyCode, event);
		}
		return handled;
	}

	@Override
	protected void onResume() {
		super.onResume();
		// Binds on every resume and unbinds in onStop, so AnalyseConnection sets msgService again
		// each time the screen returns.
		this.isAnalyseBind = this.bindService(intentService, conn,
				Context.BIND_AUTO_CREATE);
	}

	@Override
	protected void onStop() {
		super.onStop();
		this.unbindService();
	}

	/**
	 * Called from ContactSyncTask on the UI thread after chat login. With contacts on the server
	 * it posts their chat ids and the current user id to YX_SM_IM_GET_USER_INFO and lets
	 * FriendListResponseHandler finish; with none it saves only the two built-in entries, fetches
	 * groups, returns result 300 and finishes with a success toast.
	 */
	public void processContactsAndGroups() throws EaseMobException {
		// 获取好友列表

		List<String> usernames = EMContactManager.getInstance()
				.getContactUserNames();
		EMLog.d("roster",
				"contacts size: " + usernames.size());

		if (usernames != null && usernames.size() > 0) {
			// 创建请求
			GetInfoJson json = new GetInfoJson();
			RequestInfo request = new RequestInfo();
			request.setSERVICE("YX_SM_IM_GET_USER_INFO");
			json.setREQUESTINFO(request);
			UserInfo user = new UserInfo();
			// StoragePaths.currentUser was set by LoginCallback before this task was posted.
			user.setUSERID(StoragePaths.currentUser.getUSERID());
			json.setUSERINFO(user);
			List<IMInfo> infos = new ArrayList<IMInfo>();
			for (String chatId : usernames) {
				IMInfo imInfo = new IMInfo();
				imInfo.setCHATID(chatId);
				infos.add(imInfo);
			}
			json.setIMINFOS(infos);
			String data = null;
			data = JsonUtils.toJson(json);
			data = "JSON=" + data;
			AsyncHttpClient asyncHttpClient = new AsyncHttpClient();
			StringEntity stringEntity = null;
			try {
				stringEntity = new StringEntity(data, "UTF-8");
			} catch (UnsupportedEncodingException e) {
				e.printStackTrace();
			}

			asyncHttpClient.post(this, StoragePaths.softwareVersion,
					stringEntity, "text/json", new FriendListResponseHandler(
							this));
		} else {
			Map<String, User> userlist = new HashMap<String, User>();
			// 添加user"申请与通知"
			User newFriends = new User();
			newFriends.setUsername("item_new_friends");
			String strChat = getResources().getString(
					R.string.Application_and_notify);
			newFriends.setNick(strChat);
			newFriends.setAvatar("");
			userlist.put("item_new_friends", newFriends);
			// 添加"群聊"
			User groupUser = new User();
			String strGroup = getResources().getString(R.string.group_chat);
			groupUser.setUsername("item_groups");
			groupUser.setNick(strGroup);
			groupUser.setHeader("");
			groupUser.setNick(strGroup);
			groupUser.setAvatar("");
			userlist.put("item_groups", groupUser);

			// 存入内存
			HxsdkHelper.setContactList(userlist);
			// 存入db
			UserDao dao = new UserDao(this);
			List<User> users = new ArrayList<User>(userlist.values());
			dao.saveContactList(users);
			// Any EaseMobException thrown in this method reaches ContactSyncTask, which finishes
			// the screen with a sync-failed toast.
			EMGroupManager.getInstance().getGroupsFromServer();
			this.setResult(300);
			finish();
			Toast.makeText(
					this,
					getResources().getString(R.string.regidter_success),
					Toast.LENGTH_SHORT).show();
		}

	}

	/**
	 * Sets the index letter for a contact from the first character of the nickname, or of the user
	 * name when the nickname is empty. item_new_friends gets no header and a leading digit gives
	 * #; otherwise the first pinyin letter is upper-cased and anything outside A to Z becomes #.
	 * For example, the nickname 9lives gives #.
	 */
	protected void setUserHearder(String chatId, User user) {
		String headerName = null;
		if (!TextUtils.isEmpty(user.getNick())) {
			headerName = user.getNick();
		} else {
			headerName = user.getUsername();
		}
		String strNewFriendUser = "item_new_friends";
		if (chatId.equals(strNewFriendUser)) {
			user.setHeader("");
		} else if (Character.isDigit(headerName.charAt(0))) {
			user.setHeader("#");
		} else {
			user.setHeader(HanziToPinyin.getInstance()
					.get(headerName.substring(0, 1)).get(0).target
					.substring(0, 1).toUpperCase());
			char header = user.getHeader().toLowerCase().charAt(0);
			if (header < 'a' || header > 'z') {
				user.setHeader("#");
			}
		}
	}

	/**
	 * Shows a non-cancellable wait dialog held in progressDialog, then logs into the chat service
	 * with the chat id and password the server returned; LoginCallback closes the dialog on
	 * success and on error.
	 */
	private void loginChatService(RegisterResultBean bean) {
		WaitDlg.Builder builder = new WaitDlg.Builder(this);

		builder.setTitle(R.string.str_information).setMessage(
				R.string.load_data);

		progressDialog = builder.create();
		progressDialog.setOwnerActivity(this);
		progressDialog.setCancelable(false);
		progressDialog.show();

		EMChatManager.getInstance().login(
				bean.getUSERINFO().getCHATID(),
				bean.getUSERINFO().getCHATPASSWORD(),
				new LoginCallback(this, bean));
	}

	public void showInformationDlg(String message) {
		// Any earlier information dialog is dismissed first, so at most one from this method shows
		// at a time.
		if (this.dialog != null) {
			this.dialog.dismiss();
		}
		InformationDlg.Builder dlg = new InformationDlg.Builder(this);
		dlg.setTitle(this.getResources().getString(R.string.str_information));
		dlg.setMessage(message);
		dlg.setNegativeButton(this.getResources().getString(
				R.string.str_information_ok), new DismissClickListener());
		this.dialog = dlg.create();
		this.dialog.setOwnerActivity(this);
		this.dialog.setCancelable(false);
		this.dialog.show();
	}

	private boolean LoadVDISO() {
		// Passes the DeviceInformation folder under the app data root, the app's files directory
		// and the library file name to LoadSoFileUtil; onClick starts the device read only when
		// this returns true.
		String ISODIR = StoragePaths.appDataRoot + "DeviceInformation/";

		LoadSoFileUtil fu = new LoadSoFileUtil(this, ISODIR, this.getFilesDir()
				.getAbsolutePath(), "libDeviceInformation.so");
		return fu.loadVdi();
	}

	private void ReadVDIInfo() {
		// Builds a function unit whose steps are keyed 0 to 7 in the order added: a wait dialog
		// labelled WaitDlg, then for ProductSN and then ChipNum a read, a judge and a UI update
		// step, and last a close step for WaitDlg. ChipNum must stay after ProductSN, because
		// updateVDIInfo calls register on the ChipNum update and register needs both values by
		// then.
		FunctionUnit unit = new FunctionUnit();
		Map<Integer, FunctionStep> mapSteps = new HashMap<Integer, FunctionStep>();
		unit.setMapSteps(mapSteps);

		int step = 0;

		DlgStep dlgStep0 = new DlgStep();
		dlgStep0.setDlgType(0);
		dlgStep0.setNote(this.getResources().getString(
				R.string.read_device_info));
		dlgStep0.setStepType(0);
		dlgStep0.setStepLabel("WaitDlg");
		mapSteps.put(step++, dlgStep0);

		// ProductSN
		ReadVDIInfoStep readVDIInfoStep_1 = new ReadVDIInfoStep();
		readVDIInfoStep_1.setStepType(11);
		readVDIInfoStep_1.setStepLabel("ProductSN");
		readVDIInfoStep_1.setType(0);
		readVDIInfoStep_1.setFunction("GetInfo_ProductSN");
		mapSteps.put(step++, readVDIInfoStep_1);

		JudgeTipJumpStep judgeTipJumpStep_2 = new JudgeTipJumpStep();
		judgeTipJumpStep_2.setStepType(3);
		judgeTipJumpStep_2.setUseLabel("ProductSN");
		mapSteps.put(step++, judgeTipJumpStep_2);

		UpdateUIStep updateUIStep_3 = new UpdateUIStep();
		updateUIStep_3.setStepType(8);
		updateUIStep_3.setUseLabel("ProductSN");
		updateUIStep_3.setStepLabel("ProductSN");
		updateUIStep_3.setUpdateType(MessageCodes.CODE_4);
		mapSteps.put(step++, updateUIStep_3);

		// ChipNum
		ReadVDIInfoStep readVDIInfoStep_4 = new ReadVDIInfoStep();
		readVDIInfoStep_4.setStepType(11);
		readVDIInfoStep_4.setStepLabel("ChipNum");
		readVDIInfoStep_4.setType(0);
		readVDIInfoStep_4.setFunction("GetInfo_ChipNum");
		mapSteps.put(step++, readVDIInfoStep_4);

		JudgeTipJumpStep judgeTipJumpStep_5 = new JudgeTipJumpStep();
		judgeTipJumpStep_5.setStepType(3);
		judgeTipJumpStep_5.setUseLabel("ChipNum");
		mapSteps.put(step++, judgeTipJumpStep_5);

		UpdateUIStep updateUIStep_6 = new UpdateUIStep();
		updateUIStep_6.setStepType(8);
		updateUIStep_6.setUseLabel("ChipNum");
		updateUIStep_6.setStepLabel("ChipNum");
		updateUIStep_6.setUpdateType(MessageCodes.CODE_4);
		mapSteps.put(step++, updateUIStep_6);

		CloseStep closeStep = new CloseStep();
		closeStep.setStepType(2);
		closeStep.setUseLabel("WaitDlg");
		mapSteps.put(step++, closeStep);

		// msgService is only set once AnalyseConnection has connected.
		this.msgService.enqueueFunctionUnit(unit);
	}

	/**
	 * Builds the contact list from the server's user infos: each entry is keyed by chat id with
	 * its nickname and index header, then the two built-in entries are added. The list is stored
	 * as in processContactsAndGroups, groups are fetched, result 300 is set and the screen
	 * finishes. A null result does nothing, and the other outcomes only show a toast and leave the
	 * screen open.
	 */
	public void handlerFriendList(GetInfoResult result)
			throws EaseMobException {

		if (result == null || result.getRESULT() == null) {

		} else if (result.getRESULT().equals("YX_RP_OK")) {
			if (result.getUSERINFOS() == null
					|| result.getUSERINFOS().size() <= 0) {
				// A success with no user infos shows only a diagnostic toast and leaves the screen
				// open.
				Toast.makeText(getApplicationContext(), "CE-service-data_null",
						Toast.LENGTH_SHORT).show();
			} else {
				List<UserInfo> userinfos = result.getUSERINFOS();
				Map<String, User> userlist = new HashMap<String, User>();

				if (userinfos != null && userinfos.size() > 0) {
					for (UserInfo info : userinfos) {
						User user = new User();
						user.setUsername(info.getCHATID());
						user.setNick(info.getNICKNAME());
						setUserHearder(info.getCHATID(), user);
						// A duplicate chat id replaces the earlier entry, and a chat id equal to a
						// built-in key is overwritten by the built-in entry below.
						userlist.put(info.getCHATID(), user);
					}
				}
				// 添加user"申请与通知"
				User newFriends = new User();
				newFriends.setUsername("item_new_friends");
				String strChat = getResources().getString(
						R.string.Application_and_notify);
				newFriends.setNick(strChat);
				newFriends.setAvatar("");
				userlist.put("item_new_friends", newFriends);
				// 添加"群聊"
				User groupUser = new User();
				String strGroup = getResources()
						.getString(R.string.group_chat);
				groupUser.setUsername("item_groups");
				groupUser.setNick(strGroup);
				groupUser.setHeader("");
				groupUser.setAvatar("");
				userlist.put("item_groups", groupUser);

				// 存入内存
				HxsdkHelper.setContactList(userlist);
				// 存入db
				UserDao dao = new UserDao(this);
				List<User> users = new ArrayList<User>(userlist.values());
				dao.saveContactList(users);
				EMGroupManager.getInstance().getGroupsFromServer();
				this.setResult(300);
				finish();
				Toast.makeText(
						this,
						getResources().getString(R.string.regidter_success),
						Toast.LENGTH_SHORT).show();
			}
		} else if (result.getRESULT().equals("YX_RP_DELETE_FRIEND_FAIL")) {
			Toast.makeText(getApplicationContext(), "CE-get-userinfo-faild",
					Toast.LENGTH_SHORT).show();
		} else {
			Toast.makeText(
					getApplicationContext(),
					"CE-" + getResources().getString(R.string.service_busy),
					Toast.LENGTH_SHORT).show();
		}
	}

	/**
	 * Receives device-read updates: EcuInfoBuilder turns the data into ECUInfo items, and the
	 * first item's text is kept as the serial for the ProductSN label or as the chip id for
	 * ChipNum, with labels compared ignoring case. The ChipNum update then triggers register,
	 * which checks both values; other labels and empty results are ignored.
	 */
	final void updateVDIInfo(UIShowData data) {
		if (data == null) {
			return;
		}
		List<Object> listEcuInfo = new ArrayList<Object>();
		EcuInfoBuilder.fillEcuInfos(data, listEcuInfo, this);
		if (listEcuInfo.size() > 0) {
			if (data.getLabel() != null
					&& data.getLabel().equalsIgnoreCase("ProductSN")) {
				ECUInfo ecuInfo = (ECUInfo) listEcuInfo.get(0);
				this.vdiSN = ecuInfo.getStrInformation();
			} else if (data.getLabel() != null
					&& data.getLabel().equalsIgnoreCase("ChipNum")) {
				ECUInfo ecuInfo = (ECUInfo) listEcuInfo.get(0);
				this.hardId = ecuInfo.getStrInformation();
				register();
			}
		}

	}

	/**
	 * Takes no arguments, unlike the platform method of the same name; it unbinds only when the
	 * last bindService call succeeded.
	 */
	private void unbindService() {
		if (this.isAnalyseBind) {
			this.unbindService(this.conn);
		}
	}

	/**
	 * Bluetooth is checked first: if it is connected, its row is shown and the Bluetooth settings
	 * entry is disabled. Otherwise a USB connection shows the USB row; with neither, both rows say
	 * not connected and the entry is enabled again. Called at create time and on every UPDATE_UI
	 * broadcast.
	 */
	@SuppressLint("NewApi")
	public void updateVDIStates() {
		// VDI连接状态更新
		if (baseApplication.isBluetoothConn()) {
			bind_vdi_blue_state.setText(getResources().getString(
					R.string.set_usb_connect));
			bluetooth_start.setEnabled(false);
			usbImageView.setBackground(getResources().getDrawable(
					R.drawable.icon32_radio_normal));
			blueImageView.setBackground(getResources().getDrawable(
					R.drawable.icon32_radio_active));
			bind_vdi_usb.setVisibility(View.GONE);
			bind_vdi_blue.setVisibility(View.VISIBLE);
		} else if (baseApplication.isUsbConn()) {
			bind_vdi_usb_state.setText(getResources().getString(
					R.string.set_usb_connect));
			usbImageView
					.setBackground(getResources().getDrawable(
							R.drawable.icon32_radio_active));
			blueImageView.setBackground(getResources().getDrawable(
					R.drawable.icon32_radio_normal));
			bind_vdi_usb.setVisibility(View.VISIBLE);
			bind_vdi_blue.setVisibility(View.GONE);
		} else {
			bind_vdi_usb_state.setText(getResources().getString(
					R.string.set_usb_no_connect));
			bind_vdi_blue_state.setText(getResources().getString(
					R.string.set_usb_no_connect));
			bluetooth_start.setEnabled(true);
		}
	}
}
