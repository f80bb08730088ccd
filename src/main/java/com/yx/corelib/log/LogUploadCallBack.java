package com.yx.corelib.log;

/**
 * Progress of a log upload run by SocketOption.UploadLogRunnable, called on the upload thread.
 * Each file gets onUploadPosition, onUploadProgress per chunk sent, then onUploadCRC; the run ends
 * with onUploadLogSuccess or onSocketException.
 */
public interface LogUploadCallBack {
	/** All queued files were handled. */
	void onUploadLogSuccess();

	/** The connection failed or the server refused the upload; the run has stopped. */
	void onSocketException();

	/** The checksum of the current file was sent. */
	void onUploadCRC();

	/** The file at this index of the list starts uploading. */
	void onUploadPosition(int position);

	/** size bytes more of the current file were sent. */
	void onUploadProgress(int size);
}
