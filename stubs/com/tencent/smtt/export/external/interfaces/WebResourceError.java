package com.tencent.smtt.export.external.interfaces;

/**
 * Stand-in for the X5 web view's resource load error (outside SDK, not served).
 */
public abstract class WebResourceError {
    public abstract int getErrorCode();

    public abstract CharSequence getDescription();
}
