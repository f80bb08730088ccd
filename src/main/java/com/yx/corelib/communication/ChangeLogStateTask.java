/*
 * Timer task that, on every run, calls DataService.changeLogState on the timer's own thread to
 * close out the current diagnosis log.
 */
package com.yx.corelib.communication;

import java.util.TimerTask;

class ChangeLogStateTask extends TimerTask {

    private DataService dataService;

    ChangeLogStateTask(DataService service) {
        dataService = service;
    }

    @Override
    public void run() {
        dataService.changeLogState();
    }
}
