/*
 * Runs request threads on a fixed pool of five workers; further submissions wait in the pool's
 * unbounded queue.
 */
package com.qq.ac.android.http.request;

import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

/**
 * 请求队列池
 *
 */
public class RequestPool {
	private final static ExecutorService threadPool = Executors.newFixedThreadPool(5);
	
	public final static void execute(Runnable request) {
	   threadPool.execute(request);
	}
}
