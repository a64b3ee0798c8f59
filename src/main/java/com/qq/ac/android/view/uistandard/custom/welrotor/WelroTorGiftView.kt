/*
 * Shows a titled, horizontally scrolling strip of gift cards over a rounded background, turns taps
 * into listener calls or jumps, reports clicks and exposures, and updates a card's button when a
 * gift is claimed. setModuleData supplies the title, background and module id. setData supplies
 * the gift list, and the view and its inner adapter then hold the same list, so an index found for
 * reporting matches the adapter position. While the view is attached to a window it listens on the
 * default EventBus. A received-gift event changes that gift in place and rebinds only its button
 * through a payload. Exposure reports use the page stored by setCurrentPage, so that page should
 * be set before the strip is shown.
 */
package com.qq.ac.android.view.uistandard.custom.welrotor

import android.app.Activity
import android.content.Context
import android.text.TextUtils
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import android.widget.TextView

import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView

import com.qq.ac.android.R
import com.qq.ac.android.bean.PubJumpType
import com.qq.ac.android.bean.httpresponse.HomeWelroTorResponse
import com.qq.ac.android.eventbus.event.RefreshWelroTorGiftStateEvent
import com.qq.ac.android.library.manager.login.LoginManager
import com.qq.ac.android.report.beacon.ReportBuilder
import app.ralratix.beacon.ReportTarget as ReportPage
import com.qq.ac.android.report.util.BeaconReportUtil
import com.qq.ac.android.utils.ViewUtils
import com.qq.ac.android.utils.ExposureReporter
import com.qq.ac.android.view.ReportRecyclerView
import com.qq.ac.android.view.RoundImageView
import exposure.ActionConverter
import app.dynamicview.ExposureReportable
import com.qq.ac.android.view.dynamicview.bean.ActionParams
import com.qq.ac.android.view.dynamicview.bean.DySubViewActionBase
import com.qq.ac.android.view.dynamicview.bean.DynamicViewData
import com.qq.ac.android.view.dynamicview.bean.ViewAction

import org.apache.commons.lang3.StringUtils
import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode

/**
 * Implements ExposureReportable so a host can read the module id, index and ext fields and trigger
 * exposure reports. Both constructors run the shared init block.
 */
class WelroTorGiftView : FrameLayout, ExposureReportable {
    private val rootView: View
    private val titleView: TextView
    private val recyclerView: ReportRecyclerView
    private val adapter: WorkPrivilegeAdapter
    /**
     * A horizontal, non-reversed manager. getVisibleGifts reads its attached children to find the
     * cards on screen.
     */
    private val layoutMaanger: LinearLayoutManager
    private val bgImage: RoundImageView
    /**
     * Set by setModuleData or setExposureModuleId. It is used in exposure keys, report event types
     * and every listener call.
     */
    private var moduleId: String? = null
    /**
     * A zero-based module index. Reports add 1, so the first module reports position 1.
     */
    var modSeq: Int = 0
    var channelId: String? = null
    /**
     * Stays null until setCurrentPage is called. reportExposure only acts when the page is a
     * ReportPage, so exposures before that are dropped.
     */
    private var currentPage: ReportPage? = null
    /**
     * The list given to setData. reportExposure finds a gift's index with indexOf, which compares
     * by equals and returns the first match.
     */
    private var gifts: MutableList<HomeWelroTorResponse.Gift>? = null


    init {
        // Inflating with this view as parent attaches the layout's children here, so this must run
        // before the findViewById calls below.
        LayoutInflater.from(getContext()).inflate(R.layout.v_club_gift, this)
        rootView = findViewById(R.id.root)
        titleView = findViewById(R.id.title)
        recyclerView = findViewById(R.id.recycle_view)
        adapter = WorkPrivilegeAdapter()
        recyclerView.adapter = adapter

        layoutMaanger = LinearLayoutManager(context, LinearLayoutManager.HORIZONTAL, false)
        recyclerView.layoutManager = layoutMaanger
        recyclerView.addItemDecoration(WelroTorHelper.createItemDecoration())
        bgImage = findViewById(R.id.bg_image)
        // Rounds the background image's corners by 6 dp.
        bgImage.setBorderRadiusInDP(6)

        // The start and end indices from the recycler are not used. The gifts currently on screen
        // are collected again from the layout manager.
        recyclerView.setRecyclerReportListener(object : ReportRecyclerView.RecyclerReportListener {
            override fun onReport(startIndex: Int, endIndex: Int) {
                onExposureReport(currentPage)
            }
        })
    }

