package com.yx.corelib.core;

import com.yx.corelib.model.UIShowData;

/**
 * 界面更新侦听器接口
 */
public interface UIUpdateListener {
	/**界面更新*/
	void onUpdateUI(UIShowData showData);
}
