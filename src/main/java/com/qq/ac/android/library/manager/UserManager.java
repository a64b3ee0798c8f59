/*
 * Eagerly created singleton that forwards screen width and height queries to ScreenUtils and holds
 * no state of its own.
 */
package com.qq.ac.android.library.manager;

import com.qq.ac.android.utils.ScreenUtils;

public class UserManager {

    private static final UserManager INSTANCE = new UserManager();

    public static UserManager getInstance() {
        return INSTANCE;
    }

    public int getScreenWidth() {
        return ScreenUtils.getScreenWidth();
    }

    public int getScreenHeight() {
        return ScreenUtils.getScreenHeight();
    }
}
