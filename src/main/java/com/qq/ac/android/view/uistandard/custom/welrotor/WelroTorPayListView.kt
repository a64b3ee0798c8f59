/*
 * Hosts the horizontal list of purchase options together with the gift panel found in the same
 * inflated layout, and keeps the two in step. The adapter reports a choice through
 * onPayConfigSelected. That method remembers the position, refreshes the gift panel's gifts and
 * header from the chosen config, then forwards the choice to an outside listener. setData gives
 * the adapter the list, this view as its listener and the remembered position. For exposure, list
 * report events collect the options visible enough on screen, and each is deduplicated by module
 * id plus its index in the data.
 */
package com.qq.ac.android.view.uistandard.custom.welrotor

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import android.widget.RelativeLayout
import androidx.recyclerview.widget.LinearLayoutManager
import app.dynamicview.ExposureReportable
import app.ralratix.beacon.ReportTarget
import com.qq.ac.android.LayoutRes
import com.qq.ac.android.ViewIds
import com.qq.ac.android.bean.WelroTorPayConfig
import com.qq.ac.android.report.beacon.ReportBuilder
import com.qq.ac.android.report.util.BeaconReportUtil
import com.qq.ac.android.utils.ExposureReporter
import com.qq.ac.android.utils.ViewVisibilityUtils
import com.qq.ac.android.view.ReportRecyclerView
import com.qq.ac.android.view.dynamicview.bean.ActionParams
import com.qq.ac.android.view.dynamicview.bean.DySubViewActionBase
import com.qq.ac.android.view.dynamicview.bean.ViewAction
import com.qq.ac.android.view.uistandard.custom.welrotor.adapter.WelroTorPayListAdapter
import java.util.ArrayList

