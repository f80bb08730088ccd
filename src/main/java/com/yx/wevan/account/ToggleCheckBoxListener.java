/*
 * Flips the dialog's showCompare flag on each click and mirrors the new value into the check box,
 * the enabled state of both text views and the compare hint, then redraws the comparison display.
 */
package com.yx.wevan.account;

import android.view.View;
import android.widget.CheckBox;
import android.widget.TextView;

class ToggleCheckBoxListener implements View.OnClickListener {

    final TextView selectFileText;
    final CheckBox checkBox;
    final TextView compareFileText;
    final ShowDataStreamDataDlg dlg;

    ToggleCheckBoxListener(ShowDataStreamDataDlg dlg, CheckBox checkBox, TextView selectFileText, TextView selectText) {
        this.dlg = dlg;
        this.checkBox = checkBox;
        this.selectFileText = selectFileText;
        this.compareFileText = selectText;
    }

    @Override
    public void onClick(View arg0) {
        // The field is written before any widget reads it.
        this.dlg.showCompare = !this.dlg.showCompare;
        // The box is set from the flag so it follows it whichever view this listener is attached
        // to.
        this.checkBox.setChecked(this.dlg.showCompare);
        this.selectFileText.setEnabled(this.dlg.showCompare);
        this.compareFileText.setEnabled(this.dlg.showCompare);
        this.dlg.setCompareHintVisible(this.dlg.showCompare);
        this.dlg.refreshCompareDisplay();
    }
}
