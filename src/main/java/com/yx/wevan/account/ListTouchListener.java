/*
 * Touch listener that only logs each event and returns false, so the touch is not consumed and the
 * view still handles scrolling and clicks itself.
 */
package com.yx.wevan.account;

import android.util.Log;
import android.view.MotionEvent;
import android.view.View;

class ListTouchListener implements View.OnTouchListener {

    final ShowDataStreamDataDlg dlg;

    ListTouchListener(ShowDataStreamDataDlg dlg) {
        this.dlg = dlg;
    }

    @Override
    public boolean onTouch(View v, MotionEvent event) {
        Log.i("jdoe", "onTouch : ");
        return false;
    }
}
