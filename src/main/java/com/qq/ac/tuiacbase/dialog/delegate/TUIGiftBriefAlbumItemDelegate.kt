/*
 * Draws one album card per list row and reports taps on it. onCreateViewHolder inflates the row
 * binding and wraps it in GiftItemVH. onBindViewHolder runs the base class's bind first and then
 * hands the binding to bindView. bindView sets the cover, the rarity background, the owned or
 * unowned styling and the click handler, and every bind assigns each of these, so a recycled row
 * keeps nothing from the card it showed before.
 */
package com.qq.ac.tuiacbase.dialog.delegate

import android.content.Context
import android.graphics.Color
import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.core.view.isInvisible
import androidx.core.view.isVisible
import androidx.recyclerview.widget.RecyclerView
import com.qq.ac.ac.tuiacbase.databinding.TuiGiftDialogBriefAlbumItemBinding
import com.qq.ac.android.thirdlibs.multitype.PayloadItemDelegate
import com.qq.ac.tuiacbase.request.bean.TUIChatAlbumCardInfo
import imageloader.loadImage
import resource.DrawableRes

/**
 * The callback is optional; when it is null, taps on a card do nothing.
 */
class TUIGiftBriefAlbumItemDelegate(private val onItemClick: ((TUIChatAlbumCardInfo) -> Unit)?) :
    PayloadItemDelegate<TUIChatAlbumCardInfo, TUIGiftBriefAlbumItemDelegate.GiftItemVH>() {
    class GiftItemVH(val binding: TuiGiftDialogBriefAlbumItemBinding) : RecyclerView.ViewHolder(binding.root)

    private fun bindView(binding: TuiGiftDialogBriefAlbumItemBinding, info: TUIChatAlbumCardInfo) {
        binding.tuiGiftBriefCardImg.loadImage(info.coverPic)
        /**
         * The "r" value, any unknown value and a null rareType all get the small r background, so
         * an unexpected rarity still replaces a recycled row's old background.
         */
        when (info.rareType) {
            "sr" -> {
                binding.tuiGiftBriefCardBg.setBackgroundResource(DrawableRes.tui_gift_brief_card_item_bg_small_sr)
            }
            "ssr" -> {
                binding.tuiGiftBriefCardBg.setBackgroundResource(DrawableRes.tui_gift_brief_card_item_bg_small_ssr)
            }
            "ur" -> {
                binding.tuiGiftBriefCardBg.setBackgroundResource(DrawableRes.tui_gift_brief_card_item_bg_small_ur)
            }
            "r" -> {
                binding.tuiGiftBriefCardBg.setBackgroundResource(DrawableRes.tui_gift_brief_card_item_bg_small_r)
            }
            else -> {
                binding.tuiGiftBriefCardBg.setBackgroundResource(DrawableRes.tui_gift_brief_card_item_bg_small_r)
            }
        }
        /**
         * A card the user does not own is dimmed to 40% opacity and shows the flag, and an owned
         * card is restored to full opacity, so both states reset on reuse.
         */
        if (!info.checkIsOwn()) {
            binding.tuiGiftBriefCardBg.alpha = 0.4f
            binding.tuiGiftBriefCardImg.alpha = 0.4f
        } else {
            binding.tuiGiftBriefCardBg.alpha = 1f
            binding.tuiGiftBriefCardImg.alpha = 1f
        }
        binding.tuiGiftBriefCardFlag.isVisible = !info.checkIsOwn()
        /**
         * Both colors are the same gray, and the unowned one adds an alpha of 0x99, about 60%.
         */
        val colorString = if (info.checkIsOwn()) "#333333" else "#99333333"
        binding.tuiGiftBriefCardTitle.setTextColor(Color.parseColor(colorString))
        binding.tuiGiftBriefCardTitle.text = info.title
        /**
         * isInvisible keeps the count's space in the layout, so hiding it for unowned cards does
         * not shift the title.
         */
        binding.tuiGiftBriefCardSize.isInvisible = !info.checkIsOwn()
        binding.tuiGiftBriefCardSize.setTextColor(Color.parseColor(colorString))
        /**
         * A count appears only for duplicates: userCardNum 3 shows "*3", and 1 or 0 shows empty
         * text.
         */
        if (info.userCardNum > 1) {
            binding.tuiGiftBriefCardSize.text = "*${info.userCardNum}"
        } else {
            binding.tuiGiftBriefCardSize.text = ""
        }

        /**
         * The listener is replaced on each bind, so it always passes the card this row currently
         * shows.
         */
        binding.root.setOnClickListener {
            onItemClick?.invoke(info)
        }
    }

    override fun onBindViewHolder(holder: GiftItemVH, item: TUIChatAlbumCardInfo) {
        super.onBindViewHolder(holder, item)

        bindView(holder.binding, item)
    }

    override fun onCreateViewHolder(context: Context, parent: ViewGroup): GiftItemVH {
        val binding = TuiGiftDialogBriefAlbumItemBinding.inflate(
            LayoutInflater.from(context), parent, false
        )
        return GiftItemVH(binding)
    }
}
