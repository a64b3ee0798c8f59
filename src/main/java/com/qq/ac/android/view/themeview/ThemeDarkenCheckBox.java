/*
 * Checkbox that dims itself to 70% opacity under the night theme and is fully opaque under any
 * other theme. Each constructor registers with ThemeManager and applies the theme saved in
 * preferences, so the box looks right before any theme change arrives. Attaching to a window
 * registers again, and detaching unregisters, so a detached box gets no theme changes.
 */
package com.qq.ac.android.view.themeview;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.CheckBox;

import com.qq.ac.android.library.manager.ThemeManager;
import com.qq.ac.android.library.util.PreferenceUtil;
import com.qq.ac.android.view.interfaces.ThemeListener;

public class ThemeDarkenCheckBox extends CheckBox implements ThemeListener{

    public ThemeDarkenCheckBox(Context context) {
        super(context);
        ThemeManager.getInstance().registerListener(this);
        applyTheme(PreferenceUtil.getString("ac_theme", "theme_default"));
    }

    public ThemeDarkenCheckBox(Context context, AttributeSet attrs) {
        super(context, attrs);
        ThemeManager.getInstance().registerListener(this);
        applyTheme(PreferenceUtil.getString("ac_theme", "theme_default"));
    }

    @Override
    public void applyTheme(String theme) {
        // Only the exact string "theme_night" dims the box; any other value, including the
        // "theme_default" fallback, gives alpha 1. theme must be non-null.
        if (theme.equals("theme_night")) {
            setAlpha(0.7f);
        } else {
            setAlpha(1f);
        }
        invalidate();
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
