/*
 * Stand-in for easemob's chat SDK (a chat service that can't be had): the contacts of the user
 * logged in, as the server replacement named the user's friends at log-in (see EMChatManager).
 */
package com.easemob.chat;

import com.easemob.exceptions.EaseMobException;

import java.util.ArrayList;
import java.util.List;

public class EMContactManager {
	private static final EMContactManager instance = new EMContactManager();
	private List<String> contactUserNames;

	public static EMContactManager getInstance() {
		return instance;
	}

	/** The chat ids of the logged-in user's friends; fails when nobody is logged in. */
	public synchronized List<String> getContactUserNames() throws EaseMobException {
		if (contactUserNames == null) {
			throw new EaseMobException("not logged in");
		}
		return new ArrayList<String>(contactUserNames);
	}

	/** null when nobody is logged in. */
	synchronized void setContactUserNames(List<String> names) {
		contactUserNames = names;
	}
}
