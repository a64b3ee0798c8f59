package com.tencent.rfix.loader.app;

import android.app.Application;
import android.content.Context;
import android.content.res.Configuration;

import com.tencent.rfix.entry.RFixApplicationLike;
import com.tencent.rfix.loader.entity.RFixLoadResult;

/**
 * Stand-in for the hot-fix SDK's Application (the SDK is not served by any registry). It loads no
 * patch: it creates the application-like delegate named by its subclass, by class name, with the
 * Application and no load result, and hands each lifecycle call on to it.
 */
public class RFixApplication extends Application {

    private final String applicationLikeClassName;
    private RFixApplicationLike applicationLike;

    /**
     * @param applicationLikeClassName the delegate's class, with an (Application, RFixLoadResult)
     *                                 constructor
     * @param loaderClassName          the patch loader's class; no patch is loaded here
     */
    public RFixApplication(String applicationLikeClassName, String loaderClassName) {
        this.applicationLikeClassName = applicationLikeClassName;
    }

    @Override
    protected void attachBaseContext(Context base) {
        super.attachBaseContext(base);
        try {
            applicationLike = (RFixApplicationLike) Class.forName(applicationLikeClassName)
                    .getConstructor(Application.class, RFixLoadResult.class)
                    .newInstance(this, null);
        } catch (ReflectiveOperationException e) {
            throw new IllegalStateException("cannot create " + applicationLikeClassName, e);
        }
        applicationLike.onBaseContextAttached(base);
    }

    @Override
    public void onCreate() {
        super.onCreate();
        applicationLike.onCreate();
    }

    @Override
    public void onLowMemory() {
        super.onLowMemory();
        applicationLike.onLowMemory();
    }

    @Override
    public void onTrimMemory(int level) {
        super.onTrimMemory(level);
        applicationLike.onTrimMemory(level);
    }

    @Override
    public void onTerminate() {
        super.onTerminate();
        applicationLike.onTerminate();
    }

    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
        applicationLike.onConfigurationChanged(newConfig);
    }
}
