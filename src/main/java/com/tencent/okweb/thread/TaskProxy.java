/*
 * Wraps a logic task with a priority for the pool's priority queue; compareTo subtracts
 * priorities, so a task posted at 0 sorts ahead of one at 10.
 */
package com.tencent.okweb.thread;

import androidx.annotation.NonNull;

/**
 * Logic thread执行方式的代理类，实现了任务的优先级调度功能（数值越小，优先级越高）
 */
public class TaskProxy implements Runnable, Comparable<TaskProxy> {
    private int mPriority = 0;
    public Runnable mTask;

    public TaskProxy(int priority, Runnable r) {
        mPriority = priority;
        mTask = r;
    }

    @Override
    public void run() {
        mTask.run();
    }

    @Override
    public int compareTo(@NonNull TaskProxy taskProxy) {
        return this.mPriority - taskProxy.mPriority;
    }
}
