/*
 * Progress bar that fades to 40% opacity under the night theme and is fully opaque under any other
 * theme. It registers with ThemeManager and applies the theme saved in preferences in each
 * constructor. It registers again when attached to a window and unregisters when detached.
 */
package com.qq.ac.android.view.themeview;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.ProgressBar;

import com.qq.ac.android.library.manager.ThemeManager;
import com.qq.ac.android.library.util.PreferenceUtil;
import com.qq.ac.android.view.interfaces.ThemeListener;

public class ThemeDarkenProgressBar extends ProgressBar implements ThemeListener {

    public ThemeDarkenProgressBar(Context context) {
        super(context);
        ThemeManager.getInstance().registerListener(this);
        applyTheme(PreferenceUtil.getString("ac_theme", "theme_default"));
    }

    public ThemeDarkenProgressBar(Context context, AttributeSet attrs) {
        super(context, attrs);
        ThemeManager.getInstance().registerListener(this);
        applyTheme(PreferenceUtil.getString("ac_theme", "theme_default"));
    }

    @Override
    public void applyTheme(String theme) {
        if (theme.equals("theme_night")) {
            // View alpha scales the whole bar, track and progress alike, so 0.4 fades it more than
            // the 0.7 a dimmed checkbox gets.
            setAlpha(0.4f);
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
