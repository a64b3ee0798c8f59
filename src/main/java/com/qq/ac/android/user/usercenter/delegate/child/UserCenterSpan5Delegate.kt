/*
 * Binds one titled settings row that shows an avatar. The layout is inflated unchanged. On each
 * bind the item's onView hook runs with the fragment and the bind-time position, and a tap calls
 * its onClick with the same values. The title goes to the text view. The item's pic is passed to
 * the qqhead view as its head URL, and its desc is passed to that view's setTag.
 */
package com.qq.ac.android.user.usercenter.delegate.child

import android.content.Context
import android.view.LayoutInflater
import android.view.ViewGroup
import com.drakeet.multitype.ItemViewDelegate
import com.qq.ac.android.databinding.ItemUserCenterSpan5Binding
import com.qq.ac.android.user.usercenter.UserCenterFragment
import com.qq.ac.android.user.usercenter.data.TitledSettingsGroup

class UserCenterSpan5Delegate(
    private val fragment: UserCenterFragment
) : ItemViewDelegate<TitledSettingsGroup.TitledSettingItem, UserCenterSpan5ItemHolder>() {
    override fun onBindViewHolder(
        holder: UserCenterSpan5ItemHolder,
        item: TitledSettingsGroup.TitledSettingItem
    ) {
        val binding = holder.binding
        val position = holder.adapterPosition
        // Like the other delegates here, onView runs again each time a holder is rebound.
        item.onView?.invoke(fragment, position)
        binding.root.setOnClickListener {
            item.onClick?.invoke(fragment, position)
        }
        binding.title.text = item.title
        binding.qqhead.setHeadUrl(item.pic)
        binding.qqhead.setTag(item.desc)
    }

    override fun onCreateViewHolder(context: Context, parent: ViewGroup): UserCenterSpan5ItemHolder {
        val binding = ItemUserCenterSpan5Binding.inflate(LayoutInflater.from(context), parent, false)
        return UserCenterSpan5ItemHolder(binding)
    }
}
