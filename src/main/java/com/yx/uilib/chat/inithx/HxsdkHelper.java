package com.yx.uilib.chat.inithx;

import android.content.Context;
import android.content.Intent;

import com.easemob.EMCallBack;
import com.easemob.EMEventListener;
import com.easemob.EMNotifierEvent;
import com.easemob.chat.EMChatManager;
import com.easemob.chat.EMMessage;
import com.easemob.exceptions.EaseMobException;
import com.yx.corelib.remote.RemoteBean;
import com.yx.corelib.remote.RemoteConstant;
import com.yx.corelib.remote.RemoteEngine;
import com.yx.corelib.remote.RemoteMessage;
import com.yx.corelib.util.AppContextHolder;
import com.yx.uilib.R;
import com.yx.uilib.chat.chatui.domain.User;
import com.yx.uilib.diagnosis.engine.FirstMenu;
import com.yx.uilib.utils.ToastUtils;

import java.util.HashMap;
import java.util.Map;

/**
 * Sets up the chat SDK for the app and keeps, in memory, the chat account logged in and its
 * contacts. The constructor hands over the application context; the rest is static.
 */
public class HxsdkHelper {
	private static Context appContext;
	private static String userName;
	private static String password;
	private static Map<String, User> contactList = new HashMap<String, User>();

	public HxsdkHelper(Context context) {
		appContext = context;
	}

	/**
	 * Registers, for the chat user logged in or the next one, the listener that sets up remote
	 * diagnosis sessions; false when no application context was given.
	 */
	public static boolean initHXSDK() {
		if (appContext == null) {
			return false;
		}
		EMChatManager.getInstance().registerEventListener(remoteSetUp);
		return true;
	}

	/**
	 * The commands that set up or refuse a remote session; BaseActivity.onEvent takes those of a
	 * running session. A request goes to UpgradeVehicleService, which asks the user (broadcast
	 * REMOTE_CONTROL_ACTION); on the requesting side, an agreement makes this device the one
	 * controlled and opens the first menu, as the controlling side does on its confirmation
	 * ("start_remote_control").
	 */
	private static final EMEventListener remoteSetUp = new EMEventListener() {
		@Override
		public void onEvent(EMNotifierEvent event) {
			if (event.getEvent() != EMNotifierEvent.Event.EventNewCMDMessage) {
				return;
			}
			EMMessage message = (EMMessage) event.getData();
			RemoteBean bean;
			try {
				bean = RemoteEngine.parseRemote(message.getStringAttribute(RemoteConstant.MESSAGE));
			} catch (EaseMobException e) {
				return;
			}
			if (bean == null) {
				return;
			}
			switch (bean.getCommand()) {
			case RemoteConstant.REQ_CONTORL_REMOTE:
				appContext.sendBroadcast(new Intent(RemoteConstant.REMOTE_CONTROL_ACTION)
						.putExtra("tochatuser", message.getFrom()).putExtra("appversion", bean.getArg1()));
				break;
			case RemoteConstant.REQUEST_CANCLE_REQUEST_REMOTE:
				appContext.sendBroadcast(new Intent("request_cancle_remote_control"));
				break;
			case RemoteConstant.CONTORL_AGREE_SYN:
				if (!message.getFrom().equals(RemoteMessage.toChatUser)) {
					break;
				}
				RemoteMessage.toChatUser = message.getFrom();
				RemoteMessage.remoteStatus = RemoteConstant.STATUS_REQUEST;
				new RemoteMessage(RemoteConstant.REQUEST_AGREE_SYN_CMP).sendMsg();
				new FirstMenu(appContext).handleMenuStyle();
				break;
			case RemoteConstant.REQUEST_AGREE_SYN_CMP:
				appContext.sendBroadcast(new Intent("start_remote_control"));
				break;
			case RemoteConstant.CONTORL_REFUSE_SYN:
				toast(R.string.The_other_party_refused_to_accept);
				break;
			case RemoteConstant.VERSION_NO_MATCH:
				toast(R.string.no_support_remote_diagnosis);
				break;
			default:
				break;
			}
		}
	};

	private static void toast(final int text) {
		AppContextHolder.runOnUiThread(new Runnable() {
			@Override
			public void run() {
				ToastUtils.showToast(appContext, text);
			}
		});
	}

	public static String getUserName() {
		return userName;
	}

	public static void setUserName(String name) {
		userName = name;
	}

	public static String getPassword() {
		return password;
	}

	public static void setPassword(String pwd) {
		password = pwd;
	}

	/** The contacts by chat id, including the fixed "item_new_friends" and "item_groups" entries. */
	public static Map<String, User> getContactList() {
		return contactList;
	}

	public static void setContactList(Map<String, User> contacts) {
		contactList = contacts;
	}

	/** Logs out of chat and forgets the account and its contacts, then tells callBack. */
	public static void logout(EMCallBack callBack) {
		EMChatManager.getInstance().logout();
		userName = null;
		password = null;
		contactList = new HashMap<String, User>();
		callBack.onSuccess();
	}
}
