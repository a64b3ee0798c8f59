/*
 * Process-wide memory manager that turns memory level changes into callbacks for registered
 * listeners. The constructor builds a MemoryMonitor thread and makes itself that thread's
 * callback. Once startMonitor runs, the monitor calls onMemoryLevelChanged from its own thread.
 * That method posts the level to CycleHandler on the main looper, which calls every registered
 * listener that has not been garbage-collected. Listeners are held only through WeakReference, so
 * each caller must keep its own strong reference.
 */
package com.qq.ac.android.library.manager.memory;

import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;

import com.qq.ac.android.utils.LogUtil;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Iterator;
import java.util.List;

public class MemoryManager implements MemoryCycle {
    /**
     * Created in the static block around getInstance(), so it is bound to the container's instance
     * when the class loads.
     */
    public static CycleHandler cycleHandler;
    public MemoryMonitor monitor;
    /**
     * Holds each listener only through WeakReference; entries whose listener was collected stay in
     * the list and are skipped.
     */
    public List<WeakReference<MemoryCycle>> cycles;
    public boolean started;

    /**
     * The container creates its instance eagerly, so the null branch runs only if
     * setInstance(null) was called.
     */
    public static MemoryManager getInstance() {
        if (MemoryManagerContainer.getInstance() == null) {
            MemoryManagerContainer.setInstance(new MemoryManager());
        }

        return MemoryManagerContainer.getInstance();
    }

    /**
     * Lists are never de-duplicated, so a listener added twice is called twice per level change.
     */
    public synchronized void addMemoryCycle(MemoryCycle cycle) {
        if (this.cycles == null) {
            this.cycles = new ArrayList();
        }

        LogUtil.log("MemoryManager", "addMemoryCycle class = " + cycle.getClass().getSimpleName());
        this.cycles.add(new WeakReference(cycle));
    }

    /**
     * Cuts short the monitor's current timed wait so it re-checks memory at once; this has no
     * effect before startMonitor.
     */
    public void notifyMonitor() {
        if (this.monitor != null) {
            this.monitor.wake();
        }

    }

    /**
     * The started flag makes later calls no-ops, since a Thread can be started only once; any
     * exception from start() is printed and swallowed.
     */
    public void startMonitor() {
        try {
            if (this.monitor != null && !this.started) {
                this.monitor.start();
                this.started = true;
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

    }

    /**
     * Runs on the monitor thread; it hands the level to the main looper instead of calling
     * listeners directly.
     */
    @Override
    public synchronized void onMemoryLevelChanged(float level) {
        // With no listeners registered no message is posted, so nothing is dispatched or logged.
        if (this.cycles != null && !this.cycles.isEmpty()) {
            if (cycleHandler != null) {
                Bundle bundle = new Bundle();
                bundle.putFloat("level", level);
                Message message = Message.obtain();
                message.setData(bundle);
                // Code 1000 is the only message that handleMessage reacts to; it carries the level
                // under the "level" key.
                message.what = 1000;
                cycleHandler.sendMessage(message);
            }

        }
    }

    /**
     * Static accessor that lets the nested CycleHandler read the manager's listener list.
     */
    public static List<WeakReference<MemoryCycle>> getCycles(MemoryManager manager) {
        return manager.cycles;
    }

    private MemoryManager() {
        this.started = false;
        // Replaced by a plain ArrayList only if addMemoryCycle finds the field null.
        this.cycles = Collections.synchronizedList(new ArrayList());
        this.monitor = new MemoryMonitor();
        // Links the monitor back to this manager, so every level the monitor computes reaches
        // onMemoryLevelChanged.
        this.monitor.setCycle(this);
    }

    static {
        // Dispatches memory level changes to the registered cycles on the main thread
        cycleHandler = new CycleHandler(getInstance()) {
            @Override
            public void handleMessage(Message msg) {
                // A missing "level" entry reads as 0.0.
                if (msg.what == 1000) {
                    this.dispatchMemoryLevel(msg.getData().getFloat("level", 0.0F));
                }

            }
        };
    }

    /**
     * Bound to the main looper, so dispatchMemoryLevel and every listener callback run on the main
     * thread.
     */
    public static class CycleHandler extends Handler {
        public WeakReference<MemoryManager> managerRef;

        public CycleHandler(MemoryManager manager) {
            super(Looper.getMainLooper());
            // A weak reference means the handler does not keep the manager alive.
            this.managerRef = new WeakReference(manager);
        }

        /**
         * Logs heap sizes in MB before and after notifying listeners, so the log shows how much
         * they released.
         */
        public void dispatchMemoryLevel(float level) {
            StringBuilder memInfo = new StringBuilder();
            String info = "Memory Max Size   : " + MemorySizeCalc.getMaxMemory() + " M\nMemory Total Size  : " + MemorySizeCalc.getTotalMemory() + " M\nMemory Used Size  : " + (MemorySizeCalc.getTotalMemory() - MemorySizeCalc.getFreeMemory()) + " M\n" + "Memory Free Size  : " + MemorySizeCalc.getFreeMemory() + " M\n\n";
            memInfo.append(info);
            LogUtil.log("MemoryManager", "before clear memInfo \n" + memInfo);

            MemoryCycle cycle;
            try {
                // If the manager has been collected, this call throws, the catch below prints it,
                // and no listener is called.
                List<WeakReference<MemoryCycle>> cycles = MemoryManager.getCycles(this.managerRef.get());
                if (cycles != null && !cycles.isEmpty()) {
                    Iterator iterator = cycles.iterator();

                    while (iterator.hasNext()) {
                        WeakReference reference = (WeakReference) iterator.next();
                        cycle = (MemoryCycle) reference.get();
                        // Entries whose listener was garbage-collected are skipped and stay in the
                        // list.
                        if (cycle != null) {
                            cycle.onMemoryLevelChanged(level);
                        }
                    }
                }
            } catch (Exception e) {
                e.printStackTrace();
            }

            // The heap figures are computed again so the after log reflects memory once the
            // listeners have run.
            memInfo = new StringBuilder();
            info = "Memory Max Size   : " + MemorySizeCalc.getMaxMemory() + " M\nMemory Total Size  : " + MemorySizeCalc.getTotalMemory() + " M\nMemory Used Size  : " + (MemorySizeCalc.getTotalMemory() - MemorySizeCalc.getFreeMemory()) + " M\n" + "Memory Free Size  : " + MemorySizeCalc.getFreeMemory() + " M\n\n";
            memInfo.append(info);
            LogUtil.log("MemoryManager", "after clear memInfo \n" + memInfo);
        }
    }

    public static class MemoryManagerContainer {
        public static MemoryManager instance = new MemoryManager();

        private MemoryManagerContainer() {
        }

        public static MemoryManager getInstance() {
            return instance;
        }

        /**
         * Replaces the shared instance that getInstance returns; the existing cycleHandler keeps
         * its reference to the old one.
         */
        public static MemoryManager setInstance(MemoryManager instance) {
            MemoryManagerContainer.instance = instance;
            return instance;
        }
    }
}
