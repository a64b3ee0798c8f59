/*
 * Drives server-time sync from a handler on the main thread. doRefresh is the single gate: it
 * skips while a sync is in flight, while offline, within 3 s of the last request, or, unless
 * forced, within 2 h of a successful sync. Otherwise it calls TimeSyncUtils. onDataLoaded and
 * scheduleIdleCheck clear the in-flight flag, and onDataLoaded re-arms both the two-hour
 * refreshRunnable and the quota-reset periodicRunnable. start and stop toggle the active flag that
 * each posted runnable checks before acting, and the shared static state is read and written under
 * the class lock in the synchronized methods.
 */
package com.qq.ac.android.utils;

import android.os.Handler;
import android.os.Looper;
import android.os.SystemClock;

import com.qq.ac.android.library.manager.NetworkStateManager;

import org.greenrobot.eventbus.EventBus;

import app.event3.MonitorConfEvent;

/**
 * 统一刷新调度器：定时同步服务器时间、推送状态事件、网络变化时补刷。
 * 执行规则：
 * <ul>
 *   <li>2 小时定时刷新，3 秒内不重复请求；</li>
 *   <li>网络变化时补刷一次。</li>
 * </ul>
 */
public final class RefreshScheduler {

    /**
     * Timers and deferred work all run on the main thread, so the runnables execute one at a time
     * in posting order.
     */
    private static final Handler handler = new Handler(Looper.getMainLooper());

    /** 上次请求时间戳，用于限流 */
    private static long lastRequestTime = -1;
    /** 上次同步成功时间戳 */
    private static long lastSyncTime = -1;
    /** 是否正在同步 */
    private static boolean refreshing;

    /** 定时刷新 Runnable */
    private static final Runnable refreshRunnable = new Runnable() {
        @Override
        public void run() {
            // Once stopped, the chain ends here: no request is made and no new timer is posted.
            if (!isActive()) {
                return;
            }
            requestRefresh(false);
            // Re-arms through scheduleRefreshTimer, which works out the delay again from
            // lastSyncTime.
            scheduleRefreshTimer();
        }
    };

    /** 周期性广播 Runnable */
    private static final Runnable periodicRunnable = new Runnable() {
        @Override
        public void run() {
            if (!isActive()) {
                return;
            }
            // Refreshes the quota, broadcasts the status, then waits for the next reset reported
            // by MonitorEventHelper.
            MonitorEventHelper.refreshQuota();
            notifyStatus();
            rescheduleTimer();
        }
    };

    /** 是否已安排过空闲检查 */
    private static boolean scheduled = false;
    /** 是否有待处理的强制刷新 */
    private static boolean pendingForce = false;
    /** 网络监听是否已注册 */
    private static boolean listenerRegistered = false;
    /** 调度是否处于活跃状态 */
    private static volatile boolean active = false;

    private RefreshScheduler() {
    }

    private static boolean isActive() {
        return active;
    }

    private static boolean isNetworkAvailable() {
        return NetworkStateManager.getInstance().isConnected();
    }

    /**
     * These package-private wrappers forward to private implementations; the runnables and the
     * network callback call them.
     */
    static void requestRefresh(boolean force) {
        doRefresh(force);
    }

    static void scheduleRefreshTimer() {
        scheduleRefreshTimerInternal();
    }

    static void notifyStatus() {
        postStatusEvents();
    }

    static void rescheduleTimer() {
        scheduleTimer();
    }

    static void refreshOnNetworkChange() {
        refreshOnNetworkChangeInternal();
    }

    /** 停止调度，释放 Handler 任务 */
    public static synchronized void stop() {
        // active is cleared first so that runnables already queued bail out. removeCallbacks drops
        // only the refresh and periodic runnables; idleCheckRunnable and the one-shot posts rely
        // on the active check instead.
        active = false;
        handler.removeCallbacks(refreshRunnable);
        handler.removeCallbacks(periodicRunnable);
    }

    /** 启动调度，注册网络监听并立即刷新 */
    public static synchronized void start() {
        active = true;
        registerNetworkListener();
        // Passing pendingForce means a start after a failed sync skips the two-hour freshness
        // check, though the in-flight and 3-second checks still apply.
        doRefresh(pendingForce);
        scheduleRefreshTimer();
        // Posted rather than run inline, so the quota refresh, broadcast and periodic timer happen
        // on the main thread after start returns.
        handler.post(new Runnable() {
            @Override
            public void run() {
                MonitorEventHelper.refreshQuota();
                notifyStatus();
                rescheduleTimer();
            }
        });
    }

    /** 注册网络监听并立即刷新一次 */
    public static void refreshNow() {
        // Unlike start, this does not set active, so if start has not run, the timer task posted
        // by scheduleRefreshTimer returns without arming anything.
        registerNetworkListener();
        doRefresh(false);
        scheduleRefreshTimer();
    }

    /** 仅刷新一次并重置定时器 */
    public static void refreshAndSchedule() {
        doRefresh(false);
        scheduleRefreshTimer();
    }

    /** 若尚未收到时间，则延迟 5 秒重试一次 */
    public static synchronized void scheduleIdleCheck() {
        // Marks the sync as over and makes the next gated refresh a forced one. The 5-second retry
        // is armed only while scheduled is false, and scheduled is set true here, so later calls
        // only update the two flags.
        refreshing = false;
        pendingForce = true;
        if (!MonitorEventHelper.isTimeSynced() && !scheduled) {
            scheduled = true;
            handler.postDelayed(idleCheckRunnable, 5_000L);
        }
    }

