/*
 * Confirms saving onto a name that already exists: it renames the source file onto the target,
 * copies the target to the dialog's comparison path, and, if that copy exists, loads it as
 * comparison data and refreshes the list.
 */
package com.yx.wevan.account;

import android.content.Context;
import android.content.DialogInterface;

import com.yx.uilib.utils.CopyFileUtil;
import com.yx.uilib.utils.ToastUtils;

import java.io.File;

class RenameFileDialogListener implements DialogInterface.OnClickListener {

    final File srcFile;
    final Context context;
    final File destFile;
    final ShowDataStreamDataDlg dlg;

    RenameFileDialogListener(ShowDataStreamDataDlg dlg, File oldFile, File newFile, Context context) {
        this.dlg = dlg;
        this.srcFile = oldFile;
        this.destFile = newFile;
        this.context = context;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        this.srcFile.renameTo(this.destFile);
        new CopyFileUtil();
        CopyFileUtil.copyFile(this.destFile.getAbsolutePath(), this.dlg.compareFilePath, true);
        // Loading depends on the copied file existing, so a failed copy leaves the current
        // comparison state untouched; the dialog closes and the saved toast shows in either case.
        if (new File(this.dlg.compareFilePath).exists()) {
            this.dlg.selectCompareValue = true;
            this.dlg.loadCompareFile(this.dlg.compareFilePath, this.dlg.selectCompareValue);
            this.dlg.adapter.notifyDataSetChanged();
        }
        dialog.dismiss();
        ToastUtils.showToast(this.context, R.string.savemarcfilesuccessful);
    }
}
