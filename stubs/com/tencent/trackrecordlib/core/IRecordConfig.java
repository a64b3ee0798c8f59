// Stand-in for the track-record library's settings (outside code, not served).
package com.tencent.trackrecordlib.core;

public interface IRecordConfig {
    int getCachedEventSize();

    boolean isEnableRelease();

    String getTitleBarId();

    boolean isFilterUGC();
}
