/*
 * Receives JPush broadcasts and acts on them by action. A received notification is turned into a
 * PushBean by parseBundleToPushBean, then, by its type, either stored through PushDao or passed to
 * a log upload service. An opened notification has its message state set to 1 and its URL opened
 * in the HTML activity. Registration, custom message, rich push and connection actions are only
 * logged.
 */
package com.yx.uilib.push;

import android.annotation.SuppressLint;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import cn.jpush.android.api.JPushInterface;

import com.yx.corelib.util.Logger;
import com.yx.uilib.app.YxApplication;
import com.yx.uilib.db.bean.PushBean;
import com.yx.uilib.db.dao.PushDao;
import com.yx.uilib.log.UploadLogFileNameService;
import com.yx.uilib.log.UploadLogService;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Iterator;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 自定义接收器
 */
public class MyPushReceiver extends BroadcastReceiver {
	private static final String TAG = "PushReceiver";
	/**
	 * Built from the static application context each time a receiver instance is created, not from
	 * the context passed to onReceive.
	 */
	private PushDao dao = new PushDao(YxApplication.applicationContext);

	/**
	 * Fills a PushBean from the notification extras, stamped with the receive time using a
	 * two-digit year. Notification id and connection keys are skipped. The extra JSON supplies
	 * content id, URL, push type, type and message title, and the raw message id, title and alert
	 * keys fill the rest; unlisted keys are ignored.
	 */
	@SuppressLint("SimpleDateFormat")
	private static PushBean parseBundleToPushBean(Bundle inBundle) {  //parse bundle to PushBean
		PushBean bean = new PushBean();

		SimpleDateFormat sdf = new SimpleDateFormat("yy/MM/dd HH:mm:ss");
		String time = sdf.format(new Date());
		bean.setDatetime(time);
		for (String key : inBundle.keySet()) {
			if (!key.equals(JPushInterface.EXTRA_NOTIFICATION_ID) && !key.equals(JPushInterface.EXTRA_CONNECTION_CHANGE)) {
				if (key.equals(JPushInterface.EXTRA_EXTRA)) {
					// An empty extra string leaves every JSON-sourced field unset here.
					if (inBundle.getString(JPushInterface.EXTRA_EXTRA).isEmpty()) {
						Logger.info(TAG, "This message has no Extra data");
						continue;
					}
					try {
						JSONObject json = new JSONObject(inBundle.getString(JPushInterface.EXTRA_EXTRA));

						Iterator<String> it = json.keys();

						while (it.hasNext()) {
							String myKey = it.next().toString();

							if ("ID".equals(myKey)) {
								bean.setContentID(json.optString(myKey));
								continue;
							}
							if ("url".equals(myKey)) {
								bean.setExtreUrl(json.optString(myKey));
								continue;
							}
							if ("pushtype".equals(myKey)) {
								bean.setPushType(json.optString(myKey));
								continue;
							}
							if ("type".equals(myKey)) {
								// optInt yields 0 for a value that is not a number, so such a
								// message is later stored like type 0.
								bean.setType(json.optInt(myKey));
								continue;
							}
							if ("title".equals(myKey)) {
								bean.setMsgTitle(json.optString(myKey));
								continue;
							}
						}
					} catch (JSONException e) {
						// Malformed JSON fails at construction, so no JSON-sourced field is set,
						// while bundle fields from other keys still apply and the bean is
						// returned.
						Logger.error(TAG, "Get message extra JSON error!");
					}

				} else {
					if ("cn.jpush.android.MSG_ID".equals(key)) {
						bean.setMsgid(inBundle.getString(key));
					}
					if ("cn.jpush.android.NOTIFICATION_CONTENT_TITLE".equals(key)) {
						bean.setTitle(inBundle.getString(key));
					}
					if ("cn.jpush.android.ALERT".equals(key)) {
						bean.setCaption(inBundle.getString(key));
					}
				}
			}
		}
		return bean;
	}

