/*
 * Posts message code 6 with an item whose type is the configured update type and whose single
 * value is the use-label string. It then returns 0 without waiting for a reply.
 */
package com.yx.corelib.xml.function;

import android.os.Handler;
import android.os.Message;

import com.yx.corelib.core.UIDataQueue;
import com.yx.corelib.model.UIShowData;

import java.util.Vector;

public class UpdateUIStep extends StepInfo implements FunctionStep {
    private int nUpdateType;
    private String strUseLabel;

    public int getUpdateType() {
        return this.nUpdateType;
    }

    /**
     * Stays 0 when never set, and 0 is then sent as the item type.
     */
    public void setUpdateType(int nUpdateType) {
        this.nUpdateType = nUpdateType;
    }

    public String getUseLabel() {
        return this.strUseLabel;
    }

    /**
     * Trims non-null input. Null is kept and sent as a null first value.
     */
    public void setUseLabel(String strUseLabel) {
        if (strUseLabel != null) {
            strUseLabel = strUseLabel.trim();
        }
        this.strUseLabel = strUseLabel;
    }

    @Override
    public int process(Handler handler, UIDataQueue waitQueue) {
        UIShowData item = new UIShowData();
        item.setType(this.nUpdateType);
        item.setLabel(this.strLabel);
        Vector<String> vValue = new Vector<>();
        vValue.add(this.strUseLabel);
        item.setVectorValue(vValue);
        Message msg = Message.obtain();
        msg.what = 6;
        msg.obj = item;
        handler.sendMessage(msg);
        return 0;
    }
}
