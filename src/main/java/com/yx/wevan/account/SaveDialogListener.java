package com.yx.wevan.account;

import android.content.Context;
import android.content.DialogInterface;

/**
 * Reopens the rename prompt with the original path and the same title and extra values, so a
 * different name can be entered.
 */
class SaveDialogListener implements DialogInterface.OnClickListener {

    final String title;
    final String extra;
    final Context context;
    final String path;
    final ShowDataStreamDataDlg dlg;

    SaveDialogListener(ShowDataStreamDataDlg dlg2, Context context2, String path2, String title2, String extra2) {
        this.dlg = dlg2;
        this.context = context2;
        this.path = path2;
        this.title = title2;
        this.extra = extra2;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        this.dlg.showRenameDialog(this.context, this.path, this.title, this.extra);
        dialog.dismiss();
    }
}
