/* Stand-in for easemob's chat SDK (a chat service that can't be had): a message with attributes. */
package com.easemob.chat;

import com.easemob.exceptions.EaseMobException;

import java.util.HashMap;
import java.util.Map;

public class EMMessage {
	public enum Type {
		CMD
	}

	private final Map<String, String> attributes = new HashMap<String, String>();
	private final Type type;
	String receipt;
	String from;
	CmdMessageBody body;

	private EMMessage(Type type) {
		this.type = type;
	}

	public static EMMessage createSendMessage(Type type) {
		return new EMMessage(type);
	}

	public void setReceipt(String user) {
		receipt = user;
	}

	/** The sender's chat id; a message sent without one is from the user logged in. */
	public void setFrom(String user) {
		from = user;
	}

	public String getFrom() {
		return from;
	}

	public void addBody(CmdMessageBody body) {
		this.body = body;
	}

	public void setAttribute(String name, String value) {
		attributes.put(name, value);
	}

	public String getStringAttribute(String name) throws EaseMobException {
		String value = attributes.get(name);
		if (value == null) {
			throw new EaseMobException("no attribute " + name);
		}
		return value;
	}
}
