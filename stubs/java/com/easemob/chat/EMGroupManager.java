/*
 * Stand-in for easemob's chat SDK (a chat service that can't be had): chat groups. The server
 * replacement keeps no groups, so a user is in none.
 */
package com.easemob.chat;

import com.easemob.exceptions.EaseMobException;

public class EMGroupManager {
	private static final EMGroupManager instance = new EMGroupManager();

	public static EMGroupManager getInstance() {
		return instance;
	}

	/** Loads the groups kept on this device: there are none. */
	public void loadAllGroups() {
	}

	/** Fetches the logged-in user's groups, none; fails when nobody is logged in. */
	public void getGroupsFromServer() throws EaseMobException {
		if (!EMChatManager.getInstance().isLoggedIn()) {
			throw new EaseMobException("not logged in");
		}
	}
}
