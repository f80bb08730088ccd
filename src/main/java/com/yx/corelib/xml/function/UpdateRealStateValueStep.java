/*
 * Posts message code 22 with an UPDATE_REAL_STATE_VALUE item: the label plus caption, color and a
 * bold flag, in that order. It then returns 0 without waiting.
 */
package com.yx.corelib.xml.function;

import android.os.Handler;
import android.os.Message;

import com.yx.corelib.util.MessageCodes;
import com.yx.corelib.core.UIDataQueue;
import com.yx.corelib.model.UIShowData;

import java.util.Vector;

public class UpdateRealStateValueStep extends StepInfo implements FunctionStep {
    public String caption;
    /**
     * Defaults to "0". setColor ignores null, so the default or the last value stays.
     */
    public String color = "0";
    public boolean isbold;

    public boolean isbold() {
        return this.isbold;
    }

    public void setIsbold(boolean isbold) {
        this.isbold = isbold;
    }

    public String getCaption() {
        return this.caption;
    }

    /**
     * Unlike setColor, null is stored here and clears the caption; other text is trimmed.
     */
    public void setCaption(String caption) {
        if (caption != null) {
            caption = caption.trim();
        }
        this.caption = caption;
    }

    public String getColor() {
        return this.color;
    }

    public void setColor(String color2) {
        if (color2 != null) {
            this.color = color2.trim();
        }
    }

    @Override
    public int process(Handler handler, UIDataQueue waitQueue) {
        UIShowData item = new UIShowData();
        item.setType(MessageCodes.UPDATE_REAL_STATE_VALUE);
        item.setLabel(this.strLabel);
        Vector<String> vValue = new Vector<>();
        vValue.add(this.caption);
        vValue.add(this.color);
        // The flag is sent as the text TRUE or FALSE, since the item carries strings only.
        vValue.add(this.isbold ? "TRUE" : "FALSE");
        item.setVectorValue(vValue);
        Message msg = Message.obtain();
        msg.what = 22;
        msg.obj = item;
        handler.sendMessage(msg);
        return 0;
    }
}
