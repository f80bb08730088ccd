package com.yx.uilib.chat.chatui;

import com.yx.uilib.chat.inithx.HxsdkHelper;

/**
 * The chat screens' view of the chat log-in.
 */
public class DemoHXSDKHelper {
	private static final DemoHXSDKHelper instance = new DemoHXSDKHelper();

	public static DemoHXSDKHelper getInstance() {
		return instance;
	}

	/** True from a successful chat log-in, which leaves the account with HxsdkHelper, to log-out. */
	public boolean isLogined() {
		return HxsdkHelper.getUserName() != null && HxsdkHelper.getPassword() != null;
	}
}
