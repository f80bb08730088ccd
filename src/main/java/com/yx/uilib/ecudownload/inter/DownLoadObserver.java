package com.yx.uilib.ecudownload.inter;

import com.yx.uilib.ecudownload.engine.DownLoadInfo;

/**
 * Told by DownLoadManager, on the download thread, when a download changes state or makes
 * progress.
 */
public interface DownLoadObserver {
	void onDownloadStateChanged(DownLoadInfo info);

	void onDownloadProgress(DownLoadInfo info);
}
