/*
 * Shows one home module of gifts as a horizontal list on a rounded background and reports which
 * gifts were seen. setModuleData records the module id and loads the background, and setData hands
 * the gift list to the adapter. setCurrentPage supplies the page object that the recycler's report
 * callback passes to onExposureReport. That path collects the gifts whose item views are visible
 * enough, and reportExposure then sends one beacon view report per gift, deduplicated by module
 * id, picture and index, with an action built by createGiftAction. While attached, the view
 * listens on the default EventBus and asks the adapter to refresh button state for received gifts.
 */
package com.qq.ac.android.view.uistandard.custom.welrotor

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import androidx.recyclerview.widget.LinearLayoutManager
import com.qq.ac.android.R
import com.qq.ac.android.bean.httpresponse.HomeWelroTorResponse
import com.qq.ac.android.report.beacon.ReportBuilder
import com.qq.ac.android.report.util.BeaconReportUtil
import com.qq.ac.android.utils.ExposureReporter
import com.qq.ac.android.utils.ViewVisibilityUtils as ViewImageUtils
import com.qq.ac.android.view.ReportRecyclerView
import com.qq.ac.android.view.RoundImageView
import com.qq.ac.android.view.dynamicview.bean.ActionParams
import com.qq.ac.android.view.dynamicview.bean.DySubViewActionBase
import com.qq.ac.android.view.dynamicview.bean.DynamicViewData
import com.qq.ac.android.view.dynamicview.bean.ViewAction
import com.qq.ac.android.view.fragment.channel.ChannelFragment
import com.qq.ac.android.view.uistandard.custom.HomeItemBaseView
import com.qq.ac.android.view.uistandard.custom.welrotor.adapter.WelroTorGiftAdapter
import com.qq.ac.android.eventbus.event.RefreshWelroTorGiftStateEvent
import app.dynamicview.ExposureReportable
import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode
import app.ralratix.beacon.ReportTarget

