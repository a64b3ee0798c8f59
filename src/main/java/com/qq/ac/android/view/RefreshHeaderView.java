/*
 * Builds a pull-to-refresh header whose visible height is driven by the top margin of its inner
 * layout. The Lottie loading animation follows that margin: it pauses at 0 or 1 pixel and resumes
 * above that. Each margin change is forwarded to an optional TopMarginListener. onPull starts the
 * animation, and onRelease does nothing but return true.
 */
package com.qq.ac.android.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import androidx.annotation.Nullable;

import com.airbnb.lottie.LottieAnimationView;
import com.qq.ac.android.utils.ScreenUtils;

import app.resources4.DimenRes;
import app.resources4.IdResources;
import resources.LayoutRes2;

public class RefreshHeaderView extends RelativeLayout {
    private RelativeLayout headerLayout;
    private LottieAnimationView lottieView;
    private TopMarginListener topMarginListener;

    public RefreshHeaderView(Context context) {
        super(context);
        initViews();
    }

    public RefreshHeaderView(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        initViews();
    }

    public RefreshHeaderView(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initViews();
    }

    private void initViews() {
        LayoutInflater.from(getContext()).inflate(LayoutRes2.layout_refresh_header, this);
        headerLayout = (RelativeLayout) findViewById(IdResources.rel_header);
        lottieView = (LottieAnimationView) findViewById(IdResources.lottie);

        getContext().getResources().getDimensionPixelSize(DimenRes.recyclerview_header_height);

        // The animation is paused as soon as the views exist, so it does not run before any pull.
        pauseLoading();
    }

    /**
     * Swaps in the universal loading asset and shrinks the animation view to a 35 dp square. Call
     * it before loading starts so the new size and animation are in place.
     */
    public void setUniversalLoading() {
        lottieView.setAnimation("lottie/loading/universal_loading.json");
        RelativeLayout.LayoutParams layoutParams = (LayoutParams) lottieView.getLayoutParams();
        layoutParams.width = ScreenUtils.dpToPx(35.0F);
        layoutParams.height = ScreenUtils.dpToPx(35.0F);
        lottieView.setLayoutParams(layoutParams);
    }

    public void reset() {

    }

    /**
     * Checking isAnimating first avoids restarting playback that is already running.
     */
    private void resumeLottie() {
        if (!lottieView.isAnimating()) {
            lottieView.resumeAnimation();
        }
    }

    /**
     * Both offset and fullRefresh are ignored. Any pull starts the animation and reports true.
     */
    public boolean onPull(float offset, int fullRefresh) {
        startLoading();
        return true;
    }

    public boolean onRelease(float offset, int fullRefresh) {
        return true;
    }

    public void startLoading() {
        if (!lottieView.isAnimating()) {
            lottieView.resumeAnimation();
        }
    }

    public void pauseLoading() {
        if (lottieView.isAnimating()) {
            lottieView.pauseAnimation();
        }
    }

    public int getTopMargin() {
        // The header's layout params are cast to LinearLayout.LayoutParams, so they must be of
        // that type or the cast throws ClassCastException.
        LinearLayout.LayoutParams lp = (LinearLayout.LayoutParams) headerLayout.getLayoutParams();
        return lp.topMargin;
    }

    public void setTopMargin(int distance) {
        LinearLayout.LayoutParams lp = (LinearLayout.LayoutParams) headerLayout.getLayoutParams();
        lp.topMargin = distance;
        // Reassigning the params is what triggers a new layout pass with the changed margin.
        headerLayout.setLayoutParams(lp);
        // For example, a distance of 1 or 0 pauses the animation, while 2 resumes it.
        if (distance <= 1) {
            pauseLoading();
        } else {
            resumeLottie();
        }
        // The listener is told only after the margin and animation state are updated, so it sees
        // the final state.
        if (topMarginListener != null) {
            topMarginListener.onTopMarginChanged(distance);
        }
    }

    public void setTopMarginListener(TopMarginListener topMarginListener) {
        this.topMarginListener = topMarginListener;
    }

    public interface TopMarginListener {
        void onTopMarginChanged(int distance);
    }
}
