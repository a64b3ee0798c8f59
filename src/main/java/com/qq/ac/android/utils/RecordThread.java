package com.qq.ac.android.utils;

/**
 * The microphone recording's loudness: the peak amplitude (0 to 32767) at which a recorded volume
 * counts as reached, unless an animation gives its own.
 */
public final class RecordThread {

    public static int maxAmp = 20000;

    private RecordThread() {
    }
}
