// Stand-in for the video ad SDK's view helpers (outside code, not served): the screen density and
// images read from the app's assets (null when an image is missing).
package com.tencent.ads.utility;

import android.app.ActivityThread;
import android.content.Context;
import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;

import java.io.InputStream;

public final class Utils {
    public static float sDensity = Resources.getSystem().getDisplayMetrics().density;

    private Utils() {
    }

    public static Bitmap bitmapFromAssets(Context context, String name) {
        if (context == null || name == null) {
            return null;
        }
        try (InputStream in = context.getAssets().open(name)) {
            return BitmapFactory.decodeStream(in);
        } catch (Exception e) {
            return null;
        }
    }

    /** The asset image scaled by the given factor, or null when it cannot be read. */
    public static Drawable drawableFromAssets(String name, float scale) {
        Context context = ActivityThread.currentApplication();
        Bitmap bitmap = bitmapFromAssets(context, name);
        if (bitmap == null) {
            return null;
        }
        int width = Math.max(1, Math.round(bitmap.getWidth() * scale));
        int height = Math.max(1, Math.round(bitmap.getHeight() * scale));
        return new BitmapDrawable(context.getResources(), Bitmap.createScaledBitmap(bitmap, width, height, true));
    }
}
