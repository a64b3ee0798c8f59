/*
 * Holds one reward card and switches it between a static cover and a PAG animation based on
 * selection and item kind, coloring its text by the black-style flag. bindItem is the entry point
 * that the adapter calls on each bind. Selected items get the highlighted background and may
 * animate, while unselected ones stop any animation and show the cover.
 */
package com.qq.ac.android.comicreward.delegate

import android.graphics.Paint
import android.view.View
import androidx.recyclerview.widget.RecyclerView
import com.qq.ac.android.ColorRes2
import com.qq.ac.android.DrawableRes2
import com.qq.ac.android.comicreward.request.RewardItem
import com.qq.ac.android.databinding.ComicRewardItemBinding
import com.qq.ac.android.pag.PagPlayCallback
import org.libpag.PAGFile
import java.io.File

class RewardItemHolder(
        val binding: ComicRewardItemBinding,
        private val isBlackStyle: Boolean
) :
        RecyclerView.ViewHolder(binding.root) {

    init {
        // Assigning flags replaces every paint flag with strike-through only, which is why
        // anti-aliasing is switched back on separately next.
        binding.lineCount.paint?.let {
            it.flags = Paint.STRIKE_THRU_TEXT_FLAG
        }
        binding.lineCount.paint?.let {
            it.isAntiAlias = true
        }
    }

    private fun bindPagImage(item: RewardItem) {
        // Mine items play a PAG bundled in assets at pagPicPath and swap out the cover
        // immediately.
        if (item.isGoldMine() || item.isSilverMine()) {
            binding.pic.visibility = View.INVISIBLE
            binding.pagImageView.visibility = View.VISIBLE

            val compositionOp = PAGFile.Load(binding.root.context.assets, item.pagPicPath)
            binding.pagImageView.setComposition(compositionOp, 0)
            binding.pagImageView.play()
        } else if (item.hasPAG()) {
            binding.pagImageView.load(
                item.dynamicPagPic, true, 0, listener = object : PagPlayCallback {
                    override fun onLoadSuccess(pagFile: File) {
                        binding.pic.visibility = View.INVISIBLE
                        binding.pagImageView.visibility = View.VISIBLE
                    }

                    override fun onLoadError(errorCode: Int, error: Throwable?) {

                    }

                    override fun onPlayStart() {

                    }

                    override fun onPlayEnd() {

                    }

                }
            )
        } else {
            // Items without an animation show the static cover.
            binding.pic.visibility = View.VISIBLE
            binding.pagImageView.visibility = View.INVISIBLE
        }
    }

    private fun updateTextColors(isSelected: Boolean) {
        // In black style the title is always white and the count is white only when selected; the
        // light style ignores selection.
        if (isBlackStyle) {
            binding.title.setTextColor(binding.title.resources.getColor(ColorRes2.white))
            val color = if (isSelected) ColorRes2.white else ColorRes2.white_60
            binding.count.setTextColor(binding.count.resources.getColor(color))
        } else {
            binding.title.setTextColor(binding.title.resources.getColor(ColorRes2.color_3))
            binding.count.setTextColor(binding.count.resources.getColor(ColorRes2.color_9))
        }
    }

    fun bindItem(item: RewardItem?) {
        // A null item is treated as unselected.
        updateTextColors(item?.isSelected ?: false)
        if (item?.isSelected == true) {
            binding.backgroud.setBackgroundResource(
                if (isBlackStyle) DrawableRes2.blind_box_item_bg_selected else DrawableRes2.comic_reward_item_selected
            )
            bindPagImage(item)
        } else {
            binding.pic.visibility = View.VISIBLE
            binding.pagImageView.visibility = View.INVISIBLE
            // Stops playback so a recycled card bound as unselected does not keep animating.
            binding.pagImageView.stop()
            binding.backgroud.setBackgroundResource(
                if (isBlackStyle) DrawableRes2.blind_box_item_bg_normal else DrawableRes2.comic_reward_item_unselect
            )
        }

    }

}
