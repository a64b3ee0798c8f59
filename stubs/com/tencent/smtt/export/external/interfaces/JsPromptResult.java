package com.tencent.smtt.export.external.interfaces;

/**
 * Stand-in for the X5 web view's JavaScript prompt answer (outside SDK, not served): it hands the
 * answer on to the system web view's.
 */
public class JsPromptResult extends JsResult {
    private final android.webkit.JsPromptResult system;

    public JsPromptResult(android.webkit.JsPromptResult system) {
        super(system);
        this.system = system;
    }

    public void confirm(String value) {
        system.confirm(value);
    }
}
