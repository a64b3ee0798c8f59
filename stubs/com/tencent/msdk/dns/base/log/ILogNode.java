package com.tencent.msdk.dns.base.log;

/**
 * Stand-in for the HTTP DNS SDK's log node interface (outside SDK, not served): one output that a
 * log line is printed to.
 */
public interface ILogNode {
    void println(int priority, String tag, String message, Throwable t);
}
