/*
 * Callback for teen-mode password checks and time-limit changes, each reporting a status flag with
 * details.
 */
package com.qq.ac.android.teen.activity;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

public interface TeenVerifyListener {
    void onPasswordVerified(boolean status, @Nullable String pwd);
    void onTimeLimitChanged(boolean status, float value, int type, @NotNull String desc);
}
