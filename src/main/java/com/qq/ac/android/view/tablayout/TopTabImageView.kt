/*
 * Shows a top tab as an image, and falls back to a text title when a network image fails to load;
 * it implements TopTabItem so a tab bar can select and deselect it. All selection effects act on
 * contentLayout. setSelectedState sets scale and translation at once, while animateSelect and
 * animateDeselect animate to the same end values over 200 ms, so both paths end in the same look.
 * When useMiniStyle is true, the whole view's alpha also switches between 1 and 0.5. A scale
 * passed to setSelectedState is kept in selectedScale and reused by every later animateSelect.
 */
package com.qq.ac.android.view.tablayout

import android.content.Context
import android.graphics.drawable.Drawable
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import androidx.annotation.DrawableRes
import androidx.constraintlayout.widget.ConstraintLayout
import app.image.ImageLoader
import resources.R
import app.tabs.TopTabItem
import com.bumptech.glide.load.DataSource
import com.bumptech.glide.load.engine.GlideException
import com.bumptech.glide.request.RequestListener
import com.bumptech.glide.request.target.Target

class TopTabImageView @JvmOverloads constructor(
    context: Context,
    attr: AttributeSet? = null,
    defStyleAttr: Int = 0
) : ConstraintLayout(context, attr, defStyleAttr), TopTabItem {

    /** mini 风格：未选中时半透明，选中时恢复 */
    override var useMiniStyle: Boolean = false

    /**
     * These four views are found in init from the inflated layout. titleView only shows up when
     * the network image fails.
     */
    private val contentLayout: View
    private val titleView: TextView
    private val imageView: ImageView
    private val redPointView: View

    /** 选中时的放大倍数，可由 [setSelectedState] 传入的 scale 覆盖。 */
    private var selectedScale: Float = 1.7586207f

    /** 选中时纵向位移（px）。 */
    private val translationOffset: Float = 0f

    init {
        // The layout must be inflated into this view before the findViewById calls, or they find
        // nothing. resetScale then starts the tab at its unselected size.
        LayoutInflater.from(context).inflate(R.layout.layout_top_tab_image, this)
        contentLayout = findViewById(R.id.content_layout)
        titleView = findViewById(R.id.text)
        imageView = findViewById(R.id.image)
        redPointView = findViewById(R.id.red_point_view)
        resetScale()
    }

    private fun resetScale() {
        contentLayout.scaleX = 1f
        contentLayout.scaleY = 1f
    }

    /**
     * Deselecting here restores the 1f scale from resetScale and zero translation, the unselected
     * look.
     */
    override fun setSelectedState(selected: Boolean, scale: Float?) {
        // The scale is multiplied by 1, so passing 2 makes the selected size 2x. A null scale
        // keeps the current value, which starts at the field default.
        scale?.let { selectedScale = 1f * it }
        if (selected) {
            contentLayout.scaleX = selectedScale
            contentLayout.scaleY = selectedScale
            contentLayout.translationY = translationOffset
            if (useMiniStyle) alpha = 1f
        } else {
            resetScale()
            contentLayout.translationY = 0f
            if (useMiniStyle) alpha = 0.5f
        }
    }

    override fun animateSelect() {
        if (useMiniStyle) alpha = 1f
        // Cancelling first stops a half-finished animation from running on. The new animation
        // starts from wherever the view stopped, so fast tab switches don't jump.
        contentLayout.animate().cancel()
        contentLayout.animate().scaleX(selectedScale).scaleY(selectedScale).setDuration(200)
            .translationY(translationOffset).start()
    }

    override fun animateDeselect() {
        if (useMiniStyle) alpha = 0.5f
        contentLayout.animate().cancel()
        contentLayout.animate().scaleX(1f).scaleY(1f).translationY(0f).setDuration(200).start()
    }

    override fun onResume() {
        // do nothing
    }

    override fun onPause() {
        // do nothing
    }

    override fun getView(): View {
        return this
    }

    /**
     * The block edits the existing params in place, and they are then assigned back so the view
     * picks up the change. The cast fails if the image's params are not MarginLayoutParams.
     */
    fun updateImageLayoutParams(imageBlock: (ViewGroup.MarginLayoutParams) -> Unit) {
        imageView.layoutParams = (imageView.layoutParams as ViewGroup.MarginLayoutParams).apply {
            imageBlock.invoke(this)
        }
    }

    fun setImage(url: String,title: String?) {
        val listener = object : RequestListener<Drawable> {
            override fun onResourceReady(
                resource: Drawable?,
                model: Any?,
                target: Target<Drawable>?,
                dataSource: DataSource?,
                isFirstResource: Boolean
            ): Boolean {
                // The drawable is set by hand here. Returning true tells Glide the result was
                // handled, so the target does not set it again.
                imageView.setImageDrawable(resource)
                return true
            }

            override fun onLoadFailed(
                e: GlideException?,
                model: Any?,
                target: Target<Drawable>?,
                isFirstResource: Boolean
            ): Boolean {
                // On failure the image is hidden and the title shown in its place. A null title
                // leaves the text empty. Returning false lets Glide go on with its normal failure
                // handling.
                titleView.visibility = VISIBLE
                imageView.visibility = GONE
                titleView.text = title
                return false
            }
        }
        // The RequestListener is passed in as the requestOptions argument.
        ImageLoader.getInstance(context).displayImageWithOptions(
            url,
            imageView,
            requestOptions = listener
        )
    }

    fun setImageResource(@DrawableRes resId: Int) {
        imageView.setImageResource(resId)
    }

    fun setRedPoint(visible: Boolean) {
        // INVISIBLE rather than GONE keeps the dot's space, so hiding it does not move the layout.
        redPointView.visibility = if (visible) VISIBLE else INVISIBLE
    }
}
