package com.qq.ac.android.view.activity.debug;

import q.k.b;

/**
 * Error callback that prints only the message, without a stack trace.
 */
public class DebugActivity$45 implements b<Throwable> {
    @Override
    public void call(final Throwable t) {
        System.out.println(t.getMessage());
    }
}