class WelroTorPayListView : RelativeLayout, ExposureReportable,
    WelroTorPayListAdapter.OnPayItemSelectListener {
    private lateinit var recyclerView: ReportRecyclerView
    private lateinit var adapter: WelroTorPayListAdapter
    private lateinit var layoutManager: LinearLayoutManager
    /**
     * Looked up by id in the inflated layout. It is nullable, so selections still go through even
     * when findViewById finds no panel.
     */
    private var giftView: WelroTorPayListGiftView? = null
    private var reportTarget: ReportTarget? = null
    /**
     * Kept across setData calls. New data is bound and scrolled using this index, so a refresh
     * keeps the chosen position.
     */
    private var selectedPosition: Int = 0
    /**
     * Used to map adapter positions back to configs during exposure and for indexOf in
     * reportExposure. Only non-empty lists replace it.
     */
    private var payConfigs: List<WelroTorPayConfig>? = null
    private var moduleId: String = "paylist"
    var channelId: String? = null
    var modSeq: Int = 0 // 模块位置

    override fun getExposureModuleId(): String? {
        return moduleId
    }

    override fun getExposureModuleIndex(): Int {
        return modSeq
    }

    /**
     * Also pushes the index into the adapter as its selected item, the same as in the gift view.
     */
    override fun setExposureModuleIndex(index: Int) {
        this.modSeq = index
        adapter.onItemSelected(index)
    }

    override fun setExposureIndexInModule(index: Int) {
    }

    override fun getExposureSubModuleId(): String? {
        return ""
    }

    override fun getExposureChildrenData(): MutableList<DySubViewActionBase>? {
        return null
    }

    override fun getExposureModuleReport(): Any? {
        return null
    }

    override fun setExposureModuleId(moduleId: String) {
        this.moduleId = moduleId
    }

    /**
     * The two-argument inflate attaches the layout to this view, because root is non-null. The
     * constructor then finds the list and gift panel and sets up a horizontal list that re-runs
     * exposure on report events.
     */
    constructor(context: Context) : super(context) {
        LayoutInflater.from(context).inflate(
            LayoutRes.v_club_pay_list, this
        )

        recyclerView = findViewById<View>(ViewIds.recycle_view) as ReportRecyclerView
        giftView = findViewById<WelroTorPayListGiftView>(ViewIds.v_club_pay_list_gift)
        adapter = WelroTorPayListAdapter()
        recyclerView.adapter = adapter
        layoutManager = LinearLayoutManager(
            context, LinearLayoutManager.HORIZONTAL, false
        )
        recyclerView.layoutManager = layoutManager
        recyclerView.addItemDecoration(WelroTorHelper.getItemDecoration())
        recyclerView.setRecyclerReportListener {
                _, _,
            ->
            onExposureReport(reportTarget)
        }
    }

    /**
     * Same setup as the single-argument constructor, for inflation from XML with attributes.
     */
    constructor(context: Context, attrs: AttributeSet?) : super(context, attrs) {
        LayoutInflater.from(context).inflate(
            LayoutRes.v_club_pay_list, this
        )

        recyclerView = findViewById<View>(ViewIds.recycle_view) as ReportRecyclerView
        giftView = findViewById<WelroTorPayListGiftView>(ViewIds.v_club_pay_list_gift)
        adapter = WelroTorPayListAdapter()
        recyclerView.adapter = adapter
        layoutManager = LinearLayoutManager(
            context, LinearLayoutManager.HORIZONTAL, false
        )
        recyclerView.layoutManager = layoutManager
        recyclerView.addItemDecoration(WelroTorHelper.getItemDecoration())
        recyclerView.setRecyclerReportListener {
                _, _,
            ->
            onExposureReport(reportTarget)
        }
    }

    private fun buildViewAction(bean: WelroTorPayConfig): ViewAction {
        return ViewAction(
            name = "v_club/index",
            params = ActionParams()
        )
    }

    // 收集当前可见的档位，用于曝光上报
    private fun getExposureChildren(): List<WelroTorPayConfig?> {
        val rlt = ArrayList<WelroTorPayConfig?>()
        // childCount counts only laid-out children, so options scrolled far off screen are never
        // considered.
        val childCount = layoutManager.childCount
        for (i in 0 until childCount) {
            val itemView = layoutManager.getChildAt(i)
            if (ViewVisibilityUtils.isVisibleEnough(itemView)) {
                // A null child falls back to position 0. A NO_POSITION (-1) or out-of-range
                // position yields null via getOrNull, and that null is still added to the result.
                val position = if (itemView != null) recyclerView.getChildAdapterPosition(itemView) else 0
                val item = payConfigs?.let {
                    it.getOrNull(position)
                }
                rlt.add(item)
            }
        }
        return rlt
    }

    override fun onExposureReport(target: Any?) {
        // Hands the visible configs to ExposureReporter so options can be reported one by one.
        ExposureReporter.reportExposureList(target, this, getExposureChildren() as List<Any>)
    }

    override fun reportExposure(pageInfo: Any?, bean: Any?) {
        if (pageInfo is ReportTarget && bean is WelroTorPayConfig) {
            // indexOf matches by equals, so with duplicate configs the first match wins. A bean
            // not in the list gives -1, and a null payConfigs gives 0.
            val childIndex = payConfigs?.indexOf(bean) ?: 0
            // Example: with the default moduleId, the third option gives "paylist2", so each
            // option is deduplicated separately.
            val reportId = moduleId + childIndex
            if (pageInfo.checkIsNeedReport(reportId) && ViewVisibilityUtils.isVisibleEnough(this)) {
                pageInfo.addAlreadyReportId(
                    reportId
                )

                onExposureChanged(pageInfo, true)
                BeaconReportUtil.reportView(
                    ReportBuilder().withPageInfo(pageInfo)
                        .withEventType(exposureModuleId)
                        .withCategoryName(exposureSubModuleId)
                        .withViewAction(buildViewAction(bean))
                        .withPosition(exposureModuleIndex + 1)
                        .withCount(childIndex + 1),
                )
            }
        }
    }

    override fun onExposureChanged(target: Any?, reportNow: Boolean) {
        ExposureReporter.reportExposureModule(target, this, this, reportNow)
    }

    /**
     * The outside listener is called last, after the gift panel already shows the chosen option's
     * gifts and header.
     */
    override fun onPayConfigSelected(position: Int, gearConfigInfo: WelroTorPayConfig) {
        selectedPosition = position
        giftView?.let {
            it.setData(gearConfigInfo.giftList)
        }
        giftView?.let {
            it.setTitle(gearConfigInfo.giftPrice, gearConfigInfo.is7DayContinuous())
        }
        selectListener?.onPayConfigSelected(position, gearConfigInfo)
    }


    /**
     * Optional. When it is unset, selections still update the gift panel but go no further.
     */
    private var selectListener: WelroTorPayListAdapter.OnPayItemSelectListener? = null
    fun setPayListClickListener(listener: WelroTorPayListAdapter.OnPayItemSelectListener) {
        this.selectListener = listener
    }

    /**
     * Null or empty lists are ignored, which keeps the previous options and payConfigs. Otherwise
     * the adapter gets the list, this view as selection listener and the remembered position, and
     * the list scrolls to that position.
     */
    fun setData(data: List<WelroTorPayConfig>?) {
        data?: return
        if (data.isEmpty()) {
            return
        }
        this.payConfigs = data
        adapter.setData(data, this, selectedPosition)
        layoutManager.scrollToPosition(selectedPosition)
    }

    override fun getExposureExt(): List<String>? = ExposureReportable.ExposureUtils.extractExposureExt(this)
}
