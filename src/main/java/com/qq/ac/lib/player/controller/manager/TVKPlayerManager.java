/*
 * Process-wide entry point for the TVK player SDK: a lazily built singleton that sets up SDK
 * logging and initialisation once, and a factory that hands out short-video or feed player
 * managers by an integer type. The SingleTone holder class builds the instance when getInstance
 * first touches it.
 */
package com.qq.ac.lib.player.controller.manager;

import android.app.Application;

import com.qq.ac.lib.player.controller.util.LogUtils;
import com.tencent.qqlive.tvkplayer.api.TVKSDKMgr;

public class TVKPlayerManager {

    public boolean initialized = false;

    public static TVKPlayerManager getInstance() {
        return SingleTone.INSTANCE;
    }

    public void init(Application application, final boolean debug) {
        if (initialized) {
            return;
        }
        // The flag is set before the SDK calls, so any later init call returns at once whatever
        // its arguments, including a different debug value.
        initialized = true;

        TVKSDKMgr.setDebugEnable(debug);
        LogUtils.debug = debug;
        // Each listener method forwards the SDK's tag and message to LogUtils under one tag only
        // when debug was true at init, and always returns 0.
        TVKSDKMgr.setOnLogListener(new TVKSDKMgr.OnLogListener() {

            @Override
            public int d(String tag, String info) {
                if (debug) {
                    LogUtils.d("PlayerManager", tag + ":" + info);
                }
                return 0;
            }

            @Override
            public int e(String tag, String info) {
                if (debug) {
                    LogUtils.e("PlayerManager", tag + ":" + info);
                }

                if (tag.contains("ResumeVideo") || info.contains("ResumeVideo")) {
                }
                return 0;
            }

            @Override
            public int i(String tag, String info) {
                if (debug) {
                    LogUtils.i("PlayerManager", tag + ":" + info);
                }
                return 0;
            }

            @Override
            public int v(String tag, String info) {
                if (debug) {
                    LogUtils.v("PlayerManager", tag + ":" + info);
                }
                return 0;
            }

            @Override
            public int w(String tag, String info) {
                if (debug) {
                    LogUtils.w("PlayerManager", tag + ":" + info);
                }
                return 0;
            }
        });

        String license = "YOUR_TVK_LICENSE_KEY";
        TVKSDKMgr.initSdk(application, license, "YOUR_TVK_APP_ID");
    }

    private TVKPlayerManager() {

    }

    /**
     * Type 1 gives a new short-video manager, type 2 a new feed manager, and any other value null;
     * each call builds a fresh instance.
     */
    public IPlayerManager createManager(int type) {
        if (type == 1) {
            return TVKShortPlayerManager.newInstance();
        }

        if (type == 2) {
            return TVKFeedPlayerManager.create();
        }

        return null;
    }

    public static final class SingleTone {
        public static final TVKPlayerManager INSTANCE = new TVKPlayerManager();
    }
}
