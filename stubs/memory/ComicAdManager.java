package memory;

import android.content.Context;

/**
 * Stand-in for the native virtual-memory helper that the start sets up in the main process (its
 * library is not here). init keeps the callback and reports through it; trimMemory reports the
 * level it is given and frees nothing.
 */
public final class ComicAdManager {
    public interface AdCallback {
        void onLog(String code, String message);
    }

    private static final ComicAdManager INSTANCE = new ComicAdManager();

    private AdCallback callback;

    private ComicAdManager() {
    }

    public static ComicAdManager getInstance() {
        return INSTANCE;
    }

    public void init(Context context, boolean debug, AdCallback callback) {
        this.callback = callback;
        log("init", "debug=" + debug);
    }

    public void trimMemory(float level) {
        log("trimMemory", "level=" + level);
    }

    private void log(String code, String message) {
        AdCallback current = callback;
        if (current != null) {
            current.onLog(code, message);
        }
    }
}
