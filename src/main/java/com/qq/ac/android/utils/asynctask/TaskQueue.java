/*
 * Pool of TaskExecutor threads that share one unbounded LinkedBlockingQueue, so each added task is
 * run by whichever thread takes it first. Construct it, call startExecutors() to create and start
 * the threads, and call quitExecutors() to stop them; before startExecutors() every slot is null
 * and quitExecutors() skips it.
 */
package com.qq.ac.android.utils.asynctask;

import java.util.concurrent.BlockingQueue;
import java.util.concurrent.LinkedBlockingQueue;

public class TaskQueue
{
	public BlockingQueue<ITask> queue;
	public TaskExecutor[] executors;
	
	public TaskQueue()
	{
		init(1);
	}
	
	public TaskQueue(int threadCount)
	{
		init(threadCount);
	}
	
	public void addTask(ITask task) {
		queue.add(task);
	}
	
	/**
	 * Drops only tasks still waiting in the queue; a task already taken keeps running.
	 */
	public void clearTasks() {
		if (queue != null) {
			queue.clear();
		}
	}
	
	
	/**
	 * A threadCount of 0 gives an empty array, so no thread ever takes added tasks.
	 */
	public final void init(int threadCount)
	{
		queue = new LinkedBlockingQueue<ITask>();
		executors = new TaskExecutor[threadCount];
	}
	
	public void startExecutors()
	{
		if(executors == null)
			return;
		
		for(int i = 0; i < executors.length; ++i)
		{
			executors[i] = new TaskExecutor(queue);
			executors[i].start();
		}
	}
	
	public void quitExecutors()
	{
		for(TaskExecutor executor : executors)
		{
			if(executor == null)
				continue;
			
			executor.quit();
		}
	}
}
