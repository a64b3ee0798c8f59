/*
 * Custom LinearLayout that inflates a bar holding a navigation icon, a title text and two menu
 * views, and slides itself vertically in and out of view. The three-argument constructor binds the
 * child views, makes the bar clickable with a white background, and then configures both
 * animations. showBar makes the bar visible before animating. hideBar keeps it visible during the
 * slide and leaves the listener to set GONE at the end. The static Default helpers and the masked
 * constructor fill in omitted arguments from bit flags.
 */
package com.qq.ac.android.reader.comic.ui.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.TranslateAnimation;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.qq.ac.android.R;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.DefaultConstructorMarker;
import kotlin.jvm.internal.Intrinsics;

public final class ComicToolBar extends LinearLayout {
    // Hides the bar once the slide-out animation has finished
    public final Animation.AnimationListener hideAnimationListener = new Animation.AnimationListener() {
        // The listener is attached only to hideAnimation, so the slide-in ends without changing
        // visibility.
        @Override
        public void onAnimationEnd(Animation animation) {
            ComicToolBar.this.setVisibility(View.GONE);
        }

        @Override
        public void onAnimationRepeat(Animation animation) {
        }

        @Override
        public void onAnimationStart(Animation animation) {
        }
    };
    /**
     * Y goes from 0 to -1.0, so the bar moves up by its full height.
     */
    public final TranslateAnimation hideAnimation = new TranslateAnimation(Animation.RELATIVE_TO_SELF, 0.0f, Animation.RELATIVE_TO_SELF, 0.0f, Animation.RELATIVE_TO_SELF, 0.0f, Animation.RELATIVE_TO_SELF, -1.0f);
    /**
     * These child views are bound once in the three-argument constructor and must exist in the
     * inflated layout. Otherwise the not-null checks or the casts throw.
     */
    public final ImageView navigationView;
    public final View menuDetailView;
    public final View menuShareView;
    /**
     * Mirror of hideAnimation: Y starts at -1.0 of the bar's own height, just above its laid-out
     * spot, and ends at 0.
     */
    public final TranslateAnimation showAnimation = new TranslateAnimation(Animation.RELATIVE_TO_SELF, 0.0f, Animation.RELATIVE_TO_SELF, 0.0f, Animation.RELATIVE_TO_SELF, -1.0f, Animation.RELATIVE_TO_SELF, 0.0f);
    public final TextView titleView;

    public ComicToolBar(Context context) {
        // Mask 6 (binary 110) sets bits 2 and 4, so the masked constructor passes a null
        // attributeSet and a defStyleAttr of 0.
        this(context, null, 0, 6, null);
    }

    public ComicToolBar(Context context, AttributeSet attributeSet) {
        // Mask 4 keeps the given attributeSet and only sets defStyleAttr to 0.
        this(context, attributeSet, 0, 4, null);
    }

    /**
     * Bit 2 of defaultMask replaces attributeSet with null and bit 4 replaces defStyleAttr with 0.
     * The marker is ignored.
     */
    public ComicToolBar(Context context, AttributeSet attributeSet, int defStyleAttr, int defaultMask, DefaultConstructorMarker marker) {
        this(context, (defaultMask & 2) != 0 ? null : attributeSet, (defaultMask & 4) != 0 ? 0 : defStyleAttr);
    }

    public final void initAnimations() {
        // Both slides last 300 ms.
        this.showAnimation.setDuration(300);
        this.hideAnimation.setDuration(300);
        this.hideAnimation.setAnimationListener(this.hideAnimationListener);
    }

    /**
     * Bit 1 of defaultMask forces animate to true, so hideBarDefault(bar, false, 1, null) still
     * animates.
     */
    public static void hideBarDefault(ComicToolBar comicToolBar, boolean animate, int defaultMask, Object marker) {
        comicToolBar.hideBar((defaultMask & 1) != 0 ? true : animate);
    }

    /**
     * Same rule as hideBarDefault: any mask with bit 1 set means animate.
     */
    public static void showBarDefault(ComicToolBar comicToolBar, boolean animate, int defaultMask, Object marker) {
        comicToolBar.showBar((defaultMask & 1) != 0 ? true : animate);
    }

