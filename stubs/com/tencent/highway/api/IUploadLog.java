package com.tencent.highway.api;

/**
 * Stand-in for the upload channel SDK's log sink (outside code, not served): the app hands it
 * implementations that forward each level's line to its own logger; each returns an int.
 */
public interface IUploadLog {
    int d(String tag, String msg);

    int d(String tag, String msg, Throwable tr);

    int e(String tag, String msg);

    int e(String tag, String msg, Throwable tr);

    int i(String tag, String msg);

    int i(String tag, String msg, Throwable tr);

    int v(String tag, String msg);

    int v(String tag, String msg, Throwable tr);

    int w(String tag, String msg);

    int w(String tag, Throwable tr);

    int w(String tag, String msg, Throwable tr);
}
