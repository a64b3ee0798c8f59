/*
 * Shows the user center's history module as a rounded card that holds a horizontal list of child
 * items, and reports exposures and clicks to Beacon. onCreateViewHolder gives each card its
 * background, child spacing and horizontal layout. onBindViewHolder hides the card when the module
 * has no children. Otherwise it reports the module, wires the tail button and feeds the children
 * into one child adapter that is shared across binds. The last non-empty bound module is kept in
 * currentItem, which both the scroll report listener and the child click callback read, so they
 * act on the most recently bound data.
 */
package com.qq.ac.android.user.usercenter.delegate

import android.content.Context
import android.graphics.Rect
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup

import androidx.core.view.isVisible
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView

import com.drakeet.multitype.ItemViewDelegate
import com.qq.ac.android.R
import com.qq.ac.android.bean.PubJumpType
import com.qq.ac.android.databinding.ItemUserCenterComicHistoryBinding
import com.qq.ac.android.library.manager.login.LoginManager
import com.qq.ac.android.report.beacon.ReportBuilder
import com.qq.ac.android.report.util.BeaconReportUtil
import com.qq.ac.android.thirdlibs.multitype.ComicMultiTypeAdapter
import com.qq.ac.android.user.usercenter.UserCenterFragment
import com.qq.ac.android.user.usercenter.data.HistoryModule
import com.qq.ac.android.user.usercenter.delegate.child.ComicHistoryDelegate2
import com.qq.ac.android.utils.LogUtil
import com.qq.ac.android.utils.ScreenUtils
import com.qq.ac.android.view.ReportRecyclerView
import com.qq.ac.android.view.dynamicview.bean.DySubViewActionBase

import app.dialog2.JumpHelper
import app.drawable.CornerDrawable
import app.log.LogsManager

