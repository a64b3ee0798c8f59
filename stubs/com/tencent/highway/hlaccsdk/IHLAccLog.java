package com.tencent.highway.hlaccsdk;

/**
 * Stand-in for the network-acceleration SDK's log sink type (outside SDK, not served): the host's
 * logger that the SDK writes through, one method a level with and without a throwable.
 */
public interface IHLAccLog {
    int d(String tag, String msg);

    int e(String tag, String msg);

    int i(String tag, String msg);

    int v(String tag, String msg);

    int w(String tag, String msg);

    int d(String tag, String msg, Throwable tr);

    int e(String tag, String msg, Throwable tr);

    int i(String tag, String msg, Throwable tr);

    int v(String tag, String msg, Throwable tr);

    int w(String tag, Throwable tr);

    int w(String tag, String msg, Throwable tr);
}
