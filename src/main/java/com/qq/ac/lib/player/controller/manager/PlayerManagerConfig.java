/*
 * Holds the single PlayerManagerConfig of the process, created when getInstance first loads the
 * nested holder class. init installs a log bridge from the TVK SDK to LogUtils and then
 * initializes the SDK, and does this only on its first call.
 */
package com.qq.ac.lib.player.controller.manager;

import android.app.Application;

import com.qq.ac.lib.player.controller.util.LogUtils;
import com.tencent.qqlive.tvkplayer.api.ITVKLogListener;
import com.tencent.qqlive.tvkplayer.api.TVKSDKMgr;

public class PlayerManagerConfig {
    /**
     * Set by the first init; later calls then do nothing, even with a different logEnabled value.
     */
    public boolean initialized = false;

    public static final class SingleTone {
        public static final PlayerManagerConfig INSTANCE = new PlayerManagerConfig();
    }

    public static PlayerManagerConfig getInstance() {
        return SingleTone.INSTANCE;
    }

    public final void setLogListener(boolean enabled) {
        // The listener is installed even when enabled is false and then drops every message. Each
        // level maps to the matching LogUtils level under one fixed tag, with the message written
        // as tag:msg; every method returns 0.
        TVKSDKMgr.setOnLogListener(new ITVKLogListener() {
            @Override
            public int d(String tag, String msg) {
                if (enabled) {
                    LogUtils.d("PlayerManagerConfig-PLAYER", tag + ":" + msg);
                }
                return 0;
            }

            @Override
            public int e(String tag, String msg) {
                if (enabled) {
                    LogUtils.e("PlayerManagerConfig-PLAYER", tag + ":" + msg);
                }
                return 0;
            }

            @Override
            public int i(String tag, String msg) {
                if (enabled) {
                    LogUtils.i("PlayerManagerConfig-PLAYER", tag + ":" + msg);
                }
                return 0;
            }

            @Override
            public int v(String tag, String msg) {
                if (enabled) {
                    LogUtils.v("PlayerManagerConfig-PLAYER", tag + ":" + msg);
                }
                return 0;
            }

            @Override
            public int w(String tag, String msg) {
                if (enabled) {
                    LogUtils.w("PlayerManagerConfig-PLAYER", tag + ":" + msg);
                }
                return 0;
            }
        });
    }

    public void init(Application application, boolean logEnabled) {
        if (!this.initialized) {
            this.initialized = true;
            // The log listener is set before initSdk, so it is already in place when the SDK
            // initializes.
            setLogListener(logEnabled);
            TVKSDKMgr.initSdk(application, "YOUR_TVK_SDK_APP_KEY", null);
        }
    }

    private PlayerManagerConfig() {
    }
}
