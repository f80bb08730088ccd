package com.yx.corelib.model;

/**
 * Output holder for the native protocol calls: the library stores its reply in byteArray.
 */
public class ByteArray {
	private byte[] byteArray;

	public byte[] getByteArray() {
		return byteArray;
	}

	public void setByteArray(byte[] byteArray) {
		this.byteArray = byteArray;
	}
}
