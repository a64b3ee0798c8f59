/*
 * Full-size loading overlay holding a Lottie animation and an optional close button. It can be
 * shown at once with show or after an 800 ms delay with showDelay. Every setVisibility call
 * cancels a pending delayed show, so hiding within that window keeps it from appearing at all. The
 * background color comes from attributes and can later be switched to transparent or a dark
 * translucent tint.
 */
package com.qq.ac.android.view;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Color;
import android.os.Handler;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import com.airbnb.lottie.LottieAnimationView;
import com.qq.ac.android.utils.LogUtil;

import app.resources4.IdResources;
import loading.LoadingLayoutRes;
import loading.LoadingStyleableRes;

/*
 * 转动的小猫loading
 * */
public class LoadingCat extends LinearLayout {
    Handler handler;
    /**
     * A method reference bound once to this instance, so removeCallbacks matches the same Runnable
     * object each time.
     */
    Runnable showRunnable = this::show;
    RelativeLayout contentLayout;
    LottieAnimationView animationView;
    private boolean translucent = false;
    private int backgroundColor = Color.WHITE;

    private RelativeLayout closeButton;

    public LoadingCat(Context context) {
        super(context);
        initView(context);
    }

    public LoadingCat(Context context, AttributeSet attrs) {
        super(context, attrs);
        // Attributes are read before initView because initView picks the content background from
        // translucent and backgroundColor; the one-argument constructor keeps the defaults, opaque
        // white.
        TypedArray a = context.obtainStyledAttributes(attrs, LoadingStyleableRes.LoadingCat);
        translucent = a.getBoolean(LoadingStyleableRes.LoadingCat_isTranslucent, false);
        backgroundColor = a.getColor(LoadingStyleableRes.LoadingCat_android_background,
                Color.WHITE);
        a.recycle();
        initView(context);
    }

    private void initView(Context context) {
        handler = new Handler();
        contentLayout = (RelativeLayout) LayoutInflater.from(context)
                .inflate(LoadingLayoutRes.page_loading_indicator, null);
        animationView = (LottieAnimationView) contentLayout.findViewById(IdResources.animationView);
        closeButton = (RelativeLayout) contentLayout.findViewById(IdResources.close);
        setGravity(Gravity.CENTER);
        LayoutParams layoutParams = new LayoutParams(LayoutParams.MATCH_PARENT,
                LayoutParams.MATCH_PARENT
        );
        addView(contentLayout, layoutParams);
        if (translucent) {
            contentLayout.setBackgroundColor(Color.TRANSPARENT);
        } else {
            contentLayout.setBackgroundColor(backgroundColor);
        }
    }


    public void hide() {
        LogUtil.info("LoadingCat", "hide: ");
        setVisibility(GONE);
    }

    public boolean isHidden() {
        // INVISIBLE counts as hidden as well as GONE.
        return getVisibility() == GONE || getVisibility() == INVISIBLE;
    }

    public void show() {
        LogUtil.info("LoadingCat", "show: ");
        setVisibility(VISIBLE);
    }

    public void setCloseListener(View.OnClickListener listener) {
        // Setting a listener also makes the close button visible.
        closeButton.setVisibility(VISIBLE);
        closeButton.setOnClickListener(listener);
    }

    public void showDelay() {
        LogUtil.info("LoadingCat", "showDelay: ");
        // Repeated calls restart the 800 ms wait instead of stacking shows.
        handler.removeCallbacks(showRunnable);
        handler.postDelayed(showRunnable, 800);
    }

    public void setHalfTransparent() {
        animationView.setBackgroundColor(android.graphics.Color.TRANSPARENT);
        // Black at partial alpha over the content, with the animation's own background cleared so
        // the tint shows through.
        contentLayout.setBackgroundColor(Color.parseColor("#88000000"));
    }

    public void setTransparent() {
        animationView.setBackgroundColor(android.graphics.Color.TRANSPARENT);
        contentLayout.setBackgroundColor(Color.TRANSPARENT);
    }

    @Override
    public void setVisibility(int visibility) {
        super.setVisibility(visibility);
        // Cancels any pending delayed show whatever the new visibility, so an explicit hide or
        // show overrides an earlier showDelay.
        handler.removeCallbacks(showRunnable);
    }

}
