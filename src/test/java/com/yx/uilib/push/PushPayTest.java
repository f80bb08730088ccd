/*
 * Tests push messages, WeChat pay, invoices and online inquiry from their screens to a stub
 * server. setUp points the service, pay and invoice addresses at the stub's port and stores a user
 * with diagnosis permission 0 as both the current user and a local table row, which localUser
 * reads back after paying. The push helper delivers a notification intent to the manifest's
 * receiver, and the message centre and news list read it back. Pay tests decode the QR code or
 * parse the generated order page; invoice tests check the server's record or the screen's
 * validation toasts.
 */
package com.yx.uilib.push;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.app.Dialog;
import android.content.BroadcastReceiver;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.view.KeyEvent;
import android.view.View;
import android.webkit.WebView;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.ListPopupWindow;
import android.widget.ListView;
import android.widget.TextView;

import cn.jpush.android.api.JPushInterface;

import com.google.gson.JsonObject;
import com.google.zxing.BinaryBitmap;
import com.google.zxing.RGBLuminanceSource;
import com.google.zxing.common.HybridBinarizer;
import com.google.zxing.qrcode.QRCodeReader;
import com.yx.corelib.db.UserInfoImpl;
import com.yx.corelib.jsonbean.UserInfo;
import com.yx.corelib.util.StoragePaths;
import com.yx.corelib.util.UserPrefs;
import com.yx.uilib.R;
import com.yx.uilib.db.dao.PushDao;
import com.yx.uilib.onlinesearch.OnlineInquiryActivity;
import com.yx.uilib.onlinesearch.WebClientActivity;
import com.yx.uilib.systemsetting.IssueInvoiceActivity;
import com.yx.uilib.wxapi.WXPayActivity;
import com.yx.uilib.wxapi.WXPayTipActivity;
import com.yx.uilib.wxapi.WXPayWebPageActivity;
import com.yx.wevan.account.LoginActivity;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.List;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import start.Host;
import stubserver.StubServer;

/** Push messages, WeChat pay, invoices and online inquiry, each from its screen to the server replacement. */
@RunWith(RobolectricTestRunner.class)
public class PushPayTest {
	/**
	 * The account's phone, used to add and log in the user and as the invoice contact number.
	 */
	private static final String PHONE = "13800000002";
	private StubServer server;
	/**
	 * Base URL on the stub's port, from which each screen's address and the pushed page URLs are
	 * built.
	 */
	private String host;

	@Before
	public void setUp() throws Exception {
		Host.signPackage();
		Host.runServices();
		server = new StubServer(0);
		server.start();
		host = "http://127.0.0.1:" + server.getPort();
		StoragePaths.softwareVersion = host + "/service";
		WXPayActivity.payUrl = host + "/share/unitepay";
		IssueInvoiceActivity.invoiceUrl = host + "/share/invoice";
		// Logged in, as log-in leaves it: the current user and its row.
		UserInfo user = new UserInfo();
		user.setUSERID(server.addUser(PHONE, null, "abc123"));
		user.setTELPHONE(PHONE);
		// Starting at 0 lets the pay tests tell whether a payment raised the permission.
		user.setDIAGNOSISPERMISSION(0L);
		// localUser reads this row back; it is the table's only row.
		new UserInfoImpl(RuntimeEnvironment.getApplication()).insert(user);
		StoragePaths.currentUser = user;
	}

	@After
	public void tearDown() {
		server.stop();
	}

