/*
 * Rx error callback that prints the throwable's message to standard output.
 */
package com.qq.ac.android.view.activity.debug;

import rx.functions.Action1;

public class DebugActivity$45 implements Action1<Throwable> {
    @Override
    public void call(final Throwable t) {
        System.out.println(t.getMessage());
    }
}
