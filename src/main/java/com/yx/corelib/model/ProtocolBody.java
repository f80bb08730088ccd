package com.yx.corelib.model;

import java.util.Vector;

/**
 * The body of a protocol reply: the bytes after the note, read by the decoders as fields of
 * [2-byte big-endian length][payload].
 */
public class ProtocolBody {
	private int sLen;
	private Vector<Byte> vectorValue;

	public void setsLen(int sLen) {
		this.sLen = sLen;
	}

	public Vector<Byte> getVectorValue() {
		return vectorValue;
	}

	public void setVectorValue(Vector<Byte> vectorValue) {
		this.vectorValue = vectorValue;
	}
}
