package com.qq.ac.android.view.activity

import android.graphics.Bitmap
import android.graphics.drawable.BitmapDrawable
import android.text.TextUtils
import android.view.Gravity
import android.view.View
import android.view.ViewGroup
import android.view.ViewTreeObserver
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.TextView
import androidx.recyclerview.widget.LinearLayoutManager
import com.google.android.material.appbar.AppBarLayout
import com.qq.ac.android.R
import com.qq.ac.android.bean.PubJumpType
import com.qq.ac.android.bean.httpresponse.ArtistList
import com.qq.ac.android.library.common.CommonRecyclerAdapter
import com.qq.ac.android.library.common.IAdapter
import com.qq.ac.android.library.common.IHandler
import com.qq.ac.android.library.common.UIHelper
import com.qq.ac.android.library.imageload.BitmapListener
import com.qq.ac.android.library.imageload.ImageLoaderHelper
import com.qq.ac.android.library.manager.login.LoginManager
import com.qq.ac.android.presenter.ComicDetailPresenterNew
import com.qq.ac.android.report.mtareport.DyMtaInfo
import com.qq.ac.android.utils.ScreenUtils
import com.qq.ac.android.utils.StringUtil
import com.qq.ac.android.utils.report.PublicReportUtil
import com.qq.ac.android.view.ComicAuthor
import com.qq.ac.android.view.ComicNestScrollView
import com.qq.ac.android.view.CustomLayoutManager
import com.qq.ac.android.view.PageStateView
import com.qq.ac.android.view.ShareBtnView
import com.qq.ac.android.view.dynamicview.DynamicViewBase
import com.qq.ac.android.view.interfacev.IComicDetailNew
import com.qq.ac.android.view.interfacev.IComicTopic
import com.qq.ac.android.view.interfacev.IGiftComicDetail
import com.qq.ac.android.view.interfacev.IRelationship

