/*
 * Two unrelated static helpers: one picks an image file extension from the known suffix a URL
 * contains, the other blocks long clicks on an EditText on one manufacturer's devices running API
 * level N.
 */
package com.qq.ac.android.utils;

import android.os.Build;
import android.view.View;
import android.widget.EditText;

public class InputCompatUtils {
    public static String getImageSuffix(String url) {
        String suffix = ".jpg";
        // Checks run in this order, so a URL containing both ".sharp" and ".jpg" gets ".sharp";
        // mixed-case forms such as ".Png" match nothing and fall back to ".jpg".
        if (url.contains(".sharp") || url.contains(".SHARP")) {
            suffix = ".sharp";
        } else if (url.contains(".jpg") || url.contains(".JPG")) {
            suffix = ".jpg";
        } else if (url.contains(".png") || url.contains(".PNG")) {
            suffix = ".png";
        } else if (url.contains(".gif") || url.contains(".GIF")) {
            suffix = ".gif";
        }
        return suffix;
    }


    public static void applySamsungLongClickFix(final EditText et) {
        if ("samsung".equals(Build.MANUFACTURER) && Build.VERSION.SDK_INT == Build.VERSION_CODES.N) {
            et.setOnLongClickListener(new View.OnLongClickListener() {
                @Override
                public boolean onLongClick(View v) {
                    // Returning true consumes the long click, so the view's default long-press
                    // handling does not run.
                    return true;
                }
            });
        }
    }


}
