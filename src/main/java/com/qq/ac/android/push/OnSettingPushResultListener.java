/*
 * Single-method callback that receives whether an operation succeeded, as a boolean.
 */
package com.qq.ac.android.push;

public interface OnSettingPushResultListener {
    void onResult(boolean isSuccess);
}
