/*
 * Builds a bottom share sheet for one Topic: a row of share targets, a second row of action
 * buttons, and a title that becomes a manage title in manage mode. Callers attach the topic and
 * callbacks with setData, choose action buttons with the set*Visibility methods, and then call
 * setSecondLayout to place them. A tap on a share target turns the topic into a ShareActivities
 * payload, passes it to ShareUtil, and then notifies the listener. Each tap and each time the view
 * is made visible is sent to BeaconReportUtil, tagged with the topic id, the short-comics flag and
 * the trace id.
 */
package com.qq.ac.android.view

import android.app.Activity
import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import android.widget.LinearLayout
import android.widget.TextView
import app.dialog2.JumpHelper
import app.ralratix.beacon.ReportTarget
import com.qq.ac.android.LayoutRes2
import com.qq.ac.android.ViewIds
import com.qq.ac.android.bean.ShareActivities
import com.qq.ac.android.bean.Topic
import com.qq.ac.android.library.manager.NetProxyManager
import com.qq.ac.android.report.beacon.ReportBuilder
import com.qq.ac.android.report.util.BeaconReportUtil
import com.qq.ac.android.richeditor.edittext.RichEditorUtil
import com.qq.ac.android.utils.ShareUtil
import com.qq.ac.android.utils.truncate
import com.qq.ac.android.view.themeview.ThemeLinearLayout

class FeedRecommendShareView : ThemeLinearLayout, View.OnClickListener {
    private var wechatFriendView: View? = null
    private var wechatCircleView: View? = null
    private var qqFriendView: View? = null
    private var qqZoneView: View? = null
    private var weiboCircleView: View? = null
    private var cancelShareView: View? = null // 取消分享按钮
    private var shareLayout: View? = null
    private var featuresLayout: LinearLayout? = null
    private var titleView: TextView? = null
    private var reportButton:ShareButton? = null
    private var deleteButton:ShareButton? = null
    private var manageButton:ShareButton? = null
    private var unlikeButton:ShareButton? = null
    /**
     * One params object is shared by every button in the features row: width 0 with weight 1 (set
     * in initViews) splits the row into equal slots. It is declared above the init block, so it
     * already exists when initViews runs.
     */
    private val buttonLayoutParams = LinearLayout.LayoutParams(0, LinearLayout.LayoutParams.WRAP_CONTENT)

    /**
     * Set only through setData. While it is null, no action button does anything, and share taps
     * stop before the listener or the report.
     */
    private var topic: Topic? = null
    private var listener: ShareActionListener? = null
    /**
     * Supplies page info for every report. It stays null until setIMta is called.
     */
    private var mtaReporter: ReportTarget? = null

    /**
     * The share methods take a non-null Topic. onManage and onDelete accept a nullable one, but
     * this view only calls them with a non-null value. onDismiss is never called here.
     */
    interface ShareActionListener {
        fun onManage(topic: Topic?)
        fun onDelete(topic: Topic?)
        fun onReport(topic: Topic)
        fun onUnlike(topic: Topic)
        fun onWechatShare(topic: Topic) // 朋友
        fun onMomentsShare(topic: Topic) // 朋友圈
        fun onQqShare(topic: Topic)
        fun onQzoneShare(topic: Topic)
        fun onWeiboShare(topic: Topic)
        fun onCancelShare(topic: Topic)
        fun onDismiss()
    }

    /**
     * "share" is the event type of every report. The other tags are the category names that tell
     * the clicked button apart.
     */
    private val shareTag = "share"
    private val wechatTag = "wechat"
    private val momentsTag = "moments"
    private val qqTag = "qq"
    private val qzoneTag = "qzone"
    private val weiboTag = "weibo"
    private val reportTag = "report"
    private val unlikeTag = "unlike"
    private val manageTag = "manage"
    private val deleteTag = "delete"


    constructor(context: Context) : super(context)
    constructor(context: Context, attrs: AttributeSet) : super(context, attrs)

    init {
        initViews()
    }


