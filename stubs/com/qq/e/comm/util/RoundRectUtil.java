package com.qq.e.comm.util;

import android.graphics.drawable.ShapeDrawable;
import android.graphics.drawable.shapes.RoundRectShape;

/**
 * Stand-in for the ad SDK's rounded-rectangle helper (outside SDK, not served): a filled shape
 * with the given corner radius, colour and alpha (0 to 255).
 */
public final class RoundRectUtil {
    private RoundRectUtil() {
    }

    public static ShapeDrawable createRoundRectDrawable(float radius, int color, int alpha) {
        float[] radii = {radius, radius, radius, radius, radius, radius, radius, radius};
        ShapeDrawable drawable = new ShapeDrawable(new RoundRectShape(radii, null, null));
        drawable.getPaint().setColor(color);
        drawable.getPaint().setAlpha(alpha);
        return drawable;
    }
}
