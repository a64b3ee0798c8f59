/*
 * Binds one comic-history card in a multitype RecyclerView list. onCreateViewHolder fixes the card
 * and cover width so three cards fit across the screen. onBindViewHolder wires the click with the
 * position known at bind time, then fills the card in a fixed order: the tag icon, then the video
 * badge, then the cover, texts and bottom shade. Both icons come from the item's view.icons list:
 * the entry at index 0 is the tag and the entry at index 1 is the badge. An empty or missing entry
 * hides the matching view or falls back to another image.
 */
package com.qq.ac.android.user.usercenter.delegate.child

import android.content.Context
import android.graphics.drawable.GradientDrawable
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import app.icon.getOrNull
import app.image.ImageLoader2
import com.drakeet.multitype.ItemViewDelegate
import com.qq.ac.android.ColorRes2
import com.qq.ac.android.DrawableRes2
import com.qq.ac.android.databinding.ItemComicHistoryBinding
import com.qq.ac.android.user.usercenter.UserCenterFragment
import com.qq.ac.android.utils.ScreenUtils
import com.qq.ac.android.view.dynamicview.bean.DySubViewActionBase

class ComicHistoryDelegate2(
    fragment: UserCenterFragment,
    private val itemClick: (DySubViewActionBase, Int) -> Unit
) : ItemViewDelegate<DySubViewActionBase, ComicHistoryHolder>() {
    override fun onBindViewHolder(holder: ComicHistoryHolder, item: DySubViewActionBase) {
        // The position is read once per bind, so the click reports the position the holder had
        // when it was bound, not when it is tapped.
        val position = holder.adapterPosition
        holder.binding.root.setOnClickListener {
            itemClick(item, position)
        }
        bindVipTag(item, holder.binding)
        bindVideoIcon(item, holder.binding)
        bindCard(holder.binding, item)
    }

    private fun bindCard(binding: ItemComicHistoryBinding, base: DySubViewActionBase) {
        with(binding.cover) {
            setBorderRadiusInDP(6)
            setCorner(15)
            ImageLoader2.getInstance().load(context, base.view?.pic, this)
            binding.title.text = base.view?.title
            binding.desc.text = base.view?.description
            // A blank subtitle (null, empty or only whitespace) hides the view, so a recycled card
            // never keeps an old subtitle.
            if (base.view?.subTitle.isNullOrBlank()) {
                binding.subTitle.visibility = View.GONE
            } else {
                binding.subTitle.visibility = View.VISIBLE
                binding.subTitle.text = base.view?.subTitle
            }
            // With BOTTOM_TOP, the first color (black) sits at the bottom and fades to transparent
            // at the top, which darkens the text area. In cornerRadii the pairs run top-left,
            // top-right, bottom-right, bottom-left, so only the two bottom corners get the 6dp
            // radius.
            binding.mask.background = GradientDrawable().apply {
                gradientType = GradientDrawable.LINEAR_GRADIENT
                orientation = GradientDrawable.Orientation.BOTTOM_TOP
                cornerRadii = floatArrayOf(
                    0f,
                    0f,
                    0f,
                    0f,
                    ScreenUtils.dpToPx(6f).toFloat(),
                    ScreenUtils.dpToPx(6f).toFloat(),
                    ScreenUtils.dpToPx(6f).toFloat(),
                    ScreenUtils.dpToPx(6f).toFloat()
                )
                colors = intArrayOf(
                    binding.mask.resources.getColor(ColorRes2.black),
                    binding.mask.resources.getColor(ColorRes2.full_transparent)
                )
            }
        }
    }


    private fun bindVideoIcon(base: DySubViewActionBase, binding: ItemComicHistoryBinding) {
        val videoIcon = base.view?.icons?.getOrNull(1)
        if (videoIcon.isNullOrEmpty()) {
            // When there is no badge URL, a non-empty animationId in the action params still shows
            // the bundled cartoon drawable. Otherwise the badge is hidden.
            if (base.action?.params?.animationId?.isNotEmpty() == true) {
                binding.videoIcon.visibility = View.VISIBLE
                binding.videoIcon.setImageDrawable(binding.videoIcon.resources.getDrawable(DrawableRes2.icon_cartoon_grey_bg))
            } else {
                binding.videoIcon.visibility = View.GONE
            }
        } else {
            binding.videoIcon.visibility = View.VISIBLE
            ImageLoader2.getInstance().load(binding.videoIcon.context, videoIcon, binding.videoIcon)
        }
    }

    private fun bindVipTag(base: DySubViewActionBase, binding: ItemComicHistoryBinding) {
        // Index 0 of the icons list holds the tag image. A null or empty value hides the tag, and
        // it stays hidden for recycled holders.
        val tag = base.view?.icons?.getOrNull(0)
        if (tag.isNullOrEmpty()) {
            binding.vipTag.visibility = View.GONE
        } else {
            binding.vipTag.visibility = View.VISIBLE
            ImageLoader2.getInstance().load(binding.vipTag.context, tag, binding.vipTag)
        }
    }

    override fun onCreateViewHolder(context: Context, parent: ViewGroup): ComicHistoryHolder {
        val binding = ItemComicHistoryBinding.inflate(LayoutInflater.from(context), parent, false)
        // The width is taken from the screen, not the parent. For example, at 1080px wide and
        // density 3, 87dp is 261px and 10dp is 30px: (1080 - 261) / 3 = 273 with integer division,
        // and 273 - 30 = 243px.
        val childSize =
            (ScreenUtils.getScreenWidth() - ScreenUtils.dpToPx(87f)) / 3 - ScreenUtils.dpToPx(10f)

        // Inflating with the parent gives the root layout params made by that parent. If they are
        // not RecyclerView params, new WRAP_CONTENT params are built, and only their width is then
        // overridden.
        val layoutParams = binding.root.layoutParams as? RecyclerView.LayoutParams
            ?: RecyclerView.LayoutParams(
                RecyclerView.LayoutParams.WRAP_CONTENT,
                RecyclerView.LayoutParams.WRAP_CONTENT
            )
        layoutParams.width = childSize
        binding.root.layoutParams = layoutParams
        // The cover gets the same width as the card, so the image fills the card edge to edge.
        val coverLayoutParams = binding.cover.layoutParams
        coverLayoutParams.width = childSize
        binding.cover.layoutParams = coverLayoutParams
        return ComicHistoryHolder(binding)
    }
}
