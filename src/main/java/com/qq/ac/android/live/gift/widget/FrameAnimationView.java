/*
 * An image view subclass for the gift panel that keeps the three standard view constructors and
 * adds setters taking an animation resource id and an Animator listener.
 */
package com.qq.ac.android.live.gift.widget;

import android.animation.Animator;
import android.content.Context;
import android.util.AttributeSet;

import androidx.appcompat.widget.AppCompatImageView;

/**
 * 直播间礼物面板 升级动画
 */
public class FrameAnimationView extends AppCompatImageView {

    public FrameAnimationView(Context context) {
        super(context);
    }

    public FrameAnimationView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public FrameAnimationView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }


    public void setAnimationRes(int animRes) {

    }

    public void setOnAnimationListener(Animator.AnimatorListener listener){

    }


}
