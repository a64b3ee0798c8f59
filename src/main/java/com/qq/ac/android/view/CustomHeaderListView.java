/*
 * A CustomListView whose refresh header is inflated from layout_refresh_header and kept in
 * customHeadView for callers to place; setHeaderView separately installs a header hidden above the
 * list.
 */
package com.qq.ac.android.view;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import com.airbnb.lottie.LottieAnimationView;
import com.qq.ac.android.R;
import com.qq.ac.android.utils.ScreenUtils;

public class  CustomHeaderListView extends CustomListView {

    public CustomHeaderListView(Context context) {
        super(context);
    }

    public CustomHeaderListView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public LinearLayout customHeadView;

    public LinearLayout getCustomHeadView() {
        return customHeadView;
    }

    @Override
    public void initHeaderView() {
        // Inflated without a parent, so whoever takes it from getCustomHeadView has to add it to a
        // container.
        customHeadView = (LinearLayout) inflater.inflate(R.layout.layout_refresh_header, null);
        RelativeLayout relHeader = (RelativeLayout) customHeadView.findViewById(R.id.rel_header);
        lottieAnimationView = (LottieAnimationView) customHeadView.findViewById(R.id.lottie);
        headViewHeight = getContext().getResources().getDimensionPixelSize(
                R.dimen.recyclerview_header_height);
        // Scales 520 of a 750-wide design to the screen: a 1080-pixel width gives 748 after the
        // int cast.
        headEndY = (int) (520.0f * ScreenUtils.getScreenWidth() / 750.0f);
        if (scrollTabHolder != null) {
            scrollTabHolder.adjustScroll(0);
        }
        mHeadState = 3;
    }

    public void setHeaderView(LinearLayout headView) {
        this.headView = headView;
        // A negative top padding of headViewHeight pushes the header fully out of view;
        // headViewHeight is set in initHeaderView, so that must run first.
        this.headView.setPadding(0, -1 * headViewHeight, 0, 0);
        this.headView.invalidate();
    }


}
