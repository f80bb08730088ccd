/*
 * Opens an RFCOMM connection to one Bluetooth device on a background thread. Each socket comes
 * from the hidden createRfcommSocket(int) method, called on channel 1 through reflection. The
 * constructor builds the first socket, and run loops on connect, replacing the socket after each
 * failure. The loop stops when connect succeeds, when cancel or the timer clears mIsRun, or when
 * no socket exists. The result goes to the BtAutoConnectCallback passed in, with the connected
 * socket on success.
 */
package com.yx.corelib.communication.bluetooth;

import android.bluetooth.BluetoothAdapter;
import android.bluetooth.BluetoothDevice;
import android.bluetooth.BluetoothSocket;

import com.yx.corelib.communication.DataService.BtAutoConnectCallback;
import com.yx.corelib.util.Logger;

import java.io.IOException;
import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.util.Timer;
import java.util.TimerTask;

/**
 * Retries connect() on a fresh RFCOMM socket every 10 ms until it succeeds, cancel() is called or
 * the 15 s timer fires. Exactly one of onSuccess or onFailed is reported.
 */
public class BluetoothAutoConnectThread extends Thread {
    private final static String TAG = "BluetoothAutoConnectThread";
    private final static int DELAY_TIME = 15 * 1000;//15秒
    private BluetoothDevice mDevice = null;
    private BtAutoConnectCallback mCallback = null;
    private BluetoothAdapter mAdapter = null;

    private BluetoothSocket mSocket = null;

    /**
     * Cleared by the timer task after DELAY_TIME or by cancel. run checks it once per pass after
     * the 10 ms sleep, so a stop takes effect only after the current connect call returns.
     */
    boolean mIsRun = true;

    private Timer timer = new Timer();
    private TimerTask task = new TimerTask() {

        @Override
        public void run() {
            mIsRun = false;

        }
    };

    /**
     * If reflection fails, mSocket stays null and run reports onFailed without trying to connect.
     */
    public BluetoothAutoConnectThread(BluetoothDevice device, BtAutoConnectCallback obj, BluetoothAdapter adapter) {

        mDevice = device;
        mCallback = obj;
        mAdapter = adapter;

        Method m;
        try {
            m = mDevice.getClass().getMethod("createRfcommSocket",
                    new Class[]{int.class});

            try {

                mSocket = (BluetoothSocket) m.invoke(mDevice, 1);

            } catch (IllegalArgumentException e) {

                e.printStackTrace();

            } catch (IllegalAccessException e) {
                e.printStackTrace();

            } catch (InvocationTargetException e) {
                e.printStackTrace();

            }

        } catch (SecurityException e) {
            e.printStackTrace();

        } catch (NoSuchMethodException e) {
            e.printStackTrace();

        }
    }

    /**
     * Acts only while a socket exists: it clears the loop flag, closes the socket and drops it.
     * run also calls this on its failure path to release the last socket.
     */
    public void cancel() {
        if (mSocket != null) {
            try {
                mIsRun = false;
                mSocket.close();
                mSocket = null;

            } catch (IOException e) {
                e.printStackTrace();

            }
        }
    }

    public void run() {
        // Discovery is stopped first because an ongoing scan slows RFCOMM connection attempts.
        mAdapter.cancelDiscovery();
        // The 15 s deadline starts here rather than at construction, so time before start() does
        // not count.
        timer.schedule(task, DELAY_TIME);
        boolean bRet = false;

        while (true) {

            try {
                // A null socket means the constructor or the retry below could not create one, or
                // cancel released it. The attempt then ends at once with onFailed.
                if (mSocket == null) {
                    Logger.debug(TAG, "socket is null");
                    timer.cancel();
                    mCallback.onFailed();

                    return;
                }
                Logger.debug(TAG,
                        "start socket connect:"
                                + mSocket.getRemoteDevice().getAddress());
                mSocket.connect();
                bRet = true;

            } catch (Exception e) {
                Logger.debug(TAG, "socket connect failed:" + e.getMessage());
                bRet = false;
                e.printStackTrace();
                try {
                    // a failed socket cannot connect again: the next try takes a fresh one
                    mSocket.close();
                    mSocket = (BluetoothSocket) mDevice.getClass().getMethod("createRfcommSocket",
                            new Class[]{int.class}).invoke(mDevice, 1);
                } catch (Exception e1) {
                    e1.printStackTrace();
                }

            }

            if (bRet == true) {
                break;

            }
            try {

                Thread.sleep(10);

            } catch (InterruptedException e) {
                e.printStackTrace();
            }
            if (!mIsRun) {
                break;
            }

        }

        // The timer is cancelled on both outcomes so its background thread does not outlive the
        // attempt.
        timer.cancel();
        if (bRet) {
            Logger.debug(TAG, "socket connect ok");
            mCallback.onSuccess(mSocket);

        } else {
            cancel();
            mCallback.onFailed();

        }
    }

}
