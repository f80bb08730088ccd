/*
 * Stand-in for easemob's chat SDK (a chat service that can't be had): log-in, log-out and command
 * messages.
 * Log-in checks the chat account against the accounts that the app's server replacement keeps
 * (stubs/server), by an HTTP request to the app's own server URL (StoragePaths.softwareVersion)
 * with the service YX_SM_IM_LOGIN. That service belongs to the replacement, not to the real API;
 * its answer also names the account's friends, which EMContactManager then gives out.
 * Messages stay in this process. Each listener is kept for the chat user logged in when it was
 * registered, as if every user had a device of their own, and a command message sent to a user
 * reaches that user's listeners at once, on the sender's thread. Listeners registered while nobody
 * is logged in, and those of a user who logs out, wait for the next log-in.
 */
package com.easemob.chat;

import com.easemob.EMCallBack;
import com.easemob.EMEventListener;
import com.easemob.EMNotifierEvent;
import com.easemob.exceptions.EaseMobException;
import com.easemob.util.EMLog;
import com.yx.corelib.util.StoragePaths;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class EMChatManager {
	private static final EMChatManager instance = new EMChatManager();
	private final Map<String, List<EMEventListener>> listeners = new HashMap<String, List<EMEventListener>>();
	private final List<EMEventListener> waiting = new ArrayList<EMEventListener>();
	private String currentUser;

	public static EMChatManager getInstance() {
		return instance;
	}

	/**
	 * Checks the account on a thread of its own, as the SDK does, and reports to callBack from
	 * there. On success this user is the one logged in, and the waiting listeners become theirs.
	 */
	public void login(final String username, final String password, final EMCallBack callBack) {
		new Thread(new Runnable() {
			@Override
			public void run() {
				List<String> friends;
				try {
					friends = checkAccount(username, password);
				} catch (EaseMobException e) {
					callBack.onError(-1, e.getMessage());
					return;
				}
				synchronized (EMChatManager.this) {
					currentUser = username;
					listenersOf(username).addAll(waiting);
					waiting.clear();
					EMContactManager.getInstance().setContactUserNames(friends);
				}
				callBack.onSuccess();
			}
		}, "chat-login").start();
	}

	/** The user's listeners wait for the next log-in, and the contacts are gone. */
	public synchronized void logout() {
		if (currentUser != null) {
			waiting.addAll(listenersOf(currentUser));
			listeners.remove(currentUser);
			currentUser = null;
		}
		EMContactManager.getInstance().setContactUserNames(null);
	}

	synchronized boolean isLoggedIn() {
		return currentUser != null;
	}

	/** Conversations are not kept (a command message is handed over, not stored): none to load. */
	public void loadAllConversations() {
	}

	public synchronized void registerEventListener(EMEventListener listener) {
		unregisterEventListener(listener);
		(currentUser == null ? waiting : listenersOf(currentUser)).add(listener);
	}

	public synchronized void unregisterEventListener(EMEventListener listener) {
		waiting.remove(listener);
		for (List<EMEventListener> list : listeners.values()) {
			list.remove(listener);
		}
	}

	/**
	 * Hands a command message to the listeners of its receipt as a new command event, from the
	 * user logged in unless it names its sender, then reports success. Fails when nobody is
	 * logged in or the message names no receipt.
	 */
	public void sendMessage(EMMessage message, EMCallBack callBack) {
		List<EMEventListener> receivers;
		synchronized (this) {
			if (currentUser == null || message.receipt == null) {
				EMLog.d("EMChatManager", "message not sent: " + (currentUser == null ? "not logged in" : "no receipt"));
				if (callBack != null) {
					callBack.onError(-1, currentUser == null ? "not logged in" : "no receipt");
				}
				return;
			}
			if (message.from == null) {
				message.from = currentUser;
			}
			receivers = new ArrayList<EMEventListener>(listenersOf(message.receipt));
		}
		EMNotifierEvent event = new EMNotifierEvent(EMNotifierEvent.Event.EventNewCMDMessage, message);
		for (EMEventListener listener : receivers) {
			listener.onEvent(event);
		}
		if (callBack != null) {
			callBack.onSuccess();
		}
	}

	private List<EMEventListener> listenersOf(String user) {
		List<EMEventListener> list = listeners.get(user);
		if (list == null) {
			list = new ArrayList<EMEventListener>();
			listeners.put(user, list);
		}
		return list;
	}

	/** Posts YX_SM_IM_LOGIN; returns the friends' chat ids, or throws with the server's RESULT. */
	private static List<String> checkAccount(String username, String password) throws EaseMobException {
		if (StoragePaths.softwareVersion == null) {
			throw new EaseMobException("no chat server");
		}
		try {
			JSONObject request = new JSONObject();
			request.put("REQUESTINFO", new JSONObject().put("CLIENT", "easemob").put("SERVICE", "YX_SM_IM_LOGIN"));
			request.put("IMINFO", new JSONObject().put("CHATID", username).put("CHATPASSWORD", password));
			HttpURLConnection c = (HttpURLConnection) new URL(StoragePaths.softwareVersion).openConnection();
			c.setConnectTimeout(10000);
			c.setReadTimeout(10000);
			c.setDoOutput(true);
			c.setRequestProperty("Content-Type", "text/json");
			OutputStream out = c.getOutputStream();
			out.write(("JSON=" + request).getBytes("UTF-8"));
			out.close();
			ByteArrayOutputStream body = new ByteArrayOutputStream();
			InputStream in = c.getInputStream();
			byte[] buffer = new byte[4096];
			for (int n; (n = in.read(buffer)) > 0;) {
				body.write(buffer, 0, n);
			}
			in.close();
			JSONObject answer = new JSONObject(body.toString("UTF-8"));
			if (!"YX_RP_OK".equals(answer.optString("RESULT"))) {
				throw new EaseMobException(answer.optString("RESULT"));
			}
			List<String> friends = new ArrayList<String>();
			JSONArray ims = answer.optJSONArray("IMINFOS");
			for (int i = 0; ims != null && i < ims.length(); i++) {
				friends.add(ims.getJSONObject(i).getString("CHATID"));
			}
			return friends;
		} catch (IOException e) {
			throw new EaseMobException(e.toString());
		} catch (JSONException e) {
			throw new EaseMobException(e.toString());
		}
	}
}
