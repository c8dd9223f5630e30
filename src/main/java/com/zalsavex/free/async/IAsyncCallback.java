package com.zalsavex.free.async;

/**
 * Callback for work that is done asynchronously.
 * 
 */
public interface IAsyncCallback {

	/**
	 * Performs the work.
	 */
	void workToDo();

	/**
	 * Called once the {@link #workToDo()} method has finished.
	 */
	void onComplete();

}
