/*
 * Click handler for a floating popup entry: it dismisses the popup, then calls the dialog's
 * openWave, so the popup is closed whatever that call does.
 */
package com.yx.wevan.account;

import android.view.View;
import android.widget.PopupWindow;

class PopupActionMListener implements View.OnClickListener {

    final ShowDataStreamDataDlg dlg;

    final PopupWindow pw;

    PopupActionMListener(ShowDataStreamDataDlg dlg, PopupWindow pwFloat) {
        this.dlg = dlg;
        this.pw = pwFloat;
    }

    @Override
    public void onClick(View view) {
        this.pw.dismiss();
        this.dlg.openWave();
    }
}
