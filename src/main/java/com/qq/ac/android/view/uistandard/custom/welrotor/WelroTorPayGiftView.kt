/*
 * A card view for gifts: a PAG-animated icon, a title with highlighted ranges, an expand/collapse
 * button and a horizontal list driven by `WelroTorGiftAdapter`. `setData` stores the gift list,
 * picks the layout from its `state` and wires the toggle, which writes the new state back into
 * that same list object. Exposure runs from the RecyclerView's report callback through
 * `onExposureReport`, which gathers visible gifts and hands them to `ExposureReporter`. That
 * reporter calls back into `reportExposure` to send each gift once per report target. EventBus
 * registration lasts from window attach to detach, and in that time refresh events update the
 * adapter's buttons.
 */
package com.qq.ac.android.view.uistandard.custom.welrotor

import android.content.Context
import android.graphics.Color
import android.graphics.Typeface
import android.text.Spannable
import android.text.SpannableStringBuilder
import android.text.style.ForegroundColorSpan
import android.text.style.StyleSpan
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import android.widget.RelativeLayout
import android.widget.TextView
import androidx.recyclerview.widget.LinearLayoutManager
import app.dynamicview.ExposureReportable
import app.ralratix.beacon.ReportTarget
import app.event3.IntHolder
import com.qq.ac.android.eventbus.event.RefreshWelroTorGiftStateEvent
import app.log.LogsManager
import com.qq.ac.android.DrawableRes2
import com.qq.ac.android.LayoutRes2
import com.qq.ac.android.ViewIds
import com.qq.ac.android.bean.httpresponse.HomeWelroTorResponse
import com.qq.ac.android.report.beacon.ReportBuilder
import com.qq.ac.android.report.util.BeaconReportUtil
import com.qq.ac.android.utils.ExposureReporter
import com.qq.ac.android.utils.StringUtils
import com.qq.ac.android.utils.ViewVisibilityUtils
import com.qq.ac.android.view.ReportRecyclerView
import com.qq.ac.android.view.dynamicview.bean.ActionParams
import com.qq.ac.android.view.dynamicview.bean.DySubViewActionBase
import com.qq.ac.android.view.dynamicview.bean.ViewAction
import com.qq.ac.android.view.uistandard.custom.welrotor.adapter.WelroTorGiftAdapter
import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode
import org.libpag.PAGFile
import org.libpag.PAGView

class WelroTorPayGiftView: RelativeLayout, ExposureReportable {
    /**
     * Kept as a field so `getExposureChildren` can walk the currently attached item views.
     */
    private val layoutManager = LinearLayoutManager(context, LinearLayoutManager.HORIZONTAL, false)
    private val iconView: PAGView
    private val titleView: TextView
    private val expandButton: TextView
    private val recyclerView: ReportRecyclerView
    private val adapter: WelroTorGiftAdapter
    private var channelId: String? = null
    private var moduleId = "activeGift"
    private var moduleIndex = 0
    private var giftList: HomeWelroTorResponse.HomeWelroTorGiftList? = null
    private var report: ReportTarget? = null
    /**
     * True only after the icon animation ended at full progress; it stops the icon from replaying
     * on later attaches.
     */
    private var animationFinished: Boolean = false

    constructor(context: Context) : super(context)

    constructor(context: Context?, attrs: AttributeSet?) : super(context, attrs)

    constructor(context: Context?, attrs: AttributeSet?, defStyleAttr: Int) : super(context, attrs, defStyleAttr)

    init {
        LayoutInflater.from(context).inflate(LayoutRes2.welrotor_pay_gift_view, this)
        iconView = findViewById(ViewIds.active_gift_icon)
        titleView = findViewById(ViewIds.title)
        expandButton = findViewById(ViewIds.expand_button)
        recyclerView = findViewById(ViewIds.recycler_view)
        adapter = WelroTorGiftAdapter(context, 2)
        recyclerView.layoutManager = layoutManager
        recyclerView.adapter = adapter
        recyclerView.addItemDecoration(WelroTorHelper.createItemDecoration())
        // The visible range is ignored; each callback reports with whatever target `setReport`
        // last stored, which is null until it is called.
        recyclerView.setRecyclerReportListener(object : ReportRecyclerView.RecyclerReportListener {
            override fun onReport(start: Int, end: Int) {
                onExposureReport(report)
            }
        })
        iconView.composition = PAGFile.Load(context.assets, "pag/welrotor/welrotor_active_gift_title_icon.pag")
        iconView.addListener(object : PAGView.PAGViewListener {
            override fun onAnimationStart(pagView: PAGView?) {

            }

            override fun onAnimationEnd(pagView: PAGView?) {
                // Exact comparison with 1.0: an end at any other progress leaves the flag false,
                // so the icon plays again on the next attach.
                animationFinished = pagView?.progress == 1.0
            }

            override fun onAnimationCancel(pagView: PAGView?) {

            }

            override fun onAnimationRepeat(pagView: PAGView?) {

            }

            override fun onAnimationUpdate(pagView: PAGView?) {

            }
        })
    }

