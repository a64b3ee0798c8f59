/*
 * Binds Theme items to grid cells that show a cover, a count tip, a title and a use button, for a
 * multitype RecyclerView adapter. The cover and background sizes are set once per created holder
 * from the screen width. A full bind loads the cover and sets every text and selected state from
 * isUsed. A bind with payloads reads the first payload as a Boolean selection flag and refreshes
 * only the selected states and the button text, leaving the image and title text alone. An empty
 * payload list falls back to the full bind.
 */
package com.qq.ac.android.decoration.mine

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import androidx.recyclerview.widget.RecyclerView
import com.drakeet.multitype.ItemViewBinder
import com.qq.ac.android.decoration.R
import com.qq.ac.android.decoration.databinding.ItemUserDecorationInfoBinding
import com.qq.ac.android.decoration.netapi.data.Theme
import app.image.ImageLoader2 as ImageLoader
import com.qq.ac.android.utils.DensityUtil

class UserDecorationInfoDelegate : ItemViewBinder<Theme, UserDecorationInfoDelegate.UserDecorationInfoHolder>() {

    class UserDecorationInfoHolder(val binding: ItemUserDecorationInfoBinding) : RecyclerView.ViewHolder(binding.root)

    override fun onCreateViewHolder(inflater: LayoutInflater, parent: ViewGroup): UserDecorationInfoHolder {
        val viewBinding = ItemUserDecorationInfoBinding.inflate(inflater, parent, false)
        adjustCoverSize(viewBinding.cover, viewBinding.itemBackground)
        return UserDecorationInfoHolder(viewBinding)
    }

    private fun adjustCoverSize(cover: ImageView, mItemBackground: View) {
        val layoutParams = cover.layoutParams
        // Three covers share the screen width after removing 16dp twice and 11.5dp twice. For
        // example, on a 1080px screen at density 2: (1080 - 64 - 46) / 3 = 323, so the height is
        // 323 / 0.75177306 ≈ 429.6, which truncates to 429.
        layoutParams.width = (DensityUtil.getScreenWidth() - DensityUtil.dp2px(16f) * 2 - DensityUtil.dp2px(11.5f) * 2) / 3
        layoutParams.height = (layoutParams.width / 0.75177306f).toInt()

        val bgLayoutParams = mItemBackground.layoutParams
        bgLayoutParams.width = layoutParams.width
        // The background matches the cover's width and is 55dp taller than the cover.
        bgLayoutParams.height = layoutParams.height + DensityUtil.dp2px(55f)

        cover.layoutParams = layoutParams
        mItemBackground.layoutParams = bgLayoutParams
    }

    override fun onBindViewHolder(holder: UserDecorationInfoHolder, item: Theme) {
        holder.binding.cover.setBorderRadiusInDP(8)
        holder.binding.cover.setCorner(3)
        ImageLoader.getInstance().loadImage(holder.itemView.context, item.pic, holder.binding.cover)

        // The count comes from getFocusPicsCount and is formatted into the decoration_count_tips
        // string.
        holder.binding.decorationTip.text = holder.itemView.context.getString(R.string.decoration_count_tips, item.getFocusPicsCount())
        holder.binding.title.text = item.title
        holder.binding.btnView.text = holder.itemView.context.getString(if (item.isUsed()) R.string.decoration_used else R.string.used_immediately)

        // On a full bind, all three selected states follow isUsed alone.
        holder.binding.btnView.isSelected = item.isUsed()
        holder.binding.title.isSelected = item.isUsed()
        holder.binding.itemBackground.isSelected = item.isUsed()
    }

    override fun onBindViewHolder(holder: UserDecorationInfoHolder, item: Theme, payloads: List<Any>) {
        if (payloads.isNotEmpty()) {
            // Only payloads[0] is read, and it is cast to Boolean, so any other payload type
            // throws ClassCastException. The background follows the flag alone, while the button
            // and title stay selected if the item is already used. The button text still depends
            // only on isUsed.
            holder.binding.itemBackground.isSelected = payloads[0] as Boolean
            holder.binding.btnView.isSelected = item.isUsed() || payloads[0] as Boolean
            holder.binding.title.isSelected = item.isUsed() || payloads[0] as Boolean
            holder.binding.btnView.text = holder.itemView.context.getString(if (item.isUsed()) R.string.decoration_used else R.string.used_immediately)
        } else {
            onBindViewHolder(holder, item)
        }
    }

    /**
     * The themeId serves as the item id, which RecyclerView uses only when the adapter has stable
     * ids enabled.
     */
    override fun getItemId(item: Theme): Long = item.themeId

    companion object
}
