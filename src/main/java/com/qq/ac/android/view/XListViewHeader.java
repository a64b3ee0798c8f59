/*
 * Controls a list header's top padding, which hides or shows a sign-in area, and starts or stops
 * its loading animation as the header is pulled. signPadding is shared: setSignLayoutPadding and
 * getNormalPadding write it, and setPaddingTop compares against it.
 */
package com.qq.ac.android.view;

import android.graphics.drawable.AnimationDrawable;
import android.widget.RelativeLayout;

import com.qq.ac.android.R;
import com.qq.ac.android.library.common.NetworkUtil;
import com.qq.ac.android.library.util.SignUtil;

public class XListViewHeader extends RelativeLayout {
    private AnimationDrawable loadingAnimation;
    private int signPadding;

    public void setSignLayoutPadding() {
        //满足任一条件时用负padding隐藏签到区
        if (SignUtil.isSigned() || NetworkUtil.isDisconnected() || SignUtil.isSignHidden()) {
            // A negative padding equal to the area's height pushes the sign-in area above the
            // header's top edge.
            signPadding = -getResources().getDimensionPixelSize(R.dimen.recommend_sign_height);
        } else {
            signPadding = 0;
            // The current time is stored only when the area is actually shown.
            SignUtil.saveSignShowTime(System.currentTimeMillis());
        }
        this.setPadding(0, signPadding, 0, 0);
        this.invalidate();
    }

    /**
     * Checks only the signed state, and it overwrites signPadding as a side effect.
     */
    public int getNormalPadding() {
        if (SignUtil.isSigned()) {
            signPadding = -getResources().getDimensionPixelSize(R.dimen.recommend_sign_height);
        } else {
            signPadding = 0;
        }
        return signPadding;
    }

    public void setPaddingTop(int paddingTop) {
        if(NetworkUtil.isDisconnected()){
            return;
        }
        // The animation runs when the pull goes past the resting padding or when the area is
        // visible. With signPadding -120, a paddingTop of -50 runs it, while -120 stops it.
        if(loadingAnimation!=null&&(paddingTop>signPadding||signPadding==0)){
            if (!loadingAnimation.isRunning()){
                loadingAnimation.start();
            }
        }else if(loadingAnimation!=null){
            loadingAnimation.stop();
        }
        setPadding(0, paddingTop, 0, 0);
        invalidate();
    }

    protected XListViewHeader() {
        super(null);
    }
}
