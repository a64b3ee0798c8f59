/*
 * Binds the trailing "more" tile of the mini-game row. The layout is inflated unchanged, and
 * binding only attaches a click listener. That listener passes the fragment to the item's optional
 * onClick, and does nothing when onClick is null. The tile does not use its position, and it has
 * no bind-time hook, unlike the game tiles.
 */
package com.qq.ac.android.user.usercenter.delegate.child

import android.content.Context
import android.view.LayoutInflater
import android.view.ViewGroup
import com.drakeet.multitype.ItemViewDelegate
import com.qq.ac.android.databinding.ItemUserCenterMiniGameMoreBinding
import com.qq.ac.android.user.usercenter.UserCenterFragment
import com.qq.ac.android.user.usercenter.data.MiniGameModule

class MiniGameMoreDelegate(
    private val fragment: UserCenterFragment
) : ItemViewDelegate<MiniGameModule.MiniGameItem.MoreItem, MiniGameMoreHolder>() {
    override fun onCreateViewHolder(context: Context, parent: ViewGroup): MiniGameMoreHolder {
        val binding = ItemUserCenterMiniGameMoreBinding.inflate(
            LayoutInflater.from(context),
            parent,
            false
        )
        return MiniGameMoreHolder(binding)
    }

    override fun onBindViewHolder(holder: MiniGameMoreHolder, item: MiniGameModule.MiniGameItem.MoreItem) {
        val binding = holder.binding
        binding.root.setOnClickListener {
            // The handler is read from the item at click time. A null onClick makes the tap do
            // nothing.
            item.onClick?.invoke(fragment)
        }
    }
}
