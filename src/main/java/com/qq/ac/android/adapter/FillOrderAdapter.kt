/*
 * Shows the goods of an order in a RecyclerView, optionally with a header row above and a footer
 * row below. updateData swaps in the goods list, the kind count and the header/footer flag.
 * getItemCount and getItemViewType derive the row layout from that flag. onBindViewHolder shifts
 * positions by one when the header is present and hands goods rows to bindOrderItem.
 */
package com.qq.ac.android.adapter

import android.app.Activity
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import com.qq.ac.android.R
import com.qq.ac.android.bean.GoodsInfo
import app.image.ImageLoader2 as ImageLoader
import com.qq.ac.android.view.themeview.ThemeImageView
import com.qq.ac.android.view.themeview.ThemeTextView

class FillOrderAdapter(private val activity: Activity): RecyclerView.Adapter<RecyclerView.ViewHolder>() {
    private var goodsList: ArrayList<GoodsInfo>? = null
    /**
     * View type codes shared by getItemViewType, onCreateViewHolder and onBindViewHolder.
     */
    private val TYPE_ITEM = 1
    private val TYPE_HEADER = 2
    private val TYPE_FOOTER = 3
    private var kindCount: Int? = 0
    private var showHeaderAndFooter = true

    /**
     * Only stores the three values; it does not notify the adapter itself.
     */
    fun updateData(goodsList: ArrayList<GoodsInfo>?, kindCount: Int?, showHeaderAndFooter: Boolean) {
        this.goodsList = goodsList
        this.kindCount = kindCount
        this.showHeaderAndFooter = showHeaderAndFooter
    }

    override fun getItemCount(): Int {
        // With header and footer, 3 goods give 5 rows; a null list gives just the 2 extra rows.
        return if (showHeaderAndFooter) 2 + (goodsList?.size ?: 0) else goodsList?.size ?: 0
    }

    override fun getItemViewType(position: Int): Int {
        // With header and footer shown, the header sits at 0 and the footer right after the last item
        return if (showHeaderAndFooter) {
            when(position) {
                0 -> {
                    TYPE_HEADER
                }
                // With 3 goods the footer lands at position 4. This needs goodsList to be non-null
                // whenever header and footer are shown, or the !! throws.
                goodsList!!.size + 1 -> {
                    TYPE_FOOTER
                }
                else -> {
                    TYPE_ITEM
                }
            }
        } else {
            TYPE_ITEM
        }
    }

    /**
     * Any view type other than header or footer inflates the goods item layout.
     */
    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        val holder: RecyclerView.ViewHolder
        if (viewType == TYPE_HEADER) {
            val view = LayoutInflater.from(activity).inflate(R.layout.layout_fill_order_header, parent, false)
            holder = HeaderHolder(view)
        } else if (viewType == TYPE_FOOTER) {
            val view = LayoutInflater.from(activity).inflate(R.layout.layout_fill_order_footer, parent, false)
            holder = FooterHolder(view)
        } else {
            val view = LayoutInflater.from(activity).inflate(R.layout.layout_fill_order_item, parent, false)
            holder = OrderHolder(view)
        }
        return holder
    }

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        // Removes the header offset: with header shown, adapter position 1 maps to goods index 0.
        val realPosition = if (showHeaderAndFooter) position - 1 else position
        when(getItemViewType(position)) {
            TYPE_HEADER->{
                // the header has nothing to bind
            }
            TYPE_FOOTER->{
                val viewHolder = holder as FooterHolder
                // Shows the separately supplied kindCount, not the size of goodsList.
                viewHolder.allCountView.text = "共计商品${kindCount}款"
            }
            else->{
                val viewHolder = holder as OrderHolder
                bindOrderItem(viewHolder, goodsList!![realPosition])
            }
        }
    }

    private fun bindOrderItem(holder: OrderHolder, info: GoodsInfo) {
        ImageLoader.getInstance().loadImage(activity, info.entity_img, holder.picView)
        holder.titleView.text = info.title
        holder.priceView.text = info.price
        holder.countView.text = "X ${info.count}"
        // The index comes from searching the list for info, so with equal entries the first match
        // decides the divider.
        val position = goodsList!!.indexOf(info)
        when(position) {
            // Hides the divider under the last goods row only, e.g. index 2 of 3.
            goodsList!!.size - 1 -> {
                holder.lineView.visibility = View.GONE
            }
            else -> {
                holder.lineView.visibility = View.VISIBLE
            }
        }
    }

    inner class HeaderHolder(item: View): RecyclerView.ViewHolder(item) {

    }

    inner class FooterHolder(item: View): RecyclerView.ViewHolder(item) {
        /**
         * The layout must hold a ThemeTextView under this id, or the cast fails when the holder is
         * built.
         */
        val allCountView: ThemeTextView = item.findViewById<View>(R.id.all_count) as ThemeTextView
    }

    inner class OrderHolder(item: View): RecyclerView.ViewHolder(item) {
        val picView: ThemeImageView = item.findViewById<View>(R.id.pic) as ThemeImageView
        val titleView: ThemeTextView = item.findViewById<View>(R.id.title) as ThemeTextView
        val priceView: ThemeTextView = item.findViewById<View>(R.id.price) as ThemeTextView
        val countView: ThemeTextView = item.findViewById<View>(R.id.count) as ThemeTextView
        val lineView: View = item.findViewById(R.id.line)
    }
}
