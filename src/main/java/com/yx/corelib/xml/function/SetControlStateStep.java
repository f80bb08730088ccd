/*
 * Posts message code 10 with a SET_CONTROL_STATE item: the step label plus two id strings, enable
 * ids first and disable ids second. The receiver reads them by position. It returns 0 without
 * waiting for a reply.
 */
package com.yx.corelib.xml.function;

import android.os.Handler;
import android.os.Message;

import com.yx.corelib.util.MessageCodes;
import com.yx.corelib.core.UIDataQueue;
import com.yx.corelib.model.UIShowData;

import java.util.Vector;

public class SetControlStateStep extends StepInfo implements FunctionStep {
    private String strDisableCtrlIds;
    private String strEnableCtrlIds;

    public String getDisableCtrlIds() {
        return this.strDisableCtrlIds;
    }

    /**
     * A null argument is ignored and keeps the current value rather than clearing it; any other
     * value is trimmed.
     */
    public void setDisableCtrlIds(String strDisableCtrlIds2) {
        if (strDisableCtrlIds2 != null) {
            this.strDisableCtrlIds = strDisableCtrlIds2.trim();
        }
    }

    public String getEnableCtrlIds() {
        return this.strEnableCtrlIds;
    }

    public void setEnableCtrlIds(String strEnableCtrlIds2) {
        if (strEnableCtrlIds2 != null) {
            this.strEnableCtrlIds = strEnableCtrlIds2.trim();
        }
    }

    @Override
    public int process(Handler handler, UIDataQueue waitQueue) {
        UIShowData item = new UIShowData();
        item.setType(MessageCodes.SET_CONTROL_STATE);
        item.setLabel(this.strLabel);
        Vector<String> vValue = new Vector<>();
        // Order matters: index 0 is the enable list and index 1 the disable list. An unset list is
        // sent as null.
        vValue.add(this.strEnableCtrlIds);
        vValue.add(this.strDisableCtrlIds);
        item.setVectorValue(vValue);
        Message msg = Message.obtain();
        msg.what = 10;
        msg.obj = item;
        handler.sendMessage(msg);
        return 0;
    }
}
