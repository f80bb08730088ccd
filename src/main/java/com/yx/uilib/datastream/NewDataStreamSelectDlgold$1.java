package com.yx.uilib.datastream;

import android.os.Handler;
import android.os.Message;

import com.yx.corelib.remote.RemoteMessage;
import com.yx.uilib.datastream.view.DsGroupItem;

/**
 * Routes view events by what: 0 asks to delete a group, 1 toggles collapse and 2 ticks a group.
 * msg.obj must be a DsGroupItem.MsgEntry.
 */
class NewDataStreamSelectDlgold$1 extends Handler {

    final NewDataStreamSelectDlgold owner;

    NewDataStreamSelectDlgold$1(NewDataStreamSelectDlgold activity) {
        this.owner = activity;
    }

    public void handleMessage(Message msg) {
        DsGroupItem.MsgEntry en = (DsGroupItem.MsgEntry) msg.obj;
        String key = en.getKey();
        switch (msg.what) {
            case 0:
                owner.showDeleteGroupDialog(key);
                break;
            case 1:
                owner.setGroupCollapse(key);
                break;
            case 2:
                // Under remote control the tick is sent as command 53 before it is applied
                // locally.
                if (RemoteMessage.isControl()) {
                    RemoteMessage msg1 = new RemoteMessage(53);
                    msg1.setArg0(msg.what);
                    msg1.setArg4(key);
                    msg1.setArg2(en.isCheck());
                    msg1.sendMsg();
                }
                owner.handleGroupSelect(key, en.isCheck());
            default:
        }
    }

}
