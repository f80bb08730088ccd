/*
 * Checked exception whose four constructors pass their message and cause unchanged to Exception,
 * so callers must declare or catch it.
 */
package com.yx.uilib.exception;

public class RecordDsFileFailException extends Exception {

	public RecordDsFileFailException() {
		super();
	}

	public RecordDsFileFailException(String detailMessage) {
		super(detailMessage);
	}

	public RecordDsFileFailException(String detailMessage, Throwable throwable) {
		super(detailMessage, throwable);
	}

	public RecordDsFileFailException(Throwable throwable) {
		super(throwable);
	}
}
