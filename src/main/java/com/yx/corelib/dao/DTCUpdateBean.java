package com.yx.corelib.dao;

/**
 * One row of updatedtcjson_tb: the stored request JSON and its type, 0 for a DTC correction and 1
 * for a DTC "good" vote.
 */
public class DTCUpdateBean {
	private int _id;
	private int type;
	private String json;

	public int get_id() {
		return _id;
	}

	public void set_id(int _id) {
		this._id = _id;
	}

	public int getType() {
		return type;
	}

	public void setType(int type) {
		this.type = type;
	}

	public String getJson() {
		return json;
	}

	public void setJson(String json) {
		this.json = json;
	}
}
