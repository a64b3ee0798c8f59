/*
 * Lists the children of one DynamicViewData as reserve rows, followed by a trailing "more" row
 * unless the button text is empty. setData6 replaces the data and refreshes everything. Item count
 * and view types are recomputed from the data on every call, so no other state is kept. Each
 * reserve row gets its decoration title, its work view passed to the itemClick callback, the
 * theme, a reserve button driven by the child's type, and a divider. The more row jumps through
 * the data's action and reports a click tagged with the module id.
 */
package com.qq.ac.android.view.uistandard.custom.welrotor

import app.dynamicview.DynamicChildView.ViewActionMapper

import android.app.Activity
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout

import androidx.core.view.isVisible
import androidx.recyclerview.widget.RecyclerView

import com.qq.ac.android.LayoutRes2
import com.qq.ac.android.bean.PubJumpType
import com.qq.ac.android.report.beacon.ReportBuilder
import com.qq.ac.android.report.util.BeaconReportUtil
import com.qq.ac.android.view.dynamicview.bean.DySubViewActionBase
import com.qq.ac.android.view.dynamicview.bean.DynamicViewData

import app.ralratix.beacon.ReportTarget as IReport

class WorkReserveAdapter(
    itemClick: (View, DySubViewActionBase) -> Unit,
    collectClick: (View, String) -> Unit
) : RecyclerView.Adapter<RecyclerView.ViewHolder>() {
    private var data: DynamicViewData? = null
    private val itemClickListener = itemClick
    private val collectClickListener = collectClick

    // 1 when a trailing "more" item follows the children, 0 only for an empty button text
    private fun hasMoreItem() = if (data?.view?.button?.isEmpty() == true) {
        0
    } else {
        // A null data, view or button also lands here, so before setData6 the adapter reports one
        // item: the more row.
        1
    }

    override fun getItemViewType(position: Int): Int {
        // Example: three children and a button text give itemCount 4. Position 3 is type 1 (the
        // more row) and positions 0 to 2 are type 0.
        return if (hasMoreItem() == 1 && position == itemCount - 1) {
            1
        } else {
            0
        }
    }

    fun setData6(data: DynamicViewData) {
        this.data = data
        notifyDataSetChanged()
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        return if (viewType == 1) {
            // The more row starts as a bare FrameLayout; its look is applied later in
            // onBindViewHolder through applyTheme.
            MoreHolder(FrameLayout(parent.context))
        } else {
            WorkReserveHolder(
                    LayoutInflater.from(parent.context)
                            .inflate(LayoutRes2.item_v_club_work_reserve, parent, false)
            )
        }
    }

    override fun getItemCount(): Int {
        return (data?.children?.size ?: 0) + hasMoreItem()
    }

    private fun bindReserveState(item: DySubViewActionBase?, holder: WorkReserveHolder) {
        // Type "2" shows the collected label with the collected style. Its click listener is
        // cleared so a recycled button keeps no earlier handler.
        if (item?.type == "2") {
            holder.getReserveButton().let {
                it.isVisible = true
                it.setOnClickListener(null)
                it.setText("已收藏")
                holder.updateReserveStyle(true)
            }
        } else if (item?.type == "1") {
            holder.getReserveButton().let {
                it.isVisible = true
                // The button goes to collectClickListener before its text and style are set.
                // Without a comicId the method returns here, after the button was made visible.
                collectClickListener.invoke(it, item?.action?.params?.comicId ?: return)
                it.setText("想看")
                holder.updateReserveStyle(false)
            }
        } else {
            // Any other or missing type hides the button.
            holder.getReserveButton().let {
                it.isVisible = false
            }
        }
    }


    private fun updateDividerVisibility(position: Int, holder: WorkReserveHolder) {
        if (position < itemCount - hasMoreItem()) {
            holder.getTimeDivider().let {
                it.isVisible = true
            }
        } else {
            holder.getTimeDivider().let {
                it.isVisible = false
            }
        }
    }

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        if (holder is WorkReserveHolder) {

            // If the child or its view is missing, binding stops here and the recycled row keeps
            // its previous content.
            val view = data?.children?.get(position)?.view ?: return
            holder.getTimeTitle().setText(view.decoration)
            // The itemClick callback runs during binding, not on tap, and receives the work view
            // together with its child.
            itemClickListener.invoke(holder.getWork(), data?.children?.get(position) ?: return)
            holder.getWork().setData(view)
            // The theme must be set before bindReserveState, because updateReserveStyle picks its
            // colours from the holder's stored theme.
            holder.setTheme(data?.theme)
            bindReserveState(data?.children?.get(position), holder)
            updateDividerVisibility(position, holder)
        } else if (holder is MoreHolder) {
            // The listener reads data only when tapped, so it uses whatever setData6 last
            // supplied.
            holder.rootLayout.setOnClickListener {
                // Without an action no jump happens, but the click below is still reported.
                data?.action?.let { action ->
                    PubJumpType.startToJump(
                        holder.rootLayout.context as Activity,
                        ViewActionMapper.toJumpAction(action),
                        null,
                        null,
                        data?.moduleId
                    )
                }
                // Both this cast and the jump's Activity cast require the row's context to be an
                // Activity that is also a report target; otherwise a ClassCastException is thrown.
                BeaconReportUtil.reportClick(
                    ReportBuilder().withPageInfo(holder.rootLayout.context as IReport)
                        .withEventType(data?.moduleId).withCategory("more")
                )
            }
            // The theme is applied on every bind, so a new theme from setData6 reaches the more
            // row too.
            holder.applyTheme(data?.theme)
        }
    }

    companion object

}
