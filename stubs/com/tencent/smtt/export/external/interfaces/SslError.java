package com.tencent.smtt.export.external.interfaces;

/**
 * Stand-in for the X5 web view's certificate error (outside SDK, not served): the system web
 * view's error.
 */
public class SslError {
    private final android.net.http.SslError system;

    public SslError(android.net.http.SslError system) {
        this.system = system;
    }

    public int getPrimaryError() {
        return system.getPrimaryError();
    }

    public String getUrl() {
        return system.getUrl();
    }
}
