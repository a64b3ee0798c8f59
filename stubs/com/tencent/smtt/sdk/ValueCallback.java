package com.tencent.smtt.sdk;

/**
 * Stand-in for the X5 web view's value callback (outside SDK, not served).
 */
public interface ValueCallback<T> {
    void onReceiveValue(T value);
}
