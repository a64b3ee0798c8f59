package com.tencent.avflow.core.handler;

/**
 * Stand-in for the AV pipeline library's event listener (outside SDK, not served): a handler's
 * error or note, with its level and code.
 */
public interface IEventCallBack {
    int onEvent(IHandler handler, int nLevel, int nError, String errorInfo);
}
