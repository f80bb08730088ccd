/*
 * Feeds replayed data-stream frames into the replay dialog. Each callback delivers the records for
 * one screen, and each matching stream gets a point at the given frame. The dialog's list and
 * progress are then refreshed. A record matches a stream when its dsid equals the stream's string
 * ID parsed with Integer.parseInt, so a non-numeric ID in replayDataStreams makes the parse throw
 * NumberFormatException.
 */
package com.yx.wevan.account;

import com.yx.corelib.model.DataStreamInfo;
import com.yx.corelib.units.UnitConverter;
import com.yx.uilib.datastream.bean.RecoedBean;
import com.yx.uilib.datastream.callback.DataStreamOneScreenCallBack;

import java.util.List;

class DataStreamCallback implements DataStreamOneScreenCallBack {
    final ShowDataStreamDataDlg dialog;

    DataStreamCallback(ShowDataStreamDataDlg dialog) {
        this.dialog = dialog;
    }

    @Override
    public void onOneScreenDataUpdate(double frame,
                                      final List<RecoedBean> beans) {
        for (RecoedBean bean : beans) {
            for (DataStreamInfo dsi : dialog.replayDataStreams) {
                if (bean.getDsid() == Integer.parseInt(dsi.getStrID())) {
                    // A stream with a unit has its raw value passed through UnitConverter, via the
                    // dialog's shared unitValue, and the converted value is plotted. A stream
                    // whose unit is the empty string keeps the raw value.
                    if (!"".equals(dsi.getStrUnit())) {
                        UnitConverter converter = new UnitConverter(dialog);
                        dialog.unitValue.setUnitName(dsi.getStrUnit());
                        dialog.unitValue.setValue(bean.getDsva());
                        converter.convert(dialog.unitValue);
                        dsi.setValueWithX(frame, dialog.unitValue.getValue());
                    } else {
                        dsi.setValueWithX(frame, bean.getDsva());
                    }
                }
            }
        }
        // screenPosition counts callbacks. Example: with totalFrames 100, calls 1–99 move the bar and
        // the 100th switches the button to replay. Calls after that only refresh the list.
        dialog.screenPosition++;
        dialog.adapter.notifyDataSetChanged();

        if (dialog.screenPosition < dialog.totalFrames) {
            dialog.progressBar.setProgress(dialog.screenPosition);
        } else if (dialog.screenPosition == dialog.totalFrames) {
            dialog.btnPlayPause.setText(dialog.getResources().getString(
                    R.string.string_replay));
            dialog.isAtStart = true;
        }
    }

    @Override
    public void onFileErrorState(int state) {
    }
}
