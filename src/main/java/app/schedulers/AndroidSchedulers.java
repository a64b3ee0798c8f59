package app.schedulers;

import android.os.Looper;

import at.c_2;

import java.util.concurrent.atomic.AtomicReference;

/**
 * Android-specific Schedulers.
 * Provides main thread scheduler.
 */
public final class AndroidSchedulers {

    private final c_2 mainScheduler;
    private static final AtomicReference<AndroidSchedulers> instanceRef
            = new AtomicReference<AndroidSchedulers>();

    private AndroidSchedulers() {
        // A scheduler supplied by the hook takes precedence; only a null result falls back to the
        // main looper.
        c_2 main = bt.a_2.a().b().b();
        if (main != null) {
            mainScheduler = main;
        } else {
            mainScheduler = new HandlerScheduler(Looper.getMainLooper());
        }
    }

    /**
     * Lock-free lazy singleton: racing threads may each build an instance, but compareAndSet
     * publishes only the first; the others loop and return it.
     */
    private static AndroidSchedulers getInstance() {
        for (;;) {
            AndroidSchedulers current = instanceRef.get();
            if (current != null) {
                return current;
            }
            current = new AndroidSchedulers();
            if (instanceRef.compareAndSet(null, current)) {
                return current;
            }
        }
    }

    /**
     * A scheduler which executes actions on the Android UI thread.
     */
    public static c_2 mainThread() {
        return getInstance().mainScheduler;
    }

}
