/*
 * Binds one gift to a grid cell. The cell shows the gift's picture, name and price, and its style
 * depends on whether it is selected and whether the gift covers all characters. The delegate keeps
 * no selection state of its own: the list owner sets each gift's isSelected and rebinds. A tap
 * passes the gift id as a string, plus its free-receive key, to the callback given at
 * construction.
 */
package com.qq.ac.tuiacbase.dialog.delegate

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.core.view.isVisible
import androidx.recyclerview.widget.RecyclerView
import imageloader.loadImage
import com.qq.ac.ac.tuiacbase.R
import com.qq.ac.ac.tuiacbase.databinding.TuiGiftDialogItemBinding
import com.qq.ac.android.thirdlibs.multitype.PayloadItemDelegate
import com.qq.ac.tuiacbase.request.bean.TUIChatGift

/**
 * 礼物条目
 */
class TUIGiftItemDelegate(
    private val callback: (String, String?) -> Unit
): PayloadItemDelegate<TUIChatGift, TUIGiftItemDelegate.GiftItemVH>() {
    override fun onCreateViewHolder(context: Context, parent: ViewGroup): GiftItemVH {
        return GiftItemVH(TuiGiftDialogItemBinding.inflate(LayoutInflater.from(context), parent, false))
    }

    /**
     * The base implementation runs first, then every view is filled from the item.
     */
    override fun onBindViewHolder(holder: GiftItemVH, item: TUIChatGift) {
        super.onBindViewHolder(holder, item)
        bindItem(holder.binding, item)
    }

    private fun bindItem(binding: TuiGiftDialogItemBinding, gift: TUIChatGift) {
        binding.tuiGiftDialogItemImg.loadImage(gift.giftPic)
        binding.tuiGiftDialogItemName.text = gift.giftName
        // A null key and an empty key both take the price path, so a key of "" shows gift.price;
        // any non-empty key shows 0.
        if (gift.giftFreeReceiveKey?.isNotEmpty() == true) {
            // 免费领取
            binding.tuiGiftDialogItemPrice.text = "0"
        } else {
            binding.tuiGiftDialogItemPrice.text = gift.price.toString()
        }
        if (gift.isSelected) {
            binding.tuiGiftDialogTips.isVisible = true
            // All-character gifts describe a count of messages, so unlockTimes=30 shows "畅聊30条"
            // and the per-day note is hidden. Other gifts describe days plus a daily limit:
            // unlockDay=7 and dayChatLimit=50 show "7天畅聊" and "(50条/天)".
            if (gift.isAllCharacterGift()) {
                binding.tuiGiftDialogItemLayout.setBackgroundResource(R.drawable.tui_gift_item_all_character_bg)
                binding.tuiGiftDialogTips.text = "全部角色可用"
                binding.tuiGiftDialogTips.setBackgroundResource(R.drawable.tui_gift_item_all_character_tips_bg)
                binding.tuiGiftDialogItemDesc.text = "畅聊${gift.unlockTimes}条"
                binding.tuiGiftDialogItemDescNote.isVisible = false
            } else {
                binding.tuiGiftDialogItemLayout.setBackgroundResource(R.drawable.tui_gift_item_common_bg)
                binding.tuiGiftDialogTips.setBackgroundResource(R.drawable.tui_gift_item_current_character_tips_bg)
                binding.tuiGiftDialogTips.text = "当前角色可用"
                binding.tuiGiftDialogItemDesc.text = "${gift.unlockDay}天畅聊"
                binding.tuiGiftDialogItemDescNote.text = "(${gift.dayChatLimit}条/天)"
                binding.tuiGiftDialogItemDescNote.isVisible = true
            }
        } else {
            // Holders are recycled, so an unselected bind must clear the backgrounds and hide the
            // tip that a previously selected item may have left on this view.
            binding.tuiGiftDialogItemLayout.background = null
            binding.tuiGiftDialogTips.background = null
            binding.tuiGiftDialogTips.isVisible = false

            // Both description views are shown first, and the scope branch below may hide the note
            // again, so no earlier visibility state carries over.
            binding.tuiGiftDialogItemDesc.isVisible = true
            binding.tuiGiftDialogItemDescNote.isVisible = true

            binding.tuiGiftDialogItemDesc.text = "${gift.unlockDay}天畅聊"
            binding.tuiGiftDialogItemDescNote.text = "(${gift.dayChatLimit}条/天)"
            if (gift.isAllCharacterGift()) {
                binding.tuiGiftDialogItemDesc.text = "畅聊${gift.unlockTimes}条"
                binding.tuiGiftDialogItemDescNote.isVisible = false
            } else {
                binding.tuiGiftDialogItemDescNote.isVisible = true
                binding.tuiGiftDialogItemDesc.text = "${gift.unlockDay}天畅聊"
                binding.tuiGiftDialogItemDescNote.text = "(${gift.dayChatLimit}条/天)"
            }
        }
        // The listener is replaced on every bind, so it captures the gift bound now rather than
        // the one this recycled holder showed before.
        binding.root.setOnClickListener {
            onItemClick(gift, it)
        }
    }

    private fun onItemClick(item: TUIChatGift, view: View) {
        // The id is turned into a string for the callback; the free-receive key is passed as is
        // and may be null.
        callback.invoke(item.id.toString(), item.giftFreeReceiveKey)
    }

    class GiftItemVH(val binding: TuiGiftDialogItemBinding): RecyclerView.ViewHolder(binding.root)
}
