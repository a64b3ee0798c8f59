/*
 * Shows the gift bundle for the currently chosen purchase option: a header, an animated title icon
 * and a horizontal list of gift entries fed by setData. It takes part in exposure reporting as one
 * module. The list's report listener calls onExposureReport, which goes through ExposureReporter;
 * reportExposure sends a beacon only after checkIsNeedReport passes for the module id, then
 * records that id. The icon animation is played on each attach to a window until one run has
 * reached its end. Both constructors build the same state.
 */
package com.qq.ac.android.view.uistandard.custom.welrotor

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.widget.RelativeLayout
import androidx.recyclerview.widget.LinearLayoutManager
import app.dynamicview.ExposureReportable
import app.ralratix.beacon.ReportTarget
import com.qq.ac.android.bean.WelroTorGiftList
import com.qq.ac.android.bean.WelroTorPayConfig
import com.qq.ac.android.databinding.WelrotorPayItemGiftViewBinding
import com.qq.ac.android.report.beacon.ReportBuilder
import com.qq.ac.android.report.util.BeaconReportUtil
import com.qq.ac.android.utils.ExposureReporter
import com.qq.ac.android.utils.ViewVisibilityUtils
import com.qq.ac.android.view.dynamicview.bean.ActionParams
import com.qq.ac.android.view.dynamicview.bean.DySubViewActionBase
import com.qq.ac.android.view.dynamicview.bean.ViewAction
import com.qq.ac.android.view.uistandard.custom.welrotor.adapter.WelroTorPayListGiftAdapter
import org.libpag.PAGFile
import org.libpag.PAGView

class WelroTorPayListGiftView : RelativeLayout, ExposureReportable {
    private lateinit var binding: WelrotorPayItemGiftViewBinding
    private lateinit var adapter: WelroTorPayListGiftAdapter
    private lateinit var layoutManager: LinearLayoutManager
    private var reportTarget: ReportTarget? = null
    /**
     * Set by the animation-end listener. It is true only if the PAG animation reached progress
     * 1.0, so a run cut short is played again on the next attach.
     */
    private var animationFinished = false
    /**
     * Default module id. setExposureModuleId can replace it, and it serves as both the beacon
     * event type and the report dedupe key.
     */
    private var moduleId: String = "payGiftlist"
    var channelId: String? = null
    var modSeq: Int = 0 // 模块位置

    override fun getExposureModuleId(): String? {
        return moduleId
    }

    override fun getExposureModuleIndex(): Int {
        return modSeq
    }

    /**
     * Besides storing the index, this forwards it to the adapter as the selected item, so the
     * exposure index also drives the adapter's selection. The adapter is created in both
     * constructors before this can be called.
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
     * Inflates and attaches the binding, then wires up a horizontal list whose report listener
     * re-runs exposure reporting, and loads the title animation from assets.
     */
    constructor(context: Context) : super(context) {
        binding = WelrotorPayItemGiftViewBinding.inflate(
            LayoutInflater.from(context),
            this,
            true
        )
        adapter = WelroTorPayListGiftAdapter()
        binding.recyclerView.adapter = adapter
        layoutManager = LinearLayoutManager(
            context, LinearLayoutManager.HORIZONTAL, false
        )
        binding.recyclerView.layoutManager = layoutManager
        binding.recyclerView.addItemDecoration(WelroTorHelper.getItemDecoration())
        binding.recyclerView.setRecyclerReportListener {
                _, _,
            ->
            onExposureReport(reportTarget)
        }
        binding.activeGiftIcon.let {
            it.composition = PAGFile.Load(context.assets, "pag/welrotor/welrotor_active_gift_title_icon.pag")
            it.addListener(object : PAGView.PAGViewListener {
                override fun onAnimationStart(view: PAGView?) {
                }

                override fun onAnimationEnd(view: PAGView?) {
                    // Equality with 1.0 holds only when the animation ended on its last frame; a
                    // null view leaves the flag false.
                    animationFinished = view?.progress == 1.0
                }

                override fun onAnimationCancel(view: PAGView?) {
                }

                override fun onAnimationRepeat(view: PAGView?) {
                }

                override fun onAnimationUpdate(view: PAGView?) {
                }
            })
        }
    }

