package com.yx.corelib.core;

import com.yx.corelib.model.UIReturnData;

import java.util.concurrent.BlockingQueue;
import java.util.concurrent.LinkedBlockingQueue;

public class UIDataQueue {

    private BlockingQueue<UIReturnData> queue;

    /**
     * Must run before add, take or size, which all use this queue. The size bounds it, so add
     * blocks while it is full.
     */
    public void init(int size) {
        queue = new LinkedBlockingQueue<UIReturnData>(size);
    }

    public void add(UIReturnData data) {
        try {
            queue.put(data);
        } catch (InterruptedException e) {
            e.printStackTrace();
        }
    }

    public int size() {
        return queue.size();
    }


    /**
     * Blocks until an item arrives. Returns null if the waiting thread is interrupted.
     */
    public UIReturnData take() {
        UIReturnData data = null;
        try {
            data = queue.take();
        } catch (InterruptedException e) {
            e.printStackTrace();
        }
        return data;

    }

}
