package com.tencent.smtt.export.external.interfaces;

/**
 * Stand-in for the X5 web view's JavaScript dialog answer (outside SDK, not served): it hands the
 * page's answer on to the system web view's.
 */
public class JsResult {
    private final android.webkit.JsResult system;

    public JsResult(android.webkit.JsResult system) {
        this.system = system;
    }

    public void confirm() {
        system.confirm();
    }

    public void cancel() {
        system.cancel();
    }
}
