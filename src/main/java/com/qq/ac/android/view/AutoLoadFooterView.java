/*
 * Footer for a list that shows one of several load states by toggling a text label, an icon and a
 * Lottie loading animation inflated into this layout. Each state method sets the visibility of all
 * three parts itself, so the methods can be called in any order. The animation plays only in the
 * loading state and is paused by the methods that hide it. Only showTooFast also makes the footer
 * view itself visible; the others leave its visibility unchanged.
 */
package com.qq.ac.android.view;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.Nullable;

import com.airbnb.lottie.LottieAnimationView;

import resources.DrawableResources;
import app.resources4.IdResources;
import resources.LayoutResources;
import app.resources4.StringResources;

/**
 * 加载更多的FooterView
 */
public class AutoLoadFooterView extends RelativeLayout {
    private ImageView footerIcon;
    private TextView footerText;
    private LottieAnimationView loadingAnimation;

    private View rootLayout;

    public AutoLoadFooterView(Context context) {
        super(context);
        initViews();
    }

    public AutoLoadFooterView(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        initViews();
    }

    public AutoLoadFooterView(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initViews();
    }


    private void initViews() {
        // The layout is inflated into this view, so the child lookups below find its parts. Every
        // constructor calls this, so the fields are set before any state method runs.
        LayoutInflater.from(getContext()).inflate(LayoutResources.recyclerview_footer, this);
        footerText = (TextView) findViewById(IdResources.footer_text);
        footerIcon = (ImageView) findViewById(IdResources.footer_icon);
        loadingAnimation = (LottieAnimationView) findViewById(IdResources.footer_loading);
        rootLayout = findViewById(IdResources.layout_root);
    }

    private void pauseLoadingAnimation() {
        // The null check covers a layout without the animation view, although the state methods
        // call its visibility setter unchecked.
        if(loadingAnimation != null) {
            loadingAnimation.pauseAnimation();
        }
    }

    /**
     * 隐藏所有组件
     */
    public void hideAll() {
        // Same effect as hideFooterContent: all three parts are hidden and the animation is
        // paused.
        footerText.setVisibility(GONE);
        loadingAnimation.setVisibility(GONE);
        footerIcon.setVisibility(GONE);
        pauseLoadingAnimation();
    }

    /**
     * 隐藏尾脚加载信息, 只保留背景
     */
    public void hideFooterContent() {
        footerText.setVisibility(GONE);
        loadingAnimation.setVisibility(GONE);
        footerIcon.setVisibility(GONE);
        pauseLoadingAnimation();
    }

    /**
     * The names RefreshRecyclerview calls: loading starts the animation; finishing a load and
     * leaving the no-more state both hide the footer's content.
     */
    public void startLoading() {
        showLoading();
    }

    public void finishLoading() {
        hideFooterContent();
    }

    public void hideNoMore() {
        hideFooterContent();
    }

    /**
     * 刷新过快
     */
    public void showTooFast() {
        // Shows the too-fast icon and a fixed hint asking the user to refresh more slowly.
        loadingAnimation.setVisibility(GONE);
        footerIcon.setVisibility(VISIBLE);
        footerIcon.setImageResource(DrawableResources.list_foot_too_fast);
        footerText.setVisibility(VISIBLE);
        footerText.setText("网络反应不过来啦，慢点刷呗");
        this.setVisibility(VISIBLE);
    }

    /**
     * 加载更多
     */
    public void showLoading() {
        footerText.setVisibility(View.GONE);
        loadingAnimation.setVisibility(VISIBLE);
        footerIcon.setVisibility(View.GONE);
        // The animation keeps running until hideAll, hideFooterContent or showNoMore pauses it.
        loadingAnimation.playAnimation();
    }

    /**
     * 加载完毕
     */
    public void showNoMore() {
        footerText.setText(StringResources.is_no_more);
        footerText.setVisibility(VISIBLE);
        loadingAnimation.setVisibility(GONE);
        footerIcon.setVisibility(VISIBLE);
        // Unlike showTooFast, this takes its text from a string resource and does not change the
        // footer's own visibility.
        footerIcon.setImageDrawable(getResources().getDrawable(DrawableResources.list_foot_no_more));
        pauseLoadingAnimation();
    }

    /**
     * 设置错误时显示信息
     */
    public void setError() {
        // The animation is hidden but not paused here, and the fixed text reads "load failed".
        loadingAnimation.setVisibility(View.GONE);
        footerIcon.setVisibility(VISIBLE);
        Drawable drawable = getResources().getDrawable(DrawableResources.list_foot_load_more_first);
        footerIcon.setImageDrawable(drawable);
        footerText.setVisibility(VISIBLE);
        footerText.setText("加载失败");
    }

    /**
     * 设置透明背景
     */
    public void setTransparentBackground() {
        // Only the root child's background changes, and nothing happens if the layout has no view
        // with that id.
        if(rootLayout != null) {
            rootLayout.setBackgroundColor(Color.TRANSPARENT);
        }
    }
}
