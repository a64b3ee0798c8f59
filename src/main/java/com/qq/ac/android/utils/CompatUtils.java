/*
 * Chooses an image file suffix from a URL by substring matching, and on one manufacturer's devices
 * at one API level stops an EditText's default long-press handling.
 */
package com.qq.ac.android.utils;

import android.os.Build;
import android.view.View;
import android.widget.EditText;

public class CompatUtils {
    /**
     * Checks run in the order .sharp, .jpg, .png, .gif, each in all-lower or all-upper case only.
     * So "a.PNG" gives ".png", while "a.Png" or "a.webp" falls through to ".jpg", and a null url
     * throws NullPointerException.
     */
    public static String getImageSuffix(String imageUrl) {
        if (imageUrl.contains(".sharp") || imageUrl.contains(".SHARP")) {
            return ".sharp";
        }
        if (imageUrl.contains(".jpg") || imageUrl.contains(".JPG")) {
            return ".jpg";
        }
        if (imageUrl.contains(".png") || imageUrl.contains(".PNG")) {
            return ".png";
        }
        return (imageUrl.contains(".gif") || imageUrl.contains(".GIF")) ? ".gif" : ".jpg";
    }

    public static void fixSamsungLongClick(EditText editText) {
        // Applies only when Build.MANUFACTURER equals the literal exactly and SDK_INT is 24 (N).
        // On any other device the EditText is left untouched.
        if ("samsung".equals(Build.MANUFACTURER) && Build.VERSION.SDK_INT == Build.VERSION_CODES.N) {
            editText.setOnLongClickListener(new View.OnLongClickListener() {
                @Override
                public boolean onLongClick(View v) {
                    // Returning true consumes the long press, so the default selection or context
                    // menu never starts.
                    return true;
                }
            });
        }
    }
}
