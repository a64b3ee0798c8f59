/*
 * Renders one coin recharge option in a multitype RecyclerView list: the count, optional gift and
 * tip labels, a price button, an icon chosen by position and an optional promotion strip.
 * onCreateViewHolder inflates the row, and the holder builds its fixed backgrounds once.
 * onBindViewHolder then fills the views from a DqRechargeItemData on each bind. Both the price
 * button and the promotion button report through the single clickListener, passing either the
 * DqRechargeItemInfo or the DqRechargeItemAd, so the caller tells the two apart by the argument's
 * type.
 */
package com.qq.ac.android.evrovik.dq.pay.delegate

import android.content.Context
import android.graphics.Color
import android.graphics.drawable.GradientDrawable
import android.text.SpannableStringBuilder
import android.text.Spanned
import android.text.TextUtils
import android.text.style.ForegroundColorSpan
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import app.drawable.CornerDrawable
import com.drakeet.multitype.ItemViewDelegate
import com.qq.ac.android.R
import com.qq.ac.android.evrovik.dq.DqPayType
import com.qq.ac.android.evrovik.dq.bean.DqRechargeItemAd
import com.qq.ac.android.evrovik.dq.bean.DqRechargeItemInfo
import com.qq.ac.android.utils.ScreenUtils
import com.qq.ac.android.widget.CornerType

