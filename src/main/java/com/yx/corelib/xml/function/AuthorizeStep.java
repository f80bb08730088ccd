/*
 * Asks the UI to show an authorization prompt and turns its reply into a pass/fail result. process
 * packs the ESK flag, the UI buffer label and one text line per parameter into a UIShowData. It
 * posts that to the handler as message 16, then reads one reply from the queue.
 */
package com.yx.corelib.xml.function;

import android.os.Handler;
import android.os.Message;

import com.yx.corelib.core.UIDataQueue;
import com.yx.corelib.model.UIReturnData;
import com.yx.corelib.model.UIShowData;
import com.yx.corelib.xml.model.LabelRecord;

import java.util.List;
import java.util.Vector;

/**
 * 授权步骤类
 * 
 */
public class AuthorizeStep extends StepInfo implements FunctionStep {
	/**
	 * 告诉界面应该显示什么样的授权信息
	 */
	private String isShowEsk;

	/**
	 * 授权阶段所需参数列表（包括名称标签、数值、单位)
	 */
	private List<LabelRecord> listParam;

	/**
	 * UI更新数据
	 */
	private String strUIDataBufferLabel;

	/**
	 * 获取授权阶段所需参数列表
	 * 
	 * @return 授权阶段所需参数列表
	 */
	public List<LabelRecord> getParamList() {
		return listParam;
	}

	/**
	 * 获取UI更新数据
	 * 
	 * @return UI更新数据
	 */
	public String getStrUIDataBufferLabel() {
		return strUIDataBufferLabel;
	}

	public String isShowEsk() {
		return isShowEsk;
	}

	/**
	 * Returns 1 only when the reply label equals "ok", ignoring case; a null reply or any other
	 * label gives 0. setParamList must have been called first, since the list size is read without
	 * a null check.
	 */
	@Override
	public int process(Handler obj, UIDataQueue queue) {
		int nCount = listParam.size();
		UIShowData data = new UIShowData();
		Vector<String> vector = new Vector<String>();
		data.setLabel(strLabel);
		vector.add(isShowEsk);
		vector.add(strUIDataBufferLabel);
		for (int n = 0; n < nCount; n++) {
			// Each parameter becomes "title,count,unit"; for example, title Code, count 4 and unit
			// digits give "Code,4,digits".
			vector.add(listParam.get(n).getTitle() + ","
					+ String.valueOf(listParam.get(n).getCount()) + ","
					+ listParam.get(n).getUnit());
		}

		data.setVectorValue(vector);
		Message msg = Message.obtain();
		msg.what = 16;
		msg.obj = data;
		obj.sendMessage(msg);
		UIReturnData lucInfo = queue.take();
		if (lucInfo == null) {
			return 0;
		}
		if (lucInfo.getLabel().equalsIgnoreCase("ok")) {
			return 1;
		} else {
			return 0;
		}
	}

	/**
	 * 设置授权阶段所需参数列表
	 * 
	 * @param listParam
	 *            授权阶段所需参数列表
	 */
	public void setParamList(List<LabelRecord> listParam) {
		this.listParam = listParam;
	}

	/**
	 * Stores "true" only for a case-insensitive "true"; null or any other text becomes "false".
	 */
	public void setShowEsk(String temp) {
		if (temp != null && temp.equalsIgnoreCase("true")) {
			this.isShowEsk = "true";
		} else {
			this.isShowEsk = "false";
		}
	}

	/**
	 * 设置UI更新数据
	 * 
	 * @param strUIDataBufferLabel
	 *            UI更新数据
	 */
	public void setStrUIDataBufferLabel(String strUIDataBufferLabel) {
		this.strUIDataBufferLabel = (strUIDataBufferLabel != null) ? strUIDataBufferLabel
				.trim() : strUIDataBufferLabel;
	}
}
