/*
 * Holder class with no members: its private constructor blocks outside instantiation, and the
 * static initializer builds one instance internally.
 */
package com.qq.ac.android.live.request;

/**
 * 直播urlpath
 */

public final class LiveUrl {
    static {
        new LiveUrl();
    }
    
    private LiveUrl() {
    }
}
