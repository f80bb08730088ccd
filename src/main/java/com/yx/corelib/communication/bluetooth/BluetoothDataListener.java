/*
 * Callback through which the Bluetooth receive thread hands received frames and its
 * receive-timeout state to its owner.
 */
package com.yx.corelib.communication.bluetooth;

public interface BluetoothDataListener {

    /**
     * Values passed as what: RESPONSE_SUCCESS for received data, RESPONSE_FAILURE when reading
     * from the socket failed.
     */
    public static final int BASE = 0;
    public static final int RESPONSE_SUCCESS = BASE + 1;
    public static final int RESPONSE_FAILURE = BASE + 2;

    /***
     *  设置接收超时状态
     */
    public void setReceiveTimeOut(boolean enable);

    /**
     * 指令的回复数据
     */
    public void bluetoothData(final int what, byte[] obj, int offset, int length);

    /**
     * 所有指令的回复结果
     */
    public void bluetoothDataAll(final int what, byte[] obj, int offset, int length);
}
