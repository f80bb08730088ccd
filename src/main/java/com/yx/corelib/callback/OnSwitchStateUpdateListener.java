package com.yx.corelib.callback;

/**
 * 开关状态变化侦听器
 */
public interface OnSwitchStateUpdateListener {
	/**开关状态改变，isClick为新的状态*/
	void onStateUpdate(boolean isClick);
}
