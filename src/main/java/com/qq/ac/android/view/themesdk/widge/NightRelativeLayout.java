/*
 * RelativeLayout that recolors itself for the night theme while attached to a window. Construction
 * reads an optional night background resource from the layout attributes; onAttachedToWindow
 * subscribes to RxBus event 6 and applies the current theme, and onDetachedFromWindow drops that
 * subscription. With a night resource NightViewHelper applies it; without one, the existing
 * background is tinted in night mode and untinted in day mode.
 */
package com.qq.ac.android.view.themesdk.widge;

import android.content.Context;
import android.graphics.PorterDuff;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.widget.RelativeLayout;

import com.qq.ac.android.R;
import app.rxbus.RxBus;
import com.qq.ac.android.view.themesdk.NightAttrReader;
import com.qq.ac.android.view.themesdk.NightManager;
import com.qq.ac.android.view.themesdk.NightViewHelper;

/**
 * 自定义RelativeLayout
 */

public class NightRelativeLayout extends RelativeLayout {

    /**
     * Night background resource id; -1, or any value not above 0, means none, and the tint path is
     * used instead.
     */
    public int backgroundNightRes = -1;

    public NightRelativeLayout(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        readAttributes(attrs);
    }

    public NightRelativeLayout(Context context) {
        this(context, null);
    }

    public NightRelativeLayout(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    private void readAttributes(AttributeSet attrs) {
        if (attrs == null) {
            return;
        }
        backgroundNightRes = NightAttrReader.readBackground(attrs);

    }

    private void registerThemeListener() {
        // Each event carries a ThemeModel; the listener stores it in NightManager before
        // refreshing, so isNight reflects the posted value even when it was not sent through
        // applyTheme.
        RxBus.getDefault().register(this, 6, new rx.functions.Action1() {
            @Override
            public void call(Object o) {
                onThemeChanged((NightManager.ThemeModel) o);
            }

            public void onThemeChanged(NightManager.ThemeModel theme) {
                NightManager.getInstance().setTheme(theme);
                refreshNight();
            }
        });
    }

    public void setBackgroundNightResource(int backgroundNightRes) {
        this.backgroundNightRes = backgroundNightRes;
        refreshNight();
    }

    public void setBackgroundNightDrawable(Drawable drawable) {

        // Clearing the resource id makes applyBackgroundNight tint this drawable instead of
        // replacing it.
        this.backgroundNightRes = -1;
        setBackgroundDrawable(drawable);
        refreshNight();
    }

    public void refreshNight() {
        applyBackgroundNight();

    }

    private void applyBackgroundNight() {
        if (backgroundNightRes > 0) {
            NightViewHelper.applyBackground(this, backgroundNightRes);
        } else {
            if (getBackground() != null) {
                if (NightManager.getInstance().isNight()) {
                    if (getBackground() != null) {
                        // MULTIPLY with the pic_cover_normal_night color darkens the existing
                        // drawable in place; clearColorFilter below undoes it in day mode.
                        getBackground().setColorFilter(getResources().getColor(R.color.pic_cover_normal_night), PorterDuff.Mode.MULTIPLY);
                    }
                } else {
                    if (getBackground() != null) {
                        getBackground().clearColorFilter();
                    }
                }
            }
        }
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        registerThemeListener();
        // Refreshing on attach picks up a theme change made while the view was detached and
        // unsubscribed.
        refreshNight();
    }

    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        RxBus.getDefault().unSubscribe(this, 6);
    }
}
