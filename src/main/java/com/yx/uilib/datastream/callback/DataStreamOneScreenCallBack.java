package com.yx.uilib.datastream.callback;

import com.yx.uilib.datastream.bean.RecoedBean;

import java.util.List;

/**
 * Receives the screens of a recording as RecordDataStreamUtils replays them.
 */
public interface DataStreamOneScreenCallBack {
    /**
     * @param time the screen's playback time in seconds
     * @param beans the screen's data stream values
     */
    void onOneScreenDataUpdate(double time, List<RecoedBean> beans);

    void onFileErrorState(int state);
}
