/*
 * Binds image URL strings into list rows. Each created holder gets a fixed image size once, and
 * every bind loads the image with rounded corners. Width and height come from the companion's
 * screen-based calculation, so every row shares one size.
 */
package com.qq.ac.android.decoration.mine.delegate

import android.view.LayoutInflater
import android.view.ViewGroup
import android.widget.ImageView

import androidx.recyclerview.widget.RecyclerView

import app.image.ImageLoader2
import com.qq.ac.android.decoration.databinding.ItemDecorationImageBinding
import com.qq.ac.android.utils.ScreenUtils

class ImageDelegate: com.drakeet.multitype.ItemViewBinder<String, ImageDelegate.ImageHolder>() {
    companion object ImageSizer {
        private val ratio: Float = 0.46357617f

        // Height from the available width, capped at two fifths of the screen height
        fun computeHeight(): Int {
            val width = ScreenUtils.getScreenWidth() - ScreenUtils.dpToPx(16.0f) - ScreenUtils.dpToPx(12.0f)
            val maxHeight = ScreenUtils.getScreenHeight() * 2 / 5
            val minHeight = width * 3 / 7
            return (minHeight / ratio).toInt().coerceAtMost(maxHeight)
        }

        fun scaleByRatio(height: Int): Int {
            return (height * ratio).toInt()
        }
    }

    class ImageHolder(val binding: ItemDecorationImageBinding): RecyclerView.ViewHolder(binding.root)

    override fun onBindViewHolder(holder: ImageHolder, item: String) {
        holder.binding.image.setBorderRadiusInDP(8)

        ImageLoader2.getInstance().load(holder.itemView.context, item, holder.binding.image)
    }

    override fun onCreateViewHolder(inflater: LayoutInflater, parent: ViewGroup): ImageHolder {
        val inflate = ItemDecorationImageBinding.inflate(inflater, parent, false)
        applyImageSize(inflate.image)
        return ImageHolder(inflate)
    }

    private fun applyImageSize(view: ImageView) {
        val layoutParams = view.layoutParams
        layoutParams.height = computeHeight()
        // Multiplying back by the same ratio gives a width close to minHeight (918*ratio ≈ 425.6,
        // so 425), about three sevenths of the available width, unless the cap shrank the height.
        layoutParams.width = scaleByRatio(layoutParams.height)
        view.layoutParams = layoutParams
    }
}
