/*
 * Binds WelroTorDiscountItem cards into the shared discount layout with fixed styling, an optional
 * action button and a selection highlight. It reports exposure and clicks through BeaconReportUtil
 * with page info from iReport. Each bind stores the item on the holder so onViewAttachedToWindow
 * can tell whether a button is shown. A button tap reports a click, flags evroVikView for refresh
 * and, when the item has an action, stamps it with report ids before jumping from the row's
 * Activity.
 */
package com.qq.ac.android.evrovik.discountcard.ui

import android.app.Activity
import android.content.Context
import android.util.Log
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.core.content.ContextCompat
import app.drawable.CornerDrawable
import exposure.ActionConverter
import app.ralratix.beacon.ReportTarget
import com.qq.ac.android.ColorRes2
import com.qq.ac.android.DrawableRes2
import com.qq.ac.android.bean.PubJumpType
import com.qq.ac.android.databinding.LayoutDiscountTypeItemBinding
import com.qq.ac.android.evrovik.discountcard.data.WelroTorDiscountItem
import com.qq.ac.android.view.EvroVikView
import com.qq.ac.android.report.beacon.ReportBuilder
import com.qq.ac.android.report.util.BeaconReportUtil
import com.qq.ac.android.view.dynamicview.bean.ViewAction
import com.qq.ac.android.widget.CornerType

class WelroTorDiscountDelegate(private val iReport: ReportTarget) :
    BaseDiscountAdapter<WelroTorDiscountItem, EvroVikDisCountTypeListHolder>() {
    /**
     * Optional; when set, a button tap marks it as needing refresh.
     */
    var evroVikView: EvroVikView? = null
    /**
     * Serves as the event type of both the view and click reports and as the modId written into
     * the jump action's params.
     */
    private val modId = "open_welrotor_ticket"
    private val actionName = "use"

    override fun getItemId(item: WelroTorDiscountItem): Long {
        // The card id is converted directly, so equal card ids give equal item ids.
        return item.cardId.toLong()
    }

    override fun onBindViewHolder(
        holder: EvroVikDisCountTypeListHolder,
        item: WelroTorDiscountItem
    ) {
        Log.i("WelroTorDelegate", "onBindViewHolder: ")
        val position = holder.adapterPosition
        // Stored on every bind so the attach-time exposure report reads the item this holder
        // currently shows.
        holder.selectedItem = item
        holder.binding.discountCount.text = item.price.toString()
        holder.binding.discountText.text = "元"
        holder.binding.discountMsgTitle.text = item.title
        holder.binding.discountMsgDesc.text = item.desc
        holder.binding.lowestUse.text = item.tip
        holder.binding.discountType.setImageResource(DrawableRes2.discount_v_club)
        // The extra-info label is hidden for every card of this type.
        holder.binding.discountMsgTitle2.visibility = View.GONE
        holder.binding.discountMsgBg.background = CornerDrawable().apply {
            setTypedCornerRadiusDp(CornerType.CORNER, 6)
            setColor(ContextCompat.getColor(holder.binding.root.context, ColorRes2.color_discount_v_club))
        }
        // Only an empty, non-null title hides the button; a null buttonTitle fails this check, so
        // the button is shown with that null text.
        if (item.buttonTitle?.isEmpty() == true) {
            holder.binding.goUse.visibility = View.GONE
        } else {
            holder.binding.goUse.visibility = View.VISIBLE
            holder.binding.goUse.text = item.buttonTitle
            holder.binding.goUse.setOnClickListener {
                onActionClick(item, holder,it)
            }
        }

        bindSelection(holder, position == getSelectedPosition())
    }

    /**
     * Reports the click first, then writes refer, contextId and modId into the item's own action
     * params before converting them. With a null action only the report and the refresh flag
     * happen. The row's context is cast to Activity for the jump.
     */
    private fun onActionClick(item: WelroTorDiscountItem, holder: EvroVikDisCountTypeListHolder, it: View) {
        BeaconReportUtil.reportPageClick(
            ReportBuilder()
                .withPageInfo(iReport)
                .withEventType(modId)
                .withCategoryName(actionName))
        evroVikView?.setNeedRefresh(true)
        val action: ViewAction? = item.action
        action?.params?.refer = iReport.reportPageId
        action?.params?.contextId = iReport.getReportContextId()
        action?.params?.modId = modId
        action?.let {
            PubJumpType.startToJump(
                holder.binding.root.context as Activity,
                ActionConverter.toViewJumpAction(it),
                null,
                null,
                ""
            )
        }
    }

    /**
     * b is true when the position captured at bind equals the selected index. Selected rows get
     * the default product color at full alpha; others get FF582626 at 0.6 alpha.
     */
    private fun bindSelection(holder: EvroVikDisCountTypeListHolder, b: Boolean) {
        if (b) {
            showSelected(holder.binding.select)
            holder.binding.discountMsgDesc.setTextColor(
                ContextCompat.getColor(
                    holder.itemView.context,
                    ColorRes2.product_color_default
                )
            )
            holder.binding.discountMsgDesc.alpha = 1f
        } else {
            showUnselected(holder.binding.select)
            holder.binding.discountMsgDesc.setTextColor(
                ContextCompat.getColor(
                    holder.itemView.context,
                    ColorRes2.FF582626
                )
            )
            holder.binding.discountMsgDesc.alpha = 0.6f
        }
    }

    override fun onCreateViewHolder(
        context: Context,
        parent: ViewGroup
    ): EvroVikDisCountTypeListHolder {
        val binding = LayoutDiscountTypeItemBinding.inflate(
            LayoutInflater.from(parent.context), parent,
            false
        )
        return EvroVikDisCountTypeListHolder(
            binding
        )
    }

    /**
     * Reports exposure each time a row attaches, with a 1-based count (adapter position 0 reports
     * 1). exts is "1" only when the item stored at the last bind has a non-empty button title.
     */
    override fun onViewAttachedToWindow(holder: EvroVikDisCountTypeListHolder) {
        super.onViewAttachedToWindow(holder)
        val index = holder.adapterPosition
        val hasButton = (holder.selectedItem?.buttonTitle?.isNotEmpty() == true)
        BeaconReportUtil.reportView(
            ReportBuilder()
                .withPageInfo(iReport)
                .withEventType(modId)
                .withCount(index + 1)
                .withExts(if (hasButton) "1" else "0"))
    }

    /**
     * Card ids are compared as strings, for example cardId 42 matches "42". The last match wins,
     * and no match leaves -1. No icons are repainted here.
     */
    fun selectById(selectId: String) {
        setSelectedPosition(-1)
        adapterItems.forEachIndexed { index, any ->
            if (any is WelroTorDiscountItem) {
                if (any.cardId.toString() == selectId) {
                    setSelectedPosition(index)
                }
            }
        }
    }
}
