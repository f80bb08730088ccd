/*
 * Registers a device alias with the JPush SDK and retries it after timeouts. Both public methods
 * pass the alias to the SDK with a callback that logs the result. On the timeout code, the
 * callback posts a delayed message to the shared static handler, which calls setJpushAlias again
 * with the same alias.
 */
package com.yx.uilib.push;

import android.os.Handler;
import android.os.Message;

import cn.jpush.android.api.JPushInterface;
import cn.jpush.android.api.TagAliasCallback;

import com.yx.corelib.util.AppContextHolder;
import com.yx.corelib.util.Logger;
import com.yx.corelib.util.NetworkUtils;

import java.util.Set;

public class JpushHelper {
	/**
	 * Created when the class loads, so its messages run on the looper of the thread that first
	 * uses JpushHelper; message 0x101 carries the alias as its obj.
	 */
	public static Handler mHandler = new Handler() {

		@Override
		public void handleMessage(Message msg) {
			super.handleMessage(msg);
			switch (msg.what) {
			case 0x101:
				setJpushAlias((String) msg.obj);
				break;
			}
		}

	};

	/**
	 * Behaves the same as setJpushAlias; a timeout retry scheduled here still goes through
	 * setJpushAlias.
	 */
	public static void cancleSetJpashAlias(String alias) {

		JPushInterface.setAlias(AppContextHolder.getContext(), alias, new TagAliasCallback() {

			@Override
			public void gotResult(int responseCode, String alias, Set<String> tags) {
				switch (responseCode) {
				case 0:
					Logger.error("jpush alias: ", "Set tag and alias success");
					break;
				case 6002:
					Logger.error("jpush alias: ", "Failed to set alias and tags due to timeout. Try again after 60s.");
					// 延迟 60 秒来调用 Handler 设置别名
					if (NetworkUtils.isNetworkAvailable(AppContextHolder.getContext())) {
						mHandler.sendMessageDelayed(mHandler.obtainMessage(0x101, alias), 1000 * 60);
					} else {
						Logger.error("jpush alias: ", "No network");
					}
					break;
				default:
					Logger.error("jpush alias: ", "Failed with errorCode = " + responseCode);
				}
			}

		});
	}

	public static void setJpushAlias(String alias) {
		JPushInterface.setAlias(AppContextHolder.getContext(), alias, new TagAliasCallback() {

			@Override
			public void gotResult(int responseCode, String alias, Set<String> tags) {
				switch (responseCode) {
				case 0:
					Logger.error("jpush alias: ", "Set tag and alias success");
					break;
				case 6002:
					Logger.error("jpush alias: ", "Failed to set alias and tags due to timeout. Try again after 60s.");
					// 延迟 60 秒来调用 Handler 设置别名
					if (NetworkUtils.isNetworkAvailable(AppContextHolder.getContext())) {
						// Retries chain: each timeout in a retry queues another attempt with no
						// limit on their number, but only while a network is reported available.
						mHandler.sendMessageDelayed(mHandler.obtainMessage(0x101, alias), 1000 * 60);
					} else {
						Logger.error("jpush alias: ", "No network");
					}
					break;
				default:
					Logger.error("jpush alias: ", "Failed with errorCode = " + responseCode);
				}
			}

		});
	}
}
