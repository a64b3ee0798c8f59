package t7;

import android.app.Activity;
import android.app.Application;
import android.os.Bundle;

import io.flutter.embedding.engine.FlutterEngine;

/**
 * Stand-in for the Flutter Boost singleton (outside code, not served; the project names it by this
 * shortened name). No Flutter engine runs here: {@link #i} keeps the application and the route
 * delegate and follows the application's activities, and the engine callback is never called
 * because no engine starts. {@link #g} hands a route to the delegate as Flutter Boost does (a
 * Flutter page route goes to the delegate's {@code a}).
 */
public final class d_2 {
    private static final d_2 INSTANCE = new d_2();

    private Application application;
    private f_2 delegate;
    private Activity topActivity;

    private d_2() {
    }

    /** The singleton. */
    public static d_2 f() {
        return INSTANCE;
    }

    /**
     * Sets Flutter Boost up. The options (may be null) are not read: no engine starts, so
     * {@code callback} is kept uncalled.
     */
    public void i(Application application, f_2 delegate, EngineCallback callback, Object options) {
        this.application = application;
        this.delegate = delegate;
        application.registerActivityLifecycleCallbacks(new Application.ActivityLifecycleCallbacks() {
            @Override
            public void onActivityCreated(Activity activity, Bundle savedInstanceState) {
                topActivity = activity;
            }

            @Override
            public void onActivityStarted(Activity activity) {
            }

            @Override
            public void onActivityResumed(Activity activity) {
                topActivity = activity;
            }

            @Override
            public void onActivityPaused(Activity activity) {
            }

            @Override
            public void onActivityStopped(Activity activity) {
            }

            @Override
            public void onActivitySaveInstanceState(Activity activity, Bundle outState) {
            }

            @Override
            public void onActivityDestroyed(Activity activity) {
                if (topActivity == activity) {
                    topActivity = null;
                }
            }
        });
    }

    /** Opens a Flutter page route: hands it to the delegate. */
    public void g(t_2 options) {
        if (delegate == null) {
            throw new IllegalStateException("Flutter Boost is not set up");
        }
        delegate.a(options);
    }

    /** The activity on top (the last created or resumed and not destroyed), or null. */
    public Activity c() {
        return topActivity;
    }

    /** Called with each engine that starts (none does here). */
    public interface EngineCallback {
        void onStart(FlutterEngine engine);
    }
}
