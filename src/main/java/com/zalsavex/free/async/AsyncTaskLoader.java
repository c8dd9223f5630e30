package com.zalsavex.free.async;

import android.os.Handler;
import android.os.Looper;

/**
 * Runs {@link IAsyncCallback#workToDo()} on a thread of its own and then
 * {@link IAsyncCallback#onComplete()} on the main thread.
 */
public class AsyncTaskLoader {

	public void execute(final IAsyncCallback callback) {
		// Bound to the main looper, so onComplete runs on the main thread whichever thread calls
		// execute.
		final Handler handler = new Handler(Looper.getMainLooper());
		new Thread(new Runnable() {
			@Override
			public void run() {
				callback.workToDo();
				// Posted only after workToDo returns; if workToDo throws, onComplete is never
				// called.
				handler.post(new Runnable() {
					@Override
					public void run() {
						callback.onComplete();
					}
				});
			}
		}).start();
	}
}
