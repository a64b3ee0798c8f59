/*
 * Binds one ordinary row of the user closeness ranking: zero-padded rank, avatar, level icon,
 * nickname and score. A tap anywhere on the row opens that user's card. It is a
 * PayloadItemDelegate over single TUIClosenessRank items, inflated in onCreateViewHolder and
 * filled by bindItem on each bind.
 */
package com.qq.ac.tuiacbase.dialog.delegate

import android.content.Context
import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import com.qq.ac.ac.tuiacbase.databinding.TuiDialogClosenessRankItemBinding
import com.qq.ac.android.thirdlibs.multitype.PayloadItemDelegate
import com.qq.ac.android.utils.ActivityUtils2
import com.qq.ac.tuiacbase.request.bean.TUIClosenessRank
import app.image.ImageLoader
import app.tui.TuiCoreManager

internal class TUIClosenessRankItemDelegate(
    chatId: String?,
    reportPage: String?,
    source: String?
) :
    PayloadItemDelegate<TUIClosenessRank, TUIClosenessRankItemDelegate.RankItemVH>() {
    override fun onBindViewHolder(holder: RankItemVH, item: TUIClosenessRank) {
        super.onBindViewHolder(holder, item)
        bindItem(holder.binding, item)
    }

    private fun bindItem(binding: TuiDialogClosenessRankItemBinding, item: TUIClosenessRank) {
        // Pads single-digit ranks to two characters, so rank 7 shows "07" and rank 12 shows "12".
        if (item.rank < 10) {
            binding.tuiClosenessRankItemNum.text = "0" + item.rank
        } else {
            binding.tuiClosenessRankItemNum.text = item.rank.toString()
        }
        ImageLoader.loadImage(binding.tuiClosenessRankUserHeader, item.avatar)
        ImageLoader.loadImage(binding.tuiClosenessRankItemIcon, item.levePic)
        binding.tuiClosenessRankItemName.text = item.nickname
        binding.tuiClosenessRankItemClosenessValue.text = "${item.score}亲密点"

        // The whole row is clickable, and the activity comes from the avatar view's context. The
        // listener is replaced on every bind, so a recycled row opens the current item's user.
        binding.root.setOnClickListener {
            TuiCoreManager.getDependence().openUserCard(
                ActivityUtils2.getActivity(binding.tuiClosenessRankUserHeader.context),
                item.uid
            )
        }
    }

    override fun onCreateViewHolder(context: Context, parent: ViewGroup): RankItemVH {
        val binding = TuiDialogClosenessRankItemBinding.inflate(
            LayoutInflater.from(context),
            parent,
            false
        )
        return RankItemVH(binding)
    }


    internal class RankItemVH(val binding: TuiDialogClosenessRankItemBinding) :
        RecyclerView.ViewHolder(binding.root)
}
