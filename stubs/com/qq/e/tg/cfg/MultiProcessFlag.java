package com.qq.e.tg.cfg;

/**
 * Stand-in for the ad SDK's multi-process switch (outside SDK, not served; no ad network runs
 * here): it keeps the flag the app sets.
 */
public final class MultiProcessFlag {
    private static volatile boolean multiProcess;

    private MultiProcessFlag() {
    }

    public static void setMultiProcess(boolean value) {
        multiProcess = value;
    }

    public static boolean isMultiProcess() {
        return multiProcess;
    }
}