class ComicDetailActivity : BaseActionBarActivity(),
    IComicDetailNew,
    ShareBtnView.ShareBtnClickListener,
    PageStateView.PageStateClickListener,
    View.OnClickListener,
    IGiftComicDetail,
    IComicTopic,
    IRelationship {

    /**
     * This is 12dp converted to pixels, computed on first use.
     */
    private val baseTextSize: Float by lazy {
        ScreenUtils.dp2px(12.0f).toFloat()
    }

    private var artistAdapter: CommonRecyclerAdapter<ArtistList>? = null

    private var collapsedActionBarView: View? = null

    private val bottomFloatCouponIcon by lazy {
        findViewById<View>(R.id.comicdetail_bottom_layout_float_coupon_icon) }
    private val bottomFloatCoupon by lazy {
        findViewById<TextView>(R.id.comicdetail_bottom_layout_float_coupon) }

    private val basicInfoComicTitle by lazy { findViewById<TextView>(R.id.basic_info_title) }
    private val basicInfoComicFans by lazy { findViewById<TextView>(R.id.basic_info_fans) }
    private val basicInfoTag1 by lazy { findViewById<TextView>(R.id.basic_info_tag1) }
    private val basicInfoTag2 by lazy { findViewById<TextView>(R.id.basic_info_tag2) }
    private lateinit var fansModId:String

    var monthTicketModId:String = ""
    var cartoonModId:String = ""
    private var detailReady =false

    companion object

    fun initAuthorAdapter() {
        artistAdapter = CommonRecyclerAdapter(object : IAdapter<ArtistList> {
            override fun getLayout(position: Int, data: ArrayList<ArtistList>?): Int {
                return R.layout.item_comic_detail_rank_artist
            }

            override fun getHandler(convertView: View?, viewType: Int): IHandler<ArtistList> {
                return object : IHandler<ArtistList> {

                    override fun createViews(adapter: IAdapter<ArtistList>, convertView: View): View {
                        return convertView
                    }

                    override fun bindData(adapter: IAdapter<ArtistList>, data: ArrayList<ArtistList>, position: Int) {
                        val artistList = data[position]
                        val ivTag: ImageView = findViewById(R.id.iv_artist_tag)
                        val iv_artist: ImageView = findViewById(R.id.iv_artist)
                        val tv_artist: TextView = findViewById(R.id.tv_artist)

                        // The tag icon is hidden for every artist row.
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

    private var hasPlayerStarted:Boolean = false
    private var headerBackground: ViewGroup? = null
    private var coverImage: ImageView? = null
    private var descTextView: TextView? = null
    private var comicId:String? = null
    private var cartoonName:String? = null

    private lateinit var presenter: ComicDetailPresenterNew

    override fun doBeforeOnCreate() {
        super.doBeforeOnCreate()
        // Extras must be read before the id is passed to the presenter, otherwise the presenter
        // gets the id as it stood before reading.
        readIntentExtras()
        presenter.setComicId(comicId)
    }

    fun showScore() {
        // A score above 0 means the user has already rated, so the popup is shown. Otherwise the
        // topic editor opens with a score of 0.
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

    fun bindMonthTicketInfo() {
        // State 2 hides the month ticket block. Missing basic info compares as not 2, so the block
        // is shown.
        if ( presenter.getComicBasicInfo()?.mt_disable_state != 2) {
            getTicketLayout().visibility = View.VISIBLE
            // A rank that parses to 0 leaves the rank text unchanged.
            if (StringUtil.parseInt(presenter.getComicBasicInfo()?.month_ticket_rank) != 0) {
                getTicketRankView().text = "NO." + presenter.getComicBasicInfo()?.month_ticket_rank
            }
            // A null top-user list is treated as empty and shows the first-supporter prompt.
            if ((presenter.getComicBasicInfo()?.month_ticket_top_user?.size ?: 0) == 0) {
                getTicketEmptyView().visibility = View.VISIBLE
                getTicketEmptyView().text = "快来当第一个支持的人吧"
                getTicketRankLayout().visibility = View.GONE
            } else {
                getTicketEmptyView().visibility = View.GONE
                getTicketRankLayout().visibility = View.VISIBLE
                getTicketRankLayout().setDataByStringArray(presenter.getComicBasicInfo()?.month_ticket_top_user)
            }

            // The month ticket module is reported only the first time this binds.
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

    fun addTopBarView() {
        val params = FrameLayout.LayoutParams(
            ViewGroup.LayoutParams.WRAP_CONTENT,
            ViewGroup.LayoutParams.WRAP_CONTENT
        )
        params.gravity = Gravity.TOP
        // The fixed 44dp height overrides the WRAP_CONTENT height set above.
        params.height = ScreenUtils.dp2px(44.0f)
        getActionBarFrame()?.addView(collapsedActionBarView, params)
    }

    fun initScrollListeners() {
        getNestScrollView().setINestedScrollViewScrollState(object : ComicNestScrollView.INestedScrollViewScrollState {
            override fun onStop() {
                val recommendComicList = ArrayList<String?>()
                var adpos: String? = null
                var traceId: String? = null
                // adpos and traceId end up as those of the last item. An empty list reports nulls
                // with an empty id list.
                recommendList.forEach {
                    recommendComicList.add(it?.comic_id)
                    adpos = it?.adpos
                    traceId = it?.trace_id
                }
                // The list is cleared so that items collected before this stop are not reported
                // again at the next stop.
                recommendList.clear()
                PublicReportUtil.reportRecommendExpose(adpos, traceId, comicId, recommendComicList)
            }
        })
        getCartoonPlayView().setOnClickListener {
            // The click does nothing when there is no cartoon button action.
            presenter.getComicBasicInfo()?.cartoon_button?.action?.let {
                DynamicViewBase.getPubJumpType(presenter.getComicBasicInfo()?.cartoon_button?.action).startToJump(this, presenter.getComicBasicInfo()?.cartoon_button, getSessionId(getPlayModId()))
                reportSubModClick(getPlayModId(),"play")
            }

        }
        getEmptyView().setPageStateClickListener(this)

        getAppBarLayout().addOnOffsetChangedListener(object : AppBarLayout.OnOffsetChangedListener {
            override fun onOffsetChanged(layout: AppBarLayout?, i: Int) {
                // The offset is non-positive, so abs is used. Playback is paused once the bar has
                // scrolled past videoPauseOffset dp, in either direction.
                if (Math.abs(i) >= ScreenUtils.dp2px(videoPauseOffset)) {
                    mediaPlayer?.run {
                        if (isPlaying) {
                            writeShareShown(false)
                            callPauseVideoOnStop()
                        }
                    }
                }
                // Offset 0 means fully expanded. The header is hidden and the video offset is
                // reset, because the middle branch never sets these back.
                if (i == 0) {
                    readHeaderView().visibility = View.GONE
                    readHeaderView().alpha = 0f
                    videoContainer?.translationY = 0f
                } else {
                    // Fully collapsed, so the header is shown at full alpha without the ratio
                    // step.
                    if (Math.abs(i) >= layout!!.getTotalScrollRange()) {
                        readHeaderView().visibility = View.VISIBLE
                        readHeaderView().alpha = 1f
                    } else {
                        // Medium
                        readHeaderView().visibility = View.VISIBLE
                        // Header alpha grows 1.5 times faster than the scroll fraction and is
                        // capped at 1. With a scroll range of 300 px, an offset of -100 gives 0.5
                        // and -200 or more gives 1.0, so the header is opaque at two thirds of the
                        // range.
                        var alpha =  Math.abs(i) * 1.5f / layout.getTotalScrollRange()
                        if(alpha>1){
                            alpha = 1.0f
                        }
                        readHeaderView().alpha = alpha
                        // The title slides from 11dp below its place up to its place as alpha goes
                        // from 0 to 1. At alpha 0.5 it sits 5.5dp low.
                        val imgSize = ScreenUtils.dp2px(11f).toFloat()*(1f-alpha)
                        readHeaderText().translationY = imgSize

                        // The offset is zero or negative here, so the video container moves up in
                        // step with the collapsing bar.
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


    fun bindHeaderBackground() {
        // With no banner, nothing is loaded and no banner report is sent.
        if (!presenter.isShowBanner()) {
            headerBackground?.visibility = View.GONE
            return
        }
        headerBackground?.visibility = View.VISIBLE
        val width = ScreenUtils.getScreenWidth()
        // The banner height is a fixed ratio of the screen width. For example, 1080 px wide gives
        // 144 px high.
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
            // The right arrow hints that the text is clickable, so it is shown only when there is
            // a banner action.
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
            // Without an action the banner must not react to taps.
            headerBackground?.isClickable = false
        }

        // The module report is sent even without an action, in which case the info is null.
        val info = if (presenter.getBannerAction() != null) DyMtaInfo(presenter.getBannerAction()!!) else null
        reportModClickWithInfo(cartoonModId,info,cartoonName,getSessionId(cartoonModId),1)
    }
    

    fun resetSizeMonitor() {
        // Size monitoring is turned off before the blur is reset and redrawn.
        getIntroBlurLayout().setMonitorSizeChange(false)
        getIntroBlurLayout().resetBlur()
        getIntroBlurLayout().updateBlur()
    }

    fun initAuthorFollow() {
        getComicAuthor().setAuthorFollowClickListener(object : ComicAuthor.IAuthorFollowClick {
            override fun onFollowClick(artistId: String?, gender: Int?) {
                // A null artist id is ignored, and a missing gender is sent as 0.
                if (LoginManager.isLogin()) {
                    artistId?.run {
                        readRelationshipPresenter()?.followUser(artistId, gender ?: 0, 1)
                    }
                } else {
                    // Logged-out users go to login instead of following.
                    UIHelper.showLoginActivity(getActivity())
                }
            }
        })
    }

    fun initRecommendList() {
        // Without a rank module the bar stays hidden and no exposure listener is attached.
        if(presenter.getRankModule() == null){
            getBottomBar().visibility = View.GONE
        }else {
            getBottomBar().visibility = View.VISIBLE
            val layoutManager = CustomLayoutManager(this)
            layoutManager.setOrientation(LinearLayoutManager.HORIZONTAL)
            getBottomRecyclerView().layoutManager = layoutManager
            getBottomTitleView().text = presenter.getRankModule()?.view?.title
            getBottomRecyclerView().adapter = ComicDetailRankAdapter(this, presenter.getRankModule()?.children)

            getBottomBar().viewTreeObserver.addOnDrawListener(object : ViewTreeObserver.OnDrawListener {
                override fun onDraw() {
                    // This runs on every draw of the bar. Once the id is added to the reported set
                    // it stops reporting, so the rank module is reported at most once.
                    if(checkIsNeedReport(getRankModId())) {
                        //RecyclerView的Item出现在用户视野就算曝光，而不是item全部展示在视野！！
                        //底部栏位+bottomlayout高度，即位置
                        val location = IntArray(2)
                        readBottomBar().getLocationOnScreen(location)
                        var isExposure = false
                        // It counts as exposed when the bar's top is below the screen top and the
                        // top plus 68dp is above the bottom of the window. For example, with a
                        // 2000 px window and 3x density, a top at y=1700 gives 1904 and counts,
                        // while y=1850 gives 2054 and does not.
                        if(location[1]>0){
                            val offsetY = location[1]+ScreenUtils.dp2px(68.0f)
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
            })
        }

    }

    fun showCollectedState() {
        getCollectButtonView().text = "已收藏"
        getCollectButtonView().setTextColor(resources.getColor(R.color.text_color_9))
        getCollectCountView().setTextColor(resources.getColor(R.color.text_color_9))
    }

}
