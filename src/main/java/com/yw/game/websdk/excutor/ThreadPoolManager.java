/*
 * Hands out process-wide executors by type, creating each one lazily and again after it has been
 * shut down, so callers can share pools without managing their lifetime.
 */
package com.yw.game.websdk.excutor;

import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

public class ThreadPoolManager {

    /**
     * One lock guards all four pool fields, so concurrent first calls for any type never build two
     * executors for the same slot.
     */
    public static Object lock = new Object();

    public static ExecutorService cachedPool;
    public static ExecutorService singlePool;
    public static ExecutorService fixedPool;
    public static ExecutorService secondFixedPool;

    // type: 0 = cached, 1 = fixed (3 threads), 3 = second fixed (3 threads), otherwise single thread
    public static ExecutorService getPool(int type) {
        if (type == 0) {
            synchronized (lock) {
                // A shut-down pool is replaced rather than returned, since submitting to it would
                // be rejected.
                if (cachedPool == null || cachedPool.isShutdown()) {
                    cachedPool = Executors.newCachedThreadPool();
                }
                return cachedPool;
            }
        } else if (type == 1) {
            synchronized (lock) {
                if (fixedPool == null || fixedPool.isShutdown()) {
                    fixedPool = Executors.newFixedThreadPool(3);
                }
                return fixedPool;
            }
        } else  if(type==3){
            synchronized (lock) {
                if (secondFixedPool == null || secondFixedPool.isShutdown()) {
                    secondFixedPool = Executors.newFixedThreadPool(3);
                }
                return secondFixedPool;
            }
        }else {
            // Every other type, for example 2 as used by the logger, lands on this single thread,
            // so its tasks run one at a time in submission order.
            synchronized (lock) {
                if (singlePool == null || singlePool.isShutdown()) {
                    singlePool = Executors.newSingleThreadExecutor();
                }
                return singlePool;
            }
        }

    }
}
