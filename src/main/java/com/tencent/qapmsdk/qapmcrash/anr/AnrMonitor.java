/*
 * Singleton that detects ANRs on the main thread in one of two ways, chosen in install. On API
 * levels above KITKAT where /data/anr/ is not readable, it runs an AnrImpl watchdog over the main
 * looper. Otherwise it runs a FileObserver on /data/anr/ that reacts to trace or anr files being
 * closed after writing. Both paths end in onThreadBlock, which confirms the ANR by polling
 * ActivityManager for this process's not-responding state. It then passes the stacks of all
 * threads and a RuntimeException carrying the main thread's stack to the AnrHandleListener.
 * install must run first because it supplies the context, and uninstall stops whichever path the
 * same condition selects.
 */
package com.tencent.qapmsdk.qapmcrash.anr;

import android.app.ActivityManager;
import android.content.Context;
import android.os.Build;
import android.os.Debug;
import android.os.FileObserver;
import android.os.Handler;
import android.os.Looper;

import androidx.annotation.Nullable;

import com.tencent.qapmsdk.common.logger.Logger;
import com.tencent.qapmsdk.qapmcrash.AnrHandleListener;

import java.io.File;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONObject;

public class AnrMonitor implements IAnrListener {

    private static final String TAG = "QAPM_anr_AnrMonitor";

    /**
     * volatile makes the double-checked locking in getInstance publish a fully built instance.
     */
    private static volatile AnrMonitor monitor;

    private AnrHandleListener listener;

    private boolean isStart = false;

    private AnrImpl anrImpl;
    private FileObserver observer;

    // /data/anr/ 可读时通过监听系统文件获取ANR信息
    private boolean canReadAnr = new File("/data/anr/").canRead();

    private Context context;

    /**
     * Time of the last file event that was handled, used to drop repeat events within 10 s.
     */
    public long firstAnrTime = 0L;

    /**
     * @return 返回app所有线程的堆栈
     * @throws Exception 抛出异常
     */
    private static JSONObject getAllThreadStack() throws Exception {
        // Threads with no stack frames are skipped, so thread_num counts only threads that have
        // frames; each entry is named "name(id)".
        Map<Thread, StackTraceElement[]> map = Thread.getAllStackTraces();
        JSONObject stackObj = new JSONObject();
        JSONArray threadArray = new JSONArray();
        Iterator it = map.keySet().iterator();
        while (it.hasNext()) {
            Thread mapKey = (Thread) it.next();
            StackTraceElement[] stackList = map.get(mapKey);
            if (0 == stackList.length) {
                continue;
            }
            JSONObject threadObj = new JSONObject();
            JSONArray stackArray = new JSONArray();
            threadObj.put("thread_name", mapKey.getName() + "(" + mapKey.getId() + ")");
            for (StackTraceElement aStackList : stackList) {
                stackArray.put(aStackList.toString());
            }
            threadObj.put("stack", stackArray);
            threadArray.put(threadObj);
        }
        stackObj.put("thread_num", threadArray.length());
        stackObj.put("thread_detail", threadArray);
        return stackObj;
    }

    /**
     * Polls every 500 ms and checks the retry count only after sleeping: a 10000 ms timeout gives
     * tries 20 and up to 21 polls (about 10.5 s), and a negative timeout is clamped to 0, which
     * gives one poll. This blocks the calling thread, and any exception, interruption included, is
     * logged and null is returned.
     */
    private ActivityManager.ProcessErrorStateInfo getErrorInfo(Context context, long timeout) {

        try {

            if (timeout < 0) {
                timeout = 0L;
            }
            long period = 500;
            long tries = timeout / period;
            ActivityManager am = (ActivityManager) context.getSystemService(Context.ACTIVITY_SERVICE);
            if (am == null) {
                return null;
            }
            Logger.INSTANCE.i(TAG, "go to find process state info");
            while (true) {
                List<ActivityManager.ProcessErrorStateInfo> procs = am.getProcessesInErrorState();
                if (procs != null) {
                    for (ActivityManager.ProcessErrorStateInfo proc : procs) {
                        // Returns the first not-responding entry that belongs to this process.
                        if (ActivityManager.ProcessErrorStateInfo.NOT_RESPONDING == proc.condition
                                && proc.pid == android.os.Process.myPid()) {
                            Logger.INSTANCE.i(TAG, "found process error state " + ActivityManager.ProcessErrorStateInfo.NOT_RESPONDING + ",is anr");
                            return proc;
                        }
                    }
                }

                Thread.sleep(period);

                if (tries-- <= 0) {
                    Logger.INSTANCE.i(TAG, "not found!");
                    return null;
                }
            }
        } catch (Exception e) {
            Logger.INSTANCE.exception(TAG, e);
        }
        return null;
    }


    public static AnrMonitor getInstance() {
        if (monitor == null) {
            // Second null check inside the lock stops two threads that both saw null from creating
            // two instances.
            synchronized (AnrMonitor.class) {
                if (monitor == null) {
                    monitor = new AnrMonitor();
                }
            }
        }
        return monitor;
    }

    private AnrMonitor() {

    }

