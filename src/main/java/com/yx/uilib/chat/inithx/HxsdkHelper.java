package com.yx.uilib.chat.inithx;

import android.content.Context;

import com.easemob.EMCallBack;
import com.easemob.chat.EMChatManager;
import com.yx.uilib.chat.chatui.domain.User;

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
	 * The chat SDK needs no set-up of its own, so this only checks that an application context
	 * was given.
	 */
	public static boolean initHXSDK() {
		return appContext != null;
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
