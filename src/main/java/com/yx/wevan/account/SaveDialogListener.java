/*
 * Button handler that reopens the rename prompt through showRenameDialog with the stored path and
 * two strings, then dismisses this dialog; the new prompt is requested while this one is still
 * shown.
 */
package com.yx.wevan.account;

import android.content.Context;
import android.content.DialogInterface;

class SaveDialogListener implements DialogInterface.OnClickListener {

    final String title;
    final String extra;
    final Context context;
    final String path;
    final ShowDataStreamDataDlg dlg;

    SaveDialogListener(ShowDataStreamDataDlg dlg, Context context, String path, String title, String extra) {
        this.dlg = dlg;
        this.context = context;
        this.path = path;
        this.title = title;
        this.extra = extra;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        this.dlg.showRenameDialog(this.context, this.path, this.title, this.extra);
        dialog.dismiss();
    }
}