class ComicHistoryDelegate(val fragment: UserCenterFragment) :
    ItemViewDelegate<HistoryModule, UserCenterComicHistoryHolder>() {
    /**
     * Built on the first non-empty bind and reused after that; each later bind only resubmits the
     * children.
     */
    private var childAdapter: ComicMultiTypeAdapter<DySubViewActionBase>? = null
    private val logTag = "ComicHistoryDelegate"

    /**
     * Only non-empty binds set this, so an empty bind leaves the previous module in place.
     */
    var currentItem: HistoryModule? = null
        private set

    /**
     * ReportRecyclerView passes an inclusive range of visible child indexes, and each index is
     * looked up in currentItem's children, not in a holder's own item.
     */
    private val reportListener = object : ReportRecyclerView.RecyclerReportListener {
        override fun onReport(startIndex: Int, endIndex: Int) {
            for (i in startIndex..endIndex) {
                currentItem?.moduleData?.children?.get(i)?.let { reportItemOnView(it, i) }
            }
        }
    }

    /**
     * Reports a child exposure at most once per picture URL, using the fragment's already-reported
     * set as the key. The count is 1-based, so index 0 is sent as count 1.
     */
    private fun reportItemOnView(base: DySubViewActionBase, i: Int) {
        LogUtil.debug(
            logTag,
            "reportItemOnView index=$i, pic=${base.view?.pic} checkIsNeedReport ${
                fragment.checkIsNeedReport(
                    base.view?.pic.orEmpty()
                )
            }"
        )
        if (fragment.checkIsNeedReport(base.view?.pic.orEmpty())) {
            BeaconReportUtil.reportView(
                ReportBuilder().withPageInfo(fragment)
                    .withEventType(currentItem?.moduleData?.moduleId?.let { if (it == "None") "1312798890" else it } ?: "1312798890")
                    .withViewAction(base.action).withCount(i + 1)
            )
            fragment.addAlreadyReportId(base.view?.pic.orEmpty())
        }
    }

    override fun onBindViewHolder(
        holder: UserCenterComicHistoryHolder,
        item: HistoryModule
    ) {
        val binding = holder.binding

        // A null or empty children list collapses the card: the top margin goes to zero and the
        // group is hidden. currentItem is not updated.
        if (item.moduleData?.children.isNullOrEmpty()) {
            val tmpMargin = binding.root.layoutParams as ViewGroup.MarginLayoutParams
            tmpMargin.topMargin = 0
            binding.group.isVisible = false
            LogsManager.debug(logTag, "onBindViewHolder history data is empty")
            return
        }
        currentItem = item

        // A module id of "None" is reported under the default history module id
        val itemModuleId = item.moduleData!!.moduleId.let { if (it == "None") "1312798890" else it }
        // The module exposure is reported once per module id for this fragment.
        if (fragment.checkIsNeedReport(itemModuleId)) {
            fragment.addAlreadyReportId(itemModuleId)
            BeaconReportUtil.reportPageMod(ReportBuilder().withPageInfo(fragment).withEventType(itemModuleId))
        }

        val layoutParams = binding.root.layoutParams as ViewGroup.MarginLayoutParams
        // Restores the margin that an earlier empty bind of this recycled holder may have set to
        // zero.
        layoutParams.topMargin = ScreenUtils.dpToPx(12.0f)
        binding.group.isVisible = true
        binding.tailBg.setOnClickListener {
            // A logged-out user is sent to login, and no jump or click report happens.
            if (!LoginManager.isLoggedIn()) {
                JumpHelper.openLogin(fragment.requireActivity())
                return@setOnClickListener
            }

            // Uses the first button's action when there is one. A missing link anywhere in that
            // chain falls back to the fixed history recommend route.
            item.moduleData?.view?.buttons?.firstOrNull()?.action?.let {
                PubJumpType.startToJump(
                    fragment.requireActivity(),
                    it,
                    "", ""
                )
            } ?: PubJumpType.startToJump(fragment.requireActivity(), "user/history/recommend", "")

            val moduleId = item.moduleData?.moduleId
            if (moduleId != null) {
                BeaconReportUtil.reportPageClick(
                    ReportBuilder().withPageInfo(fragment)
                        .withEventType(if (moduleId == "None") "1312798890" else moduleId)
                        .withCategoryName("history_record")
                )
            }
        }

        if (childAdapter == null) {
            val adapter = ComicMultiTypeAdapter<DySubViewActionBase>()
            adapter.register(
                DySubViewActionBase::class.java,
                ComicHistoryDelegate2(fragment) { itemData, index ->
                    val moduleId = currentItem?.moduleData?.moduleId?.let { if (it == "None") "1312798890" else it } ?: "1312798890"
                    fragment.activity?.let {
                        // A null action returns from let, which skips both the jump and the click
                        // report.
                        PubJumpType.startToJump(it, itemData.action ?: return@let, fragment.getFromId(moduleId), moduleId)
                        BeaconReportUtil.reportClick(
                            ReportBuilder().withPageInfo(fragment).withEventType(moduleId)
                                .withViewAction(itemData.action)
                                .withCount(index + 1)
                        )
                    }
                }
            )
            adapter.submitList(item.moduleData?.children)
            childAdapter = adapter
        }
        // Removing the item animator stops change animations when the children are resubmitted on
        // every bind.
        binding.recycle.setItemAnimator(null)
        binding.recycle.setRecyclerReportListener(reportListener)
        binding.recycle.adapter = childAdapter
        childAdapter!!.submitList(item.moduleData?.children)

        // Posted so that it runs after the current bind has returned.
        binding.recycle.post { binding.recycle.recycleViews() }
    }

    override fun onCreateViewHolder(context: Context, parent: ViewGroup): UserCenterComicHistoryHolder {
        val binding = ItemUserCenterComicHistoryBinding.inflate(LayoutInflater.from(context), parent, false)
        val drawable = CornerDrawable()
        drawable.setRadiusDpRes(10)
        drawable.setColor(binding.root.resources.getColor(R.color.background_color_default))
        binding.root.background = drawable
        binding.recycle.addItemDecoration(object : RecyclerView.ItemDecoration() {
            override fun getItemOffsets(
                outRect: Rect,
                view: View,
                parent: RecyclerView,
                state: RecyclerView.State,
            ) {
                // The first child is inset 12 dp from the card edge, and each later child sits 10
                // dp after the one before it. For example, position 0 gets 12 dp and position 3
                // gets 10 dp.
                if (parent.getChildAdapterPosition(view) == 0) {
                    outRect.left = ScreenUtils.dpToPx(12.0f)
                } else {
                    outRect.left = ScreenUtils.dpToPx(10.0f)
                }
            }
        })
        binding.recycle.layoutManager = LinearLayoutManager(binding.root.context, LinearLayoutManager.HORIZONTAL, false)
        return UserCenterComicHistoryHolder(binding)
    }
}
