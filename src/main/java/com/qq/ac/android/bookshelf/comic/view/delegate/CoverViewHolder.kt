/*
 * Wraps one rounded cover view, setting 4dp corners and stretch-to-fill scaling once so each bind
 * only changes size and image.
 */
package com.qq.ac.android.bookshelf.comic.view.delegate

import android.widget.ImageView
import androidx.recyclerview.widget.RecyclerView
import com.qq.ac.android.view.RoundImageView

internal class CoverViewHolder(val cover: RoundImageView) : RecyclerView.ViewHolder(cover) {
    init {
        cover.setBorderRadiusInDP(4)
        cover.scaleType = ImageView.ScaleType.FIT_XY
    }
}
