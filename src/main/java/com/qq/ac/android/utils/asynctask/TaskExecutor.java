/*
 * Worker thread that takes ITask objects from a shared blocking queue and runs them one at a time,
 * in the calling order of take(), until quit() has been called.
 */
package com.qq.ac.android.utils.asynctask;

import com.qq.ac.android.utils.LogUtil;

import java.util.concurrent.BlockingQueue;

public class TaskExecutor extends Thread
{
	public boolean quit = false;
	public BlockingQueue<ITask> queue;
	
	
	public TaskExecutor(BlockingQueue<ITask> queue)
	{
		this.queue = queue;
	}
	
	/**
	 * The flag is set before the interrupt, so the take() woken by the interrupt sees quit and
	 * leaves the loop.
	 */
	public void quit()
	{
		quit = true;
		LogUtil.info("TaskExecutor", "quit");
		this.interrupt();
	}
	
	@Override
	public void run()
	{
		LogUtil.info("TaskExecutor", "run");
		while(!quit)
		{
			try {
				if (queue==null) {
					continue;
				}
				LogUtil.info("TaskExecutor", "TaskExecutor");
				ITask slot = queue.take();
				slot.run();
			} catch (InterruptedException e) {
				// Interrupts not caused by quit() are ignored
				if(!quit)
					continue;
				// Restores the interrupt status that the exception cleared, then exits.
				interrupt();
				break;
			}
		}
	}
}
