/*
 * Process-wide singleton that lazily creates four TaskExecutors, each on the first call of its
 * getter. Three of them use 5 core and 5 maximum threads, and the single executor uses 1 core
 * thread and up to 5. Each getter holds the manager's lock plus a static lock of its own, so
 * repeated calls return the same executor.
 */
package com.yx.corelib.util;

public class ThreadPoolManager {

	private static ThreadPoolManager instance;

	private TaskExecutor primaryExecutor;
	private TaskExecutor secondaryExecutor;
	private TaskExecutor tertiaryExecutor;
	private TaskExecutor singleExecutor;

	private static int poolSize = 5;

	private static Object cacheLock = new Object();
	private static Object networkLock = new Object();
	private static Object ioLock = new Object();
	private static Object scheduleLock = new Object();

	private ThreadPoolManager() {

	}

	public static synchronized ThreadPoolManager getInstance() {
		if (instance == null) {
			instance = new ThreadPoolManager();
		}
		return instance;
	}

	public synchronized TaskExecutor getPrimaryExecutor() {
		synchronized (cacheLock) {
			if (primaryExecutor == null) {
				primaryExecutor = new TaskExecutor(this, poolSize, poolSize);
			}
			return primaryExecutor;
		}
	}

	public synchronized TaskExecutor getSecondaryExecutor() {
		synchronized (networkLock) {
			if (secondaryExecutor == null) {
				secondaryExecutor = new TaskExecutor(this, poolSize, poolSize);
			}
			return secondaryExecutor;
		}
	}

	public synchronized TaskExecutor getTertiaryExecutor() {
		synchronized (ioLock) {
			if (tertiaryExecutor == null) {
				tertiaryExecutor = new TaskExecutor(this, poolSize, poolSize);
			}
			return tertiaryExecutor;
		}
	}

	public synchronized TaskExecutor getSingleExecutor() {
		synchronized (scheduleLock) {
			if (singleExecutor == null) {
				// With one core thread, tasks run one at a time until 20 are queued; only then do
				// extra threads start.
				singleExecutor = new TaskExecutor(this, 1, poolSize);
			}
			return singleExecutor;
		}
	}
}