    constructor(context: Context) : super(context)

    constructor(context: Context, attrs: AttributeSet?) : super(context, attrs)

    /**
     * A null list is ignored and the previous gifts stay on screen. A non-null list, even an empty
     * one, replaces both references and triggers a full rebind.
     */
    fun setData(data: MutableList<HomeWelroTorResponse.Gift>?) {
        if (data == null) {
            return
        }
        gifts = data
        adapter.setGifts(data)
    }

    fun setCurrentPage(currentPage: ReportPage?) {
        this.currentPage = currentPage
    }

    /**
     * If the nested view bean is null, the title is set to null and the background helper gets a
     * null value.
     */
    fun setModuleData(dynamicViewData: DynamicViewData) {
        moduleId = dynamicViewData.moduleId
        val data = dynamicViewData.view
        titleView.text = data?.title
        WelroTorHelper.loadBackground(context, bgImage, data?.background)
    }

    /**
     * MAIN mode delivers the event on the UI thread whatever thread posted it. Only events with
     * hasReceived set change anything, and the position is taken as an adapter position.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    fun refreshWelroTorGiftStateEvent(data: RefreshWelroTorGiftStateEvent) {
        if (data.hasReceived) {
            adapter.markGiftReceived(data.getPosition(), REFRESH_BTN_TAG)
        }
    }

    override fun getExposureModuleId(): String? {
        return moduleId
    }

    override fun setExposureModuleId(moduleId: String) {
        this.moduleId = moduleId
    }

    override fun setExposureModuleIndex(index: Int) {
        modSeq = index
    }

    /**
     * Always the empty string. Reports use this as the category name.
     */
    override fun getExposureSubModuleId(): String {
        return ""
    }

    override fun getExposureModuleReport(): Any? {
        return null
    }

    override fun getExposureModuleIndex(): Int {
        return modSeq
    }

    override fun getExposureChildrenData(): MutableList<DySubViewActionBase>? {
        return null
    }

    override fun setExposureIndexInModule(index: Int) {

    }

    fun onExposureVisibleChanged(isVisible: Boolean) {

    }

    /**
     * The ext values are derived by the shared helper from this reportable.
     */
    override fun getExposureExt(): List<String>? = ExposureReportable.ExposureUtils.extractExposureExt(this)

    /**
     * Collects the gifts on screen, drops the null entries for unbound positions, and passes the
     * rest to the shared reporter with this view as the reportable.
     */
    override fun onExposureReport(currentPage: Any?) {
        ExposureReporter.reportExposureList(currentPage, this, adapter.getVisibleGifts().filterNotNull())
    }

    /**
     * Reports one gift at most once per key and page, and only while this view is visible.
     * Example: moduleId "m1", pic "p" and the gift at index 2 give the key from [m1, p, 2],
     * position modSeq+1 and count 3. A gift missing from the list gets index -1 and count 0.
     */
    override fun reportExposure(currentPage: Any?, exposureObj: Any?) {
        if (exposureObj is HomeWelroTorResponse.Gift && currentPage is ReportPage) {
            val report = exposureObj
            val id = gifts?.indexOf(exposureObj) ?: 0
            // the key is the string form of the list [moduleId, pic, index]
            val key = StringUtils.join(mutableListOf(moduleId, report.pic, id))
            if (currentPage.checkIsNeedReport(key) && ViewUtils.isViewVisible(this)) {
                currentPage.addAlreadyReportId(key)
                // Each newly reported gift key also marks the module itself as exposed.
                onExposureChanged(currentPage, true)
                BeaconReportUtil.reportView(ReportBuilder().withPageInfo(currentPage)
                        .withEventType(getExposureModuleId()).withCategoryName(getExposureSubModuleId())
                        .withViewAction(buildGiftAction(report)).withPosition(getExposureModuleIndex() + 1).withCount(id + 1))
            }
        }
    }


