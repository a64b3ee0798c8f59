/*
 * User setting for feed screen mode, read from is_full_screen.
 */
package com.qq.ac.android.bean;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

public class UserConfigInfo implements Serializable {
    private static final long SERIAL_VERSION_U_I_D = 1L;
    public static final int ORIGIN_FEEDS_SCREEN = 1;
    public static final int FULL_FEEDS_SCREEN = 2;

    @SerializedName("is_full_screen")
    private int isFullScreen = 1;

    public int getIsFullScreen() {
        return isFullScreen;
    }

    public void setIsFullScreen(int isFullScreen) {
        this.isFullScreen = isFullScreen;
    }
}
