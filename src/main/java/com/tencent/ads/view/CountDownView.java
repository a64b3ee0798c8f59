/*
 * Builds an ad overlay bar: a right-aligned horizontal strip holding an optional leading label,
 * two-digit LCD countdown and skip controls (separator, skip text, close-button image), plus an
 * optional left tip bar with a marquee message and info button. The constructor reads AppAdConfig
 * and AdConfig to decide which children are attached. Skip pieces start GONE and the digits start
 * INVISIBLE, so the strip reserves room for the time but shows nothing until setCountDownValue or
 * expand reveals them. The post* methods queue the matching setters onto this view's message queue
 * so callers on other threads can drive updates, and the skip-text setters do nothing unless
 * expand has run, which only the constructor triggers when isSkipModeActive is set.
 */
package com.tencent.ads.view;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.drawable.ShapeDrawable;
import android.graphics.drawable.shapes.RoundRectShape;
import android.text.TextUtils;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.tencent.ads.service.AdConfig;
import com.tencent.ads.service.AppAdConfig;
import com.tencent.ads.utility.Utils;

public class CountDownView extends RelativeLayout {
    private static final String               TAG                         = "CountDownView";

    public static final String                TRUE_VIEW_CLOSE_BUTTON_IMAGE    = "images/ad_trueview_skip.png";

    public static final float                 EXPAND_RATIO            = 1.5f;

    public static final int                   LAYOUT_MARGIN           = 4;

    public static final String                COUNTDOWN_MIDDLE        = "|";
    public static final String                DEFAULT_COUNTDOWN_SKIP  = "跳过广告";
    public static final String                DEFAULT_COUNTDOWN_SKIP_VIDEO  = "会员跳过广告";
    public static final String OFFLINE_TEXT = "广告剩余";
    public static final String                TRUEVIEW_COUNTDOWN_SKIP_FORMAT  = "你可在%d秒后关闭广告";
    public static final String                TRUEVIEW_SKIPPABLE_TEXT  = "关闭广告";

    private               TextView            timeTextView;
    private               LCDDigits            lcdTimeTextView;

    private               TextView            skipTextViewSeparator;
    private               TextView            skipTextViewTip;

    private               LinearLayout        countDownTextLayout;

    private               ImageView           skipTrueViewButton;

    private               RelativeLayout tipLayout;
    private               FrameLayout warnerTipButtonLayout;
    private               FrameLayout skipTrueViewButtonLayout;

    /**
     * Height in dp; every size below is multiplied by Utils.sDensity to get pixels.
     */
    private static final float       DEFAULT_TIP_VIEW_HEIGHT        = 24;

    public CountDownView(Context context, boolean showOfflineText, boolean skippable, boolean
            isTrueViewSkipped, boolean
            showWarner, boolean warnerReq, boolean contentReq, boolean isTrueView, boolean
            isSkipModeActive) {

        super(context);
        // Read once here to pick the initial TrueView text; a value above zero means seconds
        // remain before closing is allowed.
        int trueViewSkipPos = AdConfig.getInstance().getTrueViewSkipPos();

        // At density 2 these give TIP_HEIGHT 48 px, rx 24 (half the height, so corners become
        // round ends), extraWidth 16, PADDINGDIP 10, defaultPadding 8 and extraPadding 12.
        final int TIP_HEIGHT = (int) (DEFAULT_TIP_VIEW_HEIGHT * Utils.sDensity);
        final int rx = TIP_HEIGHT/2;
        final int extraWidth = (int) (8 * Utils.sDensity);
        final int PADDINGDIP = (int) (5 * Utils.sDensity);
        final int defaultPadding = (int) (LAYOUT_MARGIN * Utils.sDensity);
        final int extraPadding = (int) (defaultPadding * EXPAND_RATIO);

        countDownTextLayout = new LinearLayout(getContext());
        // The tip bar's LEFT_OF rule targets id 1, so the tip bar stops where this strip begins.
        countDownTextLayout.setId(1);
        countDownTextLayout.setGravity(Gravity.CENTER_VERTICAL);
        countDownTextLayout.setOrientation(LinearLayout.HORIZONTAL);

        // Added before the digits so the label sits to their left.
        if(showOfflineText) {
            TextView offlineTextView = new TextView(getContext());
            offlineTextView.setTextColor(Color.WHITE);
            offlineTextView.setText(OFFLINE_TEXT);
            offlineTextView.setGravity(Gravity.CENTER);
            offlineTextView.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 14);
            LinearLayout.LayoutParams offlineTextViewLayoutParams = new LinearLayout.LayoutParams(
                    LayoutParams.WRAP_CONTENT,
                    LayoutParams.WRAP_CONTENT);
            offlineTextViewLayoutParams.rightMargin = (int) (Utils.sDensity * 4);
            countDownTextLayout.addView(offlineTextView, offlineTextViewLayoutParams);
        }