    /**
     * Creates the payload for the share targets. It returns an empty ShareActivities when there is
     * no topic.
     */
    private fun buildShareActivities(): ShareActivities {
        var shareActivities = ShareActivities()
        if (topic == null) return shareActivities

        topic?.shareInfo?.apply {
            // Only a few shareType values get their own headline, and type 1 puts
            // shareInfo.shareTitle into it. Every other value, including 2, gets the fallback
            // line.
            var prefix = when (shareType) {
                1 -> "${topic?.shareInfo?.shareTitle}正在热议中，快来加入吧！"
                3 -> "我找到了一个灵魂画手."
                4 -> "【王者同人馆】一起开黑来搅基！"
                5 -> "\"${topic?.nickName}\"大神圣光闪现！贼有意思，快来一起围观！"
                else -> "给你安利一个大宝贝，一定要看哦！"
            }
            shareActivities.run {
                title = prefix
                // Article topics are turned into preview text with RichEditorUtil before the 35
                // limit is applied. Other topics pass their raw content to truncate.
                content = if (topic!!.isArticleTopic()) {
                    context.let { truncate(RichEditorUtil.toPreviewText(it, topic?.content ?: ""), 35) }
                } else {
                    truncate(topic?.content, 35)
                }
                pageurl = "https://${NetProxyManager.getEnvPrefix()}m.topics.example/event/previewTopic/index.html?topic_id=${topic?.topicId}"
                // The image is picked in order: the first attachment's picUrl, then the video
                // cover, then a fixed default. The return statements leave the whole method, so
                // the later steps are skipped. An empty attach list only leaves this block, so the
                // checks continue.
                topic?.attach?.apply {
                    if (this.isEmpty()) return@apply
                    var firstAttachInfo = this[0]
                    imgurl = firstAttachInfo?.picUrl
                    return shareActivities

                }
                topic?.videoInfo?.apply { //对于视频部分
                    videoPic?.apply {
                        imgurl = videoPic
                        return shareActivities
                    }
                }
                //默认部分
                imgurl = "https://img.topics.example/operation/0/03_10_36_bfb65f119410c9b11b946526c7c7c39b_1562121386371.png/0"
            }
        }

        return shareActivities
    }

    /**
     * Inflates the layout into this view and wires the five share targets and the cancel view to
     * onClick. The action buttons are not created here; the set*Visibility methods create them
     * later.
     */
    private fun initViews() {
        LayoutInflater.from(context).inflate(LayoutRes2.layout_feed_recommend_share, this)

        wechatFriendView = findViewById(ViewIds.wechat_friend)
        wechatCircleView =  findViewById(ViewIds.wechat_circle)
        qqFriendView = findViewById(ViewIds.qq_friend)
        qqZoneView = findViewById(ViewIds.qq_zone)
        weiboCircleView = findViewById(ViewIds.weibo_circle)
        shareLayout = findViewById(ViewIds.share_layout)
        featuresLayout = findViewById(ViewIds.features_layout)
        titleView=findViewById(ViewIds.title)
        cancelShareView = findViewById(ViewIds.cancel_share)

        wechatFriendView?.setOnClickListener(this)
        wechatCircleView?.setOnClickListener(this)
        qqFriendView?.setOnClickListener(this)
        qqZoneView?.setOnClickListener(this)
        weiboCircleView?.setOnClickListener(this)
        cancelShareView?.setOnClickListener(this)
        buttonLayoutParams.weight=1f
    }

    /**
     * Gives "1" for short-comics topics and "0" otherwise, including when topic is null. It is
     * sent as the second ext value in every report.
     */
    private fun getExtValue():String = if (topic?.isShortComics() == true) {
            "1"
        } else {
            "0"
        }


    /**
     * The listener is called first and the report is sent afterwards. Both steps are skipped if
     * topic is null.
     */
    private fun onDeleteClick(view: View) {
        topic?.let {
            listener?.onDelete(it)
            BeaconReportUtil.reportPageClick(
                ReportBuilder().withPageInfo(mtaReporter).withEventType(shareTag)
                    .withCategoryName(deleteTag)
                    .withExts(topic?.topicId, getExtValue()).withTitle(topic?.report?.traceId)
            )
        }
    }

    private fun onManageClick(view: View) {
        topic?.let {
            listener?.onManage(it)
            BeaconReportUtil.reportPageClick(
                ReportBuilder().withPageInfo(mtaReporter).withEventType(shareTag)
                    .withCategoryName(manageTag)
                    .withExts(topic?.topicId, getExtValue()).withTitle(topic?.report?.traceId)
            )
        }
    }

