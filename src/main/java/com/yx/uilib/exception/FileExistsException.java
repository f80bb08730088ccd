package com.yx.uilib.exception;

/**
 * Thrown when a file that must be new already exists.
 */
public class FileExistsException extends Exception {

	public FileExistsException(String detailMessage) {
		super(detailMessage);
	}
}