    /**
     * Passes this view as both the reporting view and the reportable.
     */
    override fun onExposureChanged(currentPage: Any?, isVisible: Boolean) {
        ExposureReporter.reportExposureModule(currentPage, this, this, isVisible)
    }

    // EventBus
    override fun onAttachedToWindow() {
        super.onAttachedToWindow()
        EventBus.getDefault().register(this)
    }

    override fun onDetachedFromWindow() {
        EventBus.getDefault().unregister(this)
        super.onDetachedFromWindow()
    }

    /**
     * Carries a gift and its adapter position for button taps and item taps.
     */
    interface GiftItemListener {
        fun onGiftButtonClick(gift: HomeWelroTorResponse.Gift, position: Int)

        fun onGiftItemClick(gift: HomeWelroTorResponse.Gift, position: Int)
    }

    /**
     * The listener is stored on the adapter. Until it is set, taps on gift items do nothing, but
     * common cards still jump and report.
     */
    fun setOnWelroTorGiftClickListener(onWelroTorGiftClickListener: GiftActionListener) {
        adapter.setClickListener(onWelroTorGiftClickListener)
    }

    /**
     * Receives the adapter's tap decisions. onRewardClick's fromTitle is true for a button tap and
     * false for an item tap.
     */
    interface GiftActionListener {
        fun onGiftAction(moduleId: String?, buttonText: String?)

        fun onGiftClick(gift: HomeWelroTorResponse.Gift, position: Int, moduleId: String?, buttonText: String?)

        fun onRewardClick(comicId: String?, moduleId: String?, moduleSeq: Int, buttonText: String?, fromTitle: Boolean)
    }

    /**
     * An inner class, so it reads the outer view's moduleId, modSeq, currentPage, layoutMaanger
     * and recyclerView.
     */
    inner class WorkPrivilegeAdapter : RecyclerView.Adapter<RecyclerView.ViewHolder>() {
        /**
         * After setData this holds the same list as the outer view's gifts.
         */
        private var gifts: MutableList<HomeWelroTorResponse.Gift>? = null
        private var clickListener: GiftActionListener? = null
        /**
         * Given to every gift item view. A button tap acts only for prize type "rt" and calls
         * onRewardClick with null button text and fromTitle true.
         */
        private var callback = object : com.qq.ac.android.view.uistandard.custom.welrotor.adapter.WelroTorGiftAdapter.OnGiftItemClickListener {
            override fun onGiftButtonClick(gift: HomeWelroTorResponse.Gift, position: Int) {
                if (gift.prizeType == "rt") {
                    clickListener?.onRewardClick(gift.comicId, moduleId, modSeq, null, true)
                }
            }

            // Dispatches by state: 3 calls onGiftAction, 1 calls onGiftClick, and 2 calls the
            // reward path, the pay path or both. Any other state does nothing. Example: state 2
            // with daily_rt and rt calls onRewardClick with "v_read_comic" and false.
            override fun onGiftClick(gift: HomeWelroTorResponse.Gift, position: Int) {
                val buttonText=getButtonText(gift)
                when (gift.state) {
                    3 -> {
                        clickListener?.onGiftAction(moduleId, buttonText)
                    }
                    1 -> {
                        clickListener?.onGiftClick(gift, position, moduleId, buttonText)
                    }
                    2 -> {
                        if (gift.prizeType == "rt") {
                            clickListener?.onRewardClick(gift.comicId, moduleId, modSeq, buttonText, false)
                        }
                        if (gift.receiveType=="pay_gift") {
                            clickListener?.onGiftAction(moduleId, buttonText)
                        }
                    }
                }
            }
        }

        override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
            return createItemView(parent, viewType)
        }

