/*
 * Relative layout that dims only its background drawable, not its children, under the night theme.
 * The darken level sets how strong that dimming is. setBackgroundResource reapplies the saved
 * theme, so a newly set background is dimmed too. It registers with ThemeManager in its
 * constructors and on attach, and unregisters on detach.
 */
package com.qq.ac.android.view.themeview;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.RelativeLayout;

import com.qq.ac.android.library.manager.ThemeManager;
import com.qq.ac.android.library.util.PreferenceUtil;
import com.qq.ac.android.view.interfaces.ThemeListener;

public class ThemeDarkenRelativeLayout extends RelativeLayout implements ThemeListener{

    /**
     * Night alpha out of 255: level 0, the default, gives 120 and level 1 gives 5, almost
     * invisible.
     */
    private int darkenLevel = 0;

   public ThemeDarkenRelativeLayout(Context context) {
        super(context);
        ThemeManager.getInstance().registerListener(this);
        applyTheme(PreferenceUtil.getString("ac_theme", "theme_default"));
    }

    public ThemeDarkenRelativeLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        ThemeManager.getInstance().registerListener(this);
        applyTheme(PreferenceUtil.getString("ac_theme", "theme_default"));
    }

    /**
     * Stores the level and runs the night branch at once, whatever theme is saved, so the new
     * level shows straight away.
     */
    public void setType(int type) {
        this.darkenLevel = type;
        applyTheme("theme_night");
    }

    @Override
    public void applyTheme(String theme) {
        // With no background there is nothing to dim, and the view's own alpha is never changed
        // here.
        if (getBackground() == null) {
            return;
        }
        if (theme.equals("theme_night")) {
                // At night a level other than 0 or 1 changes nothing, so the background keeps its
                // previous alpha.
                if (darkenLevel == 0) {
                    // mutate() gives this view its own drawable state, so the alpha does not
                    // spread to other views that share the same drawable resource.
                    getBackground().mutate().setAlpha(120);
                } else if (darkenLevel == 1) {
                    getBackground().mutate().setAlpha(5);
                }
        } else {
            getBackground().mutate().setAlpha(255);
        }
        invalidate();
    }

    @Override
    public void setBackgroundResource(int resid) {
        super.setBackgroundResource(resid);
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
