package com.yx.corelib.core;

import com.yx.corelib.model.UIShowData;

/**
 * 界面文本侦听器接口：流程需要界面输入的参数时通知界面
 */
public interface UITextListener {
	/**获取界面输入的文本*/
	void onGetUITextListener(UIShowData showData);
}
