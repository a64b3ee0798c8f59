/*
 * Binds one cell of a settings grid. Each cell shows a title, an icon, an optional red point, a
 * description and a tag label. On every bind the item's onView hook runs with the fragment and the
 * bind-time position. A tap calls onClick and then hides the tag and red point on this view only.
 * The item fields are not changed, so the next bind shows them again if they are still set. The
 * icon comes from a local resource id when it is positive, and is otherwise loaded from pic. The
 * tag gets a layered background: a white shape under a tinted shape that is inset on its left and
 * bottom edges.
 */
package com.qq.ac.android.user.usercenter.delegate.child

import android.content.Context
import android.graphics.drawable.Drawable
import android.graphics.drawable.GradientDrawable
import android.graphics.drawable.InsetDrawable
import android.graphics.drawable.LayerDrawable
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import app.image.ImageLoader2
import com.drakeet.multitype.ItemViewDelegate
import com.qq.ac.android.ColorRes2
import com.qq.ac.android.databinding.ItemUserCenterSpan4Binding
import com.qq.ac.android.user.usercenter.UserCenterFragment
import com.qq.ac.android.user.usercenter.data.SpanSettingsGroup
import com.qq.ac.android.utils.ScreenUtils

class UserCenterSpan4Delegate(
    private val fragment: UserCenterFragment
) : ItemViewDelegate<SpanSettingsGroup.SettingItem, UserCenterSpan4ItemHolder>() {
    override fun onBindViewHolder(holder: UserCenterSpan4ItemHolder, item: SpanSettingsGroup.SettingItem) {
        val binding = holder.binding
        val position = holder.adapterPosition
        item.onView?.invoke(fragment, position)
        binding.root.setOnClickListener {
            item.onClick?.invoke(fragment, position)
            // Hiding happens after onClick, only in the view, and lasts until this holder is bound
            // again.
            binding.tag.visibility = View.GONE
            binding.redPoint.visibility = View.GONE
        }
        binding.title.text = item.title
        // A null icon counts as -1, so both null and non-positive ids fall through to loading pic.
        // The !! is reached only when icon is non-null and positive.
        if ((item.icon ?: -1) > 0) {
            binding.icon.setImageResource(item.icon!!)
        } else {
            ImageLoader2.getInstance().load(binding.icon.context, item.pic, binding.icon)
        }
        if (item.hasRedPoint) {
            binding.redPoint.visibility = View.VISIBLE
        } else {
            binding.redPoint.visibility = View.GONE
        }
        // The description text is set only when shown. When hidden, the view keeps its old text
        // but is GONE.
        if (item.desc.isNullOrEmpty()) {
            binding.desc.visibility = View.GONE
        } else {
            binding.desc.text = item.desc
            binding.desc.visibility = View.VISIBLE
        }
        if (item.tag.isNullOrEmpty()) {
            binding.tag.visibility = View.GONE
        } else {
            binding.tag.visibility = View.VISIBLE
            binding.tag.text = item.tag
            val colorShape = GradientDrawable().apply {
                setColor(binding.root.resources.getColor(ColorRes2.color_FFDAD1))
                // The radii pairs run top-left, top-right, bottom-right, bottom-left: 6dp on three
                // corners and 2dp on the bottom-left.
                cornerRadii = floatArrayOf(
                    ScreenUtils.dpToPx(6f).toFloat(),
                    ScreenUtils.dpToPx(6f).toFloat(),
                    ScreenUtils.dpToPx(6f).toFloat(),
                    ScreenUtils.dpToPx(6f).toFloat(),
                    ScreenUtils.dpToPx(6f).toFloat(),
                    ScreenUtils.dpToPx(6f).toFloat(),
                    ScreenUtils.dpToPx(2f).toFloat(),
                    ScreenUtils.dpToPx(2f).toFloat()
                )
            }
            // The white layer has the same radii and sits beneath the tinted shape, so their
            // rounded outlines line up.
            val whiteBgShape = GradientDrawable().apply {
                setColor(binding.root.resources.getColor(ColorRes2.white))
                cornerRadii = floatArrayOf(
                    ScreenUtils.dpToPx(6f).toFloat(),
                    ScreenUtils.dpToPx(6f).toFloat(),
                    ScreenUtils.dpToPx(6f).toFloat(),
                    ScreenUtils.dpToPx(6f).toFloat(),
                    ScreenUtils.dpToPx(6f).toFloat(),
                    ScreenUtils.dpToPx(6f).toFloat(),
                    ScreenUtils.dpToPx(2f).toFloat(),
                    ScreenUtils.dpToPx(2f).toFloat()
                )
            }
            val strokeWidth = ScreenUtils.dpToPx(0.5f)
            val horizontalPadding = ScreenUtils.dpToPx(5f)
            val verticalPadding = ScreenUtils.dpToPx(2f)
            // The tinted shape is inset by 0.5dp on the left and bottom only. This leaves a thin
            // strip of the white layer visible along those two edges.
            val insetDrawable = InsetDrawable(colorShape, strokeWidth, 0, 0, strokeWidth)
            // LayerDrawable draws its array in order, so the white shape is painted first and the
            // inset tint is painted over it.
            val layerDrawable = LayerDrawable(arrayOf<Drawable>(whiteBgShape, insetDrawable))
            binding.tag.background = layerDrawable

            // The padding of 5dp left and right and 2dp top and bottom is applied after the
            // background is assigned.
            binding.tag.setPadding(
                horizontalPadding,
                verticalPadding,
                horizontalPadding,
                verticalPadding
            )
        }
    }

    override fun onCreateViewHolder(context: Context, parent: ViewGroup): UserCenterSpan4ItemHolder {
        val binding = ItemUserCenterSpan4Binding.inflate(LayoutInflater.from(context), parent, false)
        return UserCenterSpan4ItemHolder(binding)
    }
}
