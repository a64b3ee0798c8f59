package com.qq.ac.android.view.fragment.dialogEffects;

import android.animation.Animator;
import android.animation.AnimatorSet;
import android.view.View;

/**
 * One entrance or exit effect for a dialog or view. A subclass adds its animators to
 * getAnimatorSet() in setupAnimation, each lasting mDuration; start runs them on the view.
 */
public abstract class BaseEffects {

    private static final int DURATION = 600;

    protected long mDuration = DURATION;

    private long mDelay = 0;

    private Animator.AnimatorListener mListener;

    private AnimatorSet mAnimatorSet = new AnimatorSet();

    protected abstract void setupAnimation(View view);

    public void start(View view) {
        reset(view);
        setupAnimation(view);
        mAnimatorSet.setStartDelay(mDelay);
        if (mListener != null) {
            mAnimatorSet.addListener(mListener);
        }
        mAnimatorSet.start();
    }

    /**
     * Puts the view back to its resting state, so an effect always starts from the same place.
     */
    public void reset(View view) {
        view.setPivotX(view.getMeasuredWidth() / 2.0f);
        view.setPivotY(view.getMeasuredHeight() / 2.0f);
    }

    public AnimatorSet getAnimatorSet() {
        return mAnimatorSet;
    }

    public BaseEffects setDuration(long duration) {
        this.mDuration = duration;
        return this;
    }

    public BaseEffects setDelay(long delay) {
        this.mDelay = delay;
        return this;
    }

    public BaseEffects setListener(Animator.AnimatorListener listener) {
        this.mListener = listener;
        return this;
    }
}
