package com.yx.wevan.account;

import android.view.View;
import android.widget.CheckBox;
import android.widget.TextView;

/**
 * Flips showCompare and copies the new value into the checkbox, both labels, the hint and the
 * display.
 */
class ToggleCheckBoxListener implements View.OnClickListener {

    final TextView selectFileText;
    final CheckBox checkBox;
    final TextView compareFileText;
    final ShowDataStreamDataDlg dlg;

    ToggleCheckBoxListener(ShowDataStreamDataDlg dlg2, CheckBox checkBox2, TextView selectFileText2, TextView selectText) {
        this.dlg = dlg2;
        this.checkBox = checkBox2;
        this.selectFileText = selectFileText2;
        this.compareFileText = selectText;
    }

    @Override
    public void onClick(View arg0) {
        // Same as showCompare = !showCompare. The field is written before any widget reads it.
        boolean z;
        ShowDataStreamDataDlg showDataStreamDataDlg = this.dlg;
        if (this.dlg.showCompare) {
            z = false;
        } else {
            z = true;
        }
        showDataStreamDataDlg.showCompare = z;
        this.checkBox.setChecked(this.dlg.showCompare);
        this.selectFileText.setEnabled(this.dlg.showCompare);
        this.compareFileText.setEnabled(this.dlg.showCompare);
        this.dlg.setCompareHintVisible(this.dlg.showCompare);
        // The refresh runs last, so it sees the updated flag and hint visibility.
        this.dlg.refreshCompareDisplay();
    }
}
