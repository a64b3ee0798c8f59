/*
 * Renders one top tab as a title text that can be swapped for a loaded image, and can show a red
 * dot marker. Selecting or deselecting animates the text size between minTextSize and maxTextSize
 * through two ValueAnimators. Their update listeners turn the current size into a 0 to 1 ratio.
 * Once loadImage has delivered a bitmap, that ratio also crossfades the text against the image and
 * grows the image height between minHeight and maxHeight. Changes to either size bound go through
 * rebuildAnimators, because each animator keeps the range it was built with.
 */
package com.qq.ac.android.view.tablayout

import android.animation.ValueAnimator
import android.content.Context
import android.graphics.Bitmap
import android.graphics.Rect
import android.graphics.Typeface
import android.text.TextUtils
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.TextView
import androidx.core.content.ContextCompat
import app.image.BitmapCallback
import app.image.ImageLoader2
import app.resources4.ColorResources
import app.resources4.DrawableRes2
import app.resources4.IdResources
import app.resources4.LayoutRes2
import app.tabs.TopTabItem
import com.qq.ac.android.utils.ScreenUtils

/**
 * 顶部TAB title的样式
 */
class TopTabTitleView : FrameLayout, TopTabItem {
    private var titleView: TextView
    private var focusImage: ImageView
    private var hasRedDot = false
    /**
     * Becomes true only after loadImage delivers a usable bitmap; until then animations change
     * only the text size and the image visibility, not alpha, height or text visibility.
     */
    private var animEnabled = false
    override var useMiniStyle = false

    private var maxTextSize = 24f
    private var minTextSize = 16f
    private val maxHeight = ScreenUtils.dpToPx(34f)
    private val minHeight = ScreenUtils.dpToPx(20f)
    private val animDuration = 200L
    /**
     * Replaced in init by rebuildAnimators, which also attaches the update listeners these first
     * instances lack.
     */
    private var enlargeAnimator = ValueAnimator.ofFloat(minTextSize, maxTextSize).setDuration(animDuration)
    private var shrinkAnimator = ValueAnimator.ofFloat(maxTextSize, minTextSize).setDuration(animDuration)

    constructor(context: Context) : super(context)

    constructor(context: Context, attrs: AttributeSet) : super(context, attrs)

    init {
        LayoutInflater.from(context).inflate(LayoutRes2.layout_channel_tab_title_view, this)
        titleView = findViewById(IdResources.title_text_view)
        focusImage = findViewById(IdResources.focus_image)
        rebuildAnimators()
    }

    /**
     * A non-null scale derives maxTextSize from minTextSize, e.g. 16 with scale 1.5 gives 24.
     * Selecting jumps straight to maxTextSize without animating; deselecting leaves the current
     * text size as it is.
     */
    override fun setSelectedState(selected: Boolean, scale: Float?) {
        if (scale != null) {
            maxTextSize = minTextSize * scale
            rebuildAnimators()
        }
        if (selected) {
            titleView.textSize = maxTextSize
            rebuildAnimators()
        }
        if (useMiniStyle) {
            alpha = if (selected) 1f else 0.5f
            titleView.setTypeface(Typeface.DEFAULT_BOLD)
        }
    }

    override fun applyAntiTextColor() {
        titleView.setTextColor(ContextCompat.getColor(context, ColorResources.text_anti_color_default))
    }

    override fun animateSelect() {
        // Stops both animators first so a running shrink cannot keep writing textSize alongside
        // the enlarge.
        cancelAnimators()
        enlargeAnimator.start()
        if (useMiniStyle) {
            alpha = 1f
        }
    }

    override fun animateDeselect() {
        cancelAnimators()
        shrinkAnimator.start()
        if (useMiniStyle) {
            alpha = 0.5f
        }
    }

    /**
     * Reports the dot only while the flag is set and the whole view is on screen.
     */
    fun isRedDotShown(): Boolean {
        return hasRedDot && isFullyVisible()
    }

    /**
     * Does nothing for a null or empty URL and ignores load errors; returns this for chaining.
     */
    fun loadImage(mCoverImageUrl: String?): TopTabTitleView {
        if (!TextUtils.isEmpty(mCoverImageUrl)) {
            ImageLoader2.getInstance().loadBitmapCallback(context, mCoverImageUrl, object : BitmapCallback {
                override fun onBitmapReady(bitmap: Bitmap?) {
                    if (bitmap != null && !bitmap.isRecycled) {
                        animEnabled = true
                        focusImage.setImageBitmap(bitmap)
                        // The image is made visible when an enlarge starts, so a bitmap arriving
                        // for an already selected tab replaces the text at once.
                        if (focusImage.visibility == View.VISIBLE) {
                            titleView.visibility = View.GONE
                        }
                    }
                }

                override fun onError(errorMessage: String?) { }
            })
        }
        return this
    }

