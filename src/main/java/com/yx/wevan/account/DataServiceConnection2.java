/*
 * Binds the data stream dialog to the analysis service: once connected it stores the service on
 * the dialog, passes the dialog in as its context, and registers a callback.
 */
package com.yx.wevan.account;

import android.content.ComponentName;
import android.content.ServiceConnection;
import android.os.IBinder;

import com.yx.corelib.core.AnalyseBinder;

class DataServiceConnection2 implements ServiceConnection {

    final ShowDataStreamDataDlg dlg;

    DataServiceConnection2(ShowDataStreamDataDlg dlg) {
        this.dlg = dlg;
    }

    @Override
    public void onServiceConnected(ComponentName className, IBinder binder) {
        this.dlg.analyseService = ((AnalyseBinder) binder).getService();
        this.dlg.analyseService.setContext(this.dlg);
        // The callback keeps this connection and reaches the dialog through its dlg field.
        this.dlg.analyseService.setJListener(new ServiceUpdateCallback(this));
    }

    @Override
    public void onServiceDisconnected(ComponentName arg0) {
    }
}