    public final void hideBar(boolean animate) {
        if (animate) {
            // clearAnimation cancels a running slide-in before the slide-out starts. VISIBLE is
            // set because the bar may already be GONE, and the slide must be drawn before the
            // listener hides it.
            clearAnimation();
            setVisibility(View.VISIBLE);
            startAnimation(this.hideAnimation);
            return;
        }
        // Without animation the bar vanishes at once and the hide listener never runs.
        setVisibility(View.GONE);
    }

    public final void setMenuDetailClickListener(Function1<? super View, Unit> onClickListener) {
        Intrinsics.checkNotNullParameter(onClickListener, "onClickListener");
        // Wraps the Kotlin function in a plain OnClickListener and discards its Unit result.
        this.menuDetailView.setOnClickListener(view -> onClickListener.invoke(view));
    }

    public final void setMenuDetailVisibility(int visibility) {
        this.menuDetailView.setVisibility(visibility);
    }

    public final void setMenuShareClickListener(Function1<? super View, Unit> onClickListener) {
        Intrinsics.checkNotNullParameter(onClickListener, "onClickListener");
        this.menuShareView.setOnClickListener(view -> onClickListener.invoke(view));
    }

    public final void setMenuShareVisibility(int visibility) {
        this.menuShareView.setVisibility(visibility);
    }

    public final void setNavigationClickListener(Function1<? super View, Unit> onClickListener) {
        Intrinsics.checkNotNullParameter(onClickListener, "onClickListener");
        this.navigationView.setOnClickListener(view -> onClickListener.invoke(view));
    }

    public final void setTitle(String title) {
        Intrinsics.checkNotNullParameter(title, "title");
        this.titleView.setText(title);
    }

    public ComicToolBar(Context context, AttributeSet attributeSet, int defStyleAttr) {
        super(context, attributeSet, defStyleAttr);
        Intrinsics.checkNotNullParameter(context, "context");
        // Inflating with this as root attaches the layout's children directly to the bar, which is
        // why the findViewById calls below can find them.
        LayoutInflater.from(context).inflate(R.layout.view_comic_tool_bar, this);
        View navigation = findViewById(R.id.navigation);
        Intrinsics.checkNotNullExpressionValue(navigation, "findViewById(R.id.navigation)");
        this.navigationView = (ImageView) navigation;
        View title = findViewById(R.id.tv_title);
        Intrinsics.checkNotNullExpressionValue(title, "findViewById(R.id.tv_title)");
        this.titleView = (TextView) title;
        View menuLayout = findViewById(R.id.menu_layout);
        Intrinsics.checkNotNullExpressionValue(menuLayout, "findViewById(R.id.menu_layout)");
        ViewGroup viewGroup = (ViewGroup) menuLayout;
        View menuDetail = findViewById(R.id.menu_detail);
        Intrinsics.checkNotNullExpressionValue(menuDetail, "findViewById(R.id.menu_detail)");
        this.menuDetailView = menuDetail;
        View menuShare = findViewById(R.id.menu_share);
        Intrinsics.checkNotNullExpressionValue(menuShare, "findViewById(R.id.menu_share)");
        this.menuShareView = menuShare;
        // A clickable bar consumes touches on its background instead of passing them to views
        // behind it.
        setClickable(true);
        setBackgroundResource(R.color.white);
        // Runs last, after the field initializers have already built both TranslateAnimation
        // objects.
        initAnimations();
    }

    public final void showBar(boolean animate) {
        // Visibility is set before any animation so the slide-in is drawn. Without animation the
        // bar simply appears in its laid-out position.
        setVisibility(View.VISIBLE);
        if (animate) {
            clearAnimation();
            startAnimation(this.showAnimation);
        }
    }

    /**
     * Overload for a platform listener, which is set directly without wrapping.
     */
    public final void setNavigationClickListener(View.OnClickListener onClickListener) {
        Intrinsics.checkNotNullParameter(onClickListener, "onClickListener");
        this.navigationView.setOnClickListener(onClickListener);
    }
}
