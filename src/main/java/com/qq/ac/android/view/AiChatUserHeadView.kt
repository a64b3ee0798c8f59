/*
 * Builds a user head badge from an inflated layout: an avatar, a mask, an optional tag label and a
 * looping PAG frame animation. Both constructors find the same child views and register a pre-draw
 * listener. On the first pre-draw with a non-zero size, the listener sizes the frame to the whole
 * view, the mask to 67% of it and the avatar to the mask minus 2dp, then removes itself.
 * setHeadUrl and setTag return the view so calls can be chained.
 */
package com.qq.ac.android.view

import android.content.Context
import android.graphics.drawable.GradientDrawable
import android.graphics.drawable.LayerDrawable
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import android.view.ViewTreeObserver
import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout
import app.image.ImageLoader2 as ImageLoader
import resources.R
import com.qq.ac.android.utils.ScreenUtils
import org.libpag.PAGFile
import org.libpag.PAGView

class AiChatUserHeadView : ConstraintLayout, ViewTreeObserver.OnPreDrawListener {

    constructor(context: Context) : super(context) {
        val pagFile = PAGFile.Load(context.assets, "pag/ai_chat/ai_chat_head_box.pag")
        val view = LayoutInflater.from(getContext()).inflate(R.layout.layout_ai_chat_user_head_view, this)
        avatarView = view.findViewById(R.id.user_head_pic)
        // Each cast needs the layout to contain that id with ConstraintLayout params; if the id is
        // missing, the cast fails and construction throws.
        avatarParams = avatarView?.layoutParams as LayoutParams
        maskView = view.findViewById(R.id.head_mask)
        maskParams = maskView?.layoutParams as LayoutParams
        tagView = view.findViewById(R.id.head_tag)
        boxView = view.findViewById(R.id.head_box)
        boxParams = boxView?.layoutParams as LayoutParams
        boxView?.composition = pagFile
        getViewTreeObserver().addOnPreDrawListener(this)
        // libpag treats a repeat count of 0 as endless looping.
        boxView?.setRepeatCount(0)
        boxView?.play()
    }

    constructor(context: Context, attrs: AttributeSet) : super(context, attrs) {
        val pagFile = PAGFile.Load(context.assets, "pag/ai_chat/ai_chat_head_box.pag")
        val view = LayoutInflater.from(getContext()).inflate(R.layout.layout_ai_chat_user_head_view, this)
        avatarView = view.findViewById(R.id.user_head_pic)
        avatarParams = avatarView?.layoutParams as LayoutParams
        maskView = view.findViewById(R.id.head_mask)
        maskParams = maskView?.layoutParams as LayoutParams
        tagView = view.findViewById(R.id.head_tag)
        boxView = view.findViewById(R.id.head_box)
        boxParams = boxView?.layoutParams as LayoutParams
        boxView?.composition = pagFile
        getViewTreeObserver().addOnPreDrawListener(this)
        boxView?.setRepeatCount(0)
        boxView?.play()
    }

    /**
     * Share of the view's width and height that the mask gets.
     */
    private val maskRatio = 67 / 100.0

    private var avatarView: RoundImageView? = null
    private var avatarParams: LayoutParams? = null
    private var maskView: View? = null
    private var maskParams: LayoutParams? = null
    private var tagView: TextView? = null
    private var boxView: PAGView? = null
    private var boxParams: LayoutParams? = null

    /**
     * Does something only when the mask background is a LayerDrawable whose first layer is a
     * GradientDrawable; that layer's intrinsic size is then set to the avatar's size.
     */
    private fun setMaskSize(width: Int, height: Int) {
        val drawable = maskView?.background
        if (drawable is LayerDrawable) {
            val item = drawable.getDrawable(0)
            if (item is GradientDrawable) {
                item.setSize(width, height)
            }
        }
    }

    /**
     * A null or empty URL shows the logged-out placeholder directly; otherwise the image loader
     * falls back to the same drawable on error.
     */
    fun setHeadUrl(headUrl: String?): AiChatUserHeadView {
        if (headUrl.isNullOrEmpty()) {
            avatarView?.setImageResource(R.drawable.header_unlogin)
        } else {
            ImageLoader.getInstance().loadWithErrorPlaceholder(context, headUrl, avatarView, R.drawable.header_unlogin)
        }
        return this
    }

    fun setTag(tag: String?): AiChatUserHeadView {
        if (tag.isNullOrEmpty()) {
            tagView?.visibility = View.GONE
        } else {
            tagView?.visibility = View.VISIBLE
        }
        tagView?.text = tag
        return this
    }

    override fun onPreDraw(): Boolean {
        // Example: a 200×200 view gives a 134×134 mask and an avatar 2dp (in pixels) smaller each
        // way. Until both sides are positive, the listener stays registered and tries again on the
        // next frame.
        if (width > 0 && height > 0) {
            boxParams?.width = width
            boxParams?.height = height
            boxView?.layoutParams = boxParams

            maskParams?.width = (width * maskRatio).toInt()
            maskParams?.height = (height * maskRatio).toInt()
            maskView?.layoutParams = maskParams

            avatarParams?.width = (maskParams?.width ?: 0) - ScreenUtils.dpToPx(2f)
            avatarParams?.height = (maskParams?.height ?: 0) - ScreenUtils.dpToPx(2f)
            avatarView?.layoutParams = avatarParams
            setMaskSize(avatarParams?.width  ?: 0, avatarParams?.height ?: 0)
            // Removing the listener makes the sizing happen once; later size changes of the view
            // are not followed.
            getViewTreeObserver().removeOnPreDrawListener(this)
        }
        // Returning true lets this frame draw, and the new layout params request another layout
        // pass.
        return true
    }
}
