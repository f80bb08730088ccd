package com.yx.uilib.exception;

/**
 * Thrown when a directory that must exist is missing.
 */
public class DirNotExistsException extends Exception {

	public DirNotExistsException(String detailMessage) {
		super(detailMessage);
	}
}
