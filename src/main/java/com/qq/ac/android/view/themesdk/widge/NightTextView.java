/*
 * TextView that follows the night theme for text color, background and compound drawables, and can
 * take its text size from a dimen attribute. The constructor stores the night resource ids read by
 * NightAttrReader, with -1 meaning none. While attached, the view listens for RxBus event 6 and
 * refreshNight reapplies color, background and compound drawables; detaching unsubscribes. Every
 * setTextSize(float) call, including the one made while reading attributes, goes through the
 * density-adjusting override.
 */
package com.qq.ac.android.view.themesdk.widge;

import android.content.Context;
import android.graphics.PorterDuff;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.view.View;
import android.widget.TextView;

import com.qq.ac.android.R;
import app.rxbus.RxBus;
import com.qq.ac.android.library.manager.AppManager;
import com.qq.ac.android.library.util.ScreenUtils;
import com.qq.ac.android.view.themesdk.NightAttrReader;
import com.qq.ac.android.view.themesdk.NightManager;
import com.qq.ac.android.view.themesdk.NightViewHelper;

/**
 * 自定义TextView
 */

public class NightTextView extends TextView {

    /**
     * -1 means no night background; applyBackgroundNight acts only on values above 0.
     */
    private int backgroundNightRes = -1;
    private int unusedNightValue = -1;
    /**
     * Night text color resource, or -1 when none; refreshTextColor skips -1.
     */
    public int textNightColor = -1;
    private int compoundLeftNight = -1;
    private int compoundRightNight = -1;
    private int compoundTopNight = -1;
    private int compoundBottomNight = -1;
    private int unusedTextValue = -1;

    public NightTextView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        readAttributes(context, attrs, defStyleAttr, 0);
    }

    public NightTextView(Context context) {
        this(context, null);
    }

    public NightTextView(Context context, AttributeSet attrs) {
        // Using textViewStyle as the default style keeps the theme's usual TextView styling.
        this(context, attrs, android.R.attr.textViewStyle);
    }

    private void readAttributes(Context context, AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        if (attrs == null) {
            return;
        }
        backgroundNightRes = NightAttrReader.readBackground(attrs);
        textNightColor = NightAttrReader.readTextColor(attrs);
        compoundLeftNight = NightAttrReader.readDrawableLeft(attrs);
        compoundRightNight = NightAttrReader.readDrawableRight(attrs);
        compoundTopNight = NightAttrReader.readDrawableTop(attrs);
        compoundBottomNight = NightAttrReader.readDrawableBottom(attrs);
        // The text size resource is mapped by its entry name to a dimen id through
        // NightViewHelper, read in pixels, converted to sp and applied; any lookup failure is
        // ignored and the size set by the super constructor stays.
        int textSizeRes = NightAttrReader.readTextSize(attrs);
        if (textSizeRes > 0) {
            try {
                setTextSize(ScreenUtils.px2sp(context, getResources().getDimension(
                        NightViewHelper.getResourceId(this, getResources().getResourceEntryName(textSizeRes), "dimen"))));
            } catch (Exception ignore) {
            }
        }
    }

    private void registerThemeListener() {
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

    @Override
    public void setTextSize(float size) {
        // Screens with density 3 or below get text 1 sp smaller, e.g. setTextSize(14) shows 13 sp;
        // calling it again with 14 still gives 13, because the adjustment applies to the requested
        // value, not the current size.
        if (AppManager.getInstance().screenDensity <= 3) {
            size -= 1;
        }
        super.setTextSize(size);
    }

    private void applyBackgroundNight() {
        if (backgroundNightRes > 0) {
            NightViewHelper.applyBackground((View) this, backgroundNightRes);
        }
    }

    public void refreshTextColor() {
        if (textNightColor != -1) {
            NightViewHelper.applyTextColor(this, textNightColor);
        }
    }

    /**
     * Runs on attach and on each theme event; text color and background skip unset ids, while
     * compound drawables fall back to tinting.
     */
    private void refreshNight() {
        refreshTextColor();
        applyBackgroundNight();
        applyCompoundNight();
    }

    /**
     * Passing -1 for all four sides switches applyCompoundNight back to tinting whatever compound
     * drawables are set.
     */
    public void setCompoundNightDrawablesWithIntrinsicBounds(int left, int top, int right, int bottom) {
        compoundLeftNight = left;
        compoundTopNight = top;
        compoundRightNight = right;
        compoundBottomNight = bottom;
        applyCompoundNight();
    }

    private void applyCompoundNight() {
        // Only when no side has a night resource are the current drawables tinted with MULTIPLY in
        // night mode and cleared in day mode; if even one side is set, e.g. left only, all four
        // ids, -1 included, go to NightViewHelper.
        if (compoundLeftNight == -1 && compoundRightNight == -1 && compoundTopNight == -1 && compoundBottomNight == -1) {
            Drawable[] drawables = getCompoundDrawables();
            for (int i = 0; i < drawables.length; i++) {
                Drawable d = drawables[i];
                if (d != null) {
                    if (NightManager.getInstance().isNight()) {
                        d.setColorFilter(getResources().getColor(R.color.pic_cover_normal_night),
                                PorterDuff.Mode.MULTIPLY);
                    } else {
                        d.clearColorFilter();
                    }
                }
            }
        } else {
            NightViewHelper.applyCompoundDrawables(this, compoundLeftNight, compoundTopNight, compoundRightNight, compoundBottomNight);
        }
    }

    public void setTextNightColor(int textNightColor) {
        this.textNightColor = textNightColor;
        refreshTextColor();
    }

    public void setBackgroundNightResource(int backgroundNightRes) {
        this.backgroundNightRes = backgroundNightRes;
        // Reapplies only the background; text color and compound drawables wait for the next
        // refresh.
        applyBackgroundNight();
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        registerThemeListener();
        // Applies a theme change made while the view was detached, since the subscription is
        // dropped in onDetachedFromWindow.
        refreshNight();
    }

    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        RxBus.getDefault().unSubscribe(this, 6);
    }

}
