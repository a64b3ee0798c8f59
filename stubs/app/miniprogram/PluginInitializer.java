package app.miniprogram;

import android.content.Context;
import android.util.Log;

/**
 * Stand-in for the mini-program plugin's starter (the mini-program engine is not here): init and
 * initialize set nothing up, startMiniApp logs the link and scene and opens nothing.
 */
public final class PluginInitializer {
    private PluginInitializer() {
    }

    public static void init(Context context) {
        Log.i("PluginInitializer", "init: no mini-program engine");
    }

    public static void initialize(Context context) {
        init(context);
    }

    public static void startMiniApp(Context context, String link, int scene) {
        Log.i("PluginInitializer", "startMiniApp: no mini-program engine, link=" + link + " scene=" + scene);
    }
}
