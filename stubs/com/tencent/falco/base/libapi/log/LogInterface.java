package com.tencent.falco.base.libapi.log;

import com.tencent.falco.base.libapi.ServiceBaseInterface;

/**
 * Stand-in for the live SDK's log service type (outside SDK, not served): debug, info and error lines with
 * their tag (an error line with its exception too), and a caught exception (or its stack); the host gives the implementation.
 */
public interface LogInterface extends ServiceBaseInterface {
    void d(String tag, String msg);

    void i(String tag, String msg);

    void e(String tag, String msg);

    void e(String tag, String msg, Throwable t);

    void printException(Throwable e);

    void printStackTrace(Throwable e);
}
