/*
 * Shared pool of five threads running request tasks: at most five run at once, and further tasks
 * wait in an unbounded queue.
 */
package com.qq.ac.android.request;

import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

public class RequestPool {
    private static final ExecutorService threadPool = Executors
            .newFixedThreadPool(5);

    public static final void execute(Runnable request) {
        threadPool.execute(request);
    }
}
