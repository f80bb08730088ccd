package com.yx.corelib.core;

/**
 * 进度、提示更新侦听器
 */
public interface ProgressTipListener {
	/**界面更新进度*/
	void onUpdateProgress(int progress);
	/**界面更新提示*/
	void onUpdateTip(String tip);
}