    /**
     * Same setup as the single-argument constructor; this is the form used when the view is
     * inflated from XML with attributes.
     */
    constructor(context: Context, attrs: AttributeSet?) : super(context, attrs) {
        binding = WelrotorPayItemGiftViewBinding.inflate(
            LayoutInflater.from(context),
            this,
            true
        )
        adapter = WelroTorPayListGiftAdapter()
        binding.recyclerView.adapter = adapter
        layoutManager = LinearLayoutManager(
            context, LinearLayoutManager.HORIZONTAL, false
        )
        binding.recyclerView.layoutManager = layoutManager
        binding.recyclerView.addItemDecoration(WelroTorHelper.getItemDecoration())
        binding.recyclerView.setRecyclerReportListener {
                _, _,
            ->
            onExposureReport(reportTarget)
        }
        binding.activeGiftIcon.let {
            it.composition = PAGFile.Load(context.assets, "pag/welrotor/welrotor_active_gift_title_icon.pag")
            it.addListener(object : PAGView.PAGViewListener {
                override fun onAnimationStart(view: PAGView?) {
                }

                override fun onAnimationEnd(view: PAGView?) {
                    animationFinished = view?.progress == 1.0
                }

                override fun onAnimationCancel(view: PAGView?) {
                }

                override fun onAnimationRepeat(view: PAGView?) {
                }

                override fun onAnimationUpdate(view: PAGView?) {
                }
            })
        }
    }

    /**
     * Fixed action with empty params, so every report from this view carries the same action
     * whatever gifts are shown.
     */
    private fun buildViewAction(): ViewAction {
        return ViewAction(
            name = "v_club/index",
            params = ActionParams()
        )
    }

    override fun onExposureReport(target: Any?) {
        // Passes null as the children list, so the module is reported as a whole rather than per
        // gift.
        ExposureReporter.reportExposureList(target, this, null)
    }

    /**
     * Nothing is reported unless pageInfo is a ReportTarget and bean is a WelroTorPayConfig.
     */
    override fun reportExposure(pageInfo: Any?, bean: Any?) {
        if (pageInfo is ReportTarget && bean is WelroTorPayConfig) {
            // The key is the module id alone, with no child index, unlike the pay list's
            // per-option keys.
            val reportId = moduleId
            if (pageInfo.checkIsNeedReport(reportId) && ViewVisibilityUtils.isVisibleEnough(this)) {
                // Recorded before the beacon call, so the checkIsNeedReport guard sees it on later
                // calls with the same target.
                pageInfo.addAlreadyReportId(
                    reportId
                )

                // Passes reportNow as true so that the module-level exposure goes through
                // ExposureReporter at once.
                onExposureChanged(pageInfo, true)
                BeaconReportUtil.reportView(
                    ReportBuilder().withPageInfo(pageInfo)
                        .withEventType(exposureModuleId)
                        .withCategoryName(exposureSubModuleId)
                        .withViewAction(buildViewAction())
                        .withPosition(exposureModuleIndex + 1),
                )
            }
        }
    }

    override fun onExposureChanged(target: Any?, reportNow: Boolean) {
        ExposureReporter.reportExposureModule(target, this, this, reportNow)
    }

    /**
     * Plays on every attach until one run has completed. For example, if the view is detached
     * mid-animation and attached again, the animation starts over.
     */
    override fun onAttachedToWindow() {
        super.onAttachedToWindow()
        if (!animationFinished) {
            binding.activeGiftIcon.play()
        }
    }

    fun setData(data: WelroTorGiftList?) {
        // A null list is ignored and leaves the previous gifts on screen. Otherwise the list is
        // replaced and scrolled back to the first gift.
        data?:return
        adapter.setData(data)
        layoutManager.scrollToPosition(0)
    }

    /**
     * A continuous 7-day plan gets renewal wording and does not use giftPrice. Only the other
     * branch puts giftPrice into the title.
     */
    fun setTitle(giftPrice: Int?, is7DayContinuous: Boolean) {
        if (is7DayContinuous) {
            binding.titleGift.text = "续费礼包"
            binding.title.text = "到期后成功续费加赠"
        } else {
            binding.titleGift.text = "开通礼包"
            binding.title.text = "价值${giftPrice}元 开通即回本"
        }
    }


    override fun getExposureExt(): List<String>? = ExposureReportable.ExposureUtils.extractExposureExt(this)
}
