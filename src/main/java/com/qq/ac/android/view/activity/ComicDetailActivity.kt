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

/**
 * Comic detail screen. It serves as the view for the detail, gift, topic and relationship
 * presenters and handles share, page-state and click callbacks.
 */
class ComicDetailActivity : BaseActionBarActivity(), IComicDetailNew, ShareBtnView.ShareBtnClickListener, PageStateView.PageStateClickListener, View.OnClickListener,
        IGiftComicDetail, IComicTopic, IRelationship {
    private val TAG = "ComicDetailActivity"

    /**
     * Each lazy view does its lookup on first access and caches the result. The first access must
     * come after the layout is set, or null is cached for good.
     */
    private val rootView by lazy { findViewById<View>(R.id.root) }

    private val scrollView by lazy { findViewById<View>(R.id.scroll_view) }

    private val detailType = 2;
    private val coverWidthLarge = 220f
    private val baseTextSize = 168F

    /**
     * Must be assigned before first read, or access throws UninitializedPropertyAccessException.
     */
    private lateinit var coverLayoutParams: ViewGroup.LayoutParams
    private val bottomHeight = 240F
    private val collapsedTopMarginDp = 204f

    private val animationDuration = 300L

    private val viewShare by lazy { findViewById<ShareBtnView>(R.id.view_share) }
    private val pageStateView by lazy { findViewById<PageStateView>(R.id.page_state) }
    private val downloadView by lazy { findViewById<View>(R.id.download) }
    private val actionBarView by lazy { findViewById<View>(R.id.action_bar) }
    private val backButton by lazy { findViewById<ImageView>(R.id.btn_back) }
    private val actionBarTitle by lazy { findViewById<TextView>(R.id.comic_actionbar_title) }
    private val shareButton by lazy { findViewById<View>(R.id.share) }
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
    private lateinit var artistAdapter: CommonRecyclerAdapter<ArtistList>

    private val catalogState by lazy { findViewById<View>(R.id.catalog_state) }
    private val catalogStateTag by lazy { findViewById<TextView>(R.id.catalog_state_tag) }
    private val catalogArrowRight by lazy { findViewById<ImageView>(R.id.catalog_arrow_right) }
    private val catalogStateDesc by lazy { findViewById<TextView>(R.id.catalog_state_desc) }

    private val catalogRecycler by lazy { findViewById<RecyclerView>(R.id.catalog_recycler) }
    /**
     * Set up later, like the artist adapter. Reading either one before assignment throws.
     */
    private lateinit var catalogAdapter:CatalogAdapter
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

    private var contentContainer: ViewGroup? = null
    lateinit var mediaPlayerFactory: CMediaPlayerFactory
    /**
     * Null until a player is made. Every use goes through a safe call.
     */
    private var mediaPlayer: CM_IMediaPlayer? = null
    private var hasPlayerStarted = false
    private var playStartTime = 0L
    private var detailReady = false
    private var recommendList = ArrayList<ComicDetailRecommand>()
    private val pageId = "score"
    private val showKey = "show"
    private val scoreKeyAlt = "score"

    private var titleTextSizeSmall = 15f
    private var titleTextSizeLarge = 19f
    /**
     * Read once at construction, so it keeps the screen width from that moment.
     */
    private var contentWidth = ScreenUtils.getScreenWidth()
    private var comicId: String? = null
    var coverImage: ImageView? = null
    var contentTextView: TextView? = null
    private var comicName: String? = null
    private var sessionId: String? = null
    private var comicUrl: String? = null
    var currentPosition: Int = 0
    private var comicAuthor: String? = null
    private var isNeedRefresh: Boolean = false
    private var isFirstLoad = true
    private var gradePopupWindow: GradePopupWindow? = null

    /**
     * Built while the activity is being constructed, with this activity as the view. The
     * presenters exist before onCreate but must not touch views until the layout is set.
     */
    private var presenter = ComicDetailPresenterNew(this)
    private val relationshipPresenter = RelationshipPresenter(this)
    private var giftPresenter = GiftComicDetailPresenter(this)

    /**
     * Module keys, kept as constants so every use of a key matches the same spelling.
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

    companion object {
        /**
         * Runs once per process, when the companion is first loaded. That is before any instance
         * is built, so the app id is set before any player is created here.
         */
        init {
            TXLiveBase.setAppID("YOUR_APP_ID")
        }

        val appId = "YOUR_APP_ID"
        /**
         * Held in the companion, so the count is shared by every open instance of this screen, not
         * kept per activity.
         */
        var activeInstanceCount = 0
    }

    /**
     * Any volume change unmutes the current player. Nothing happens while no player exists.
     */
    val volumeReceiver = VolumeBroadcastReceiver(object : VolumeBroadcastReceiver.IVolume {
        override fun onVolumeChange() {
            mediaPlayer?.run { setMute(false) }
        }
    })


    /**
     * Only marks the page as stale for this comic. The refresh itself is left to whoever reads
     * isNeedRefresh. A missing "comic_id" extra never matches.
     */
    private val chapterPurchaseSuccessReceiver = object : BroadcastReceiver() {
        override fun onReceive(context: Context, intent: Intent) {
            try {
                if (intent.action == "com.qq.ac.intent.action.CHAPTER_PURCHASE_SUCCESS") {
                    val comicId = intent.getStringExtra("comic_id")
                    // Compares against the id of the comic currently shown, not a local copy. A
                    // broadcast for another comic leaves the flag unchanged.
                    if (comicId != null && comicId == this@ComicDetailActivity.comicId) {
                        isNeedRefresh = true
                    }
                }
            } catch (e: Exception) {

            }

        }

    }

    /**
     * Only LOGIN_SUCCESS reloads user info, and every other state is ignored. A missing or wrongly
     * typed "state" extra makes the cast throw. The catch swallows that, so such a broadcast does
     * nothing.
     */
    private val loginStateReceiver = object : BroadcastReceiver() {
        override fun onReceive(context: Context, intent: Intent?) {
            try {
                // The intent is nullable here, unlike the other receivers, so it is checked before
                // its action is read.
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
     * Rewards the newly bought read tickets only when the broadcast names the comic on screen. It
     * changes the cached detail and user data in place, so no reload is made. Any exception is
     * dropped, so a bad intent leaves the screen as it was.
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
                        // Every chapter flagged as an ad chapter gets icon type 3. Null entries
                        // are skipped by the safe call.
                        comicDetailChapterInfo?.data?.chapter_list?.forEach {
                            if (it?.isAdChapter == true) {
                                it?.icon_type = 3
                            }
                        }

                        val comicDetailUserInfData = presenter.getUserInfData()
                        // The bought count is added to the cached balance, and a missing balance
                        // counts as zero. For example, a cached 2 plus a broadcast count of 3
                        // gives 5. A missing "count" extra adds 0, and a null pay_info skips the
                        // assignment.
                        comicDetailUserInfData?.pay_info?.ticket_count =
                                ticketCount + (presenter.getUserInfData()?.pay_info?.ticket_count ?: 0)
                        // Writes the changed user data back through the presenter's shared static
                        // store under this comic's id.
                        ComicDetailPresenterNew.updateUserInfData(this@ComicDetailActivity.comicId, presenter.getUserInfData())
                    }
                }
            } catch (e: Exception) {

            }

        }
    }


}
