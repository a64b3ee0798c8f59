package com.tencent.rfix.loader.log;

/**
 * Stand-in for the hot-fix loader's log sink interface (outside SDK, not served): the app hands
 * an implementation to {@link RFixLog#setLogImpl}.
 */
public interface IRFixLog {
    void v(String tag, String msg);

    void d(String tag, String msg);

    void i(String tag, String msg);

    void w(String tag, String msg);

    void w(String tag, String msg, Throwable e);

    void e(String tag, String msg);

    void e(String tag, String msg, Throwable e);
}