	@Override
	public void onReceive(Context context, Intent intent) {
		Bundle bundle = intent.getExtras();
		if (JPushInterface.ACTION_REGISTRATION_ID.equals(intent.getAction())) {
			Logger.debug(TAG, "[MyReceiver] 接收Registration Id : " + bundle.getString(JPushInterface.EXTRA_REGISTRATION_ID));

		} else if (JPushInterface.ACTION_MESSAGE_RECEIVED.equals(intent.getAction())) {
			Logger.debug(TAG, "[MyReceiver] 接收到推送下来的自定义消息: " + bundle.getString(JPushInterface.EXTRA_MESSAGE));

		} else if (JPushInterface.ACTION_NOTIFICATION_RECEIVED.equals(intent.getAction())) {
			Logger.debug(TAG, "[MyReceiver] 接收到推送下来的通知");
			int notifactionId = bundle.getInt(JPushInterface.EXTRA_NOTIFICATION_ID);
			Logger.debug(TAG, "[MyReceiver] 接收到推送下来的通知的ID: " + notifactionId);
			PushBean pushBean = parseBundleToPushBean(bundle);
			Logger.debug(TAG, "type的值: " + pushBean.getType());
			// insert push info to database
			if (pushBean.getType() == 0) {
				// Only type 0 is saved; types other than 0, -1, -2 and -3 are dropped after
				// parsing.
				dao.insertPushInfo(pushBean);
			} else if (pushBean.getType() == -1) {
				Logger.debug(TAG, "type的值: 客户端上传log列表");
				// -1是客户端 上传log列表
				Intent mIntent = new Intent(context, UploadLogFileNameService.class);
				context.startService(mIntent);
			} else if (pushBean.getType() == -2) {
				// -2是上传文件列表
				String files = pushBean.getExtreUrl();
				Intent dIntent = new Intent(context, UploadLogService.class);
				// For this type the URL field carries the file list.
				dIntent.putExtra("FILESURL", files);
				context.startService(dIntent);
			} else if (pushBean.getType() == -3) {
				// -3是上传log列表
				Intent dIntent = new Intent(context, UploadLogFileNameService.class);
				Bundle typeBundle = new Bundle();
				// The whole bean travels to the service under TYPE, which requires PushBean to be
				// Serializable.
				typeBundle.putSerializable("TYPE", pushBean);
				dIntent.putExtras(typeBundle);
				context.startService(dIntent);
			}

		} else if (JPushInterface.ACTION_NOTIFICATION_OPENED.equals(intent.getAction())) {
			// Sets the message state to 1 in the database before any page is opened.
			String msgId = intent.getExtras().getString(JPushInterface.EXTRA_MSG_ID);  //get msgId
			if (msgId != null) {
				dao.updatePushInfo(msgId, "1");
			}
			String extraJson = bundle.getString(JPushInterface.EXTRA_EXTRA);
			// Default page, kept only when the extra JSON fails to parse or has no url key; a
			// present but empty url replaces it with the empty string before the check below.
			String extraUrl = "http://www.vendor.example";
			try {
				JSONObject json = new JSONObject(extraJson);
				extraUrl = json.getString("url");
				if (extraUrl != null && !("").equals(extraUrl)) {
					Intent mIntentjs = new Intent();
					mIntentjs.putExtra("url", extraUrl);
					// NEW_TASK is required because the receiver's context is not an activity.
					mIntentjs.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP);
					YxApplication.getACInstance().startPushShowHtmlActivity(context, mIntentjs);
					// Returning here keeps the fallback launch below from opening a second page.
					return;
				}
			} catch (JSONException e) {
				e.printStackTrace();
			}
			Intent mIntent = new Intent();
			mIntent.putExtra("url", extraUrl);
			mIntent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP);
			YxApplication.getACInstance().startPushShowHtmlActivity(context, mIntent);

		} else if (JPushInterface.ACTION_RICHPUSH_CALLBACK.equals(intent.getAction())) {
			Logger.debug(TAG, " 用户收到到RICH PUSH CALLBACK: " + bundle.getString(JPushInterface.EXTRA_EXTRA));

		} else if (JPushInterface.ACTION_CONNECTION_CHANGE.equals(intent.getAction())) {
			boolean connected = intent.getBooleanExtra(JPushInterface.EXTRA_CONNECTION_CHANGE, false);
			Logger.warn(TAG, "[MyReceiver]" + intent.getAction() + " connected state change to " + connected);
		} else {
			Logger.debug(TAG, "[MyReceiver] Unhandled intent - " + intent.getAction());
		}
	}

}