	@Test
	public void pushedMessageShowsInTheCentreAndOpensItsPage() throws Exception {
		push("m1", "Recall notice", "0", host + "/news/recall.html");
		MsgCenterActivity centre = Robolectric.buildActivity(MsgCenterActivity.class).setup().get();
		ListView list = (ListView) centre.findViewById(R.id.lv_msg_center);
		assertEquals(1, list.getAdapter().getCount());
		View row = list.getAdapter().getView(0, null, list);
		assertEquals("Recall notice", ((TextView) row.findViewById(R.id.push_title)).getText().toString());
		assertEquals(View.VISIBLE, row.findViewById(R.id.view_push).getVisibility());

		shadowOf(list).performItemClick(0);
		Intent open = Host.nextScreen(centre);
		PushShowHtmlActivity page = (PushShowHtmlActivity) Host.screen(open).setup().get();
		assertEquals(host + "/news/recall.html", shadowOf(page.webView).getLastLoadedUrl());
		// The row is rebuilt because the marker is set when a row view is made; the earlier view
		// would still show the old state.
		row = list.getAdapter().getView(0, null, list);
		assertEquals(View.INVISIBLE, row.findViewById(R.id.view_push).getVisibility());
		assertEquals("1", new PushDao(centre).getPushInfoList(null).get(0).getState());

		// Calls the listener directly with the rebuilt row at position 0.
		list.getOnItemLongClickListener().onItemLongClick(list, row, 0, 0);
		ShadowDialog.getLatestDialog().findViewById(R.id.btn_yes).performClick();
		assertTrue(new PushDao(centre).getPushInfoList(null).isEmpty());
		assertEquals(View.VISIBLE, centre.findViewById(R.id.content_null).getVisibility());
		assertEquals(View.GONE, centre.findViewById(R.id.content).getVisibility());
	}

	@Test
	public void logInMakesThePhoneThePushAlias() {
		Activity login = Robolectric.buildActivity(LoginActivity.class).setup().get();
		text(login, R.id.et_login_account, PHONE);
		text(login, R.id.et_login_password, "abc123");
		login.findViewById(R.id.btn_login).performClick();
		Host.waitFor(() -> PHONE.equals(JPushInterface.getAlias()));
	}

	@Test
	public void onlineInquiryOpensTheNewsAndTheDealerPortal() throws Exception {
		// Set before the inquiry screen opens the dealer page.
		WebClientActivity.dmsUrl = host + "/sdms/";
		push("m1", "Recall notice", "0", host + "/news/recall.html");
		push("m2", "New models", "1", host + "/news/models.html");
		Activity inquiry = Robolectric.buildActivity(OnlineInquiryActivity.class).setup().get();

		inquiry.findViewById(R.id.ll_news).performClick();
		Activity news = Host.screen(Host.nextScreen(inquiry)).setup().get();
		assertEquals(news.getString(R.string.news_bulletin), ((TextView) news.findViewById(R.id.title_text)).getText().toString());
		ListView list = (ListView) news.findViewById(R.id.lv_msg_center);
		assertEquals(1, list.getAdapter().getCount());
		TextView title = (TextView) list.getAdapter().getView(0, null, list).findViewById(R.id.push_title);
		assertEquals("New models", title.getText().toString());

		inquiry.findViewById(R.id.ll_dms).performClick();
		Activity dms = Host.screen(Host.nextScreen(inquiry)).setup().get();
		assertEquals(host + "/sdms/", shadowOf((WebView) dms.findViewById(R.id.ems_webview)).getLastLoadedUrl());
		assertEquals(View.GONE, dms.findViewById(R.id.webview_toolbar).getVisibility());
	}

	@Test
	public void payScreenShowsTheOrdersQrCodeAndTheUnpaidOrderUnlocksNothing() throws Exception {
		Activity pay = Robolectric.buildActivity(WXPayActivity.class).setup().get();
		pay.findViewById(R.id.button_yes).performClick();
		ImageView qrcode = (ImageView) pay.findViewById(R.id.iv_qrcode);
		Host.waitFor(() -> qrcode.getDrawable() != null);
		assertEquals(View.VISIBLE, pay.findViewById(R.id.ll_showQRcode).getVisibility());
		assertTrue(scan(((BitmapDrawable) qrcode.getDrawable()).getBitmap()).startsWith("weixin://wxpay/bizpayurl?pr="));

		pay.findViewById(R.id.pay_completed).performClick();
		assertEquals(View.VISIBLE, pay.findViewById(R.id.ll_permisson).getVisibility());
		// The stored permission time marks that the payment check has finished, so the permission
		// read after it is final.
		Host.waitFor(() -> !UserPrefs.readUserString(pay, UserPrefs.KEY_PERMISSION_TIME, "").isEmpty());
		assertEquals(Long.valueOf(0L), localUser().getDIAGNOSISPERMISSION());
	}

