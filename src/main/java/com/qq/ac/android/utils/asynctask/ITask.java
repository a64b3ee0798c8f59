/*
 * Single-method unit of work that TaskExecutor threads take and run.
 */
package com.qq.ac.android.utils.asynctask;

public interface ITask {
	public void run();
}