    /**
     * 收到服务器时间后记录同步时间，并重新安排定时任务。
     */
    public static synchronized void onDataLoaded(long serverTime) {
        // A server time of zero or less is treated as a failed sync and takes the idle-check path.
        if (serverTime <= 0) {
            scheduleIdleCheck();
            return;
        }
        MonitorEventHelper.setServerTime(serverTime);
        // elapsedRealtime is monotonic and keeps counting through sleep, so wall-clock changes do
        // not move the two-hour window.
        lastSyncTime = SystemClock.elapsedRealtime();
        pendingForce = false;
        refreshing = false;
        // A retry still waiting is cancelled, since the time has now arrived.
        handler.removeCallbacks(idleCheckRunnable);
        handler.post(new Runnable() {
            @Override
            public void run() {
                MonitorEventHelper.refreshQuota();
                notifyStatus();
                scheduleRefreshTimer();
                rescheduleTimer();
            }
        });
    }

    private static final Runnable idleCheckRunnable = new Runnable() {
        @Override
        public void run() {
            // 如果在延迟期间已收到服务器时间，就不再踢刷新
            if (!MonitorEventHelper.isTimeSynced() && isActive() && isNetworkAvailable()) {
                // The retry still passes through doRefresh, so the in-flight, throttle and
                // freshness checks all apply.
                requestRefresh(false);
            }
        }
    };

    private static void postStatusEvents() {
        // Posts one MonitorConfEvent for each of slots 0 and 1, each carrying that slot's used
        // amount from MonitorEventHelper.
        EventBus.getDefault().post(new MonitorConfEvent(0, MonitorEventHelper.getUsed(0)));
        EventBus.getDefault().post(new MonitorConfEvent(1, MonitorEventHelper.getUsed(1)));
    }

    private static synchronized void registerNetworkListener() {
        // Registers once per process. Nothing in this class removes the listener, so its callbacks
        // are filtered by active instead.
        if (!listenerRegistered) {
            NetworkStateManager.getInstance().addListener(networkListener);
            listenerRegistered = true;
        }
    }

    private static synchronized void refreshOnNetworkChangeInternal() {
        doRefresh(pendingForce);
    }

    /** 实际的刷新逻辑：负责限流、调用 TimeSync，异常时转入空闲检查 */
    private static synchronized void doRefresh(boolean force) {
        // Cheap state checks come first, so an in-flight sync or a lost connection returns before
        // any timestamp is read.
        if (refreshing || !isNetworkAvailable()) {
            return;
        }
        long now = SystemClock.elapsedRealtime();
        // A request at t=10,000 ms blocks every call until t=13,000 ms, forced calls included.
        if (lastRequestTime >= 0 && now - lastRequestTime < 3 * 1_000L) {
            return;
        }
        // force bypasses only this check. With lastSyncTime=1,000,000 and now=5,000,000, elapsed
        // is 4,000,000 ms, which is under 7,200,000, so a non-forced call returns.
        if (!force && MonitorEventHelper.isTimeSynced() && lastSyncTime >= 0
                && now - lastSyncTime < 2 * 60 * 60 * 1_000L) {
            return;
        }

        // Both are set before the call, so any request made while the sync is outstanding stops at
        // the refreshing check.
        lastRequestTime = now;
        refreshing = true;
        try {
            TimeSyncUtils.syncServerTimeStamp();
        } catch (RuntimeException e) {
            scheduleIdleCheck();
        }
    }

    /** 安排 2 小时定时刷新任务 */
    private static void scheduleRefreshTimerInternal() {
        handler.post(new Runnable() {
            @Override
            public void run() {
                // Removing first keeps at most one refreshRunnable pending.
                handler.removeCallbacks(refreshRunnable);
                if (!isActive()) {
                    return;
                }
                long delay;
                synchronized (RefreshScheduler.class) {
                    long twoHours = 2 * 60 * 60 * 1_000L;
                    // With no successful sync yet, elapsed counts as two hours, which gives a full
                    // two-hour delay. A sync 30 minutes ago gives 90 minutes. An elapsed time of
                    // two hours or more also gives two hours, not zero.
                    long elapsed = lastSyncTime < 0 ? twoHours : SystemClock.elapsedRealtime() - lastSyncTime;
                    delay = elapsed < twoHours ? twoHours - elapsed : twoHours;
                }
                handler.postDelayed(refreshRunnable, delay);
            }
        });
    }

    /**
     * 注册周期性广播：延迟到期后重新计算 quota。
     */
    private static void scheduleTimer() {
        handler.removeCallbacks(periodicRunnable);
        if (!isActive()) return;
        // A delay of zero or less leaves periodicRunnable unarmed until another call re-arms it.
        long delay = MonitorEventHelper.getMillisUntilReset();
        if (delay > 0) {
            handler.postDelayed(periodicRunnable, delay);
        }
    }

    /** 网络变化时触发刷新（主线程处理） */
    private static final NetworkStateManager.NetworkChangeListener networkListener =
            new NetworkStateManager.NetworkChangeListener() {
                @Override
                public void netWorkChange(int reason) {
                    // Reason 0 is ignored. Any other reason posts a gated refresh to the main
                    // thread, and it uses pendingForce.
                    if (reason != 0) {
                        handler.post(new Runnable() {
                            @Override
                            public void run() {
                                if (isActive()) {
                                    refreshOnNetworkChange();
                                }
                            }
                        });
                    }
                }
            };
}
