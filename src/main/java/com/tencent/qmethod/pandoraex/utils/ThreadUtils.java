/*
 * Runs a task asynchronously, preferring the executor registered with PandoraEx and handing it the
 * delay unchanged; without one, the task goes to the default handler, delayed only when
 * delayMillis is positive, so zero or negative delays post immediately.
 */
package com.tencent.qmethod.pandoraex.utils;

import com.tencent.qmethod.pandoraex.api.IThreadExecutor;
import com.tencent.qmethod.pandoraex.api.PandoraEx;
import com.tencent.qmethod.pandoraex.core.DefaultThreadHandler;

/**
 * 线程相关工具：用于异步任务执行等
 */
public class ThreadUtils {

    /**
     * 在异步线程执行任务
     *
     * @param runnable    runnable
     * @param delayMillis 延迟执行时间（0表示立刻执行）
     */
    public static void execute(Runnable runnable, long delayMillis) {
        IThreadExecutor threadExecutor = PandoraEx.getThreadExecutor();
        if (threadExecutor != null) {
            threadExecutor.normalThreadExecute(runnable, delayMillis);
        } else {
            if (delayMillis > 0) {
                DefaultThreadHandler.getDefaultThreadHandler().postDelayed(runnable, delayMillis);
            } else {
                DefaultThreadHandler.getDefaultThreadHandler().post(runnable);
            }
        }
    }

}