	@Test
	public void payPageShowsTheOrderAndPayingUnlocksTheDiagnosisResources() throws Exception {
		WXPayActivity pay = Robolectric.buildActivity(WXPayActivity.class).setup().get();
		pay.findViewById(R.id.pay_type).performClick();
		ListPopupWindow modes = shadowOf(RuntimeEnvironment.getApplication()).getLatestListPopupWindow();
		modes.performItemClick(1);
		pay.findViewById(R.id.button_yes).performClick();
		Host.waitFor(pay::isFinishing);

		Intent open = Host.nextScreen(pay);
		// The order page opens with the path of a local HTML file in its URL extra, read here as
		// UTF-8.
		String html = new String(Files.readAllBytes(new File(open.getStringExtra("URL")).toPath()), StandardCharsets.UTF_8);
		assertTrue(html.contains("<img src=\"data:image/png;base64,"));
		assertTrue(html.contains("Amount: ￥99.00"));
		// Captures the order number up to the next tag: "Order: ABC<" gives ABC.
		Matcher order = Pattern.compile("Order: (\\S+)<").matcher(html);
		assertTrue(order.find());
		server.shop.pay(order.group(1));

		WXPayWebPageActivity page = (WXPayWebPageActivity) Host.screen(open).setup().get();
		// Pressing back on the page starts the permission check that the wait below watches.
		page.onKeyDown(KeyEvent.KEYCODE_BACK, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
		Host.waitFor(() -> localUser().getDIAGNOSISPERMISSION() != 0L);
		assertEquals(Long.valueOf(0xFFFFFFFFL), localUser().getDIAGNOSISPERMISSION());
		assertEquals(page.getString(R.string.update_permission), dialogMessage());
	}

	@Test
	public void payTipTurnedOffLeavesItsNoticeInTheMessageCentre() {
		Activity tip = Robolectric.buildActivity(WXPayTipActivity.class).setup().get();
		tip.findViewById(R.id.button_prompt).performClick();
		assertEquals(View.VISIBLE, tip.findViewById(R.id.ll_order_notip).getVisibility());
		assertFalse(UserPrefs.getConfigBoolean(tip, UserPrefs.KEY_PAY_UPGRADE_TIP, true));

		Activity centre = Robolectric.buildActivity(MsgCenterActivity.class).setup().get();
		ListView list = (ListView) centre.findViewById(R.id.lv_msg_center);
		assertEquals(1, list.getAdapter().getCount());
		TextView title = (TextView) list.getAdapter().getView(0, null, list).findViewById(R.id.push_title);
		assertEquals(centre.getString(R.string.upgrade_info), title.getText().toString());
	}

	@Test
	public void invoiceRequestReachesTheServer() {
		Activity screen = Robolectric.buildActivity(IssueInvoiceActivity.class).setup().get();
		text(screen, R.id.et_company_name, "Li Motors");
		text(screen, R.id.et_taxpayer_num, "91110000MA01ABCD1X");
		text(screen, R.id.et_name, "Li Wei");
		text(screen, R.id.et_number, PHONE);
		text(screen, R.id.et_ad, "1 Main Street, Beijing");
		screen.findViewById(R.id.button_submit).performClick();
		Host.waitFor(() -> dialogMessage() != null);

		assertEquals(screen.getString(R.string.tiker_success), dialogMessage());
		List<JsonObject> kept = server.shop.invoices(StoragePaths.currentUser.getUSERID());
		assertEquals(1, kept.size());
		JsonObject invoice = kept.get(0).getAsJsonObject("INVOICEINFO");
		assertEquals("Li Motors", invoice.get("TITLE").getAsString());
		assertTrue(invoice.get("TYPE").getAsString().contains("普通发票"));
		assertEquals("Li Wei", kept.get(0).getAsJsonObject("CONSIGNEE").get("NAME").getAsString());
	}

	@Test
	public void specialInvoiceAsksForTheCompanysBankDetails() {
		Activity screen = Robolectric.buildActivity(IssueInvoiceActivity.class).setup().get();
		EditText address = (EditText) screen.findViewById(R.id.et_address);
		assertFalse(address.isEnabled());
		screen.findViewById(R.id.rb_invoice_special).performClick();
		assertTrue(address.isEnabled());

		text(screen, R.id.et_company_name, "Li Motors");
		text(screen, R.id.et_taxpayer_num, "91110000MA01ABCD1X");
		screen.findViewById(R.id.button_submit).performClick();
		assertEquals(screen.getString(R.string.address_no), ShadowToast.getTextOfLatestToast());
		text(screen, R.id.et_address, "2 Park Road");
		text(screen, R.id.et_phone, "010-12345678");
		text(screen, R.id.et_account, "6222000011112222");
		screen.findViewById(R.id.button_submit).performClick();
		assertEquals(screen.getString(R.string.bank_name_no), ShadowToast.getTextOfLatestToast());
		assertTrue(server.shop.invoices(StoragePaths.currentUser.getUSERID()).isEmpty());
	}

	/**
	 * A notification as the push service hands it to the app: to each receiver the manifest
	 * registers for it, made new as a device makes it, once the app exists.
	 */
	private static void push(String msgId, String title, String pushType, String url) throws Exception {
		// The extras carry the message id, title, alert text, notification id, and a JSON extra
		// holding the page url, the pushtype and a type of 0.
		Intent push = new Intent(JPushInterface.ACTION_NOTIFICATION_RECEIVED)
				.putExtra(JPushInterface.EXTRA_MSG_ID, msgId)
				.putExtra("cn.jpush.android.NOTIFICATION_CONTENT_TITLE", title)
				.putExtra("cn.jpush.android.ALERT", title + ": read more")
				.putExtra(JPushInterface.EXTRA_NOTIFICATION_ID, 1)
				.putExtra(JPushInterface.EXTRA_EXTRA,
						"{\"url\":\"" + url + "\",\"pushtype\":\"" + pushType + "\",\"type\":0}");
		Application app = RuntimeEnvironment.getApplication();
		List<BroadcastReceiver> registered = shadowOf(app).getReceiversForIntent(push);
		// Exactly one receiver must be registered for the notification.
		assertEquals(1, registered.size());
		for (BroadcastReceiver receiver : registered) {
			// A new instance is built through the no-argument constructor for each delivery
			// instead of reusing the registered one.
			receiver.getClass().getDeclaredConstructor().newInstance().onReceive(app, push);
		}
	}

	/** What a phone reads from the QR code. */
	private static String scan(Bitmap bitmap) throws Exception {
		// Copies the bitmap's ARGB pixels row by row into a w*h array, binarizes them and decodes
		// a QR code; ZXing throws when it finds none.
		int w = bitmap.getWidth();
		int h = bitmap.getHeight();
		int[] pixels = new int[w * h];
		bitmap.getPixels(pixels, 0, w, 0, 0, w, h);
		return new QRCodeReader().decode(new BinaryBitmap(new HybridBinarizer(new RGBLuminanceSource(w, h, pixels))))
				.getText();
	}

	/**
	 * First row of the local user table, the only row setUp inserted.
	 */
	private static UserInfo localUser() {
		return new UserInfoImpl(RuntimeEnvironment.getApplication()).findAll().get(0);
	}

	private static void text(Activity screen, int id, String value) {
		((EditText) screen.findViewById(id)).setText(value);
	}

	/** The message of the dialog showing last, or null. */
	private static String dialogMessage() {
		Dialog dialog = ShadowDialog.getLatestDialog();
		// A hidden dialog counts as none, so waits on this value hold only for a dialog actually
		// showing.
		TextView message = dialog == null || !dialog.isShowing() ? null : (TextView) dialog.findViewById(R.id.lab_message);
		return message == null ? null : message.getText().toString();
	}
}
