/*
 * Runs work off the calling thread and hands its result and progress back on the libGDX
 * application thread through Gdx.app.postRunnable. execute stores the params, calls onPreExecute
 * on the caller's thread, then submits a runnable. That runnable calls doInBackground and posts
 * onPostExecute with its result. The no-argument constructor takes Game.getThreadPool() as the
 * executor.
 */
package com.galronix.libgdx.util;

import com.badlogic.gdx.Gdx;
import com.galronix.libgdx.Game;

import org.jetbrains.annotations.NotNull;

public abstract class AsyncTask<Params, Progress, Result> {
	protected Executors.Executor mExecutor = null;
	/**
	 * Written by execute and read later by the background runnable and by subclasses such as the
	 * one in PixmapUtil.
	 */
	protected Params[] mParams = null;

	public AsyncTask(@NotNull Executors.Executor executorService) {
		mExecutor = executorService;
	}

	public AsyncTask() {
		mExecutor = Game.getThreadPool();
	}

	public static void delay(Executors.Executor executor, final long milliseconds, @NotNull final Runnable runnable) {
		new AsyncTask<Boolean, Boolean, Boolean>(executor) {
			@Override
			protected Boolean doInBackground(Boolean... o) {
				try {
					// The sleep blocks an executor thread, not the caller. If it is interrupted,
					// the trace is printed and the runnable still runs.
					Thread.sleep(milliseconds);
				} catch (InterruptedException e) {
					e.printStackTrace();
				}
				return super.doInBackground(o);
			}

			@Override
			protected void onPostExecute(Boolean aBoolean) {
				// Runs on the application thread, because onPostExecute is reached through
				// postRunnable.
				runnable.run();
			}
		}.execute();
	}

	protected Result doInBackground(Params... params) {
		return null;
	}

	protected void onPreExecute() {
	}

	protected void onPostExecute(Result result) {
	}

	protected void onProgressUpdate(Progress... progress) {
	}

	@SafeVarargs
	protected final void publishProgress(final Progress... progresses) {
		// Meant to be called from doInBackground; the progress array travels inside a
		// DataRunnable, so onProgressUpdate sees it later on the application thread.
		Gdx.app.postRunnable(new DataRunnable<Progress[]>(progresses) {
			@Override
			public void run() {
				onProgressUpdate(mData);
			}
		});
	}

	@SafeVarargs
	public final void execute(Params... params) {
		mParams = params;
		onPreExecute();
		final Runnable r = new Runnable() {
			@Override
			public void run() {

				// Reads the mParams field when the runnable runs, not the varargs passed to this
				// call.
				final Result result = doInBackground(mParams);
				Gdx.app.postRunnable(new DataRunnable<Result>(result) {
					@Override
					public void run() {

						onPostExecute(mData);
					}
				});
			}


		};

		// With a null executor nothing is submitted, so onPostExecute never fires even though
		// onPreExecute has already run.
		if (mExecutor != null) {
			mExecutor.execute(r);
		}
	}

	/**
	 * A Runnable that carries one value captured at construction; as an inner class, each instance
	 * belongs to a task instance.
	 */
	public abstract class DataRunnable<T> implements Runnable {
		protected T mData = null;

		public DataRunnable(T t) {
			mData = t;
		}
	}
}
