/*
 * Makes a single RFCOMM connection attempt to a Bluetooth device on a background thread. The
 * constructor creates the socket through the hidden createRfcommSocket(int) method on channel 1 by
 * reflection, and takes a Handler from the listener. run stops discovery and calls the blocking
 * connect once. It then hands the socket to manageConnectedSocket with 1 on success and 0 on
 * failure. cancel closes the socket, which makes a connect blocked in run fail.
 */
package com.yx.corelib.communication.bluetooth;

import android.annotation.SuppressLint;
import android.bluetooth.BluetoothAdapter;
import android.bluetooth.BluetoothDevice;
import android.bluetooth.BluetoothSocket;
import android.os.Handler;

import com.yx.corelib.communication.DataService;
import com.yx.corelib.util.Logger;

import java.io.IOException;
import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;

@SuppressLint("NewApi")
public class BluetoothConnectThread extends Thread {

    private static final String TAG = "BluetoothConnectThread";
    private final BluetoothSocket mmSocket;
    private BluetoothAdapter mBluetoothAdapter;
    private BluetoothSocketListener mBluetoothSocketListener;
    private Handler handler;

    /***
     * 构造函数
     *
     * @param device                   蓝牙设备
     * @param bluetoothAdapter         蓝牙适配器
     * @param bluetoothSocketListener  监听对象
     */
    public BluetoothConnectThread(BluetoothDevice device,
                                  BluetoothAdapter bluetoothAdapter,
                                  BluetoothSocketListener bluetoothSocketListener) {
        // Use a temporary object that is later assigned to mmSocket,
        // because mmSocket is final
        BluetoothSocket tmp = null;
        Method m;

        try {
            m = device.getClass().getMethod("createRfcommSocket",
                    new Class[]{int.class});
            try {
                tmp = (BluetoothSocket) m.invoke(device, 1);
            } catch (IllegalArgumentException e) {
                e.printStackTrace();
                tmp = null;
            } catch (IllegalAccessException e) {
                e.printStackTrace();
                tmp = null;
            } catch (InvocationTargetException e) {
                e.printStackTrace();
                tmp = null;
            }
        } catch (SecurityException e) {
            e.printStackTrace();
        } catch (NoSuchMethodException e) {
            e.printStackTrace();
        }

        // Any reflection failure leaves tmp null, and run reports that as a failure without
        // connecting.
        mmSocket = tmp;
        mBluetoothAdapter = bluetoothAdapter;
        mBluetoothSocketListener = bluetoothSocketListener;
        // This cast requires the listener to be a DataService; any other implementation throws
        // ClassCastException here.
        handler = ((DataService) mBluetoothSocketListener).getHandler();
    }

    /**
     * 取消当前的连接，关闭连接
     */
    public void cancel() {
        try {
            if (mmSocket != null) {
                mmSocket.close();
            }
        } catch (IOException e) {
            e.printStackTrace();
        }
    }

    /**
     * Each path shown ends with one manageConnectedSocket call. With a null socket, that call
     * receives null and 0.
     */
    public void run() {
        mBluetoothAdapter.cancelDiscovery();
        boolean bRet = false;
        try {
            if (mmSocket == null) {
                Logger.debug(TAG, "socket is null");
                mBluetoothSocketListener.manageConnectedSocket(mmSocket, 0);
                return;
            }
            Logger.debug(TAG,
                    "start socket connect..:" + mmSocket);
            mmSocket.connect();
            bRet = true;
        } catch (IOException e) {
            Logger.debug(TAG, "socket connect failed");
            bRet = false;
            e.printStackTrace();
        }

        if (bRet == true) {
            Logger.debug(TAG, "socket connect ok");
        }

        // On failure, the socket that failed to connect is still passed, with status 0. The
        // receiver must decide from the status, not from a null socket.
        mBluetoothSocketListener.manageConnectedSocket(mmSocket, bRet ? 1 : 0);
    }
}
