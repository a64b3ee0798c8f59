package com.tencent.qqlive.whitecrash.info;

/**
 * Stand-in for the white-crash guard's handling of a caught whitelisted crash (part of the SDK kept
 * in the tree): the report sample rate in percent, how long to wait (ms), whether to close the app
 * when it is in the background, and whether to recreate the top page.
 */
public class StatusInfo {
    public float sampleRate;
    public long waitTime;
    public boolean closeable;
    public boolean pageResume;
}
