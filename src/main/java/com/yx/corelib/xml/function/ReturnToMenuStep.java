/*
 * When a menu id is set, looks up a string for it through ActivityStackManager and, if the result
 * is non-empty, stores it in the shared StoragePaths.reportPath. It then posts message code 25 to
 * the handler, carrying the step label and the menu id, and returns 0 without waiting for a reply.
 */
package com.yx.corelib.xml.function;

import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;

import com.yx.corelib.BaseApplication;
import com.yx.corelib.util.StoragePaths;
import com.yx.corelib.core.ActivityStackManager;
import com.yx.corelib.core.UIDataQueue;
import com.yx.corelib.model.UIShowData;

import java.util.Vector;

public class ReturnToMenuStep extends StepInfo implements FunctionStep {
    public String menu_id;

    public String getMenu_id() {
        return this.menu_id;
    }

    /**
     * Trims surrounding whitespace. Null is stored as null, and process then skips the lookup.
     */
    public void setMenu_id(String menu_id) {
        if (menu_id != null) {
            menu_id = menu_id.trim();
        }
        this.menu_id = menu_id;
    }

    @Override
    public int process(Handler handler, UIDataQueue waitQueue) {
        if (!TextUtils.isEmpty(this.menu_id)) {
            ((BaseApplication) BaseApplication.getContext()).getActivityManager();
            String id = ActivityStackManager.getString(this.menu_id);
            // An empty lookup result leaves the earlier reportPath in place.
            if (!TextUtils.isEmpty(id)) {
                StoragePaths.reportPath = id;
            }
        }
        UIShowData item = new UIShowData();
        item.setLabel(this.strLabel);
        Vector<String> vValue = new Vector<>();
        vValue.add(getMenu_id());
        item.setVectorValue(vValue);
        Message msg = Message.obtain();
        msg.what = 25;
        msg.obj = item;
        handler.sendMessage(msg);
        return 0;
    }
}
