package app.miniprogram;

import android.content.Context;

import java.util.LinkedHashSet;
import java.util.Set;

/**
 * Stand-in for the mini-program plugin's cache (the mini-program engine is not here): put keeps
 * the ids of the mini-apps the app starts; with no engine running there is no mini-program context,
 * so getContext gives null.
 */
public final class WebSocketCache {
    private static final Set<String> appIds = new LinkedHashSet<>();

    private WebSocketCache() {
    }

    public static synchronized void put(String appId) {
        if (appId != null) {
            appIds.add(appId);
        }
    }

    public static Context getContext() {
        return null;
    }
}
