/*
 * Posts message code 19 with a SET_CONTROL_VALUE item holding the label, the control ids at index
 * 0 and the value at index 1. It then returns 0 without reading the wait queue.
 */
package com.yx.corelib.xml.function;

import android.os.Handler;
import android.os.Message;

import com.yx.corelib.util.MessageCodes;
import com.yx.corelib.core.UIDataQueue;
import com.yx.corelib.model.UIShowData;

import java.util.Vector;

public class SetControlValueStep extends StepInfo implements FunctionStep {
    private String strControlIds;
    private String strControlValue;

    public String getStrControlIds() {
        return this.strControlIds;
    }

    /**
     * Null is ignored, so an earlier value survives; other input is trimmed, as in
     * setStrControlValue.
     */
    public void setStrControlIds(String strControlIds2) {
        if (strControlIds2 != null) {
            this.strControlIds = strControlIds2.trim();
        }
    }

    public String getStrControlValue() {
        return this.strControlValue;
    }

    public void setStrControlValue(String strControlValue2) {
        if (strControlValue2 != null) {
            this.strControlValue = strControlValue2.trim();
        }
    }

    @Override
    public int process(Handler handler, UIDataQueue waitQueue) {
        UIShowData item = new UIShowData();
        item.setType(MessageCodes.SET_CONTROL_VALUE);
        item.setLabel(this.strLabel);
        Vector<String> vValue = new Vector<>();
        // Either entry may be null if its setter never received a non-null value.
        vValue.add(this.strControlIds);
        vValue.add(this.strControlValue);
        item.setVectorValue(vValue);
        Message msg = Message.obtain();
        msg.what = 19;
        msg.obj = item;
        handler.sendMessage(msg);
        return 0;
    }
}
