package com.tencent.rtcengine.core.utils.thread;

import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

/**
 * Stand-in for the real-time engine's thread pool (outside SDK, not served): one shared pool for
 * the engine's background work.
 */
public final class RTCThreadPool {
    private static final RTCThreadPool INSTANCE = new RTCThreadPool();
    private final ExecutorService executor = Executors.newCachedThreadPool();

    private RTCThreadPool() {
    }

    public static RTCThreadPool shareInstance() {
        return INSTANCE;
    }

    public ExecutorService obtainThreadExcutor() {
        return executor;
    }
}