    override fun getView(): View {
        return this
    }

    /**
     * Returns true only when the state actually changed; asking for the current state again
     * changes nothing and returns false.
     */
    fun setRedDotVisible(visible: Boolean): Boolean {
        return if (hasRedDot == visible) {
            false
        } else {
            hasRedDot = visible
            if (visible) {
                val drawable = resources.getDrawable(DrawableRes2.red_poiont_shape)
                drawable.setBounds(0, 0, 0 + drawable.intrinsicWidth, 0 + drawable.intrinsicWidth)
                titleView.setCompoundDrawables(null, null, drawable, null)
            } else {
                titleView.setCompoundDrawables(null, null, null, null)
            }
            true
        }
    }

    override fun applyDefaultTextColor() {
        titleView.setTextColor(ContextCompat.getColor(context, ColorResources.text_color_3))
    }

    fun setTitle(titleText: String): TopTabTitleView {
        if (!TextUtils.isEmpty(titleText)) {
            titleView.text = titleText
        }
        return this
    }

    fun setTextColor(color: Int) {
        titleView.setTextColor(color)
    }

    fun setMax(maxSize: Float) {
        maxTextSize = maxSize
        rebuildAnimators()
    }

    fun setMin(minSize: Float) {
        minTextSize = minSize
        rebuildAnimators()
    }

    fun setTextSize(size: Float) {
        titleView.textSize = size
    }

    private fun isFullyVisible(): Boolean {
        val v = Rect()
        // getGlobalVisibleRect returns false when no part is visible; otherwise a clipped rect
        // smaller than the measured size means the view is partly hidden.
        return getGlobalVisibleRect(v) && v.width() >= measuredWidth && v.height() >= measuredHeight
    }

    private fun cancelAnimators() {
        enlargeAnimator.cancel()
        shrinkAnimator.cancel()
    }

    private fun applyScale(ratio: Float) {
        // Linear blend of the two heights, e.g. with minHeight 40 px, maxHeight 68 px and ratio
        // 0.5 the image gets 54 px, while the image alpha rises as the text alpha falls.
        val height = ((maxHeight - minHeight) * ratio).toInt() + minHeight
        focusImage.layoutParams?.height = height
        focusImage.alpha = ratio
        titleView.alpha = 1f - ratio
        requestLayout()
    }

    /**
     * Drops the listeners from the old animators and builds new ones over the current bounds, so
     * later starts use the updated sizes.
     */
    private fun rebuildAnimators() {
        enlargeAnimator.removeAllUpdateListeners()
        shrinkAnimator.removeAllUpdateListeners()
        enlargeAnimator = ValueAnimator.ofFloat(minTextSize, maxTextSize).setDuration(animDuration)
        shrinkAnimator = ValueAnimator.ofFloat(maxTextSize, minTextSize).setDuration(animDuration)
        enlargeAnimator.addUpdateListener {
            titleView.textSize = it.animatedValue as Float
            // Maps the animated size to 0 at minTextSize and 1 at maxTextSize, e.g. 20 between 16
            // and 24 gives 0.5.
            val ratio = (it.animatedValue as Float - minTextSize) / (maxTextSize - minTextSize)
            // At the start of an enlarge the image is shown, and it stays shown until a shrink
            // reaches minTextSize.
            if (ratio == 0f) {
                focusImage.visibility = View.VISIBLE
            }

            if (animEnabled) {
                applyScale(ratio)
                if (ratio == 1f) {
                    titleView.visibility = View.GONE
                }
            }
        }
        shrinkAnimator.addUpdateListener {
            titleView.textSize = it.animatedValue as Float
            val ratio = (it.animatedValue as Float - minTextSize) / (maxTextSize - minTextSize)
            // At the end of a shrink the image is hidden again; at its start, where ratio is 1,
            // the text is restored when crossfading is on.
            if (ratio == 0f) {
                focusImage.visibility = View.GONE
            }

            if (animEnabled) {
                applyScale(ratio)
                if (ratio == 1f) {
                    titleView.visibility = View.VISIBLE
                }
            }
        }
    }
}
