/*
 * Binds CardGameInfo items in a multitype list to card views of one fixed width. onBindViewHolder
 * asks each item whether it is the empty AI chat type and sends it to one of two private binders.
 * Both binders set the root width to cardWidth and toggle the same group of views, so a recycled
 * holder is left in whatever state the other binder last set unless it is overwritten. Taps and
 * exposure are not handled here; they go out through the onClick and onView callbacks.
 */
package com.qq.ac.android.view.activity.comicdetail.delegate

import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.core.view.isVisible
import com.drakeet.multitype.ItemViewBinder
import com.qq.ac.android.bean.httpresponse.CardGameInfo
import com.qq.ac.android.databinding.ComicDetailCardAiChatItemBinding
import com.qq.ac.android.view.dynamicview.bean.ViewAction
import app.image.ImageLoader2

/**
 *
 * 首先需要检查是否是空数据类型，
 * 1、如果是空数据类型，那么只显示一个背景，并设置宽度
 * 2、如果是卡片，设置宽度并显示图标；如果button字段为空，显示subTitle;如果button字段不为空，显示button，并设置button文字
 */

class AiChatCardItemBinder(
    position: Int,
    private val cardWidth: Int,
    private val onClick: (Int, CardGameInfo, ViewAction?) -> Unit,
    private val onView: (CardGameInfo, ViewAction?) -> Unit,
) : ItemViewBinder<CardGameInfo, AiChatCardItemHolder>() {

    override fun onCreateViewHolder(inflater: LayoutInflater, parent: ViewGroup): AiChatCardItemHolder {
        val viewBinding = ComicDetailCardAiChatItemBinding.inflate(LayoutInflater.from(parent.context), parent, false)
        return AiChatCardItemHolder(viewBinding)
    }

    private fun bindCard(viewHolder: AiChatCardItemHolder, item: CardGameInfo) {
        // A reused holder may last have shown an empty card, which hid iconContainer and title and
        // showed emptyItem, so all are reset here.
        viewHolder.layout.emptyItem.isVisible = false
        viewHolder.layout.iconContainer.isVisible = true
        viewHolder.layout.title.isVisible = true

        // The width is written back through the layoutParams setter so that a layout pass is
        // requested. Each card then takes cardWidth whatever width the inflated layout declared.
        val params = viewHolder.layout.root.layoutParams
        params.width = cardWidth
        viewHolder.layout.root.layoutParams = params
        viewHolder.layout.title.text = item.title

        if (item.button.isNullOrEmpty()) {
            viewHolder.layout.run {
                desc.isVisible = true
                button.isVisible = false
                desc.text = item.subTitle
            }
        } else {
            viewHolder.layout.run {
                desc.isVisible = false
                button.isVisible = true
                button.text = item.button
            }
        }
        ImageLoader2.getInstance().load(viewHolder.layout.root.context, item.coverPic, viewHolder.layout.pic)
        // The first callback argument tells tap targets apart: 1 for the card body and for the
        // button, 2 for the icon area. The button passes buttonAction, while the body and icon
        // both pass action.
        viewHolder.layout.root.setOnClickListener {
            onClick.invoke(1, item, item.action)
        }
        viewHolder.layout.iconContainer.setOnClickListener {
            onClick.invoke(2, item, item.action)
        }
        viewHolder.layout.button.setOnClickListener {
            onClick.invoke(1, item, item.buttonAction)
        }
        // onView runs on every bind of a non-empty card, so a card scrolled away and back reports
        // again. Empty cards never call it.
        onView.invoke(item, item.action)
    }

    private fun bindEmptyCard(viewHolder: AiChatCardItemHolder) {
        val params = viewHolder.layout.root.layoutParams
        params.width = cardWidth
        viewHolder.layout.root.layoutParams = params

        viewHolder.layout.emptyItem.isVisible = true
        viewHolder.layout.iconContainer.isVisible = false
        viewHolder.layout.title.isVisible = false
        viewHolder.layout.desc.isVisible = false
        viewHolder.layout.button.isVisible = false
    }

    override fun onBindViewHolder(viewHolder: AiChatCardItemHolder, item: CardGameInfo) {
        if (item.isEmptyAiChatType()) {
            bindEmptyCard(viewHolder)
        } else {
            bindCard(viewHolder, item)
        }
    }


}
