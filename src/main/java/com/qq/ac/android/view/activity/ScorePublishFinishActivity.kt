/*
 * Shows the card a user gets after publishing a score, and lets them save it as an image or share
 * it. The flow starts in onNewCreate: the card JSON from the launching intent fills static text,
 * and a presenter request brings the avatar, title, cover and QR image in through the
 * LoadStateView callbacks. Save and share both render the view bound to shareLayout into a bitmap,
 * so the image contains whatever the fill steps put there. The share panel slides up from the
 * bottom on demand, and each platform callback picks a share-type constant that shareByType routes
 * to one ShareUtil call.
 */
package com.qq.ac.android.view.activity

import app.image.ImageLoader2 as ImageLoader
import android.graphics.Bitmap
import android.os.Bundle
import android.view.View
import android.view.animation.Animation
import android.view.animation.TranslateAnimation
import android.widget.ImageView
import android.widget.TextView
import com.qq.ac.android.DrawableRes2
import com.qq.ac.android.LayoutRes2
import com.qq.ac.android.ViewIds
import com.qq.ac.android.bean.SolriNiaCardDataBean
import com.qq.ac.android.presenter.SolriNiaPresenter2
import com.qq.ac.android.report.beacon.ReportBuilder
import com.qq.ac.android.report.util.BeaconReportUtil
import com.qq.ac.android.utils.JsonUtils
import com.qq.ac.android.utils.PicturesUtil
import com.qq.ac.android.utils.ShareUtil
import com.qq.ac.android.utils.StringFormatUtils
import com.qq.ac.android.utils.ViewVisibilityUtils as ViewImageUtils
import com.qq.ac.android.view.CustomScoreStarView
import com.qq.ac.android.view.RoundImageView
import com.qq.ac.android.view.ScoreStarDetailView
import com.qq.ac.android.view.ShareBtnView
import com.qq.ac.android.view.themeview.ThemeButton2
import com.tencent.qmethod.pandoraex.monitor.SilentCallMonitor
import ui.view.LoadStateView

/**
 * Acts as the listener for its own buttons, the share panel, ShareUtil results, the presenter's
 * load state and the score detail view, so every callback in this class is a hook from one of
 * those.
 */
