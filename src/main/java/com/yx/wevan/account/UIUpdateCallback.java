/*
 * Passes each UI update straight to the dialog and then sets readyFlag, letting the polling task
 * send its next read.
 */
package com.yx.wevan.account;

import com.yx.corelib.core.UIUpdateListener;
import com.yx.corelib.model.UIShowData;

class UIUpdateCallback implements UIUpdateListener {

    final ShowDataStreamDataDlg dlg;

    UIUpdateCallback(ShowDataStreamDataDlg dlg) {
        this.dlg = dlg;
    }

    @Override
    public void onUpdateUI(UIShowData mUI) {
        this.dlg.onDataReceived(mUI);
        this.dlg.readyFlag = true;
    }
}
