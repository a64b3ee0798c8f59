/*
 * Binds one list entry holding the top three of the user closeness ranking into three fixed podium
 * slots. bindTopThree maps list indices 0, 1 and 2 onto the Top1, Top2 and Top3 views, and
 * bindTopItem fills or clears one slot. Each filled slot shows avatar, nickname, an optional level
 * icon and, for real entries, the score. Tapping the name or avatar opens that user's card through
 * openProfile.
 */
package com.qq.ac.tuiacbase.dialog.delegate

import android.app.Activity
import android.content.Context
import android.graphics.Color
import android.view.LayoutInflater
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import androidx.core.view.isVisible
import androidx.recyclerview.widget.RecyclerView
import com.qq.ac.ac.tuiacbase.databinding.TuiDialogClosenessRankTopItemBinding
import com.qq.ac.android.thirdlibs.multitype.PayloadItemDelegate
import com.qq.ac.android.utils.ActivityUtils2
import com.qq.ac.tuiacbase.request.bean.TUIClosenessRank
import app.image.ImageLoader
import app.tui.TuiCoreManager

internal class TUIClosenessRankTopItemDelegate(
    chatId: String?,
    reportPage: String?,
    source: String?
) :
    PayloadItemDelegate<List<TUIClosenessRank>, TUIClosenessRankTopItemDelegate.RankTopItemVH>() {
    override fun onBindViewHolder(holder: RankTopItemVH, item: List<TUIClosenessRank>) {
        super.onBindViewHolder(holder, item)
        bindTopThree(holder.binding, item)
    }

    private fun bindTopThree(
        binding: TuiDialogClosenessRankTopItemBinding,
        list: List<TUIClosenessRank>
    ) {
        // An empty list leaves all three slots exactly as they were.
        if (list.isEmpty()) {
            return
        }
        // getOrNull keeps short lists safe. With 2 entries, slot 3 gets null and bindTopItem
        // clears it.
        val item0 = list.getOrNull(0)
        bindTopItem(
            item0,
            binding.tuiClosenessRankTop1Name,
            binding.tuiClosenessRankTop1Desc,
            binding.giftLayoutHeaderRank1,
            binding.tuiClosenessRankTop1LevelIcon
        )

        val item1 = list.getOrNull(1)
        bindTopItem(
            item1,
            binding.tuiClosenessRankTop2Name,
            binding.tuiClosenessRankTop2Desc,
            binding.giftLayoutHeaderRank2,
            binding.tuiClosenessRankTop2LevelIcon
        )

        val item2 = list.getOrNull(2)
        bindTopItem(
            item2,
            binding.tuiClosenessRankTop3Name,
            binding.tuiClosenessRankTop3Desc,
            binding.giftLayoutHeaderRank3,
            binding.tuiClosenessRankTop3LevelIcon
        )
    }

    private fun bindTopItem(
        item: TUIClosenessRank?,
        nameView: TextView,
        descView: TextView,
        rankHeader: ImageView,
        rankLevel: ImageView
    ) {
        // A null entry clears the slot's text, avatar, level icon and listeners before returning.
        if (item == null) {
            nameView.text = ""
            descView.isVisible = false
            rankLevel.isVisible = false
            rankHeader.setImageDrawable(null)
            nameView.setOnClickListener(null)
            rankHeader.setOnClickListener(null)
            return
        }
        // Placeholder entries hide the score and use a semi-transparent form of the normal name
        // colour, with alpha 0x4D over #333333. Unlike the character ranking, they stay clickable.
        if (item.isEmptyType()) {
            descView.isVisible = false
            nameView.setTextColor(Color.parseColor("#4D333333"))
        } else {
            descView.isVisible = true
            nameView.setTextColor(Color.parseColor("#333333"))
            descView.text = "${item.score}亲密点"
        }
        ImageLoader.loadImage(rankHeader, item.avatar)
        nameView.text = item.nickname ?: ""
        // An empty levePic hides the level icon; otherwise the icon is loaded and shown.
        if (item.levePic.isEmpty()) {
            rankLevel.isVisible = false
        } else {
            ImageLoader.loadImage(rankLevel, item.levePic)
            rankLevel.isVisible = true
        }
        // The name and the avatar open the same profile. The listeners are replaced on each bind,
        // and the null branch above removes them.
        nameView.setOnClickListener {
            openProfile(
                ActivityUtils2.getActivity(rankHeader.context),
                item.uid
            )
        }
        rankHeader.setOnClickListener {
            openProfile(
                ActivityUtils2.getActivity(rankHeader.context),
                item.uid
            )
        }
    }

    /**
     * Delegates to the openUserCard provided by TuiCoreManager.getDependence(), as the ordinary
     * rank row does.
     */
    private fun openProfile(activity: Activity, uid: String?) {
        TuiCoreManager.getDependence().openUserCard(activity, uid)
    }

    override fun onCreateViewHolder(
        context: Context,
        parent: ViewGroup
    ): TUIClosenessRankTopItemDelegate.RankTopItemVH {
        // attachToRoot is false because the RecyclerView attaches the row itself.
        val binding = TuiDialogClosenessRankTopItemBinding.inflate(
            LayoutInflater.from(context),
            parent,
            false
        )
        return RankTopItemVH(binding)
    }

    internal class RankTopItemVH(val binding: TuiDialogClosenessRankTopItemBinding) :
        RecyclerView.ViewHolder(binding.root)
}
