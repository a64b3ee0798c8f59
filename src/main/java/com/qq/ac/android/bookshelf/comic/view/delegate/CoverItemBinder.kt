/*
 * Binds a string cover address to a rounded image cell, sized so four columns share the screen
 * width after a fixed margin. Views are built in code, and each bind resets size and image.
 */
package com.qq.ac.android.bookshelf.comic.view.delegate

import android.view.LayoutInflater
import android.view.ViewGroup
import com.drakeet.multitype.ItemViewBinder
import com.qq.ac.android.R
import com.qq.ac.android.utils.ScreenUtils
import com.qq.ac.android.utils.toPixels
import com.qq.ac.android.view.RoundImageView
import app.image.ImageLoader2

internal class CoverItemBinder :
    ItemViewBinder<String, CoverViewHolder>() {

    override fun onBindViewHolder(holder: CoverViewHolder, item: String) {
        // On a 1080-pixel screen where 102.toPixels() gives 306, w = 193 and h = 265.
        val w = (ScreenUtils.getScreenWidth() - 102.toPixels()) / 4
        //rate h/w
        val h = (w * 1.3777777777777778).toInt()
        holder.cover.layoutParams = ViewGroup.LayoutParams(w, h)
        // Empty strings show the bundled default cover.
        if (item.isEmpty()) {
            holder.cover.setImageResource(R.drawable.bookshelf_comic_group_default_cover)
        } else {
            ImageLoader2.getInstance().loadImage(holder.cover.context, item, holder.cover)
        }
    }

    override fun onCreateViewHolder(inflater: LayoutInflater, parent: ViewGroup): CoverViewHolder {
        val roundImageView = RoundImageView(parent.context)
        return CoverViewHolder(roundImageView)
    }
}
