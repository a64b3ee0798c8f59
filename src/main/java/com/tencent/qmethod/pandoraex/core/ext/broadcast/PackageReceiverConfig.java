/*
 * Holds the settings for monitoring dynamically registered broadcast receivers: an on/off flag, a
 * log flag, a strategy string mapped onto a CurrentStrategy of "ban" or "normal", a blacklist of
 * receiver classes and a whitelist of class names, each with a delay. The largest whitelist delay
 * is cached in maxDelay. Adding whitelist entries posts proxy receiver registration to the main
 * thread through ReceiverDispatchHelper. Removing entries that change maxDelay restarts its
 * background task when LAST_APP_STATE reads false. The two lists are guarded by separate locks.
 */
package com.tencent.qmethod.pandoraex.core.ext.broadcast;

import android.content.BroadcastReceiver;
import android.os.Handler;
import android.os.Looper;

import androidx.annotation.NonNull;

import com.tencent.qmethod.pandoraex.api.CurrentStrategy;
import com.tencent.qmethod.pandoraex.core.DefaultThreadHandler;
import com.tencent.qmethod.pandoraex.core.PLog;
import com.tencent.qmethod.pandoraex.monitor.ReceiverMonitor;

import java.util.concurrent.ConcurrentHashMap;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;

/**
 * @Description 动态广播监控配置表
 */
public class PackageReceiverConfig {
    private static final String TAG = "ReceiverMonitorConfig";

    //后台管控 前台管控
    public static final String BACK_BAN_AND_FRONT_BAN = "back_ban_front_ban";
    //后台管控 前台不管控
    public static final String BACK_BAN_AND_FRONT_NORMAL = "back_ban_front_normal";
    //后台不管控 前台不管控
    public static final String BACK_NORMAL_AND_FRONT_NORMAL = "back_normal_front_nomal";

    /**
     * Bound to the main looper, so registerProxyReceiver runs on the main thread whichever thread
     * adds whitelist entries.
     */
    private static final Handler mainHandler = new Handler(Looper.getMainLooper());

    public PackageReceiverConfig() {
        // Field initializers run before this body, so the strategy set here is not overwritten;
        // with the monitor disabled the default "normal" remains.
        if (ReceiverMonitor.enable()) {
            strategy = BACK_BAN_AND_FRONT_NORMAL;
            setStrategy(strategy);
        }
    }

    /**
     * 是否开启功能
     */
    protected boolean enable = true;

    /**
     * 打印日志
     */
    protected boolean enableLog = false;

    /**
     * 后台管控 back_ban_front_ban、back_ban_front_normal
     * 后台不管控 前台不管控 back_normal_front_nomal
     */
    protected String strategy = BACK_NORMAL_AND_FRONT_NORMAL;
    protected CurrentStrategy currentStrategy = new CurrentStrategy("normal");


    /**
     * 用来保存白名单-并且配置最大延迟，后台时间的取决于延迟时间最大的时间
     */
    protected ConcurrentHashMap<String, Long> whiteClassMap = new ConcurrentHashMap<>();

    /**
     * 黑名单——禁止拦截
     */
    protected ArrayList<Class<? extends BroadcastReceiver>> blackList = new ArrayList<>();

    /**
     * Largest delay in whiteClassMap, 0 when the map is empty.
     */
    protected long maxDelay = 0L;

    private final Object lockList = new Object();
    private final Object lockMap = new Object();

    /**
     * 刷新延迟时间
     *
     * @return 若最大延迟时间更新，则返回true
     */
    private boolean refreshDelay() {
        // The empty check avoids the exception Collections.max throws on an empty collection.
        // Example: {A=500, B=2000} gives 2000; after removing B it gives 500 and the method
        // returns true.
        long tempDelay = whiteClassMap.isEmpty() ? 0L : Collections.max(whiteClassMap.values()).longValue();
        if (maxDelay != tempDelay) {
            maxDelay = tempDelay;
            return true;
        }
        return false;
    }

    /**
     * 添加不拦截广播黑名单
     */
    public void addBlackList(@NonNull Class<? extends BroadcastReceiver>... receivers) {
        synchronized (lockList) {
            blackList.addAll(Arrays.asList(receivers));
            PLog.d(TAG, "addBlackList" + Arrays.toString(receivers));
        }
    }

    /**
     * 添加需要延迟执行的白名单
     * 如果延迟时间大于maxDelay，立即更新maxDelay
     *
     * @param delayTime 需要保证白名单执行的延迟时间(ms)
     */
    public void addWhiteList(long delayTime, String... classNames) {
        // Non-positive delays are ignored entirely, and no registration is posted.
        if (delayTime <= 0) {
            return;
        }
        synchronized (lockMap) {
            for (String className : classNames) {
                // A repeated class name replaces its delay. maxDelay is only raised here:
                // replacing 2000 with 500 leaves it at 2000 until a removal recomputes it.
                whiteClassMap.put(className, delayTime);
                PLog.d(TAG, "addWhiteList:" + className + ", delay=" + delayTime);
            }
            if (delayTime > maxDelay) {
                maxDelay = delayTime;
            }
        }
        // Posted outside the lock, once per call, even if every name was already present.
        mainHandler.post(new Runnable() {
            @Override
            public void run() {
                ReceiverDispatchHelper.registerProxyReceiver();
            }
        });

    }

    /**
     * 判断某个接收器是否在黑名单中
     *
     * @param receiver 针对接收器的监控
     */
    protected boolean inBlackList(Class<? extends BroadcastReceiver> receiver) {
        synchronized (lockList) {
            // Class.equals is identity, so only the exact class matches and subclasses do not.
            if (!blackList.isEmpty() && blackList.contains(receiver)) {
                PLog.d(TAG, "Hit BlackList=" + receiver);
                return true;
            }
        }
        return false;
    }

    /**
     * 移除在黑名单中的接收器
     */
    public void removeBlackList(@NonNull Class<? extends BroadcastReceiver>... receivers) {
        synchronized (lockList) {
            // removeAll drops every occurrence, including duplicates left by repeated adds.
            blackList.removeAll(Arrays.asList(receivers));
        }
    }

    /**
     * 移除在白名单中的接收器
     */
    public void removeWhiteList(String... classNames) {
        boolean delayChanged;
        synchronized (lockMap) {
            for (String className : classNames) {
                whiteClassMap.remove(className);
            }
            // Recomputed while still holding lockMap, so maxDelay matches the map contents.
            delayChanged = refreshDelay();
        }
        if (delayChanged) {
            //如果在后台延迟时间有所变动，那么立刻刷新后台任务
            if (!ReceiverDispatchHelper.LAST_APP_STATE.get()) {
                // The pending backRun is removed from the default thread handler before
                // onBackground is called again.
                DefaultThreadHandler.getDefaultThreadHandler().removeCallbacks(ReceiverDispatchHelper.backRun);
                ReceiverDispatchHelper.onBackground();
            }
        }
    }

    public void setEnable(boolean enable) {
        this.enable = enable;
    }

    public void setEnableLog(boolean enableLog) {
        this.enableLog = enableLog;
    }

    public void setStrategy(String strategy) {
        this.strategy = strategy;
        // A null strategy throws here. Any unrecognised string, including
        // BACK_NORMAL_AND_FRONT_NORMAL, maps to "normal".
        if (strategy.equals(BACK_BAN_AND_FRONT_BAN) || strategy.equals(BACK_BAN_AND_FRONT_NORMAL)) {
            this.currentStrategy.strategy = "ban";
        } else {
            this.currentStrategy.strategy = "normal";
        }
    }
}
