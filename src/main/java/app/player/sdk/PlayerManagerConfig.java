/*
 * Sets up the TVK player SDK once for the process: the first init installs a log listener and then
 * initializes the SDK with the application and key. Later init calls return without doing
 * anything. The single instance is built lazily through a holder class on the first getInstance
 * call.
 */
package app.player.sdk;

import android.app.Application;

import com.tencent.qqlive.tvkplayer.api.ITVKLogListener;
import com.tencent.qqlive.tvkplayer.api.TVKSDKMgr;

import app.media.PlayerLog;

public class PlayerManagerConfig {
    /**
     * Set by the first init call so the listener and SDK are set up only once.
     */
    private boolean initialized = false;
    static final class InstanceHolder {
        public final static PlayerManagerConfig instance = new PlayerManagerConfig();
    }

    private PlayerManagerConfig() {

    }

    public static PlayerManagerConfig getInstance() {
        return InstanceHolder.instance;
    }

    /**
     * Sends every TVK log level to the matching PlayerLog level under one fixed tag, joining the
     * SDK's two strings as "first:second". With logging disabled, the messages are dropped, and
     * every method returns 0 either way.
     */
    private void setupLogListener(final boolean enableTvkLog) {
        TVKSDKMgr.setOnLogListener(new ITVKLogListener() {
            @Override
            public int v(String s, String s1) {
                if (enableTvkLog)
                    PlayerLog.verbose("PlayerManagerConfig-PLAYER", s + ":" + s1);

                return 0;
            }

            @Override
            public int d(String s, String s1) {
                if (enableTvkLog)
                    PlayerLog.debug("PlayerManagerConfig-PLAYER", s + ":" + s1);

                return 0;
            }

            @Override
            public int i(String s, String s1) {
                if (enableTvkLog)
                    PlayerLog.info("PlayerManagerConfig-PLAYER", s + ":" + s1);

                return 0;
            }

            @Override
            public int w(String s, String s1) {
                if (enableTvkLog)
                    PlayerLog.warn("PlayerManagerConfig-PLAYER", s + ":" + s1);

                return 0;
            }

            @Override
            public int e(String s, String s1) {
                if (enableTvkLog)
                    PlayerLog.error("PlayerManagerConfig-PLAYER", s + ":" + s1);

                return 0;
            }
        });
    }

    public void init(Application application, boolean enableDebugLog) {
        if (initialized) return;
        initialized = true;

        // The listener is installed before initSdk, so output produced during SDK initialization
        // already goes through it.
        setupLogListener(enableDebugLog);
        String socialKey = "YOUR_TVK_SDK_KEY";
        TVKSDKMgr.initSdk(application, socialKey, null);
    }
}
