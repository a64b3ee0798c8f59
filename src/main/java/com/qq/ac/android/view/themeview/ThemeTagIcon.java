/*
 * Builds a pill-shaped tag from an inflated layout holding a text, optional left and right icons,
 * and a ProgressBar that serves as the background. The bar's progress drawable has two layers: a
 * tail drawable in a theme grey as the track, and a body drawable in the chosen color, clipped
 * from the left to show the progress fraction. refreshTag recolors and reshapes both layers, sets
 * the stroke and margins, then posts updateProgress to size the bar to this view. Every setter
 * stores a field and calls refreshTag, except setProgress, which only stores its values.
 */
package com.qq.ac.android.view.themeview;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ClipDrawable;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.GradientDrawable;
import android.graphics.drawable.LayerDrawable;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.core.content.ContextCompat;

import com.qq.ac.android.utils.ThemeColors;
import com.qq.ac.android.utils.ScreenUtils;

import app.resources4.IdResources;
import resources.LayoutResources;

import java.util.HashMap;

/**
 * Description : 带ICON和文字的标签样式
 * categories : custom view,theme
 */

public class ThemeTagIcon extends RelativeLayout {
    /**
     * Set only by the setBackGround methods. "background_white" is the one value not in
     * backgroundColors and is drawn by its own branch in refreshTag.
     */
    private String backgroundKey;
    /**
     * Expected to be "radius_right", "radius_left" or "radius_both", deciding which corners round
     * and which side counts as square for margins. Any other string leaves the radii as last set
     * and takes the else branches of the margin logic.
     */
    private String radiusType;
    public ProgressBar progressBar;
    /**
     * Both constructors start max and value at 100, so the body covers the full width until
     * setProgress changes them.
     */
    private int progressMax;
    private int progressValue;
    /**
     * The same layer, clip and shape instances are reused and recolored on every refresh rather
     * than recreated.
     */
    private LayerDrawable progressLayerDrawable;
    private Drawable[] progressLayers;
    private ClipDrawable progressClipDrawable;
    private GradientDrawable tailDrawable;
    private GradientDrawable bodyDrawable;
    private float cornerRadius;
    /**
     * Pixel margins from 5, 8 and 2 dp. The small one is used beside a square edge, the large one
     * beside a rounded edge, and the last between the text and a visible icon.
     */
    private int smallMargin;
    private int largeMargin;
    private int iconMargin;
    public TextView tagText;
    public ThemeIcon leftIcon;
    public ThemeIcon rightIcon;
    /**
     * 0 means no icon: the icon is hidden and the text takes the edge margin itself.
     */
    private int leftIconRes;
    private int rightIconRes;
    /**
     * Background key to color resource id, filled once from initViews.
     */
    private HashMap<String, Integer> backgroundColors = new HashMap<String, Integer>();

    public ThemeTagIcon(Context context) {
        super(context);
        backgroundKey = "background_organe";
        radiusType = "radius_right";
        leftIconRes = 0;
        rightIconRes = 0;
        progressMax = 100;
        progressValue = 100;
        initViews();
        refreshTag("");
    }

    private void initBackgroundColors() {
        backgroundColors.put("background_organe", ThemeColors.getProductColor());
        backgroundColors.put("background_blue", ThemeColors.getSupportColorBlue());
        backgroundColors.put("background_yellow", ThemeColors.getSupportColorYellow());
        backgroundColors.put("background_red", ThemeColors.getSupportColorRed());
        backgroundColors.put("background_green", ThemeColors.getSupportColorGreen());
    }

