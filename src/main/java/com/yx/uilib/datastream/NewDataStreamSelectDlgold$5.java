package com.yx.uilib.datastream;

import android.content.DialogInterface;

class NewDataStreamSelectDlgold$5 implements DialogInterface.OnClickListener {

    final NewDataStreamSelectDlgold owner;

    NewDataStreamSelectDlgold$5(NewDataStreamSelectDlgold activity) {
        this.owner = activity;
    }

    /**
     * Cancel: the candidate beans built for the group are dropped unsaved.
     */
    public void onClick(DialogInterface dialog, int whichButton) {
        dialog.dismiss();
    }

}
