/*
 * Carries the inputs for one crash-info collection as public mutable fields. They cover the
 * context, the crash and process start times, the stack, the crash type, and trace and threshold
 * options with their defaults.
 */
package com.tencent.qqlive.modules.vb.stabilityguard.export.statistics;

import android.content.Context;

public class CrashInfoCollectRequest {
    public Context context;
    public long crashTime;
    public String stack;
    /**
     * Crash kinds used for type; CommonInfoCollector runs its ANR check only for TYPE_NATIVE and
     * TYPE_JAVA.
     */
    public static final int TYPE_UNKNOWN = 0;
    public static final int TYPE_NATIVE = 1;
    public static final int TYPE_JAVA = 2;
    public static final int TYPE_ERROR = 3;
    public static final int TYPE_ANR = 4;
    public static final int DEFAULT_THRESHOLD_COUNT_THRESHOLD = 350;
    public static final float DEFAULT_CELLING_RATIO = 0.85f;
    public boolean needProfiloAllProcess = false;
    public boolean needProfiloLog = false;
    public boolean needTraceCurrProcess = false;
    public boolean needTraceOtherProcess = false;
    /**
     * 0 means unknown, and CommonInfoCollector runs the startup-crash check only when this is
     * positive.
     */
    public long processStartTime = 0;
    public int type = 0;
    public int threadCountCollectThreshold = 350;
    /**
     * All three ceiling values start at DEFAULT_CELLING_RATIO, 0.85.
     */
    public float fdCellingRatio = DEFAULT_CELLING_RATIO;
    public float vssCellingRatio = DEFAULT_CELLING_RATIO;
    public float threadCellingThreshold = DEFAULT_CELLING_RATIO;
    public long traceTimeout = 5000;
    public boolean clipTrace = true;
}
