/*
 * Process-wide cache of the active Network and active NetworkInfo, with a switch that bypasses
 * caching for a window after a network change. Each value lives in its own holder behind a fair
 * read-write lock, with a volatile stale flag that starts true. Storing a value clears its flag,
 * and the delayed re-enable sets both flags again. The invoke handlers read the flags through this
 * class and serialize their refreshes on the holder classes' monitors.
 */
package com.tencent.qqlive.modules.vb.stabilityguard.impl.anr.cm;

import android.net.Network;
import android.net.NetworkInfo;
import android.os.Handler;
import android.os.Looper;

import com.tencent.qqlive.modules.vb.stabilityguard.impl.base.SGLogger;

import java.util.concurrent.atomic.AtomicBoolean;
import java.util.concurrent.locks.ReentrantReadWriteLock;

class NetworkInfoCache {
    private static final String TAG = "NetworkInfoCache";
    private final static ActiveNetworkInfoCache networkInfoCache = new ActiveNetworkInfoCache();
    private final static ActiveNetworkCache networkCache = new ActiveNetworkCache();
    // 防止网络状态倒置问题，在网络变化的时候，禁用cache，查询直接走ipc调用
    private final static AtomicBoolean disableCache = new AtomicBoolean(false);
    /**
     * Bound to the main looper, so the re-enable runnable always runs on the main thread.
     */
    private static final Handler sHandler = new Handler(Looper.getMainLooper());
    /**
     * Re-enabling also marks both values stale, so values stored before the window are not served
     * until a fresh refresh.
     */
    private static Runnable sRunnable = new Runnable() {
        @Override
        public void run() {
            disableCache.set(false);
            markCacheNeedUpdate();
        }
    };

    /**
     * Each call restarts the timer. With the default 5000 ms, calls at 0 ms and 3000 ms keep the
     * cache off until 8000 ms; the duration is read at call time.
     */
    public static void disableCacheWhenNetworkChange() {
        disableCache.set(true);
        sHandler.removeCallbacks(sRunnable);
        sHandler.postDelayed(sRunnable, ConnectivityManagerAnrFixUtil.sDisableCacheTimeMs);
    }

    public static Network getActiveNetwork() {
        return networkCache.getActiveNetwork();
    }

    public static NetworkInfo getActiveNetworkInfo() {
        return networkInfoCache.getActiveNetworkInfo();
    }

    /**
     * Reads the volatile flag without the holder's lock.
     */
    public static boolean isActiveNetworkInfoNeedUpdate() {
        return networkInfoCache.needUpdateCache;
    }

    public static boolean isActiveNetworkNeedUpdate() {
        return networkCache.needUpdateCache;
    }

    /**
     * Sets both flags together, so the next main-thread query of either kind goes to the service.
     */
    public static void markCacheNeedUpdate() {
        SGLogger.i(TAG, "NetworkInfoCache markCacheNeedUpdate");
        networkInfoCache.needUpdateCache = true;
        networkCache.needUpdateCache = true;
    }

    public static boolean shouldDisableCache() {
        return disableCache.get();
    }

    /**
     * Stores any value, null included, and always clears the stale flag.
     */
    public static void updateActiveNetwork(Network activeNetwork) {
        SGLogger.i(TAG, "NetworkInfoCache updateActiveNetwork: " +
                (activeNetwork == null ? " null " : activeNetwork.toString()));
        networkCache.setActiveNetwork(activeNetwork);
    }

    /**
     * A null or disconnected result is dropped and leaves the stale flag as it was, so main-thread
     * callers keep reaching the service until a connected value arrives.
     */
    public static void updateActiveNetworkInfo(NetworkInfo activeNetworkInfo) {
        if (activeNetworkInfo == null) {
            return;
        }
        // 当网络连接时，才更新cache
        if (activeNetworkInfo.isConnected()) {
            networkInfoCache.setActiveNetworkInfo(activeNetworkInfo);
        }
    }

    static class ActiveNetworkCache {
        /**
         * In fair mode waiting threads take the lock in roughly arrival order, so a writer is not
         * held off by a stream of readers.
         */
        private ReentrantReadWriteLock activeNetworkLock = new ReentrantReadWriteLock(true);
        private volatile Network activeNetwork;

        /**
         * True at start so the first main-thread query reaches the service. Only setActiveNetwork
         * clears it, and markCacheNeedUpdate sets it again.
         */
        public volatile boolean needUpdateCache = true;

        private void lockRead() {
            activeNetworkLock.readLock().lock();
        }

        private void lockWrite() {
            activeNetworkLock.writeLock().lock();
        }

        private void unlockRead() {
            activeNetworkLock.readLock().unlock();
        }

        private void unlockWrite() {
            activeNetworkLock.writeLock().unlock();
        }

        public Network getActiveNetwork() {
            lockRead();
            try {
                return activeNetwork;
            } finally {
                unlockRead();
            }
        }

        /**
         * Value and flag change under the write lock, so no getActiveNetwork reader runs during
         * the update.
         */
        public void setActiveNetwork(Network activeNetwork) {
            lockWrite();
            try {
                this.activeNetwork = activeNetwork;
                needUpdateCache = false;
            } finally {
                unlockWrite();
            }
        }
    }

    static class ActiveNetworkInfoCache {
        /**
         * Same fair lock scheme as the Network holder.
         */
        private ReentrantReadWriteLock activeNetworkInfoLock = new ReentrantReadWriteLock(true);
        private volatile NetworkInfo activeNetworkInfo;

        /**
         * Cleared only by setActiveNetworkInfo, which only ever receives connected values.
         */
        public volatile boolean needUpdateCache = true;

        private void lockRead() {
            activeNetworkInfoLock.readLock().lock();
        }

        private void lockWrite() {
            activeNetworkInfoLock.writeLock().lock();
        }

        private void unlockRead() {
            activeNetworkInfoLock.readLock().unlock();
        }

        private void unlockWrite() {
            activeNetworkInfoLock.writeLock().unlock();
        }

        public NetworkInfo getActiveNetworkInfo() {
            lockRead();
            try {
                return activeNetworkInfo;
            } finally {
                unlockRead();
            }
        }

        public void setActiveNetworkInfo(NetworkInfo activeNetworkInfo) {
            lockWrite();
            try {
                this.activeNetworkInfo = activeNetworkInfo;
                needUpdateCache = false;
            } finally {
                unlockWrite();
            }
        }
    }
}
