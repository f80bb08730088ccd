/*
 * Sends a list of label records to the UI, one formatted string per record. Type 15 is special:
 * when its first record is non-null nothing is sent, and if that record's count is 0 its unit
 * becomes protocolLable instead. For type 14 the step then blocks on the wait queue for one reply.
 * Every path returns 0.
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

public class ShowStep extends StepInfo implements FunctionStep {
    private List<LabelRecord> listParam;
    private int nShowType;
    public String protocolLable = "";

    public int getShowType() {
        return this.nShowType;
    }

    public void setShowType(int nShowType) {
        this.nShowType = nShowType;
    }

    public List<LabelRecord> getParamList() {
        return this.listParam;
    }

    public void setParamList(List<LabelRecord> listParam) {
        this.listParam = listParam;
    }

    public String getProtocolLable() {
        return this.protocolLable;
    }

    public void setProtocolLable(String protocolLable) {
        this.protocolLable = protocolLable;
    }

    @Override
    public int process(Handler handler, UIDataQueue waitQueue) {
        int nSize = this.listParam.size();
        UIShowData item = new UIShowData();
        Vector<String> vValue = new Vector<>();
        item.setType(this.nShowType);
        item.setLabel(this.strLabel);
        // Records are formatted when the type is not 15 or the first record is null. A record with
        // title Speed, count 3 and unit km/h becomes "Speed,3,km/h". Null records are skipped.
        if (15 != this.nShowType || this.listParam.get(0) == null) {
            for (int i = 0; i < nSize; i++) {
                if (this.listParam.get(i) == null) {
                    continue;
                }
                vValue.add(String.valueOf(this.listParam.get(i).getTitle()) + "," + this.listParam.get(i).getCount() + "," + this.listParam.get(i).getUnit());
            }
            item.setVectorValue(vValue);
            Message msg = Message.obtain();
            msg.what = 0;
            msg.obj = item;
            handler.sendMessage(msg);
        } else if (this.listParam.get(0).getCount() == 0) {
            this.protocolLable = this.listParam.get(0).getUnit();
        }
        if (14 == this.nShowType) {
            // Type 14 waits for the UI's reply before returning, whatever that reply holds.
            UIReturnData data = waitQueue.take();
            if (data == null || data.getType() != 2) {
                return 0;
            }
            data.getVectorValue().get(0).equals("OK");
        }
        return 0;
    }
}
