/*
 * Timer task that runs DataService.updateDtcCmp on the timer's thread each period, every five
 * minutes as scheduled by startDtcCmpTask.
 */
package com.yx.corelib.communication;

import java.util.TimerTask;

class DtcCmpTask extends TimerTask {
    private DataService dataService;

    DtcCmpTask(DataService service) {
        dataService = service;
    }

    @Override
    public void run() {
        dataService.updateDtcCmp();
    }
}
