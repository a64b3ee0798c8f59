/*
 * Runs the comic detail screen and acts as the view for three presenters: ComicDetailPresenterNew
 * supplies detail, user, catalog and recommendation data, RelationshipPresenter handles author
 * follows, and GiftComicDetailPresenter handles ticket and gift claims. onNewCreate inflates the
 * layout, wires listeners and schedules a delayed loading check. The presenter then calls
 * notifyComicDetailSuccess, which binds every section and, for data not taken from cache, asks for
 * extra info and recommendations that come back through onExtraInfoLoaded and onRecommendLoaded.
 * Broadcast receivers and EventBus subscribers, registered in registerReceivers and removed in
 * onDestroy, patch presenter data in place or set isNeedRefresh, which onResume consumes. Exposure
 * reporting runs from draw listeners that call checkIsNeedReport first and addAlreadyReportId
 * afterwards. Video playback goes through mediaPlayer, whose state fields isVideoPlaying,
 * hasPlayerStarted and playStartTime feed reportVideoStat.
 */
package com.qq.ac.android.view.activity

import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.TextView
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.qq.ac.android.R
import com.qq.ac.android.bean.enumstate.LoginBroadcastState
import com.qq.ac.android.bean.httpresponse.ArtistList
import com.qq.ac.android.bean.httpresponse.ComicDetailRecommand
import com.qq.ac.android.library.common.CommonRecyclerAdapter
import com.qq.ac.android.presenter.ComicDetailPresenterNew
import com.qq.ac.android.presenter.GiftComicDetailPresenter
import com.qq.ac.android.presenter.RelationshipPresenter
import com.qq.ac.android.utils.ScreenUtils
import com.qq.ac.android.view.GradePopupWindow
import com.qq.ac.android.view.PageStateView
import com.qq.ac.android.view.ShareBtnView
import com.qq.ac.android.view.interfacev.IComicDetailNew
import com.qq.ac.android.view.interfacev.IComicTopic
import com.qq.ac.android.view.interfacev.IGiftComicDetail
import com.qq.ac.android.view.interfacev.IRelationship
import com.tencent.liteav.common.view.VolumeBroadcastReceiver
import com.tencent.mediaplayer.CM_IMediaPlayer
import com.tencent.mediaplayer.CMediaPlayerFactory
import com.tencent.rtmp.TXLiveBase
import android.animation.Animator
import android.animation.ValueAnimator
import android.content.pm.ActivityInfo
import android.os.Bundle
import android.view.Window
import android.view.WindowManager
import com.qq.ac.android.community.TopicIndentationCardView
import toast.ToastHelper
import com.qq.ac.android.library.manager.NetWorkManager
import com.qq.ac.android.push.PushUtils
import com.qq.ac.android.report.beacon.BeaconReportUtil
import com.qq.ac.android.report.beacon.BeaconUtil
import com.qq.ac.android.report.beacon.ReportBean
import com.qq.ac.android.report.mtareport.DyMtaInfo
import com.qq.ac.android.utils.BarUtils
import com.qq.ac.android.utils.LogUtil
import com.qq.ac.android.utils.StringUtil
import h.c_2
import android.graphics.Bitmap
import android.graphics.Color
import android.graphics.Rect
import android.text.SpannableString
import android.text.Spanned
import android.text.TextUtils
import android.text.style.ForegroundColorSpan
import android.view.ViewTreeObserver
import com.qq.ac.android.library.imageload.BitmapListener
import com.qq.ac.android.library.imageload.ImageLoaderHelper
import com.qq.ac.android.utils.ShareUtil
import com.qq.ac.android.view.CustomLinearLayoutManager as CustomLayoutManager
import com.qq.ac.android.view.ExpandableTextView
import h.c
import android.text.DynamicLayout
import android.text.Layout
import android.util.TypedValue
import com.qq.ac.android.bean.Comic
import com.qq.ac.android.bean.httpresponse.ComicDetailFree
import com.qq.ac.android.bean.httpresponse.ComicDetailIntelligenceResponse
import com.qq.ac.android.eventbus.event.ComicCollectEvent
import com.qq.ac.android.eventbus.event.HybrideSendMessageChangeNewUser
import com.qq.ac.android.library.common.UIHelper
import com.qq.ac.android.view.uistandard.covergrid.VerticalGrid
import com.tencent.liteav.play.superplayer.SuperPlayerModel
import kotlin.random.Random
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode
import android.graphics.drawable.BitmapDrawable
import android.view.Gravity
import com.google.android.material.appbar.AppBarLayout
import com.qq.ac.android.bean.PubJumpType
import com.qq.ac.android.library.common.IAdapter
import com.qq.ac.android.library.common.IHandler
import com.qq.ac.android.library.manager.login.LoginManager
import com.qq.ac.android.utils.report.PublicReportUtil
import com.qq.ac.android.view.ComicAuthor
import com.qq.ac.android.view.ComicNestScrollView
import com.qq.ac.android.view.dynamicview.DynamicViewBase
import android.animation.ObjectAnimator
import android.graphics.drawable.ColorDrawable
import android.view.animation.AlphaAnimation
import android.view.animation.Animation
import android.view.animation.AnimationSet
import android.view.animation.TranslateAnimation
import com.qq.ac.android.bean.Topic
import com.qq.ac.android.community.IndentationCardView
import com.qq.ac.android.library.manager.autoplay.AutoPlayManager
import com.qq.ac.android.utils.ComicBookUtil
import com.qq.ac.android.view.uistandard.covergrid.SameSeriesView
import com.tencent.liteav.play.superplayer.playerview.SuperPlayerView
import com.tencent.liteav.play.superplayer.playerview.TYSuperPlayerView
import android.content.res.Resources
import com.qq.ac.android.bean.Gift
import com.qq.ac.android.bean.httpresponse.AddGiftResponse
import app.dialog2.DialogHelper
import com.qq.ac.android.library.manager.BroadcastManager
import com.qq.ac.android.report.mtareport.util.DyToMtaUtil
import com.qq.ac.android.report.mtareport.util.ItemTypeUtil
import com.qq.ac.android.view.dynamicview.bean.DySubViewActionBase
import android.view.LayoutInflater
import com.qq.ac.android.eventbus.event.FollowRefreshEvent
import com.qq.ac.android.eventbus.event.PraiseRefreshEvent
import com.qq.ac.android.eventbus.event.ScoreSuccessEvent
import com.qq.ac.android.library.manager.PublishPermissionManager
import com.qq.ac.android.utils.RelationshipUtil
import com.qq.ac.android.utils.UgcUtil
import com.qq.ac.android.view.fragment.dialog.CommonDialog
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch
import kotlin.Pair
import kotlin.properties.Delegates
import org.greenrobot.eventbus.EventBus
import android.content.IntentFilter
import android.widget.LinearLayout
import androidx.constraintlayout.widget.ConstraintLayout
import com.airbnb.lottie.LottieAnimationView
import com.qq.ac.android.tag.view.UserRankLayout
import com.qq.ac.android.view.RatingBar
import com.qq.ac.android.view.RoundImageView
import com.qq.ac.android.view.blur.BlurLayout

/**
 * Implementing these interfaces lets the presenters created below call back into the activity. The
 * ShareBtnView, PageStateView and View.OnClickListener callbacks route share, retry and section
 * clicks here.
 */
