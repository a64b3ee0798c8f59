/*
 * Feeds a RecyclerView with a header view, one text row showing headerText, one ranked row per
 * entry in items, and a footer view. getItemViewType maps each position to one of four view types,
 * onCreateViewHolder builds the matching holder, and onBindViewHolder fills in the rank badge,
 * cover, texts and click handler for each row. Positions and list indices are offset by two
 * throughout, so items[0] sits at position 2. Callers fill the list through addItems, which
 * redraws everything.
 */
package com.qq.ac.android.adapter

import app.image.ImageLoader2
import android.app.Activity
import android.text.TextUtils
import android.util.TypedValue
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.LinearLayout
import android.widget.RelativeLayout
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.qq.ac.android.FrameworkApplication
import com.qq.ac.android.R
import com.qq.ac.android.bean.PubJumpType
import com.qq.ac.android.bean.httpresponse.LastWeekComicMtRankData
import com.qq.ac.android.report.beacon.ReportBuilder
import com.qq.ac.android.report.util.BeaconReportUtil
import com.qq.ac.android.utils.ScreenUtils
import app.ralratix.beacon.ReportTarget

class LastWeekMtRankAdapter(val activity: Activity) : HeaderAndFooterAdapter() {
    private var scrollAllowed = true

    /**
     * View type codes for the text row and the ranked rows. 100 and 101 are taken by the header
     * and footer, so these must stay distinct from them.
     */
    private var headerViewType = 102
    private var itemViewType = 103

    var headerText: String? = null
    var items = ArrayList<LastWeekComicMtRankData>()

    /**
     * Does nothing when the entry has no action. Otherwise it jumps and reports a click whose
     * count is the 1-based rank found by indexOf, so for equal duplicates the first match's rank
     * is reported. The activity must implement ReportTarget or both casts throw.
     */
    private fun onItemClick(data: LastWeekComicMtRankData, view: View) {
        data.action?.let {
            PubJumpType.startToJump(activity, it, (activity as ReportTarget).getFromId(""))
            BeaconReportUtil.reportClick(ReportBuilder().withPageInfo(activity as ReportTarget).withJumpAction(it).withCount(items.indexOf(data) + 1))
        }
    }

    override fun getItemCount(): Int {
        // header, info row and footer
        return items.size + 2 + 1
    }

    /**
     * Header and footer checks run first. After them, position 1 is the text row and everything
     * else is an item. With 3 items: 0 header, 1 text row, 2 to 4 items, 5 footer.
     */
    override fun getItemViewType(position: Int): Int {
        return when {
            isHeaderPosition(position) -> 100
            isFooterPosition(position) -> 101
            position == 1 -> headerViewType
            else -> itemViewType
        }
    }

