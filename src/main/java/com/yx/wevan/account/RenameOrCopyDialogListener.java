/*
 * Handles the OK button of the name prompt. An empty name copies the source file straight to the
 * dialog's comparison path; a name builds prefix + name + suffix and either asks before replacing
 * an existing file or renames the source and copies the renamed file. Whenever the comparison copy
 * exists, it is loaded in compare mode and the list is refreshed.
 */
package com.yx.wevan.account;

import android.content.Context;
import android.content.DialogInterface;

import com.yx.uilib.customview.EditTextDialog;
import com.yx.uilib.utils.CopyFileUtil;
import com.yx.uilib.utils.ToastUtils;

import java.io.File;

class RenameOrCopyDialogListener implements DialogInterface.OnClickListener {

    final String prefix;
    final String suffix;
    final String sourcePath;
    final Context context;
    final EditTextDialog.Builder builder;
    final ShowDataStreamDataDlg dlg;

    RenameOrCopyDialogListener(ShowDataStreamDataDlg dlg, EditTextDialog.Builder builder, String sourceFilePath, Context context, String prefix, String suffix) {
        this.dlg = dlg;
        this.builder = builder;
        this.sourcePath = sourceFilePath;
        this.context = context;
        this.prefix = prefix;
        this.suffix = suffix;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        String content = this.builder.getContent();
        // An empty name leaves the source file where it is and uses it as the comparison file
        // directly.
        if ("".equals(content)) {
            new CopyFileUtil();
            CopyFileUtil.copyFile(this.sourcePath, this.dlg.compareFilePath, true);
            if (new File(this.dlg.compareFilePath).exists()) {
                this.dlg.selectCompareValue = true;
                this.dlg.loadCompareFile(this.dlg.compareFilePath, this.dlg.selectCompareValue);
                this.dlg.adapter.notifyDataSetChanged();
            }
            ToastUtils.showToast(this.context, R.string.compare_file_selected);
        } else {
            File oldFile = new File(this.sourcePath);
            // Example: prefix "/hist/", name "run1" and suffix ".dat" give "/hist/run1.dat"; the
            // prefix needs its trailing separator for the file to land inside that folder.
            String newDir = this.prefix + content + this.suffix;
            File newFile = new File(newDir);
            if (newFile.exists()) {
                // An existing target is not replaced here: showSaveDialog asks first, and this
                // prompt is dismissed below.
                this.dlg.showSaveDialog(this.context, newFile, oldFile, this.sourcePath, this.prefix, this.suffix);
            } else {
                // If the rename fails, the prompt closes with no copy and no toast.
                if (!oldFile.renameTo(newFile)) {
                    dialog.dismiss();
                    return;
                }
                new CopyFileUtil();
                CopyFileUtil.copyFile(newDir, this.dlg.compareFilePath, true);
                if (new File(this.dlg.compareFilePath).exists()) {
                    this.dlg.selectCompareValue = true;
                    this.dlg.loadCompareFile(this.dlg.compareFilePath, this.dlg.selectCompareValue);
                    this.dlg.adapter.notifyDataSetChanged();
                }
                ToastUtils.showToast(this.context, R.string.savemarcfilesuccessful);
            }
        }
        // Reached on every path except the failed rename, which dismisses before returning.
        dialog.dismiss();
    }
}
