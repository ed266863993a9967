/*
 * Wraps java.util.concurrent scheduled executors behind a small Executor interface whose times are
 * int milliseconds. Each factory call creates its own ScheduledExecutorService, owned by the
 * returned object. One factory runs tasks on a single thread, the other on a pool of threadCount
 * core threads. Calling shutdown stops that service from accepting new work.
 */
package com.galronix.libgdx.util;

import java.util.concurrent.ScheduledExecutorService;
import java.util.concurrent.TimeUnit;

public class Executors {
	public static Executor newSingleThreadScheduledExecutor() {
		return new Executor() {
			private ScheduledExecutorService mExecutor = java.util.concurrent.Executors.newSingleThreadScheduledExecutor();

			@Override
			public void shutdown() {
				mExecutor.shutdown();
			}

			@Override
			public void scheduleAtFixedRate(Runnable runnable, int init, int delay) {
				// init is the first delay and delay is the period between starts, both converted
				// to milliseconds.
				mExecutor.scheduleAtFixedRate(runnable, init, delay, TimeUnit.MILLISECONDS);
			}

			@Override
			public void execute(Runnable runnable) {
				mExecutor.execute(runnable);
			}

			@Override
			public void schedule(Runnable runnable, int delay) {
				mExecutor.schedule(runnable, delay, TimeUnit.MILLISECONDS);
			}
		};
	}

	public static Executor newScheduledThreadPool(final int threadCount) {
		return new Executor() {
			// threadCount is captured from the factory argument and becomes the pool's core size.
			private ScheduledExecutorService mExecutor = java.util.concurrent.Executors.newScheduledThreadPool(threadCount);

			@Override
			public void shutdown() {
				mExecutor.shutdown();
			}

			@Override
			public void scheduleAtFixedRate(Runnable runnable, int init, int delay) {
				mExecutor.scheduleAtFixedRate(runnable, init, delay, TimeUnit.MILLISECONDS);
			}

			@Override
			public void execute(Runnable runnable) {
				mExecutor.execute(runnable);
			}

			@Override
			public void schedule(Runnable runnable, int delay) {
				mExecutor.schedule(runnable, delay, TimeUnit.MILLISECONDS);
			}
		};
	}

	/**
	 * In both implementations here, every delay and period argument is taken as milliseconds.
	 */
	public interface Executor {
		void shutdown();

		void scheduleAtFixedRate(Runnable command, int initialDelay, int period);

		void execute(Runnable runnable);

		void schedule(Runnable command, int delay);

	}
}
