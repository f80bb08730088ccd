package com.yx.uilib.exception;

/**
 * Thrown when a recorded data stream file cannot be read as one.
 */
public class DsFileDamageException extends Exception {

	public DsFileDamageException(String detailMessage) {
		super(detailMessage);
	}
}
