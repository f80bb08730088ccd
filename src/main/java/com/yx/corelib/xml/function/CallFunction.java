/*
 * Tells the UI to start another function flow: process posts message 9 carrying the step type, the
 * label and the function ID as the only vector entry.
 */
package com.yx.corelib.xml.function;

import android.os.Handler;
import android.os.Message;

import com.yx.corelib.core.UIDataQueue;
import com.yx.corelib.model.UIShowData;

import java.util.Vector;

/**
 * 功能流程类型，通知界面调用指定的功能流程
 * 
 */
public class CallFunction extends StepInfo implements FunctionStep {
	/**
	 * 功能流程ID
	 */
	private String strFunctionID;

	/**
	 * 获取功能流程ID
	 * 
	 * @return 功能流程ID
	 */
	public String getFunctionID() {
		return strFunctionID;
	}

	/**
	 * Returns 0 right after posting and does not read the reply queue, so this step never waits
	 * for the called flow.
	 */
	@Override
	public int process(Handler obj, UIDataQueue queue) {
		UIShowData data = new UIShowData();
		data.setType(nStepType);
		data.setLabel(strLabel);
		Vector<String> vector=new Vector<String>();
		vector.add(strFunctionID);
		data.setVectorValue(vector);
        Message msg=Message.obtain();
        msg.what=9;
        msg.obj=data;
        obj.sendMessage(msg);
		return 0;
	}

	/**
	 * 设置功能流程ID
	 * 
	 * @param strFunctionID
	 *            功能流程ID
	 */
	public void setFunctionID(String strFunctionID) {
		this.strFunctionID = (strFunctionID != null) ? strFunctionID.trim()
				: strFunctionID;
	}
}
