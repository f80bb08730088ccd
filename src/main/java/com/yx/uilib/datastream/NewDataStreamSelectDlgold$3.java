package com.yx.uilib.datastream;

import android.content.DialogInterface;

class NewDataStreamSelectDlgold$3 implements DialogInterface.OnClickListener {

    final NewDataStreamSelectDlgold owner;

    final String key;

    NewDataStreamSelectDlgold$3(NewDataStreamSelectDlgold activity, String key) {
        this.owner = activity;
        this.key = key;
    }

    public void onClick(DialogInterface dialog, int which) {
        owner.delDialog.dismiss();
        owner.delDialog = null;
        // The row is hidden first. Then the group's model entries and its file are removed for
        // this key.
        owner.mDataStreamView.setGroupVisible(this.key, false);
        owner.deleteCustomGroup(this.key);
    }

}
