/*
 * Empty holder with a private constructor; it defines no members to call.
 */
package com.qq.ac.android.community.live.data;

public final class LiveDataMock {
    static {
        new LiveDataMock();
    }

    private LiveDataMock() {
    }
}
