/*
 * Binds one mini-game tile from the setting held in a MiniGameModule game item. On each bind it
 * calls the setting's onView hook with the fragment and the bind-time position. A tap runs the
 * setting's onClick and then the optional itemClick callback. It also shows the icon, or a bundled
 * default when pic is empty, a shortened title, and a gradient "tag" label that shows only when
 * the tag has text.
 */
package com.qq.ac.android.user.usercenter.delegate.child

import android.content.Context
import android.graphics.Color
import android.graphics.drawable.GradientDrawable
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import app.image.ImageLoader
import com.drakeet.multitype.ItemViewDelegate
import com.qq.ac.android.DrawableRes2
import com.qq.ac.android.databinding.ItemUserCenterMiniGameItemBinding
import com.qq.ac.android.user.usercenter.UserCenterFragment
import com.qq.ac.android.user.usercenter.data.MiniGameModule
import com.qq.ac.android.utils.ScreenUtils

class MiniGameDelegate2(
    private val fragment: UserCenterFragment,
    private val itemClick: ((Int)-> Unit)? = null
) : ItemViewDelegate<MiniGameModule.MiniGameItem.GameItem, MiniGameItemHolder>() {
    override fun onCreateViewHolder(context: Context, parent: ViewGroup): MiniGameItemHolder {
        val binding = ItemUserCenterMiniGameItemBinding.inflate(
            LayoutInflater.from(context),
            parent,
            false
        )
        return MiniGameItemHolder(binding)
    }

    override fun onBindViewHolder(holder: MiniGameItemHolder, item: MiniGameModule.MiniGameItem.GameItem) {
        val binding = holder.binding
        val position = holder.adapterPosition
        val setting = item.setting
        // onView runs on every bind, including rebinds of recycled holders, so it can fire more
        // than once for the same item.
        setting.onView?.invoke(fragment, position)
        binding.root.setOnClickListener {
            // The setting's own handler runs before the delegate-level itemClick. Both get the
            // position captured at bind time.
            setting.onClick?.invoke(fragment, position)
            itemClick?.invoke(position)
        }
        if (setting.pic.isNullOrEmpty()) {
            binding.gameIcon.setImageResource(DrawableRes2.mini_game_default_icon)
        } else {
            ImageLoader.with(binding.gameIcon).displayImage(setting.pic, binding.gameIcon)
        }
        setting.title.run {
            // Titles longer than 6 characters keep only their first 5 and get "...". For example,
            // "ABCDEFG" (7) becomes "ABCDE...", and a 6-character title is shown whole.
            binding.title.text = if (length > 6) take(5) + "..." else this
        }
        // Hidden when setting.tag is null or empty, made visible otherwise.
        binding.tagRecentlyPlayed.visibility = if (setting.tag.isNullOrEmpty()) View.GONE else View.VISIBLE
        // A new orange-to-red drawable with a 7dp radius is built on every bind, even when the tag
        // is hidden.
        binding.tagRecentlyPlayed.background = GradientDrawable(
            GradientDrawable.Orientation.LEFT_RIGHT,
            intArrayOf(Color.parseColor("#FF443E"), Color.parseColor("#FF973C")),
        ).apply {
            cornerRadius = ScreenUtils.dpToPx(7f).toFloat()
        }
        binding.tagRecentlyPlayed.text = setting.tag
    }

    companion object
}