    /**
     * Collapsed hides the list and shows the button with a down arrow; `showExpanded` is its
     * mirror with an up arrow.
     */
    private fun showCollapsed() {
        expandButton.visibility = VISIBLE
        recyclerView.visibility = GONE
        expandButton.text = "展开"
        expandButton.setCompoundDrawablesWithIntrinsicBounds(0, 0, DrawableRes2.icon_welrotor_gift_arrow_down, 0)
    }

    private fun showExpanded() {
        expandButton.visibility = VISIBLE
        recyclerView.visibility = VISIBLE
        expandButton.text = "收起"
        expandButton.setCompoundDrawablesWithIntrinsicBounds(0, 0, DrawableRes2.icon_welrotor_gift_arrow_up, 0)
    }

    /**
     * Checks run in order, so the prize type wins over state: "common_action" returns the gift's
     * own action, which may be null. "rt" becomes "comic/detail" with the comic id, module id and
     * module index filled into params. Otherwise state 3 gives "v_club/join", state 1 gives an
     * empty action, and state 2 with receive type "pay_gift" gives "v_club/join". Anything else
     * gives an empty action, and params stay empty for every non-"rt" case.
     */
    private fun buildGiftAction(gift: HomeWelroTorResponse.Gift): ViewAction? {
        val params = ActionParams()
        return if (gift.prizeType == "common_action") {
            gift.action
        } else {
            val action = when {
                gift.prizeType == "rt" -> {
                    params.comicId = gift.comicId
                    params.moduleId = moduleId
                    params.moduleSeq = moduleIndex
                    "comic/detail"
                }
                gift.state == 3 -> "v_club/join"
                gift.state == 1 -> {
                    ""
                }
                gift.state == 2 && gift.receiveType == "pay_gift" -> "v_club/join"
                else -> ""
            }
            ViewAction(action, params, "")
        }
    }

    /**
     * Only children that pass the visibility check are kept. An item without an adapter position
     * gives -1, so `getOrNull` adds null, and a missing gift list also adds nulls.
     */
    private fun getExposureChildren(): List<HomeWelroTorResponse.Gift?> {
        val list = mutableListOf<HomeWelroTorResponse.Gift?>()
        for (i in 0 until layoutManager.childCount) {
            val itemView = layoutManager.getChildAt(i)
            if (ViewVisibilityUtils.isVisibleEnough(itemView)) {
                val index = if (itemView != null) recyclerView.getChildAdapterPosition(itemView) else 0
                list.add(giftList?.gift?.getOrNull(index))
            }
        }
        return list
    }

    /**
     * A null title keeps the previous text; if building the span throws, the error is logged and
     * the old text stays.
     */
    private fun setTitle(title: String?) {
        if (title == null) return
        try {
            val (startAndEndList, cleanStr) = StringUtils.extractBracketedPositions(title)
            val span = SpannableStringBuilder(cleanStr)
            for (pairIndex in startAndEndList) {
                span.setSpan(ForegroundColorSpan(Color.parseColor("#F3C973")), pairIndex.first, pairIndex.second, Spannable.SPAN_EXCLUSIVE_INCLUSIVE)
                span.setSpan(StyleSpan(Typeface.BOLD), pairIndex.first, pairIndex.second, Spannable.SPAN_EXCLUSIVE_INCLUSIVE)
            }
            titleView.text = span
        } catch (e: Exception) {
            LogsManager.e("WelroTorPayGiftView", e)
        }
    }

    override fun onExposureReport(data: Any?) {
        ExposureReporter.reportExposureList(data, this, getExposureChildren() as List<Any>)
    }

    /**
     * The module id and index are also pushed into the adapter as `sourceId` and `sourceType`.
     */
    override fun setExposureModuleId(moduleId: String) {
        this.moduleId = moduleId
        adapter.sourceId = moduleId
    }

    override fun setExposureModuleIndex(index: Int) {
        this.moduleIndex = index
        adapter.sourceType = index
    }

    override fun getExposureModuleId(): String = moduleId

    override fun getExposureModuleIndex(): Int = moduleIndex

