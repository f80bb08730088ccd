/*
 * Confirms a deletion in the data-stream dialog. It deletes the chosen file if it exists, reloads
 * the dialog's comparison file with selectCompareValue set to true if that file still exists, and
 * then dismisses the confirmation dialog.
 */
package com.yx.wevan.account;

import android.content.DialogInterface;

import java.io.File;

class DeleteFileClickListener implements DialogInterface.OnClickListener {
    final ShowDataStreamDataDlg dialog;
    final String filePath;

    DeleteFileClickListener(ShowDataStreamDataDlg dialog, String filePath) {
        this.dialog = dialog;
        this.filePath = filePath;
    }

    @Override
    public void onClick(DialogInterface dilog, int which) {
        File selectedFile = new File(filePath);
        if (selectedFile.exists()) {
            selectedFile.delete();
        }

        // 删除后，判断被删除的文件是否是当前数据流的参考文件
        File referenceFile = new File(dialog.compareFilePath);
        // If the deleted file was the comparison file, it no longer exists here, so the reload and
        // list refresh are skipped.
        if (referenceFile.exists()) {
            dialog.selectCompareValue = true;
            dialog.loadCompareFile(dialog.compareFilePath,
                    dialog.selectCompareValue);
            dialog.adapter.notifyDataSetChanged();
        }
        dilog.dismiss();
    }
}
