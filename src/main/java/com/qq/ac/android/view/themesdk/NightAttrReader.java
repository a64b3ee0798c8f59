package com.qq.ac.android.view.themesdk;

import android.util.AttributeSet;

/**
 * Reads the resource ids that a night-aware view's XML gives for its background, text colour,
 * compound drawables and text size; -1 where the attribute is missing or is no resource.
 */
public final class NightAttrReader {

    private static final String ANDROID_NS = "http://schemas.android.com/apk/res/android";

    private NightAttrReader() {
    }

    /** The background resource, as {@link #readBackground}. */
    public static int read(AttributeSet attrs) {
        return readBackground(attrs);
    }

    public static int readBackground(AttributeSet attrs) {
        return readResource(attrs, "background");
    }

    public static int readTextColor(AttributeSet attrs) {
        return readResource(attrs, "textColor");
    }

    public static int readDrawableLeft(AttributeSet attrs) {
        return readResource(attrs, "drawableLeft");
    }

    public static int readDrawableRight(AttributeSet attrs) {
        return readResource(attrs, "drawableRight");
    }

    public static int readDrawableTop(AttributeSet attrs) {
        return readResource(attrs, "drawableTop");
    }

    public static int readDrawableBottom(AttributeSet attrs) {
        return readResource(attrs, "drawableBottom");
    }

    public static int readTextSize(AttributeSet attrs) {
        return readResource(attrs, "textSize");
    }

    private static int readResource(AttributeSet attrs, String name) {
        int id = attrs.getAttributeResourceValue(ANDROID_NS, name, -1);
        return id == 0 ? -1 : id;
    }
}
