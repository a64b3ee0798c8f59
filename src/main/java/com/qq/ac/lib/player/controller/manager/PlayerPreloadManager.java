package com.qq.ac.lib.player.controller.manager;

import android.app.Activity;
import android.os.Build;
import android.os.SystemClock;

import com.qq.ac.lib.player.controller.util.LogUtils;
import com.qq.ac.lib.player.controller.view.PreloadHelper;

import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.Map;

/**
 * One manager per id, kept in a static map. Preload task ids are keyed by vid in insertion order,
 * so the first entry is always the oldest.
 */
public class PlayerPreloadManager implements IPlayerPreloadManager {
    public static final HashMap<Integer, PlayerPreloadManager> instances = new HashMap<>();
    public final Map<String, Integer> preloadTasks = new LinkedHashMap<>();

    public PreloadHelper preloadHelper;

    public Long lastPreloadTime;

    public PlayerPreloadManager(int id) {
        // Registers itself, so getInstance returns this object for the id from now on.
        this.preloadHelper = new PreloadHelper(id, 5);
        instances.put(Integer.valueOf(id), this);
    }

    // Once the queue is full, a new preload is only allowed 150 ms after the last one.
    public final boolean canPreload(Long now) {
        // With 5 tasks, a call 100 after the last preload is refused, while 150 or more is
        // allowed.
        return this.preloadTasks.size() != 5 || now.longValue() - this.lastPreloadTime.longValue() >= 150;
    }

    // Stops the oldest preloads until the queue has room again.
    public final void trimPreloadTasks() {
        if (this.preloadTasks.size() >= 5) {
            if (this.preloadTasks.size() >= 5) {
                stopPreload(this.preloadTasks.entrySet().iterator().next().getKey());
            }
            trimPreloadTasks();
        }
    }

    public static PlayerPreloadManager getInstance(int id) {
        PlayerPreloadManager playerPreloadManager = instances.get(Integer.valueOf(id));
        return playerPreloadManager != null ? playerPreloadManager : new PlayerPreloadManager(id);
    }

    public final boolean isSupported() {
        return Build.VERSION.SDK_INT >= Build.VERSION_CODES.O;
    }

    /**
     * Under the lock, on API 26+ and when throttling allows, evicts the oldest tasks, starts the
     * new one and stamps the time. The task's id is recorded once PreloadHelper has resolved the
     * vid and started it. Preloading a vid again keeps its original slot in eviction order.
     */
    public void preload(Activity activity, String vid, String definition) {
        synchronized (this.preloadTasks) {
            Long now = Long.valueOf(SystemClock.elapsedRealtime());
            if (isSupported() && canPreload(now)) {
                trimPreloadTasks();
                this.preloadHelper.requestPreload(activity, vid, definition, taskId -> {
                    synchronized (this.preloadTasks) {
                        Integer previous = this.preloadTasks.put(vid, Integer.valueOf(taskId));
                        if (previous != null && previous.intValue() != taskId) {
                            this.preloadHelper.stopPreload(previous.intValue());
                        }
                    }
                });
                this.lastPreloadTime = now;
            }
        }
    }

    public void release() {
    }

    /**
     * Unknown vids are ignored. The lock is reentrant, so trimPreloadTasks can call this while
     * preload holds it.
     */
    public void stopPreload(String vid) {
        synchronized (this.preloadTasks) {
            LogUtils.d("ShortVideoPlayer", "触发 stopPreload  vid =" + vid);
            if (this.preloadTasks.containsKey(vid)) {
                this.preloadHelper.stopPreload(this.preloadTasks.remove(vid).intValue());
            }
        }
    }
}
