/*
 * Handles message code 291: it looks up the current name record, parses its label into a function
 * unit, queues that unit on the dialog's analysis service, then restarts the dialog's timer.
 */
package com.yx.wevan.account;

import android.os.Handler;
import android.os.Message;

import com.yx.corelib.xml.function.FunctionUnit;
import com.yx.corelib.xml.model.NameRecord;
import com.yx.corelib.xml.model.ModelRegistry;

class FunctionUnitHandler extends Handler {

    final ShowDataStreamDataDlg dlg;

    FunctionUnitHandler(ShowDataStreamDataDlg dlg) {
        this.dlg = dlg;
    }

    @Override
    public void handleMessage(Message msg) {
        switch (msg.what) {
            case 291:
                NameRecord nameRecord = ModelRegistry.getNameRecord();
                if (nameRecord != null) {
                    String frame = nameRecord.getLabel();
                    // A missing record, a null or empty label, or a failed parse skips the
                    // queueing, but startTimer below still runs, so the timer restarts in every
                    // 291 case.
                    if (!(frame == null || frame.isEmpty())) {
                        FunctionUnit unit = ModelRegistry.parseFunctionCall(frame);
                        if (unit != null) {
                            this.dlg.analyseService.enqueueFunctionUnit(unit);
                        }
                    }
                }
                this.dlg.startTimer();
                break;
            default:
                break;
        }
        super.handleMessage(msg);
    }
}
