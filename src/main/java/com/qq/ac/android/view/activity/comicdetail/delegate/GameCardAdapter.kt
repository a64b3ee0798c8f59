/*
 * Binds CardGameInfo entries as fixed-width game cards in a MultiType list. Each card shows a
 * title, a cover image and either a subtitle or a button label. Every card forwards a tap to the
 * same onClick, which receives no item.
 */
package com.qq.ac.android.view.activity.comicdetail.delegate

import android.text.TextUtils
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup

import com.drakeet.multitype.ItemViewBinder
import com.qq.ac.android.bean.httpresponse.CardGameInfo
import com.qq.ac.android.databinding.ComicDetailCardGameItemBinding

import app.image.ImageLoader2

class GameCardAdapter(
    currentLayoutId: Int,
    private val itemWidth: Int,
    private val onClick: () -> Unit
) : ItemViewBinder<CardGameInfo, GameCardItemHolder>() {
    /**
     * Width is set on every bind, so every card gets itemWidth whatever the layout declares.
     */
    override fun onBindViewHolder(holder: GameCardItemHolder, item: CardGameInfo) {
        holder.binding.root.layoutParams = holder.binding.root.layoutParams.apply {
            width = itemWidth
        }
        holder.binding.pic.setBorderRadiusInDP(4)
        holder.binding.title.text = item.title
        // A null or empty button shows the subtitle and hides the button. Otherwise the button
        // text replaces the subtitle.
        if (TextUtils.isEmpty(item.button)) {
            holder.binding.desc.visibility = View.VISIBLE
            holder.binding.button.visibility = View.GONE
            holder.binding.desc.text = item.subTitle
        } else {
            holder.binding.desc.visibility = View.GONE
            holder.binding.button.visibility = View.VISIBLE
            holder.binding.button.text = item.button
        }
        ImageLoader2.getInstance()
            .load(holder.binding.root.context, item.coverPic, holder.binding.pic)
        holder.binding.root.setOnClickListener {
            onClick.invoke()
        }
    }

    override fun onCreateViewHolder(inflater: LayoutInflater, parent: ViewGroup): GameCardItemHolder {
        return GameCardItemHolder(ComicDetailCardGameItemBinding.inflate(LayoutInflater.from(parent.context), parent, false))
    }
}
