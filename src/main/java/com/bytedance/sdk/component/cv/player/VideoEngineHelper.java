/*
 * Sets up the video engine once per app and then builds configured player engines. initEngine
 * pushes cache lists, base URL, app id, fixed integer settings and the event uploader into the
 * engine's static configuration. createEngine starts the shared data loader on its first call,
 * then returns a new engine with fixed options.
 */
package com.bytedance.sdk.component.cv.player;

import android.content.Context;

import com.bykv.vk.component.ttvideo.TTVideoEngine;
import com.bykv.vk.component.ttvideo.log.VideoEventEngineUploader;
import com.bykv.vk.component.ttvideo.mediakit.medialoader.AVMDLLog;
import com.bykv.vk.component.ttvideo.utils.TTVideoEngineLog;

import java.util.concurrent.atomic.AtomicBoolean;

public class VideoEngineHelper {

    private static volatile boolean initialized = false;
    private static final AtomicBoolean dataLoaderStarted = new AtomicBoolean(false);

    /**
     * 初始化引擎 App 级,只调用一次
     */
    public static void initEngine(Context context, String baseUrl,
                                  int appId, String[] stringLists,
                                  long[] fiveMinLists,
                                  VideoEventEngineUploader uploader) {
        if (!initialized) {
            try {
                TTVideoEngine.setCacheInfoLists(stringLists, fiveMinLists);
                TTVideoEngine.setStringValue(0, baseUrl);
                TTVideoEngine.setIntValue(1, appId);
                TTVideoEngine.setIntValue(11, 5);
                TTVideoEngine.setIntValue(2, 10);
                TTVideoEngine.setIntValue(3, 10);
                TTVideoEngine.setIntValue(4, 3);
                TTVideoEngine.setVideoEventUploader(uploader);
            } catch (Exception e) {
                e.printStackTrace();
            }
            // Set after the catch, so a configuration that threw still counts as done and later
            // calls skip it.
            initialized = true;
        }
    }

    /**
     * 设置日志
     */
    public static void setLogEnabled(boolean enabled) {
        if (enabled) {
            TTVideoEngineLog.turnOn(1, 1);
            AVMDLLog.turnOn(1, 1);
        } else {
            TTVideoEngineLog.turnOn(1, 0);
        }
    }

    /**
     * 生成 TTVideoEngine
     */
    public static TTVideoEngine createEngine(Context context) {
        // getAndSet returns the previous value, so only the first caller, on any thread, sees
        // false and starts the loader.
        if (!dataLoaderStarted.getAndSet(true)) {
            TTVideoEngine.startDataLoader(context);
        }
        // Each call returns a separate engine with the same options; the caller owns it.
        TTVideoEngine engine = new TTVideoEngine(context, 0);
        engine.setIntOption(160, 1);
        engine.setIntOption(11, 10);
        engine.setIntOption(12, 10);
        engine.setMaxRetryCount(2);
        engine.setScreenOnWhilePlaying(true);
        return engine;
    }
}
