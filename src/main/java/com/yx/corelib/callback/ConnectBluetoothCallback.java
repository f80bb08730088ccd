package com.yx.corelib.callback;

/**
 * 蓝牙连接结果回调
 */
public interface ConnectBluetoothCallback {
	/**连接成功*/
	void onsuccess();

	/**连接失败*/
	void onfailed();
}
