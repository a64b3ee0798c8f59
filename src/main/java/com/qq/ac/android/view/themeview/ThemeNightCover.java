/*
 * Plain view whose only job is its background colour. Under the night theme that colour is the
 * fourty_transparent resource, and under any other theme it is fully transparent, so the view
 * paints nothing outside night mode. It registers with ThemeManager and applies the saved theme
 * when built, registers again on attach and unregisters on detach.
 */
package com.qq.ac.android.view.themeview;

import android.content.Context;
import androidx.core.content.ContextCompat;
import android.util.AttributeSet;
import android.view.View;

import com.qq.ac.android.R;
import com.qq.ac.android.library.manager.ThemeManager;
import com.qq.ac.android.library.util.PreferenceUtil;
import com.qq.ac.android.view.interfaces.ThemeListener;

public class ThemeNightCover extends View implements ThemeListener {

    public ThemeNightCover(Context context) {
        super(context);
        ThemeManager.getInstance().registerListener(this);
        applyTheme(PreferenceUtil.getString("ac_theme", "theme_default"));
    }

    public ThemeNightCover(Context context, AttributeSet attrs) {
        super(context, attrs);
        ThemeManager.getInstance().registerListener(this);
        applyTheme(PreferenceUtil.getString("ac_theme", "theme_default"));
    }

    @Override
    public void applyTheme(String theme) {
        if (theme.equals("theme_night")) {
            setBackgroundColor(ContextCompat.getColor(getContext(), R.color.fourty_transparent));
        } else {
            // Colour 0 has zero alpha in ARGB, so the view is fully transparent.
            setBackgroundColor(0);
        }
    }

    @Override
    public void setAlpha(float alpha) {
        // Every alpha change reapplies the saved theme, so the background colour always matches
        // the current preference.
        super.setAlpha(alpha);
        applyTheme(PreferenceUtil.getString("ac_theme", "theme_default"));
    }

    @Override
    protected void onAttachedToWindow() {
        ThemeManager.getInstance().registerListener(this);
        super.onAttachedToWindow();
    }

    @Override
    protected void onDetachedFromWindow() {
        ThemeManager.getInstance().unregisterListener(this);
        super.onDetachedFromWindow();
    }
}