class DqRechargeItemDelegate(
    val context: Context,
    private val clickListener: (Any?) -> Unit
) : ItemViewDelegate<DqRechargeItemDelegate.DqRechargeItemData, DqRechargeItemDelegate.PayItemViewHolder>() {
    // Ad view type whose "go" button is shown disabled and does not react to clicks
    private val disabledType = "3"

    /**
     * Pairs the item data with its list position; index is used only to choose the icon in
     * setIconByIndex.
     */
    data class DqRechargeItemData(
        val info: DqRechargeItemInfo,
        val index: Int
    )

    companion object {
        /**
         * Icons in position order; positions past the ninth reuse the last entry.
         */
        private val rechargeIcons = arrayOf(
            R.drawable.icon_recharge_item_1,
            R.drawable.icon_recharge_item_2,
            R.drawable.icon_recharge_item_3,
            R.drawable.icon_recharge_item_4,
            R.drawable.icon_recharge_item_5,
            R.drawable.icon_recharge_item_6,
            R.drawable.icon_recharge_item_7,
            R.drawable.icon_recharge_item_8,
            R.drawable.icon_recharge_item_9
        )
    }

    /**
     * Shows or hides the five promotion views together, then builds the promotion text from the
     * description parts and sets up the go button.
     */
    private fun bindAd(holder: PayItemViewHolder, ad: DqRechargeItemAd?) {
        if (ad == null) {
            holder.activeBgIv.visibility = View.GONE
            holder.activeIconIv.visibility = View.GONE
            holder.activeGoBgIv.visibility = View.GONE
            holder.activeTextTv.visibility = View.GONE
            holder.activeGoTv.visibility = View.GONE
        } else {
            holder.activeBgIv.visibility = View.VISIBLE
            holder.activeIconIv.visibility = View.VISIBLE
            holder.activeGoBgIv.visibility = View.VISIBLE
            holder.activeTextTv.visibility = View.VISIBLE
            holder.activeGoTv.visibility = View.VISIBLE

            // Description parts are joined in order, and the highlight range covers exactly the
            // part at index 1. Example: the parts "Buy ", "50", " more" give start 4 and end 6.
            var sp = SpannableStringBuilder()
            var highLightStart = 0
            var highLightEnd = 0
            ad.view?.descriptions?.let {
                // The second description part is highlighted
                for ((index, desc) in it.withIndex()) {
                    if (index == 1) {
                        highLightStart = sp.length
                        highLightEnd = sp.length + desc.length
                    }
                    sp = sp.append(desc)
                }
                // No span is set when there are fewer than two parts or the second part is empty,
                // because end then stays equal to start.
                if (highLightEnd > highLightStart) {
                    sp.setSpan(
                        ForegroundColorSpan(context.resources.getColor(R.color.color_ff613e)),
                        highLightStart,
                        highLightEnd,
                        Spanned.SPAN_INCLUSIVE_EXCLUSIVE
                    )
                }
                holder.activeTextTv.text = sp
                // Falls back to a fixed default label when the ad gives no button text.
                holder.activeGoTv.text = ad.view?.button ?: "去参与"
                // Only the disabled type gets the greyed go image; any other type, including a
                // null type, gets the active one.
                if (ad.view?.type == disabledType) {
                    holder.activeGoBgIv.setImageResource(R.drawable.icon_dq_unenable_go_icon)
                } else {
                    holder.activeGoBgIv.setImageResource(R.drawable.icon_dq_active_go_icon)
                }
                holder.activeGoBgIv.setOnClickListener {
                    // The type is checked again at click time, so a disabled button still takes
                    // clicks but never forwards the ad.
                    if (ad.view?.type != disabledType) {
                        clickListener.invoke(ad)
                    }
                }
            }
        }
    }

    /**
     * Clamps the position to the icon table: index 0 gives the first icon, while index 12 is past
     * the nine entries and gets the last one.
     */
    private fun setIconByIndex(view: ImageView, index: Int) {
        if (index >= rechargeIcons.size) {
            view.setImageResource(rechargeIcons.last())
        } else {
            view.setImageResource(rechargeIcons[index])
        }
    }

    /**
     * Styles the tips label by pay type. Corner radii come as top-left, top-right, bottom-right
     * and bottom-left pairs, each x then y.
     */
    private fun bindTips(view: TextView, info: DqRechargeItemInfo) {
        if (TextUtils.isEmpty(info.tips)) {
            view.visibility = View.GONE
        } else {
            view.visibility = View.VISIBLE
            view.text = info.tips
            val cornerRadius = ScreenUtils.dpToPx(6f).toFloat()
            when (info.dqPayType) {
                // Flash sale tips round only the bottom-right corner and use white text on a solid
                // fill.
                DqPayType.FLASH_SALE -> {
                    view.setTextColor(Color.WHITE)
                    val drawable = GradientDrawable()
                    drawable.cornerRadii = floatArrayOf(
                        0f, 0f, 0f, 0f,
                        cornerRadius, cornerRadius, 0f, 0f
                    )
                    drawable.setColor(Color.parseColor("#FFAB0F"))
                    view.background = drawable
                }
                // Custom tips round the top-left and bottom-right corners, with dark text on a
                // light fill; all other types use the same shape with white text on the shared
                // accent color.
                DqPayType.CUSTOM -> {
                    view.setTextColor(Color.parseColor("#FF992C"))
                    val drawable = GradientDrawable()
                    drawable.cornerRadii = floatArrayOf(
                        cornerRadius, cornerRadius, 0f, 0f,
                        cornerRadius, cornerRadius, 0f, 0f
                    )
                    drawable.setColor(Color.parseColor("#FFEECE"))
                    view.background = drawable
                }
                else -> {
                    view.setTextColor(Color.WHITE)
                    val drawable = GradientDrawable()
                    drawable.cornerRadii = floatArrayOf(
                        cornerRadius, cornerRadius, 0f, 0f,
                        cornerRadius, cornerRadius, 0f, 0f
                    )
                    drawable.setColor(context.resources.getColor(R.color.color_ff613e))
                    view.background = drawable
                }
            }
        }
    }

    /**
     * Gift and tips labels are hidden when empty, so a recycled row does not keep showing the
     * previous item's text.
     */
    override fun onBindViewHolder(holder: PayItemViewHolder, data: DqRechargeItemData) {
        val info = data.info
        holder.nameTv.text = info.count.toString()
        if (info.gift == null || info.gift == "") {
            holder.giftTv.visibility = View.GONE
        } else {
            holder.giftTv.text = info.gift
            holder.giftTv.visibility = View.VISIBLE
        }
        if (info.tips == null || info.tips == "") {
            holder.tvTips.visibility = View.GONE
        } else {
            holder.tvTips.text = info.tips
            holder.tvTips.visibility = View.VISIBLE
        }
        holder.priceTv.text = info.price
        holder.priceTv.tag = info.count
        // Reassigned on each bind, so a recycled row reports the info it currently shows.
        holder.priceBgIv.setOnClickListener { clickListener.invoke(info) }
        setIconByIndex(holder.iconIv, data.index)
        bindAd(holder, info.ad)
        // Runs after the plain tips binding above and applies the pay-type colors and shape to the
        // same label.
        bindTips(holder.tvTips, info)
    }

    override fun onCreateViewHolder(context: Context, parent: ViewGroup): PayItemViewHolder {
        // attachToRoot is false because RecyclerView attaches the row itself; parent is still
        // passed so the layout params are resolved against it.
        val view = LayoutInflater.from(context).inflate(R.layout.layout_dq_info_item, parent, false)
        return PayItemViewHolder(view)
    }

    class PayItemViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
        private val rootView = itemView
        val nameTv = itemView.findViewById<TextView>(R.id.name)
        val giftTv = itemView.findViewById<TextView>(R.id.gift)
        val tvTips = itemView.findViewById<TextView>(R.id.tips)
        val priceTv = itemView.findViewById<TextView>(R.id.price)
        val priceBgIv = itemView.findViewById<ImageView>(R.id.price_bg)
        val activeBgIv = itemView.findViewById<ImageView>(R.id.active_bg)
        val activeIconIv = itemView.findViewById<ImageView>(R.id.active_icon)
        val activeGoBgIv = itemView.findViewById<ImageView>(R.id.active_go_bg)
        val activeGoTv = itemView.findViewById<TextView>(R.id.active_go)
        val activeTextTv = itemView.findViewById<TextView>(R.id.active_text)
        val iconIv = itemView.findViewById<ImageView>(R.id.icon_iv)

        /**
         * These backgrounds do not depend on the data, so they are built once per holder rather
         * than on every bind: a fully rounded solid price button, and a bordered left-to-right
         * gradient for the promotion strip.
         */
        init {
            val pricBgDrawable = CornerDrawable()
            pricBgDrawable.setTypedCornerRadiusDp(CornerType.CORNER, 20)
            pricBgDrawable.setColor(priceBgIv.context.resources.getColor(R.color.color_ff613e))
            priceBgIv.setImageDrawable(pricBgDrawable)

            val bgDrawable = CornerDrawable()
            bgDrawable.setTypedCornerRadiusDp(CornerType.CORNER, 3)
            bgDrawable.gradientType = GradientDrawable.LINEAR_GRADIENT
            bgDrawable.orientation = GradientDrawable.Orientation.LEFT_RIGHT
            bgDrawable.colors = intArrayOf(Color.parseColor("#FFEBB3"), Color.parseColor("#FFFAEA"))
            bgDrawable.setStroke(ScreenUtils.dpToPx(1f), Color.parseColor("#FFC047"))
            activeBgIv.setImageDrawable(bgDrawable)
        }
    }
}
