/*
 * Deferred task that, when run, makes the binding screen show its choose-link guide.
 */
package com.yx.wevan.account;

class BindVdiRunnable implements Runnable {
    final RegBINDVDIActivity activity;

    BindVdiRunnable(RegBINDVDIActivity activity) {
        this.activity = activity;
    }

    @Override
    public void run() {
        activity.showChooseLinkGuide();
    }
}
