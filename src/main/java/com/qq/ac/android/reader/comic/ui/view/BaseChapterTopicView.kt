/*
 * Renders the comment section shown after a comic chapter in the reader: a topic list, a
 * send/praise bar, an optional top card and an optional lottery card. A host must construct it,
 * call setup to supply the preloader and view model, and then call onBindData for each chapter
 * item; unbind releases per-item state so the view can be reused. Topic data comes from the bound
 * item, and reader config comes from the view model, either at once or later through LiveData,
 * which re-runs binding. While attached, the view listens for network changes, login and
 * praise-count events and newly sent topics, and it patches the bound item and the visible cards
 * in place.
 */
package com.qq.ac.android.reader.comic.ui.view

import android.annotation.SuppressLint
import android.app.Activity
import android.content.Context
import android.graphics.Rect
import android.text.TextUtils
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.ViewStub
import android.widget.ImageView
import android.widget.TextView
import androidx.annotation.CallSuper
import androidx.annotation.LayoutRes
import androidx.fragment.app.FragmentActivity
import androidx.lifecycle.Observer
import androidx.recyclerview.widget.DiffUtil
import app.rxbus.RxBus
import app.dialog2.DialogHelper
import app.dialog2.JumpHelper
import app.ralratix.beacon.ReportTarget
import app.event3.LoginEvent
import app.event3.TypedContentInfo
import app.log.LogsManager
import com.qq.ac.android.FrameworkApplication
import com.qq.ac.android.R
import com.qq.ac.android.bean.ChapterLastTopicInfo
import com.qq.ac.android.bean.CounterBean
import com.qq.ac.android.bean.Topic
import com.qq.ac.android.bean.httpresponse.TopicAddResponse
import com.qq.ac.android.community.TopicIndentationCardView
import com.qq.ac.android.library.manager.NetworkStateManager
import com.qq.ac.android.library.manager.PublishPermissionManager
import com.qq.ac.android.library.manager.login.LoginManager
import com.qq.ac.android.reader.comic.data.ComicChapterTopicItem
import com.qq.ac.android.reader.comic.data.TopicItemWrapper
import com.qq.ac.android.reader.comic.data.bean.ComicViewConfResponse.ComicViewConfData
import com.qq.ac.android.reader.comic.ui.delegate.ComicTopicItemDelegate
import com.qq.ac.android.reader.comic.ui.widget.LifecycleItemView
import com.qq.ac.android.reader.comic.ui.widget.MaxHeightRecyclerView
import com.qq.ac.android.reader.comic.ui.widget.UnScrollLayoutManager
import com.qq.ac.android.reader.comic.viewmodel.ComicReaderViewModel
import com.qq.ac.android.report.beacon.ReportBuilder
import com.qq.ac.android.report.util.BeaconReportUtil
import com.qq.ac.android.thirdlibs.multitype.ComicMultiAnyTypeAdapter
import com.qq.ac.android.topic.chapterlottery.ChapterLotteryView
import com.qq.ac.android.utils.JsonUtils
import com.qq.ac.android.utils.LogUtil
import com.qq.ac.android.utils.UgcUtil
import com.qq.ac.android.utils.ViewVisibilityUtils
import com.qq.ac.android.view.ChapterTopicPreloader
import com.qq.ac.android.view.PageStateView
import com.qq.ac.android.view.ReadingSendTopicDialog
import counter.CounterStoreImpl
import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode
import toast.ToastHelper

/**
 * 章评View基类
 */
