/*
 * Binds a list of actions to a row of work cards, filling each card from the item's `view` field.
 * Rank badges can be shown on the first six positions. `setShowRank` only stores a flag, so it
 * takes effect on the next bind, for example after `setData` calls `notifyDataSetChanged`. Click
 * handling is left to the caller's `clickListener`.
 */
package com.qq.ac.android.view.uistandard.custom.welrotor

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import com.qq.ac.android.DrawableRes2
import com.qq.ac.android.LayoutRes2
import com.qq.ac.android.utils.ScreenUtils
import com.qq.ac.android.view.dynamicview.bean.DySubViewActionBase

class WelroTorRankAdapter(private val clickListener: (View, DySubViewActionBase?) -> Unit) : RecyclerView.Adapter<WelroTorRankHolder>() {

    companion object {
        /**
         * Keys are zero-based adapter positions: position 0 gets rank1 and position 5 gets rank6.
         */
        private val rankIcons = mapOf(
            0 to DrawableRes2.v_club_rank1,
            1 to DrawableRes2.v_club_rank2,
            2 to DrawableRes2.v_club_rank3,
            3 to DrawableRes2.v_club_rank4,
            4 to DrawableRes2.v_club_rank5,
            5 to DrawableRes2.v_club_rank6
        )
    }
    private var items: List<DySubViewActionBase>? = null

    private var showRank: Boolean = false

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): WelroTorRankHolder {
        val view = LayoutInflater.from(parent.context)
            .inflate(LayoutRes2.item_v_club_rank, null)
        return WelroTorRankHolder(view)
    }

    private fun bindRank(holder: WelroTorRankHolder, position: Int) {
        val params = holder.workItem.layoutParams as ViewGroup.MarginLayoutParams
        if (showRank) {
            holder.rankIcon.visibility = View.VISIBLE
            // Positions 6 and beyond clear the image, but the icon view stays visible and the 2dp
            // margin is still applied.
            if (position < rankIcons.size) {
                holder.rankIcon.setImageResource(rankIcons[position]!!)
            } else {
                holder.rankIcon.setImageDrawable(null)
            }
            // With badges on, the work card is pushed down 2dp. Reassigning the params at the end
            // makes the new margin take effect.
            params.topMargin = ScreenUtils.dpToPx(2f)
        } else {
            holder.rankIcon.visibility = View.GONE
            params.topMargin = 0
        }
        holder.workItem.layoutParams = params
    }

    override fun getItemCount(): Int {
        // A null list counts as zero items.
        return items?.size ?: 0
    }

    override fun onBindViewHolder(holder: WelroTorRankHolder, position: Int) {
        val item = items?.get(position)?.view
        // The listener is called on every bind, not on a tap. It gets the root view and the item
        // so it can attach its own handling, and it runs before the rank and card are bound.
        clickListener.invoke(holder.root, items?.get(position))
        bindRank(holder, position)
        holder.workItem.setData(item)
    }

    /**
     * This does not notify the adapter. Call it before `setData`, or rebind afterwards.
     */
    fun setShowRank(show: Boolean) {
        this.showRank = show
    }

    fun setData(data: List<DySubViewActionBase>?) {
        this.items = data
        notifyDataSetChanged()
    }

}
