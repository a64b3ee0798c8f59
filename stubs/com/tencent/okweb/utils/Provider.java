package com.tencent.okweb.utils;

/** Stand-in for the web container SDK's lazy maker (outside SDK, not served): makes its value when asked. */
public interface Provider<T> {
    T get();
}
