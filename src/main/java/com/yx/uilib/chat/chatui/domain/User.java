package com.yx.uilib.chat.chatui.domain;

/**
 * A chat contact: its chat id, nickname, the header letter the contact list groups it under, and
 * its avatar.
 */
public class User {
	private String username;
	private String nick;
	private String header;
	private String avatar;

	public String getUsername() {
		return username;
	}

	public void setUsername(String username) {
		this.username = username;
	}

	public String getNick() {
		return nick;
	}

	public void setNick(String nick) {
		this.nick = nick;
	}

	public String getHeader() {
		return header;
	}

	public void setHeader(String header) {
		this.header = header;
	}

	public String getAvatar() {
		return avatar;
	}

	public void setAvatar(String avatar) {
		this.avatar = avatar;
	}
}
