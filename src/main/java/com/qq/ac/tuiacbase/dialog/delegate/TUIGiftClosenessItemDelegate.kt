/*
 * Draws one gift per row of the closeness gift list and reports two kinds of tap through a single
 * callback. bindView sets the image, name and price. For a selected gift it shows the action
 * layout in place of the name, styled by whether the gift is unlocked. It picks tip text for a
 * bubble and installs both tap listeners. A tap on the row reports the gift id with false. A tap
 * on the action layout reports it with true, but only for an unlocked gift.
 */
package com.qq.ac.tuiacbase.dialog.delegate

import android.content.Context
import android.graphics.Color
import android.graphics.Typeface
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.core.view.isVisible
import androidx.recyclerview.widget.RecyclerView
import com.qq.ac.ac.tuiacbase.databinding.TuiGiftDialogGiftClosenessItemBinding
import com.qq.ac.android.thirdlibs.multitype.PayloadItemDelegate
import com.qq.ac.tuiacbase.request.bean.TUIChatGift
import imageloader.loadImage
import resource.DrawableRes

/**
 * The callback receives the gift id as a string and whether the tap was on the unlocked gift's
 * action area.
 */
class TUIGiftClosenessItemDelegate(private val callback: (giftId: String, isUnlock: Boolean) -> Unit) :
    PayloadItemDelegate<TUIChatGift, TUIGiftClosenessItemDelegate.GiftItemVH>() {
    class GiftItemVH(val binding: TuiGiftDialogGiftClosenessItemBinding) : RecyclerView.ViewHolder(binding.root)

    private fun bindView(binding: TuiGiftDialogGiftClosenessItemBinding, gift: TUIChatGift) {
        binding.tuiGiftDialogItemImg.loadImage(gift.giftPic)
        binding.tuiGiftDialogItemName.text = gift.giftName

        /**
         * A gift with a non-empty free-receive key shows a price of "0" whatever its price field
         * holds.
         */
        if (!gift.giftFreeReceiveKey.isNullOrEmpty() && gift.giftFreeReceiveKey!!.isNotEmpty()) {
            binding.tuiGiftDialogItemPrice.text = "0"
        } else {
            binding.tuiGiftDialogItemPrice.text = "${gift.price}"
        }
        if (gift.isSelected) {
            // When selected, the action layout takes the name's place. Unlocked gifts get white
            // bold 12sp text on the selected background. Locked gifts get faded 10sp normal text
            // on the other background.
            binding.tuiGiftDialogItemDescLayout.isVisible = true
            binding.tuiGiftDialogItemName.isVisible = false
            if (gift.giftUnLocked()) {
                binding.tuiGiftDialogItemDesc.setTextColor(Color.parseColor("#FFFFFF"))
                binding.tuiGiftDialogItemDesc.textSize = 12f
                binding.tuiGiftDialogItemDesc.setTypeface(null, Typeface.BOLD)
                binding.tuiGiftDialogItemLayout.setBackgroundResource(DrawableRes.tui_gift_closeness_item_select_bg)
            } else {
                binding.tuiGiftDialogItemDesc.textSize = 10f
                binding.tuiGiftDialogItemDesc.setTypeface(null, Typeface.NORMAL)
                binding.tuiGiftDialogItemDesc.setTextColor(Color.parseColor("#4DFFFFFF"))
                binding.tuiGiftDialogItemLayout.setBackgroundResource(DrawableRes.tui_gift_closeness_item_unlock_bg)
            }
        } else {
            // When unselected, both the row and tip backgrounds are cleared; the tip background is
            // set again below whenever there is tip text.
            binding.tuiGiftDialogItemDescLayout.isVisible = false
            binding.tuiGiftDialogItemName.isVisible = true
            binding.tuiGiftDialogItemLayout.background = null
            binding.tuiGiftDialogTips.background = null
        }
        /**
         * The closeness description is used only for a gift that is both unlocked and selected;
         * every other case uses the general description.
         */
        val tips = if (gift.giftUnLocked()) {
            if (gift.isSelected) {
                gift.giftClosenessDesc
            } else {
                gift.giftDesc
            }
        } else {
            gift.giftDesc
        }
        when {
            // A null or empty tip hides the bubble; its text is still assigned below, so a
            // recycled row does not keep an old tip.
            tips.isNullOrEmpty() -> {
                binding.tuiGiftDialogTips.isVisible = false
            }
            else -> {
                binding.tuiGiftDialogTips.isVisible = true
                binding.tuiGiftDialogTips.setBackgroundResource(DrawableRes.tui_gift_item_current_character_tips_bg)
            }
        }
        binding.tuiGiftDialogTips.text = tips
        binding.tuiGiftDialogItemDesc.text = gift.giftButtonText
        /**
         * The lock icon shows exactly when the gift is not unlocked, matching the condition used
         * for the action tap.
         */
        binding.tuiGiftDialogItemLockImg.isVisible = !gift.giftUnLocked()

        binding.root.setOnClickListener {
            onGiftClick(gift, it)
        }
        /**
         * The action layout has its own click listener, so it takes taps on its area and those
         * taps do not also fire the row's listener.
         */
        binding.tuiGiftDialogItemDescLayout.setOnClickListener {
            onUnlockedGiftClick(gift, it)
        }
    }

    override fun onBindViewHolder(holder: GiftItemVH, item: TUIChatGift) {
        super.onBindViewHolder(holder, item)

        bindView(holder.binding, item)
    }

    override fun onCreateViewHolder(context: Context, parent: ViewGroup): GiftItemVH {
        val binding = TuiGiftDialogGiftClosenessItemBinding.inflate(
            LayoutInflater.from(context), parent, false
        )
        return GiftItemVH(binding)
    }

    private fun onGiftClick(gift: TUIChatGift, it: View?) {
        // A row tap never reports an unlock, even for an unlocked gift.
        callback.invoke(gift.id.toString(), false)
    }

    private fun onUnlockedGiftClick(gift: TUIChatGift, it: View?) {
        // For a locked gift, a tap on the action layout does nothing, and it does not fall back to
        // a row tap.
        if (gift.giftUnLocked()) {
            callback.invoke(gift.id.toString(), true)
        }
    }
}
