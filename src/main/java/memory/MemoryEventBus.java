package memory;

import android.os.Handler;
import android.os.Looper;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.List;

/**
 * Hands memory levels on to its listeners on the main thread. Listeners are held weakly, so each
 * caller keeps its own reference. While a list is scrolling, a level is kept back and handed on
 * when the scroll stops or when a page asks for a flush.
 */
public class MemoryEventBus {

    /** The level a drawing error reports: the highest the monitor sends. */
    private static final float ERROR_LEVEL = 3000.0F;

    private static final MemoryEventBus INSTANCE = new MemoryEventBus();

    private final List<WeakReference<MemoryEventListener>> listeners = new ArrayList<>();
    private final Handler mainHandler = new Handler(Looper.getMainLooper());
    private boolean scrolling;
    private Float pending;

    public static MemoryEventBus getInstance() {
        return INSTANCE;
    }

    public synchronized void addListener(MemoryEventListener listener) {
        if (listener != null) {
            listeners.add(new WeakReference<>(listener));
        }
    }

    public void register(MemoryEventListener listener) {
        addListener(listener);
    }

    /**
     * Hands the level on now, or keeps the highest level back while a list scrolls.
     */
    public synchronized void post(float level) {
        if (scrolling) {
            pending = pending == null ? level : Math.max(pending, level);
            return;
        }
        dispatch(level);
    }

    /** A view failed to draw, most often for want of memory. */
    public void handleError() {
        post(ERROR_LEVEL);
    }

    public synchronized void notifyScroll() {
        scrolling = true;
    }

    public synchronized void onScrollIdle() {
        scrolling = false;
        flush();
    }

    /** Hands on the level kept back, if any. */
    public synchronized void flush() {
        if (pending != null) {
            float level = pending;
            pending = null;
            dispatch(level);
        }
    }

    private void dispatch(final float level) {
        final List<MemoryEventListener> targets = new ArrayList<>();
        for (int i = listeners.size() - 1; i >= 0; i--) {
            MemoryEventListener listener = listeners.get(i).get();
            if (listener == null) {
                listeners.remove(i);
            } else {
                targets.add(0, listener);
            }
        }
        mainHandler.post(() -> {
            for (MemoryEventListener listener : targets) {
                listener.onMemoryLevelChanged(level);
            }
        });
    }
}
