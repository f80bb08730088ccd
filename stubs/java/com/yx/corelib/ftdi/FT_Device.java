// Stand-in for the FTDI D2XX device handle (FTDI's d2xx Android library, not served by Maven
// Central), under the package name the code imports. Only the members the code calls. D2xxManager
// never opens one, so an instance always reports itself closed and moves no bytes.
package com.yx.corelib.ftdi;

public class FT_Device {

	FT_Device() {
	}

	public boolean isOpen() {
		return false;
	}

	public void close() {
	}

	public boolean setBitMode(byte mask, byte mode) {
		return false;
	}

	public boolean setBaudRate(int baudRate) {
		return false;
	}

	public boolean setDataCharacteristics(byte dataBits, byte stopBits, byte parity) {
		return false;
	}

	public boolean setFlowControl(short flowControl, byte xon, byte xoff) {
		return false;
	}

	public boolean setLatencyTimer(byte latency) {
		return false;
	}

	/** Bytes waiting in the receive queue; -1 as the device is closed. */
	public int getQueueStatus() {
		return -1;
	}

	/** Bytes read into data; -1 as the device is closed. */
	public int read(byte[] data, int length) {
		return -1;
	}

	/** Bytes written from data; -1 as the device is closed. */
	public int write(byte[] data, int length) {
		return -1;
	}
}