    override fun onBindViewHolder(viewHolder: RecyclerView.ViewHolder, position: Int) {
        when (getItemViewType(position)) {
            headerViewType -> {
                val holder = viewHolder as LastWeekMtInfoHolder
                // Null or empty text hides the view. Both branches set visibility because holders
                // are reused.
                if( TextUtils.isEmpty(headerText)) {
                    holder.textView.visibility = View.GONE
                } else {
                    holder.textView.visibility = View.VISIBLE
                    holder.textView.text = headerText
                }
            }

            itemViewType -> {
                val holder = viewHolder as LastWeekMtRankViewHolder

                holder.coverList.setSmallCover()
                holder.coverList.setButtonNoMargin()
                // The label is the position minus one, so position 2 shows NO.1.
                holder.coverList.setButton(0, "NO." + (position - 1))
                val left =
                        (holder.coverList.button?.layoutParams as RelativeLayout.LayoutParams).apply {
                            addRule(RelativeLayout.ALIGN_PARENT_RIGHT)
                            // Passing 0 clears any CENTER_VERTICAL rule left from an earlier bind.
                            // Only the plain-label branch below adds it back.
                            addRule(RelativeLayout.CENTER_VERTICAL, 0)
                            topMargin = ScreenUtils.dpToPx(15f)
                        }
                // Positions 2 to 4 are ranks 1 to 3 and show a medal icon instead of the text.
                // Every branch sets the visibility of both views, so a recycled holder keeps no
                // medal or label from another rank.
                when(position) {
                    2 -> {
                        holder.coverList.buttonIconRight?.visibility = View.VISIBLE
                        holder.coverList.buttonIconRight?.setImageResource(R.drawable.gold_medal)
                        holder.coverList.buttonText?.visibility = View.GONE
                    }
                    3 -> {
                        holder.coverList.buttonIconRight?.visibility = View.VISIBLE
                        holder.coverList.buttonIconRight?.setImageResource(R.drawable.silver_medal)
                        holder.coverList.buttonText?.visibility = View.GONE
                    }
                    4 -> {
                        holder.coverList.buttonIconRight?.visibility = View.VISIBLE
                        holder.coverList.buttonIconRight?.setImageResource(R.drawable.bronze_medal)
                        holder.coverList.buttonText?.visibility = View.GONE
                    }
                    else -> {
                        left.addRule(RelativeLayout.CENTER_VERTICAL)
                        holder.coverList.buttonIconRight?.visibility = View.GONE
                        holder.coverList.buttonText?.visibility = View.VISIBLE
                        holder.coverList.buttonText!!.setTextColor(FrameworkApplication.getInstance().resources.getColor(R.color.light_grey))
                        holder.coverList.buttonText!!.setBackgroundResource(R.drawable.ellipse_btn_half_top)
                    }
                }
                // Assigning the params back requests a layout with the changed rules and margin.
                holder.coverList.button?.layoutParams = left

                holder.coverList.buttonText!!.let {
                    val layoutParams = it.layoutParams as LinearLayout.LayoutParams
                    layoutParams.width = ScreenUtils.dpToPx(54f)
                    layoutParams.height = ScreenUtils.dpToPx(30f)
                    holder.coverList.buttonText!!.layoutParams = layoutParams
                }

                // Items start at position 2, so position 2 reads items[0].
                val data = items[position - 2]
                ImageLoader2.getInstance().loadInto(activity, data.pic, holder.coverList.cover)
                // Passes the first three descriptions. A null list passes null for all three.
                holder.coverList.setMsg(data.title, data.descriptions?.get(0), data.descriptions?.get(1), data.descriptions?.get(2), null)
                holder.popularityText.text = data.decoration
                (holder.popularityContainer.layoutParams as RelativeLayout.LayoutParams).let {
                    // Matches the popularity container's width to the cover width.
                    it.width = holder.coverList.coverWidth
                    holder.popularityContainer.layoutParams = it
                }


                // The listener is replaced on every bind, so it always captures this row's current
                // data.
                holder.coverList.setOnClickListener {
                    onItemClick(data, it)
                }
            }
        }
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {

        when (viewType) {
            100 -> {

                return createSimpleHolder(headerView)
            }

            101 -> {
                return createSimpleHolder(footerView)
            }

            // The text row is built in code with 12dp left padding, 10dp vertical padding and at
            // least screen width.
            headerViewType -> {
                val appContext = FrameworkApplication.getInstance()
                val view = TextView(appContext)
                view.setPadding(ScreenUtils.dpToPx(12f), ScreenUtils.dpToPx(10f), 0, ScreenUtils.dpToPx(10f))
                view.minWidth = ScreenUtils.getScreenWidth()
                view.gravity = Gravity.LEFT
                view.setTextColor(FrameworkApplication.getInstance().resources.getColor(R.color.text_color_9))
                view.setTextSize(TypedValue.COMPLEX_UNIT_PX, FrameworkApplication.getInstance().resources.getDimension(
                    R.dimen.text_size_11))
                return LastWeekMtInfoHolder(view)
            }

            else -> {
                val rootView =
                        LayoutInflater.from(FrameworkApplication.getInstance()).inflate(R.layout.item_last_week_mt_rank, null)
                return LastWeekMtRankViewHolder(rootView)
            }
        }
    }

    /**
     * Appends rather than replaces, then refreshes the whole list.
     */
    fun addItems(list: ArrayList<LastWeekComicMtRankData>) {
        items.addAll(list)
        notifyDataSetChanged()
    }

    fun addScrollListener(recyclerView: RecyclerView?) {
        recyclerView?.let {
            recyclerView.addOnScrollListener(object : RecyclerView.OnScrollListener() {
                override fun onScrollStateChanged(recyclerView: RecyclerView, newState: Int) {
                    super.onScrollStateChanged(recyclerView, newState)
                    // Any scroll state change clears scrollAllowed, and nothing here sets it back
                    // to true.
                    scrollAllowed = false
                }

                override fun onScrolled(recyclerView: RecyclerView, dx: Int, dy: Int) {
                    super.onScrolled(recyclerView, dx, dy)
                }
            })
        }
    }
}
