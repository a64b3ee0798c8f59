/*
 * Receives the teen-mode verification outcome and the current time-limit status, along with its
 * display text.
 */
package com.qq.ac.android.teen.activity;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

public interface TeenVerifyCallback {
    void onTeenResult(boolean isClose, @Nullable String verifyNo);
    void onTeenStatus(boolean isLimit, float openLimitTime, int limitTime, @NotNull String verifyText);
}