    private fun onUnlikeClick(view: View) {
        topic?.let {
            listener?.onUnlike(it)
            BeaconReportUtil.reportPageClick(
                ReportBuilder().withPageInfo(mtaReporter).withEventType(shareTag)
                    .withCategoryName(unlikeTag)
                    .withExts(topic?.topicId, getExtValue()).withTitle(topic?.report?.traceId)
            )
        }
    }

    /**
     * Opens the report page through JumpHelper before the listener is told, then sends the report.
     */
    private fun onReportClick(view: View) {
        topic?.let {
            JumpHelper.openReportTopic(context, topic?.topicId, "")
            listener?.onReport(topic!!)
            BeaconReportUtil.reportPageClick(
                ReportBuilder().withPageInfo(mtaReporter).withEventType(shareTag)
                    .withCategoryName(reportTag)
                    .withExts(topic?.topicId, getExtValue()).withTitle(topic?.report?.traceId)
            )
        }
    }

    /**
     * Creates the delete button on the first call, whatever the visibility, and later calls only
     * change its visibility. The button does not show until setSecondLayout adds it to the row.
     */
    fun setDeleteVisibility(visibility: Int):FeedRecommendShareView {
        if (deleteButton==null) {
            deleteButton=ShareButton(context).delete()
            deleteButton?.setOnClickListener(this::onDeleteClick)
        }
        deleteButton?.visibility=visibility
        return this
    }
    /**
     * Hides the share row, the delete button and the unlike button, and changes the title. Call
     * setSecondLayout afterwards so the hidden buttons are left out of the row.
     */
    fun showManageMode():FeedRecommendShareView{
        setShareLayoutVisibility(View.GONE)
        setDeleteVisibility(View.GONE)
        setUnlikeVisibility(View.GONE)
        titleView?.text="管理"
        return this
    }

    /**
     * Unlike the other setters, this one creates the manage button only when the visibility is
     * VISIBLE. Hiding it before it exists does nothing.
     */
    fun setManageVisibility(visibility: Int):FeedRecommendShareView {
        if (visibility==View.VISIBLE&&manageButton==null) {
            manageButton=ShareButton(context).manage()
            manageButton?.setOnClickListener(this::onManageClick)
        }
        manageButton?.visibility=visibility
        return this
    }
    fun setUnlikeVisibility(visibility:Int):FeedRecommendShareView {
        if (unlikeButton==null) {
            unlikeButton=ShareButton(context).notInterested()
            unlikeButton?.setOnClickListener(this::onUnlikeClick)
        }
        unlikeButton?.visibility=visibility
        return this
    }

    fun setReportVisibility(visibility: Int):FeedRecommendShareView {
        if (reportButton==null) {
            reportButton=ShareButton(context).reportStyle()
            reportButton?.setOnClickListener(this::onReportClick)
        }
        reportButton?.visibility=visibility
        return this
    }

