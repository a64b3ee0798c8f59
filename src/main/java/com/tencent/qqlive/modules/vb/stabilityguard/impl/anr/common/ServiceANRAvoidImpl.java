/*
 * Schedules an early "service done" report to the activity manager for service tokens, plus a
 * fallback that stops the hook, whenever a service lifecycle event arrives and the config allows
 * ANR avoidance. Each event posts two delayed tasks on the ActivityThreadHacker handler and
 * records them in per-token lists in two weak-keyed maps. When the activity manager is seen
 * receiving serviceDoneExecuting or publishService, onAMSInvoke cancels the oldest pending task in
 * each list for that token. List creation and map reads take the class lock, while list contents
 * are guarded by the token's own lock.
 */
package com.tencent.qqlive.modules.vb.stabilityguard.impl.anr.common;

import android.content.Intent;
import android.os.IBinder;

import com.tencent.qmethod.pandoraex.monitor.ReflectMonitor;
import com.tencent.qqlive.modules.vb.stabilityguard.impl.base.SGLogger;
import com.tencent.qqlive.modules.vb.stabilityguard.impl.utils.DeviceUtils;
import com.tencent.qqlive.modules.vb.stabilityguard.impl.utils.ProcessUtils;

import java.lang.ref.WeakReference;
import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.WeakHashMap;

/**
 * Service 防止ANR策略
 */

public class ServiceANRAvoidImpl implements ServiceMonitorListener, AMSInvokeListener {
    private static final String TAG = "ServiceANRAvoidImpl";

    /**
     * 方法: IActivityManager.serviceDoneExecuting();
     */
    private Method serviceDoneExecutingMethod;

    /**
     * delay runnable (execute serviceDoneExecutingMethod)
     */
    private WeakHashMap<IBinder, ArrayList<RunnableWrapper>> serviceDelayDoneMap = new WeakHashMap<>();

    /**
     * delay runnable (execute stopHook)
     */
    private WeakHashMap<IBinder, ArrayList<RunnableWrapper>> serviceBombMap = new WeakHashMap<>();

    public ServiceANRAvoidImpl() {
        // The boolean result is ignored; failure only leaves the method null.
        initServiceDoneExecutingMethod();
    }

    /**
     * Lists are appended in post order, so this returns the oldest wrapper not yet run, e.g. [run,
     * pending, pending] yields the second; null when every wrapper has run.
     */
    private static RunnableWrapper findFirstNeedRunRW(List<RunnableWrapper> wrappers) {
        for (RunnableWrapper wrapper : wrappers) {
            if (!wrapper.hasRun) {
                return wrapper;
            }
        }
        return null;
    }

    /**
     * Static synchronized locks ServiceANRAvoidImpl.class, the same lock markRunnableHasRun takes
     * for its map read, so get/put on the non-thread-safe WeakHashMap are serialized.
     */
    private static synchronized List<RunnableWrapper> getOrCreateRunnableList(Map<IBinder, ArrayList<RunnableWrapper>> map, IBinder token) {
        if (map.get(token) != null) {
            return map.get(token);
        }

        ArrayList<RunnableWrapper> runnables = new ArrayList<>();
        map.put(token, runnables);
        return runnables;
    }

    /**
     * Matches by identity, not equals, so a runnable finds only its own wrapper.
     */
    private RunnableWrapper findRWByRunnable(List<RunnableWrapper> wrappers, Runnable runnable) {
        if (wrappers == null || wrappers.isEmpty()) {
            return null;
        }
        if (runnable == null) {
            return null;
        }
        for (RunnableWrapper wrapper : wrappers) {
            if (wrapper != null && wrapper.runnable == runnable) {
                return wrapper;
            }
        }
        return null;
    }

    private List<RunnableWrapper> getOrCreateServiceBombRunnableList(IBinder token) {
        return getOrCreateRunnableList(serviceBombMap, token);
    }

    private List<RunnableWrapper> getOrCreateServiceDelayDoneRunnableList(IBinder token) {
        return getOrCreateRunnableList(serviceDelayDoneMap, token);
    }

    private boolean initServiceDoneExecutingMethod() {
        try {
            Class<?> cls = Class.forName("android.app.IActivityManager");

            // Signature is IBinder plus three ints, matching the call with 0, 0, 0 in
            // ServiceDoneRunnable.
            serviceDoneExecutingMethod = cls.getMethod("serviceDoneExecuting", IBinder.class, int.class, int.class, int.class);
            if (serviceDoneExecutingMethod != null) {
                return true;
            }
        } catch (Exception e) {
            SGLogger.e(TAG, e);
        }
        return false;
    }

