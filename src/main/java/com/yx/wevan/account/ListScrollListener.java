/*
 * Holds back data reads while the list flings, then releases them once scrolling settles or
 * follows the finger, and under remote control sends the first visible row to the peer.
 */
package com.yx.wevan.account;

import android.widget.AbsListView;

import com.yx.corelib.remote.RemoteMessage;

class ListScrollListener implements AbsListView.OnScrollListener {

    final ShowDataStreamDataDlg dlg;

    ListScrollListener(ShowDataStreamDataDlg dlg) {
        this.dlg = dlg;
    }

    @Override
    public void onScrollStateChanged(AbsListView absListView, int scrollState) {
        // State 2 is AbsListView.SCROLL_STATE_FLING; idle (0) and touch scroll (1) fall through to
        // the unlock below.
        if (scrollState == 2) {
            this.dlg.readLocked = true;
            return;
        }
        this.dlg.readLocked = false;
        if (RemoteMessage.isControl()) {
            RemoteMessage msg = new RemoteMessage(32);
            msg.setArg0(absListView.getFirstVisiblePosition());
            msg.sendMsg();
        }
    }

    @Override
    public void onScroll(AbsListView absListView, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
    }
}
