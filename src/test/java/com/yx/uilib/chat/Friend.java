package com.yx.uilib.chat;

import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Environment;

import com.easemob.EMCallBack;
import com.easemob.chat.EMChatManager;
import com.easemob.chat.EMMessage;
import com.easemob.exceptions.EaseMobException;
import com.yx.corelib.remote.RemoteBean;
import com.yx.corelib.remote.RemoteConstant;
import com.yx.corelib.remote.RemoteEngine;
import com.yx.wevan.account.ATSMainActivity;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowEnvironment;

import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.TimeUnit;

import start.Host;
import start.Resources;
import stubserver.StubServer;

/**
 * The other side of a remote diagnosis: a friend of this device's user, on a device of their own
 * as far as chat goes. It keeps the commands this device sends it and sends its own.
 */
class Friend {
	static final String PHONE = "13800000001";
	static final String FRIEND = "13800000002";

	/** What the friend's device was sent. */
	final List<RemoteBean> got = new CopyOnWriteArrayList<RemoteBean>();
	private final StubServer server;

	/**
	 * Both users with the sample vehicle's resources; this device's user logs in to the app and
	 * to chat from home, then the friend logs in to chat. The chat stand-in serves one session,
	 * so this device's user logs in to it again after the friend.
	 */
	Friend(StubServer server) throws Exception {
		this.server = server;
		ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
		Resources.install();
		server.addUser(PHONE, null, "abc123");
		server.addUser(FRIEND, null, "abc123");
		server.befriend(PHONE, FRIEND);
		ChatTest.logIn(PHONE, "abc123");
	}

	/** This device's home screen, chat opened from it, and the friend on chat: the chat screen. */
	Activity chat(ActivityController<ATSMainActivity> home) throws Exception {
		Host.runServices();
		Activity chat = ChatTest.openChat(home.get());
		logInChat(FRIEND);
		EMChatManager.getInstance().registerEventListener(event -> {
			try {
				got.add(RemoteEngine.parseRemote(((EMMessage) event.getData()).getStringAttribute(RemoteConstant.MESSAGE)));
			} catch (EaseMobException e) {
				throw new AssertionError(e);
			}
		});
		logInChat(PHONE);
		return chat;
	}

	private void logInChat(String loginName) throws Exception {
		String[] account = server.chatAccount(loginName);
		CountDownLatch done = new CountDownLatch(1);
		EMChatManager.getInstance().login(account[0], account[1], new EMCallBack() {
			public void onSuccess() {
				done.countDown();
			}

			public void onError(int code, String message) {
			}

			public void onProgress(int progress, String status) {
			}
		});
		assertTrue(done.await(30, TimeUnit.SECONDS));
	}

	/** The friend's device sends this one a remote command. */
	void sends(int command, String arg1) {
		RemoteBean bean = new RemoteBean();
		bean.setCommand(command);
		bean.setArg1(arg1);
		EMMessage message = EMMessage.createSendMessage(EMMessage.Type.CMD);
		message.setFrom(server.chatAccount(FRIEND)[0]);
		message.setReceipt(server.chatAccount(PHONE)[0]);
		message.setAttribute(RemoteConstant.MESSAGE, RemoteEngine.createRemoteComm(bean));
		EMChatManager.getInstance().sendMessage(message, null);
	}

	RemoteBean last() {
		return got.get(got.size() - 1);
	}

	/** The app's version, which both sides' must match. */
	static String version() throws Exception {
		Context app = RuntimeEnvironment.getApplication();
		return app.getPackageManager().getPackageInfo(app.getPackageName(), 0).versionName;
	}

	static ActivityController<ATSMainActivity> home() {
		return Robolectric.buildActivity(ATSMainActivity.class).setup();
	}

	/**
	 * Opens the screen the given one started (handing an intent for the given screen's own class
	 * to it as a new intent first) and stops the given one, as the host does.
	 */
	static ActivityController<? extends Activity> next(ActivityController<? extends Activity> from) throws Exception {
		Intent intent = Host.nextScreen(from.get());
		assertNotNull(intent);
		if (intent.getComponent().getClassName().equals(from.get().getClass().getName())) {
			from.newIntent(intent);
			intent = Host.nextScreen(from.get());
		}
		ActivityController<? extends Activity> next = Host.screen(intent).setup();
		from.pause().stop();
		return next;
	}
}