class ScorePublishFinishActivity : BaseActionBarActivity(), View.OnClickListener, ShareUtil.ShareListener,
    ShareBtnView.ShareListener, LoadStateView, ScoreStarDetailView.ScoreActionListener {
    private var rootView: View? = null
    /**
     * Parsed from the intent in getIntentData; when it is null, fillCardData does nothing and the
     * layout keeps its inflated defaults.
     */
    private var cardData: SolriNiaCardDataBean? = null
    private var pageTitle: TextView? = null
    private var closeView: View? = null
    private var shareLayout: View? = null
    private var userHeadPic: RoundImageView? = null//用户头像
    private var userHeadDes: TextView? = null //操作说明
    private var headerNum: TextView? = null //第N部
    private var comicNameView: TextView? = null
    private var scoreStarView: CustomScoreStarView? = null//评分控件
    private var descriptionView: TextView? = null
    private var coverImage: RoundImageView? = null//图片
    private var qrImage: ImageView? = null
    private var shareButton: ThemeButton2? = null //分享按钮
    private var saveButton: ThemeButton2? = null //保存按钮
    private var scoreDetailView: ScoreStarDetailView? = null //评分详情
    private var shareBtnView: ShareBtnView? = null //点击分享弹出的分享布局

    private var slideInAnimation: TranslateAnimation? = null //向上移动动画
    private var slideOutAnimation: TranslateAnimation? = null //向下移动动画

    /**
     * Written by each platform callback just before shareByType runs; shareByType receives it as
     * an argument rather than reading the field.
     */
    private var currentShareType: Int = 0 // 当前分享按钮类型
    private val SHARE_TYPE_QQ = 1
    private val SHARE_TYPE_QZONE = 2
    private val SHARE_TYPE_WECHAT = 3
    private val SHARE_TYPE_WECHAT_MOMENTS = 4
    private val SHARE_TYPE_MORE = 5

    private val ACTION_SHARE: String = "share"
    private val ACTION_SAVE: String = "save"
    private val ACTION_SHOW: String = "show"

    private var presenter: SolriNiaPresenter2 ?= null
    /**
     * Order matters: the card must be parsed before initView, because initView gives its target ID
     * to the share panel. Views must be bound before fillCardData, and the presenter's callbacks
     * later need the bound image views.
     */
    override fun onNewCreate(savedInstanceState: Bundle?) {
        getIntentData()
        rootView = layoutInflater.inflate(LayoutRes2.activity_score_publish_finish, null)
        setContentView(rootView)
        initView()
        fillCardData()
        requestDetail()
    }

    /**
     * Only replaces the stored reference; the content view set in onNewCreate stays unchanged.
     */
    fun setParentView(rootView: View?){
        this.rootView = rootView
    }


    /**
     * 注释: 填充card数据
     */
    private fun fillCardData() {
        if (cardData == null) {
            return
        }

        pageTitle?.text = "分享评分"
        userHeadDes?.text = "我在腾讯动漫点亮的"
        headerNum?.text = "第${cardData?.getTotalCount()}部漫画"
        // A missing grade falls back to 0 stars.
        scoreStarView?.score = cardData?.getGrade() ?: 0
        // A blank description hides the text view completely instead of leaving an empty gap.
        if (StringFormatUtils.isBlank(cardData?.getDescription())) {
            descriptionView?.visibility = View.GONE
        } else {
            descriptionView?.text = cardData?.getDescription()
        }

        scoreDetailView?.let {
            // Missing IDs become "" and a missing target type becomes 0 before they reach the
            // detail view; the tag ID is passed as it is, nullable.
            it.setData(
                cardData?.getTargetID() ?: "", cardData?.getTargetType() ?: 0,
                cardData?.getTagId())
        }


    }


    /**
     * Creates the presenter lazily so that repeated calls reuse one instance; a missing card still
     * triggers a request with an empty target ID.
     */
    private fun requestDetail() {
        if (presenter == null) {
            presenter = SolriNiaPresenter2(this)
        }
        presenter?.loadGradeCard(cardData?.getTargetID()?:"")
    }

    /**
     * Called again on every save or share, so each output shows the layout's current state,
     * including any images loaded since.
     */
    private fun getShareBitmap(): Bitmap? {
        return ViewImageUtils.captureView(shareLayout)
    }

    /**
     * 点击“保存”按钮
     */
    private fun saveImage() {
        // The permission check and the writing of the file are handed to PicturesUtil; the click
        // is reported right away, whatever that check decides.
        PicturesUtil.checkPermissionAndSaveBitmap(this, getShareBitmap())
        BeaconReportUtil.reportPageClick(ReportBuilder().withPageInfo(activity as BaseActionBarActivity).withEventType(ACTION_SAVE).withCategoryName(ACTION_SAVE))
    }

    /**
     * The panel must be visible before the slide-in starts, otherwise the animation would run on a
     * hidden view.
     */
    private fun showShareButton() {
        shareBtnView?.visibility = View.VISIBLE
        slideInAnimation?.let { shareBtnView?.startAnimation(it) }
        BeaconReportUtil.reportPageClick(ReportBuilder().withPageInfo(activity as BaseActionBarActivity).withEventType(ACTION_SHARE).withCategoryName(ACTION_SHARE))
    }

    /**
     * 加载用户数据
     */
    private fun loadUserInfo() {
        val loader = ImageLoader.getInstance()
        loader.loadWithErrorPlaceholder(this, presenter?.getQqHeader(), userHeadPic, DrawableRes2.header_unlogin)
        comicNameView?.text = StringBuilder("《").append(presenter?.getTitle()).append("》")
        loader.load(this,presenter?.getCoverUrl(),coverImage)
        loader.load(this, presenter?.getRqCodeUrl(), qrImage)
    }


    /**
     * 注释:根据类型分享
     */
    private fun shareByType(shareType: Int) {
        // Starts the slide-out first; its listener hides the panel when the animation ends, about
        // 300 ms later, while the share call goes ahead at once.
        slideOutAnimation?.let { shareBtnView?.startAnimation(it) }
        // Each branch takes a fresh capture. The three branches that register this activity with
        // ShareUtil.addShareListener get their results through onSuccess and onError. The other
        // two register nothing.
        if (shareType == SHARE_TYPE_WECHAT) {
            ShareUtil.addShareListener(this)
            ShareUtil.shareBitmapToQQ(this, null, getShareBitmap())
        } else if (shareType == SHARE_TYPE_WECHAT_MOMENTS) {
            ShareUtil.shareLocalPicToQQ(this, getShareBitmap())
        } else if (shareType == SHARE_TYPE_MORE) {
            // The text sent with the image is built from the presenter's title at share time.
            val shareText = StringBuilder("我分享了一张图片，来自#腾讯动漫#作品《")
                .append(presenter?.getTitle()).append("》").toString()
            ShareUtil.shareTextImageToWeibo(activity, getShareBitmap(), shareText, true)
        } else if (shareType == SHARE_TYPE_QZONE) {
            ShareUtil.addShareListener(this)
            ShareUtil.shareImageToWx(this, null, getShareBitmap())

        } else if (shareType == SHARE_TYPE_QQ) {
            ShareUtil.addShareListener(this)
            ShareUtil.shareImageWithThumbToWx(this, null, getShareBitmap())
        }

    }

    /**
     * 获取intent的数据
     */
    private fun getIntentData() {
        // The outer bundle and the JSON string are both looked up under the keys that the
        // companion exposes to callers; a missing bundle leaves cardDataJson null.
        val bundle = intent.getBundleExtra(finishBundleKey)
        val cardDataJson = bundle?.getString(finishDataKey)
        cardData = JsonUtils.fromJson<SolriNiaCardDataBean>(cardDataJson, SolriNiaCardDataBean::class.java)
        // Ties report events on this page to the scored target's ID.
        setReportContextId(cardData?.getTargetID())
    }

    /**
     * 初始化View
     */
    private fun initView() {
        pageTitle = findViewById(ViewIds.score_finish_page_title)
        closeView = findViewById(ViewIds.score_finish_page_close)
        shareLayout = findViewById(ViewIds.score_share_layout)
        userHeadPic = findViewById(ViewIds.user_head_pic)
        userHeadDes = findViewById(ViewIds.user_head_des)
        headerNum = findViewById(ViewIds.score_share_header_num)
        comicNameView = findViewById(ViewIds.score_share_comic_name)
        scoreStarView = findViewById(ViewIds.score_share_star)
        descriptionView = findViewById(ViewIds.score_share_description)
        coverImage = findViewById(ViewIds.score_share_cover)
        qrImage = findViewById(ViewIds.score_share_qr)
        shareButton = findViewById(ViewIds.score_finish_share)
        saveButton = findViewById(ViewIds.score_finish_save)
        scoreDetailView = findViewById(ViewIds.score_detail)
        // The share panel starts hidden, and setOutSideHide(false) is applied, so it is shown by
        // showShareButton and hidden again by the slide-out listener at the end of shareByType.
        shareBtnView = findViewById(ViewIds.view_share)
        shareBtnView?.setShareBtnClickListener(this, cardData?.getTargetID()?:"")
        shareBtnView?.visibility = View.GONE
        shareBtnView?.setOutSideHide(false)
        closeView?.setOnClickListener(this)
        shareButton?.setOnClickListener(this)
        saveButton?.setOnClickListener(this)
        scoreDetailView?.setActivity(this)
        scoreDetailView?.setClickViewListener(this)
        coverImage?.setBorderRadiusInDP(4)

        // Offsets are fractions of the panel's own height. The y value goes from 1.0 to 0, so a
        // 400 px panel starts 400 px below its place and slides up into view.
        slideInAnimation = TranslateAnimation(Animation.RELATIVE_TO_SELF,
            0.0f, Animation.RELATIVE_TO_SELF, 0.0f,
            Animation.RELATIVE_TO_SELF, 1.0f, Animation.RELATIVE_TO_SELF, 0f)
        // The reverse of the slide-in: y goes from 0 to 1.0, moving the panel down by its full
        // height before the listener hides it.
        slideOutAnimation = TranslateAnimation(Animation.RELATIVE_TO_SELF,
            0.0f, Animation.RELATIVE_TO_SELF, 0.0f,
            Animation.RELATIVE_TO_SELF, 0f, Animation.RELATIVE_TO_SELF, 1f)
        slideInAnimation?.duration = 300
        slideOutAnimation?.duration = 300

        slideOutAnimation?.setAnimationListener(object : Animation.AnimationListener {
            override fun onAnimationRepeat(animation: Animation) {
            }

            // Without this the panel would snap back to its laid-out place after the animation,
            // because the translation is not kept.
            override fun onAnimationEnd(animation: Animation) {
                shareBtnView?.visibility = View.GONE
            }

            override fun onAnimationStart(animation: Animation) {
            }

        })

    }

    /**
     * Callers that open this screen use the two getters to put the card JSON into the intent under
     * the same keys that getIntentData reads.
     */
    companion object {
        private val finishBundleKey = "FINISH_BUNDLE_DATA"
        private val finishDataKey = "FINISH_DATA_CONTENT"

        fun getBundleKey(): String {
            return finishBundleKey
        }

        fun getDataKey(): String {
            return finishDataKey
        }
    }

    override fun onClose() {

    }

    override fun onCancel(){

    }

    override fun onSubmitScore(targetId: String, tagId: String, score: Int) {

    }

    override fun onSuccess(shareInfo: String?) {

    }

    override fun onError(error: String?) {

    }

    /**
     * Like the other platform callbacks below, this one stores a share-type constant and passes it
     * to shareByType, which maps it to one ShareUtil call.
     */
    override fun onMomentsShare() {
        currentShareType = SHARE_TYPE_QZONE
        shareByType(currentShareType)
    }

    /**
     * Reports a "show" page click each time the share panel signals that a jump has finished.
     */
    override fun onJumpDone() {
        BeaconReportUtil.reportPageClick(ReportBuilder().withPageInfo(activity as BaseActionBarActivity).withEventType(ACTION_SHOW).withCategoryName(ACTION_SHOW))
    }

    override fun onWeiboShare() {
        currentShareType = SHARE_TYPE_MORE
        shareByType(currentShareType)
    }

    override val reportPageId: String get() {
        return "ScoreSharePage"
    }

    /**
     * Fills the avatar, title, cover and QR code as soon as the presenter signals that loading has
     * started.
     */
    override fun onLoadStart() {
        loadUserInfo()
    }

    override fun onLoadEnd() {
    }

    override fun onWechatFriendShare() {
        currentShareType = SHARE_TYPE_QQ
        shareByType(currentShareType)
    }

    override fun onQzoneShare() {
        currentShareType = SHARE_TYPE_WECHAT_MOMENTS
        shareByType(currentShareType)
    }

    override fun onQqShare() {
        currentShareType = SHARE_TYPE_WECHAT
        shareByType(currentShareType)
    }

    /**
     * Close ends the activity, share opens the slide-up panel, and save captures and saves the
     * card; any other ID is ignored.
     */
    override fun onClick(v: View?) {
        when (v?.id) {
            ViewIds.score_finish_page_close -> {
                finish()
            }
            ViewIds.score_finish_share -> {
                showShareButton()
            }
            ViewIds.score_finish_save -> {
                saveImage()
            }
        }
    }

    /**
     * Forwards each user interaction to SilentCallMonitor before the normal activity handling.
     */
    override fun onUserInteraction() {
        SilentCallMonitor.onUserInteraction()
        super.onUserInteraction()
    }

}