    /**
     * Returns false if a watchdog already exists; otherwise it watches the main looper with the
     * default 5000 ms threshold and registers this monitor as the listener.
     */
    private boolean startAnr() {
        if (anrImpl != null) {
            return false;
        }
        anrImpl = new AnrImpl();

        anrImpl.setHandler(new Handler(Looper.getMainLooper()));

        anrImpl.setListener(this);

        return anrImpl.isStart();
    }

    private boolean startAnrFromBelowAndroidL() {
        if (observer == null) {
            try {
                // CLOSE_WRITE fires when a file that was open for writing is closed, meaning a
                // trace file has been fully written.
                observer = new FileObserver("/data/anr/", FileObserver.CLOSE_WRITE) {
                    @Override
                    public void onEvent(int i, @Nullable String file) {
                        if (file != null && (file.contains("trace") || file.contains("anr"))) {
                            // this is the anonymous observer, so file events are handled one at a
                            // time.
                            synchronized (this) {
                                try {
                                    long now = System.currentTimeMillis();
                                    // firstAnrTime starts at 0, so the first event always passes;
                                    // with events at 0 s, 4 s and 12 s, only the first and third
                                    // are handled.
                                    if (now - firstAnrTime > 10 * 1000) { //10秒内的anr只处理一次
                                        firstAnrTime = now;
                                        // The file event is not tied to a thread, so it is
                                        // reported as the main thread, and onThreadBlock still
                                        // confirms the ANR through ActivityManager.
                                        onThreadBlock(Looper.getMainLooper().getThread());
                                    }
                                } catch (Exception e) {
                                    e.printStackTrace();
                                }
                            }
                        }
                    }
                };

                observer.startWatching();
            } catch (Exception e) {
                // Clearing the observer lets a later start try to create it again.
                observer = null;
                return false;
            }
        }
        return true;
    }

    private boolean stopAnr() {
        boolean result = false;
        if (anrImpl != null) {
            // removeHandler matches by thread name, so a new Handler on the main looper finds the
            // entry that startAnr added.
            anrImpl.removeHandler(new Handler(Looper.getMainLooper()));
            anrImpl.removeListener(this);
            result = anrImpl.isStop();
            // Clearing the field lets startAnr build a new watchdog on the next install.
            anrImpl = null;
        }
        return result;
    }


    private void stopAnrFromBelowAndroidL() {
        try {
            if (observer != null) {
                observer.stopWatching();
                observer = null;
            }
        } catch (Exception e) {
            Logger.INSTANCE.exception(TAG, e);
        }
    }


    public void install(Context context, AnrHandleListener listener) {
        // isStart is set even when starting fails, so install does nothing more until uninstall
        // runs.
        if (isStart) {
            Logger.INSTANCE.i(TAG, "anr has been install");
            return;
        }

        this.context = context;
        this.listener = listener;

        boolean mRet = false;
        if (Build.VERSION.SDK_INT > Build.VERSION_CODES.KITKAT && !canReadAnr) {
            mRet = startAnr();
        } else {
            mRet = startAnrFromBelowAndroidL();
        }
        isStart = true;

        Logger.INSTANCE.i(TAG, "anr monitor start " + ((mRet) ? "success" : "failed"));
    }

    @Override
    public boolean onThreadBlock(Thread thread) {
        try {

            if (thread.getName().contains("main")) {
                if (Debug.isDebuggerConnected()) {
                    return false;
                }
                // Can block for about 10.5 s; on the watchdog path this runs on the monitor
                // thread, so no ticks happen meanwhile.
                ActivityManager.ProcessErrorStateInfo error = getErrorInfo(context, 10000);

                if (error == null) {
                    Logger.INSTANCE.i(TAG, "anr handler onThreadBlock process state is unVisible!");
                    return false;
                }

                if (error.pid != android.os.Process.myPid()) {
                    Logger.INSTANCE.i(TAG, "onThreadBlock not mind process!");
                    return false;
                }
                Logger.INSTANCE.i(TAG, "onThreadBlock found visible anr , start to process!");
                if (listener != null) {
                    Logger.INSTANCE.i(TAG, error.longMsg);
                    JSONObject obj = getAllThreadStack();
                    // longMsg comes from the system's not-responding entry and is added next to
                    // the thread stacks.
                    obj.put("cpu_message", error.longMsg);
                    RuntimeException ex = new RuntimeException(error.shortMsg);
                    // The exception's own stack is replaced with the stuck thread's current stack,
                    // so the report shows where the main thread is waiting.
                    ex.setStackTrace(thread.getStackTrace());
                    listener.onCrash(thread.getName(), ex, obj);
                }
            } else {
                Logger.INSTANCE.i(TAG, "anr handler onThreadBlock only care main thread");
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return true;
    }

    public void uninstall() {

        boolean isUnstall = false;
        // Uses the same condition as install so that the mechanism install started is the one
        // stopped; resetting isStart then allows a new install.
        if (Build.VERSION.SDK_INT > Build.VERSION_CODES.KITKAT && !canReadAnr) {
            isUnstall = stopAnr();
        } else {
            stopAnrFromBelowAndroidL();
        }

        Logger.INSTANCE.i(TAG, "anr monitor stop " + (isUnstall ? "success" : "failed"));
        isStart = false;
    }
}
