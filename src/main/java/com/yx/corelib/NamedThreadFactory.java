package com.yx.corelib;

import java.util.concurrent.ThreadFactory;
import java.util.concurrent.atomic.AtomicInteger;

/**
 * The counter is atomic, so concurrent newThread calls never receive the same number. Numbering
 * starts at 1.
 */
final class NamedThreadFactory implements ThreadFactory {
	private final AtomicInteger threadNumber = new AtomicInteger(1);

	@Override
	public Thread newThread(Runnable r) {
		return new Thread(r, "GreenDroid thread #"
				+ threadNumber.getAndIncrement());
	}

}
