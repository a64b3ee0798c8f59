/*
 * Singleton that holds the latest WelroTorData in a static field and answers isWelroTor from it;
 * the answer is false until data is set, or after it is set to null.
 */
package com.qq.ac.android.newusertask;

import com.qq.ac.android.user.usercenter.request.api.WelroTorData;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

public final class WelroTorManager {
    @NotNull
    public static final WelroTorManager instance = new WelroTorManager();
    @Nullable
    private static WelroTorData welroTorData;

    private WelroTorManager() {}

    public final boolean isWelroTor() {
        // The field is read once, so the null check and the call use the same reference.
        WelroTorData data = welroTorData;
        return data != null && data.isWelroTor();
    }

    public final void setWelroTorData(@Nullable WelroTorData welroTorData) {
        WelroTorManager.welroTorData = welroTorData;
    }
}
