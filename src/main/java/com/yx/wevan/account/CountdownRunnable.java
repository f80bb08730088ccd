/*
 * Counts the register screen's remainingSeconds down on its own thread. Each pass posts -9 so the
 * button shows the current value, sleeps one second, then decrements; starting from 3, for
 * example, it posts -9 three times.
 */
package com.yx.wevan.account;

class CountdownRunnable implements Runnable {
    final GetMsgCallback callback;

    CountdownRunnable(GetMsgCallback callback) {
        this.callback = callback;
    }

    @Override
    public void run() {
        while (callback.activity.remainingSeconds > 0) {
            callback.activity.handler.sendEmptyMessage(-9);
            if (callback.activity.remainingSeconds <= 0) {
                break;
            }
            try {
                Thread.sleep(1000);
            } catch (InterruptedException e) {
                e.printStackTrace();
            }
            callback.activity.remainingSeconds--;
        }
        // Sent after the loop in every case, even when remainingSeconds started at 0, so the end
        // message always arrives.
        callback.activity.handler.sendEmptyMessage(-8);
    }
}