    /**
     * 是否需要忽略 ANR。（根据配置）
     *
     * @param isStartup 当前是否是冷启动阶段.
     * @return true means should hack ANR, false means shouldn't hack ANR.
     */
    private boolean isIgnoreANR(boolean isStartup) {
        // Without a config, avoidance is never applied.
        if (ActivityThreadHacker.get().getHackerConfig() == null) {
            return false;
        }

        ActivityThreadHackerConfig config = ActivityThreadHacker.get().getHackerConfig();

        // 仅忽略启动时
        if (config.isOnlyStartupMsg() && !isStartup) {
            SGLogger.i(TAG, "skip avoid anr, only ignore startup ANR.");
            return false;
        }

        // Treated as elapsed milliseconds since launch, both here and when shortening delays in
        // onServiceEvent.
        int nowAfterProcessLaunch = (int) ProcessUtils.getProcessStartTime();
        // During startup, avoidance starts only once the threshold has passed, e.g. threshold 2000
        // and elapsed 1500 returns false.
        if (isStartup && nowAfterProcessLaunch < config.getAvoidANRAfterLaunchTimeMS()) {
            SGLogger.i(TAG, "skip avoid anr, avoid anr launch time > " + config.getAvoidANRAfterLaunchTimeMS()
                    + ", nowAfterProcessLaunch = " + nowAfterProcessLaunch);
            return false;
        }

        // Both checks above still apply when force-ignore is set.
        if (config.isForceIgnoreAll()) {
            return true;
        }

        // 子进程忽略ANR
        if (!config.isMainProcess() && config.isIgnoreSubProcessANR()) {
            return true;
        }

        // bg 忽略ANR
        if (config.isIgnoreBGANR()) {
            // With the background option on, the answer depends only on foreground state, and the
            // sub-process and later checks are skipped.
            return !DeviceUtils.isAppOnForeground();
        }

        return false;
    }

    /**
     * 标记 runnable.hasRun = true 且从 handler 中 remove.
     */
    private void markRunnableHasRun(Map<IBinder, ArrayList<RunnableWrapper>> map, IBinder token) {
        if (token == null) {
            SGLogger.i(TAG, "token == null.");
            return;
        }

        // The token lock guards list contents shared with postServiceDoneAndBomb and
        // ServiceDoneRunnable; the class lock is held only for the map read.
        synchronized (token) {
            ArrayList<RunnableWrapper> runnables;
            synchronized (ServiceANRAvoidImpl.class) {
                runnables = map.get(token);
            }
            if (runnables == null || runnables.isEmpty()) {
                return;
            }

            // One call cancels exactly one pending wrapper, oldest first, so N posts need N
            // observed calls to be fully cancelled.
            RunnableWrapper runnable = findFirstNeedRunRW(runnables);
            if (runnable == null) {
                return;
            }
            runnable.hasRun = true;
            // Removing the callback keeps the pending task from running; hasRun stops it from
            // being picked again.
            ActivityThreadHacker.get().removeCallback(runnable.runnable);
        }
    }

    private void markServiceBombRunnable(IBinder token) {
        markRunnableHasRun(serviceBombMap, token);
    }

    private void markServiceDoneRunnable(IBinder token) {
        markRunnableHasRun(serviceDelayDoneMap, token);
    }

    private void postServiceDoneAndBomb(IBinder token, int delayDoneExecuting, int delayBomb) {
        if (token == null) {
            return;
        }

        // Negative delays come from the startup path when the configured time has already passed;
        // clamping makes the task run at once.
        if (delayDoneExecuting < 0) {
            delayDoneExecuting = 0;
        }
        if (delayBomb < 0) {
            delayBomb = 0;
        }

        // Wrappers are recorded before posting, so a mark arriving right after the post can find
        // them.
        Runnable doneExecuting = new ServiceDoneRunnable(token);
        Runnable bombRun = new ServiceBombRunnable();
        synchronized (token) {
            getOrCreateServiceDelayDoneRunnableList(token).add(new RunnableWrapper(doneExecuting));
            getOrCreateServiceBombRunnableList(token).add(new RunnableWrapper(bombRun));
        }

        // The two tasks are independent; the bomb fires unless a later observed call cancels it.
        ActivityThreadHacker.get().postDelay(doneExecuting, delayDoneExecuting);
        ActivityThreadHacker.get().postDelay(bombRun, delayBomb);

        SGLogger.i(TAG, "ServiceDoneExecuting Delay (ms) " + delayDoneExecuting);
        SGLogger.i(TAG, "ServiceBomb Delay (ms) " + delayBomb);
    }

    @Override
    public void onAMSInvoke(Object receiver, Method method, Object[] args) {
        // Only these two calls count as the service having finished; any other invocation is
        // ignored.
        if (!"serviceDoneExecuting".equals(method.getName()) && !"publishService".equals(method.getName())) {
            return;
        }

        // The token is taken from the first argument.
        IBinder token = (IBinder) args[0];
        SGLogger.i(TAG, "markServiceBombRunnable and markServiceDoneRunnable.");
        markServiceBombRunnable(token);
        markServiceDoneRunnable(token);
    }

