/*
 * Renders one game card in a multitype list. onCreateViewHolder inflates the card layout without
 * attaching it to the parent. onBindViewHolder sets the card to a fixed width, fills the cover,
 * the title and either a subtitle or a button, and sends any tap on the card to the supplied
 * callback.
 */
package com.qq.ac.android.view.activity.comicdetail.delegate

import android.text.TextUtils
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import app.image.ImageLoader2
import com.drakeet.multitype.ItemViewBinder
import com.qq.ac.android.bean.httpresponse.CardGameInfo
import com.qq.ac.android.databinding.ComicDetailCardGameItemBinding

class GameCardBinder(
    secondTypeId: Int,
    private val itemWidth: Int,
    private val onClick: () -> Unit
) : ItemViewBinder<CardGameInfo, GameCardItemHolder>() {

    private fun onCardClick(v: View) {
        onClick()
    }

    /**
     * Every bind sets the root width to itemWidth, so all cards get the same width whatever the
     * layout file says.
     */
    override fun onBindViewHolder(holder: GameCardItemHolder, item: CardGameInfo) {
        val layoutParams = holder.binding.root.layoutParams
        layoutParams.width = itemWidth
        holder.binding.root.setLayoutParams(layoutParams)

        holder.binding.pic.setBorderRadiusInDP(4)
        holder.binding.title.setText(item.title)
        // A null or empty button text shows the subtitle. Otherwise the button is shown. Both
        // views get their visibility set on every bind because recycled holders may keep the other
        // state.
        if (TextUtils.isEmpty(item.button)) {
            holder.binding.desc.setVisibility(View.VISIBLE)
            holder.binding.button.setVisibility(View.GONE)
            holder.binding.desc.setText(item.subTitle)
        } else {
            holder.binding.desc.setVisibility(View.GONE)
            holder.binding.button.setVisibility(View.VISIBLE)
            holder.binding.button.setText(item.button)
        }
        ImageLoader2.getInstance().loadImage(holder.binding.root.getContext(), item.coverPic, holder.binding.pic)
        // The listener goes on the whole card, and onCardClick ignores the tapped view and only
        // calls onClick.
        holder.binding.root.setOnClickListener(::onCardClick)
    }

    override fun onCreateViewHolder(inflater: LayoutInflater, parent: ViewGroup): GameCardItemHolder {
        val binding = ComicDetailCardGameItemBinding.inflate(LayoutInflater.from(parent.getContext()), parent, false)
        return GameCardItemHolder(binding)
    }
}
