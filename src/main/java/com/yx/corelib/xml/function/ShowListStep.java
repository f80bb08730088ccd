/*
 * Shows a list of rows and blocks until the UI answers. It posts message code 4 with the step
 * type, label, row list and owning function unit id, then takes one reply from the wait queue. It
 * returns 1 only when that reply's first value is "onResume", and 0 otherwise.
 */
package com.yx.corelib.xml.function;

import android.os.Handler;
import android.os.Message;

import com.yx.corelib.core.UIDataQueue;
import com.yx.corelib.model.UIReturnData;
import com.yx.corelib.model.UIShowData;
import com.yx.corelib.xml.control.RowInfo;

import java.util.List;

public class ShowListStep extends StepInfo implements FunctionStep {
    private List<RowInfo> listRow;

    /**
     * Bounds-checked read: with 3 rows, indexes 0 to 2 return a row, while -1 or 3 return null
     * instead of throwing.
     */
    public RowInfo getRowInfoByIndex(int nIndex) {
        int nSize = this.listRow.size();
        if (nIndex < 0 || nIndex > nSize - 1) {
            return null;
        }
        return this.listRow.get(nIndex);
    }

    public List<RowInfo> getRowList() {
        return this.listRow;
    }

    public void setRowList(List<RowInfo> listRow) {
        this.listRow = listRow;
    }

    @Override
    public int process(Handler handler, UIDataQueue waitQueue) {
        UIShowData item = new UIShowData();
        item.setType(this.nStepType);
        item.setLabel(this.strLabel);
        item.setRowInfo(this.listRow);
        item.setFunctionUnitId(getFunctionUnit().getStrId());
        Message msg = Message.obtain();
        msg.what = 4;
        msg.obj = item;
        handler.sendMessage(msg);
        UIReturnData data = waitQueue.take();
        // A null or empty reply counts as 0, the same as any first value other than "onResume".
        if (data == null || data.getVectorValue().size() <= 0 || !data.getVectorValue().get(0).equals("onResume")) {
            return 0;
        }
        return 1;
    }
}
