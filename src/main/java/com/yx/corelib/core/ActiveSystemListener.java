package com.yx.corelib.core;

import com.yx.corelib.model.UIShowData;

/**
 * 单个系统激活侦听器
 */
public interface ActiveSystemListener {
	/**主动触发某系统结果通知*/
	void onActiveSystemByID(UIShowData data);
}
