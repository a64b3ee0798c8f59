package com.qq.ac.export;

import android.app.Application;

/**
 * Lets library code read the screen size and the Application through an interface.
 */
public interface IAppService {
    int getScreenWidth();

    int getScreenHeight();

    Application getApplication();
}
