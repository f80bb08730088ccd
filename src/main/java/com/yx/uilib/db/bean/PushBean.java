/*
 * Serializable holder for one pushed message: id, title, caption, state, extra URL, date-time,
 * push type and a numeric type, plus a message title and content ID. With the no-argument
 * constructor, state starts as "0", title, caption, extreUrl, datetime and pushType start empty,
 * and msgid, msgTitle and contentID start null. The eight-argument constructor never sets msgTitle
 * or contentID, so those need their setters.
 */
package com.yx.uilib.db.bean;

import java.io.Serializable;

public class PushBean implements Serializable {
	
	private String msgid;
	private String title = "";// 标题
	private String caption = "";// 内容
	/**
	 * The full constructor overwrites this default with whatever it is given.
	 */
	private String state = "0";
	private String extreUrl = "";
	private String datetime = "";
	private String pushType = "";
	private String msgTitle;
	private String contentID;
	private int type;
	
	public PushBean(){
		
	}
	
	/**
	 * Any argument passed as null replaces the empty-string default with null.
	 */
	public PushBean(String msgid, String title, String caption, String state, String extreUrl,String datetime,String pushType,int type){
		this.msgid = msgid;
		this.title = title;
		this.caption = caption;
		this.state = state;
		this.extreUrl = extreUrl;
		this.datetime = datetime;
		this.pushType = pushType;
		this.type = type;
	}

	public String getCaption() {
		return caption;
	}

	public String getContentID() {
		return contentID;
	}

	public String getDatetime() {
		return datetime;
	}

	public String getExtreUrl() {
		return extreUrl;
	}

	public String getMsgTitle() {
		return msgTitle;
	}

	public String getMsgid() {
		return msgid;
	}

	public String getPushType() {
		return pushType;
	}

	public String getState() {
		return state;
	}

	public String getTitle() {
		return title;
	}

	public int getType() {
		return type;
	}

	public void setCaption(String caption) {
		this.caption = caption;
	}

	public void setContentID(String contentID) {
		this.contentID = contentID;
	}

	public void setDatetime(String datetime) {
		this.datetime = datetime;
	}

	public void setExtreUrl(String extreUrl) {
		this.extreUrl = extreUrl;
	}

	public void setMsgTitle(String msgTitle) {
		this.msgTitle = msgTitle;
	}

	public void setMsgid(String msgid) {
		this.msgid = msgid;
	}

	public void setPushType(String pushType) {
		this.pushType = pushType;
	}

	public void setState(String state) {
		this.state = state;
	}

	public void setTitle(String title) {
		this.title = title;
	}

	public void setType(int type) {
		this.type = type;
	}
	
	
}