    @Override
    public void onBindService(ServiceMonitor.BindServiceData data, boolean isStartup) {
        Intent intent = data.intent;
        if (intent != null && intent.getComponent() != null) {
            SGLogger.i(TAG, "onBindService: " + data.intent.getComponent().getShortClassName());
        }
        // Bind, create and args events pass their startup flag through; unbind and stop always
        // pass false.
        onServiceEvent(data.token, isStartup);
    }

    @Override
    public void onCreateService(ServiceMonitor.CreateServiceData data, boolean isStartup) {
        if (data.info != null) {
            SGLogger.i(TAG, "onCreateService: " + data.info.name);
        }
        onServiceEvent(data.token, isStartup);
    }

    @Override
    public void onServiceArgs(ServiceMonitor.ServiceArgsData data, boolean isStartup) {
        Intent args = data.args;
        if (args != null && args.getComponent() != null) {
            SGLogger.i(TAG, "onServiceArgs: " + data.args.getComponent().getShortClassName());
        }

        onServiceEvent(data.token, isStartup);
    }

    /**
     * Posts nothing unless isIgnoreANR allows it for this phase.
     */
    public void onServiceEvent(IBinder token, boolean isStartup) {
        if (!isIgnoreANR(isStartup)) {
            return;
        }

        ActivityThreadHackerConfig config = ActivityThreadHacker.get().getHackerConfig();
        // At startup, delays are measured from launch, e.g. preDone 5000, bomb 8000 and elapsed
        // 3000 give 2000 and 5000 ms.
        if (isStartup) {
            int nowAfterProcessLaunch = (int) ProcessUtils.getProcessStartTime();
            postServiceDoneAndBomb(token,
                    config.getServicePreDoneTimeMS() - nowAfterProcessLaunch,
                    config.getServiceBombTimeMS() - nowAfterProcessLaunch);
        } else {
            // Outside startup, the configured delays count from now.
            postServiceDoneAndBomb(token, config.getServicePreDoneTimeMS(), config.getServiceBombTimeMS());
        }
    }

    @Override
    public void onStop(IBinder token) {
        SGLogger.i(TAG, "onStop: ");

        onServiceEvent(token, false);
    }

    @Override
    public void onUnbindService(ServiceMonitor.BindServiceData data) {
        Intent intent = data.intent;
        if (intent != null && intent.getComponent() != null) {
            SGLogger.i(TAG, "onUnbindService: " + data.intent.getComponent().getShortClassName());
        }
        onServiceEvent(data.token, false);
    }

    /**
     * hasRun is set either when an observed call cancels the wrapper or when ServiceDoneRunnable
     * completes its invocation.
     */
    private static final class RunnableWrapper {
        boolean hasRun = false;
        Runnable runnable;

        public RunnableWrapper(Runnable runnable) {
            this.runnable = runnable;
        }
    }

    private final class ServiceBombRunnable implements Runnable {

        @Override
        public void run() {
            SGLogger.e(TAG, "ServiceBombRunnable run, stop hook to reset System ANR.");
            // Stopping the hook ends interception; the log states this is meant to reset system
            // ANR handling.
            ActivityThreadHacker.get().stopHook();
        }
    }

    private final class ServiceDoneRunnable implements Runnable {
        /**
         * Held weakly so a pending task does not keep the token, and therefore its map entry,
         * alive.
         */
        private WeakReference<IBinder> tokenWeak;

        public ServiceDoneRunnable(IBinder tokenWeak) {
            this.tokenWeak = new WeakReference<>(tokenWeak);
        }

        @Override
        public void run() {
            // If the token was collected there is nothing to report.
            if (tokenWeak == null || tokenWeak.get() == null) {
                SGLogger.e(TAG, "tokenWeak == null, skip run");
                return;
            }

            if (serviceDoneExecutingMethod == null) {
                SGLogger.e(TAG, "method is null, skip run");
                return;
            }

            try {
                SGLogger.i(TAG, "ServiceDoneRunnable run.");
                IBinder token = tokenWeak.get();
                // Invokes through ReflectMonitor on the hacker's activity manager object, passing
                // 0 for the three ints.
                ReflectMonitor.invoke(serviceDoneExecutingMethod,
                        ActivityThreadHacker.get().getActivityManagerObject(), token, 0, 0, 0);

                // Marking itself as run after the invocation makes markRunnableHasRun pass over
                // this wrapper later.
                synchronized (token) {
                    List<RunnableWrapper> wrappers = getOrCreateServiceDelayDoneRunnableList(token);
                    RunnableWrapper wrapper = findRWByRunnable(wrappers, this);
                    if (wrapper != null) {
                        wrapper.hasRun = true;
                    }
                }

                SGLogger.i(TAG, "service done executing method invoke successful");
            } catch (IllegalAccessException e) {
                SGLogger.e(TAG, e);
            } catch (InvocationTargetException e) {
                SGLogger.e(TAG, e);
            }
        }
    }
}
