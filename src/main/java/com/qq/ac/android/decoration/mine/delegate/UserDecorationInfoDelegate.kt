/*
 * Binds Theme entries into three-column cards showing the cover, title, picture count, optional
 * number, expiry marker and selected state. A full bind sets every field and consumes the one-shot
 * localDefaultSelect flag. A bind with payloads only refreshes selection and button text. Both
 * paths post onThemeSelected when the card ends up selected.
 */
package com.qq.ac.android.decoration.mine.delegate

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView

import androidx.recyclerview.widget.RecyclerView

import app.image.ImageLoader2
import app.res4.ResourceIds
import com.qq.ac.android.decoration.databinding.ItemUserDecorationInfoBinding
import com.qq.ac.android.decoration.mine.fragment.SuitTabFragment
import com.qq.ac.android.decoration.model.DecorationMineModel
import com.qq.ac.android.decoration.netapi.data.Theme
import com.qq.ac.android.utils.ScreenUtils

class UserDecorationInfoDelegate(
    private val callback: SuitTabFragment.Callback,
    model: DecorationMineModel
) : com.drakeet.multitype.ItemViewBinder<Theme, UserDecorationInfoDelegate.UserDecorationInfoHolder>() {
    companion object {
    }

    class UserDecorationInfoHolder(val binding: ItemUserDecorationInfoBinding):
        RecyclerView.ViewHolder(binding.root)

    /**
     * Item ids come from themeId, so distinct themes need distinct ids wherever the adapter relies
     * on item ids.
     */
    override fun getItemId(item: Theme): Long {
        return item.themeId
    }

    override fun onBindViewHolder(holder: UserDecorationInfoHolder, item: Theme) {
        holder.binding.cover.setBorderRadiusInDP(8)
        holder.binding.cover.setCorner(3)

        // The load falls back to pic when themeCoverUrl is null.
        ImageLoader2.getInstance().load(
            holder.itemView.context,
            item.themeCoverUrl ?: item.pic,
            holder.binding.cover
        )

        holder.binding.decorationTip.text = holder.itemView.context.getString(ResourceIds.decoration_count_tips, item.getFocusPicsCount())

        holder.binding.title.text = item.title
        holder.binding.btnView.text = item.expireTip()
        val isSelected = item.isUsed() || item.localDefaultSelect
        holder.binding.btnView.isSelected = isSelected
        holder.binding.itemBackground.isSelected = isSelected

        if (item.themeNumber.isNullOrBlank()) {
            holder.binding.numberGroup.visibility = View.GONE
        } else {
            holder.binding.numberGroup.visibility = View.VISIBLE
            holder.binding.number.text = item.themeNumber
        }

        if (item.hasExpire()) {
            holder.binding.expire.visibility = View.VISIBLE
        } else {
            holder.binding.expire.visibility = View.GONE
        }

        if (isSelected) {
            // Posting defers the callback until the current bind pass has finished, instead of
            // calling it from inside binding.
            holder.binding.root.post {
                callback.onThemeSelected(item)
            }
        }

        // The flag is cleared after use, so later full rebinds select the theme only when it is in
        // use.
        item.localDefaultSelect = false
    }

    override fun onBindViewHolder(
        holder: UserDecorationInfoHolder,
        item: Theme,
        payloads: List<Any>,
    ) {
        if (payloads.isNotEmpty()) {
            // The first payload must be a Boolean selection flag; any other type throws
            // ClassCastException.
            val isSelected = payloads[0] as Boolean
            holder.binding.itemBackground.isSelected = isSelected
            // Here an expired theme never shows a selected button, even when chosen or in use,
            // while the full bind does not check expiry.
            holder.binding.btnView.isSelected = !item.hasExpire() && ( isSelected || item.isUsed() )
            holder.binding.btnView.text = item.expireTip()
            if (isSelected) {
                holder.binding.root.post {
                    callback.onThemeSelected(item)
                }
            }
        } else {
            onBindViewHolder(holder, item)
        }
    }

    override fun onCreateViewHolder(inflater: LayoutInflater, parent: ViewGroup): UserDecorationInfoHolder {
        val binding = ItemUserDecorationInfoBinding.inflate(inflater, parent, false)

        sizeCoverAndBackground(binding.cover, binding.itemBackground)

        return UserDecorationInfoHolder(binding)
    }

    private fun sizeCoverAndBackground(cover: ImageView, background: View) {
        val coverParams = cover.layoutParams
        // The width gives three equal columns after 16dp outer margins and two 11.5dp gaps. For
        // example, a 1080 px screen at density 2 gives (1080-64-46)/3 = 323.
        coverParams.width = (ScreenUtils.getScreenWidth() - ScreenUtils.dpToPx(16.0f) * 2 - ScreenUtils.dpToPx(11.5f) * 2) / 3
        // The height follows the cover's fixed aspect: 323 / 0.75177306 ≈ 429.6, truncated to 429.
        coverParams.height = (coverParams.width / 0.75177306f).toInt()

        val itemBackgroundParams = background.layoutParams
        itemBackgroundParams.width = coverParams.width
        // The background shares the cover's width and adds 55dp of height, giving 429 + 110 = 539
        // px in the same example.
        itemBackgroundParams.height = coverParams.height + ScreenUtils.dpToPx(55f)

        cover.layoutParams = coverParams
        background.layoutParams = itemBackgroundParams
    }
}
