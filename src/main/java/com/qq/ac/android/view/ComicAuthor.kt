/*
 * Shows an author block on a comic page: avatar, name, follow button, publish text, a topic line
 * and a horizontal list of the author's works and recommendations. The host sets data, report
 * target, hide flag and follow listener, then calls bindData, which fills each view from the
 * stored CreatorInfData and hands that data and target to WorkAdapter. Follow results come back
 * through EventBus while the view is attached; they update the fan count and follow flag in the
 * shared data, then the button. Exposure reports fire from draw listeners, gated by
 * checkIsNeedReport and recorded with addAlreadyReportId.
 */
package com.qq.ac.android.view

import android.app.Activity
import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.ViewTreeObserver
import android.widget.ImageView
import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import androidx.recyclerview.widget.RecyclerView.Adapter
import androidx.recyclerview.widget.RecyclerView.ViewHolder
import com.airbnb.lottie.LottieAnimationView
import com.qq.ac.android.DrawableRes2
import com.qq.ac.android.LayoutRes2
import com.qq.ac.android.StringResourceIds
import com.qq.ac.android.ViewIds
import com.qq.ac.android.bean.PubJumpType
import com.qq.ac.android.bean.httpresponse.CreatorComicInf
import com.qq.ac.android.bean.httpresponse.CreatorComicInfBase
import com.qq.ac.android.bean.httpresponse.CreatorComicInfFooter
import com.qq.ac.android.bean.httpresponse.CreatorComicInfType
import com.qq.ac.android.bean.httpresponse.CreatorInfData
import com.qq.ac.android.library.manager.login.LoginManager
import com.qq.ac.android.report.beacon.ReportBuilder
import com.qq.ac.android.report.util.BeaconReportUtil
import com.qq.ac.android.utils.ScreenUtils
import com.qq.ac.android.view.activity.BaseActionBarActivity
import com.qq.ac.android.view.activity.comicdetail.ComicDetailActivity
import com.qq.ac.emoji.core.EmotionUtil
import com.qq.emoji.bean.ContentSize
import app.ralratix.beacon.ReportTarget
import app.dialog2.DialogHelper
import app.dialog2.JumpHelper
import app.event3.FollowRefreshEvent
import app.image.ImageLoader2
import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode

/**
 * 详情页作者简介区
 */
