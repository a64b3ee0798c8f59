/*
 * A row holder for a draft item: it styles the row's backgrounds once, when the holder is created,
 * and keeps the cover-loading job that DraftItemDelegate cancels before binding the row again.
 */
package com.qq.ac.android.community.draft.delegate

import android.graphics.Color
import androidx.recyclerview.widget.RecyclerView
import kotlinx.coroutines.Job
import com.qq.ac.android.utils.DensityUtils
import com.qq.ac.richeditor.databinding.ItemDraftBinding
import app.drawable.CornerDrawable

class DraftItemHolder(val binding: ItemDraftBinding) : RecyclerView.ViewHolder(binding.root) {
    /** The cover lookup of the draft bound last. */
    var coverJob: Job? = null

    /**
     * Runs once per holder, so recycled rows keep this styling and binds don't rebuild it.
     */
    init {
        binding.root.background = CornerDrawable().apply {
            setRadius(DensityUtils.dp2px(6).toFloat())
            setColor(Color.WHITE)
        }
        binding.cover.setBorderRadiusInDP(6)
        binding.reviewFail.background = CornerDrawable().apply {
            setRadius(DensityUtils.dp2px(2).toFloat())
            setColor(Color.parseColor("#FFEBE5"))
        }
    }
}
