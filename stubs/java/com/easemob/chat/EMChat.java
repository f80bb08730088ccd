/* Stand-in for easemob's chat SDK (a chat service that can't be had): the SDK's state. */
package com.easemob.chat;

public class EMChat {
	private static final EMChat instance = new EMChat();

	public static EMChat getInstance() {
		return instance;
	}

	/**
	 * Tells the SDK that the app is ready for events. The stand-in hands every event over as it
	 * comes, so it holds nothing back until then.
	 */
	public void setAppInited() {
	}
}
