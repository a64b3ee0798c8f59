/*
 * Renders one search recommendation card with a cover, title and button, reports its exposure, and
 * opens the item's jump target when the row is tapped. The nested holder builds its stroked
 * rounded backgrounds once, when it is created. onBindViewHolder then fills the image and text and
 * sends a module exposure and an item exposure through extension functions on the hosting context.
 * It ends by handing the binding and item to a dispatcher that holds two registered binders. A tap
 * sends a click report before starting the jump.
 */
package com.qq.ac.android.search.delegate

import android.app.Activity
import android.content.Context
import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import app.drawable.CornerDrawable
import app.image.ImageLoader2
import app.ralratix.beacon.ReportTarget
import app.testgroup.TestGroupDispatcher
import com.drakeet.multitype.ItemViewDelegate
import com.qq.ac.android.ColorRes2
import com.qq.ac.android.bean.PubJumpType
import com.qq.ac.android.databinding.LayoutUserSearchNr1cRecommendBinding
import com.qq.ac.android.report.beacon.ReportBuilder
import com.qq.ac.android.report.util.BeaconReportUtil
import com.qq.ac.android.search.bean.UserSearchNr1cRecommendItem
import com.qq.ac.android.utils.dp2px
import com.qq.ac.android.view.dynamicview.bean.DySubViewActionBase
import search.recommend.SearchRecommendControllerBinder
import search.recommend.SearchRecommendTestBinder

class UserSearchNr1cRecommendDelegate :
    ItemViewDelegate<UserSearchNr1cRecommendItem, UserSearchNr1cRecommendDelegate.UserSearchNr1cRecommendViewHolder>() {
    /**
     * Shared by every holder this delegate binds. The two binders are registered in the init block
     * before any bind can run, so each dispatch call sees both.
     */
    private val dispatcher = TestGroupDispatcher<LayoutUserSearchNr1cRecommendBinding>()

    init {
        dispatcher.register(SearchRecommendControllerBinder())
        dispatcher.register(SearchRecommendTestBinder())
    }

    /**
     * The cover and both backgrounds are configured here rather than in onBindViewHolder, so
     * recycled holders keep them without rebuilding the drawables. Both backgrounds use a 1dp
     * stroke in product_color. The 6dp border radius matches the cover's 6dp corner, while the
     * collect view gets a 14dp radius.
     */
    class UserSearchNr1cRecommendViewHolder(val binding: LayoutUserSearchNr1cRecommendBinding) :
        RecyclerView.ViewHolder(binding.root) {
        init {
            binding.cover.setBorderRadiusInDP(6)
            val collect = binding.collect
            collect.background = CornerDrawable().apply {
                cornerRadius = 14.dp2px().toFloat()
                setStroke(
                    1.dp2px(),
                    binding.root.context.resources.getColor(ColorRes2.product_color)
                )
            }
            val border = binding.border
            border.background = CornerDrawable().apply {
                cornerRadius = 6.dp2px().toFloat()
                setStroke(
                    1.dp2px(),
                    binding.root.context.resources.getColor(ColorRes2.product_color)
                )
            }
        }
    }

    /**
     * The item view's context is cast to ReportTarget, and in the click listener to Activity. The
     * screen hosting this list must be both, or the casts throw. A null modId is sent as an empty
     * string.
     */
    override fun onBindViewHolder(
        holder: UserSearchNr1cRecommendViewHolder,
        item: UserSearchNr1cRecommendItem
    ) {
        (holder.itemView.context as ReportTarget).reportExpose(item.modId ?: "")
        (holder.itemView.context as ReportTarget).reportExposeWithPic(
            item.modId ?: "",
            item.data,
            item.position
        )
        ImageLoader2.getInstance().load(holder.itemView.context, item.data.view?.pic, holder.binding.cover)
        holder.binding.title.text = item.data.view?.title
        holder.binding.button.text = item.data.view?.button
        // The button is only a label here. Disabling it and clearing clickable keeps it from
        // acting on taps itself, which leaves them to the row listener set below.
        holder.binding.button.isEnabled = false
        holder.binding.button.isClickable = false
        holder.itemView.setOnClickListener {
            (holder.itemView.context as ReportTarget).reportClick(
                item.modId ?: "",
                item.data,
                item.position
            )
            PubJumpType.startToJump(
                holder.itemView.context as Activity,
                item.data,
                (holder.itemView.context as ReportTarget).getFromId(item.modId),
                item.modId
            )
        }
        holder.binding.bg.setBorderRadiusInDP(6)
        // Runs after the base fields and listener are set, so the registered binders see a fully
        // bound holder.
        dispatcher.dispatch(holder.binding, item)
    }

    private fun ReportTarget.reportClick(
        modId: String,
        data: DySubViewActionBase,
        position: Int
    ) {
        BeaconReportUtil.reportClick(
            ReportBuilder()
                .withPageInfo(this)
                .withEventType(modId)
                .withViewAction(data.action)
                .withCount(position)
                .withData(data.report)
        )
    }

    /**
     * The item exposure is gated by checkIsNeedReport on modId plus the picture value, with an
     * empty string when there is none. That same key pair is then passed to addAlreadyReportId
     * after reportView.
     */
    private fun ReportTarget.reportExposeWithPic(
        modId: String,
        data: DySubViewActionBase,
        position: Int
    ) {
        if (checkIsNeedReport(modId, data.view?.pic ?: "")) {
            BeaconReportUtil.reportView(
                ReportBuilder()
                    .withPageInfo(this)
                    .withEventType(modId)
                    .withViewAction(data.action)
                    .withCount(position)
                    .withData(data.report)
            )
            addAlreadyReportId(modId, data.view?.pic ?: "")
        }
    }

    /**
     * This is the module-level counterpart, keyed by modId alone and sent as a page-module report.
     */
    private fun ReportTarget.reportExpose(modId: String) {
        if (checkIsNeedReport(modId)) {
            BeaconReportUtil.reportPageMod(
                ReportBuilder()
                    .withPageInfo(this)
                    .withEventType(modId)
            )
            addAlreadyReportId(modId)
        }
    }

    override fun onCreateViewHolder(context: Context, parent: ViewGroup): UserSearchNr1cRecommendViewHolder {
        // The view is inflated without the parent, so the XML root's layout_ attributes are not
        // turned into RecyclerView layout params.
        val binding =
            LayoutUserSearchNr1cRecommendBinding.inflate(LayoutInflater.from(context))
        return UserSearchNr1cRecommendViewHolder(binding)
    }
}
