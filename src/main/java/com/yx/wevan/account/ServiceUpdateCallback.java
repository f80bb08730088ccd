/*
 * Forwards each UI update from the analysis service to the dialog reached through the connection,
 * then sets readyFlag so the polling task may send its next read.
 */
package com.yx.wevan.account;

import com.yx.corelib.core.UIUpdateListener;
import com.yx.corelib.model.UIShowData;
import com.yx.corelib.util.Logger;

class ServiceUpdateCallback implements UIUpdateListener {

    final DataServiceConnection2 connection;

    ServiceUpdateCallback(DataServiceConnection2 connection) {
        this.connection = connection;
    }

    @Override
    public void onUpdateUI(UIShowData mUI) {
        this.connection.dlg.onDataReceived(mUI);
        Logger.debug("asmith", "onupdateUI");
        this.connection.dlg.readyFlag = true;
    }
}
