/*
 * Vertical linear layout that caps its own height at a maximum. The cap defaults to no limit. When
 * the subHeight attribute is set, the cap becomes the screen height minus that amount, taken from
 * the real display size when the API allows and otherwise from the screen height plus notch and
 * navigation bar. Each measure pass forces an AT_MOST spec with the cap and tells an optional
 * listener when the result crosses to or from the cap.
 */
package com.qq.ac.android.view;

import android.app.Activity;
import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Point;
import android.os.Build;
import android.util.AttributeSet;
import android.view.Display;
import android.view.WindowManager;
import android.widget.LinearLayout;

import androidx.annotation.RequiresApi;

import com.qq.ac.android.StyleableRes;
import com.qq.ac.android.utils.LogUtil;
import com.qq.ac.android.utils.NavigationBarUtils;
import com.qq.ac.android.utils.ScreenNotchUtils;
import com.qq.ac.android.utils.ScreenUtils;
import com.qq.ac.android.view.themeview.ThemeLinearLayout;
import com.tencent.mobileqq.pandora.Pandora;

/**
 * 最大高度的linearLayout
 * <p>
 * {@link StyleableRes#MaxHeightLayout_subHeight}
 */
public class MaxHeightLinearLayout extends ThemeLinearLayout {
    /**
     * Stays Integer.MAX_VALUE, meaning no cap, unless subHeight is non-zero or setMaxHeight is
     * called.
     */
    private int maxHeight = Integer.MAX_VALUE;
    // 如果自定义减少了高度，这个字段可以保存原始值
    private int originalMaxHeight = 0;
    /**
     * Keep the last specs handed to super.onMeasure; the height one is the capped spec, not the
     * parent's.
     */
    private int heightMeasureSpec;
    private int widthMeasureSpec;
    // 是否大于了最大值
    private boolean overMaxHeight;

    private OnMeasureChangedListener measureChangedListener;

    public MaxHeightLinearLayout(Context context) {
        super(context);
        init(context, null);

    }

    /**
     * 获取屏幕高度，加上刘海和导航栏的高度，仅做备用
     */
    public static int getScreenHeight(Context context) {
        // Both extras stay 0 for a non-Activity context, so the result is then just
        // ScreenUtils.getScreenHeight().
        int notchHeightOnFullScreen = 0;
        int navigationBarHeight = 0;
        if (context instanceof Activity) {
            Activity activity = (Activity) context;
            notchHeightOnFullScreen = ScreenNotchUtils.getNotchHeight(activity);
            boolean hasNavigationBar = NavigationBarUtils.Companion.hasNavigationBar(activity);
            if (hasNavigationBar) {
                navigationBarHeight = NavigationBarUtils.Companion.getNavigationBarHeightIfVisible(context);
            }
        }
        // Example: a 2200 px screen height with an 80 px notch and a 120 px navigation bar gives
        // 2400.
        int screenHeight = ScreenUtils.getScreenHeight() + notchHeightOnFullScreen + navigationBarHeight;
        LogUtil.info("MaxHeightLinearLayout", "getScreenHeight: screenHeight=" + ScreenUtils.getScreenHeight() + " notchHeight=" + notchHeightOnFullScreen + " navigationBarHeight=" + navigationBarHeight + " " + screenHeight);
        return screenHeight;
    }

    /**
     * 全面屏下，获取屏幕高度
     */
    @RequiresApi(api = Build.VERSION_CODES.JELLY_BEAN_MR1)
    public static int getRealScreenHeight(Context context) {
        Display display = ((WindowManager) Pandora.getSystemService(context, Context.WINDOW_SERVICE)).getDefaultDisplay();
        if (display != null) {
            Point point = new Point();
            // getRealSize reports the full display size, system bar areas included, unlike the
            // usable height.
            display.getRealSize(point);
            return point.y;
        } else {
            return getScreenHeight(context);
        }
    }

    public MaxHeightLinearLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context, attrs);
    }

    private void init(Context context, AttributeSet attrs) {
        setOrientation(LinearLayout.VERTICAL);
        if (attrs != null) {
            TypedArray a = context.obtainStyledAttributes(attrs, StyleableRes.MaxHeightLayout);
            // getDimension returns pixels, already converted from the attribute's unit.
            float subHeight = a.getDimension(StyleableRes.MaxHeightLayout_subHeight, 0.0f);
            int totalScreenHeight;
            if (subHeight != 0) {
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN_MR1) {
                    totalScreenHeight = getRealScreenHeight(context);
                } else {
                    totalScreenHeight = getScreenHeight(context);
                }
                LogUtil.info("MaxHeightLinearLayout", "init: totalScreenHeight=" + totalScreenHeight);
                // Example: a 2400 px screen with subHeight 600 px yields 1800 for both fields;
                // without subHeight originalMaxHeight stays 0.
                originalMaxHeight = (int) (totalScreenHeight - subHeight);
                maxHeight = originalMaxHeight;
            }
            a.recycle();
        }
    }

    public int getOriginalMaxHeight() {
        return originalMaxHeight;
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        this.widthMeasureSpec = widthMeasureSpec;
        // The parent's height spec is discarded entirely: children get at most maxHeight, even if
        // the parent offered EXACTLY or less room.
        heightMeasureSpec = MeasureSpec.makeMeasureSpec(maxHeight, MeasureSpec.AT_MOST);
        this.heightMeasureSpec = heightMeasureSpec;
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        boolean oldOver = overMaxHeight;
        // Reaching the cap exactly counts as over, and the listener fires only when this flag
        // changes, not on every pass.
        if (getMeasuredHeight() >= maxHeight) {
            overMaxHeight = true;
        } else {
            overMaxHeight = false;
        }
        if (oldOver != overMaxHeight) {
            if (measureChangedListener != null) {
                measureChangedListener.onMeasureChanged(overMaxHeight);
            }
        }
    }

    public void setMaxHeight(int maxHeight) {
        // Takes effect on the next measure pass; no layout is requested here.
        this.maxHeight = maxHeight;
    }

    public void setMeasureChangedListener(OnMeasureChangedListener measureChangedListener) {
        this.measureChangedListener = measureChangedListener;
    }

    interface OnMeasureChangedListener {
        void onMeasureChanged(boolean isOverHeight);
    }
}