        final boolean shouldHaveSkip = AppAdConfig.getInstance().isShowSkip();
        final boolean shouldHaveTime = AppAdConfig.getInstance().isShowCountDown();
        // Created even when the countdown is not shown, so setCountDownValue and
        // hideCountDownForWK always have an instance to act on; unattached, it never reports
        // isShown.
        lcdTimeTextView = new LCDDigits(getContext(), 2);
        lcdTimeTextView.setPadding(0, extraPadding, 0, extraPadding);
        LinearLayout.LayoutParams lcdTimeTextViewLayoutParams = new LinearLayout.LayoutParams(
                LayoutParams.WRAP_CONTENT,
                LayoutParams.WRAP_CONTENT);
        if (shouldHaveTime) {
            countDownTextLayout.addView(lcdTimeTextView, lcdTimeTextViewLayoutParams);
            // INVISIBLE keeps the digits' width in the layout; the first setCountDownValue
            // switches them to VISIBLE.
            lcdTimeTextView.setVisibility(View.INVISIBLE);
        }

        tipLayout = null;
        // The tip bar exists only without the offline label, when the caller asks for it and the
        // app config allows it.
        if (!showOfflineText && showWarner && AppAdConfig.getInstance().shouldWarnerHaveAd()) {

            //warner
            //overlay
            tipLayout = new RelativeLayout(getContext());
            tipLayout.setGravity(Gravity.RIGHT | Gravity.CENTER_VERTICAL);
            TextView overlay = new TextView(getContext()){
                // keeps the marquee scrolling without real focus
                @Override
                public boolean isFocused(){
                    return true;
                }
            };
            // Id 201 is the anchor for the info button's top and bottom alignment.
            overlay.setId(201);

            // Eight radii are x and y for the four corners; using half the bar height turns the
            // ends into semicircles.
            float[] r = new float[]{rx, rx, rx, rx, rx, rx, rx, rx};
            RoundRectShape rr = new RoundRectShape(r, null, null);
            ShapeDrawable drawable = new ShapeDrawable(rr);
            // Alpha 0x88 is 136 of 255, roughly half-transparent black.
            drawable.getPaint().setColor(0x88000000);
            drawable.getPaint().setStyle(Paint.Style.FILL);
            overlay.setBackgroundDrawable(drawable);
            overlay.setTextColor(Color.WHITE);
            // When neither flag is set the overlay is added with no text.
            if (warnerReq) {
                overlay.setText("应版权方要求，会员无法跳过该片广告");
            } else if (contentReq) {
                overlay.setText("应内容方要求，会员无法跳过该片广告");
            }
            overlay.setSingleLine();

            overlay.setGravity(Gravity.CENTER);
            overlay.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 12);
            overlay.setPadding(rx, 0, rx, 0);

            // Marquee needs single-line text and a focused view, which the isFocused override
            // supplies.
            overlay.setEllipsize(TextUtils.TruncateAt.MARQUEE);

            LayoutParams overlayLayoutParams = new LayoutParams(
                    LayoutParams.WRAP_CONTENT, TIP_HEIGHT);
            // Places the message to the left of the info button's id.
            overlayLayoutParams.addRule(RelativeLayout.LEFT_OF, 101);
            tipLayout.addView(overlay, overlayLayoutParams);

