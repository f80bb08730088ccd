package com.yx.uilib.exception;

/**
 * Thrown when a data stream recording cannot start, such as when its file already exists.
 */
public class RecordDsFileException extends Exception {

	public RecordDsFileException(String detailMessage) {
		super(detailMessage);
	}
}