@SuppressLint("ViewConstructor")
abstract class BaseChapterTopicView(context: Context) :
    LifecycleItemView<ComicChapterTopicItem>(context, null, 0),
    NetworkStateManager.NetworkChangeListener,
    ChapterTopicTopView.ChapterTopicTopListener {
    companion object {
        private const val TAG = "ComicChapterTopicView"
    }

    /**
     * Shows the topic cards; it uses a non-scrolling layout manager, so the list is laid out
     * inside the reader page rather than scrolled by itself.
     */
    protected val mRecycleView: MaxHeightRecyclerView
    private val pageStateView: PageStateView
    private val topicCountLayout: ViewGroup
    private val topicCountMsg: TextView
    private val lotteryStub: ViewStub
    /**
     * Stays null until the lottery stub is first inflated for a last chapter with an author event
     * config.
     */
    private var lotteryView: ChapterLotteryView? = null

    /**
     * Set only by setup; any access before setup throws UninitializedPropertyAccessException, so
     * getComicViewConf and binding require setup to have run first.
     */
    protected lateinit var mViewModel: ComicReaderViewModel
    /**
     * The item currently bound; event handlers read it and do nothing once unbind has cleared it
     * to null.
     */
    private var chapterItem: ComicChapterTopicItem? = null

    val viewModel: ComicReaderViewModel
        get() = mViewModel

    /**
     * Local praise state keyed by comic id, chapter id and type, which keeps a chapter shown as
     * praised across rebinds of the same chapter.
     */
    private val praiseCounter = CounterStoreImpl()

    protected var mTopicLayout: View? = null

    private val sendView: ChapterTopicSendView
    private val topView: ChapterTopicTopView
    private val topicAdapter: ComicMultiAnyTypeAdapter

    private lateinit var mPreloader: ChapterTopicPreloader

    @LayoutRes
    abstract fun getLayoutResource(): Int
    abstract fun shouldShowTopicCount(): Boolean
    open fun initView() {}
    abstract fun initData()

    override fun getComicViewConf(): ComicViewConfData? = mViewModel.getComicViewConf()

    /**
     * LiveData observer whose equality depends only on the chapter item, so a freshly built
     * instance for the same item matches one registered earlier and can remove it.
     */
    class ComicViewConfDataObserver(
        private val item: ComicChapterTopicItem,
        private val block: (ComicViewConfData?) -> Unit
    ) : Observer<ComicViewConfData?> {
        override fun onChanged(value: ComicViewConfData?) {
            block(value)
        }

        override fun equals(other: Any?): Boolean {
            return other is ComicViewConfDataObserver && other.item == item
        }

        override fun hashCode(): Int {
            // Combines the class name with the item so the hash matches equals: equal items give
            // equal hashes.
            return arrayOf(ComicViewConfDataObserver::class.java.name, item).contentHashCode()
        }
    }

    init {
        // Runs in the base constructor, so the subclass getLayoutResource, initView and initData
        // run before the subclass's own property initializers.
        LayoutInflater.from(context).inflate(getLayoutResource(), this)
        setBackgroundResource(R.color.support_color_grey_default)
        mRecycleView = findViewById(R.id.recyclerview)
        pageStateView = findViewById(R.id.page_state_view)

        topicCountLayout = findViewById(R.id.topic_count_layout)
        topicCountMsg = findViewById(R.id.topic_count_msg)
        val hostAvatar: ImageView = findViewById(R.id.iv_host)
        lotteryStub = findViewById(R.id.view_stub_lottery)

        mTopicLayout = findViewById(R.id.topic_layout)
        sendView = findViewById(R.id.chapter_topic_send_view)
        // 顶层类型Card
        topView = findViewById(R.id.chapter_topic_top_view)
        topView.setChapterTopicTopListener(this)

        // Both callbacks use plain equality, so a TopicItemWrapper counts as unchanged only when
        // equals says so; stable ids are also turned on.
        topicAdapter = ComicMultiAnyTypeAdapter(object : DiffUtil.ItemCallback<Any>() {
            override fun areItemsTheSame(oldItem: Any, newItem: Any): Boolean = oldItem == newItem

            @SuppressLint("DiffUtilEquals")
            override fun areContentsTheSame(oldItem: Any, newItem: Any): Boolean = oldItem == newItem
        }).apply { setHasStableIds(true) }
        mRecycleView.run {
            layoutManager = UnScrollLayoutManager(context)
            // With no item animator, list swaps on rebind appear at once and no old views linger
            // while animating.
            itemAnimator = null
            adapter = topicAdapter
            isNestedScrollingEnabled = false
        }

        initView()
        initData()
    }

    //region lottery view
    private fun inflateLotteryView() {
        // The stub can be inflated only once, so the result is cached and later calls reuse it.
        if (lotteryView == null) {
            lotteryView = lotteryStub.inflate() as ChapterLotteryView
        }
    }
    //endregion

    @CallSuper
    open fun onBindData(item: ComicChapterTopicItem) {
        // Order matters here: the tag is set before any exposure report, and the adapter and count
        // text are cleared so a reused view never shows the previous chapter's topics.
        super.onBind(item)
        chapterItem = item
        val cardGameInfo = item.chapterData.cardGameInfo
        topView.setCardGameInfo(cardGameInfo)

        setTag(R.id.tag_comic_reader_chapter_topic, item)
        // When not yet attached, onAttachedToWindow registers the listener instead.
        if (isAttachedToWindow) {
            NetworkStateManager.getInstance().addListener(this)
        }
        val topicData = item.chapterLastTopicResponse?.data
        LogsManager.debug(TAG, "onBindData: ${item.detailId}  ${shouldShowTopicCount()} $topicData")
        topicAdapter.submitList(null)
        topicCountMsg.text = ""
        topicCountMsg.setOnClickListener(null)
        // A null data object means the topics are still loading: a spinner shows, and the top card
        // stays hidden until bindTopicInfo runs.
        if (topicData == null) {
            pageStateView.showLoading(false)
            topView.visibility = View.GONE
        } else {
            pageStateView.hideAllStates()
            bindTopicInfo(item, topicData)
        }
        setTopicCountLayout(shouldShowTopicCount())
        initComicViewConf(item)

        sendView.loadHostAvatar()
        sendView.setOnMonthTicketClick {
            showMonthTicket(item)
        }
        sendView.setOnSendClick {
            sendComment(item)
        }
    }

    fun refreshExposure() {
        // Reports only when the host context is a ReportTarget and an item is bound; the tag is
        // cleared in unbind, so calls after recycling do nothing.
        val reportTarget = context as? ReportTarget ?: return
        val item = getTag(R.id.tag_comic_reader_chapter_topic) as? ComicChapterTopicItem ?: return
        reportChapterTopic(reportTarget, item)
        reportVisibleCards(reportTarget)
        topView.reportExposure(reportTarget, item, item.buildChapterKey())
    }

    /**
     * Runs when config arrives late; it rebinds the topic info because setStyle reads the config
     * to choose the old or new layout.
     */
    private fun onComicViewConfDataChanged(item: ComicChapterTopicItem, data: ComicViewConfData) {
        val topicData = item.chapterLastTopicResponse?.data
        LogsManager.debug(TAG, "onComicViewConfDataChanged: $data $topicData")
        setComicViewConfContent(item, data)
        if (topicData != null) {
            bindTopicInfo(item, topicData)
        }
    }

    private fun initComicViewConf(item: ComicChapterTopicItem) {
        // If the config is already loaded it applies at once; otherwise this view's lifecycle
        // observes it, and the observer skips null values.
        val data = mViewModel.getComicViewConf()
        if (data != null) {
            setComicViewConfContent(item, data)
        } else {
            val observer = ComicViewConfDataObserver(item) { confData ->
                if (confData != null) {
                    onComicViewConfDataChanged(item, confData)
                }
            }
            // 同一个item只保留一个观察者
            mViewModel.comicViewConfLiveData.removeObserver(observer)
            mViewModel.comicViewConfLiveData.observe(this, observer)
        }
    }

    private fun setComicViewConfContent(item: ComicChapterTopicItem, data: ComicViewConfData) {
        LogsManager.debug(TAG, "setComicViewConfContent: ${item.detailId} $data")
        sendView.setTicketVisible(data.readerConf.isMtSwitchEnable())
        val authorEventConf = data.authorEventConf
        // The lottery card appears only for the last chapter that also has an author event config;
        // in every other case an inflated card is hidden but kept.
        if (item.chapterData.isLastChapter && authorEventConf != null) {
            inflateLotteryView()
            lotteryView?.setData(authorEventConf)
            lotteryView?.visibility = View.VISIBLE
        } else {
            lotteryView?.visibility = View.GONE
        }
    }

    private fun bindTopicInfo(item: ComicChapterTopicItem, info: ChapterLastTopicInfo) {
        setTopicList(item, info)
        setStyle(item, info)
        // Posted so exposure checks run after the new list has been laid out and the children have
        // their on-screen rects.
        post { refreshExposure() }
    }

    private fun setTopicList(item: ComicChapterTopicItem, info: ChapterLastTopicInfo) {
        val lastChapter = item.chapterData.isLastChapter
        // Both the fake-empty and the true-empty flag lead to the same empty state with a button.
        if (!info.isFakeEmptey() && !info.isTrueEmpty()) {
            val list = ArrayList<Any>()
            val topics = ArrayList<Topic>()
            // Locally sent topics come before the server topics, so a comment the user just posted
            // shows at the top.
            topics.addAll(item.getLocalTopicList())
            topics.addAll(info.chapterTopicList)
            list.addAll(topics.map { topic ->
                val wrapper = TopicItemWrapper(topic)
                wrapper.detailId = item.detailId
                wrapper.tagId = info.tagId
                wrapper.isLastChapter = lastChapter
                wrapper
            })
            topicAdapter.submitList(list)
            // The count adds local topics to the server total; for example, 1 local plus 3 server
            // gives 4, which is below 5, so the generic "more" text shows, while 1 plus 11 gives
            // the "all 12 comments" text.
            val count = item.getLocalTopicList().size + info.chapterTopicNum
            topicCountMsg.text = if (count < 5) "查看更多内容" else "全部${count}条评论"
            topicCountMsg.setOnClickListener { openMoreTopic(item) }
        } else {
            val emptyMsg = resources.getString(R.string.reading_last_topic_true_empty)
            pageStateView.showEmptyWithButton(false, 2, 2, emptyMsg)
        }
    }

    private fun setStyle(item: ComicChapterTopicItem, info: ChapterLastTopicInfo) {
        val counter = praiseCounter.getCounter(
            item.detailId?.comicId,
            item.detailId?.chapterId,
            CounterBean.Type.CHAPTER
        )
        // The stored counter can only set isPraised to true, never clear it, so a praise made
        // earlier in this session survives a server response that says false.
        info.isPraised = (counter != null && counter.isPraised()) or info.isPraised
        sendView.setTopicInfo(info)
        sendView.setOnPraiseClick {
            onPraiseClick(item, info) { report ->
                reportPraiseClick(report, "chapterTopic", item.buildChapterKey())
            }
        }
        // Uses a non-null assertion, so binding an item with a null detailId throws here.
        topView.setTopicInfo(item.detailId!!, info, item.buildChapterKey(), mViewModel.comicInitParams.traceId)
        topView.setOnPraiseClick {
            onPraiseClick(item, info) { report ->
                reportPraiseClick(report, "chapter_tools", item.buildChapterKey())
            }
        }
        val confData = mViewModel.getComicViewConf()
        // The new style shows only when the config is loaded and asks for it; with no config yet,
        // the old send-bar actions stay visible until onComicViewConfDataChanged rebinds.
        setNewStyleVisible(confData != null && confData.isNewChapterTopicStyle())
    }

    private fun setNewStyleVisible(isNewStyle: Boolean) {
        if (isNewStyle) {
            topView.visibility = View.VISIBLE
            sendView.setActionsHidden(true)
        } else {
            topView.visibility = View.GONE
            sendView.setActionsHidden(false)
        }
    }

    /**
     * Checks run in order: login, already praised (silent return), then praise permission, and
     * only then the request. The UI and counter update optimistically without waiting for the
     * server result.
     */
    private fun onPraiseClick(
        item: ComicChapterTopicItem,
        info: ChapterLastTopicInfo,
        onPraised: (ReportTarget) -> Unit
    ) {
        if (LoginManager.isLogin()) {
            if (info.isPraised) {
                return
            }
            if (!PublishPermissionManager.canPraise()) {
                PublishPermissionManager.showPermissionDialog()
                return
            }
            mViewModel.addComicChapterGood(item.detailId?.chapterId!!)
            ToastHelper.showSuccess(context.getString(R.string.praise_success))
            info.isPraised = true
            // Stored in the counter with the new count, so later binds of this chapter keep the
            // praised state and the raised number.
            info.chapterGoodNum++
            praiseCounter.setCounter(
                item.detailId?.comicId,
                item.detailId?.chapterId,
                info.chapterGoodNum,
                0,
                info.isPraised,
                CounterBean.Type.CHAPTER
            )
            sendView.setTopicInfo(info)
            topView.bindPraiseView(info)
            val ctx = context
            if (ctx != null && ctx is ReportTarget) {
                // The report callback runs only when the context is a ReportTarget, so each caller
                // adds its own module id.
                onPraised(ctx)
            }
        } else {
            JumpHelper.openLogin(context)
        }
    }

    private fun openMoreTopic(item: ComicChapterTopicItem) {
        val lastChapter = item.chapterData.isLastChapter
        // Assumes the view lives in an Activity that also implements ReportTarget; another context
        // makes these casts throw.
        val activity = context as Activity
        JumpHelper.openChapterTopicList(
            activity,
            item.detailId?.comicId,
            item.detailId?.chapterId,
            lastChapter,
            item.buildChapterKey()
        )
        BeaconReportUtil.reportClick(
            ReportBuilder().setReportTarget(context as ReportTarget).setModuleId("chapterTopic")
                .setButtonId("more").setExtInfo(item.buildChapterKey())
        )
    }

    /**
     * Updates matching topics in both the server list and the local list, comparing ids without
     * case; a null or empty topicId matches nothing, but visible cards still refresh their praise
     * count.
     */
    private fun updateGoodCount(topicId: String?, goodCount: Int) {
        chapterItem?.chapterLastTopicResponse?.data?.let { data ->
            for (topic in data.chapterTopicList) {
                if (!TextUtils.isEmpty(topicId) && topic.topicId.equals(topicId, true)) {
                    topic.goodCount = goodCount
                }
            }
        }
        chapterItem?.getLocalTopicList()?.let { localTopics ->
            for (topic in localTopics) {
                if (!TextUtils.isEmpty(topicId) && topic.topicId.equals(topicId, true)) {
                    topic.goodCount = goodCount
                }
            }
        }
        for (index in 0 until mRecycleView.childCount) {
            val child = mRecycleView.getChildAt(index)
            if (child is TopicIndentationCardView) {
                child.refreshPraiseCount()
            }
        }
    }

    /**
     * Reports each visible card with a non-empty string tag once, using the target's
     * already-reported ids to drop repeats across scrolls and rebinds.
     */
    private fun reportVisibleCards(reportTarget: ReportTarget) {
        val rect = Rect()
        for (index in 0 until mRecycleView.childCount) {
            val child = mRecycleView.getChildAt(index)
            if (child is TopicIndentationCardView) {
                val tag = child.getTag(R.id.tag_comic_reader_topic_item)
                if (tag is String && tag.isNotEmpty()) {
                    if (reportTarget.checkIsNeedReport(tag) && child.getGlobalVisibleRect(rect)) {
                        child.reportExposure(index)
                        reportTarget.addAlreadyReportId(tag)
                    }
                }
            }
        }
    }

    /**
     * Reports the module once per chapter id, and only while this view is actually shown on
     * screen.
     */
    private fun reportChapterTopic(reportTarget: ReportTarget, item: ComicChapterTopicItem) {
        val reportId = "chapterTopic_${item.detailId}"
        val visible: Boolean = ViewVisibilityUtils.isShownOnScreen(this)
        if (visible && reportTarget.checkIsNeedReport(reportId)) {
            BeaconReportUtil.reportPageMod(
                ReportBuilder().setReportTarget(reportTarget).setModuleId("chapterTopic")
                    .setExtInfo(item.buildChapterKey())
            )
            reportTarget.addAlreadyReportId(reportId)
        }
    }

    private fun reportPraiseClick(reportTarget: ReportTarget, moduleId: String, extInfo: String) {
        BeaconReportUtil.reportClick(
            ReportBuilder().setReportTarget(reportTarget).setModuleId(moduleId).setButtonId("comic_like")
                .setExtInfo(extInfo).setTraceId(mViewModel.comicInitParams.traceId)
        )
    }

    private fun showMonthTicket(item: ComicChapterTopicItem) {
        // The network check comes first, so an offline user gets a warning even when not logged
        // in.
        if (!NetworkStateManager.getInstance().isConnected) {
            ToastHelper.showWarningToast(FrameworkApplication.getInstance().getString(R.string.no_network_please_check))
        } else if (LoginManager.isLogin()) {
            val activity = context as Activity
            val reportTarget = activity as ReportTarget
            DialogHelper.showComicRewardDialog(
                activity,
                reportTarget,
                item.detailId?.comicId,
                "month_ticket",
                "ChapterTopicPage",
                "",
                ""
            )
            if (activity is ReportTarget) {
                BeaconReportUtil.reportClick(
                    ReportBuilder().setReportTarget(reportTarget).setModuleId("chapterTopic")
                        .setButtonId("ticket").setExtInfo(item.buildChapterKey())
                )
            }
        } else {
            JumpHelper.openLogin(context)
        }
    }

    private fun sendComment(item: ComicChapterTopicItem) {
        val ctx = context
        // Checks run in order: the UGC edit switch (silent return), publish permission, then
        // login; the dialog opens only when the activity is alive.
        if (!UgcUtil.checkEditEnabled(UgcUtil.UgcType.UGC_TOPIC)) {
            return
        }
        if (!PublishPermissionManager.INSTANCE.hasPublishPermission()) {
            PublishPermissionManager.INSTANCE.checkCustomPost(ctx as Activity, "发表评论")
            return
        }
        if (!LoginManager.isLogin()) {
            JumpHelper.openLogin(context)
            return
        }
        if (DialogHelper.isActivityAlive(context as Activity)) {
            val dialog = ReadingSendTopicDialog.newInstance(
                item.detailId?.comicId,
                item.detailId?.chapterId,
                item.chapterData.isLastChapter.toInt(),
                item.buildChapterKey()
            )
            dialog.showDialog((context as FragmentActivity).supportFragmentManager)
            if (ctx != null && ctx is ReportTarget) {
                BeaconReportUtil.reportClick(
                    ReportBuilder().setReportTarget(ctx).setModuleId("chapterTopic")
                        .setButtonId("comment").setExtInfo(item.buildChapterKey())
                )
            }
        }
    }

    /**
     * Releases per-item state: the network listener, the bound item, the tag used by
     * refreshExposure and the topic cards, which are handed back to the preloader for reuse.
     */
    @CallSuper
    override fun unbind() {
        super.unbind()
        LogUtil.info(TAG, "onViewRecycled: $this")
        NetworkStateManager.getInstance().removeListener(this)
        chapterItem = null
        setTag(R.id.tag_comic_reader_chapter_topic, null)
        // 回收
        mRecycleView.let { rv ->
            if (rv.childCount != 0) {
                for (index in 0..rv.childCount) {
                    val views = rv.getChildAt(index)
                    if (views is TopicIndentationCardView) {
                        // The tag is cleared first so a reused card does not carry the old
                        // exposure id into reportVisibleCards.
                        views.setTag(R.id.tag_comic_reader_topic_item, null)
                        mPreloader.recycleCard(views)
                    }
                }
                rv.removeAllViews()
            }
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun login(event: LoginEvent) {
        sendView.loadHostAvatar()
    }

    //region network change listener

    override fun netWorkChange(netWorkType: Int) {
        // Only on a connected network: it retries loading when the bound item has no response or a
        // failed one.
        if (NetworkStateManager.getInstance().isConnected) {
            chapterItem?.let {
                // 如果没数据要加载
                if (it.chapterLastTopicResponse == null || !it.chapterLastTopicResponse?.isSuccess!!) {
                    it.loadTopicData(mViewModel.scope)
                }
            }
        }
    }

    override fun onAttachedToWindow() {
        super.onAttachedToWindow()
        LogUtil.info(TAG, "onAttachedToWindow: ")
        NetworkStateManager.getInstance().addListener(this)
        EventBus.getDefault().register(this)
        // Registered with the same key that onDetachedFromWindow uses to unsubscribe; the payload
        // is JSON for an added topic.
        RxBus.getDefault().register<String>(this, 60) {
            LogsManager.debug(TAG, "onAttachedToWindow: CHAPTER_SEND_SUCCESS")
            val itemData = chapterItem?.chapterLastTopicResponse?.data
            val topic = JsonUtils.fromJson(it, TopicAddResponse.AddTopic::class.java)
            // Ignores topics sent for other chapters, including any payload that fails to parse or
            // has no chapterId.
            if (topic?.chapterId != null && topic.chapterId == chapterItem?.detailId?.chapterId) {
                // 拼装
                val topicTemp = Topic()
                topicTemp.content = topic.msg
                topicTemp.hostQq = topic.hostQq
                topicTemp.topicId = topic.topicId
                topicTemp.qqHead = topic.qqHead
                topicTemp.nickName = topic.nickName
                val loginManager = LoginManager
                // The payload carries no VIP, year or avatar-box data, so these come from the
                // current login state.
                topicTemp.welroTorState = loginManager.getVipLevel()
                topicTemp.welroTorYearState = loginManager.getWelroTorYearState()
                topicTemp.comicFansAction = topic.comicFansAction
                topicTemp.setComicAuthorUin(itemData?.tagId, topic.comicAuthor)
                topicTemp.avatarBox = loginManager.getAvatarBox()
                topicTemp.attach = topic.attach
                // Only adds the topic to the item's local list; it shows up when setTopicList runs
                // again for this item.
                chapterItem?.addLocalTopic(topicTemp)
            }
        }
    }

    override fun onDetachedFromWindow() {
        super.onDetachedFromWindow()
        LogUtil.info(TAG, "onDetachedFromWindow: ")
        NetworkStateManager.getInstance().removeListener(this)
        RxBus.getDefault().unSubscribe(this, 60)
        EventBus.getDefault().unregister(this)
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun refreshPraiseRefreshEvent(data: TypedContentInfo) {
        LogsManager.debug(TAG, "refreshPraiseRefreshEvent: $data")
        val topicId = data.label
        val goodCount = data.extraCount!!
        updateGoodCount(topicId, goodCount)
    }
    //endregion

    protected fun setTopicCountLayout(visible: Boolean) {
        if (visible) {
            topicCountLayout.visibility = View.VISIBLE
            // After a layout pass, and only if the layout is still visible then, the text is asked
            // to lay out again.
            topicCountMsg.post {
                if (topicCountLayout.visibility == View.VISIBLE) {
                    topicCountMsg.requestLayout()
                }
            }
        } else {
            topicCountLayout.visibility = View.GONE
        }
    }

    /**
     * Must be called once before onBindData; it also registers the only item type the adapter is
     * given, TopicItemWrapper.
     */
    fun setup(preload: ChapterTopicPreloader, viewModel: ComicReaderViewModel) {
        this.mPreloader = preload
        this.mViewModel = viewModel

        // 注册数据类型
        topicAdapter.register(TopicItemWrapper::class.java, ComicTopicItemDelegate(preload))
    }
}

/**
 * Builds the report ext key as chapterId, underscore, then 1 for the last chapter or 0 otherwise;
 * for example, chapter 123 as the last chapter gives "123_1". A null detailId or chapterId throws.
 */
private fun ComicChapterTopicItem.buildChapterKey(): String {
    return "${detailId?.chapterId!!}_${chapterData.isLastChapter.toInt()}"
}

/**
 * Maps true to 1 and false to 0, for the last-chapter flag in report keys and dialog arguments.
 */
private fun Boolean.toInt(): Int = if (this) 1 else 0
