package com.qq.ac.android.view.activity

import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import android.content.IntentFilter
import android.view.View
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView

import androidx.constraintlayout.widget.ConstraintLayout
import androidx.recyclerview.widget.RecyclerView

import com.airbnb.lottie.LottieAnimationView
import com.google.android.material.appbar.AppBarLayout
import com.qq.ac.android.R
import com.qq.ac.android.library.manager.BroadcastManager
import com.qq.ac.android.presenter.ComicDetailPresenterNew
import com.qq.ac.android.report.beacon.BeaconReportUtil
import com.qq.ac.android.report.beacon.ReportBean
import com.qq.ac.android.report.mtareport.DyMtaInfo
import com.qq.ac.android.tag.view.UserRankLayout
import com.qq.ac.android.view.ComicAuthor
import com.qq.ac.android.view.ComicNestScrollView
import com.qq.ac.android.view.DynamicLayout
import com.qq.ac.android.view.ExpandableTextView
import com.qq.ac.android.view.PageStateView
import com.qq.ac.android.view.RatingBar
import com.qq.ac.android.view.RoundImageView
import com.qq.ac.android.view.ShareBtnView
import com.qq.ac.android.view.blur.BlurLayout
import com.qq.ac.android.view.interfacev.IComicDetailNew
import com.qq.ac.android.view.interfacev.IComicTopic
import com.qq.ac.android.view.interfacev.IGiftComicDetail
import com.qq.ac.android.view.interfacev.IRelationship
import com.tencent.liteav.common.view.VolumeBroadcastReceiver

import org.greenrobot.eventbus.EventBus

