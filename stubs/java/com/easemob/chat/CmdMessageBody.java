/* Stand-in for easemob's chat SDK (a chat service that can't be had): a command message's body. */
package com.easemob.chat;

public class CmdMessageBody {
	final String action;

	public CmdMessageBody(String action) {
		this.action = action;
	}
}