    /**
     * The dedup key joins module id, picture and list position, e.g. "activeGift" + "a.png" + 0
     * gives "activeGifta.png0". The id is recorded before the report is sent, so later passes skip
     * it. Position is 1-based from the module index, and count is the 1-based gift position; a
     * gift not found in the list gives -1 and so count 0.
     */
    override fun reportExposure(target: Any?, child: Any?) {
        if (target is ReportTarget && child is HomeWelroTorResponse.Gift) {
            val pos = giftList?.gift?.indexOf(child) ?: 0
            val reportId = moduleId + child.pic + pos
            if (target.checkIsNeedReport(reportId) && ViewVisibilityUtils.isVisibleEnough(this)) {
                target.addAlreadyReportId(reportId)
                onExposureChanged(target, true)
                BeaconReportUtil.reportView(ReportBuilder()
                        .withPageInfo(target)
                        .withEventType(getExposureModuleId())
                        .withCategoryName(getExposureSubModuleId())
                        .withViewAction(buildGiftAction(child))
                        .withPosition(getExposureModuleIndex() + 1)
                        .withCount(pos + 1))
            }
        }
    }

    /**
     * Registration is paired with the unregister in `onDetachedFromWindow`, so events are only
     * received while attached.
     */
    override fun onAttachedToWindow() {
        super.onAttachedToWindow()
        if (!animationFinished) {
            iconView.play()
        }
        EventBus.getDefault().register(this)
    }

    override fun onDetachedFromWindow() {
        EventBus.getDefault().unregister(this)
        super.onDetachedFromWindow()
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun refreshWelroTorGiftStateEvent(data: RefreshWelroTorGiftStateEvent) {
        // Events that are not received or not style 2 are ignored.
        if (data.hasReceived && data.style == 2) {
            adapter.refreshButtonState(data.prizeType, data.receiveType, data.comicId, "refresh_btn_tag")
        }
    }

    fun getChannelId(): String? {
        return channelId
    }

    fun setChannelId(channelId: String?) {
        this.channelId = channelId
    }

    fun setData(giftList: HomeWelroTorResponse.HomeWelroTorGiftList?) {
        // The price is posted before the emptiness check, so it is sent even when the gift list is
        // empty.
        if (giftList != null && giftList.giftPrice > 0) {
            EventBus.getDefault().post(IntHolder(giftList.giftPrice))
        }
        // A null or empty gift list returns here, leaving the earlier data, title and list on
        // screen.
        if (giftList == null || giftList.gift == null || giftList.gift!!.size == 0) {
            return
        }
        this.giftList = giftList
        setTitle(giftList.title)
        recyclerView.visibility = View.VISIBLE
        // The list is made visible first. State 1 then hides only the button, state 2 collapses
        // and replaces the title with `desc` (a null `desc` keeps the title), and state 3 expands.
        // Any other state keeps the button as it was.
        when (giftList.state) {
            1 -> {
                expandButton.visibility = View.GONE
            }
            2 -> {
                showCollapsed()
                setTitle(giftList.desc)
            }
            3 -> {
                showExpanded()
            }
        }
        adapter.setData(giftList.gift!!)
        // The toggle reads the list's current visibility. It writes 2 or 3 back into this
        // `giftList`, so calling `setData` again with the same object keeps the user's choice. The
        // click report uses the current report target and the ext "close" or "open".
        expandButton.setOnClickListener {
            val eventType: String
            if (recyclerView.visibility == VISIBLE) {
                showCollapsed()
                giftList.state = 2
                eventType = "close"
            } else {
                showExpanded()
                giftList.state = 3
                eventType = "open"
            }
            BeaconReportUtil.reportPageClick(ReportBuilder()
                    .withPageInfo(report)
                    .withEventType(moduleId)
                    .withCategoryName("welrotor_gift_switch")
                    .withExts(eventType))
        }
    }

    fun setOnWelroTorGiftClickListener(onWelroTorGiftClickListener: WelroTorGiftAdapter.OnWelroTorGiftClickListener) {
        adapter.setOnWelroTorGiftClickListener(onWelroTorGiftClickListener)
    }

    /**
     * Must be set before scrolling for exposure and click reports to carry a page target.
     */
    fun setReport(report: ReportTarget) {
        this.report = report
    }

    override fun setExposureIndexInModule(indexInModule: Int) {

    }

    override fun getExposureModuleReport(): Any? = null

    override fun getExposureSubModuleId(): String? = ""

    override fun getExposureChildrenData(): List<DySubViewActionBase?>? = null

    override fun onExposureChanged(target: Any?, changed: Boolean) {

    }

    /**
     * The ext list comes from `ExposureUtils` applied to this view.
     */
    override fun getExposureExt(): List<String>? = ExposureReportable.ExposureUtils.extractExposureExt(this)
}
