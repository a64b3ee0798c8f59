/*
 * Shows a list of image URL strings as rounded image cells for a multitype RecyclerView adapter.
 * Each cell's size is fixed once, when its holder is created, from the screen width. A recycled
 * holder keeps that size, so binding only sets the corner radius and loads the URL.
 */
package com.qq.ac.android.decoration.mine

import android.view.LayoutInflater
import android.view.ViewGroup
import android.widget.ImageView
import androidx.recyclerview.widget.RecyclerView
import com.drakeet.multitype.ItemViewBinder
import com.qq.ac.android.decoration.databinding.ItemDecorationImageBinding
import app.image.ImageLoader2 as ImageLoader
import com.qq.ac.android.utils.DensityUtil

class ImageDelegate : ItemViewBinder<String, ImageDelegate.ImageHolder>() {

    class ImageHolder(val binding: ItemDecorationImageBinding) : RecyclerView.ViewHolder(binding.root)

    override fun onCreateViewHolder(inflater: LayoutInflater, parent: ViewGroup): ImageHolder {
        val viewBinding = ItemDecorationImageBinding.inflate(inflater, parent, false)
        adjustImageSize(viewBinding.image)
        return ImageHolder(viewBinding)
    }

    /**
     * 调整大小
     */
    private fun adjustImageSize(image: ImageView) {
        val layoutParams = image.layoutParams
        layoutParams.width = getItemWidth()
        layoutParams.height = calculateHeight(layoutParams.width)
        image.layoutParams = layoutParams
    }

    override fun onBindViewHolder(holder: ImageHolder, item: String) {
        holder.binding.image.setBorderRadiusInDP(8)
        ImageLoader.getInstance().loadImage(holder.itemView.context, item, holder.binding.image)
    }

    companion object {

        fun getItemWidth(): Int {
            // The width is 3/7 of the screen width minus 16dp and 12dp, multiplying before
            // dividing in integer math. For example, on a 1080px screen at density 3: (1080 - 48 -
            // 36) * 3 / 7 = 2988 / 7 = 426.
            return (DensityUtil.getScreenWidth() - DensityUtil.dp2px(16f) - DensityUtil.dp2px(12f)) * 3 / 7
        }

        fun calculateHeight(width: Int): Int {
            // The height is the width divided by a fixed ratio, and toInt truncates the result.
            // For example, 426 / 0.46357617 ≈ 918.9 gives 918.
            return (width / 0.46357617f).toInt()
        }
    }
}
