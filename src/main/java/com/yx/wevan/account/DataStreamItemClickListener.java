/*
 * Toggles one data stream row when it is tapped, flipping both the row's check box and the checked
 * flag of the matching DataStreamInfo, so view and model stay in step.
 */
package com.yx.wevan.account;

import android.view.View;
import android.widget.AdapterView;
import android.widget.CheckBox;

import com.yx.corelib.model.DataStreamInfo;
import com.yx.uilib.adapter.NewDataStreamAdapter;

class DataStreamItemClickListener implements AdapterView.OnItemClickListener {
    final ShowDataStreamDataDlg dlg;

    DataStreamItemClickListener(ShowDataStreamDataDlg dlg) {
        this.dlg = dlg;
    }

    @Override
    public void onItemClick(AdapterView<?> adapterView, View itemView, int position, long id) {
        // Assumes the adapter is a NewDataStreamAdapter and each item a DataStreamInfo; any other
        // type throws ClassCastException.
        DataStreamInfo info = (DataStreamInfo) ((NewDataStreamAdapter) adapterView.getAdapter()).getItem(position);
        CheckBox mCheckBox = (CheckBox) itemView.findViewById(R.id.disply_checkbox);
        if (mCheckBox.isChecked()) {
            mCheckBox.setChecked(false);
            info.setBCheck(false);
        } else {
            mCheckBox.setChecked(true);
            info.setBCheck(true);
        }
    }
}
