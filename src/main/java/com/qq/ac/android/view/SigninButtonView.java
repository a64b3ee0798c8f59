/*
 * A FrameLayout that inflates view_signin_button, keeps its star image and sign-flag image, and
 * routes click listeners set on it to the star. setOnClickListener stores the listener and makes
 * this view the star's click handler. onClick then forwards star clicks to the stored listener
 * with this view as the source. setGigninFlagVisible shows or hides the flag image.
 */
package com.qq.ac.android.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.animation.AccelerateDecelerateInterpolator;
import android.view.animation.Interpolator;
import android.widget.FrameLayout;
import android.widget.ImageView;

import androidx.annotation.Nullable;

import com.qq.ac.android.ViewIds;
import com.qq.ac.android.LayoutRes2;

public class SigninButtonView extends FrameLayout implements View.OnClickListener {

    private static final Interpolator INTERPOLATOR = new AccelerateDecelerateInterpolator();

    private ImageView starView;
    private OnClickListener clickListener;
    private ImageView signFlag;

    public SigninButtonView(Context context) {
        super(context);
        initView();
    }

    public SigninButtonView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initView();
    }

    public SigninButtonView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initView();
    }

    private void initView() {
        LayoutInflater.from(getContext()).inflate(LayoutRes2.view_signin_button, this, true);
        // starView must be found here, because setOnClickListener uses it without a null check.
        starView = (ImageView) findViewById(ViewIds.ivStar);
        CDotsView dots = (CDotsView) findViewById(ViewIds.vDotsView);

        signFlag = (ImageView) findViewById(ViewIds.sign_flag);
    }

    @Override
    public void onClick(View v) {
        // Only star clicks are forwarded. Clicks on the container itself are not, because the
        // overridden setOnClickListener never calls super.
        if(v.getId() == ViewIds.ivStar) {
            if(clickListener != null) {
                clickListener.onClick(SigninButtonView.this);
            }
        }
    }

    /**
     * 设置有无签到标志
     */
    public void setGigninFlagVisible(int visible) {
        // signFlag is null if the layout has no view with that id, and the call is then ignored.
        // visible takes a View visibility value such as VISIBLE or GONE.
        if(signFlag == null) {
            return;
        }

        signFlag.setVisibility(visible);
    }

    @Override
    public void setOnClickListener(@Nullable OnClickListener l) {
        // A null listener clears both the stored listener and the star's handler.
        if(l != null) {
            clickListener = l;
            starView.setOnClickListener(this);
        } else {
            clickListener = null;
            starView.setOnClickListener(null);
        }
    }

    public void setAnimatorEnable(boolean enable) {
    }
}
