package com.yx.corelib.model;

/**
 * One language version of a text in a server reply: the language type (e.g. "en") and the text.
 */
public class DiaLanguages {
	private String type;
	private String value;

	public String getType() {
		return type;
	}

	public String getValue() {
		return value;
	}
}