class ComicDetailActivity : BaseActionBarActivity(), IComicDetailNew,
    ShareBtnView.ShareBtnClickListener, PageStateView.PageStateClickListener, View.OnClickListener,
    IGiftComicDetail, IComicTopic, IRelationship {

    companion object

    /**
     * The same page id is returned for every instance of this screen.
     */
    override fun getMtaPageId(): String {
        return "ComicDetailPage"
    }

    /**
     * Each view is looked up on first access and then cached for the activity's lifetime. First
     * access must come after the content view is set; if the lookup fails, the initializer throws
     * and the lookup is tried again on the next access.
     */
    val appBarLayout: AppBarLayout by lazy { findViewById(R.id.v_appbar) }

    val rootView: View by lazy {
        findViewById(R.id.v_root)
    }
    val scrollView by lazy {
        findViewById<ComicNestScrollView>(R.id.v_scroll)
    }
    val viewShare: ShareBtnView by lazy { findViewById(R.id.v_share_button) }
    val pageStateView: PageStateView by lazy { findViewById(R.id.v_page_state) }
    val downloadView: View by lazy {
        findViewById(R.id.v_download)
    }
    val actionBarView: View by lazy {
        findViewById(R.id.v_actionbar)
    }
    val backButton: View by lazy {
        findViewById<View>(R.id.v_back)
    }
    val actionBarTitle: TextView by lazy {
        findViewById(R.id.v_album)
    }
    val recommendLazy: View by lazy {
        findViewById<View>(R.id.v_recommend)
    }

    val toolbarBack: View by lazy {
        findViewById<View>(R.id.v_toolbar_back)
    }
    val toolbarShare: View by lazy {
        findViewById<View>(R.id.v_toolbar_share)
    }
    val introLazy: View by lazy {
        findViewById<View>(R.id.v_intro_title_bar)
    }
    val headerMask: View by lazy {
        findViewById<View>(R.id.v_header_mask)
    }
    val headerBackground: View by lazy {
        findViewById<View>(R.id.v_header_background)
    }
    val coverView: ImageView by lazy {
        findViewById(R.id.v_cover)
    }
    val playerFrame: FrameLayout by lazy {
        findViewById(R.id.v_video_container)
    }
    val coverBlurView: BlurLayout by lazy {
        findViewById(R.id.v_blur)
    }
    val coverSmallView: RoundImageView by lazy {
        findViewById<RoundImageView>(R.id.v_intro_small_cover)
    }
    val bottomFloatItem: View by lazy {
        findViewById<View>(R.id.v_bottom_float_frame)
    }
    val bottomFloatStartRead: TextView by lazy {
        findViewById<TextView>(R.id.v_bottom_float_start_read)
    }
    val bottomFloatCollectCard: View by lazy {
        findViewById<View>(R.id.v_bottom_float_collect_card)
    }
    val bottomFloatCollectState: TextView by lazy {
        findViewById<TextView>(R.id.v_bottom_float_collect_state)
    }
    val bottomFloatCollectCount: TextView by lazy {
        findViewById<TextView>(R.id.v_bottom_float_collect_count)
    }
    val bottomFloatCollectIcon: View by lazy {
        findViewById<View>(R.id.v_bottom_float_collect_icon)
    }
    val bottomFloatComment: View by lazy {
        findViewById<View>(R.id.v_bottom_float_comment)
    }
    val bottomFloatCouponIcon: View by lazy {
        findViewById<View>(R.id.v_bottom_float_coupon_icon)
    }
    val bottomFloatCoupon: TextView by lazy {
        findViewById<TextView>(R.id.v_bottom_float_coupon_text)
    }
    val playIcon: LottieAnimationView by lazy {
        findViewById(R.id.play_icon)
    }
    val basicInfoBlur: BlurLayout by lazy {
        findViewById(R.id.v_intro_blur)
    }
    val basicInfoItem: View by lazy {
        findViewById<View>(R.id.v_intro_frame)
    }
    val basicInfoDropDown: View by lazy {
        findViewById(R.id.v_intro_drop_down)
    }
    val basicInfoOperationLayout: View by lazy {
        findViewById<View>(R.id.v_intro_operation_layout)
    }
    val basicInfoOperationIcon: ImageView by lazy {
        // findViewById returns the first view with this id anywhere in the hierarchy.
        findViewById<ImageView>(R.id.icon)
    }
    val basicInfoOperationDesc: TextView by lazy {
        // Resolved the same way as basicInfoOperationIcon: the first view in the hierarchy with
        // this id.
        findViewById<TextView>(R.id.text)
    }
    val basicInfoCardHolder: ConstraintLayout by lazy {
        findViewById<ConstraintLayout>(R.id.v_intro_card_holder)
    }
    val basicInfoComicDescFrame: ConstraintLayout by lazy {
        findViewById<ConstraintLayout>(R.id.v_intro_cl_frame)
    }
    val basicInfoComicTitle: TextView by lazy {
        findViewById<TextView>(R.id.v_intro_comic_title)
    }
    val basicInfoComicFans: ImageView by lazy {
        findViewById<ImageView>(R.id.v_intro_comic_fans_icon)
    }
    val basicInfoTag1: TextView by lazy {
        findViewById<TextView>(R.id.v_intro_tag_1)
    }
    val basicInfoTag2: TextView by lazy {
        findViewById<TextView>(R.id.v_intro_tag_2)
    }
    val basicInfoTag3: TextView by lazy {
        findViewById<TextView>(R.id.v_intro_tag_3)
    }
    val basicInfoCommentCount: TextView by lazy {
        findViewById<TextView>(R.id.v_intro_comment_count)
    }
    val basicInfoComicDesc: ExpandableTextView by lazy {
        findViewById<ExpandableTextView>(R.id.v_intro_comic_desc)
    }
    val basicInfoRating: RatingBar by lazy {
        findViewById<RatingBar>(R.id.v_intro_rating_bar)
    }
    val basicInfoScore: TextView by lazy {
        findViewById<TextView>(R.id.v_intro_score)
    }
    val basicInfoDescExpandIcon: View by lazy {
        findViewById<View>(R.id.v_intro_comic_desc_expand)
    }
    val basicInfoCardShadowPlaceholder: View by lazy {
        findViewById<View>(R.id.v_intro_card_shadow_placeholder)
    }
    val basicInfoAuthor: TextView by lazy {
        findViewById<TextView>(R.id.tvChapterTitle)
    }
    val basicInfoAuthorRecycler: RecyclerView by lazy {
        findViewById<RecyclerView>(R.id.citChapterList)
    }
    val catalogState: TextView by lazy {
        findViewById<TextView>(R.id.tv_catalog_finish)
    }
    val catalogStateTag: TextView by lazy {
        findViewById<TextView>(R.id.tv_catalog_finish_tag)
    }
    val catalogArrowRight: View by lazy {
        findViewById<View>(R.id.iv_arrow_right)
    }
    val catalogStateDesc: TextView by lazy {
        findViewById<TextView>(R.id.tv_catalog_desc)
    }
    val catalogRecycler: RecyclerView by lazy {
        findViewById<RecyclerView>(R.id.rv_catalog)
    }
    val monthTicketItem: View by lazy {
        findViewById<View>(R.id.v_month_ticket)
    }
    val monthTicketRank: TextView by lazy {
        findViewById<TextView>(R.id.v_month_ticket_rank)
    }
    val userRank: UserRankLayout by lazy {
        findViewById<UserRankLayout>(R.id.v_month_ticket_user)
    }
    val monthTicketEmptyTip: TextView by lazy {
        findViewById<TextView>(R.id.v_month_ticket_empty)
    }
    val workCircleTitle: TextView by lazy {
        findViewById<TextView>(R.id.v_comic_detail_work_circle_title)
    }
    val workCircleItem: View by lazy {
        findViewById<View>(R.id.v_comic_detail_work_circle)
    }
    val workCircleCommentCount: TextView by lazy {
        findViewById<TextView>(R.id.v_comic_detail_work_circle_comment_count)
    }
    val workCircleArrowRight: View by lazy {
        findViewById<View>(R.id.v_comic_detail_work_circle_comment_right)
    }
    val workCircleRecycler: LinearLayout by lazy {
        findViewById<LinearLayout>(R.id.v_work_circle_container)
    }
    val tagLazy: TextView by lazy {
        findViewById<TextView>(R.id.tvMoreTag)
    }
    val authorItem: ComicAuthor by lazy {
        findViewById<ComicAuthor>(R.id.tvAuthors)
    }
    val sameNameSeriesItem: View by lazy {
        findViewById<View>(R.id.v_comic_detail_series)
    }
    val sameSeriesRecycler: DynamicLayout by lazy {
        findViewById<DynamicLayout>(R.id.v_comic_detail_series_layout)
    }
    val rankItem: View by lazy {
        findViewById<View>(R.id.v_comic_detail_rank_frame)
    }
    val rankRecycler: RecyclerView by lazy {
        findViewById<RecyclerView>(R.id.v_comic_detail_rank_recommend)
    }
    val rankTitle: TextView by lazy {
        findViewById<TextView>(R.id.v_comic_detail_rank_title)
    }
    val mayLikeItem: View by lazy {
        findViewById<View>(R.id.v_comic_detail_may_like)
    }
    val mayLikeRecycler: DynamicLayout by lazy {
        findViewById<DynamicLayout>(R.id.v_comic_detail_may_like_layout)
    }

    /**
     * Receives the platform volume-change broadcast once registerReceivers() has registered it
     * with VOLUME_CHANGED_ACTION.
     */
    private val volumeReceiver = VolumeBroadcastReceiver()

    private val chapterPurchaseSuccessReceiver = object : BroadcastReceiver() {
        override fun onReceive(context: Context?, intent: Intent?) {
        }
    }

    private val loginStateReceiver = object : BroadcastReceiver() {
        override fun onReceive(context: Context?, intent: Intent?) {
        }
    }

    private val readTicketPurchaseSuccessReceiver = object : BroadcastReceiver() {
        override fun onReceive(context: Context?, intent: Intent?) {
        }
    }

    /**
     * Module ids used when reporting clicks and items for each section of the page.
     */
    val rankModId: String = "rank"

    val authorModId: String = "author"

    val monthTicketModId: String = "month_ticket"

    val catalogModId: String = "catalog"

    val mayLikeModId: String = "may_like"

    val basicInfoModId: String = "basic_info"

    /**
     * Stays null until a presenter is assigned; callers either use ?. or rely on it having been
     * set.
     */
    private var presenter: ComicDetailPresenterNew? = null

    /**
     * Read by isComicFollowed() and isComicLocked(); it must be assigned before either is called.
     */
    lateinit var comicId: String

    // Title, arrow and comment count report "list"; the tag reports "more". All of them open the work circle.
    fun initWorkCircleClick() {
        workCircleTitle.setOnClickListener {
            reportClick(getRecommendModId(), "list")
            openWorkCircle()
        }
        workCircleArrowRight.setOnClickListener {
            reportClick(getRecommendModId(), "list")
            openWorkCircle()
        }
        workCircleCommentCount.setOnClickListener {
            reportClick(getRecommendModId(), "list")
            openWorkCircle()
        }
        tagLazy.setOnClickListener {
            reportClick(getRecommendModId(), "more")
            openWorkCircle()
        }
    }

    /**
     * Stops the play icon's Lottie animation.
     */
    fun cancelPlayIconAnimation() {
        playIcon.cancelAnimation()
    }

    fun registerReceivers() {
        // EventBus throws if this instance is registered twice, so registerReceivers() should not
        // run again before unregisterReceivers().
        EventBus.getDefault().register(this)
        BroadcastManager.registerChapterPurchaseSuccessReceiver(chapterPurchaseSuccessReceiver)
        BroadcastManager.registerReadTicketPurchaseSuccessReceiver(readTicketPurchaseSuccessReceiver)
        BroadcastManager.registerLoginStateReceiver(activity, loginStateReceiver)
        // Registered through the activity's own Context, so unregisterReceivers() must run once
        // for each call here; Context.unregisterReceiver throws IllegalArgumentException for a
        // receiver that is not registered.
        registerReceiver(volumeReceiver, IntentFilter(VolumeBroadcastReceiver.VOLUME_CHANGED_ACTION))
    }

    fun isComicFollowed(): Boolean {
        // Needs presenter set and comicId assigned first; otherwise the !! throws
        // NullPointerException or the lateinit read throws UninitializedPropertyAccessException.
        return this.presenter!!.isComicFollowed(this.comicId)
    }

    /**
     * Mirrors registerReceivers() one for one; a receiver added there needs its removal added
     * here.
     */
    fun unregisterReceivers() {
        EventBus.getDefault().unregister(this)
        BroadcastManager.unregisterReceiver(this, chapterPurchaseSuccessReceiver)
        BroadcastManager.unregisterReceiver(this, readTicketPurchaseSuccessReceiver)
        BroadcastManager.unregisterReceiver(this, loginStateReceiver)
        unregisterReceiver(volumeReceiver)
    }

    fun isComicLocked(): Boolean {
        // Same preconditions as isComicFollowed(): presenter must be non-null and comicId
        // assigned.
        return this.presenter!!.isComicLocked(this.comicId)
    }

    fun refreshAuthorInfo() {
        // With no presenter, null is passed to setData, and refresh() still runs on whatever the
        // author view then holds.
        authorItem.setData(presenter?.getAuthorInfo())
        authorItem.refresh()
    }

    /**
     * info, actionType and actionData are passed to the bean unchanged, null included; itemSeq
     * gives the item's position within the module.
     */
    fun reportItem(mod_id: String, info: DyMtaInfo?, actionType: String?, actionData: String?, itemSeq: Int) {
        val bean = ReportBean()
        bean.setPage(this)
        bean.setModId(mod_id)
        bean.setMtaInfo(info)
        bean.setItemSeq(itemSeq)
        bean.setActionData(actionData)
        bean.setActionType(actionType)
        BeaconReportUtil.reportItem(bean)
    }

    /**
     * A bare click report carries only the page, module and sub-module ids, with no item data.
     */
    fun reportClick(mod_id: String, submod_id: String) {
        val bean = ReportBean()
        bean.setPage(this)
        bean.setModId(mod_id)
        bean.setSubModId(submod_id)
        BeaconReportUtil.reportClick(bean)
    }

    /**
     * Same as reportClick, plus an item extension string attached to the bean.
     */
    fun reportClickWithExt(modId: String, submodId: String, itemExt: String) {
        val bean = ReportBean()
        bean.setPage(this)
        bean.setModId(modId)
        bean.setSubModId(submodId)
        bean.setItemExt(itemExt)
        BeaconReportUtil.reportClick(bean)
    }

    override fun onLoginUin(uin: String) {
    }

    fun onReserved() {
    }

    override fun onRefreshUin(uin: String) {
    }

    override fun onBindUin(uin: String) {
    }

    /**
     * Always false here, so anything gated on it takes the non-dynamic cover path.
     */
    fun supportsDynamicCover(): Boolean {
        return false
    }

}
