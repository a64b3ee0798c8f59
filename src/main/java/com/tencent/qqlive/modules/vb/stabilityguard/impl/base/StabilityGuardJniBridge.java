/*
 * Java front for the native library "rdefense". The static block loads it, runs native init with
 * this class's loader and the SDK level, and records the outcome in loadSuccess. Most public
 * wrappers check that flag and return a neutral value (false, -1 or nothing) instead of calling
 * native code. The public native methods declared directly have no such check, so callers should
 * consult isSoLoadSuccessful before using them, or an UnsatisfiedLinkError is thrown.
 */
package com.tencent.qqlive.modules.vb.stabilityguard.impl.base;

import android.content.Context;
import android.os.Build;
import android.os.Parcel;
import android.os.SystemClock;
import android.text.TextUtils;

import androidx.annotation.Keep;
import androidx.annotation.Nullable;

import java.io.File;

import com.tencent.qqlive.modules.vb.stabilityguard.impl.surfaceview.SurfaceGuard;
import com.tencent.qqlive.modules.vb.stabilityguard.impl.utils.ActivityThreadUtils;
import com.tencent.qqlive.modules.vb.stabilityguard.impl.utils.ProcUtils;

public class StabilityGuardJniBridge {
    private static boolean loadSuccess = false;
    private static final String TAG = "StabilityGuardJniBridge";

    static {
        try {
            // If loadLibrary succeeds but init throws UnsatisfiedLinkError, loadSuccess still ends
            // false, so every guarded wrapper treats the library as absent; other errors escape
            // and fail class initialization.
            System.loadLibrary("rdefense");
            init(StabilityGuardJniBridge.class.getClassLoader(), Build.VERSION.SDK_INT);
            loadSuccess = true;
        } catch (UnsatisfiedLinkError e) {
            loadSuccess = false;
        }
    }

    @Keep
    public static String currentThreadName() {
        return Thread.currentThread().getName();
    }

    public static native void callOriginRelease(long threadHandler);

    public static boolean enableSigQuit() {
        if (!loadSuccess) {
            return false;
        }
        nativeEnableSigQuit();
        return true;
    }

    public static void enableSurfaceControlGuardFor10() {
        if (!loadSuccess) {
            return;
        }
        // Only Android 10 (API 29, VERSION_CODES.Q) gets this guard; every other SDK level returns
        // without a native call.
        if (Build.VERSION.SDK_INT != Build.VERSION_CODES.Q) {
            return;
        }
        nativeEnableSurfaceControlGuardFor10();
    }

    public static void enableSurfaceGuard(int delay) {
        if (!loadSuccess) {
            return;
        }
        // The delay is stored on SurfaceGuard before the native guard is switched on, so it is in
        // place once the guard starts.
        SurfaceGuard.setDelayMills(delay);
        nativeEnableSurfaceGuard();
    }

    public static native void enableNativeCrashWatchDog(String path);

    public static boolean fixGetStackTraceTimeout() {
        if (!loadSuccess) {
            return false;
        }
        nativeFixStackTraceTimeout();
        return true;
    }

    /**
     * -1 means the library did not load; otherwise the native result for the given resource is
     * returned as is.
     */
    public static int getSoftLimit(int resource) {
        if (!loadSuccess) {
            return -1;
        }
        return nativeGetSoftLimit(resource);
    }

    public static long getUsedStorage(String path) {
        if (loadSuccess) {
            return getUsedStorageNative(path);
        }
        return -1;
    }

    public static native void hookAndroidLog(boolean hookLog, boolean rdefenseStdout, boolean rdefenseStderr);
    private static native void init(ClassLoader classLoader, int androidVersion);

    public static native void initBinderCallHook();

