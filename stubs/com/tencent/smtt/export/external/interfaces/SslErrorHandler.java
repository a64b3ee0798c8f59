package com.tencent.smtt.export.external.interfaces;

/**
 * Stand-in for the X5 web view's certificate error decision (outside SDK, not served): it hands
 * the decision on to the system web view's.
 */
public class SslErrorHandler {
    private final android.webkit.SslErrorHandler system;

    public SslErrorHandler(android.webkit.SslErrorHandler system) {
        this.system = system;
    }

    public void proceed() {
        system.proceed();
    }

    public void cancel() {
        system.cancel();
    }
}
