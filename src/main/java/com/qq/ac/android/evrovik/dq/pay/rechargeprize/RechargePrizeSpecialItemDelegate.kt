/*
 * Binds the special recharge prize cards, which the comment below marks as final (state 5) or
 * migrated (state 4). onBindViewHolder first sets a built-in cover image for the state. A
 * non-empty card background URL then replaces that cover. For state 4 only, it shows a title with
 * the old count highlighted, along with the description view.
 */
package com.qq.ac.android.evrovik.dq.pay.rechargeprize

import android.content.Context
import android.text.SpannableString
import android.text.Spanned
import android.text.TextUtils
import android.text.style.ForegroundColorSpan
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import app.image.ImageLoader2 as ImageLoader
import com.drakeet.multitype.ItemViewDelegate
import com.qq.ac.android.R
import com.qq.ac.android.evrovik.dq.bean.DqRechargeGift

class RechargePrizeSpecialItemDelegate (val context: Context) : ItemViewDelegate<RechargePrizeSpecialItemDelegate.RechargeSpecialItemData, RechargePrizeSpecialItemDelegate.RechargePrizeSpecialViewHolder>(){
    class RechargeSpecialItemData(val data: DqRechargeGift)

    class RechargePrizeSpecialViewHolder (view: View) : RecyclerView.ViewHolder(view) {

        private val rootView: View = view

        val coverImg = view.findViewById<ImageView>(R.id.cover_img)
        val titleText = view.findViewById<TextView>(R.id.title_tv)
        val descText = view.findViewById<TextView>(R.id.desc_tv)
    }

    override fun onCreateViewHolder(context: Context, parent: ViewGroup): RechargePrizeSpecialViewHolder {
        val view = LayoutInflater.from(context)
                .inflate(R.layout.layout_recharge_prize_special_item, parent, false)
        return RechargePrizeSpecialViewHolder(view)
    }

    override fun onBindViewHolder(holder: RechargePrizeSpecialViewHolder, item: RechargeSpecialItemData) {
        // 5: final card, 4: migrated card
        when (item.data.state) {
            5 -> {
                holder.coverImg.setImageResource(R.drawable.bg_recharge_prize_item_final)
            }
            4 -> {
                holder.coverImg.setImageResource(R.drawable.bg_recharge_prize_item_migrate)
            }
        }

        // This runs after the state-based cover, so a loaded background takes the place of the
        // built-in image.
        if (!TextUtils.isEmpty(item.data.cardBackground)) {
            ImageLoader.getInstance().load(context, item.data.cardBackground, holder.coverImg)
        }

        // The title and description are shown only for state 4. Every other state hides them, so a
        // recycled holder shows neither.
        if (item.data.state == 4) {
            holder.titleText.visibility = View.VISIBLE
            holder.descText.visibility = View.VISIBLE

            val oldYdCount = item.data.oldYDCount.toString()
            val jfTitle = context.getString(R.string.dq_recharge_old_prize_title, oldYdCount)
            val spaneJfTitle = SpannableString(jfTitle)
            // The span assumes the count starts at character 10 of the formatted string resource
            // and colours exactly its characters, e.g. indices 10 to 13 for a three-digit count.
            spaneJfTitle.setSpan(ForegroundColorSpan(context.resources.getColor(R.color.color_ff613e))
                    , 10, 10 + oldYdCount.length, Spanned.SPAN_INCLUSIVE_EXCLUSIVE)

            holder.titleText.text = spaneJfTitle
        } else {
            holder.titleText.visibility = View.GONE
            holder.descText.visibility = View.GONE
        }
    }

}
