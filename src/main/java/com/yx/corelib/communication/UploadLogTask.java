/*
 * Timer task calling DataService.UpdateLogger each period, which starts a log upload only on Wi-Fi
 * or Ethernet.
 */
package com.yx.corelib.communication;

import java.util.TimerTask;

class UploadLogTask extends TimerTask {
    private DataService dataService;

    UploadLogTask(DataService service) {
        dataService = service;
    }

    @Override
    public void run() {
        dataService.UpdateLogger();
    }
}
