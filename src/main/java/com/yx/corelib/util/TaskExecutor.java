/*
 * Wraps a ThreadPoolExecutor that is created on the first execute call. It uses the constructor's
 * sizes, a 120-second idle keep-alive and a queue of 20.
 */
package com.yx.corelib.util;

import java.util.concurrent.LinkedBlockingDeque;
import java.util.concurrent.ThreadPoolExecutor;
import java.util.concurrent.TimeUnit;

/**
 * 线程池管理
 */
public class TaskExecutor {
	final ThreadPoolManager manager;

	private ThreadPoolExecutor pool;
	private int corePoolSize;
	private int maxPoolSize;

	public TaskExecutor(ThreadPoolManager threadPoolManager, int coreSize,
			int maxSize) {
		manager = threadPoolManager;
		corePoolSize = coreSize;
		maxPoolSize = maxSize;
	}

	public synchronized void execute(Runnable runnable) {

		if (pool == null) {
            // Threads above the core count start only when the queue is full. With core 1 and max
            // 5, one task runs, 20 wait and 4 more threads start; the 26th task is then rejected.
            pool = new ThreadPoolExecutor(corePoolSize, maxPoolSize, 120000,
                    TimeUnit.MILLISECONDS, new LinkedBlockingDeque<Runnable>(20));
			pool.execute(runnable);
		} else {
			pool.execute(runnable);
		}

	}

	public void cancel(Runnable runnable) {
		if (pool != null) {
			if (!pool.isShutdown() && !pool.isTerminated()) {
				// Only a task still waiting in the queue can be removed.
				pool.remove(runnable);
			}
		}

	}
}
