/*
 * Applies the outcome of a Bluetooth auto-connect attempt started by
 * DataService.startBlueToothAutoConnect, working directly on the service's package-private
 * connection state. Both outcomes first drop the service's reference to the attempt's thread. A
 * failure closes any socket the service holds, reports status 0 and tells the connect callback. A
 * success installs the socket, starts a transfer thread on it, stores the device address and
 * reports status 2.
 */
package com.yx.corelib.communication;

import android.bluetooth.BluetoothSocket;

import com.yx.corelib.util.Logger;
import com.yx.corelib.communication.bluetooth.BluetoothDataTransferThread;

import java.io.IOException;

class BtAutoConnectCallbackImpl implements DataService.BtAutoConnectCallback {
    private DataService dataService;

    BtAutoConnectCallbackImpl(DataService service) {
        dataService = service;
    }

    @Override
    public void onFailed() {
        Logger.debug(DataService.TAG, "bluetooth auto connect failed!");
        dataService.mAutoThread = null;

        if (dataService.mmSocket != null) {
            try {
                dataService.mmSocket.close();
            } catch (IOException e) {
                e.printStackTrace();
            }
        }
        dataService.notifyConnectStausChange(0);
        if (dataService.mConnetBtCallback != null) {
            dataService.mConnetBtCallback.onfailed();
        }
    }

    @Override
    public void onSuccess(BluetoothSocket socket) {
        Logger.debug(DataService.TAG, "bluetooth auto connect succeed socket:" + socket);
        dataService.mAutoThread = null;
        // A null socket only clears the thread reference, so the status 1 reported when the
        // attempt started is left in place.
        if (socket != null) {
            dataService.mmSocket = socket;
            dataService.mBluetoothDataThread = new BluetoothDataTransferThread(dataService.mmSocket, dataService);
            Logger.info(DataService.TAG, "write byte hello world!");
            dataService.mBluetoothDataThread.start();
            dataService.saveConnectBtAddress();
            dataService.notifyConnectStausChange(2);
        }
    }
}
