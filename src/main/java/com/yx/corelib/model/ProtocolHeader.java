package com.yx.corelib.model;

/**
 * The fixed part of a protocol reply: result code (byte 0), jump flag (byte 1), tip state (byte 2)
 * and the total length (bytes 3-6).
 */
public class ProtocolHeader {
	private byte success;
	private byte jumpState;
	private byte tipState;
	private int totalLen;

	public byte getSuccess() {
		return success;
	}

	public void setSuccess(byte success) {
		this.success = success;
	}

	public byte getJumpState() {
		return jumpState;
	}

	public void setJumpState(byte jumpState) {
		this.jumpState = jumpState;
	}

	public byte getTipState() {
		return tipState;
	}

	public void setTipState(byte tipState) {
		this.tipState = tipState;
	}

	public void setTotalLen(int totalLen) {
		this.totalLen = totalLen;
	}
}