    /**
     * Each share branch builds the payload and starts the share before it checks topic. With a
     * null topic, the share still starts, but the listener and the report are skipped.
     */
    override fun onClick(v: View?) {
        when (v?.id) {
            ViewIds.wechat_friend -> {
                val shareActivities = buildShareActivities()
                ShareUtil.shareActivityToWx(context, shareActivities, true, false, null)
                // The two wechat branches differ only in the first flag passed to
                // shareActivityToWx: true here and false for wechat_circle.
                listener?.onWechatShare(topic ?: return)
                BeaconReportUtil.reportPageClick(
                    ReportBuilder().withPageInfo(mtaReporter).withEventType(shareTag)
                        .withCategoryName(wechatTag)
                        .withExts(topic?.topicId, getExtValue()).withTitle(topic?.report?.traceId)
                )
            }
            ViewIds.wechat_circle -> {
                val shareActivities = buildShareActivities()
                ShareUtil.shareActivityToWx(context, shareActivities, false, false, null)
                listener?.onMomentsShare(topic ?: return)
                BeaconReportUtil.reportPageClick(
                    ReportBuilder().withPageInfo(mtaReporter).withEventType(shareTag)
                        .withCategoryName(momentsTag)
                        .withExts(topic?.topicId, getExtValue()).withTitle(topic?.report?.traceId)
                )
            }
            ViewIds.qq_friend -> {
                val shareActivities = buildShareActivities()
                // This cast needs the view to have been inflated with an Activity context, or it
                // throws ClassCastException. The qq_zone and weibo_circle branches rely on the
                // same cast.
                ShareUtil.shareActivityToQQ(context as Activity, shareActivities)
                listener?.onQqShare(topic ?: return)
                BeaconReportUtil.reportPageClick(
                    ReportBuilder().withPageInfo(mtaReporter).withEventType(shareTag)
                        .withCategoryName(qqTag)
                        .withExts(topic?.topicId, getExtValue()).withTitle(topic?.report?.traceId)
                )
            }
            ViewIds.qq_zone -> {
                val shareActivities = buildShareActivities()
                ShareUtil.shareActivityToQzone(context as Activity, shareActivities)
                listener?.onQzoneShare(topic ?: return)
                BeaconReportUtil.reportPageClick(
                    ReportBuilder().withPageInfo(mtaReporter).withEventType(shareTag)
                        .withCategoryName(qzoneTag)
                        .withExts(topic?.topicId, getExtValue()).withTitle(topic?.report?.traceId)
                )
            }
            ViewIds.weibo_circle -> {
                val shareActivities = buildShareActivities()
                ShareUtil.shareActivityToWeibo(context as Activity, shareActivities, null)
                listener?.onWeiboShare(topic ?: return)
                BeaconReportUtil.reportPageClick(
                    ReportBuilder().withPageInfo(mtaReporter).withEventType(shareTag)
                        .withCategoryName(weiboTag)
                        .withExts(topic?.topicId, getExtValue()).withTitle(topic?.report?.traceId)
                )
            }
            // Cancel only notifies the listener. It sends no report and builds no payload.
            ViewIds.cancel_share -> {
                listener?.onCancelShare(topic ?: return)
            }
        }
    }

    fun setShareLayoutVisibility(visibility: Int):FeedRecommendShareView {
        shareLayout?.visibility = visibility
        return this
    }


    /**
     * Both values are replaced as given, so passing null clears the earlier topic or listener.
     */
    fun setData(topic: Topic?, listener: ShareActionListener?) {
        this.topic = topic
        this.listener = listener
    }

    fun setIMta(iMta: ReportTarget) {
        mtaReporter = iMta
    }

    /**
     * Rebuilds the features row from scratch. Only buttons that already exist and are VISIBLE are
     * added, always in the order report, unlike, manage, delete.
     */
    fun setSecondLayout(){
        featuresLayout?.removeAllViews()
        var buttonCount=0
        reportButton?.apply {
            if (visibility==View.VISIBLE) {
                featuresLayout?.addView(this,buttonLayoutParams)
                buttonCount++
            }
        }
        unlikeButton?.apply {
            if (visibility==View.VISIBLE) {
                featuresLayout?.addView(this,buttonLayoutParams)
                buttonCount++
            }
        }
        manageButton?.apply {
            if (visibility==View.VISIBLE) {
                featuresLayout?.addView(this,buttonLayoutParams)
                buttonCount++
            }
        }
        deleteButton?.apply {
            if (visibility==View.VISIBLE) {
                featuresLayout?.addView(this,buttonLayoutParams)
                buttonCount++
            }

        }
        // pad the row with empty buttons up to five slots
        for (i in buttonCount until 5) {
            // For example, if only report and delete are visible, buttonCount is 2 and three clear
            // buttons are added. There are at most four real buttons, so at least one clear button
            // is always added.
            var clearButton = ShareButton(context).clear()
            featuresLayout?.addView(clearButton,buttonLayoutParams)
        }
    }

    /**
     * A null shareInfo is ignored. With no topic set, nothing is stored, so call this after
     * setData.
     */
    fun setShareInfo(shareInfo: Topic.ShareInfo?) {
        if (shareInfo==null) return
        topic?.shareInfo=shareInfo
    }


    /**
     * Each change to VISIBLE sends a module exposure report with no category name. Other
     * visibility values only update the view.
     */
    override fun setVisibility(visibility: Int) {
        super.setVisibility(visibility)
        if (visibility==View.VISIBLE) {
            BeaconReportUtil.reportPageMod(
                ReportBuilder().withPageInfo(mtaReporter).withEventType(shareTag)
                    .withExts(topic?.topicId, getExtValue()).withTitle(topic?.report?.traceId)
            )
        }
    }

}