class WelroTorTodayGiftView : HomeItemBaseView<Any, List<HomeWelroTorResponse.Gift>>, ChannelFragment.BoolCallback,
        ExposureReportable {

    private val recyclerView: ReportRecyclerView
    private val adapter: WelroTorGiftAdapter
    private val layoutManager: LinearLayoutManager
    private val bgImage: RoundImageView

    fun setOnWelroTorGiftClickListener(onWelroTorGiftClickListener: WelroTorGiftAdapter.OnWelroTorGiftClickListener) {
        adapter.setOnWelroTorGiftClickListener(onWelroTorGiftClickListener)
    }

    override fun setExposureModuleId(moduleId: String) {
        this.moduleId = moduleId
    }

    override fun getExposureChildrenData(): MutableList<DySubViewActionBase>? {
        return null
    }

    override fun setExposureModuleIndex(index: Int) {
        this.modSeq = index
        // The module index also goes to the adapter as its sourceType, so the adapter and this
        // view's reports use the same index.
        adapter.sourceType = index
    }

    override fun setExposureIndexInModule(index: Int) {
    }

    override fun onCallback(value: Boolean) {
    }

    override fun getExposureModuleId(): String? {
        return moduleId
    }

    override fun getExposureModuleReport(): Any? {
        return null
    }

    override fun getExposureSubModuleId(): String? {
        return ""
    }

    override fun getExposureModuleIndex(): Int {
        return modSeq
    }

    /**
     * 根据自我检查的结果，提取需要上报的数据，并发送
     */
    override fun onExposureReport(extData: Any?) {
        // Hands the visible gifts from getExposureChildren, which may include null entries for
        // unmatched positions, to the shared reporter together with this view.
        ExposureReporter.reportExposureList(extData, this, getExposureChildren() as List<Any>)
    }

    override fun reportExposure(extData: Any?, tag: Any?) {
        // Only reports when the page is a ReportTarget and the tag is a gift; any other pair is
        // ignored, so a null currentPage produces no gift report here.
        if (extData is ReportTarget && tag is HomeWelroTorResponse.Gift) {
            // A null list gives 0, and a gift missing from the list gives -1 from indexOf, which
            // becomes count 0 below.
            var index = gifts?.indexOf(tag) ?: 0
            var moduleId = moduleId
            val ext = tag.pic
            // Example: module id "m1", picture "p.png" and index 2 give the identity "m1p.png2"; a
            // null module id or picture is written as "null" in the key.
            val identity = moduleId + ext + index.toString()
            // The identity is marked as reported only after both checks pass, so a gift skipped
            // while the view is not visible enough can still be reported on a later pass.
            if (!extData.checkIsNeedReport(identity)) {
                return
            }
            // Checks the visibility of this whole module view, not of the single gift item.
            if (!ViewImageUtils.isVisibleEnough(this)) {
                return
            }
            extData.addAlreadyReportId(identity)
            onExposureChanged(extData, true)
            // Position is 1-based from the module index (modSeq 0 reports 1), and count is 1-based
            // from the gift index (index 2 reports 3).
            BeaconReportUtil.reportView(
                    ReportBuilder()
                            .withPageInfo(extData)
                            .withEventType(getExposureModuleId())
                            .withCategoryName(getExposureSubModuleId())
                            .withViewAction(createGiftAction(tag))
                            .withPosition(getExposureModuleIndex() + 1)
                            .withCount(index + 1)
            )
        }
    }

    override fun onExposureChanged(extData: Any?, active: Boolean) {
        ExposureReporter.reportExposureModule(extData, this, this, active)
    }

    /**
     * 获取具体上报的params
     */
    override fun getExposureExt(): List<String>? {
        return ExposureReportable.ExposureUtils.extractExposureExt(this)
    }

    /**
     * Only read by createGiftAction, which copies it into the comic-detail action params.
     */
    private var channelId2: String? = null

    fun getChannelId(): String? {
        return channelId2
    }

    fun setChannelId(channelId : String?){
        channelId2 = channelId
    }

    /**
     * Inflates the layout and wires a horizontal list with the shared decoration. It rounds the
     * background to 6dp and routes the recycler's visible-range reports to exposure reporting for
     * currentPage; the start and end positions are not used.
     */
    constructor(context: Context) : super(context) {
        LayoutInflater.from(context).inflate(R.layout.v_club_today_gift, this)
        recyclerView = findViewById(R.id.recycle_view)
        adapter = WelroTorGiftAdapter(context, 1)
        recyclerView.adapter = adapter

        layoutManager = LinearLayoutManager(context, LinearLayoutManager.HORIZONTAL, false)
        recyclerView.layoutManager = layoutManager
        recyclerView.addItemDecoration(WelroTorHelper.createItemDecoration())

        bgImage = findViewById(R.id.bg_image)
        bgImage.setBorderRadiusInDP(6)

        recyclerView.setRecyclerReportListener(object : ReportRecyclerView.RecyclerReportListener {
            override fun onReport(startPosition: Int, endPosition: Int) {
                onExposureReport(currentPage)
            }

        })
    }

    /**
     * Sets the module id here and on the adapter as its sourceId, then loads the module background
     * into the rounded image.
     */
    fun setModuleData(dynamicViewData: DynamicViewData) {
        moduleId = dynamicViewData.moduleId
        adapter.sourceId = moduleId
        WelroTorHelper.loadBackground(context, bgImage, dynamicViewData.view?.background)
    }

    /**
     * The same list instance is given to the adapter, and exposure lookups assume adapter position
     * i maps to gifts[i].
     */
    private var gifts: MutableList<HomeWelroTorResponse.Gift>? = null

    /**
     * A null list leaves the previous gifts and adapter data untouched.
     */
    fun setData(prizeList: MutableList<HomeWelroTorResponse.Gift>?) {
        if (prizeList == null) {
            return
        }
        this.gifts = prizeList
        adapter.setData(prizeList)
    }

    /**
     * Set by setExposureModuleIndex; used as the report position and as moduleSeq in comic-detail
     * actions.
     */
    var modSeq: Int = 0
    /**
     * Repeats the one-argument constructor's setup exactly, so any change to that setup has to be
     * made in both.
     */
    constructor(context: Context, attrs: AttributeSet?) : super(context, attrs) {
        LayoutInflater.from(context).inflate(R.layout.v_club_today_gift, this)
        recyclerView = findViewById(R.id.recycle_view)
        adapter = WelroTorGiftAdapter(context, 1)
        recyclerView.adapter = adapter

        layoutManager = LinearLayoutManager(context, LinearLayoutManager.HORIZONTAL, false)
        recyclerView.layoutManager = layoutManager
        recyclerView.addItemDecoration(WelroTorHelper.createItemDecoration())

        bgImage = findViewById(R.id.bg_image)
        bgImage.setBorderRadiusInDP(6)

        recyclerView.setRecyclerReportListener(object : ReportRecyclerView.RecyclerReportListener {
            override fun onReport(startPosition: Int, endPosition: Int) {
                onExposureReport(currentPage)
            }

        })
    }

    /**
     * "common_action" and "ssg" gifts return their own action as is, and "rt" builds
     * "comic/detail" with the comic, module, sequence and channel ids. Any other type gets
     * "v_club/join" only when state is 3, or when state is 2 with receive type "pay_gift".
     * Otherwise it gets an action with an empty string and empty params.
     */
    private fun createGiftAction(tag: HomeWelroTorResponse.Gift): ViewAction? {
        val data = ActionParams()
        var actionStr = ""
        when (tag.prizeType) {
            "common_action" -> {
                return tag.action
            }
            "rt" -> {
                data.comicId = tag.comicId
                data.moduleId = moduleId
                data.moduleSeq = modSeq
                data.channelId = channelId2
                actionStr = "comic/detail"
            }
            "ssg" -> {
                return tag.action
            }
            else -> {
                val state = tag.state
                // && binds tighter than ||, so this reads as (state 3) or (state 2 and receive
                // type "pay_gift").
                if (state != null && state == 3
                        || (state != null && state == 2 && tag.receiveType == "pay_gift")) {
                    actionStr = "v_club/join"
                }
            }
        }
        return ViewAction(actionStr, data, "")
    }

    private var currentPage: ReportTarget? = null

    override fun setCurrentPage(currentPage: ReportTarget?) {
        this.currentPage = currentPage
    }

    /**
     * Walks only the currently laid-out children. Each child that is visible enough adds the gift
     * at its adapter position, and getOrNull turns a position outside the list, such as
     * RecyclerView.NO_POSITION (-1), into a null entry.
     */
    private fun getExposureChildren(): List<HomeWelroTorResponse.Gift?> {
        val exposureChildren = ArrayList<HomeWelroTorResponse.Gift?>()
        val childCount = layoutManager.childCount
        for (i in 0 until childCount) {
            val view = layoutManager.getChildAt(i)
            if (ViewImageUtils.isVisibleEnough(view)) {
                val index = if (view != null) {
                    recyclerView.getChildAdapterPosition(view)
                } else {
                    0
                }
                exposureChildren.add(gifts?.getOrNull(index))
            }
        }
        return exposureChildren
    }

    override fun onAttachedToWindow() {
        super.onAttachedToWindow()
        // Registration is tied to window attachment, so events arrive only while the view is
        // attached.
        EventBus.getDefault().register(this)
    }

    override fun onDetachedFromWindow() {
        // Unregisters before the base detach, pairing with the register call in
        // onAttachedToWindow.
        EventBus.getDefault().unregister(this)
        super.onDetachedFromWindow()
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun refreshWelroTorGiftStateEvent(event: RefreshWelroTorGiftStateEvent) {
        // Only events for received gifts with style 1 refresh the adapter's button state; the tag
        // string is passed through to the adapter unchanged.
        if (event.hasReceived && event.style == 1) {
            adapter.refreshButtonState(event.prizeType, event.receiveType, event.comicId, "refresh_btn_tag")
        }
    }
}
