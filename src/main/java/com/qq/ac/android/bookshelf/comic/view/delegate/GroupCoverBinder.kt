/*
 * Binds a cover string to a rounded image view built in code. Each cover's size is worked out from
 * the screen width on every bind. An empty string shows a bundled default drawable, and any other
 * string is handed to the image loader.
 */
package com.qq.ac.android.bookshelf.comic.view.delegate

import android.view.LayoutInflater
import android.view.ViewGroup
import com.drakeet.multitype.ItemViewBinder
import com.qq.ac.android.DrawableRes2
import com.qq.ac.android.utils.ScreenUtils
import com.qq.ac.android.utils.dp
import com.qq.ac.android.view.RoundImageView
import app.image.ImageLoader2

internal class GroupCoverBinder :
    ItemViewBinder<String, CoverViewHolder>() {

    override fun onCreateViewHolder(
        inflater: LayoutInflater,
        parent: ViewGroup
    ): CoverViewHolder {
        // The inflater goes unused because the view is created directly. Its layout params are
        // only set during binding.
        return CoverViewHolder(
            RoundImageView(parent.context)
        )
    }

    override fun onBindViewHolder(holder: CoverViewHolder, item: String) {
        // For example, a 1080 px screen at density 3 gives (1080 - 306) / 4 = 193 px wide, and the
        // height becomes (193 * 1.3777…).toInt() = 265 px.
        val width = (ScreenUtils.getScreenWidth() - 102.dp) / 4
        val params = ViewGroup.LayoutParams(
            width,
            (width * 1.3777777777777778).toInt()
        )
        holder.cover.layoutParams = params
        // Empty strings come from padding or from null cover URLs in GroupItemBinder.
        if (item.isEmpty()) {
            holder.cover.setImageResource(DrawableRes2.bookshelf_comic_group_default_cover)
        } else {
            val v = holder.cover
            ImageLoader2.getInstance().load(v.context, item, v)
        }
    }
}