    /**
     * Falls back to the global Application when context is null, and quietly does nothing when
     * there is none or when getExternalCacheDir returns null, such as when external storage is
     * unavailable.
     */
    public static void initCachePath(Context context) {
        if (!loadSuccess) {
            return;
        }
        if (context == null) {
            context = StabilityGuardGlobalConfig.getAppContext();
        }
        if (context == null) {
            return;
        }
        File cacheDir = context.getExternalCacheDir();
        if (cacheDir == null) {
            return;
        }
        String cachePath = cacheDir.getAbsolutePath();
        nativeInitCachePath(cachePath);
    }

    public static boolean initSurfaceViewMonitor() {
        if (!loadSuccess) {
            return false;
        }
        nativeInitSurfaceViewMonitor();
        return true;
    }

    /**
     * Polls ProcUtils about once a second for up to about ten seconds, sleeping after every check:
     * if the third check reports an ANR, it returns true roughly three seconds in; if none does,
     * the loop can run past ten seconds because the last sleep starts just before the limit. The
     * calling thread blocks throughout.
     */
    @Keep
    public static boolean isANROccurred() {
        boolean anrOccurred = false;
        long startTime = System.currentTimeMillis();
        while (!anrOccurred && System.currentTimeMillis() - startTime < 10 * 1000) {
            anrOccurred = ProcUtils.isANROccurred(ActivityThreadUtils.getApplication());
            SystemClock.sleep(1000);
        }
        return anrOccurred;
    }
    public static boolean isSoLoadSuccessful() {
        return loadSuccess;
    }

    public static native boolean nativeDumpThreadTrace(String tid);

    public static native boolean nativeEnableATHook(boolean enable);
    public static native boolean nativeEnableMemoryAllocateFailProtect(boolean enable);
    public static native boolean nativeEnableOpenFdFailedProtect(boolean enable);

    private static native void nativeEnableSigQuit();

    private static native void nativeEnableSurfaceControlGuardFor10();

    private static native void nativeEnableSurfaceGuard();

    public static native boolean nativeEnableThreadCreateFailProtect(boolean enable);

    private static native void nativeFixStackTraceTimeout();

    public static native boolean nativeFixWebViewRenderProcessGone();

    private static native int nativeGetSoftLimit(int resource);
    public static native int nativeHeapShrink(int threshold);
    public static native int nativeHeapShrinkInit(long freeBytesThreshold);
    private static native void nativeInitCachePath(String path);
    public static native boolean nativeInitParcelMonitor();
    private static native void nativeInitSurfaceViewMonitor();
    public static native byte[] nativeParcelMarshall(Object parcel);
    private static native String nativeReadLink(String path);
    private static native boolean nativeSetMinFdLimit(int limit);

    private static native int nativeSetSoftLimit(int resource, int limit);

    private static native void nativeStartSoLoadMonitor();
    public static native void realDoBinderTransact(Object binderProxy, int code, Parcel data, Parcel reply, int flags);
    /**
     * Null or empty paths return null without a native call; other paths reach nativeReadLink
     * without the loadSuccess check.
     */
    @Nullable
    public static String readLink(String path) {
        if (TextUtils.isEmpty(path)) {
            return null;
        }
        return nativeReadLink(path);
    }
    public static native long testCalloc(int n, long nBytes);
    public static native long testMalloc(long nBytes);
    public static native void testNativeCrash();
    public static native long testMmap(long nBytes);
    /**
     * Returns false when the library is absent, otherwise whatever the native call reports.
     */
    public static boolean setMinFdLimit(int fdMinLimit) {
        if (!loadSuccess) {
            return false;
        }
        return nativeSetMinFdLimit(fdMinLimit);
    }

    public static int setSoftLimit(int resource, int limit) {
        if (!loadSuccess) {
            return -1;
        }
        return nativeSetSoftLimit(resource, limit);
    }

    public static void startSoLoadMonitor() {
        if (!loadSuccess) {
            return;
        }
        nativeStartSoLoadMonitor();
    }

    private static native long getUsedStorageNative(String path);
}
