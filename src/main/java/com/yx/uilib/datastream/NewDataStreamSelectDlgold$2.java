package com.yx.uilib.datastream;

import android.content.DialogInterface;

class NewDataStreamSelectDlgold$2 implements DialogInterface.OnClickListener {

    final NewDataStreamSelectDlgold owner;

    NewDataStreamSelectDlgold$2(NewDataStreamSelectDlgold activity) {
        this.owner = activity;
    }

    /**
     * No button: closes the delete prompt and drops the reference. Nothing is deleted.
     */
    public void onClick(DialogInterface dialog, int which) {
        owner.delDialog.dismiss();
        owner.delDialog = null;
    }

}
