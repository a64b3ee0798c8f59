/*
 * Shows a fixed 114×144 dp preview of one emotion, its image and name on a white rounded card, at
 * given screen coordinates. showAtAnchor binds the emotion, keeps the popup on screen horizontally
 * and shifts the arrow so it still points at the requested x. A popup already showing is moved
 * instead of shown again.
 */
package com.qq.ac.emoji.widget

import android.content.Context
import android.graphics.Color
import android.graphics.drawable.ColorDrawable
import android.text.TextUtils
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.widget.PopupWindow
import com.qq.ac.android.utils.ScreenUtils
import com.qq.ac.emoji.R
import com.qq.ac.emoji.core.Emotion
import com.qq.ac.emoji.databinding.EmotionPreviewLayoutBinding
import app.drawable.CornerDrawable
import app.image.ImageLoader2 as ImageLoader

class EmotionPreviewPopup(private val context: Context) : PopupWindow(context) {

    companion object

    private val binding = EmotionPreviewLayoutBinding.inflate(
        LayoutInflater.from(context)
    )

    init {
        contentView = binding.root
        this.setBackgroundDrawable(ColorDrawable(0))
        this.width = ScreenUtils.dpToPx(114f)
        this.height = ScreenUtils.dpToPx(144f)
        binding.bgView.background = run {
            CornerDrawable().also {
                it.setColor(Color.WHITE)
                it.setRadiusDpRes(4)
                it.setStroke(ScreenUtils.dpToPx(0.5f), context.resources.getColor(
                    R.color.color_e2e2e2
                ))
            }
        }
    }

    private fun bindEmotion(emotion: Emotion) {
        // A positive resource id wins; otherwise a non-empty url is loaded as a local file, and
        // with neither the image view is not touched.
        emotion.iconRes?.takeIf {
            it > 0
        }?.let { res ->
            binding.imgView.setImageResource(res)
        } ?: let {
            if (!TextUtils.isEmpty(emotion.url)) {
                ImageLoader.getInstance().loadLocalFile(context, emotion.url, binding.imgView)
            }
        }
        binding.titleView.text = emotion.name
    }

    fun showAtAnchor(anchorView: View, emotion: Emotion, x: Int, y: Int) {
        bindEmotion(emotion)
        var mX = 0
        // Near an edge the popup is pinned 16 dp in and the arrow moves by the difference: with
        // width 342, screen 1080 and 16 dp as 48 px, x = 900 gives mX = 690 and arrow 210, and x =
        // -20 gives mX = 48 and arrow -68.
        if (x < 0) {
            val minOffset = ScreenUtils.dpToPx(16f)
            mX = minOffset
            binding.arrowView.translationX = (x - minOffset).toFloat()
        } else {
            val screenWidth = ScreenUtils.getScreenWidth()
            if (x + width > screenWidth) {
                val minOffset = ScreenUtils.dpToPx(16f)
                mX = screenWidth - width - minOffset
                binding.arrowView.translationX = (x - mX).toFloat()
            } else {
                mX = x
                binding.arrowView.translationX = 0f
            }
        }
        if (this.isShowing) {
            // Width and height of -1 leave the current size unchanged.
            this.update(mX, y, -1, -1)
        } else {
            this.showAtLocation(anchorView, Gravity.NO_GRAVITY, mX, y)
        }
    }
}
