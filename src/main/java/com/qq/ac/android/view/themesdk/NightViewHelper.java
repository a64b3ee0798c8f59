package com.qq.ac.android.view.themesdk;

import android.view.View;
import android.widget.TextView;

/**
 * Applies a night-aware view's resources for the current mode: in night mode the resource of the
 * same type named with "_night" after the day one (pic_cover_normal and pic_cover_normal_night),
 * where the app holds one, else the day resource itself.
 */
public final class NightViewHelper {

    private static final String NIGHT_SUFFIX = "_night";

    private NightViewHelper() {
    }

    /** The id of the resource of the given name and type in the view's app package, or 0. */
    public static int getResourceId(View view, String name, String type) {
        return view.getResources().getIdentifier(name, type, view.getContext().getPackageName());
    }

    /** The resource to use for resId in the current mode. */
    private static int forMode(View view, int resId) {
        if (resId <= 0 || !NightManager.getInstance().isNight()) {
            return resId;
        }
        try {
            String name = view.getResources().getResourceEntryName(resId);
            String type = view.getResources().getResourceTypeName(resId);
            int night = getResourceId(view, name + NIGHT_SUFFIX, type);
            return night != 0 ? night : resId;
        } catch (Exception e) {
            return resId;
        }
    }

    public static void applyBackground(View view, int resId) {
        if (resId > 0) {
            view.setBackgroundResource(forMode(view, resId));
        }
    }

    public static void setBackgroundResource(View view, int resId) {
        applyBackground(view, resId);
    }

    public static void applyTextColor(TextView view, int resId) {
        if (resId > 0) {
            view.setTextColor(view.getResources().getColorStateList(forMode(view, resId)));
        }
    }

    /** Sides given as -1 get no drawable. */
    public static void applyCompoundDrawables(TextView view, int left, int top, int right, int bottom) {
        view.setCompoundDrawablesWithIntrinsicBounds(side(view, left), side(view, top), side(view, right), side(view, bottom));
    }

    private static int side(View view, int resId) {
        return resId > 0 ? forMode(view, resId) : 0;
    }
}