class ComicAuthor @JvmOverloads constructor(
    context: Context, attrs: AttributeSet? = null, defStyleAttr: Int = 0
) : ConstraintLayout(context, attrs, defStyleAttr) {

    /**
     * These are the report category names passed to reportClick. reportPage also serves as the
     * event type and as the id checked before a module exposure.
     */
    companion object {
        private const val reportPage = "author"
        private const val picType = "pic"
        private const val followType = "follow"
        private const val nameType = "name"
        private const val topicType = "topic"
    }

    /**
     * This is the report target for click and exposure events. While it is null, reportClick and
     * reportExposure send nothing. bindWorks passes it on to the adapter.
     */
    private var reportHelper: ReportTarget? = null
    private var followListener: AuthorFollowListener? = null
    /**
     * Holds the data last given to setData; a null argument there keeps the previous value. The
     * bind steps and the follow event handler read and change it.
     */
    private var data: CreatorInfData? = null
    /**
     * When true, bindData skips bindWorks, so the work list keeps the GONE state set by
     * setHideWork.
     */
    private var hideWork: Boolean = false

    private val headView: UserHeadView
    private val publishTimeView: TextView
    private val postView: TextView
    private val nameView: TextView
    private val followButton: LottieAnimationView
    private val workList: RecyclerView
    private val layoutManager: LinearLayoutManager
    private val workAdapter: WorkAdapter

    interface AuthorFollowListener {
        fun onFollowClick(creatorUin: String?, tag: Int?)
    }

    /**
     * Inflates the layout into this view itself, then wires the horizontal work list and the click
     * handlers. The draw listener runs reportExposure on every drawn frame, so checkIsNeedReport
     * is what stops repeat reports.
     */
    init {
        LayoutInflater.from(context).inflate(LayoutRes2.comic_author, this)
        headView = findViewById(ViewIds.author_head)
        publishTimeView = findViewById<TextView>(ViewIds.publish_time).apply {
            // Tapping the publish time shows the tip dialog from onPostClick; the topic jump is
            // wired on postView below.
            setOnClickListener(::onPostClick)
        }
        postView = findViewById(ViewIds.post)
        nameView = findViewById(ViewIds.author_name)
        followButton = findViewById(ViewIds.author_follow)
        workList = findViewById(ViewIds.author_work)
        layoutManager = LinearLayoutManager(context)
        workAdapter = WorkAdapter(context as? Activity)
        layoutManager.orientation = LinearLayoutManager.HORIZONTAL
        workList.layoutManager = layoutManager
        workList.adapter = workAdapter

        followButton.setOnClickListener(::onFollowButtonClick)
        postView.setOnClickListener(::onTopicClick)
        viewTreeObserver.addOnDrawListener {
            reportExposure()
        }
    }

    private fun onNameClick(v: View) {
        openAuthorPage()
        reportClick(nameType, null)
    }

    /**
     * Hides the topic line when topicContent is null. Otherwise it builds the text with
     * EmotionUtil at ContentSize.CONTENT and shows the line.
     */
    private fun bindTopic() {
        val topic = data?.creatorInfo?.topicContent
        if (topic == null) {
            postView.visibility = View.GONE
        } else {
            postView.text = EmotionUtil.buildEmotionText(context, ContentSize.CONTENT, topic)
            postView.visibility = View.VISIBLE
        }
    }

    private fun bindPublishTime() {
        publishTimeView.text = data?.creatorInfo?.publishText
    }

    private fun bindWorks() {
        val creatorData = data
        // The list shows only when checkAndShow returns true and the work data has at least one
        // entry. A null list counts as size 0, so it hides too.
        if (creatorData?.checkAndShow() == true && (creatorData.getWorkData()?.size ?: 0) > 0) {
            workList.visibility = VISIBLE
            // The report target is handed over before bindItems, so rows bound by this call report
            // against the current target.
            workAdapter.setReportHelper(reportHelper)
            workAdapter.bindItems(data)
        } else {
            workList.visibility = View.GONE
        }
    }

    private fun onPostClick(view: View) {
        // Shows a tip dialog with the comic_author_post_tip text and a single confirm button. A
        // non-Activity context is passed as null.
        DialogHelper.showPositionDialog(
            context as? Activity, 0,
            context.getString(StringResourceIds.comic_author_post_tip), null,
            "好的"
        )
    }

    private fun onFollowButtonClick(view: View) {
        val creatorInf = data?.creatorInfo
        // Nothing happens when there is no creator info or the author is already followed, so taps
        // after following send no request.
        if (creatorInf == null || creatorInf.hasFollow()) {
            return
        }
        // The button's hashCode goes to the listener as a tag. setFollow later compares
        // FollowRefreshEvent.clickBtnHashCode with this same hashCode to decide whether the button
        // stays visible.
        followListener?.onFollowClick(creatorInf.creatorUin, followButton.hashCode())
        reportClick(followType, null)
        // The animation plays only for logged-in users; otherwise the button stays on its current
        // frame.
        if (LoginManager.isLoggedIn()) {
            followButton.playAnimation()
        }
    }

    private fun onTopicClick(view: View) {
        // Without creator info or an action, nothing is reported or opened. topicId may be null
        // and then goes to the report as a null ext.
        val action = data?.creatorInfo?.action ?: return
        val topicId = action.params?.topicId
        reportClick(topicType, topicId)
        PubJumpType.startToJump(context as Activity, action, null)
    }

    /**
     * Aligns the stored creator info with a follow event; a null follow leaves everything
     * unchanged. For example, a fansCount of 5 with a follow becomes 6, and 0 with an unfollow
     * goes to -1 and is clamped back to 0. A null fansCount stays null, but the follow flag is
     * still set.
     */
    private fun updateFollowState(event: FollowRefreshEvent) {
        if (event.follow == true) {
            data?.creatorInfo?.fansCount?.let {
                data?.creatorInfo?.fansCount = it + 1
            }
            data?.creatorInfo?.setFollow(true)
        } else if (event.follow == false) {
            data?.creatorInfo?.fansCount?.let {
                data?.creatorInfo?.fansCount = it - 1
                if (data?.creatorInfo?.fansCount!! < 0) {
                    data?.creatorInfo?.fansCount = 0
                }
            }
            data?.creatorInfo?.setFollow(false)
        }
    }

    /**
     * @param hashCode 从这个hashcode的主体strartAnimation，其它主体隐藏
     * hashcode为null表示所有主体隐藏
     */
    private fun setFollow(hashCode: Int?) {
        // When the author is not followed, or there is no info, the button is shown and rewound to
        // frame 0 so a later tap plays from the start. When followed, it is hidden unless hashCode
        // equals this button's own hashCode, which keeps the button that started the follow
        // visible. bindData passes 0, which hides a followed button.
        val creatorInf = data?.creatorInfo
        if (creatorInf == null || !creatorInf.hasFollow()) {
            followButton.visibility = View.VISIBLE
            followButton.progress = 0f
        } else {
            val localHashCode = followButton.hashCode()
            if (hashCode == null || hashCode != localHashCode) {
                followButton.visibility = View.GONE
            }
        }
    }

    /**
     * The view's context must be an Activity; the hard cast throws ClassCastException for any
     * other context.
     */
    private fun openAuthorPage() {
        val activity: Activity = context as Activity
        JumpHelper.openUserCardShort(activity, data?.creatorInfo?.creatorUin)
    }

    private fun reportClick(type: String, exts: String?) {
        // Inside this lambda, data is the ReportTarget, not the creator data. With no report
        // target the click is not reported.
        reportHelper?.let { data ->
            val builder: ReportBuilder = ReportBuilder()
                .withPageInfo(data)
                .withEventType(reportPage)
                .withCategoryName(type)
                .withExts(exts)
            BeaconReportUtil.reportPageClick(builder)
        }
    }

    /**
     * Without creator info no fields are set and the avatar gets no click listener, but the name
     * still gets its click listener.
     */
    private fun bindAuthor() {
        data?.creatorInfo?.let { creatorInfo ->
            nameView.text = creatorInfo.nickName
            headView.setVIcon(creatorInfo.userType)
            headView.loadHeadBox(creatorInfo.avatarBox)
            headView.loadHeadPic(creatorInfo.qqHead)

            headView.setOnClickListener(::onAvatarClick)
        }

        nameView.setOnClickListener(::onNameClick)
    }

    private fun onAvatarClick(v: View) {
        openAuthorPage()
        reportClick(picType, null)
    }

    /**
     * Call this after setData. Each step reads the stored data, so calling it again redraws from
     * the latest data. The works also use whatever report target is set at that moment.
     */
    fun bindData() {
        bindAuthor()
        setFollow(0)
        bindPublishTime()
        bindTopic()
        if (!hideWork) {
            bindWorks()
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun followSuccess(event: FollowRefreshEvent) {
        val uin = event.uin
        if (uin == data?.creatorInfo?.creatorUin) {
            updateFollowState(event)
            setFollow(event.clickBtnHashCode)
        }
    }

    /**
     * Registration lasts only while attached, so follow events sent while the view is detached are
     * not received here.
     */
    override fun onAttachedToWindow() {
        super.onAttachedToWindow()
        EventBus.getDefault().register(this)
    }

    override fun onDetachedFromWindow() {
        super.onDetachedFromWindow()
        EventBus.getDefault().unregister(this)
    }

    fun setAuthorFollowClickListener(listener: AuthorFollowListener) {
        this.followListener = listener
    }

    /**
     * A null argument is ignored and the earlier data is kept. Nothing is redrawn until bindData
     * runs.
     */
    fun setData(creatorInfData: CreatorInfData?) {
        creatorInfData?.let {
            data = it
        }
    }

    fun setIMta(reportTarget: ReportTarget?) {
        this.reportHelper = reportTarget
    }

    /**
     * Sets visibility directly. With hide false the list becomes visible even when bindWorks would
     * hide it for having no works, until bindData runs again.
     */
    fun setHideWork(hide: Boolean) {
        hideWork = hide
        if (hide) {
            workList.visibility = GONE
        } else {
            workList.visibility = VISIBLE
        }
    }

    /**
     * Sends one module exposure when this view's top is below y=0 and the top plus
     * navigationHeight is above the screen height. For example, on a ComicDetailActivity at 3x
     * density, 68dp is 204px on a 2400px screen: a top at 2300 fails (2504 ≥ 2400), while 1500
     * passes. addAlreadyReportId then marks reportPage so checkIsNeedReport can stop further
     * reports.
     */
    private fun reportExposure() {
        val data = reportHelper
        if (data == null || !data.checkIsNeedReport(reportPage)) {
            return
        }
        val contentPosition = IntArray(2)
        getLocationOnScreen(contentPosition)
        // Only a ComicDetailActivity target reserves 68dp at the bottom of the screen; every other
        // target uses 0.
        val navigationHeight = if (reportHelper is ComicDetailActivity) {
            ScreenUtils.dpToPx(68f)
        } else {
            0
        }
        if ((contentPosition[1] > 0) && (contentPosition[1] + navigationHeight < ScreenUtils.getScreenHeight())) {
            reportHelper?.addAlreadyReportId(reportPage)
            BeaconReportUtil.reportPageMod(ReportBuilder().withPageInfo(reportHelper).withEventType(reportPage))
        }
    }

    /**
     * Row for one comic. drawListener keeps the exposure listener added in onBindViewHolder so it
     * can be removed on detach or rebind.
     */
    class WorkHolder(view: View) : ViewHolder(view) {
        private val borderRadius: Int = 6
        val coverView: RoundImageView = view.findViewById(ViewIds.work_img)
        val titleView: TextView = view.findViewById(ViewIds.work_title)
        val tagView: TagView = view.findViewById(ViewIds.work_tag)
        var drawListener: ViewTreeObserver.OnDrawListener? = null

        init {
            coverView.setCorner(3)
            coverView.setBorderRadiusInDP(borderRadius)
        }
    }

    class FootMoreHolder(view: View) : ViewHolder(view)

    class WorkTypeHolder(view: View) : ViewHolder(view) {
        val iconView: ImageView = view.findViewById(ViewIds.img)
    }

    /**
     * Lists up to maxCount comics: a type header with the creator's own works, then a second
     * header with recommendations, plus a footer when entries were cut. context must be non-null
     * for inflation and clicks, and must be a BaseActionBarActivity for exposure.
     */
    class WorkAdapter(val context: Activity?) : Adapter<ViewHolder>() {
        /**
         * workType 0 is the view type of comic rows; footerType 1 and typeType 2 are the others.
         */
        private var workType = 0
        /**
         * Counts the comics added in the current bindItems; headers and the footer are not
         * counted.
         */
        private var workCount = 0
        private var creatorUin: String? = null
        private var reportPage: String = "author"
        private var reportHelper: ReportTarget? = null
        private var sourceId: String? = null
        private val moreText: String = "more"
        /**
         * Stays 0 when nothing is added, becomes 1 after own works only, and 2 once any
         * recommendation is added. In mode 2, recommended items are reported one position lower.
         */
        var recommendMode: Int = 0
            private set
        private var creatorData: CreatorInfData? = null
        private val footerType = 1
        private val typeType = 2
        private val maxCount = 10

        private val items: ArrayList<CreatorComicInfBase> = ArrayList()

        private fun reportClick(type: String, id: String, position: Int) {
            reportHelper?.let {
                val builder: ReportBuilder = ReportBuilder()
                    .withPageInfo(it)
                    .withEventType(reportPage)
                    .withActionByName(type, id)
                    .withCount(position)
                    .withExts(sourceId)
                BeaconReportUtil.reportClick(builder)
            }
        }

        private fun reportExpose(type: String, id: String, position: Int) {
            reportHelper?.let {
                val builder: ReportBuilder = ReportBuilder()
                    .withPageInfo(it)
                    .withEventType(reportPage)
                    .withActionByName(type, id)
                    .withCount(position)
                    .withExts(sourceId)
                BeaconReportUtil.reportView(builder)
            }
        }

        /**
         * position is the adapter index, headers included. For example, with 3 own works the rows
         * are: 0 header, 1–3 works, 4 header, 5 first recommendation. In mode 2 that
         * recommendation is reported as 4.
         */
        private fun onItemClick(item: CreatorComicInf?, position: Int) {
            item?.action?.let { action ->
                PubJumpType.startToJump(context!!, action, "")
                action.params?.comicId?.also { id ->
                    if (recommendMode == 2 && creatorData?.creatorRecommendList?.contains(item) == true) {
                        reportClick("comic/detail", id, position - 1)
                    } else {
                        reportClick("comic/detail", id, position)
                    }
                }
            }
        }

        private fun onMoreClick(view: View) {
            BeaconReportUtil.reportPageClick(
                ReportBuilder()
                    .withPageInfo(reportHelper)
                    .withEventType(reportPage)
                    .withCategoryName(moreText)
                    .withExts(sourceId)
            )
            // Opens the creator's user card with the tab argument "2", using the creatorUin saved
            // by the last bindItems.
            JumpHelper.openUserCardWithTab(context, creatorUin, "2")
        }

        /**
         * Resets the list and counters before a rebind; bindItems overwrites creatorUin and
         * creatorData itself.
         */
        private fun clearItems() {
            items.clear()
            recommendMode = 0
            workCount = 0
        }

        override fun getItemCount(): Int {
            return items.size
        }

        /**
         * Headers and the footer are recognised by class; every other entry is a comic row.
         */
        override fun getItemViewType(position: Int): Int {
            return when {
                items[position] is CreatorComicInfFooter -> footerType
                items[position] is CreatorComicInfType -> typeType
                else -> workType
            }
        }

        override fun onBindViewHolder(holder: ViewHolder, position: Int) {
            // Type headers pick their icon by CreatorComicInfType.type, which bindItems sets to 1
            // for own works and 2 for recommendations. Other values leave the icon as it was.
            if (holder is WorkTypeHolder) {
                val type = items[position] as? CreatorComicInfType
                when (type?.type) {
                    1 -> {
                        holder.iconView.setImageResource(DrawableRes2.author_work)
                    }
                    2 -> {
                        holder.iconView.setImageResource(DrawableRes2.author_recommend)
                    }
                }
            } else if (holder is WorkHolder) {
                val item = items[position] as? CreatorComicInf
                // The listener captures this bind's item and position; a rebind replaces it.
                holder.itemView.setOnClickListener {
                    onItemClick(item, position)
                }
                item?.let { info ->
                    ImageLoader2.getInstance().load(context, info.coverUrl, holder.coverView)
                    holder.titleView.text = info.comicTitle
                    holder.tagView.setTag(info.tagInfo)
                }

                // A detached row's listener is already out of the window's observer
                // (onViewDetachedFromWindow), and the new one goes in on attach.
                val attached = holder.coverView.isAttachedToWindow
                // Removing the earlier listener before adding a new one keeps a recycled row from
                // holding two listeners that report different items.
                holder.drawListener?.let { if (attached) holder.coverView.viewTreeObserver.removeOnDrawListener(it) }
                val drawListener = object :
                    ViewTreeObserver.OnDrawListener {
                    override fun onDraw() {
                        // Requires the adapter's context to be a BaseActionBarActivity. The
                        // comicId is the key for checkIsNeedReport and addAlreadyReportId; a
                        // missing comicId becomes an empty key.
                        val activity = context as BaseActionBarActivity
                        if (activity.checkIsNeedReport(item?.action?.params?.comicId.orEmpty())) {
                            val contentPosition = IntArray(2)
                            (holder).itemView.getLocationOnScreen(contentPosition)
                            // A row counts as visible when its top is not 0 and its top plus 68dp
                            // is above the bottom of the decor view.
                            if ((contentPosition[1] != 0) && (contentPosition[1] + ScreenUtils.dpToPx(68f) < activity.window.decorView.height)) {
                                activity.addAlreadyReportId(item?.action?.params?.comicId.orEmpty())
                                item?.action?.params?.comicId?.also {
                                    if (recommendMode == 2
                                        && creatorData?.creatorRecommendList?.contains(item) == true
                                    ) {
                                        reportExpose("comic/detail", it, position - 1)
                                    } else {
                                        reportExpose("comic/detail", it, position)
                                    }
                                }
                            }
                        }
                    }
                }
                holder.drawListener = drawListener
                if (attached) holder.coverView.viewTreeObserver.addOnDrawListener(drawListener)
            }
        }

        /**
         * Attach and detach pair up on the window's observer, so a listener is registered only
         * while its row is attached.
         */
        override fun onViewAttachedToWindow(holder: ViewHolder) {
            if (holder is WorkHolder) {
                holder.drawListener?.let { holder.coverView.viewTreeObserver.addOnDrawListener(it) }
            }
        }

        override fun onViewDetachedFromWindow(holder: ViewHolder) {
            if (holder is WorkHolder) {
                holder.drawListener?.let { holder.coverView.viewTreeObserver.removeOnDrawListener(it) }
            }
        }

        /**
         * Each view type gets its own layout. Only the footer gets a click listener here; comic
         * rows get theirs in onBindViewHolder.
         */
        override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ViewHolder {
            return if (viewType == footerType) {
                val footView = LayoutInflater.from(context!!)
                    .inflate(LayoutRes2.author_work_more, parent, false)
                footView.setOnClickListener(::onMoreClick)
                FootMoreHolder(footView)
            } else if (viewType == typeType) {
                val typeView = LayoutInflater.from(context!!)
                    .inflate(LayoutRes2.author_work_type, parent, false)
                WorkTypeHolder(typeView)
            } else {
                val view = LayoutInflater.from(context!!)
                    .inflate(LayoutRes2.author_work, parent, false)
                WorkHolder(view)
            }
        }

        /**
         * Builds items in order: header 1 and own works, then header 2 and recommendations, capped
         * at maxCount comics. For example, 7 own works and 6 recommendations give a header, 7
         * works, a header, 3 recommendations and a footer, since 13 > 10. With 12 own works, only
         * 10 are added, recommendations are skipped, and the footer is added.
         */
        fun bindItems(data: CreatorInfData?) {
            clearItems()
            this.creatorData = data

            data?.creatorComicList?.forEachIndexed { index, creatorComicInf ->
                if (workCount < maxCount) {
                    // workCount is 0 at index 0, so the header is always added together with the
                    // first own work. The recommendation header below likewise always fits,
                    // because that loop runs only below the cap.
                    if (index == 0) {
                        items.add(CreatorComicInfType(1))
                    }
                    recommendMode = 1
                    items.add(creatorComicInf)
                    workCount++
                }
            }
            if (workCount < maxCount) {
                data?.creatorRecommendList?.forEachIndexed { index, creatorComicInf ->
                    if (workCount < maxCount) {
                        if (index == 0) {
                            items.add(CreatorComicInfType(2))
                        }
                        items.add(creatorComicInf)
                        workCount++
                        recommendMode = 2
                    }
                }
            }
            // The footer appears only when the cap was hit and more comics exist than are shown;
            // exactly 10 in total gives no footer.
            if (workCount == maxCount) {
                val total = ((data?.creatorRecommendList?.size ?: 0) + (data?.creatorComicList?.size ?: 0))
                if (total > maxCount) {
                    items.add(CreatorComicInfFooter())
                }
            }
            creatorUin = data?.creatorInfo?.creatorUin

            // The whole list is refreshed because items may have changed completely.
            notifyDataSetChanged()
        }

        fun setReportHelper(reportHelper: ReportTarget?) {
            this.reportHelper = reportHelper
        }
    }
}
