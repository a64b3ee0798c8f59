/*
 * Keeps one lazily created instance whose mainScheduler comes from the RxAndroid schedulers hook,
 * or else is a HandlerScheduler on the main Looper. mainThread() creates that instance on first
 * use and returns its scheduler.
 */
package app.schedulers;

import android.os.Looper;

import rx.Scheduler;
import rx.android.plugins.RxAndroidPlugins;

import java.util.concurrent.atomic.AtomicReference;

/**
 * Android-specific Schedulers.
 * Provides main thread scheduler.
 */
public final class AndroidSchedulers {

    private final Scheduler mainScheduler;
    private static final AtomicReference<AndroidSchedulers> instanceRef
            = new AtomicReference<AndroidSchedulers>();

    /**
     * The hook's scheduler is used whenever it is non-null, so a registered hook replaces the
     * default main-thread scheduler.
     */
    private AndroidSchedulers() {
        Scheduler main = RxAndroidPlugins.getInstance().getSchedulersHook().getMainThreadScheduler();
        if (main != null) {
            mainScheduler = main;
        } else {
            mainScheduler = new HandlerScheduler(Looper.getMainLooper());
        }
    }

    private static AndroidSchedulers getInstance() {
        // Creation needs no lock. Threads that race here may each build an instance, but
        // compareAndSet stores only the first, and the others loop round and return the stored
        // one.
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
    public static Scheduler mainThread() {
        return getInstance().mainScheduler;
    }

}