            //info button
            if (warnerReq) {
                warnerTipButtonLayout = new FrameLayout(getContext());
                warnerTipButtonLayout.setId(101);
                warnerTipButtonLayout.setPadding(PADDINGDIP, 0, PADDINGDIP, 0);
                Bitmap warnerTipButtonBitmap = Utils
                        .bitmapFromAssets(getContext(),
                                "images/ad_warner_tip.png");

                ImageView warnerTipButton = new ImageView(getContext());
                warnerTipButton.setImageBitmap(warnerTipButtonBitmap);
                warnerTipButton.setScaleType(ImageView.ScaleType.FIT_XY);

                FrameLayout.LayoutParams warnerTipButtonParams = new FrameLayout.LayoutParams(
                        (int) (22 * Utils.sDensity),
                        (int) (22 * Utils.sDensity));
                warnerTipButtonParams.gravity = Gravity.CENTER;

                warnerTipButtonLayout.addView(warnerTipButton,
                        warnerTipButtonParams);

                // Height 0 is resolved by aligning top and bottom to the overlay, so the button
                // frame is exactly the bar's height.
                LayoutParams warnerTipButtonLayoutParams = new LayoutParams(
                        LayoutParams.WRAP_CONTENT, 0);
                warnerTipButtonLayoutParams
                        .addRule(RelativeLayout.ALIGN_PARENT_RIGHT);
                warnerTipButtonLayoutParams.addRule(
                        RelativeLayout.ALIGN_TOP, 201);
                warnerTipButtonLayoutParams.addRule(
                        RelativeLayout.ALIGN_BOTTOM, 201);
                tipLayout.addView(warnerTipButtonLayout,
                        warnerTipButtonLayoutParams);
            }
        }

        skipTextViewSeparator = new TextView(getContext());
        skipTextViewSeparator.setTextColor(0x33FFFFFF);
        skipTextViewSeparator.setText(COUNTDOWN_MIDDLE);
        skipTextViewSeparator.setGravity(Gravity.CENTER);
        skipTextViewSeparator.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 14);
        // The bottom gets 1.5 dp more than the top; at density 2 that is round(3) + 12 = 15 px
        // against 12 px.
        skipTextViewSeparator.setPadding(defaultPadding, extraPadding, 0,
                Math.round(1.5f * Utils.sDensity) + extraPadding);

        skipTextViewTip = new TextView(getContext());
        skipTextViewTip.setTextColor(Color.WHITE);
        String adText = null;
        // TrueView gets the countdown format or the closable text; otherwise the app config text
        // wins, then the ad config text, then the built-in default, with empty strings skipped.
        if(isTrueView){
            adText = trueViewSkipPos > 0 ? String.format(TRUEVIEW_COUNTDOWN_SKIP_FORMAT,
                    trueViewSkipPos) : TRUEVIEW_SKIPPABLE_TEXT;
        }
        else{
            if (!TextUtils.isEmpty(AppAdConfig.getInstance().getSkipAdText())) {
                adText = AppAdConfig.getInstance().getSkipAdText();
            } else if (!TextUtils.isEmpty(AdConfig.getInstance().getSkipAdText())) {
                adText = AdConfig.getInstance().getSkipAdText();
            } else {
                adText = DEFAULT_COUNTDOWN_SKIP;
            }
        }

        skipTextViewTip.setText(adText);
        skipTextViewTip.setGravity(Gravity.CENTER);
        skipTextViewTip.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 14);
        skipTextViewTip.setPadding(defaultPadding, extraPadding, 0,
                Math.round(1.5f * Utils.sDensity) + extraPadding);

        // One 3 dp step below the LCD digit height; at density 2, 30 - 6 = 24 px square.
        final int closeButtonSize = (int) (LCDDigits.BITMAT_DIGIT_HEIGHT
                - 3 * Utils.sDensity);
        Bitmap skipTrueViewButtonBitmap = Utils.bitmapFromAssets(getContext(),
                TRUE_VIEW_CLOSE_BUTTON_IMAGE);
        skipTrueViewButton = new ImageView(getContext());
        skipTrueViewButton.setImageBitmap(skipTrueViewButtonBitmap);
        skipTrueViewButton.setScaleType(ImageView.ScaleType.FIT_XY);
        FrameLayout.LayoutParams closeButtonParams = new FrameLayout.LayoutParams(closeButtonSize,
                closeButtonSize);
        closeButtonParams.gravity = Gravity.CENTER;
        skipTrueViewButtonLayout = new FrameLayout(getContext());
        skipTrueViewButtonLayout.setPadding(extraWidth, 0, 0, 0);
        skipTrueViewButtonLayout.addView(skipTrueViewButton, closeButtonParams);

        // Fill-parent height lets the close button's frame match the strip height while the image
        // stays centered.
        LinearLayout.LayoutParams countDownIntervalParams = new LinearLayout.LayoutParams(
                LayoutParams.WRAP_CONTENT, LayoutParams.FILL_PARENT);
        LinearLayout.LayoutParams skipViewLayoutParams = new LinearLayout.LayoutParams(
                LayoutParams.WRAP_CONTENT,
                LayoutParams.WRAP_CONTENT);
        // The separator divides time from skip text, so it is attached only if the time is too;
        // all skip pieces start GONE and take no space until expand.
        if (shouldHaveSkip) {
            if(shouldHaveTime){
                countDownTextLayout.addView(skipTextViewSeparator, skipViewLayoutParams);
                skipTextViewSeparator.setVisibility(View.GONE);
            }
            countDownTextLayout.addView(skipTextViewTip, skipViewLayoutParams);
            skipTextViewTip.setVisibility(View.GONE);
            countDownTextLayout.addView(skipTrueViewButtonLayout,
                    countDownIntervalParams);
            skipTrueViewButtonLayout.setVisibility(View.GONE);
        }

        LayoutParams countDownTextLayoutLayoutParams = new LayoutParams(
                LayoutParams.WRAP_CONTENT,
                LayoutParams.WRAP_CONTENT);
        // Pinned to the right edge and vertically centered, with a 4 dp right margin.
        countDownTextLayoutLayoutParams
                .addRule(RelativeLayout.ALIGN_PARENT_RIGHT);
        countDownTextLayoutLayoutParams.rightMargin = Math.round(LAYOUT_MARGIN * Utils.sDensity);
        countDownTextLayoutLayoutParams.addRule(RelativeLayout.CENTER_VERTICAL);
        addView(countDownTextLayout, countDownTextLayoutLayoutParams);

        // Runs after the skip views exist, since expand changes their visibility.
        if (isSkipModeActive) {
            expand();
        }

        // Width 0 with left-edge and LEFT_OF rules stretches the tip bar from the left edge up to
        // the countdown strip.
        if(null != tipLayout) {
            LayoutParams tipLayoutLayoutParams = new LayoutParams(
                    0, LayoutParams.WRAP_CONTENT);
            tipLayoutLayoutParams.addRule(RelativeLayout.ALIGN_PARENT_LEFT);
            tipLayoutLayoutParams.addRule(RelativeLayout.LEFT_OF, 1);
            tipLayoutLayoutParams.addRule(RelativeLayout.CENTER_VERTICAL);
            tipLayoutLayoutParams.topMargin = Math.round(LAYOUT_MARGIN * Utils.sDensity);
            // The margin is added only without the info button, keeping a gap between the message
            // and the strip.
            if (null == warnerTipButtonLayout) {
                tipLayoutLayoutParams.rightMargin = Math.round(LAYOUT_MARGIN * Utils.sDensity);
            }
            addView(tipLayout, tipLayoutLayoutParams);
        }
    }

    /**
     * Set once by expand and never cleared; gates both skip-text setters.
     */
    private boolean         mIsExpanded = false;

    /**
     * Reveals the skip pieces once; repeat calls return early. Views that were never attached are
     * unaffected. The close button appears only if the TrueView skip position, read again from
     * AdConfig at this point, is zero.
     */
    private void expand() {
        if (mIsExpanded) {
            return;
        }
        mIsExpanded = true;
        skipTextViewSeparator.setVisibility(View.VISIBLE);
        skipTextViewTip.setVisibility(View.VISIBLE);
        if (AdConfig.getInstance().getTrueViewSkipPos() == 0) {
            skipTrueViewButtonLayout.setVisibility(View.VISIBLE);
        }
    }

    /**
     * Without force only currently shown views are hidden; isShown is false if the view or an
     * ancestor is not visible or it is unattached. With force both are set GONE regardless, and
     * GONE digits stay hidden because setCountDownValue only reveals INVISIBLE ones.
     */
    public void hideCountDownForWK(boolean force){
        if(skipTextViewSeparator.isShown() || force) {
            skipTextViewSeparator.setVisibility(View.GONE);
        }
        if(lcdTimeTextView.isShown() || force){
            lcdTimeTextView.setVisibility(View.GONE);
        }
    }

    public boolean isExpanded() {
        return mIsExpanded;
    }

    /**
     * The post* methods hand work to the UI thread via post, so setters run in the order posted.
     */
    public void postSetCountDownValue(final int value) {
        post(new Runnable() {
            @Override
            public void run() {
                setCountDownValue(value);
            }
        });
    }

    public void postSetSkipTipText(final String text) {
        post(new Runnable() {
            @Override
            public void run() {
                setSkipTipText(text);
            }
        });
    }

    public void postSetTrueViewCountDownValue(final int value){
        post(new Runnable() {
            @Override
            public void run() {
                setSkipTipTrueView(value);
            }
        });
    }

    public void postSetVisibility(final int visibility) {
        post(new Runnable() {
            @Override
            public void run() {
                setVisibility(visibility);
            }
        });
    }

    /**
     * Updates both time displays if present; only INVISIBLE is switched to VISIBLE, so a hidden
     * (GONE) countdown stays hidden while values keep changing.
     */
    public void setCountDownValue(int value) {
        if (null != timeTextView) {
            timeTextView.setText(String.format("%02d", value));
            if (timeTextView.getVisibility() == View.INVISIBLE) {
                timeTextView.setVisibility(View.VISIBLE);
            }
        }
        if (null != lcdTimeTextView) {
            lcdTimeTextView.setDigitValue(value);
            if (lcdTimeTextView.getVisibility() == View.INVISIBLE) {
                lcdTimeTextView.setVisibility(View.VISIBLE);
            }
        }

    }

    /**
     * The skip text and the close-button frame share one listener, so either tap triggers the same
     * action.
     */
    public void setSkipTipOnClickListener(OnClickListener l) {
        if (null != skipTextViewTip) {
            skipTextViewTip.setOnClickListener(l);
        }
        if (null != skipTrueViewButtonLayout) {
            skipTrueViewButtonLayout.setOnClickListener(l);
        }
    }

    /**
     * Ignored until expand has run, so early updates are dropped rather than stored.
     */
    public void setSkipTipText(String text) {
        if (mIsExpanded) {
            skipTextViewTip.setText(text);
        }
    }

    /**
     * A positive value, such as 5, fills the seconds format with 5; zero or below switches to the
     * closable text and shows the close button.
     */
    public void setSkipTipTrueView(int value){
        if (mIsExpanded) {
            if (value > 0) {
                setSkipTipText(String.format(TRUEVIEW_COUNTDOWN_SKIP_FORMAT, value));
            } else {
                String text = TRUEVIEW_SKIPPABLE_TEXT;
                setSkipTipText(text);
                skipTrueViewButtonLayout.setVisibility(View.VISIBLE);
            }
        }
    }

    /**
     * No effect unless the info button was created, which needs the tip bar and warnerReq.
     */
    public void setWarnerOnClickListener(OnClickListener l) {
        if(null != warnerTipButtonLayout) {
            warnerTipButtonLayout.setOnClickListener(l);
        }
    }

}
