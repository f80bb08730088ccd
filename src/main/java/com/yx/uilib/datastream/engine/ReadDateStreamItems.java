/*
 * Chooses the window of up to six ListView rows whose stream IDs are sent down for reading, and
 * puts those IDs into the UIReturnData vector. Each isReadDataStream call installs a scroll
 * listener, does nothing while the list is flinging, and otherwise moves the window six rows
 * further through the visible range. When the window passes the last visible row, it wraps back to
 * the first visible row. nTopIndex starts at -6, so the first window begins at row 0.
 */
package com.yx.uilib.datastream.engine;

import android.widget.AbsListView;
import android.widget.Adapter;
import android.widget.ListView;

import com.yx.corelib.model.DataStreamInfo;
import com.yx.corelib.model.UIReturnData;
import com.yx.corelib.remote.RemoteMessage;
import com.yx.corelib.util.Logger;

import java.util.Vector;

/*<p> 功能描述:读取ListView中可见的最多6个元素 并传递给底层读取数据流 <p>*/
public class ReadDateStreamItems {

	private Vector<String> dvecValue;

	/**
	 * Starts six below zero so the first calculation gives oldTop 0.
	 */
	private int nTopIndex = -6;
	private int nBottomIndex = 0;
	private int nAdpterItemCount = 0;
	boolean mScrolling=false;
    private static final int STREAM_NUM = 6;
	private void calculateTopBottomIndex(ListView mStreamList) {
        int oldTop = nTopIndex + STREAM_NUM;
        int topIndex = mStreamList.getFirstVisiblePosition();
        int bottomIndex = mStreamList.getLastVisiblePosition();
        nTopIndex = oldTop <= bottomIndex ? oldTop : topIndex;
        // Example with rows 0..14 visible: the windows are 0..5, then 6..11, then 12..14 (clipped
        // to the last visible row). The next oldTop is 18, which is past 14, so the window
        // restarts at row 0.
        if (oldTop >= topIndex && oldTop <= bottomIndex) {
            nTopIndex = oldTop;
        } else {
            nTopIndex = topIndex;
        }
        nBottomIndex = nTopIndex + STREAM_NUM - 1;
        if (nBottomIndex > bottomIndex) {
            nBottomIndex = bottomIndex;
        }
        Logger.debug("yubl1", "top=" + nTopIndex + " bottom=" + nBottomIndex);
	}
	/*<p> 功能描述:监听ListView滑动状态，快速滑动时标记为滑动中；滑动停止后，在远程控制模式下发送第一个可见item的下标<p>*/
	private void isScrolling(ListView mStreamList) {
		 // setOnScrollListener replaces the listener, so calling this on every read leaves only
		 // one listener installed.
		 mStreamList.setOnScrollListener(new AbsListView.OnScrollListener() {
		        @Override
		        public void onScrollStateChanged(AbsListView view, int scrollState) {
		            // Only a fling sets mScrolling; idle and touch-scroll states clear it and let
		            // reads continue.
		            if (scrollState == SCROLL_STATE_FLING) {
		                mScrolling = true;
		            } else {
		                mScrolling = false;
		                // In remote control mode the first visible position is sent once scrolling
		                // stops.
		                if (RemoteMessage.isControl()) {
							RemoteMessage rm = new RemoteMessage(32);
							rm.setArg0(view.getFirstVisiblePosition());
							rm.sendMsg();
		                }
		            }
		        }
		        @Override
		        public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
		        }
		    });
	}
	public boolean isReadDataStream(ListView mStreamList,Adapter mAdapter,UIReturnData mReData) {
		boolean mGetFlag = false;
		isScrolling(mStreamList);
		if (!mScrolling) {
			nAdpterItemCount = mAdapter.getCount();
			calculateTopBottomIndex(mStreamList);
			int top = nTopIndex;
			int bottom = nBottomIndex;
			int num = bottom - top + 1;
			// With the six-row window, num is at most 6. num is 0 or less when the list shows no
			// rows (the last visible position is -1), and then nothing is read.
			if (num <= 20 && num > 0) {
				if (top <= 0) {
					top = 0;
				}
				// Clamps the window to the adapter's item count.
				if (bottom >= nAdpterItemCount) {
					bottom = nAdpterItemCount - 1;
				}
				dvecValue = new Vector<String>();
				for (int i = top; i <= bottom; ++i) {
					// Adapter items must be DataStreamInfo objects, or this cast throws.
					DataStreamInfo item = (DataStreamInfo) mAdapter.getItem(i);
					dvecValue.add(item.getStrID());
				}
				// The vector is handed over, and true returned, only when at least one ID was
				// collected.
				if (dvecValue.size() > 0) {
					mReData.setVectorValue(dvecValue);
					mGetFlag = true;
				}
			}
		}
		return mGetFlag;
	}
}
