/*
 * Binds one video post into an item_user_video cell: a rounded cover, the title, the author's
 * avatar and nickname. A tap on the cell passes the item and its current adapter position to the
 * callback supplied by the owning fragment. The avatar and nickname get their own click listeners,
 * which consume taps on those views.
 */
package com.qq.ac.android.usercard.view.fragment.video

import android.view.LayoutInflater
import android.view.ViewGroup
import android.widget.TextView
import com.drakeet.multitype.ItemViewBinder
import com.qq.ac.ac_usercard.R
import com.qq.ac.android.usercard.view.bean.UserVideoItem
import com.qq.ac.android.view.RoundImageView
import app.image.ImageLoader

class UserVideoItemBinder(
    private val onItemClick: (item: UserVideoItem, position: Int) -> Unit
) : ItemViewBinder<UserVideoItem, UserVideoContentHolder>() {
    override fun onBindViewHolder(holder: UserVideoContentHolder, item: UserVideoItem) {
        holder.itemView.run {
            findViewById<RoundImageView>(R.id.iv_cover).let {
                it.setBorderRadiusInDP(6)
                // coverVUrl is used unless it is null or empty, in which case coverHUrl is shown.
                ImageLoader
                    .withContext(context)
                    .displayCover(item.coverVUrl.takeUnless { it.isNullOrEmpty() } ?: item.coverHUrl, it)
            }
            findViewById<TextView>(R.id.tv_title).apply {
                text = item.title
            }
            findViewById<RoundImageView>(R.id.iv_avatar).let {
                ImageLoader
                    .withContext(context)
                    .displayCover(item.qqHead, it)
                it.setOnClickListener {
                    // 头像点击
                }
            }
            findViewById<TextView>(R.id.tv_nick).apply {
                text = item.nickName
                setOnClickListener {
                    // 昵称点击
                }
            }

            setOnClickListener {
                // The position is read when the tap happens rather than at bind time, so it
                // follows later inserts and removals; it can be -1 if the holder is no longer
                // bound.
                onItemClick(item, holder.adapterPosition)
            }
        }
    }

    override fun onCreateViewHolder(
        inflater: LayoutInflater,
        parent: ViewGroup
    ): UserVideoContentHolder {
        // Inflated against the parent without attaching, so the grid's layout params apply.
        val view = inflater.inflate(R.layout.item_user_video, parent, false)
        return UserVideoContentHolder(view)
    }
}
