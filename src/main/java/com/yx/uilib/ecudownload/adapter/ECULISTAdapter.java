/*
 * Adapts the shared list of ECU entries to a ListView with two row kinds, directories and files,
 * and updates file rows live from download events. It registers itself with the download manager
 * as an observer; each state or progress event is matched by ECU ID against the file-row holders
 * it tracks, and matching rows are refreshed on the UI thread. The tracked holder list is guarded
 * by its own lock and copied before iteration, since getView, the scrap-heap callback and download
 * events all touch it.
 */
package com.yx.uilib.ecudownload.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.BaseAdapter;
import android.widget.ListView;

import com.yx.corelib.util.AppContextHolder;
import com.yx.uilib.ecudownload.bean.ECUFileBean;
import com.yx.uilib.ecudownload.engine.DownLoadInfo;
import com.yx.uilib.ecudownload.engine.DownLoadManager;
import com.yx.uilib.ecudownload.holder.BaseHolder;
import com.yx.uilib.ecudownload.holder.ECUDirHolder;
import com.yx.uilib.ecudownload.holder.ECUFileHolder;
import com.yx.uilib.ecudownload.inter.DownLoadObserver;

import java.util.ArrayList;
import java.util.List;

/**
 * ECU文件适配器
 * 
 */
public class ECULISTAdapter extends BaseAdapter implements AbsListView.RecyclerListener,
		DownLoadObserver {
	/**
	 * Same list object the owning view fills; the adapter only reads it.
	 */
	private List<ECUFileBean> Mdata;
	private static final int DIR_ITEM = 0;
	private static final int FILE_ITEM = 1;
	private Context Mcontext;
	private ListView lv;
	/**
	 * File-row holders that may be on screen; directory holders are never added.
	 */
	public List<BaseHolder> mDisplayedHolders = new ArrayList<BaseHolder>();

	public ECULISTAdapter(Context context, List<ECUFileBean> data, ListView lv) {
		super();
		this.Mcontext = context;
		this.Mdata = data;
		this.lv = lv;
	}

	/**
	 * 刷新holder
	 * 
	 * @param info
	 */
	private void refreshHolder(final DownLoadInfo info) {
		List<BaseHolder> displayedHolders = getmDisplayedHolders();
		for (int i = 0; i < displayedHolders.size(); i++) {
			BaseHolder holder = displayedHolders.get(i);
			if (holder instanceof ECUFileHolder) {
				final ECUFileHolder ecuholder = (ECUFileHolder) holder;
				ECUFileBean data = ecuholder.getData();
				if (info.getID() == data.getECUID()) {
					// id相同时进行ui刷新
					AppContextHolder.runOnUiThread(new Runnable() {
						public void run() {
							// Multiplying by 100L makes the product a long before dividing; for
							// example 512 of 2048 gives 25 percent.
							ecuholder.refreshState(info.getDownloadState(),
									(int) ((info.getCurrentsize()* 100L) / info.getDownloadSize()));
						}
					});
				}
			}
		}
	}

	/**
	 * BaseAdapter's default count is 1, so this returns 2, matching DIR_ITEM and FILE_ITEM.
	 */
	@Override
	// 返回 view 类型的数量
	public int getViewTypeCount() {
		// 表示 view 的类型多了一个
		return super.getViewTypeCount() + 1;
	}

	@Override
	public int getItemViewType(int position) {
		return Mdata.get(position).getISDIR() ? DIR_ITEM : FILE_ITEM;
	}

	@Override
	public int getCount() {
		return Mdata.size();
	}

	@Override
	public Object getItem(int position) {
		return Mdata.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		BaseHolder holder = null;
		// Because getItemViewType separates row kinds, only a recycled file row passes this check;
		// directory rows always get a new holder.
		if (convertView != null && convertView.getTag() instanceof ECUFileHolder) {
			holder = (BaseHolder) convertView.getTag();
		} else {
			if (getItemViewType(position) == DIR_ITEM) {
				holder = getDIRHolder();
			} else {
				holder = getECUFileHolder();
				// Only new file holders are tracked, since only file rows show download progress.
				synchronized (mDisplayedHolders) {
					mDisplayedHolders.add(holder);
				}
			}
		}
		holder.setData(Mdata.get(position));
		return holder.getRootView();
	}

	private BaseHolder getDIRHolder() {
		return new ECUDirHolder();
	}

	private BaseHolder getECUFileHolder() {
		return new ECUFileHolder();
	}

	@Override
	public void onMovedToScrapHeap(View view) {
		if (view != null) {
			Object tag = view.getTag();
			if (tag instanceof BaseHolder) {
				BaseHolder holder = (BaseHolder) tag;
				synchronized (mDisplayedHolders) {
					// Removing it stops later download events from updating a row that has left
					// the screen.
					mDisplayedHolders.remove(holder);
				}
				// 释放资源
				holder.recycle();
			}
		}
	}

	/**
	 * 下载状态改变
	 */
	@Override
	public void onDownloadStateChanged(DownLoadInfo info) {
		refreshHolder(info);
	}

	/**
	 * 下载进度改变
	 */
	@Override
	public void onDownloadProgress(DownLoadInfo info) {
		refreshHolder(info);
	}

	/**
	 * 通过已展现的Holder对象 进行界面刷新
	 */
	public List<BaseHolder> getmDisplayedHolders() {
		synchronized (mDisplayedHolders) {
			// Returns a copy so callers can iterate without holding the lock while holders are
			// added or removed.
			return new ArrayList<BaseHolder>(mDisplayedHolders);
		}
	}

	/**
	 * 开启下载状态的改变的监听
	 */
	public void startObserver() {
		DownLoadManager.getInstances().registerObserver(this);
	}

	/**
	 * 关闭下载状态的改变的监听
	 */
	public void stopObserver() {
		// Undoes startObserver, so this adapter no longer receives download events.
		DownLoadManager.getInstances().unregisterObsetver(this);
	}
}
