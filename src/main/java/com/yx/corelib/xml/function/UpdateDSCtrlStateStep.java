/*
 * Posts message code 24 with an UPDATE_DS_CTRL_STATE item holding the label, the enable id at
 * index 0 and the disable id at index 1. It then returns 0 without waiting.
 */
package com.yx.corelib.xml.function;

import android.os.Handler;
import android.os.Message;

import com.yx.corelib.util.MessageCodes;
import com.yx.corelib.core.UIDataQueue;
import com.yx.corelib.model.UIShowData;

import java.util.Vector;

public class UpdateDSCtrlStateStep extends StepInfo implements FunctionStep {
    public String disable_ds_id;
    public String enable_ds_id;

    public String getEnable_ds_id() {
        return this.enable_ds_id;
    }

    /**
     * Trims non-null input. Null is stored, so unlike the null-ignoring setters in
     * SetControlStateStep, this can clear a value.
     */
    public void setEnable_ds_id(String enable_ds_id) {
        if (enable_ds_id != null) {
            enable_ds_id = enable_ds_id.trim();
        }
        this.enable_ds_id = enable_ds_id;
    }

    public String getDisable_ds_id() {
        return this.disable_ds_id;
    }

    public void setDisable_ds_id(String disable_ds_id) {
        if (disable_ds_id != null) {
            disable_ds_id = disable_ds_id.trim();
        }
        this.disable_ds_id = disable_ds_id;
    }

    @Override
    public int process(Handler handler, UIDataQueue waitQueue) {
        UIShowData item = new UIShowData();
        item.setType(MessageCodes.UPDATE_DS_CTRL_STATE);
        item.setLabel(this.strLabel);
        Vector<String> vValue = new Vector<>();
        // The receiver reads by position, so keep enable before disable.
        vValue.add(this.enable_ds_id);
        vValue.add(this.disable_ds_id);
        item.setVectorValue(vValue);
        Message msg = Message.obtain();
        msg.what = 24;
        msg.obj = item;
        handler.sendMessage(msg);
        return 0;
    }
}