    private void initViews() {
        // Inflating with this as root attaches the layout's views as children, so the lookups
        // below find them.
        LayoutInflater.from(getContext()).inflate(LayoutResources.layout_theme_tag, this);
        tagText = findViewById(IdResources.tag_text);
        leftIcon = findViewById(IdResources.left_icon);
        rightIcon = findViewById(IdResources.right_icon);
        progressBar = findViewById(IdResources.bg);
        cornerRadius = ScreenUtils.dpToPxWithContext(this.getContext(), 60);
        smallMargin = ScreenUtils.dpToPxWithContext(this.getContext(), 5);
        largeMargin = ScreenUtils.dpToPxWithContext(this.getContext(), 8);
        iconMargin = ScreenUtils.dpToPxWithContext(this.getContext(), 2);
        bodyDrawable = new GradientDrawable();
        tailDrawable = new GradientDrawable();
        // ProgressBar drives the clip's level from progress over max, and Gravity.LEFT keeps the
        // left part, so progress 30 of 100 shows the left 30% of the body.
        progressClipDrawable = new ClipDrawable(bodyDrawable, Gravity.LEFT, ClipDrawable.HORIZONTAL);
        progressLayers = new Drawable[] {tailDrawable, progressClipDrawable};
        progressLayerDrawable = new LayerDrawable(progressLayers);
        // ProgressBar finds the track and the progress layer by these standard ids.
        progressLayerDrawable.setId(0, android.R.id.background);
        progressLayerDrawable.setId(1, android.R.id.progress);
        // Both constructors call initViews before refreshTag, which needs the drawables, views and
        // this map all in place.
        initBackgroundColors();
    }

    private void updateProgress() {
        // Reads this view's width and height when the posted runnable runs, then applies the
        // stored max and value.
        RelativeLayout.LayoutParams layoutParams = (RelativeLayout.LayoutParams) progressBar.getLayoutParams();
        layoutParams.width = this.getWidth();
        layoutParams.height = this.getHeight();
        progressBar.setLayoutParams(layoutParams);
        progressBar.setMax(progressMax);
        progressBar.setProgress(progressValue);
    }

    private void applyTailRadii() {
        // Radii pairs go top-left, top-right, bottom-right, bottom-left, so radius_right rounds
        // only the right corners and radius_left only the left ones.
        if (radiusType.equals("radius_right")) {
            tailDrawable.setCornerRadii(new float[] {0, 0, cornerRadius, cornerRadius, cornerRadius, cornerRadius, 0, 0});
        } else if (radiusType.equals("radius_left")) {
            tailDrawable.setCornerRadii(new float[] {cornerRadius, cornerRadius, 0, 0, 0, 0, cornerRadius, cornerRadius});
        } else if (radiusType.equals("radius_both")) {
            tailDrawable.setCornerRadii(new float[] {cornerRadius, cornerRadius, cornerRadius, cornerRadius, cornerRadius, cornerRadius, cornerRadius, cornerRadius});
        }
    }

    private void applyBodyRadii() {
        // The body takes the same shape as the tail, so the clipped color lines up with the track
        // beneath it.
        if (radiusType.equals("radius_right")) {
            bodyDrawable.setCornerRadii(new float[] {0, 0, cornerRadius, cornerRadius, cornerRadius, cornerRadius, 0, 0});
        } else if (radiusType.equals("radius_left")) {
            bodyDrawable.setCornerRadii(new float[] {cornerRadius, cornerRadius, 0, 0, 0, 0, cornerRadius, cornerRadius});
        } else if (radiusType.equals("radius_both")) {
            bodyDrawable.setCornerRadii(new float[] {cornerRadius, cornerRadius, cornerRadius, cornerRadius, cornerRadius, cornerRadius, cornerRadius, cornerRadius});
        }
    }

    private void updateStroke() {
        // Only text exactly equal to this literal gets a 1 dp stroke in the theme background
        // color. Any other text gets width 0, which clears a stroke left by an earlier refresh.
        if ("更新".equals(tagText.getText().toString())) {
            bodyDrawable.setStroke(ScreenUtils.dpToPx(1), ContextCompat.getColor(getContext(), ThemeColors.getBackgroundColor()));
        } else {
            bodyDrawable.setStroke(0, ContextCompat.getColor(getContext(), ThemeColors.getBackgroundColor()));
        }
    }

    private void layoutLeftIcon(RelativeLayout.LayoutParams lp, RelativeLayout.LayoutParams leftIconLp) {
        // With no icon, radius_right gives the text a 5 dp left margin. With an icon, the icon
        // gets 5 dp and the text 2 dp; any other radius type uses 8 dp in place of 5.
        if (leftIconRes == 0) {
            if (radiusType.equals("radius_right")) {
                lp.leftMargin = smallMargin;
            } else {
                lp.leftMargin = largeMargin;
            }
            leftIcon.setVisibility(View.GONE);
        } else {
            leftIcon.setVisibility(View.VISIBLE);
            leftIcon.setImageResource(leftIconRes);
            lp.leftMargin = iconMargin;
            if (radiusType.equals("radius_right")) {
                leftIconLp.leftMargin = smallMargin;
            } else {
                leftIconLp.leftMargin = largeMargin;
            }
        }
    }

