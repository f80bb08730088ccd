/*
 * Lazily builds one shared thread pool (6 core threads, up to 30, 30 seconds idle time) and hands
 * it each task passed to execute.
 */
package com.yx.corelib.core;

import java.util.concurrent.ArrayBlockingQueue;
import java.util.concurrent.BlockingQueue;
import java.util.concurrent.ThreadPoolExecutor;
import java.util.concurrent.TimeUnit;

public class TaskExecutor {

    private static TaskExecutor instance = null;

    private static int corePoolSize = 6;
    private static int maxPoolSize = 30;
    private static long keepAliveTime = 30;
    private ThreadPoolExecutor executor = null;
    /**
     * Holds up to 6 waiting tasks; threads beyond the core 6 start only once it is full, and past
     * 30 threads the pool's default policy rejects new tasks.
     */
    private BlockingQueue<Runnable> workQueue = new ArrayBlockingQueue<Runnable>(corePoolSize);

    private TaskExecutor() {
        executor = new ThreadPoolExecutor(corePoolSize, maxPoolSize, keepAliveTime, TimeUnit.SECONDS, workQueue);
    }

    public static TaskExecutor getInstance() {
        if (instance == null) {
            instance = new TaskExecutor();
        }
        return instance;
    }

    public void execute(Runnable r) {
        executor.execute(r);
    }
}
