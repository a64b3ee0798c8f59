/*
 * One-method callback that a caller implements to hear that an action has completed.
 */
package com.qq.ac.android.library.manager;

public interface ActionCallback {
    void onComplete();
}