    private void layoutRightIcon(RelativeLayout.LayoutParams lp, RelativeLayout.LayoutParams rightIconLp) {
        // Mirror of layoutLeftIcon for the right side, where radius_left is the square case.
        if (rightIconRes == 0) {
            if (radiusType.equals("radius_left")) {
                lp.rightMargin = smallMargin;
            } else {
                lp.rightMargin = largeMargin;
            }
            rightIcon.setVisibility(View.GONE);
        } else {
            rightIcon.setVisibility(View.VISIBLE);
            rightIcon.setImageResource(rightIconRes);
            lp.rightMargin = iconMargin;
            if (radiusType.equals("radius_left")) {
                rightIconLp.rightMargin = smallMargin;
            } else {
                rightIconLp.rightMargin = largeMargin;
            }
        }
    }

    public void refreshTag(String disableReson) {
        RelativeLayout.LayoutParams leftIconLp;
        RelativeLayout.LayoutParams rightIconLp;
        RelativeLayout.LayoutParams lp;
        // Set before the branch so the white case can override the track with transparent.
        tailDrawable.setColor(ContextCompat.getColor(getContext(), ThemeColors.getTextColor9()));
        applyTailRadii();
        if (backgroundKey.equals("background_white")) {
            // White case: a translucent literal body over a transparent track.
            bodyDrawable.setColor(Color.parseColor("#99ffffff"));
            tailDrawable.setColor(Color.TRANSPARENT);
        } else {
            bodyDrawable.setColor(ContextCompat.getColor(getContext(), backgroundColors.get(backgroundKey)));
        }
        applyBodyRadii();
        updateStroke();
        progressBar.setProgressDrawable(progressLayerDrawable);
        // The three LayoutParams are edited in place by the helpers, then set back so the new
        // margins trigger a layout.
        lp = (RelativeLayout.LayoutParams) tagText.getLayoutParams();
        leftIconLp = (RelativeLayout.LayoutParams) leftIcon.getLayoutParams();
        rightIconLp = (RelativeLayout.LayoutParams) rightIcon.getLayoutParams();
        layoutLeftIcon(lp, leftIconLp);
        layoutRightIcon(lp, rightIconLp);
        tagText.setLayoutParams(lp);
        leftIcon.setLayoutParams(leftIconLp);
        rightIcon.setLayoutParams(rightIconLp);
        // Posted rather than called directly, so sizing runs later from the message queue with the
        // view's size at that time.
        post(() -> updateProgress());
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
    }

    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();
    }

    public void setBackGroundBlue() {
        backgroundKey = "background_blue";
        refreshTag("");
    }

    public void setBackGroundGreen() {
        backgroundKey = "background_green";
        refreshTag("");
    }

    public void setBackGroundOrange() {
        backgroundKey = "background_organe";
        refreshTag("");
    }

    public void setBackGroundRed() {
        backgroundKey = "background_red";
        refreshTag("");
    }

    public void setBackGroundWhite() {
        backgroundKey = "background_white";
        refreshTag("");
    }

    public void setBackGroundYellow() {
        backgroundKey = "background_yellow";
        refreshTag("");
    }

    public void setIconRes(int leftRes, int rightRes) {
        leftIconRes = leftRes;
        rightIconRes = rightRes;
        refreshTag("");
    }

    public void setProgress(int max, int value) {
        // Only stores the values; they reach the bar when the next refreshTag posts
        // updateProgress.
        progressMax = max;
        progressValue = value;
    }

    public void setRadiusType(String rType) {
        radiusType = rType;
        refreshTag("");
    }

    public void setTagColor(int colorRes) {
        // setTextColor(int) treats the argument as a packed color value.
        tagText.setTextColor(colorRes);
        refreshTag("");
    }

    public void setText(String txt) {
        // Refreshing after a text change also re-evaluates the stroke rule, which depends on the
        // text.
        tagText.setText(txt);
        refreshTag("");
    }

    public ThemeTagIcon(Context context, AttributeSet attrs) {
        super(context, attrs);
        backgroundKey = "background_organe";
        radiusType = "radius_right";
        leftIconRes = 0;
        rightIconRes = 0;
        progressMax = 100;
        progressValue = 100;
        initViews();
        refreshTag("");
    }
}
