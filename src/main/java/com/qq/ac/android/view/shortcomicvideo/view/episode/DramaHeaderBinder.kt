/*
 * Fills a drama header layout from one DramaHeaderItem: a rounded cover image, the title, a row of
 * tags split from the tip string, the intro text, and an optional same-series entry. Tag views are
 * rebuilt from scratch on every bind, so a recycled view keeps no stale tags.
 */
package com.qq.ac.android.view.shortcomicvideo.view.episode

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.widget.LinearLayout
import android.widget.TextView
import app.image.ImageLoader
import com.qq.ac.android.R
import com.qq.ac.android.databinding.ItemDramaHeaderBinding
import com.qq.ac.android.utils.ScreenUtils
import drama.item.DramaHeaderItem

/**
 * 统一剧头/剧情简介区域的 ViewBinder 逻辑
 */
fun bindDramaHeader(
    binding: ItemDramaHeaderBinding,
    item: DramaHeaderItem,
    onSameSeriesClick: (() -> Unit)?
) {
    ImageLoader.with(binding.root.context)
        .displayRounded(item.coverUrl, binding.ivAlbum, radius = ScreenUtils.dpToPx(6f))
    binding.tvTitle.text = item.title
    bindTags(binding.root.context, binding.llTags, item.tip)

    binding.tvIntroduceInfo.setContent(item.intro.orEmpty())

    // The same-series row shows only when there is both text and a click handler, so a null
    // callback hides it even when comicText is non-empty.
    if (!item.comicText.isNullOrEmpty() && onSameSeriesClick != null) {
        binding.clSameSeries.visibility = View.VISIBLE
        binding.tvSameSeriesTitle.text = item.comicText
        binding.clSameSeries.setOnClickListener { onSameSeriesClick.invoke() }
    } else {
        binding.clSameSeries.visibility = View.GONE
    }
}

private fun bindTags(context: Context, llTags: LinearLayout, tip: String?) {
    llTags.removeAllViews()
    // An empty or null tip hides the tags row's parent container, not just the row itself.
    if (tip.isNullOrEmpty()) {
        llTags.parent?.let {
            if (it is View) {
                it.visibility = View.GONE
            }
        }
        return
    }
    llTags.parent?.let {
        if (it is View) {
            it.visibility = View.VISIBLE
        }
    }
    // Splitting on single spaces yields empty pieces for repeated spaces, and those are dropped;
    // for example "A  B" gives the two tags A and B.
    tip.split(" ").filter { it.isNotEmpty() }.forEach { tag ->
        val tv = LayoutInflater.from(context)
            .inflate(R.layout.item_drama_tag, llTags, false) as TextView
        tv.text = tag
        llTags.addView(tv)
    }
}
