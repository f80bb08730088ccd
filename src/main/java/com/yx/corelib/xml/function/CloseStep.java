/*
 * Tells the UI to close the current flow by posting message 2 to the handler; the return value is
 * always 0.
 */
package com.yx.corelib.xml.function;

import android.os.Handler;
import android.os.Message;

import com.yx.corelib.core.UIDataQueue;

/**
 * 关闭流程类，通知界面关闭当前流程
 * 
 */
public class CloseStep extends StepInfo implements FunctionStep {
	/**
	 * 是否关闭LUC通信标志ID
	 */
	private String strUseLabel;

	/**
	 * 获取LUC通信标志ID
	 * @return LUC通信标志ID
	 */
	public String getUseLabel() {
		return strUseLabel;
	}

	@Override
	public int process(Handler obj, UIDataQueue queue) {
		Message msg = Message.obtain();
		msg.what = 2;
		// arg1 becomes 1 when no use label is set, meaning null or empty text. equals is called on
		// the literal first, so a null label does not throw.
		int nTemp = 0;
		if ("".equals(strUseLabel) || strUseLabel == null) {
			nTemp = 1;
		} else {
			if (strUseLabel == "") {
				nTemp = 2;
			}
		}
		msg.arg1 = nTemp;
		obj.sendMessage(msg);
		return 0;
	}

	/**
	 * 设置是否关闭LUC通信标志ID
	 * 
	 * @param strUseLabel
	 *            是否关闭LUC通信标志ID
	 */
	public void setUseLabel(String strUseLabel) {
		this.strUseLabel = (strUseLabel != null) ? strUseLabel.trim()
				: strUseLabel;
	}
}
