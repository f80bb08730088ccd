/*
 * Pairs a data-stream ID with a float state. getDataStreamId returns an empty string while no ID
 * is set, and the state starts at 0.
 */
package com.yx.corelib.model;

/**
 * 数据流状态描述
 *
 */
public class DataStreamState {
    private String dataStreamId;                    // 数据Id
    private float state;                            // 状态


    public String getDataStreamId() {
        return dataStreamId == null ? "" : dataStreamId;
    }

    public void setDataStreamId(String dataStreamId) {
        this.dataStreamId = dataStreamId;
    }

    public float getState() {
        return state;
    }

    public void setState(float state) {
        this.state = state;
    }

}
