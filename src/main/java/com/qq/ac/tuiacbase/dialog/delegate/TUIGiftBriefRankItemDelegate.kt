/*
 * Draws one closeness level per row of a level strip. onCreateViewHolder inflates the row binding,
 * and onBindViewHolder runs the base bind and then bindView. bindView sizes the top block by
 * whether the level has a card. It then fills the title, the unlock text, a bulleted description
 * and the picture. It hides the connecting divider on the outer side of the first and last levels.
 * Finally it styles the row as the current, an achieved or a locked level.
 */
package com.qq.ac.tuiacbase.dialog.delegate

import android.content.Context
import android.graphics.Color
import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.core.view.isInvisible
import androidx.recyclerview.widget.RecyclerView
import com.qq.ac.ac.tuiacbase.databinding.TuiGiftDialogBriefRankItemBinding
import com.qq.ac.android.thirdlibs.multitype.PayloadItemDelegate
import com.qq.ac.android.utils.ScreenUtils
import com.qq.ac.tuiacbase.request.bean.TUIChatLevelData
import imageloader.loadImage
import resource.DrawableRes

class TUIGiftBriefRankItemDelegate :
    PayloadItemDelegate<TUIChatLevelData, TUIGiftBriefRankItemDelegate.GiftItemVH>() {
    class GiftItemVH(val binding: TuiGiftDialogBriefRankItemBinding) : RecyclerView.ViewHolder(binding.root)

    private fun bindView(binding: TuiGiftDialogBriefRankItemBinding, data: TUIChatLevelData) {

        /**
         * The top block is 126dp tall when the level has a card and 113dp otherwise; both branches
         * assign a height, so recycled rows are reset.
         */
        if (data.isHasCard) {
            binding.tuiGiftBriefRankTopLayout.layoutParams = binding.tuiGiftBriefRankTopLayout.layoutParams.apply {
                height = ScreenUtils.dpToPx(126f)
            }
        } else {
            binding.tuiGiftBriefRankTopLayout.layoutParams = binding.tuiGiftBriefRankTopLayout.layoutParams.apply {
                height = ScreenUtils.dpToPx(113f)
            }
        }

        binding.giftBriefHeaderLeftTitle.text = data.name
        //显示最新文描
        if (data.isFirstLevel) {
            // The first level gets fixed text with no threshold; any other level shows its
            // closeness count, so 50 gives "50亲密点解锁".
            binding.giftBriefHeaderLeftContent.text = "我们从这里开始"
        } else {
            binding.giftBriefHeaderLeftContent.text = "${data.closeness}亲密点解锁"
        }
        val theDescription = data.description
        /**
         * A null description skips the split and is set as-is. A non-null one always splits into
         * at least one piece, so it takes the bullet branch: "a+b" becomes "·a\n·b", and an empty
         * string becomes "·".
         */
        val desc = theDescription?.split("+")
        if (desc.isNullOrEmpty()) {
            binding.giftBriefHeaderLeftDes.text = data.description
        } else {
            var list = ""
            desc.forEachIndexed { index, item ->
                list += "·$item"
                // A newline goes between items only, so the last bullet has no trailing line
                // break.
                if (index != desc.size - 1) {
                    list += "\n"
                }
            }
            binding.giftBriefHeaderLeftDes.text = list
        }
        binding.giftBriefRankGiftImg.loadImage(data.pic)
        /**
         * The first level has no left divider and the last level has no right divider; the divider
         * keeps its space, so the dot stays aligned with rows that show both.
         */
        if (data.isFirstLevel) {
            binding.tuiGiftBriefRankDividerLeft.isInvisible = true
        } else {
            binding.tuiGiftBriefRankDividerLeft.isInvisible = false
        }
        if (data.isLastLevel) {
            binding.tuiGiftBriefRankDividerRight.isInvisible = true
        } else {
            binding.tuiGiftBriefRankDividerRight.isInvisible = false
        }
        when {
            // The current-level check comes first, so a level that also counts as achieved still
            // gets the current styling.
            data.checkIsCurrentLevel() -> {
                // Only the current level's dot is enlarged to 22dp; every other state sets it back
                // to 12dp, so a reused row does not keep the large dot.
                binding.tuiGiftBriefRankIcon.layoutParams =
                    binding.tuiGiftBriefRankIcon.layoutParams.apply {
                        this.width = ScreenUtils.dpToPx(22f)
                        this.height = ScreenUtils.dpToPx(22f)
                    }

                binding.giftBriefHeaderLeftTitle.setTextColor(Color.parseColor("#333333"))
                binding.giftBriefHeaderLeftContent.setTextColor(Color.parseColor("#B3333333"))
                binding.giftBriefHeaderLeftDes.setTextColor(Color.parseColor("#66333333"))
                binding.tuiGiftBriefRankTopLayout.setBackgroundResource(DrawableRes.tui_gift_brief_rank_item_select_bg)
                binding.tuiGiftBriefRankDividerLeft.setBackgroundResource(
                    DrawableRes.tui_character_gift_brief_rank_divider_select_bg
                )
                // The current level's right divider uses the plain background while its left
                // divider uses the selected one, so the line reads as reached up to this level and
                // not past it.
                binding.tuiGiftBriefRankDividerRight.setBackgroundResource(
                    DrawableRes.tui_character_gift_brief_rank_divider_bg
                )
                binding.tuiGiftBriefRankIcon.setBackgroundResource(DrawableRes.tui_character_gift_brief_rank_item_select_dot)
            }
            // An achieved level has both dividers in the selected style and a dark dot, and its
            // text colors match the current level.
            data.checkIsAchieved() -> {
                binding.tuiGiftBriefRankIcon.layoutParams =
                    binding.tuiGiftBriefRankIcon.layoutParams.apply {
                        this.width = ScreenUtils.dpToPx(12f)
                        this.height = ScreenUtils.dpToPx(12f)
                    }
                binding.giftBriefHeaderLeftTitle.setTextColor(Color.parseColor("#333333"))
                binding.giftBriefHeaderLeftContent.setTextColor(Color.parseColor("#B3333333"))
                binding.giftBriefHeaderLeftDes.setTextColor(Color.parseColor("#66333333"))
                binding.tuiGiftBriefRankTopLayout.setBackgroundResource(DrawableRes.tui_gift_brief_rank_item_select_bg)
                binding.tuiGiftBriefRankDividerLeft.setBackgroundResource(
                    DrawableRes.tui_character_gift_brief_rank_divider_select_bg
                )
                binding.tuiGiftBriefRankDividerRight.setBackgroundResource(
                    DrawableRes.tui_character_gift_brief_rank_divider_select_bg
                )
                binding.tuiGiftBriefRankIcon.setBackgroundResource(DrawableRes.tui_character_gift_brief_rank_item_dark_dot)
            }
            else -> {
                binding.tuiGiftBriefRankIcon.layoutParams =
                    binding.tuiGiftBriefRankIcon.layoutParams.apply {
                        this.width = ScreenUtils.dpToPx(12f)
                        this.height = ScreenUtils.dpToPx(12f)
                    }
                // For a locked level, the title, unlock text and description all use gray at alpha
                // 0x4D, about 30%, with the unselected background and the plain dot.
                binding.giftBriefHeaderLeftTitle.setTextColor(Color.parseColor("#4D333333"))
                binding.giftBriefHeaderLeftContent.setTextColor(Color.parseColor("#4D333333"))
                binding.giftBriefHeaderLeftDes.setTextColor(Color.parseColor("#4D333333"))
                binding.tuiGiftBriefRankTopLayout.setBackgroundResource(DrawableRes.tui_gift_brief_rank_item_unselect_bg)
                binding.tuiGiftBriefRankDividerLeft.setBackgroundResource(DrawableRes.tui_character_gift_brief_rank_divider_bg)
                binding.tuiGiftBriefRankDividerRight.setBackgroundResource(DrawableRes.tui_character_gift_brief_rank_divider_bg)
                binding.tuiGiftBriefRankIcon.setBackgroundResource(DrawableRes.tui_character_gift_brief_rank_item_dot)
            }
        }
    }

    override fun onBindViewHolder(holder: GiftItemVH, item: TUIChatLevelData) {
        super.onBindViewHolder(holder, item)

        bindView(holder.binding, item)
    }

    override fun onCreateViewHolder(context: Context, parent: ViewGroup): GiftItemVH {
        val binding = TuiGiftDialogBriefRankItemBinding.inflate(
            LayoutInflater.from(context), parent, false
        )
        return GiftItemVH(binding)
    }
}
