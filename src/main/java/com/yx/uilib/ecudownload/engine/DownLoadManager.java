/*
 * Keeps one DownLoadInfo and one submitted DownLoadTask per ECU ID, runs downloads on the shared
 * primary thread pool and tells registered observers about progress and state changes. downLoad
 * creates or reuses the info and submits a task. The stop methods cancel tasks and reset the state
 * to STATE_NONE. The notify methods call the observers on the caller's thread while holding the
 * observer list lock.
 */
package com.yx.uilib.ecudownload.engine;

import android.util.Log;

import com.yx.corelib.util.ThreadPoolManager;
import com.yx.uilib.ecudownload.ECUListView.StopTaskDownLoadCallBack;
import com.yx.uilib.ecudownload.bean.ECUFileBean;
import com.yx.uilib.ecudownload.db.ECUFileDAO;
import com.yx.uilib.ecudownload.inter.DownLoadObserver;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.Map.Entry;
import java.util.Set;
import java.util.concurrent.ConcurrentHashMap;

public class DownLoadManager {

	/**
	 * Initial state
	 */
	public static final int STATE_NONE = 0;
	/**
	 * Begin download
	 */
	public static final int STATE_DOWNLOADING = 1;
	/**
	 * Downloading error
	 */
	public static final int STATE_ERROR=2;
	
	/**
	 * Have downloaded
	 */
	public static final int STATE_DOWNLOAD = 3;
	/**
	 * Have update
	 */
	public static final int STATE_UPDATE=4;
	
	private static DownLoadManager instances;

	private DownLoadManager() {

	}
	
	/**
	 * Creates the instance on the first call and returns that same object on later calls.
	 */
	public static DownLoadManager getInstances() {
		if (instances == null) {
			instances = new DownLoadManager();
		}
		return instances;
	}
	
	public List<DownLoadObserver> mObservers = new ArrayList<DownLoadObserver>();
	/**
	 * Maps each ECU ID to its download state; later downLoad and getDownloadInfo calls look it up
	 * again.
	 */
	Map<Integer, DownLoadInfo> downloadinfos = new ConcurrentHashMap<Integer,DownLoadInfo>();
	/**
	 * Maps each ECU ID to the task last submitted for it; hasDownLoadTask reports whether this map
	 * is non-empty.
	 */
	Map<Integer, DownLoadTask> taskinfos = new ConcurrentHashMap<Integer, DownLoadTask>();
	
	public ECUFileDAO ecuFileDAO;
	
	public StopTaskDownLoadCallBack callBack;

	/**
	 * 下载任务下载
	 */
	public void downLoad(ECUFileBean info) {
		DownLoadInfo downloadInfo = downloadinfos.get(info.getECUID());
		if (downloadInfo==null) {
			Log.e("EcuDownload", "info==null");
			downloadInfo=DownLoadInfo.clone(info);
			downloadinfos.put(info.getECUID(), downloadInfo);
		}
		Log.e("EcuDownload", "info=="+downloadInfo);
		// A task is submitted only when the download has not started or has failed. A second call
		// while the state is downloading, downloaded or updated starts nothing.
		if (downloadInfo.getDownloadState() == DownLoadManager.STATE_NONE
				|| downloadInfo.getDownloadState() == DownLoadManager.STATE_ERROR) {
			DownLoadTask task=new DownLoadTask(this, downloadInfo,info);
			// A new task replaces any earlier one stored under the same ID.
			taskinfos.put(info.getECUID(), task);
			ThreadPoolManager.getInstance().getPrimaryExecutor().execute(task);
		}
	}
	
	public DownLoadInfo getDownloadInfo(int ecuid){
		return downloadinfos.get(ecuid);
	}

	/**
	 * 是否有下载任务在执行
	 */
	public boolean hasDownLoadTask() {
		if (taskinfos.size() > 0) {
			return true;
		}
		return false;
	}
	
	/**
	 * 通知下载进度发生变化
	 */
	public void notifyDownloadProgressed(DownLoadInfo info){
		// Iteration holds the list lock, so register and unregister calls from other threads wait
		// until every observer has been called.
		synchronized (mObservers) {
			for (DownLoadObserver obeserve : mObservers) {
				obeserve.onDownloadProgress(info);
			}
		}
	}
	
	/**
	 * 通知下载状态发生变化
	 */
	public void notifyDownloadStateChange(DownLoadInfo info){
		synchronized (mObservers) {
			for (DownLoadObserver obeserve : mObservers) {
				obeserve.onDownloadStateChanged(info);
			}
		}
	}
	
	public void registerObserver(DownLoadObserver observer) {
		synchronized (mObservers) {
			// Duplicate registrations are ignored, so each observer is notified once per event.
			if (!mObservers.contains(observer)) {
				mObservers.add(observer);
			}
		}
	}

	/**
	 * 停止全部下载任务
	 */
	public void stopALLDownLoadTask(StopTaskDownLoadCallBack callBack) {
		// Cancels every stored task and resets each matching info to STATE_NONE with a
		// state-change notification. Unlike stopDownLoad, it leaves the entries in both maps, so
		// hasDownLoadTask still returns true afterwards if any tasks were stored. The
		// ConcurrentHashMap iterator does not throw if entries change during the loop.
		this.callBack=callBack;
		Set<Entry<Integer, DownLoadTask>> entrys = taskinfos.entrySet();
		Iterator<Entry<Integer, DownLoadTask>> iterator = entrys.iterator();
		while (iterator.hasNext()) {
			Entry<Integer, DownLoadTask> entry = iterator.next();
			Integer key = entry.getKey();
			DownLoadTask task = taskinfos.get(key);
			if (task != null) {
				Log.e("EcuDownload", "task=="+task);
				ThreadPoolManager.getInstance().getPrimaryExecutor().cancel(task);
			}
			DownLoadInfo info = downloadinfos.get(key);
			if (info != null) {
				info.setDownloadState(DownLoadManager.STATE_NONE);
				notifyDownloadStateChange(info);
			}
		}
	}

	/**
	 * 停止一条下载任务
	 */
	public void stopDownLoad(ECUFileBean info) {
		// Removing both entries means the next downLoad for this ECU builds a fresh info from the
		// bean, starting at zero bytes.
		DownLoadTask task = taskinfos.remove(info.getECUID());
		if (task != null) {
			ThreadPoolManager.getInstance().getPrimaryExecutor().cancel(task);
		}
		DownLoadInfo memoryInfo = downloadinfos.remove(info.getECUID());
		if (memoryInfo != null) {
			memoryInfo.setDownloadState(DownLoadManager.STATE_NONE);
			notifyDownloadStateChange(memoryInfo);
		}
	}

	public void unregisterObsetver(DownLoadObserver obsetver) {
		synchronized (mObservers) {
			if (mObservers.contains(obsetver)) {
				mObservers.remove(obsetver);
			}
		}
	}
	
}