class ComicDetailActivity : BaseActionBarActivity(), IComicDetailNew, ShareBtnView.ShareBtnClickListener, PageStateView.PageStateClickListener, View.OnClickListener,
        IGiftComicDetail, IComicTopic, IRelationship {
    /**
     * Log tag, used by notifyComicDetailSuccess.
     */
    private val TAG = "ComicDetailActivity"

  /**
   * Module id reported when the player is set up in initVideoPlayer, and with the "play" and
   * "full_screen" sub-ids.
   */
  private val modId: String

    /**
     * Returned by getShareModId and used as the module id for download, share, read, collection,
     * topic and coupon reports. Being lateinit, it must be assigned before any of those paths
     * runs.
     */
    private lateinit var downloadModId: String
  /**
   * Returned by getRecommendModId, which the recommend grid clicks and the work-circle header
   * clicks report under.
   */
  private val modIdRecommend: String

    /**
     * Module id that onMenuClick reports the "menu" click under.
     */
    private lateinit var currentPageId: String

    private lateinit var bottomFloatShare: c
    /**
     * Module id for the "score" and "fans" click reports made by showScore and onClick.
     */
    private lateinit var fansModId:String

    /**
     * Used for both the month-ticket exposure in bindMonthTicketInfo and the click in
     * openMonthTicket. It stays empty until something assigns it.
     */
    var monthTicketModId:String = ""
    /**
     * Module id for the banner exposure report that ends bindHeaderBackground.
     */
    var cartoonModId:String = ""
    /**
     * Banner container bound by bindHeaderBackground. Every use goes through a null-safe call, so
     * banner binding has no effect while this is null.
     */
    private var headerBackground: ViewGroup? = null
    private var descTextView: TextView? = null
    private var cartoonName:String? = null

    val bottomFloatCommentCount: c_2
    val pageModId: String
    private lateinit var collectionTab: String
    /**
     * Readable from outside but set only inside the class. handleActionClick uses it as the report
     * id for the uncollect confirmation dialog.
     */
    lateinit var subModId: String
        private set
    lateinit var topicSubId: String
        private set

    /**
     * Set by the player's pause and resume controller callbacks in initVideoCallback. onResume
     * resumes playback only when this is true.
     */
    private var isVideoPlaying: Boolean = false
    /**
     * Like every by-lazy view below, this lookup runs on first read and its result is cached, so
     * it must not be read before setContentView in onNewCreate.
     */
    val headerMask: View by lazy {
        findViewById<View>(R.id.v_header_mask)
    }
    val bottomFloatCollectIcon: View by lazy {
        findViewById<View>(R.id.v_bottom_float_collect_icon)
    }
    /**
     * Fixed module ids for the detail page sections, kept as public values.
     */
    val rankModId: String = "rank"

    val authorModId: String = "author"

    val catalogModId: String = "catalog"

    val mayLikeModId: String = "may_like"

    val basicInfoModId: String = "basic_info"

    private val rootView by lazy { findViewById<View>(R.id.root) }

    private val scrollView by lazy { findViewById<View>(R.id.scroll_view) }

    /**
     * Passed to UIHelper.startLogin by jumpToLogin.
     */
    private val detailType = 2;
    /**
     * A dp height. initVideoPlayer scales it for the player view, and exitFullScreen turns it back
     * into the video frame height.
     */
    private val coverWidthLarge = 220f
    /**
     * Dp top margin of the cover container while no video is shown. It is also the start value of
     * the margin animation in playVideo; for example, 168 dp at density 3 is 504 px.
     */
    private val baseTextSize = 168F

    /**
     * Saved by enterFullScreen and put back by exitFullScreen. Being lateinit, it needs
     * enterFullScreen to have run before exitFullScreen.
     */
    private lateinit var coverLayoutParams: ViewGroup.LayoutParams
    /**
     * With collapsedTopMarginDp below, this gives the cover's top margin once the video shows. 240
     * dp is used when hasDynamicChildren is true and 204 dp otherwise, which at density 3 is 720
     * px or 612 px.
     */
    private val bottomHeight = 240F
    private val collapsedTopMarginDp = 204f

    /**
     * Shared duration in milliseconds for the cover margin animation, the collapse fade and the
     * intro expand animation in initListeners.
     */
    private val animationDuration = 300L

    private val viewShare by lazy { findViewById<ShareBtnView>(R.id.view_share) }
    private val pageStateView by lazy { findViewById<PageStateView>(R.id.page_state) }
    private val downloadView by lazy { findViewById<View>(R.id.download) }
    private val actionBarView by lazy { findViewById<View>(R.id.action_bar) }
    private val backButton by lazy { findViewById<ImageView>(R.id.btn_back) }
    private val actionBarTitle by lazy { findViewById<TextView>(R.id.comic_actionbar_title) }
    private val shareButton by lazy { findViewById<View>(R.id.share) }
    /**
     * Inflated by initCollapsedActionBar, then added to the action bar frame by addTopBarView.
     * Full-screen mode hides it and leaving full screen shows it again. It stays null until
     * initVideoPlayer reaches those calls.
     */
    private var collapsedActionBarView:View? = null
    private val actionBarFrame by lazy { findViewById<View>(R.id.action_bar_frame) }
    private val recommendLazy by lazy { findViewById<View>(R.id.toolbar_download) }
    private val toolbarBack by lazy { findViewById<View>(R.id.toolbar_back) }
    private val toolbarShare by lazy { findViewById<View>(R.id.toolbar_share) }
    private val introLazy by lazy { findViewById<View>(R.id.toolbar) }

    private val appBarLayout by lazy { findViewById<View>(R.id.appbar) }
    private val coverView by lazy { findViewById<View>(R.id.cover) }
    private val playerFrame by lazy { findViewById<FrameLayout>(R.id.ty_player_frame) }
    private val coverBlurView by lazy { findViewById<ImageView>(R.id.cover_blur) }
    private val coverSmallView by lazy { findViewById<ImageView>(R.id.cover_small) }
    private val bottomFloatItem by lazy { findViewById<View>(R.id.item_bottom_float) }
    private val bottomFloatStartRead by lazy { findViewById<View>(R.id.bottom_float_start_read) }
    private val bottomFloatCollectCard by lazy { findViewById<View>(R.id.bottom_float_collect_card) }
    private val bottomFloatCollectState by lazy { findViewById<ImageView>(R.id.bottom_float_collect_state) }
    private val bottomFloatCollectCount by lazy { findViewById<TextView>(R.id.bottom_float_collect_count) }
    private val bottomFloatCommentIcon by lazy { findViewById<ImageView>(R.id.bottom_float_comment_icon) }
    private val bottomFloatComment by lazy { findViewById<TextView>(R.id.bottom_float_comment) }
    private val bottomFloatCouponIcon by lazy { findViewById<ImageView>(R.id.bottom_float_coupon_icon) }
    private val bottomFloatCoupon by lazy { findViewById<View>(R.id.bottom_float_coupon) }
    private val playIcon by lazy { findViewById<ImageView>(R.id.icon_play) }

    private val basicInfoBlur by lazy { findViewById<ImageView>(R.id.basic_info_blur) }
    private val basicInfoItem by lazy { findViewById<View>(R.id.item_basic_info) }
    private val basicInfoDropDown by lazy { findViewById<View>(R.id.basic_info_drop_down) }
    private val basicInfoOperationLayout by lazy { findViewById<View>(R.id.basic_info_operation_layout) }
    private val basicInfoOperationIcon by lazy { findViewById<ImageView>(R.id.basic_info_operation_icon) }
    private val basicInfoOperationDesc by lazy { findViewById<TextView>(R.id.basic_info_operation_desc) }

    private val basicInfoCardHolder by lazy { findViewById<View>(R.id.basic_info_card_holder) }
    private val basicInfoComicDescFrame by lazy { findViewById<View>(R.id.basic_info_comic_desc_frame) }
    private val basicInfoComicTitle by lazy { findViewById<TextView>(R.id.basic_info_comic_title) }
    private val basicInfoComicFans by lazy { findViewById<TextView>(R.id.basic_info_comic_fans) }
    private val basicInfoTag1 by lazy { findViewById<TextView>(R.id.basic_info_tag_1) }
    private val basicInfoTag2 by lazy { findViewById<TextView>(R.id.basic_info_tag_2) }
    private val basicInfoTag3 by lazy { findViewById<TextView>(R.id.basic_info_tag_3) }
    private val basicInfoCommentCount by lazy { findViewById<TextView>(R.id.basic_info_comment_count) }
    private val basicInfoComicDesc by lazy { findViewById<TextView>(R.id.basic_info_comic_desc) }
    private val basicInfoRating by lazy { findViewById<View>(R.id.basic_info_rating) }
    private val basicInfoScore by lazy { findViewById<TextView>(R.id.basic_info_score) }
    private val basicInfoDescExpandIcon by lazy { findViewById<ImageView>(R.id.basic_info_desc_expand_icon) }
    private val basicInfoCardShadowPlaceholder by lazy { findViewById<View>(R.id.basic_info_card_shadow_top_placeholder) }

    private val basicInfoAuthor by lazy { findViewById<TextView>(R.id.basic_info_author) }
    private val basicInfoAuthorRecycler by lazy { findViewById<RecyclerView>(R.id.basic_info_author_recycle) }
    /**
     * Created by initAuthorAdapter, which initListeners calls. bindIntro and the end of the expand
     * animation call notifyDataSetChanged on it.
     */
    private lateinit var artistAdapter: CommonRecyclerAdapter<ArtistList>

    private val catalogState by lazy { findViewById<View>(R.id.catalog_state) }
    private val catalogStateTag by lazy { findViewById<TextView>(R.id.catalog_state_tag) }
    private val catalogArrowRight by lazy { findViewById<ImageView>(R.id.catalog_arrow_right) }
    private val catalogStateDesc by lazy { findViewById<TextView>(R.id.catalog_state_desc) }

    private val catalogRecycler by lazy { findViewById<RecyclerView>(R.id.catalog_recycler) }
    /**
     * bindCatalog replaces it on every call. refreshCatalog checks isInitialized because onResume
     * can run before the first detail bind.
     */
    private lateinit var catalogAdapter:CatalogAdapter
    /**
     * Horizontal layout manager created with the adapter in bindCatalog. The catalog methods
     * scroll it to the position the presenter's chapter pair gives.
     */
    private lateinit var catalogLayoutManager:LinearLayoutManager

    private val monthTicketItem by lazy { findViewById<View>(R.id.item_mt) }
    private val monthTicketRank by lazy { findViewById<TextView>(R.id.month_ticket_rank) }
    private val userRank by lazy { findViewById<TextView>(R.id.user_rank) }
    private val monthTicketEmptyTip by lazy { findViewById<TextView>(R.id.month_ticket_empty_tip) }

    private val workCircleTitle by lazy { findViewById<TextView>(R.id.work_circle_title) }
    private val workCircleItem by lazy { findViewById<View>(R.id.item_work_circle) }
    private val workCircleCommentCount by lazy { findViewById<TextView>(R.id.work_circle_comment_count) }
    private val workCircleArrowRight by lazy { findViewById<ImageView>(R.id.work_circle_arrow_right) }
    private val workCircleRecycler by lazy { findViewById<RecyclerView>(R.id.work_circle_recycler) }
    private val tagLazy by lazy { findViewById<View>(R.id.work_circle_more) }

    private val authorItem by lazy { findViewById<View>(R.id.item_author) }

    private val sameNameSeriesItem by lazy { findViewById<View>(R.id.item_same_name_series) }
    private val sameSeriesRecycler by lazy { findViewById<RecyclerView>(R.id.same_series_recycler) }
    private val rankItem by lazy { findViewById<View>(R.id.item_rank) }
    private val rankRecycler by lazy { findViewById<RecyclerView>(R.id.rank_recycler) }
    private val rankTitle by lazy { findViewById<TextView>(R.id.rank_title) }

    private val mayLikeItem by lazy { findViewById<View>(R.id.item_may_like) }
    private val mayLikeRecycler by lazy { findViewById<RecyclerView>(R.id.may_like_recycler) }

    /**
     * Assigned from the operate bar view in initViews.
     */
    private var contentContainer: ViewGroup? = null
    /**
     * Besides creating the player, its isInitialized state tells initVideoPlayer that the player
     * is already set up. It is assigned only after the network-video check passes.
     */
    lateinit var mediaPlayerFactory: CMediaPlayerFactory
    /**
     * Null until initVideoPlayer creates it, so playback, pause, stats and release calls all
     * tolerate a missing player.
     */
    private var mediaPlayer: CM_IMediaPlayer? = null
    /**
     * Set by playVideo and startVideoPlayback. reportVideoStat reports its negation as is_auto, so
     * any start before the report sends is_auto false.
     */
    private var hasPlayerStarted = false
    /**
     * Millisecond timestamp restarted when playback starts or resumes. reportVideoStat divides the
     * elapsed time by 1000 using integer division: 95,400 ms elapsed reports du = 95.
     */
    private var playStartTime = 0L
    /**
     * Read through isDetailReady. While it is false, updateSystemBarMargins pushes the status and
     * title views below the system status bar.
     */
    private var detailReady = false
    /**
     * Emptied by the scroll-stop listener in initScrollListeners, which reports the ids it holds
     * and then clears it, so each batch is reported once.
     */
    private var recommendList = ArrayList<ComicDetailRecommand>()
    /**
     * Kept so initRecommendList can remove the draw listener from an earlier bind before adding a
     * new one. Without it, rebinding would stack exposure listeners on the same bar.
     */
    private var rankDrawListener: ViewTreeObserver.OnDrawListener? = null
    /**
     * Module id for the grade popup view report sent by showGradePopup.
     */
    private val pageId = "score"
    private val showKey = "show"
    private val scoreKeyAlt = "score"

    private var titleTextSizeSmall = 15f
    private var titleTextSizeLarge = 19f
    /**
     * Captured once when the activity object is built and not updated afterwards. Grid widths, the
     * same-series width and the description measurement all derive from it.
     */
    private var contentWidth = ScreenUtils.getScreenWidth()
    private var comicId: String? = null
    var coverImage: ImageView? = null
    var contentTextView: TextView? = null
    private var comicName: String? = null
    private var sessionId: String? = null
    private var comicUrl: String? = null
    /**
     * Cache of the measured description height used by measureDescriptionHeight. Zero means it has
     * not been measured yet, and any non-zero value is returned without measuring again.
     */
    var currentPosition: Int = 0
    private var comicAuthor: String? = null
    /**
     * Set by chapterPurchaseSuccessReceiver. It is consumed and cleared by reloadIfNeeded during
     * onResume.
     */
    private var isNeedRefresh: Boolean = false
    private var isFirstLoad = true
    /**
     * The popup built by the latest createGradePopup call. refreshScoreSuccessEvent notifies this
     * popup when a score is modified.
     */
    private var gradePopupWindow: GradePopupWindow? = null

    /**
     * The presenters are built with the activity as their view before onCreate. The comic id
     * reaches the detail presenter later through setComicId in doBeforeOnCreate and onNewCreate.
     */
    private var presenter = ComicDetailPresenterNew(this)
    private val relationshipPresenter = RelationshipPresenter(this)
    private var giftPresenter = GiftComicDetailPresenter(this)

    /**
     * Module name constants kept as fields of this activity.
     */
    private val moduleTips = "tips"
    private val moduleDaily = "daily"
    private val moduleMonthTicket = "monthTicket"
    private val moduleTopic = "topic"
    private val moduleSame = "same"
    private val moduleRank = "rank"
    private val moduleRecommend = "recommend"
    private val moduleTools = "tools"
    private val moduleCollection = "collection"
    private val moduleCollectionCancel = "collection_cancel"
    private val moduleAuthor = "author"
    private val moduleVideo = "video"
    private val moduleNewUser = "newuser"

    /**
     * The init block runs once per process, when the companion object is first initialised, and
     * passes appId to TXLiveBase before any instance creates a player.
     */
    companion object {
        init {
            TXLiveBase.setAppID("YOUR_APP_ID")
        }

        val appId = "YOUR_APP_ID"
        /**
         * Counter shared by all open instances. onNewCreate increments it, and onDestroy
         * decrements it and clears the detail cache only when it reaches zero.
         */
        var activeInstanceCount = 0
    }

    /**
     * On any volume change it unmutes the player, if one exists. It is registered and unregistered
     * alongside the other receivers.
     */
    val volumeReceiver = VolumeBroadcastReceiver(object : VolumeBroadcastReceiver.IVolume {
        override fun onVolumeChange() {
            mediaPlayer?.run { setMute(false) }
        }
    })


    /**
     * Only marks the page for refresh; the reload itself waits for onResume, through
     * reloadIfNeeded. Any exception while reading the intent is swallowed.
     */
    private val chapterPurchaseSuccessReceiver = object : BroadcastReceiver() {
        override fun onReceive(context: Context, intent: Intent) {
            try {
                if (intent.action == "com.qq.ac.intent.action.CHAPTER_PURCHASE_SUCCESS") {
                    val comicId = intent.getStringExtra("comic_id")
                    // Purchases for other comics, or a broadcast without an id, leave the flag
                    // unchanged.
                    if (comicId != null && comicId == this@ComicDetailActivity.comicId) {
                        isNeedRefresh = true
                    }
                }
            } catch (e: Exception) {

            }

        }

    }

    /**
     * On a login-success broadcast it reloads the user info for this comic. If the "state" extra
     * is absent or has another type, the cast throws and the surrounding catch swallows it.
     */
    private val loginStateReceiver = object : BroadcastReceiver() {
        override fun onReceive(context: Context, intent: Intent?) {
            try {
                if (intent != null && intent.action == "com.qq.ac.intent.action.ACTION_USER_LOGIN") {
                    val state = intent.getSerializableExtra("state") as LoginBroadcastState

                    when (state) {
                        LoginBroadcastState.LOGIN_SUCCESS -> {
                            presenter.loadUserInfo(comicId)
                        }
                        else -> {
                        }
                    }
                }
            } catch (e: Exception) {

            }

        }

    }


    /**
     * Updates the cached presenter data in place instead of reloading: ad chapters are re-marked
     * and the purchased ticket count is added to the stored one.
     */
    private val readTicketPurchaseSuccessReceiver = object : BroadcastReceiver() {
        override fun onReceive(context: Context, intent: Intent) {
            try {
                if (intent.action == "com.qq.ac.intent.action.READRICKET_PURCHASE_SUCCESS") {
                    val comicId = intent.getStringExtra("comic_id")
                    intent.getIntExtra("read_ticket_type", 0)
                    val ticketCount = intent.getIntExtra("count", 0)
                    if (comicId != null && comicId == this@ComicDetailActivity.comicId) {
                        val comicDetailChapterInfo = presenter.getComicDetailResponse()
                        // Every chapter flagged isAdChapter in the cached response gets icon_type
                        // 3. Null chapters are skipped by the safe calls.
                        comicDetailChapterInfo?.data?.chapter_list?.forEach {
                            if (it?.isAdChapter == true) {
                                it?.icon_type = 3
                            }
                        }

                        val comicDetailUserInfData = presenter.getUserInfData()
                        // A missing count counts as 0: with 2 stored tickets and count 3 the
                        // result is 5. If pay_info is null the assignment is skipped, but
                        // updateUserInfData still stores the unchanged data.
                        comicDetailUserInfData?.pay_info?.ticket_count =
                                ticketCount + (presenter.getUserInfData()?.pay_info?.ticket_count ?: 0)
                        ComicDetailPresenterNew.updateUserInfData(this@ComicDetailActivity.comicId, presenter.getUserInfData())
                    }
                }
            } catch (e: Exception) {

            }

        }
    }

  /**
   * Returns downloadModId, which must already be assigned because it is lateinit.
   */
  public fun getShareModId(): String {
    return downloadModId
  }


  override fun getRecommendModId(): String {
    return modIdRecommend
  }


  /**
   * Module-level report with only the page and module id. The exposure draw listeners in this
   * class send their reports through it.
   */
  public fun reportModClick(mod_id: String) {
    val reportBean = ReportBean()
    reportBean.setPage(this)
    reportBean.setModId(mod_id)
    BeaconReportUtil.reportModule(reportBean)
  }


  /**
   * Item-level variant: besides the module it records the mta info, the position, an item id and
   * an action name, and sends them with reportModuleItem.
   */
  public fun reportModClick(mod_id: String, startImageActivityBeaconData: DyMtaInfo?,
      action: String?, firstCode: String?, number: Int) {
    val reportBean = ReportBean()
    reportBean.setPage(this)
    reportBean.setModId(mod_id)
    reportBean.setMtaInfo(startImageActivityBeaconData)
    reportBean.setIndex(number)
    reportBean.setItemId(firstCode)
    reportBean.setActionName(action)
    BeaconReportUtil.reportModuleItem(reportBean)
  }


  /**
   * True only on Wi-Fi while isVideoShown is true. refreshContentState uses it to decide between
   * starting playback and showing the animation.
   */
  public fun isNetworkAndLoggedIn(): Boolean {
    return NetWorkManager.getInstance().isWifi() && isVideoShown()
  }


  /**
   * Records the card's report id for the given index when checkIsNeedReport allows the module. A
   * null card records a null id.
   */
  public fun reportTopicExposure(moduleId: String, index: Int, view: TopicIndentationCardView?) {
    if (checkIsNeedReport(moduleId)) {
      addAlreadyReportId(view?.getReportId(index))
    }
  }


  /**
   * Called from onPause and while the app bar scrolls. It pauses and sends a stats report only
   * while playing, so du covers the time since the last start or resume.
   */
  public fun pauseVideoOnStop() {
    if (mediaPlayer?.isPlaying() == true) {
      mediaPlayer?.pause()
      reportVideoStat()
    }
  }


  /**
   * Presenter callback after the detail loads, from cache or network. Every section is bound from
   * presenter data first. Only fresh results trigger the extra-info and recommendation requests
   * and player setup, so a cached first result does not repeat network work.
   */
  override fun notifyComicDetailSuccess(isFromCache: Boolean) {
    bindBasicInfo()
    bindCatalog()
    bindMonthTicketInfo()
    setWorkCircle()
    setSameSeries()
    initRecommendList()
    bindMayLike(presenter?.getRecommendList())
    showLoading2()
    bindFreeInfo(presenter!!.getFreeInfo())
    showAuthorCard()
    if (!isFromCache) {
      // Recommended comic ids joined with "|"
      var param: String = ""
      val recommandList: ArrayList<ComicDetailRecommand>? = presenter!!.getRecommendList()
      if (recommandList != null) {
        for (item in recommandList) {
          param = "${param}${item?.comic_id}|"
        }
        if (param.length > 0) {
          param = param.substring(0, param.length - 1)
        }
      }
      presenter!!.loadExtraInfo(comicId)
      presenter!!.loadRecommendInfo(comicId, param)
    }
    LogUtil.info(TAG, "notifyComicDetailSuccess isFromCache = " + isFromCache)
    if (!isFromCache) {
      // Fresh data may now pass isVideoFromNetwork. The earlier call from onNewCreate returned
      // before assigning the factory, so this call can still set up the player.
      initVideoPlayer()
    }
    // Runs after binding so the bar offsets match the current detailReady state.
    updateSystemBarMargins()
  }


  /**
   * Starts at once if the video area is already shown. Otherwise it first animates the cover's top
   * margin and starts playback when the animation ends. Both paths report "play" and set
   * hasPlayerStarted.
   */
  public fun playVideo() {
    if (isVideoShown()) {
      startVideoPlayback()
      onVideoPlayStarted()
    } else {
      // Move the cover down to make room for the video, then start playing
      val coverLayoutParams: ViewGroup.MarginLayoutParams? =
          getCoverContainer().layoutParams as? ViewGroup.MarginLayoutParams
      // For example, at density 3 the margin moves from 504 px to 720 px with dynamic children, or
      // to 612 px without them.
      val finalMargin: Int =
          ScreenUtils.dpToPx(if (hasDynamicChildren()) bottomHeight else collapsedTopMarginDp)
      // Animates the cover's top margin from its collapsed value, dpToPx(baseTextSize), to the same
      // end value updateCoverMargin uses when the video is shown.
      val valueAnimator: ValueAnimator = ValueAnimator.ofInt(*intArrayOf(ScreenUtils.dpToPx(baseTextSize),
          finalMargin))
      valueAnimator.setDuration(animationDuration)
      // 8 is View.GONE. The bottom strip under the cover is hidden up front when there are no
      // dynamic children, as updateCoverMargin does.
      if (!hasDynamicChildren()) {
        getCoverBottomView().setVisibility(8)
      }
      valueAnimator.addListener(object : Animator.AnimatorListener {
        override
        public fun onAnimationStart(animator: Animator) {
        }

        override
        public fun onAnimationEnd(animator: Animator) {
          startVideoPlayback()
          onVideoPlayStarted()
        }

        override
        public fun onAnimationRepeat(animator: Animator) {
        }

        override
        public fun onAnimationCancel(animator: Animator) {
        }
      })
      valueAnimator.addUpdateListener(object : ValueAnimator.AnimatorUpdateListener {
        override
        public fun onAnimationUpdate(animator: ValueAnimator) {
          val value: Int? = animator.animatedValue as? Int
          // Writes each animated value into the top margin and re-applies the params so the
          // container is laid out again on every frame.
          coverLayoutParams?.topMargin = value!!
          getCoverContainer().setLayoutParams(coverLayoutParams)
        }
      })
      valueAnimator.start()
    }
    reportSubModClick(modId, "play")
    hasPlayerStarted = true
  }


  override fun showTips(tips: String?) {
    if (tips != null) {
      ToastHelper.showToast(tips)
    }
  }


  /**
   * Hides the status bar and stretches the video frame to fill its parent. The saved and mutated
   * params are the view's one layout params object, so exitFullScreen sets the height back itself.
   */
  public fun enterFullScreen() {
    getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
        WindowManager.LayoutParams.FLAG_FULLSCREEN)
    coverLayoutParams = getVideoFrame().layoutParams
    val layoutParams: ViewGroup.LayoutParams? = getVideoFrame().layoutParams
    layoutParams?.width = ViewGroup.LayoutParams.MATCH_PARENT
    layoutParams?.height = ViewGroup.LayoutParams.MATCH_PARENT
    getVideoFrame().setLayoutParams(layoutParams)
    collapsedActionBarView?.setVisibility(View.GONE)
    val marginParams1: ViewGroup.MarginLayoutParams? =
        getVideoContainer().layoutParams as? ViewGroup.MarginLayoutParams
    // With the status bar hidden, the video starts at the very top. exitFullScreen restores the
    // status-bar-height margin.
    marginParams1?.topMargin = 0
    getVideoContainer().setLayoutParams(marginParams1)
    reportSubModClick(modId, "full_screen")
  }


  /**
   * Presenter callback after loadExtraInfo. It refreshes the parts that depend on user and extra
   * data: banner, collection state, catalog position, free badge, ticket entry and other views.
   */
  override fun onExtraInfoLoaded() {
    bindHeaderBackground()
    refreshCollectState()
    scrollCatalogToLatest()
    bindFreeInfo(presenter?.getExtraFreeInfo())
    refreshTicketEntry()
    refreshExtraViews()
  }


  /**
   * Forces portrait and clears only FLAG_FULLSCREEN by masking it out of the flags (flags AND NOT
   * FLAG_FULLSCREEN), so every other window flag keeps its value.
   */
  public fun exitFullScreen() {
    val window: Window = getWindow()
    val attrs: WindowManager.LayoutParams = window.getAttributes()
    setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT)
    attrs.flags = attrs.flags and (WindowManager.LayoutParams.FLAG_FULLSCREEN).inv()
    window.setAttributes(attrs)
    window.clearFlags(WindowManager.LayoutParams.FLAG_LAYOUT_NO_LIMITS)
    getVideoFrame().setLayoutParams(coverLayoutParams)
    // Sets the height on the restored params object. The width stays MATCH_PARENT, as
    // enterFullScreen left it.
    coverLayoutParams?.height = ScreenUtils.dpToPx(coverWidthLarge)
    collapsedActionBarView?.setVisibility(View.VISIBLE)
    val marginParams1: ViewGroup.MarginLayoutParams? =
        getVideoContainer().layoutParams as? ViewGroup.MarginLayoutParams
    marginParams1?.topMargin = BarUtils.getStatusBarHeight(this)
    getVideoContainer().setLayoutParams(marginParams1)
  }


  /**
   * Code 403 only resets the page state, while null and every other code show the error state.
   */
  override fun notifyComicDetailError(errorCode: Int?) {
    if (errorCode == null || errorCode != 403) {
      showError()
    } else {
      resetPageState()
    }
  }


  /**
   * A null comicId is passed as an empty string to the share view.
   */
  public fun showShareButton() {
    getShareButton()?.setShareBtnClickListener(this, comicId ?: "")
    getShareButton().setVisibility(View.VISIBLE)
    reportSubModClick(downloadModId, "share")
  }


  override fun getTagId(): String? {
    return presenter!!.getComicInfo()?.getTagId()
  }


  /**
   * Updates the good count on the matching topic model. Each TopicIndentationCardView child is
   * then asked to refresh, and other child types are skipped.
   */
  public fun updateTopicGoodCount(topicId: String, good_count: Int) {
    presenter!!.getTopicList()?.let { topics ->
      for (topic in topics) {
        if (topic?.topic_id == topicId) {
          topic?.let {
            it.good_count = good_count
          }
        }
      }
    }
    for (index in 0..getTopicContainer().getChildCount()) {
      val childAt: View? = getTopicContainer().getChildAt(index)
      if (childAt is TopicIndentationCardView) {
        childAt.refreshGoodCount()
      }
    }
  }


  /**
   * Clears the flag before reloading, so several purchase broadcasts received while paused cause a
   * single reload.
   */
  public fun reloadIfNeeded() {
    if (isNeedRefresh) {
      isNeedRefresh = false
      presenter!!.loadExtraInfo(comicId)
    }
  }


  /**
   * Presenter callback for add-collection. On success, the cached coll_count is bumped locally
   * ("1234" becomes "1235"), then formatted for display. The limit code shows a limit toast, and
   * any other code shows a failure toast.
   */
  override fun onAddCollectResult(resultCode: Int) {
    if (resultCode == ComicDetailPresenterNew.getCollectSuccessCode()) {
      getCollectButtonView().setText("已收藏")
      getCollectButtonView().setTextColor(getResources().getColor(R.color.text_color_9))
      getCollectCountView().setTextColor(getResources().getColor(R.color.text_color_9))
      presenter!!.getComicInfo()?.let {
        it.coll_count = (StringUtil.parseLong(presenter!!.getComicInfo()?.coll_count) + 1L).toString()
      }
      getCollectCountView().setText(
          StringUtil.formatCount(StringUtil.parseLong(presenter!!.getComicInfo()?.coll_count)))
      ToastHelper.showSuccessToast("已收藏")
      PushUtils.checkPushGuide(activity)
    } else if (resultCode == ComicDetailPresenterNew.getCollectLimitCode()) {
      ToastHelper.showToastRes(this, R.string.collection_exceeds_the_upper_limit)
    } else {
      ToastHelper.showToast("添加收藏失败")
    }
  }


  /**
   * The position and duration are sent as float strings, such as "12.0". Without a player they
   * fall back to "0". du counts whole seconds since playStartTime.
   */
  public fun reportVideoStat() {
    val props: Bundle = Bundle()
    props.putString("v_id", presenter?.getComicInfo()?.getVideo()?.getVid())
    props.putString("item_id", presenter?.getComicInfo()?.comic_id)
    props.putString("item_type", "comic")
    props.putString("cur", (mediaPlayer?.getCurrentPostion()?.toFloat() ?: 0).toString())
    props.putLong("du", (System.currentTimeMillis() - playStartTime) / 1000)
    props.putString("total", (mediaPlayer?.getDuration()?.toFloat() ?: 0).toString())
    props.putBoolean("is_auto", !hasPlayerStarted)
    BeaconUtil.reportVideoEvent(getMtaPageId(), props)
  }


  /**
   * Called at creation and after each detail bind. The params are mutated and then re-applied so
   * the new margins and height are laid out.
   */
  public fun updateSystemBarMargins() {
    val statusParams: ViewGroup.MarginLayoutParams =
        getStatusBarView().layoutParams as ViewGroup.MarginLayoutParams
    val titleParams: ViewGroup.MarginLayoutParams =
        getTitleBarView().layoutParams as ViewGroup.MarginLayoutParams
    val headerParams: ViewGroup.LayoutParams = getHeaderView().layoutParams
    // Until the detail is ready, the status and title views sit below the system status bar, and
    // the header grows by that height. For example, dpToPx(44f) = 132 at density 3, plus a 63 px
    // bar, gives 195 px.
    if (!isDetailReady()) {
      statusParams.topMargin = BarUtils.getStatusBarHeight(this)
      titleParams.topMargin = BarUtils.getStatusBarHeight(this)
      headerParams.height = ScreenUtils.dpToPx(44.0F) + BarUtils.getStatusBarHeight(this)
    } else {
      statusParams.topMargin = 0
      titleParams.topMargin = 0
      headerParams.height = ScreenUtils.dpToPx(44.0F)
    }
    getStatusBarView().setLayoutParams(statusParams)
    getTitleBarView().setLayoutParams(titleParams)
    getHeaderView().setLayoutParams(headerParams)
  }


  /**
   * Retry from the page state view reloads the whole detail for the same comic.
   */
  override fun onRetryClick() {
    presenter!!.loadComicDetail(comicId)
  }


  /**
   * When the video is shown, the collapsed view hides and the intro shows capped at 3 lines;
   * otherwise the reverse, with no line cap. measureDescriptionHeight reads this maxLines value,
   * so this method must run before that measurement.
   */
  public fun updateIntroLayout() {
    if (isVideoShown()) {
      getCollapsedView().setVisibility(View.GONE)
      getIntroLayout().setVisibility(View.VISIBLE)
      getIntroTextView().setVisibility(View.VISIBLE)
      getIntroTextView().setMaxLines(3)
    } else {
      getCollapsedView().setVisibility(View.VISIBLE)
      getIntroLayout().setVisibility(View.GONE)
      getIntroTextView().setVisibility(View.GONE)
      getIntroTextView().setMaxLines(Int.MAX_VALUE)
    }
  }


  /**
   * Sets the same margins as playVideo, without animation: the larger end margin when the video is
   * shown, otherwise the collapsed baseTextSize margin.
   */
  public fun updateCoverMargin() {
    val expanded: Boolean = isVideoShown()
    if (expanded) {
      val coverParams: ViewGroup.MarginLayoutParams? =
          getCoverContainer().layoutParams as? ViewGroup.MarginLayoutParams
      val marginPx: Int =
          ScreenUtils.dpToPx(if (hasDynamicChildren()) bottomHeight else collapsedTopMarginDp)
      coverParams?.topMargin = marginPx
      getCoverContainer().setLayoutParams(coverParams)
      if (!hasDynamicChildren()) {
        getCoverBottomView().setVisibility(8)
      }
    } else {
      val coverParams: ViewGroup.MarginLayoutParams? =
          getCoverContainer().layoutParams as? ViewGroup.MarginLayoutParams
      coverParams?.topMargin = ScreenUtils.dpToPx(baseTextSize)
      getCoverContainer().setLayoutParams(coverParams)
    }
  }

    override fun onShareClick3() {
        super.onShareClick3()
        // Shares using the presenter's basic info after the listener's default handling.
        ShareUtil.shareComic(this, presenter.getBasicInf())
    }


    /**
     * Fills the header from presenter basic info. A missing collection count shows as "0". The
     * title goes both to the title view and to the collapsed header text.
     */
    fun bindBasicInfo() {
        readCollectCountView().text = StringUtil.formatCount(
            StringUtil.parseInt(
                presenter.getBasicInf()?.coll_count ?: "0"
            )
        )
        readCoverContainer().visibility = View.VISIBLE
        val title = presenter.getBasicInf()?.title
        readTitleView().text = title
        // The fan badge shows only when is_fan_comic is 2.
        readFanBadgeView().visibility = if (presenter.getBasicInf()?.is_fan_comic == 2) View.VISIBLE else View.GONE
        readHeaderText().text = title
        loadCover()
        bindRating()
        bindIntro()
        bindTags()
        bindRelation()
    }


    /**
     * With no extra cover, the normal cover fills both the rounded cover and the large image, and
     * the blur layout is shown. With an extra cover, the rounded cover is hidden and only the
     * large image shows. Loads are asynchronous, and failures leave the views as they were.
     */
    fun loadCover() {
        if (TextUtils.isEmpty(presenter.getBasicInf()?.extra_cover_url)) {
            ImageLoaderHelper.getInstance().loadBitmap(this, presenter.getBasicInf()?.cover_url, object : BitmapListener {
                override fun onSuccess(bitmap: Bitmap) {
                    readRoundCoverView().visibility = View.VISIBLE
                    readRoundCoverView().setBorderRadiusInDP(3)
                    readRoundCoverView().setImageBitmap(bitmap)
                    readCoverImageView().setImageBitmap(bitmap)
                    readBlurBackgroundLayout().visibility = View.VISIBLE
                    readBlurBackgroundLayout().g()
                    readBlurBackgroundLayout().f()
                }

                override fun onError(message: String) {
                }
            })
        } else {
            readRoundCoverView().visibility = View.GONE
            ImageLoaderHelper.getInstance().loadBitmap(this, presenter.getBasicInf()?.extra_cover_url, object : BitmapListener {
                override fun onSuccess(bitmap: Bitmap) {
                    readCoverImageView().visibility = View.VISIBLE
                    readRoundCoverView().visibility = View.GONE
                    readCoverImageView().setImageBitmap(bitmap)
                    readIntroBlurLayout().setCornerRadius(ScreenUtils.dpToPx(6F))
                }

                override fun onError(message: String) {
                }
            })
        }
        // The cartoon button view shows only when basic info carries a cartoon_button.
        if (presenter.getBasicInf()?.cartoon_button != null) {
            readCartoonButtonView().visibility = View.VISIBLE

        } else {
            readCartoonButtonView().visibility = View.GONE
        }
    }


    override fun onCloseClick() {
        finish()
    }


    /**
     * Each space-separated type becomes a tag: "A B" gives "#A# #B# ", 8 characters. The brief
     * intro follows, then the whole text is trimmed and the title is appended in book-title marks
     * on a new line. The text color span covers the tag prefix. trim removes only leading and
     * trailing whitespace and the title suffix adds 3 characters, so the span end stays inside the
     * text.
     */
    fun bindIntro() {
        val typeList = presenter.getBasicInf()?.type?.split(" ")
        val tagStr = StringBuilder()
        typeList?.forEach {
            tagStr.append("#" + it + "# ")
        }
        val briefIntro = StringBuilder()
            .append(tagStr.toString())
            .append(" ")
            .append(presenter.getBasicInf()?.brief_intrd ?: "").toString()
        val fullStr = StringBuilder()
            .append(briefIntro.trim())
            .append("\n《")
            .append(presenter.getBasicInf()?.title ?: "")
            .append("》")
            .toString()
        val spannableStr = SpannableString(fullStr)
        spannableStr.setSpan(
            ForegroundColorSpan(resources.getColor(R.color.text_color_3)),
            0, tagStr.length, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE
        )
        readIntroTextView().setText(spannableStr)
        // The expandable view reports whether the text overflows, and the "more" view follows that
        // result.
        readIntroTextView().setNeedExpand(object :ExpandableTextView.INeedExpande{
            override fun onNeedExpand(needExpand: Boolean) {
                if (needExpand) {
                    readIntroMoreView().visibility = View.VISIBLE
                } else {
                    readIntroMoreView().visibility = View.GONE
                }
            }
        })
        artistAdapter?.notifyDataSetChanged()
    }


    /**
     * Only the first relation child is shown: its title and picture fill the relation views, and
     * the blur is refreshed. Without relation data or children, the container becomes INVISIBLE,
     * so it keeps its space, while the bottom strip and blur are removed from layout.
     */
    fun bindRelation() {
        if (presenter.getRelationData() != null) {
            if (presenter.getRelationData()?.children != null) {
                readRelationContainer().visibility = View.VISIBLE
                readCoverBottomView().visibility = View.VISIBLE
                readCoverBottomView().setBackgroundColor(Color.WHITE)
                readIntroBlurLayout().visibility = View.VISIBLE
                readRelationTitleView().text =
                    presenter.getRelationData()?.children?.get(0)?.view?.title
                ImageLoaderHelper.getInstance().loadImage(
                    this, presenter.getRelationData()?.children?.get(0)?.view?.pic, readRelationImageView()
                )
                readIntroBlurLayout().setCornerRadius(ScreenUtils.dpToPx(6F))
                // Refreshes the blur after the content changes. The return keeps the hiding code
                // below from running.
                resetSizeMonitor()
                return
            }
        }
        readRelationContainer().visibility = View.INVISIBLE
        readCoverBottomView().visibility = View.GONE
        readIntroBlurLayout().visibility = View.GONE
    }


    fun showLoading2() {
        readPageStateView().showLoading()
    }


    /**
     * With a default limit of 100, the rater count is shown only when it exceeds the limit;
     * otherwise a prompt in the accent color is shown. The 10-point average maps to 5 stars: 8.6
     * gives 4.3. Text size unit 0 is pixels, so the dp values are converted first.
     */
    fun bindRating() {
        val gradeCount = presenter.getBasicInf()?.grade_count ?: 0
        val gradeLimit = presenter.getBasicInf()?.grade_limit ?: 100
        if (gradeCount > gradeLimit) {
            readGradeCountView().setTextColor(resources.getColor(R.color.text_color_9))
            val strBuilder = StringBuilder()
                .append(StringUtil.formatCount(gradeCount))
                .append("\u4EBA\u8BC4\u5206")
            readGradeCountView().text = strBuilder.toString()
        } else {
            readGradeCountView().text = "\u5FEB\u6765\u8BC4\u5206"
            readGradeCountView().setTextColor(resources.getColor(R.color.ff613e))
        }
        // The average is only shown once enough users have rated
        val grade = presenter.getBasicInf()?.grade_ave ?: 0f
        if (grade == 0f || gradeCount <= gradeLimit) {
            readRatingBar().setRating(0f)
            readGradeAveView().text = "\u6682\u65E0\u8BC4\u5206"
            readGradeAveView().setPadding(0, ScreenUtils.dpToPx(5F), 0, 0)
            readGradeAveView().setTextColor(resources.getColor(R.color.text_color_9))
            readGradeAveView().setTextSize(0, ScreenUtils.dpToPx(14F).toFloat())
            val params = readGradeAveView().layoutParams as? ViewGroup.MarginLayoutParams
            params?.topMargin = ScreenUtils.dpToPx(6F)
            readGradeAveView().layoutParams = params
        } else {
            val params = readGradeAveView().layoutParams as? ViewGroup.MarginLayoutParams
            params?.topMargin = 0
            readGradeAveView().layoutParams = params
            readGradeAveView().setPadding(0, ScreenUtils.dpToPx(3F), 0, 0)
            readRatingBar().setRating(5 * ((presenter.getBasicInf()?.grade_ave?.toFloat() ?: 0f) / 10))
            readGradeAveView().text = presenter.getBasicInf()?.grade_ave?.toString()
            readGradeAveView().setTextSize(0, ScreenUtils.dpToPx(28F).toFloat())
            readGradeAveView().setTextColor(resources.getColor(R.color.ff613e))
        }
    }


    /**
     * Empty tags are dropped and the three tag views are hidden, then up to three tags are shown.
     * The first shown tag gets the accent style only if it is also the first entry of the
     * unfiltered list: with ["", "X"], "X" gets the grey style.
     */
    fun bindTags() {
        val tagsList = presenter.getBasicInf()?.tags?.filter {
            return@filter !TextUtils.isEmpty(it)
        }
        readTagOneView().visibility = View.GONE
        readTagTwoView().visibility = View.GONE
        readTagThreeView().visibility = View.GONE
        tagsList?.forEachIndexed { index, s ->
            if (index == 0) {
                readTagOneView().visibility = View.VISIBLE
                readTagOneView().text = s
                if (presenter.getBasicInf()?.tags?.indexOf(s) == 0) {
                    readTagOneView().setBackgroundResource(R.drawable.rect_solid_ff613e_corner_3)
                    readTagOneView().setTextColor(resources.getColor(R.color.white))
                } else {
                    readTagOneView().setBackgroundResource(R.drawable.rect_solid_25262b_corner_3_alpha_5)
                    readTagOneView().setTextColor(resources.getColor(R.color.text_color_9))
                }
            } else if (index == 1) {
                readTagTwoView().visibility = View.VISIBLE
                readTagTwoView().text = s
                readTagTwoView().setTextColor(resources.getColor(R.color.text_color_9))
                readTagTwoView().setBackgroundResource(R.drawable.rect_solid_25262b_corner_3_alpha_5)
                val rect = Rect()
                readTagTwoView().getGlobalVisibleRect(rect)
                // Hide the tag once laid out if it reaches into the reserved right-hand space
                readTagTwoView().viewTreeObserver.addOnGlobalLayoutListener(object : ViewTreeObserver.OnGlobalLayoutListener {
                    override fun onGlobalLayout() {
                        readTagTwoView().viewTreeObserver.removeOnGlobalLayoutListener(this)
                        val rect = Rect()
                        readTagTwoView().getGlobalVisibleRect(rect)
                        // At 1080 px width and density 3 the limit is 1080 − 375 = 705 px, so a
                        // tag whose right edge lands at 720 px is hidden. The listener removes
                        // itself first, so the check runs once per bind.
                        if (rect.right > ScreenUtils.getScreenWidth() - ScreenUtils.dpToPx(125F)) {
                            readTagTwoView().visibility = View.GONE
                        }
                    }
                })
            } else if (index == 2) {
                readTagThreeView().visibility = View.GONE
                readTagThreeView().visibility = View.VISIBLE
                readTagThreeView().text = s
                readTagThreeView().setTextColor(resources.getColor(R.color.text_color_9))
                readTagThreeView().setBackgroundResource(R.drawable.rect_solid_25262b_corner_3_alpha_5)
                val rect = Rect()
                readTagThreeView().getGlobalVisibleRect(rect)
                // Hide the tag once laid out if it reaches into the reserved right-hand space
                readTagThreeView().viewTreeObserver.addOnGlobalLayoutListener(object : ViewTreeObserver.OnGlobalLayoutListener {
                    override fun onGlobalLayout() {
                        readTagThreeView().viewTreeObserver.removeOnGlobalLayoutListener(this)
                        val rect = Rect()
                        readTagThreeView().getGlobalVisibleRect(rect)
                        if (rect.right > ScreenUtils.getScreenWidth() - ScreenUtils.dpToPx(125F)) {
                            readTagThreeView().visibility = View.GONE
                        }
                    }
                })
            }
        }
    }


    /**
     * The status text depends on whether book_status is 1. The update line uses the first
     * chapter's seq_no, or 1 when there is none, prefixed by update_conf when present. A new
     * layout manager and adapter are created on every call.
     */
    fun bindCatalog() {
        readBookStatusView().text = if (presenter.getBasicInf()?.book_status == 1) {
            "\u8FDE\u8F7D\u4E2D"
        } else {
            "\u5DF2\u5B8C\u7ED3"
        }
        if (presenter.getBasicInf()?.update_conf.isNullOrEmpty()) {
            readUpdateInfoView().text =
                StringBuilder().append("\u5DF2\u66F4\u65B0").append(
                    presenter.getChapterList()?.getOrNull(0)?.seq_no ?: 1
                ).append("\u8BDD").toString()
        } else {
            readUpdateInfoView().text = StringBuilder().append(presenter.getBasicInf()?.update_conf)
                .append(",\u5DF2\u66F4\u65B0").append(presenter.getChapterList()?.getOrNull(0)?.seq_no ?: 1)
                .append("\u8BDD").toString()
        }

        catalogLayoutManager = CustomLayoutManager(this).apply {
            orientation = LinearLayoutManager.HORIZONTAL
        }
        readCatalogRecyclerView().layoutManager = catalogLayoutManager
        catalogAdapter =
            CatalogAdapter(this, comicId, comicName, sessionId, comicUrl, comicAuthor)

        val catalogInfo = presenter.getCatalogInfo(comicId)
        catalogAdapter?.updateChapterList(catalogInfo)
        catalogAdapter?.setReadChapterIds(presenter.getReadChapterIds(comicId))

        readCatalogRecyclerView().adapter = catalogAdapter
        // Scrolls to one past the first value of the catalog pair, with zero offset. A null pair
        // gives position 1; a pair starting with 4 gives position 5.
        catalogLayoutManager?.scrollToPositionWithOffset((catalogInfo?.first ?: 0) + 1, 0)
    }


    /**
     * Shares only when the presenter's comic info is a Comic. The intro is cut to its first 120
     * characters, and "..." is always appended before the link. A null intro is written as the
     * text "null".
     */
    override fun shareComicLink() {
        super<ShareBtnView.ShareBtnClickListener>.shareComicLink()
        if (presenter?.getComicInfo() !is Comic) return
        var intro = (presenter?.getComicInfo() as? Comic)?.brief_intrd
        if ((intro?.length ?: 0) > 120) {
            intro = intro!!.substring(0, 120)
        }
        val link =
            "https://m.comic.example/chapter/index/id/${(presenter?.getComicInfo() as? Comic)?.comic_id}/seqno/1?flag=android_share&ADTAG=appshare.android.detail"
        val content =
            ShareUtil.getShareTitle((presenter?.getComicInfo() as? Comic)?.title) + "简介：" + intro + "..." + link
        ShareUtil.shareComicText(this, presenter?.getComicInfo() as? Comic, content, false)
    }


    /**
     * Called from onResume, which can come before bindCatalog has created the adapter; in that
     * case it returns early.
     */
    fun refreshCatalog() {
        if (!::catalogAdapter.isInitialized) return
        val pairs = presenter?.getChapterListPair(comicId)
        catalogAdapter?.updateChapterList(pairs)
        catalogLayoutManager?.scrollToPositionWithOffset((pairs?.first ?: 0) + 1, 0)
        catalogAdapter?.setReadChapterIds(presenter?.getReadChapterIds(comicId))
        catalogAdapter?.notifyDataSetChanged()
    }


    /**
     * Presenter callback for uncollect. On success, it restores the uncollected style and lowers
     * the cached coll_count by one before formatting it. Any other code shows an error toast.
     */
    override fun onCancelCollectResult(pos: Int) {
        if (pos == ComicDetailPresenterNew.getSuccessCode()) {
            getCollectButtonView().text = "收藏"
            getCollectButtonView().setTextColor(resources.getColor(R.color.text_color_3))
            getCollectCountView().setTextColor(resources.getColor(R.color.text_color_3))
            presenter!!.getComicInfo()?.let { it.coll_count = (StringUtil.parseLong(presenter!!.getComicInfo()?.coll_count) - 1).toString() }
            getCollectCountView().text = StringUtil.formatCount(StringUtil.parseLong(presenter!!.getComicInfo()?.coll_count))
            ToastHelper.showSuccessToast("已取消收藏")
        } else {
            ToastHelper.showErrorToast("取消收藏失败")
        }
    }


    /**
     * Needs bindCatalog to have created the adapter, because catalogAdapter is lateinit. It
     * reloads the chapter pair and scrolls just as bindCatalog does.
     */
    fun scrollCatalogToLatest() {
        val pairs = presenter?.getChapterListPair(comicId)
        catalogAdapter?.also { it.updateChapterList(pairs) }?.notifyDataSetChanged()
        catalogLayoutManager?.scrollToPositionWithOffset((pairs?.first?:0) + 1, 0)
    }


    /**
     * Builds a new popup on every call and keeps it in gradePopupWindow, so score events reach the
     * most recent one. Both buttons send a click report with different sub-module ids.
     */
    fun createGradePopup(): GradePopupWindow? {

        gradePopupWindow = GradePopupWindow(this)
        gradePopupWindow?.setOnCommendClickListener(object : GradePopupWindow.OnCommendClickListener {
            override fun onPositiveClick() {
                val bean = ReportBean()
                bean.setMta(this@ComicDetailActivity)
                bean.setModId(getComicIdForReport())
                bean.setSubModId(getPageIdForReport())
                BeaconReportUtil.reportClick(bean)
            }

            override fun onNegativeClick() {
                val bean = ReportBean()
                bean.setMta(this@ComicDetailActivity)
                bean.setModId(getComicIdForReport())
                bean.setSubModId(getSourceIdForReport())
                BeaconReportUtil.reportClick(bean)
            }
        })

        return gradePopupWindow
    }


    /**
     * A coll_state of 2 shows the collected style; null or any other value shows the uncollected
     * style. The operation text is refreshed first.
     */
    fun refreshCollectState() {
        getOperationDescView().text = presenter!!.getOperationDesc(comicId)
        val state = presenter?.getUserInfo()?.coll_state
        if (state == null || state != 2) {
            getCollectButtonView().text = "收藏"
            getCollectButtonView().setTextColor(resources.getColor(R.color.text_color_3))
            getCollectCountView().setTextColor(resources.getColor(R.color.text_color_3))
        } else {
            getCollectButtonView().text = "已收藏"
            getCollectButtonView().setTextColor(resources.getColor(R.color.text_color_9))
            getCollectCountView().setTextColor(resources.getColor(R.color.text_color_9))
        }
    }


    /**
     * Measures an offscreen copy of the intro at the given width: the line count from a
     * DynamicLayout is capped at the intro's maxLines, and the view is measured with exact width
     * and unbounded height. For example, 5 lines with a cap of 3 gives 3 lines. The result stays
     * cached in currentPosition after that.
     */
    fun measureDescriptionHeight(width: Int): Int {
        if (currentPosition == 0) {
            val textView = ExpandableTextView(this)
            textView.text = getIntroTextView().text
            textView.setTextSize(TypedValue.COMPLEX_UNIT_DIP,12f)
            textView.setLineSpacing(0f, 1.2f)
            // 计算行数
            val layout =  DynamicLayout(textView.text, textView.paint, width - textView.paddingLeft - textView.paddingRight, Layout.Alignment.ALIGN_NORMAL, 1.0f, 0f, false)
            val lineCount = layout.lineCount
            if (lineCount > getIntroTextView().maxLines) textView.maxLines = getIntroTextView().maxLines else textView.maxLines = lineCount
            textView.measure(View.MeasureSpec.makeMeasureSpec(width, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED))
            currentPosition = textView.measuredHeight
        }
        return currentPosition
    }


    /**
     * Runs on every resume so the collection state follows changes made elsewhere.
     */
    fun refreshLikeState() {
        getOperationDescView().text = presenter!!.getOperationDesc(comicId)
        if (isCollected()) {
            showCollectedState()
        } else {
            setFavoriteStyle()
        }
    }


    /**
     * Builds a new model from the comic's video info on every call. Missing width or height become
     * 0, and there is never a next video.
     */
    fun buildVideoModel(): SuperPlayerModel {
        val videoInfo = presenter!!.getComicInfo()?.video
        return SuperPlayerModel().apply {
            multiVideoURLs = videoInfo?.play_info
            haveNextVideo = false
            hls_playlist = videoInfo?.hls_playlist
            width = videoInfo?.width ?: 0
            videoId = videoInfo?.vid
            height = videoInfo?.height ?: 0
        }
    }


    /**
     * The card is hidden when there is no creator info or checkAndShow returns false. Otherwise
     * its draw listener reports exposure once the card's top is on screen and 68 dp below it still
     * fits in the window. For example, with a 2340 px window, top at 2200 and 68 dp = 204 px, 2404
     * is not below 2340, so nothing is reported yet.
     */
    fun showAuthorCard() {
        getComicAuthor().apply {
            var isShowAuthorCard = true
            if (presenter?.getCreatorInfo()?.checkAndShow()?.not() ?: true) {
                isShowAuthorCard = false
            }
            if (isShowAuthorCard) {
                visibility = View.VISIBLE
                setIMta(this@ComicDetailActivity)
                setData(presenter?.getCreatorInfo())
                refreshView()
                getComicAuthor().viewTreeObserver.addOnDrawListener(object : ViewTreeObserver.OnDrawListener {
                    override fun onDraw() {
                        if (checkIsNeedReport(getTopicSubId())) {
                            val location = IntArray(2)
                            readComicAuthor().getLocationOnScreen(location)
                            val couldReport = location[1] > 0
                                    && (location[1] + ScreenUtils.dpToPx(68f)) < this@ComicDetailActivity.window.decorView.height
                            if (couldReport) {
                                addAlreadyReportId(getTopicSubId())
                                reportModClick(getTopicSubId())
                            }
                        }
                    }

                })
            } else {
                visibility = View.GONE
            }
        }
    }


    override fun shareComicCard() {
        super<ShareBtnView.ShareBtnClickListener>.shareComicCard()
        ShareUtil.showComicShareCard(this, presenter?.getComicInfo() as? Comic, null, false, null)
    }


    /**
     * Opens the month ticket page for this comic and reports the click.
     */
    fun openMonthTicket() {
        UIHelper.showMonthTicket(this, comicId, null, null)
        reportSubModClick(monthTicketModId, "monthTicket")
    }


    /**
     * The ticket entry and its divider show only when user info has a receive_read_ticket. The
     * label depends on isTicketCard. Missing user info hides both.
     */
    fun refreshTicketEntry() {
        presenter!!.getUserInfo()?.let {
            if (it.receive_read_ticket != null) {
                getTicketView().visibility = View.VISIBLE
                getTicketDividerView().visibility = View.VISIBLE
                if (isTicketCard()) {
                    getTicketView().text = "领卡"
                } else {
                    getTicketView().text = "领券"
                }
            } else {
                getTicketView().visibility = View.GONE
                getTicketDividerView().visibility = View.GONE
            }
        } ?: let {
            getTicketView().visibility = View.GONE
            getTicketDividerView().visibility = View.GONE
        }

    }


    /**
     * Only a non-empty result replaces the "may like" grid; a null or empty one leaves the current
     * grid as it is.
     */
    override fun onRecommendLoaded(response: ComicDetailIntelligenceResponse?) {
        response?.data?.let { recommands ->
            if (recommands.isNotEmpty()) {
                setMayLike(recommands)
            }
        }
    }


    /**
     * Opens the tag page by tag id when the comic has one, otherwise by comic id.
     */
    fun openComicTag() {

        if (TextUtils.isEmpty(presenter!!.getComicInfo()?.tagId)) {
            UIHelper.startComicTagByComicId(activity, comicId)
        } else {
            UIHelper.startComicTagByTagId(activity, presenter!!.getComicInfo()?.tagId)
        }

    }


    /**
     * A null value leaves the badge untouched. The type "free_type_v_card" gets the black and
     * yellow style, and every other type gets blue and white.
     */
    fun bindFreeInfo(free: ComicDetailFree?) {
        free?.let {
            getFreeView().text = free.title
            if (free.type == "free_type_v_card") {
                getFreeView().setBackgroundResource(R.drawable.comic_detail_bg_btn_oblique_black)
                getFreeView().setTextColor(resources.getColor(R.color.yellow_v))
            } else {
                getFreeView().setBackgroundResource(R.drawable.comic_detail_bg_btn_oblique_blue)
                getFreeView().setTextColor(resources.getColor(R.color.white))
            }
        }
    }


    /**
     * EventBus delivers this on the main thread while the activity is registered in
     * registerReceivers; it refreshes the user info for this comic.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    fun changeNewUser(user: HybrideSendMessageChangeNewUser?) {
        presenter!!.refreshUserInfo(comicId)
    }


    /**
     * Reacts only to successful collect events for this comic, then runs the push configuration
     * check.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    fun collectComicSuccess(data: ComicCollectEvent) {
        if (data.getComicId() == comicId && data.isSuccess()) {
            showCollectedState()
            // 收藏成功推送配置
            PushUtils.checkPushConfig(activity)
        }
    }


    /**
     * Decides between the larger and smaller cover margins in playVideo and updateCoverMargin, and
     * whether the bottom strip stays visible.
     */
    fun hasDynamicChildren(): Boolean {
        return presenter!!.getDySubViewAction()?.children != null
    }


    /**
     * An empty list hides the divider and leaves the grid unchanged. Otherwise, from the
     * presenter's recommendations that carry a tag, two are picked at random when more than two
     * exist, or all of them otherwise. Every other comic in the list has its tag cleared before a
     * grid is built for each one.
     */
    fun setMayLike(list: ArrayList<ComicDetailRecommand>?) {
        if ((list?.size ?: 0) == 0) {
            getDividerView().visibility = View.GONE
        } else {
            getDividerView().visibility = View.VISIBLE
            val gridRefList = ArrayList<VerticalGrid>()
            // 随机选取两部带标签的漫画
            val randomRecommendTagSet = presenter?.getRecommendList()?.filterNot { TextUtils.isEmpty(it?.tag) }
            val chooseList = ArrayList(randomRecommendTagSet)
            val chooseIndex = ArrayList<String?>()
            if (chooseList.size > 2) {
                chooseIndex.add(chooseList.removeAt(Random.nextInt(chooseList.size))?.comic_id)
                chooseIndex.add(chooseList.removeAt(Random.nextInt(chooseList.size))?.comic_id)
            } else {
                for (comic in  chooseList) {
                    chooseIndex.add(comic?.comic_id)
                }
            }
            list?.forEachIndexed { index, comic ->
                if (!chooseIndex.contains(comic?.comic_id) && comic != null) {
                    // This clears the tag on the shared recommendation object itself, so later
                    // binds of the same data also see no tag.
                    comic.tag = null
                }
                val grid = createRecommendGrid(comic, index)

                gridRefList.add(grid)
                grid.viewTreeObserver.addOnDrawListener(object : ViewTreeObserver.OnDrawListener {
                    override fun onDraw() {
                        // Each grid only records its comic id once on screen; the module report is
                        // sent by the divider listener below.
                        val reportComicId = comic?.comic_id ?: return
                        if (checkIsNeedReport(reportComicId)) {
                            val location = IntArray(2)
                            grid.getLocationOnScreen(location)
                            if (location[1] > 0 && location[1] < this@ComicDetailActivity.window.decorView.height) {
                                addAlreadyReportId(reportComicId)
                            }
                        }
                    }
                })
            }
            // Replaces the old children, so repeated binds do not add grids twice.
            getMayLikeLayout().removeAllViews()
            getMayLikeLayout().addChildViews(gridRefList)
            getDividerView().viewTreeObserver.addOnDrawListener(object : ViewTreeObserver.OnDrawListener {
                override fun onDraw() {
                    if (checkIsNeedReport(getRecommendReportId())) {
                        val location = IntArray(2)
                        readDividerView().getLocationOnScreen(location)
                        val couldReport = location[1] > 0
                                && (location[1] + ScreenUtils.dpToPx(68f)) < this@ComicDetailActivity.window.decorView.height
                        if (couldReport) {
                            addAlreadyReportId(getRecommendReportId())
                            reportModClick(getRecommendReportId())
                        }
                    }
                }
            })
        }
    }

    /**
     * Every row uses one layout. The handler keeps the row view from createViews and looks up its
     * children on each bind. The tag icon is always hidden, and a null picture or name skips that
     * update.
     */
    fun initAuthorAdapter() {
        artistAdapter = CommonRecyclerAdapter(object : IAdapter<ArtistList> {
            override fun getLayout(position: Int, data: ArrayList<ArtistList>?): Int {
                return R.layout.item_comic_detail_rank_artist
            }

            override fun getHandler(convertView: View?, viewType: Int): IHandler<ArtistList> {
                return object : IHandler<ArtistList> {
                    private lateinit var rowView: View

                    override fun createViews(adapter: IAdapter<ArtistList>, convertView: View): View {
                        rowView = convertView
                        return convertView
                    }

                    override fun bindData(adapter: IAdapter<ArtistList>, data: ArrayList<ArtistList>, position: Int) {
                        val artistList = data[position]
                        val ivTag: ImageView = rowView.findViewById(R.id.iv_artist_tag)
                        val iv_artist: ImageView = rowView.findViewById(R.id.iv_artist)
                        val tv_artist: TextView = rowView.findViewById(R.id.tv_artist)

                        ivTag.visibility = View.GONE
                        artistList.pic_url?.let {
                            ImageLoaderHelper.getInstance().loadImage(this@ComicDetailActivity, it, iv_artist)
                        }
                        artistList.artist_name?.let {
                            tv_artist.text = artistList.artist_name
                        }

                    }
                }
            }
        })
    }


    /**
     * Runs before onCreate, so comicId and the other extras are ready before the layout is built.
     * It then gives the id to the presenter.
     */
    override fun doBeforeOnCreate() {
        super.doBeforeOnCreate()
        readIntentExtras()
        presenter.setComicId(comicId)
    }


    /**
     * If the user has already scored (score above 0), the grade popup opens; otherwise topic
     * publishing starts with style 0. The click is reported either way.
     */
    fun showScore() {
        if (presenter.getMyScore() > 0) {
            showGradePopup()
        }else{
            publishTopic(0)
        }
        reportSubModClick(fansModId,"score")
    }


    fun isDetailReady():Boolean{
        return detailReady
    }


    /**
     * The whole block is hidden when mt_disable_state is 2. The rank shows as "NO." plus the rank
     * only when it parses to a non-zero number. An empty top-user list shows the empty tip instead
     * of the rank layout.
     */
    fun bindMonthTicketInfo() {
        if ( presenter.getComicBasicInfo()?.mt_disable_state != 2) {
            getTicketLayout().visibility = View.VISIBLE
            if (StringUtil.parseInt(presenter.getComicBasicInfo()?.month_ticket_rank) != 0) {
                getTicketRankView().text = "NO." + presenter.getComicBasicInfo()?.month_ticket_rank
            }
            if ((presenter.getComicBasicInfo()?.month_ticket_top_user?.size ?: 0) == 0) {
                getTicketEmptyView().visibility = View.VISIBLE
                getTicketEmptyView().text = "快来当第一个支持的人吧"
                getTicketRankLayout().visibility = View.GONE
            } else {
                getTicketEmptyView().visibility = View.GONE
                getTicketRankLayout().visibility = View.VISIBLE
                getTicketRankLayout().setDataByStringArray(presenter.getComicBasicInfo()?.month_ticket_top_user)
            }

            if(checkIsNeedReport(monthTicketModId)){
                reportModClick(monthTicketModId)
                addAlreadyReportId(monthTicketModId)
            }
        } else {
            getTicketLayout().visibility = View.GONE
        }
    }

    override fun getComicId(): String? {
        return comicId
    }


    /**
     * Adds the collapsed action bar at the top of the action bar frame, 44 dp high, with the
     * params given here, because it was inflated without a parent.
     */
    fun addTopBarView() {
        val params = FrameLayout.LayoutParams(
            ViewGroup.LayoutParams.WRAP_CONTENT,
            ViewGroup.LayoutParams.WRAP_CONTENT
        )
        params.gravity = Gravity.TOP
        params.height = ScreenUtils.dpToPx(44.0f)
        getActionBarFrame()?.addView(collapsedActionBarView, params)
    }


    /**
     * Wires scrolling, header fading, back and share clicks. Runs once from onNewCreate.
     */
    fun initScrollListeners() {
        getNestScrollView().setINestedScrollViewScrollState(object : ComicNestScrollView.INestedScrollViewScrollState {
            override fun onStop() {
                // When scrolling stops, every pending recommended comic id is reported in one
                // call; adpos and trace_id come from the last item. The list is then cleared so
                // the same batch is not sent twice.
                val recommendComicList = ArrayList<String?>()
                var adpos: String? = null
                var traceId: String? = null
                recommendList.forEach {
                    recommendComicList.add(it?.comic_id)
                    adpos = it?.adpos
                    traceId = it?.trace_id
                }
                recommendList.clear()
                PublicReportUtil.reportRecommendExpose(adpos, traceId, comicId, recommendComicList)
            }
        })
        getCartoonPlayView().setOnClickListener {
            presenter.getComicBasicInfo()?.cartoon_button?.action?.let {
                DynamicViewBase.getPubJumpType(presenter.getComicBasicInfo()?.cartoon_button?.action).startToJump(this, presenter.getComicBasicInfo()?.cartoon_button, getSessionId(getPlayModId()))
                reportSubModClick(getPlayModId(),"play")
            }

        }
        getEmptyView().setPageStateClickListener(this)

        getAppBarLayout().addOnOffsetChangedListener(object : AppBarLayout.OnOffsetChangedListener {
            override fun onOffsetChanged(layout: AppBarLayout?, i: Int) {
                // Scrolling the app bar past videoPauseOffset pauses a playing video and hides the
                // share state.
                if (Math.abs(i) >= ScreenUtils.dpToPx(videoPauseOffset)) {
                    mediaPlayer?.run {
                        if (isPlaying) {
                            writeShareShown(false)
                            callPauseVideoOnStop()
                        }
                    }
                }
                // At offset 0 the header is hidden and the video is not shifted. When fully
                // collapsed the header is opaque. In between, alpha = |offset| × 1.5 / range,
                // capped at 1: offset −200 with range 600 gives 0.5. The header text then sits 11
                // dp × (1 − alpha) lower, and the video follows the offset.
                if (i == 0) {
                    readHeaderView().visibility = View.GONE
                    readHeaderView().alpha = 0f
                    videoContainer?.translationY = 0f
                } else {
                    if (Math.abs(i) >= layout!!.getTotalScrollRange()) {
                        readHeaderView().visibility = View.VISIBLE
                        readHeaderView().alpha = 1f
                    } else {
                        // Medium
                        readHeaderView().visibility = View.VISIBLE
                        var alpha =  Math.abs(i) * 1.5f / layout.getTotalScrollRange()
                        if(alpha>1){
                            alpha = 1.0f
                        }
                        readHeaderView().alpha = alpha
                        val imgSize = ScreenUtils.dpToPx(11f).toFloat()*(1f-alpha)
                        readHeaderText().translationY = imgSize

                        videoContainer?.translationY = i.toFloat()
                    }
                }
            }
        })

        getBackIcon().setOnClickListener {
            finish()
        }

        getPhotoBackIcon().setOnClickListener {
            finish()
        }

        getBackShareIcon().setOnClickListener {
            callShowShareButton()
        }

        getPhotoShareIcon().setOnClickListener {
            callShowShareButton()
        }

        getPhotoShareLayout().setOnClickListener {
            callOnRecommendLoaded()
        }
        getToolbarBackIcon().setOnClickListener {
            callOnRecommendLoaded()
        }
    }



    /**
     * Without a banner, the container is hidden and nothing else runs. Otherwise its height is
     * width / 7.5: 1080 px gives 144 px. The icon, text and click action are each shown only when
     * present, and the exposure report carries mta info only when an action exists.
     */
    fun bindHeaderBackground() {
        if (!presenter.isShowBanner()) {
            headerBackground?.visibility = View.GONE
            return
        }
        headerBackground?.visibility = View.VISIBLE
        val width = ScreenUtils.getScreenWidth()
        val height = (width.toDouble() / 7.5).toInt()
        headerBackground?.layoutParams?.width = width
        headerBackground?.layoutParams?.height = height
        ImageLoaderHelper.getInstance().loadBitmap(this, presenter.getBannerBackgroundUrl(), object : BitmapListener {
            override fun onError(url: String?) {
            }

            override fun onSuccess(bitmap: Bitmap) {
                headerBackground?.background = BitmapDrawable(resources, bitmap)
            }

        })


        if (!TextUtils.isEmpty(presenter.getBannerIconUrl())) {
            coverImage?.visibility = View.VISIBLE
            ImageLoaderHelper.getInstance().loadImage(this, presenter.getBannerIconUrl(), coverImage)
        } else {
            coverImage?.visibility = View.GONE
        }

        if (!TextUtils.isEmpty(presenter.getBannerText())) {
            descTextView?.visibility = View.VISIBLE
            descTextView?.text = presenter.getBannerText()
            if (presenter.getBannerAction() != null) {
                descTextView?.setCompoundDrawablesWithIntrinsicBounds(0, 0, R.drawable.icon_arrow_right_orange, 0)
            } else {
                descTextView?.setCompoundDrawablesWithIntrinsicBounds(0, 0, 0, 0)
            }
        } else {
            descTextView?.visibility = View.GONE
        }

        if (presenter.getBannerAction() != null) {
            headerBackground?.setOnClickListener {
                PubJumpType.startToJump(this, presenter.getBannerAction()!!, "")
                reportActionClick(getBannerModId(),
                    DyMtaInfo(presenter.getBannerAction()!!),cartoonName,getSessionId(getBannerModId()),1)
            }
        } else {
            headerBackground?.isClickable = false
        }

        val info = if (presenter.getBannerAction() != null) DyMtaInfo(presenter.getBannerAction()!!) else null
        reportModClickWithInfo(cartoonModId,info,cartoonName,getSessionId(cartoonModId),1)
    }
    


    /**
     * Turns off size monitoring and redraws the intro blur from scratch.
     */
    fun resetSizeMonitor() {
        getIntroBlurLayout().setMonitorSizeChange(false)
        getIntroBlurLayout().resetBlur()
        getIntroBlurLayout().updateBlur()
    }


    /**
     * Follow clicks need a login; otherwise the login page opens. A null gender is sent as 0, and
     * a null artist id skips the follow.
     */
    fun initAuthorFollow() {
        getComicAuthor().setAuthorFollowClickListener(object : ComicAuthor.IAuthorFollowClick {
            override fun onFollowClick(artistId: String?, gender: Int?) {
                if (LoginManager.isLogin()) {
                    artistId?.run {
                        readRelationshipPresenter()?.followUser(artistId, gender ?: 0, 1)
                    }
                } else {
                    UIHelper.showLoginActivity(activity)
                }
            }
        })
    }


    /**
     * Binds the rank module into the bottom bar as a horizontal list, or hides the bar when there
     * is none. Any earlier exposure listener is removed first, so rebinding keeps at most one.
     */
    fun initRecommendList() {
        rankDrawListener?.let { getBottomBar().viewTreeObserver.removeOnDrawListener(it) }
        rankDrawListener = null
        if(presenter.getRankModule() == null){
            getBottomBar().visibility = View.GONE
        }else {
            getBottomBar().visibility = View.VISIBLE
            val layoutManager = CustomLayoutManager(this)
            layoutManager.setOrientation(LinearLayoutManager.HORIZONTAL)
            getBottomRecyclerView().layoutManager = layoutManager
            getBottomTitleView().text = presenter.getRankModule()?.view?.title
            getBottomRecyclerView().adapter = ComicDetailRankAdapter(this, presenter.getRankModule()?.children)

            val drawListener = object : ViewTreeObserver.OnDrawListener {
                override fun onDraw() {
                    if(checkIsNeedReport(getRankModId())) {
                        //RecyclerView的Item出现在用户视野就算曝光，而不是item全部展示在视野！！
                        //底部栏位+bottomlayout高度，即位置
                        val location = IntArray(2)
                        readBottomBar().getLocationOnScreen(location)
                        var isExposure = false
                        if(location[1]>0){
                            val offsetY = location[1]+ScreenUtils.dpToPx(68.0f)
                            if(offsetY < window.decorView.height){
                                isExposure = true
                            }
                        }
                        if(isExposure) {
                            addAlreadyReportId(getRankModId())
                            reportModClick(getRankModId())
                        }
                    }
                }
            }
            rankDrawListener = drawListener
            getBottomBar().viewTreeObserver.addOnDrawListener(drawListener)
        }

    }


    /**
     * Sets the collected label and grey colors, as refreshCollectState does for coll_state 2.
     */
    fun showCollectedState() {
        getCollectButtonView().text = "已收藏"
        getCollectButtonView().setTextColor(resources.getColor(R.color.text_color_9))
        getCollectCountView().setTextColor(resources.getColor(R.color.text_color_9))
    }


    /**
     * One view is built per same-series entry, or the section is hidden when there are none. Both
     * the per-view and the container draw listeners report introModId, and each checks
     * checkIsNeedReport first.
     */
    fun setSameSeries() {
        val sameSeries = ArrayList<SameSeriesView>()
        val size = presenter?.getSameSeriesList()?.size ?: 0
        if (size == 0) {
            sameSeriesContainer.setVisibility(View.GONE)
        } else {
            sameSeriesContainer.setVisibility(View.VISIBLE)
            val actionBaseList = presenter!!.getSameSeriesList()
            if (actionBaseList != null) {
                for (i in actionBaseList.indices) {
                    val subViewAction = actionBaseList[i]
                    val sameSeriesView = createSameSeriesView(subViewAction, subViewAction, i)
                    sameSeries.add(sameSeriesView)
                    sameSeriesView.viewTreeObserver.addOnDrawListener(object : ViewTreeObserver.OnDrawListener {
                        override fun onDraw() {
                            if (!checkIsNeedReport(introModId)) return
                            val location = IntArray(2)
                            sameSeriesLayout.getLocationOnScreen(location)
                            val inScreen = location[1] > 0 && location[1] + ScreenUtils.dpToPx(68f) < window.decorView.height
                            if (inScreen) {
                                addAlreadyReportId(introModId)
                                reportModClick(introModId)
                            }
                        }
                    })
                }
            }

            // Removes old children before adding new ones, so repeated binds do not duplicate
            // entries.
            sameSeriesLayout.removeAllViews()
            sameSeriesLayout.setChildViews(sameSeries)
            sameSeriesContainer.viewTreeObserver.addOnDrawListener(object : ViewTreeObserver.OnDrawListener {
                override fun onDraw() {
                    if (!checkIsNeedReport(introModId)) return
                    val location = IntArray(2)
                    sameSeriesAnchor.getLocationOnScreen(location)
                    val inScreen = location[1] > 0 && location[1] + ScreenUtils.dpToPx(68f) < window.decorView.height
                    if (inScreen) {
                        addAlreadyReportId(introModId)
                        reportModClick(introModId)
                    }
                }

            })
        }
    }


    override fun closePage() {
        finish()
    }


    /**
     * The uncollected label and colors, matching the other branch of refreshCollectState.
     */
    fun setFavoriteStyle() {
        collectButtonView.text = "收藏"
        collectButtonView.setTextColor(resources.getColor(R.color.text_color_3))
        collectCountView.setTextColor(resources.getColor(R.color.text_color_3))
    }


    /**
     * Wires the intro, buy, expand and section click handlers, then creates the artist adapter.
     * Runs once from onNewCreate.
     */
    fun initListeners() {
        introTextView.setOnlyExpand(true)
        // Expanding the intro text hides its "more" view for good, because setOnlyExpand(true) is
        // set.
        introTextView.setOnExpandListener(object : ExpandableTextView.OnExpandListener {
            override fun onExpand(view: ExpandableTextView) {
                introMoreView.visibility = View.GONE
            }

            override fun onCollapse(view: ExpandableTextView) {
            }
        })

        updateIntroLayout()
        buyButtonView.setOnClickListener {
            presenter?.getBuyButtonData()?.children?.get(0)?.action?.let {
                DynamicViewBase.getJumpType(presenter?.getBuyButtonData()?.children?.get(0)?.action).startToJump(this, presenter?.getBuyButtonData()?.children?.get(0), getSessionId(bottomModId))
                reportSubModClick(bottomModId, "ac")
            }
        }

        expandView.setOnClickListener {
            // Removes the height cap on the top info area before the expand starts.
            topInfoLayout.maxHeight = Int.MAX_VALUE
            // Only a tag explicitly set to false skips the expand animation
            val isCollapsed = collapsedView.tag as? Boolean
            if (isCollapsed != false) {
                val ta = AnimationSet(true)
                ta.duration = animationDuration
                ta.addAnimation(TranslateAnimation(Animation.RELATIVE_TO_SELF, 0f, Animation.RELATIVE_TO_SELF, 0f, Animation.ABSOLUTE, 0f, Animation.ABSOLUTE, ScreenUtils.dpToPx(5f).toFloat()))
                ta.addAnimation(AlphaAnimation(1f, 0f))
                ta.repeatCount = 0
                collapsedView.startAnimation(ta)
                ta.setAnimationListener(object : Animation.AnimationListener {
                    override fun onAnimationRepeat(animation: Animation?) {
                    }

                    override fun onAnimationEnd(animation: Animation?) {
                        collapsedView.visibility = View.GONE
                        artistAdapter?.notifyDataSetChanged()
                    }

                    override fun onAnimationStart(animation: Animation?) {
                        collapsedView.tag = true
                    }
                })
                introExpandView.visibility = View.GONE
                titleView.measure(0, 0)
                // The target height is the description measured at contentWidth minus 84 dp, plus
                // the title height and the touch padding. At 1080 px and density 3 the width is
                // 1080 − 252 = 828 px.
                var toMeasure = (measureDescriptionHeight(contentWidth - ScreenUtils.dpToPx((32 + 9 + 35 + 8).toFloat())) + titleView.measuredHeight + ScreenUtils.dpToPx(touchDownY + touchUpY)).toFloat()
                val li = ObjectAnimator.ofFloat(0f, toMeasure)
                li.duration = animationDuration
                li.repeatCount = 0
                introLayout.maxHeight = 0
                introExpandView.visibility = View.VISIBLE
                introLayout.visibility = View.VISIBLE
                // The intro height grows from 0 to the target while its alpha follows the same
                // ratio; for example, halfway through, alpha is 0.5.
                li.addUpdateListener { animation ->
                    val value = animation.animatedValue as? Float
                    introLayout.maxHeight = value?.toInt() ?: 0
                    introLayout.alpha = if (value != null) value / toMeasure else 1f
                }
                li.start()
            }
            reportSubModClick(bottomModId, "extend")
        }

        favoriteTextView.setOnClickListener(this)
        commentButtonView.setOnClickListener(this)
        scoreTextView.setOnClickListener(this)
        shareView.setOnClickListener(this)
        initAuthorAdapter()
        artistRecyclerView.adapter = artistAdapter
        artistRecyclerView.setLayoutManager(LinearLayoutManager(this, RecyclerView.HORIZONTAL, false))
    }


    /**
     * The container is cleared first, so a rebind does not duplicate cards. With no topics the
     * section is hidden; otherwise the header, cards and "more" label are bound and an exposure
     * listener is added.
     */
    fun setWorkCircle() {
        topicContainer.removeAllViews()
        val size = presenter!!.getTopicList()?.size ?: 0
        if (size == 0) {
            topicContainerView.visibility = View.GONE
        } else {
            topicContainerView.visibility = View.VISIBLE
            updateTopicInfo()
            setWorkCircleItem()
            updateMoreContentLabel()
            topicContainerView.viewTreeObserver.addOnDrawListener(object : ViewTreeObserver.OnDrawListener {
                override fun onDraw() {
                    if (!checkIsNeedReport(recommendModId)) return
                    val location = IntArray(2)
                    workcircleView.getLocationOnScreen(location)
                    val inScreen = location[1] > 0 && location[1] + ScreenUtils.dpToPx(68f) < window.decorView.height
                    if (inScreen) {
                        addAlreadyReportId(recommendModId)
                        reportModClick(recommendModId)
                    }
                }
            })
        }
    }


    /**
     * Returns at once when a player already exists. If the video is not a fresh network video, it
     * only resets the top margin and returns without assigning the factory. That is why the call
     * in onNewCreate, made before data arrives, leaves the later call from
     * notifyComicDetailSuccess free to set up the player.
     */
    fun initVideoPlayer() {
        if (::mediaPlayerFactory.isInitialized) return
        val vLayoutParams = videoContainer.layoutParams as? ViewGroup.MarginLayoutParams
        if (!isVideoFromNetwork()) {
            vLayoutParams?.topMargin = 0
            videoContainer.layoutParams = vLayoutParams
            return
        }
        // From here on the window background is black while the player is in use.
        window.setBackgroundDrawable(ColorDrawable().apply {
            color = Color.BLACK
        })


        coverImageView.setOnClickListener {
            callPlayVideo()
        }
        videoLoadingView.setOnClickListener {
            callPlayVideo()
        }
        videoLoadingView.visibility = View.VISIBLE

        mediaPlayerFactory = CMediaPlayerFactory()
        val detailView = mediaPlayerFactory?.createVideoView(this, 2)
        if (detailView is TYSuperPlayerView) {
            detailView.setUIConfig(SuperPlayerView.UIConfig().apply {
                showlBack = false
            })
        }

        // The player view fills the width, and its height comes from the coverWidthLarge dp value
        // scaled for this activity.
        val params = ViewGroup.MarginLayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ScreenUtils.getScaledHeight(activity, coverWidthLarge))
        detailView?.layoutParams = params
        mediaPlayer = mediaPlayerFactory?.createMediaPlayer(this, detailView)
        mediaPlayer?.setMute(false)
        // Player listeners are attached before the view is added. The collapsed bar must be
        // inflated by initCollapsedActionBar before addTopBarView adds it.
        initVideoListeners()
        videoFrame
                ?.addView(detailView)
        initCollapsedActionBar()
        addTopBarView()
        updateCoverMargin()
        refreshContentState()
        reportModClick(modId)
    }


    fun initBottomFloat() {
        // A no-op click listener makes the float layer consume taps, so they do not reach views
        // beneath it.
        floatLayerView.setOnClickListener { }
        readButtonView.setOnClickListener {
            // Reading can start when the user is logged out or the read history has loaded;
            // otherwise a "try later" toast shows. The chapter sequence defaults to "1" when the
            // history has none or has 0.
            if (LoginManager.isLogin().not() || presenter!!.isHistoryLoaded()) {
                val pair = presenter!!.getReadChapter(comicId)
                var chapterSeq = "1"
                if (pair?.second != null && pair.second != 0) {
                    chapterSeq = pair.second.toString()
                }

                ComicBookUtil.startComicReading(this, comicId, pair!!.first, chapterSeq, tagId, tagSource, "", pageSource, pageTitle)

                reportItemClick(shareModId, "read", "")
            } else {
                ToastHelper.show(getString(R.string.is_loading_try_later))
            }
        }

        floatShareView.setOnClickListener {
            callOnDetailLoaded()
        }

        floatCommentView.setOnClickListener {
            callOnCommentLoaded()
        }

        floatCommentCountView.setOnClickListener {
            callOnCommentLoaded()
        }

        floatTopicView.setOnClickListener {
            callOnTopicLoaded()
        }

        floatTopicCountView.setOnClickListener {
            callOnTopicLoaded()
        }
    }


    /**
     * Every card after the first gets params with a 0 dp top margin. An empty list runs no
     * iterations, and a null topic ends the whole method, so no later cards are added.
     */
    fun setWorkCircleItem() {
        val margin = 0
        val lp = ViewGroup.MarginLayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT).apply {
            topMargin = ScreenUtils.dpToPx(margin.toFloat())
        }
        presenter!!.getTopicList()?.let {
            for (i in 0..it.size.minus(1)) {
                var workCircleView = it.get(i)
                if (workCircleView == null) return
                TopicIndentationCardView(this).apply {
                    val config = IndentationCardView.Config()
                    config.setShowHeader(false)
                    config.setShowBottom(false)
                    this.setConfig(config)
                    this.setMtaInfo(this@ComicDetailActivity, "topic", workCircleView.topic_id)
                    this.setMsg(workCircleView, AutoPlayManager.getAutoPlayMode(), i, presenter!!.getComic()?.tagId)
                    this.setCallback(WorkCircleCallback())
                    if (i != 0) {
                        this.layoutParams = lp
                    }
                    this.viewTreeObserver.addOnDrawListener(object : ViewTreeObserver.OnDrawListener {
                        override fun onDraw() {
                            if (!checkIsNeedReport(recommendModId)) return
                            val location = IntArray(2)
                            workcircleView.getLocationOnScreen(location)
                            val inScreen = location[1] > 0 && location[1] + ScreenUtils.dpToPx(68f) < window.decorView.height
                            if (inScreen) {
                                addAlreadyReportId(recommendModId)
                                reportModClick(recommendModId)
                            }
                        }
                    })
                }.also {
                    topicContainer.addView(it)
                }
            }
        }
    }


    class WorkCircleCallback : BaseComicDetailInfoView.Callback {
        override fun onClick(v: DynamicViewBase?) {
        }

        override fun onClick(view: View?) {
        }

        override fun onCombingClick(topic: Topic?, indentationCardView: IndentationCardView, position: Int) {
        }
    }

    /**
     * Gift callback: the tip views are hidden, the gift's num is added to the cached ticket count
     * and saved, then the received dialog is shown and a broadcast sent with the gift type,
     * defaulting to 0.
     */
    override fun onGiftSent(gift: Gift?, response: AddGiftResponse?) {
        getReadTicketTipLayout().visibility = View.GONE
        getReadTicketTipText().visibility = View.GONE
        val responseData = presenter.getUserInfData()
        responseData?.pay_info?.let { it.ticket_count += gift?.num ?: 0 }
        val helper = ComicDetailPresenterNew.Companion
        helper.saveUserInfData(comicId, presenter.getUserInfData())
        DialogHelper.showTicketReceivedDialog(this, gift, false, null, null)
        BroadcastManager.sendGiftBroadcast(presenter.getUserInfData()?.receive_read_ticket?.gift_type ?: 0)
    }


    /**
     * Used by publishTopic and handleActionClick to check the login state.
     */
    fun isLoggedIn(): Boolean {
        return LoginManager.isLogin()
    }


    /**
     * The open button and its text both call updateCommentBar.
     */
    fun bindOpenClickListeners() {
        getOpenButton().setOnClickListener {
            updateCommentBar()
        }
        getOpenTextView().setOnClickListener {
            updateCommentBar()
        }
    }


    /**
     * Below 20 topics a generic label shows. From 20 up the count goes into the work_circle_more
     * string, and counts over 10,000 are first converted by numToChinese. If the string resource
     * is missing, the old text stays.
     */
    fun updateMoreContentLabel() {
        var topicCountStr = (presenter.getComicInfo()?.topic_count ?: 0).toString()
        if (StringUtil.parseInt(topicCountStr) < 20) {
            getMoreContentView().text = "查看更多内容"
        } else {
            if ((presenter.getComicInfo()?.topic_count
                            ?: 0) > 10000) {
                topicCountStr = StringUtil.numToChinese((presenter.getComicInfo()?.topic_count ?: 0).toLong())
            }
            try {
                getMoreContentView().text = String.format(getMoreContentView().context.resources.getString(R.string.work_circle_more), topicCountStr)
            } catch (e: Resources.NotFoundException) {
            }
        }
        getMoreContentView().visibility = View.VISIBLE
    }


    /**
     * True only when the video has a non-blank HLS playlist and the detail response is known not
     * to come from cache. A missing response gives false.
     */
    fun isVideoFromNetwork(): Boolean {
        val videoUrl = presenter.getComicInfo()?.video?.hls_playlist?.trim()
        return !TextUtils.isEmpty(videoUrl) && presenter.getDetailResponse()?.isFromCache == false
    }


    /**
     * Any exception while reading the extras leaves the remaining fields null. The mta context id
     * is set with whatever comicId holds.
     */
    fun readIntentExtras() {
        try {
            comicId = this.intent.getStringExtra("STR_MSG_COMIC_ID")
            comicName = this.intent.getStringExtra("STR_MSG_TRACE_ID")
            sessionId = this.intent.getStringExtra("STR_MSG_SESSION_ID")
            comicUrl = this.intent.getStringExtra("exp_name")
            comicAuthor = this.intent.getStringExtra("exp_group_id")
        } catch (e: Exception) {
        }

        setMtaContextId(comicId)
    }


    /**
     * Titles over 8 characters are cut: "ABCDEFGHIJ" shows as "#ABCDEFGH...". Under 100 members a
     * generic prompt shows. From 100 the count goes into a string resource, and from 10,000 it is
     * first converted by numToChinese.
     */
    fun updateTopicInfo() {
        val topicName = presenter.getComicInfo()?.title
        val len = topicName?.length ?: 0
        val tag: String? = if (len > 8) "${topicName?.subSequence(0, 8)}..." else topicName
        getTopicTitleView().text = "#$tag"
        getTopicLayout().visibility = View.VISIBLE
        if ((presenter.getComicInfo()?.topic_user_count ?: 0L) >= 100) {
            var memberCountStr = (presenter.getComicInfo()?.topic_user_count ?: 0L).toString()
            if ((presenter.getComicInfo()?.topic_user_count ?: 0L) >= 10000)
                memberCountStr = StringUtil.numToChinese(presenter.getComicInfo()?.topic_user_count ?: 0L)
            try {
                getTopicUserCountView().text = String.format(getTopicUserCountView().context.resources.getString(R.string.recommend_count_for_comic_detail), memberCountStr.toString())
            } catch (e: Resources.NotFoundException) {
            }
        } else {
            getTopicUserCountView().text = "和大家一起讨论"
        }
    }


    override fun onShareClick2() {
        super.onShareClick2()
        val inf = presenter.getComicInfo()
        // Passes the comic info only when it is a Comic, otherwise null.
        ShareUtil.shareComic(this, if (inf !is Comic) null else inf, null)
    }


    /**
     * Auto-starts playback on Wi-Fi while the video area is shown; otherwise it hides the video
     * frame and plays the placeholder animation.
     */
    fun refreshContentState() {
        if (isNetworkAndLoggedIn()) {
            startVideoPlayback()
        } else {
            getVideoFrame().visibility = View.GONE
            playLottieAnimation()
        }
    }


    fun onMenuClick() {
        val p = presenter.getReadHistory(comicId)
        // Opens the chapter list at the read history position, using −1 when no chapter sequence
        // is known.
        UIHelper.showChapterList(this, comicId, p.first, p.second ?: -1, sessionId, comicName, comicUrl, comicAuthor)
        reportModClick(currentPageId, "menu")
    }


    /**
     * Opens the download page for this comic with mode 1 and reports the click.
     */
    fun onDownloadClick() {
        UIHelper.showDownload(this, comicId, 1)
        reportModClick(downloadModId, "download")
    }


    /**
     * Three grids per row: width = (contentWidth − 2 × 26.5 dp) / 3, so at 1080 px and density 2
     * each grid is (1080 − 106) / 3 = 324 px. Every grid except each third one (d = 2, 5, …) gets
     * a right margin. Clicks report the position as d + 1.
     */
    fun createRecommendGrid(c: ComicDetailRecommand?, d: Int): VerticalGrid {
        val grid = VerticalGrid(this)
        grid.title?.text = c?.title
        grid.msg?.text = c?.conf_tag
        if (c?.tag != null) {
            grid.tag_view?.setData(c?.tag)
            grid.tag_view?.visibility = View.VISIBLE
        } else {
            grid.tag_view?.visibility = View.GONE
        }
        ImageLoaderHelper.getInstance().loadImage(this, c?.cover_url, grid.cover)
        grid.setOnClickListener {
            UIHelper.showComicDetail(this@ComicDetailActivity, c?.comic_id, c?.trace_id, getSessionId(getRecommendModId()))
            val mtaInfo = DyMtaInfo(ItemTypeUtil.getComicType(), c?.comic_id)
            reportItemClick(getRecommendModId(), mtaInfo, c?.trace_id, getSessionId(getRecommendModId()), d + 1)
            PublicReportUtil.reportAdClick(c?.adpos, c?.trace_id, c?.comic_id, readComicId())
        }
        val padding = ScreenUtils.dpToPx(26.5f)
        grid.width = (contentWidth - padding * 2) / 3
        val params = FrameLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT)
        if ((d + 1) % 3 != 0) {
            params.rightMargin = ScreenUtils.dpToPx(8.5f)
        }
        params.bottomMargin = ScreenUtils.dpToPx(16f)
        grid.layoutParams = params
        return grid
    }


    /**
     * Clears the page state view back to its reset state; used for the 403 error.
     */
    fun resetPageState() {
        getPageStateView().reset()
    }


    /**
     * The first argument supplies the text, picture and tag, and the second supplies the click
     * action. With two or more descriptions: both present fill type and desc; both empty hide
     * both; exactly one present goes to desc. A single description goes to desc. Hidden views use
     * INVISIBLE, so they keep their space.
     */
    fun createSameSeriesView(b: DySubViewActionBase, c: DySubViewActionBase?, d: Int): SameSeriesView {
        val sameSeries = SameSeriesView(this)

        when {
            (b.view?.descriptions?.size ?: 0) >= 2 -> {
                val desc1 = b.view?.descriptions?.get(0)
                val desc2 = b.view?.descriptions?.get(1)

                val d1Empty = TextUtils.isEmpty(desc1)
                val d2Empty = TextUtils.isEmpty(desc2)

                when {
                    (d1Empty && d2Empty) || (!d1Empty && !d2Empty) -> {
                        if (d1Empty && d2Empty) {
                            sameSeries.getDesc()?.visibility = View.INVISIBLE
                            sameSeries.getType()?.visibility = View.INVISIBLE
                        } else {
                            sameSeries.getDesc()?.visibility = View.VISIBLE
                            sameSeries.getType()?.visibility = View.VISIBLE
                            sameSeries.getType()?.text = desc1
                            sameSeries.getDesc()?.text = desc2
                        }
                    }

                    else -> {
                        sameSeries.getDesc()?.visibility = View.VISIBLE
                        sameSeries.getType()?.visibility = View.INVISIBLE
                        if (d1Empty) {
                            sameSeries.getDesc()?.text = desc2
                        } else {
                            sameSeries.getDesc()?.text = desc1
                        }
                    }
                }
            }
            (b.view?.descriptions?.size ?: 0) == 1 -> {
                sameSeries.getDesc()?.visibility = View.VISIBLE
                val desc1 = b.view?.descriptions?.get(0)
                sameSeries.getDesc()?.text = desc1
                sameSeries.getType()?.visibility = View.INVISIBLE
            }
            else -> {
                //空
                sameSeries.getDesc()?.visibility = View.INVISIBLE
                sameSeries.getType()?.visibility = View.INVISIBLE
            }
        }

        val title = b.view?.title
        // Titles longer than 12 characters are cut to 12 and followed by "...".
        sameSeries.getTitle()?.text = if ((title?.length ?: 0) > 12) "${title?.substring(0, 12)}..." else title

        sameSeries.setTagTxt(b.view?.tag)

        sameSeries.setIsExclusive(b.view?.is_exclusive == true)

        ImageLoaderHelper.getInstance().loadImage(this, b.view?.pic, sameSeries.getCover())
        val params = ViewGroup.MarginLayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT)
        params.bottomMargin = ScreenUtils.dpToPx(16f)
        // Each entry spans the content width minus 36 dp and has a 16 dp bottom margin.
        params.width = contentWidth - ScreenUtils.dpToPx(36f)
        sameSeries.layoutParams = params
        sameSeries.setOnClickListener {
            // Clicks do nothing unless an action exists; the report position is d + 1.
            if (c?.getAction() != null) {
                val action = DynamicViewBase.getPubJumpType(c?.getAction())
                action.startToJump(this, c, getSessionId(getSameSeriesModId()))
                reportItemClick(getSameSeriesModId(), DyToMtaUtil.toMtaInfo(c?.getAction()), c?.getAction()?.getParams()?.getTrace_id(), getSessionId(getSameSeriesModId()), d + 1)
            }
        }
        return sameSeries
    }


    /**
     * Read-ticket button clicks call updateReadTicketState.
     */
    fun bindActionClickListener() {
        getReadTicketButton().setOnClickListener {
            updateReadTicketState()
        }
    }


    /**
     * Shows a new popup anchored to the decor view, then reports its view under the "score" module
     * id.
     */
    fun showGradePopup() {
        val grade = createGradePopup()
        grade?.show(comicId ?: "", 1, window.decorView, presenter.getComicInfo()?.getTagId())

        val bean = ReportBean()
        bean.setPage(this)
        bean.setModId(pageId)
        BeaconReportUtil.reportModView(bean)
    }


    /**
     * When the player reports play mode 2, Back asks for mode 1 and stays on the page; otherwise
     * the default back handling runs.
     */
    override fun onBackPressed() {
        if (mediaPlayer != null && mediaPlayer?.playMode == 2) {
            mediaPlayer!!.requestPlayMode(1)
        } else {
            super.onBackPressed()
        }
    }


    /**
     * The score, rating and comment count views all open the score flow. The fans view opens the
     * fans hybrid page for this comic.
     */
    override fun onClick(v: View?) {
        val id = v?.id

        id?.let {
            when (id) {
                R.id.basic_info_score, R.id.basic_info_rating, R.id.basic_info_comment_count -> showScore()
                R.id.basic_info_comic_fans -> {
                    reportModClick(fansModId, "fans")
                    UIHelper.showHybridPage(this, null, "comic/fans", "comic_id=$comicId")
                }
            }
        }
    }


    /**
     * Clears the shared detail cache only when this was the last open instance. It also undoes
     * everything registerReceivers set up and releases the player.
     */
    override fun onDestroy() {
        super.onDestroy()
        activeInstanceCount -= 1
        if (activeInstanceCount == 0) {
            ComicDetailPresenterNew.clearCache(comicId)
        }
        presenter.unSubscribe()
        unregisterReceivers()
        mediaPlayer?.release()
        releaseResources()
    }

    /**
     * setContentView must come first, because the lazy view fields resolve on first use.
     * initVideoPlayer is called here too, but usually returns early until fresh data arrives.
     */
    override fun onNewCreate(savedInstanceState: Bundle?) {
        setContentView(R.layout.activity_comic_detail)
        presenter.setComicId(comicId)
        initScrollListeners()
        initListeners()
        initBottomFloat()
        initAuthorFollow()
        updateSystemBarMargins()
        initActionBar()
        bindActionClickListener()
        initMoreBar()
        initVideoPlayer()
        initViews()
        // Show the loading state if no data has arrived after a short delay
        GlobalScope.launch(Dispatchers.Main) {
            // Shows the loading state only if, after 400 ms, there is still no basic info and no
            // error is shown, so fast loads do not flash it.
            delay(400)
            if (presenter.getBasicInf() == null &&
                pageStateView.page_state != pageStateView.ERROR) {
                showPageLoading()
            }
        }
        bindOpenClickListeners()
        registerReceivers()
        activeInstanceCount++
    }


    /**
     * Pausing also sends the playback stats for the time watched since the last start or resume.
     */
    override fun onPause() {
        super.onPause()
        pauseVideoOnStop()
    }


    /**
     * Refreshes the collection state and catalog, reloads after a purchase if one was flagged, and
     * resumes playback only when it was playing before. It then restarts the watch timer.
     */
    override fun onResume() {
        super.onResume()
        refreshLikeState()
        refreshCatalog()
        reloadIfNeeded()
        if (isVideoPlaying) {
            mediaPlayer?.resume()
            playStartTime = System.currentTimeMillis()
        }

    }


    /**
     * A logged-out user is sent to login. For a collected comic a confirmation dialog opens: its
     * positive button only reports "no", while its negative button removes the collection when the
     * network type is non-zero and canDeleteCollection allows it. An uncollected comic is added
     * when the network type is non-zero.
     */
    fun handleActionClick() {
        if (isLoggedIn()) {
            if (isCollected()) {
                pageStateTopic(downloadModId, subModId)
                DialogHelper.showGiveUpCollectDialog(this, object : CommonDialog.PositiveClickListener {
                    override fun onClick() {
                        pageStateTopic(subModId, "no")
                    }
                }, object : CommonDialog.NegativeClickListener {
                    override fun onClick() {
                        val netWorkManager = NetWorkManager.getInstance()
                        if (netWorkManager.getNetworkType() != 0) {
                            if (canDeleteCollection) {
                                presenter.deleteCollection(comicId)
                            } else {
                                refreshTopicState()
                            }
                        } else {
                            ToastHelper.show(this@ComicDetailActivity, R.string.net_error)
                        }
                        pageStateTopic(subModId, "yes")
                    }
                })
                reportModClick(collectionTab)
            } else {
                val netWorkManager = NetWorkManager.getInstance()
                if (netWorkManager.getNetworkType() != 0) {
                    presenter.addCollection(comicId)
                } else {
                    ToastHelper.show(this, R.string.net_error)
                }
                pageStateTopic(downloadModId, collectionTab)
            }
        } else {
            jumpToLogin()
        }
    }


    /**
     * Resolves the operate bar, banner icon and banner text views used by bindHeaderBackground.
     */
    fun initViews() {
        contentContainer = findViewById(R.id.view_operate_bar)
        coverImage = findViewById(R.id.img_view)
        descTextView = findViewById(R.id.desc_tv)
    }


    fun jumpToLogin() {
        // Opens login with detailType as the source type.
        UIHelper.startLogin(activity, detailType)
    }


    fun onTopicClick() {
        openComicTag()
        pageStateTopic(downloadModId, "topic")
    }


    /**
     * The bottom bar jumps to the presenter's "more" action and reports it; it does nothing when
     * there is no action.
     */
    fun initMoreBar() {
        bottomBar.setOnClickListener {
            presenter?.getMoreInfo()?.action?.let {
                DynamicViewBase.getJumpType(presenter?.getMoreInfo()?.action).startToJump(
                    this,
                    presenter?.getMoreInfo(),
                    getSessionId(moreModId)
                )
                pageStateTopic(moreModId, "more")
            }
        }
    }


    /**
     * Shows the video frame, starts with a new model, and moves the container below the status
     * bar.
     */
    fun startVideoPlayback() {
        hasPlayerStarted = true
        videoFrame.visibility = View.VISIBLE
        mediaPlayer?.start(buildVideoModel())
        val params = videoContainer.layoutParams as? ViewGroup.MarginLayoutParams
        params?.topMargin = BarUtils.getStatusBarHeight(this)
        videoContainer?.layoutParams = params
        onVideoPlayStarted()
    }


    /**
     * Claims only when ticket info exists and hasReceivedTicket is false. Gift type 1 calls
     * receiveTicket and 2 calls receiveGift; other types claim nothing but still send the coupon
     * report.
     */
    fun receiveReadTicket() {
        val receiveReadTicket = presenter.getUserInfData()?.getReceive_read_ticket()
        if (receiveReadTicket != null) {
            if (!hasReceivedTicket()) {
                val gift = Gift()
                gift.comic_id = this.comicId
                gift.gift_type = 1
                gift.special_gift_id = presenter.getUserInfData()?.getReceive_read_ticket()?.getSpecial_gift_id() ?: 0
                gift.num = StringUtil.toInt(presenter.getUserInfData()?.getReceive_read_ticket()?.getNum())
                gift.title = presenter.getBasicInf()?.title
                when (presenter.getUserInfData()?.getReceive_read_ticket()?.getGift_type()) {
                    1 -> {
                        giftPresenter?.receiveTicket(gift)
                    }
                    2 -> {
                        giftPresenter?.receiveGift(gift)
                    }
                }
                pageStateTopic(downloadModId, "coupon")
            }
        }
    }


    /**
     * Inflated without a parent, so addTopBarView supplies the layout params. Back finishes the
     * page, and share opens the share view.
     */
    fun initCollapsedActionBar() {
        val inflater = LayoutInflater.from(this)
        collapsedActionBarView = inflater.inflate(R.layout.activity_comic_detail_actionbar_collapse, null)
        val backView = collapsedActionBarView?.findViewById<View>(R.id.toolbar_back)
        val downloadView = collapsedActionBarView?.findViewById<View>(R.id.toolbar_download)
        val shareView = collapsedActionBarView?.findViewById<View>(R.id.toolbar_share)
        backView?.setOnClickListener { finish() }
        downloadView?.setOnClickListener { onRecommendLoaded() }
        shareView?.setOnClickListener { showShareButton() }
    }


    /**
     * Placeholder animation shown instead of the video when refreshContentState does not
     * auto-start playback.
     */
    fun playLottieAnimation() {
        lottieView.setAnimation("lottie/comic_detail/player/index.json")
        lottieView.playAnimation()
    }


    /**
     * Only type 1 events update topic counts; a null count is applied as 0.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    fun refreshPraiseEvent(data: PraiseRefreshEvent) {
        if (data.getType() == 1) {
            val targetId = data.getTargetId()
            val goodCount = data.getGoodCount()
            updateTopicGoodCount(targetId, goodCount ?: 0)
        }
    }


    /**
     * For this comic only. A modified score notifies the open popup. A new score adds one rater
     * locally before the limit check: 100 raters with limit 100 become 101, which exceeds the
     * limit, so the count is shown.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    fun refreshScoreSuccessEvent(data: ScoreSuccessEvent) {
        if (data.getComicId() == comicId) {
            if (data.isModify()) {
                gradePopupWindow?.onScoreSuccess()
            } else {
                val gradeCount = (presenter.getBasicInf()?.grade_count ?: 0) + 1
                presenter?.updateUserGrade(data.getGrade())
                val gradeLimit = presenter.getBasicInf()?.getGrade_limit() ?: 100
                if (gradeCount > gradeLimit) {
                    topicTextView.setTextColor(resources.getColor(R.color.text_color_9))
                    val gradeText = StringUtil.formatCount(gradeCount) + "人评分"
                    topicTextView.text = gradeText
                } else {
                    topicTextView.text = "快来评分"
                    topicTextView.setTextColor(resources.getColor(R.color.ff613e))
                }
            }
        }
    }


    /**
     * Records the follow locally and posts a FollowRefreshEvent so other screens can refresh.
     */
    override fun onFollowSuccess(uin: String, relation: Int?) {
        RelationshipUtil.addFollowed(uin)
        EventBus.getDefault().post(FollowRefreshEvent(java.lang.Boolean.TRUE, uin, relation))
    }


    /**
     * Delegates parsing to the presenter.
     */
    fun splitIdAndCount(value: String?): Pair<String, Int> = presenter.parseIdAndCount(value)


    /**
     * When playback completes, replay is shown, stats are reset and the screen may turn off again.
     * On start the player is paused if the window has no focus or the player is not visible;
     * otherwise the screen is kept on and the timer restarts. Retry restarts from the current
     * position.
     */
    fun initVideoCallback() {
        mediaPlayer?.setOnVideoPreparedListener(object : CM_IMediaPlayer.OnVideoPreparedListener {
            override fun onVideoPrepared(player: CM_IMediaPlayer?) {
            }
        })

        mediaPlayer?.setOnCompletionListener(object : CM_IMediaPlayer.OnCompletionListener {
            override fun onCompletion(player: CM_IMediaPlayer?) {
                mediaPlayer?.showReplay()
                resetVideoStat()
                ScreenUtils.setScreenAutoOff(activity, true)
            }
        })
        mediaPlayer?.setOnControllerClickListener(object : CM_IMediaPlayer.OnControllerClickListener {
            override fun onBackClick(player: CM_IMediaPlayer?) {
            }

            override fun onPause(player: CM_IMediaPlayer?) {
                isVideoPlaying = false
                resetVideoStat()
            }

            override fun onResume(player: CM_IMediaPlayer?) {
                isVideoPlaying = true
                playStartTime = System.currentTimeMillis()
            }

            override fun onShareClick(player: CM_IMediaPlayer?) {
                showShareButton()
            }

            override fun onDanmuSendClick(player: CM_IMediaPlayer?) {
            }

            override fun onFullScreenClick(player: CM_IMediaPlayer?) {
                onEnterFullScreen()
            }

            override fun onBackOnFullScreenClick(player: CM_IMediaPlayer?) {
                onExitFullScreen()
            }

            override fun onPlayRetry(player: CM_IMediaPlayer?) {
                val mediaPlayer = mediaPlayer ?: return
                val model = superPlayerModel
                model.startPosition = player?.getCurrentPostion() ?: 0f
                mediaPlayer.start(model)
            }

            override fun onStart(player: CM_IMediaPlayer?) {
                if (mediaPlayer != null && (!activity.hasWindowFocus() || !isPlayerVisible)) {
                    mediaPlayer!!.pause()
                } else {
                    ScreenUtils.setScreenAutoOff(activity, false)
                    playStartTime = System.currentTimeMillis()
                }
            }

            override fun onPlayVideo(
                player: CM_IMediaPlayer?,
                videoUrl: String?,
                videoTitle: String?
            ) {
            }

            override fun seekTo(position: Float, player: CM_IMediaPlayer?) {
            }

            override fun onPlayNext(player: CM_IMediaPlayer?) {
            }
        })
    }


    /**
     * Checks run in order: UGC topics enabled, then publish permission (a tip shows if absent),
     * then login.
     */
    fun publishTopic(from_style: Int) {
        if (!UgcUtil.isUgcEnabled(UgcUtil.UgcType.UGC_TOPIC)) return
        val permissionManager = PublishPermissionManager
        if (!permissionManager.hasPublishPermission()) {
            permissionManager.showNoPermissionTip(activity)
            return
        }
        if (isLoggedIn()) {
            UIHelper.startPublishTopic(
                activity, comicId, presenter.getBasicInf()?.getTagId(), from_style, 1
            )
        } else {
            jumpToLogin()
        }
    }


    fun showError() {
        pageStateView.showError(true)
    }


    fun showLoading() {
        pageStateView.showLoading(true)
    }


    override fun onShareBtnClick() {
        super<ShareBtnView.ShareBtnClickListener>.onShareBtnClick()
        // Shares the basic info only if it is a Comic, otherwise null.
        ShareUtil.shareComic(
            this,
            presenter?.getBasicInf() as? Comic,
            null
        )
    }



    override fun getMtaPageId(): String {
        return "ComicDetailPage"
    }


    /**
     * The title, arrow and comment count report "list", and the "more" view reports "more"; all
     * four open the work circle.
     */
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


    fun cancelPlayIconAnimation() {
        playIcon.cancelAnimation()
    }


    fun registerReceivers() {
        EventBus.getDefault().register(this)
        BroadcastManager.registerChapterPurchaseSuccessReceiver(chapterPurchaseSuccessReceiver)
        BroadcastManager.registerReadTicketPurchaseSuccessReceiver(readTicketPurchaseSuccessReceiver)
        BroadcastManager.registerLoginStateReceiver(activity, loginStateReceiver)
        registerReceiver(volumeReceiver, IntentFilter(VolumeBroadcastReceiver.VOLUME_CHANGED_ACTION))
    }


    fun isComicFollowed(): Boolean {
        return this.presenter!!.isComicFollowed(this.comicId)
    }


    /**
     * Mirrors registerReceivers one for one.
     */
    fun unregisterReceivers() {
        EventBus.getDefault().unregister(this)
        BroadcastManager.unregisterReceiver(this, chapterPurchaseSuccessReceiver)
        BroadcastManager.unregisterReceiver(this, readTicketPurchaseSuccessReceiver)
        BroadcastManager.unregisterReceiver(this, loginStateReceiver)
        unregisterReceiver(volumeReceiver)
    }


    fun isComicLocked(): Boolean {
        return this.presenter!!.isComicLocked(this.comicId)
    }


    /**
     * Reloads the author item from the presenter's author info and redraws it.
     */
    fun refreshAuthorInfo() {
        authorItem.setData(presenter?.getAuthorInfo())
        authorItem.refresh()
    }


    /**
     * Item report with position, action type and action data, sent with reportItem.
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
     * Click report with a module and sub-module id.
     */
    fun reportClick(mod_id: String, submod_id: String) {
        val bean = ReportBean()
        bean.setPage(this)
        bean.setModId(mod_id)
        bean.setSubModId(submod_id)
        BeaconReportUtil.reportClick(bean)
    }


    /**
     * Same as reportClick, with an extra item field.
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


    fun supportsDynamicCover(): Boolean {
        return false
    }



}
