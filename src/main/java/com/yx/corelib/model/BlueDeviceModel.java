/*
 * Holds one Bluetooth device with separate connected and paired flags. Callers set each flag
 * themselves, and nothing here reads either one from the device, so both stay false until they are
 * set.
 */
package com.yx.corelib.model;

import android.bluetooth.BluetoothDevice;

/**
 * 蓝牙设备对象
 *
 */
public class BlueDeviceModel {
    private BluetoothDevice bluetoothDevice;// 蓝牙设备
    private boolean bConnect;
    private boolean bPair;

    public BluetoothDevice getBluetoothDevice() {
        return bluetoothDevice;
    }

    public boolean isbConnect() {
        return bConnect;
    }

    public boolean isbPair() {
        return bPair;
    }

    public void setBluetoothDevice(BluetoothDevice bluetoothDevice) {
        this.bluetoothDevice = bluetoothDevice;
    }

    public void setbConnect(boolean bConnect) {
        this.bConnect = bConnect;
    }

    public void setbPair(boolean bPair) {
        this.bPair = bPair;
    }

}
