package com.yx.corelib.communication.bluetooth;

import android.bluetooth.BluetoothSocket;

/**
 * Told by BluetoothConnectThread how its connection attempt ended: result 1 when the socket is
 * connected, 0 when it is not.
 */
public interface BluetoothSocketListener {
    void manageConnectedSocket(BluetoothSocket socket, int result);
}
