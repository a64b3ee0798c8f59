/*
 * Implements c_2.a for String with an empty call that ignores its g_2 argument.
 */
package com.qq.ac.android.view.activity.debug;

import q.c_2;
import q.g_2;

public class DebugActivity$46 implements c_2.a<String> {
    @Override
    public void call(final g_2<? super String> subscriber) {
    }
}