        override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
            bindItemView(holder, position)
        }

        /**
         * This overload lets payload updates skip a full bind.
         */
        override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int, payloads: MutableList<Any>) {
            bindItemViewWithPayloads(holder, position, payloads)
        }

        /**
         * Shows the icon and tip. A tap jumps through the gift's action when one exists, which
         * needs an Activity context, and always reports a click. Example: the third card in the
         * first module reports position 1 and count 3.
         */
        private fun bindCommonItem(view: WelroTorGiftCommonItemView, item: HomeWelroTorResponse.Gift, position: Int) {
            view.setCoverPic(item.view?.icon)
            view.setUpTagView(item.tip)
            view.setOnClickListener(object : OnClickListener {
                override fun onClick(v: View?) {
                    item.action?.let {
                        PubJumpType.startToJump(context as Activity, ActionConverter.toViewJumpAction(it), null, null)
                    }
                    BeaconReportUtil.reportClick(ReportBuilder()
                            .withPageInfo(currentPage)
                            .withEventType(getExposureModuleId()).withCategoryName(getExposureSubModuleId())
                            .withViewAction(item.action).withPosition(getExposureModuleIndex() + 1).withCount(position + 1))
                }
            })
        }

        /**
         * Only the first payload is checked. REFRESH_BTN_TAG on a gift item rebinds just the
         * button and leaves the picture and text alone. Any other payload list, including an empty
         * one, does a full bind.
         */
        fun bindItemViewWithPayloads(holder: RecyclerView.ViewHolder, position: Int, payloads: MutableList<Any>) {
            /*刷新单个按钮的状态*/
            if (payloads.size > 0 && REFRESH_BTN_TAG == payloads[0]) {
                if (holder.itemView is WelroTorGiftItemView) {
                    val gift = gifts?.get(position)
                    (holder.itemView as? WelroTorGiftItemView)?.let { bindGiftButton(it,gift?:return) }
                }
            } else {
                bindItemView(holder, position)
            }
        }

        /**
         * Chooses the binding by the holder view's class, not by view type. With no list, the
         * holder keeps its old content.
         */
        fun bindItemView(holder: RecyclerView.ViewHolder, position: Int) {
            val gift = gifts?.get(position) ?: return
            if (holder.itemView is WelroTorGiftItemView) {
                bindGiftItem((holder.itemView as WelroTorGiftItemView), gift, position)
            } else if (holder.itemView is WelroTorGiftCommonItemView) {
                bindCommonItem(holder.itemView as WelroTorGiftCommonItemView, gift, position)
            }
        }

        /**
         * Every view type other than the common type, including the default, gets a gift item view
         * in daily-gift mode.
         */
        fun createItemView(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
            if (viewType == WELROTOR_GIFT_COMMON_TYPE) {
                val commonView = WelroTorGiftCommonItemView(parent.context)
                return ViewHolder(commonView)
            } else {
                val view = WelroTorGiftItemView(parent.context, com.qq.ac.android.view.uistandard.custom.welrotor.adapter.WelroTorGiftAdapter.VIEW_TYPE_DAILY_GIFT)
                return ViewHolder(view)
            }
        }

        /**
         * "common_action" maps to the common type and everything else to the normal type. With a
         * null list the default type from super is used, and createItemView turns that into a gift
         * item view.
         */
        override fun getItemViewType(position: Int): Int {
            if ((gifts != null) && (position <= (gifts?.size ?: 0))) {
                if (gifts?.get(position)?.prizeType == "common_action") {
                    return WELROTOR_GIFT_COMMON_TYPE
                }
                return WELROTOR_GIFT_NORMAL_TYPE
            }
            return super.getItemViewType(position)
        }

        override fun getItemCount(): Int {
            return gifts?.size ?: 0
        }

        fun setClickListener(onWelroTorGiftClickListener: GiftActionListener) {
            clickListener = onWelroTorGiftClickListener
        }

        /**
         * Rebinds everything. Later changes to the list stay off screen until something notifies
         * the adapter.
         */
        fun setGifts(data: MutableList<HomeWelroTorResponse.Gift>) {
            this.gifts = data
            this.notifyDataSetChanged()
        }

        /**
         * Sets state 2, which is treated as received, and swaps in the receive button. The tag is
         * passed as the payload, so REFRESH_BTN_TAG rebinds only the button and a null tag does a
         * full bind.
         */
        fun markGiftReceived(position: Int, tag: String?) {
            val gift = gifts?.get(position) ?: return
            gift.state = 2
            gift.button = gift.receiveButton
            notifyItemChanged(position, tag)
        }

        /**
         * Binds the description, tag, picture and button, then sets the tap callback with this
         * gift and position.
         */
        private fun bindGiftItem(view: WelroTorGiftItemView, gift: HomeWelroTorResponse.Gift, position: Int) {
            view.setUpDesc(gift.desc)
            // The tag shows the tip on its prize type's badge, which the gift's mark was.
            view.setUpTagView(gift)
            bindGiftPic(view, gift)
            bindGiftButton(view,gift)
            view.setOnItemClickListener(callback, gift, position)
        }

        /**
         * A null or empty pic falls back to a bundled drawable chosen by prize type.
         */
        private fun bindGiftPic(view: WelroTorGiftItemView, gift: HomeWelroTorResponse.Gift) {
            if (TextUtils.isEmpty(gift.pic)) {
                view.setUpPicResId(getPicResId(gift.prizeType))
            } else {
                view.setUpPic(gift.pic)
            }
        }

        /**
         * 按钮
         *
         */
        private fun bindGiftButton(view: WelroTorGiftItemView, gift: HomeWelroTorResponse.Gift) {
            // State 2 counts as received. The colour ids are resolved through resources, and the
            // button gets a 14f corner radius. Example: an unreceived pay_gift has black text,
            // color_f3dfa2 fill and a color_fec76f border.
            val hasRead: Boolean = gift.state == 2
            view.setUpBtn(gift.button, resources.getColor(getButtonTextColor(hasRead, gift.receiveType)),
                    WelroTorHelper.createCornerDrawable(14f, bgColor = resources.getColor(getButtonBgColor(hasRead, gift.receiveType)),
                            borderColor = resources.getColor(getButtonStrokeColor(hasRead, gift.receiveType))))
        }

        /**
         * Returns a key string handed to the listener as buttonText, or null for an unknown
         * receive type. For "daily_gift" it depends on WelroTor membership. For the others it depends
         * on the state.
         */
        private fun getButtonText(gift:HomeWelroTorResponse.Gift): String? {
            // Example: pay_gift with prize "yd" and state 2 gives "v_repay_rd". daily_gift with
            // prize "mtp" and an expired session gives "v_daily_mt".
            val buttonText=when (gift.receiveType) {
                "daily_gift" -> {
                    when (gift.prizeType) {
                        "yd" -> {
                            if (LoginManager.isSessionExpired()) "v_daily_rd" else "v_get_rd"
                        }
                        else -> {
                            if (LoginManager.isSessionExpired()) "v_daily_mt" else "v_get_mt"
                        }
                    }
                }
                "daily_rt" -> {
                    when (gift.state) {
                        2 -> {
                            "v_read_comic"
                        }
                        else -> {
                            "v_get_ticket"
                        }
                    }
                }
                "pay_gift" -> {
                    when (gift.prizeType) {
                        "yd" -> {
                            when (gift.state) {
                                2 -> "v_repay_rd"
                                else -> "v_member_rd"
                            }
                        }
                        else -> {
                            when (gift.state) {
                                2 -> "v_repay_mt"
                                else -> "v_member_mt"
                            }
                        }
                    }
                }
                else -> null
            }
            return buttonText
        }

        /**
         * A received daily_rt keeps a solid border instead of the translucent one. An unreceived
         * daily_gift also depends on whether the session has expired.
         */
        private fun getButtonStrokeColor(received: Boolean, receiveType: String?): Int {
            return when (receiveType) {
                "pay_gift" -> {
                    if (received) R.color.transwhite_25 else R.color.color_fec76f
                }
                "daily_rt" -> {
                    if (received) R.color.color_ff613e else R.color.color_fec76f
                }
                "daily_gift" -> {
                    if (received) R.color.transwhite_25 else if (LoginManager.isSessionExpired()) R.color.color_c9c9c9 else R.color.color_fec76f
                }
                else -> R.color.transwhite_25
            }
        }

        /**
         * Branches like the border colour. For example, an unreceived daily_gift with an expired
         * session gets a white fill.
         */
        private fun getButtonBgColor(received: Boolean, receiveType: String?): Int {
            return when (receiveType) {
                "pay_gift" -> {
                    if (received) R.color.transwhite_25 else R.color.color_f3dfa2
                }
                "daily_rt" -> {
                    if (received) R.color.color_ff613e else R.color.color_f3dfa2
                }
                "daily_gift" -> {
                    if (received) R.color.transwhite_25 else if (LoginManager.isSessionExpired()) R.color.white else R.color.color_f3dfa2
                }
                else -> R.color.transwhite_25
            }
        }

        /**
         * Ignores the session. Receive types other than the three listed always get black text.
         */
        private fun getButtonTextColor(received: Boolean, receiveType: String?): Int {
            return when (receiveType) {
                "pay_gift" -> {
                    if (received) R.color.transwhite_50 else R.color.black
                }
                "daily_rt" -> {
                    if (received) R.color.white else R.color.black
                }
                "daily_gift" -> {
                    if (received) R.color.transwhite_50 else R.color.black
                }
                else -> R.color.black
            }

        }

        /**
         * Used only when a gift has no picture URL. Unknown prize types get the default cover.
         */
        private fun getPicResId(prizeType: String?): Int {
            return when (prizeType) {
                "yd" -> R.drawable.v_club_gift_rd
                "mtp" -> R.drawable.v_club_gift_mtp
                else -> R.drawable.cover_default
            }
        }

        /**
         * "rt" and unknown prize types share the gray badge.
         */
        private fun getMarkResId(prizeType: String?): Int {
            return when (prizeType) {
                "yd" -> R.drawable.v_club_gift_mark_yellow
                "mtp" -> R.drawable.v_club_gift_mark_orange
                "rt" -> R.drawable.v_club_gift_mark_gray
                else -> R.drawable.v_club_gift_mark_gray
            }
        }


        inner class ViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView)

        /**
         * Walks the attached children, keeps the ones ViewUtils calls visible, and maps each to
         * its adapter position. An unbound child has position -1, which getOrNull turns into a
         * null entry.
         */
        fun getVisibleGifts(): ArrayList<HomeWelroTorResponse.Gift?> {
            var result: ArrayList<HomeWelroTorResponse.Gift?> = ArrayList()
            val visibleNum = layoutMaanger?.childCount ?: 0
            for (index in 0 until visibleNum) {
                val visibleView = layoutMaanger?.getChildAt(index)
                if(ViewUtils.isViewVisible(visibleView)) {
                    val position = visibleView?.let { recyclerView.getChildAdapterPosition(it) } ?: 0
                    result.add(this.gifts?.getOrNull(position))
                }
            }
            return result
        }

    }

    /**
     * Builds the action used in exposure reports. "rt" leads to comic detail with comic and module
     * context, "common_action" returns the gift's own action (which may be null), and state 3 or a
     * received pay gift leads to join. Anything else gets an empty action. Example: prize "mtp",
     * state 1 and daily_gift give action "".
     */
    private fun buildGiftAction(gift: HomeWelroTorResponse.Gift): ViewAction? {
        val params = ActionParams()
        var action = "v_club/join"
        if (gift.prizeType == "rt") {
            action = "comic/detail"
            params.comicId = gift.comicId
            params.moduleId = this.moduleId
            params.moduleSeq = this.modSeq
            params.channelId = this.channelId
        } else if (gift.prizeType == "common_action") {
            return gift.action
        } else if (gift.state == 3 || (gift.state == 2 && gift.receiveType == "pay_gift")) {
            action = "v_club/join"
        } else {
            action = ""
        }
        return ViewAction(action, params, "")
    }

    companion object {
        /**
         * A view type that differs from RecyclerView's default of 0.
         */
        const val WELROTOR_GIFT_NORMAL_TYPE = 1000
        const val WELROTOR_GIFT_COMMON_TYPE = 2000
        /**
         * The payload tag shared by the event handler, markGiftReceived and
         * bindItemViewWithPayloads.
         */
        const val REFRESH_BTN_TAG = "refresh_btn_tag"
    }


}
