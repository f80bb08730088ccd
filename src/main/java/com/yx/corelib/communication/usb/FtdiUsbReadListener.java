/*
 * Callback interface that FtdiUsbReadThread calls with each received frame, success code first.
 */
package com.yx.corelib.communication.usb;

public interface FtdiUsbReadListener {

	int BASE = 0;

	int RESPONSE_SUCCESS = 1;
	int RESPONSE_FAILURE = 2;

	void usbFtdiData(int result, byte[] data, int index, int length);
	void usbFtdiDataAll(int result, byte[] data, int index, int length);
}
