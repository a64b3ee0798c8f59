package com.qq.ac.android.view.activity.debug;

import q.k.b;

/**
 * Success callback that discards every emitted string.
 */
public class DebugActivity$44 implements b<String> {
    @Override
    public void call(final String s) {
    }
}
