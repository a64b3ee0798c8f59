/*
 * Rx success callback that receives each emitted string and ignores it.
 */
package com.qq.ac.android.view.activity.debug;

import rx.functions.Action1;

public class DebugActivity$44 implements Action1<String> {
    @Override
    public void call(final String s) {
    }
}
