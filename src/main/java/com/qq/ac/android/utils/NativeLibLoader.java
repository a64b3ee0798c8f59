/*
 * Loads a native library by name through ReLinker in forced, recursive mode, using the application
 * obtained from ActivityStack.
 */
package com.qq.ac.android.utils;

import component.bridge.ActivityStack;
import com.getkeepsafe.relinker.ReLinker;

public class NativeLibLoader {
    public static void loadLibrary(String libName) {
        ReLinker.force().recursively().loadLibrary(ActivityStack.getApplication(), libName);
    }
}
