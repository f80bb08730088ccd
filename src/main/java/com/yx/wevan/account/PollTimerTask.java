package com.yx.wevan.account;

import com.yx.corelib.util.Logger;

import java.util.TimerTask;

class PollTimerTask extends TimerTask {
    final ShowDataStreamDataDlg dlg;

    PollTimerTask(ShowDataStreamDataDlg dlg) {
        this.dlg = dlg;
    }

    @Override
    public void run() {
        Logger.error("Step1:Function", "112233");
        // readyFlag is cleared before the read is sent, as the answer may set it again before
        // readDataStream returns; a read that was not sent is retried on the next tick.
        if (this.dlg.readyFlag) {
            this.dlg.readyFlag = false;
            if (this.dlg.readDataStream()) {
                Logger.error("Step1:Function", "445566");
            } else {
                this.dlg.readyFlag = true;
            }
        }
    }
}
