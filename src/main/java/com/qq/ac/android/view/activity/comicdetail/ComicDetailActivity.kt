/*
 * Hosts a comic detail page: it reads launch parameters, asks a ComicDetailPresenterNew to load
 * the detail, and renders the results through a RecyclerView adapter and three delegates that all
 * share that one presenter. The presenter reports back through the ComicDetailView overrides,
 * which rebuild the item list, switch page states and consume any navigation requested at launch.
 * EventBus subscriptions are registered in onNewCreate and removed in onDestroy. They keep user
 * info, collect state, ticket counts and read-time records in step with purchases, logins and
 * record changes made elsewhere. The flags isHide and mNeedRefresh defer work until onResume, and
 * a static counter lets the last open instance clear the presenter's cache.
 */
package com.qq.ac.android.view.activity.comicdetail

import android.os.Bundle
import android.text.TextUtils
import android.view.LayoutInflater
import android.view.View
import androidx.lifecycle.lifecycleScope
import androidx.recyclerview.widget.LinearLayoutManager
import com.gyf.immersionbar.ImmersionBar
import com.qq.ac.android.R
import com.qq.ac.android.bean.Comic
import com.qq.ac.android.bean.httpresponse.ComicDetailIntelligenceResponse
import com.qq.ac.android.bean.httpresponse.ComicRewardPrizeResponse
import com.qq.ac.android.community.TopicIndentationCardView
import com.qq.ac.android.databinding.ActivityComicDetailBinding
import com.qq.ac.android.eventbus.event.RecordEventType
import com.qq.ac.android.library.manager.autoplay.AutoPlayManager
import com.qq.ac.android.library.manager.login.LoginManager
import com.qq.ac.android.network.Response
import com.qq.ac.android.network.ResponseCallback
import com.qq.ac.android.presenter.ComicDetailPresenterNew
import com.qq.ac.android.push.PushUtils
import com.qq.ac.android.reader.comic.viewmodel.ComicExperienceVipHelper
import com.qq.ac.android.report.beacon.BeaconReporter
import com.qq.ac.android.report.beacon.ReportBuilder
import com.qq.ac.android.report.util.BeaconReportUtil
import com.qq.ac.android.report.util.PageParamsUtil
import com.qq.ac.android.utils.LogUtil
import com.qq.ac.android.utils.ScreenUtils
import com.qq.ac.android.utils.ShareUtil
import com.qq.ac.android.utils.StringFormatUtils
import com.qq.ac.android.utils.bindView
import com.qq.ac.android.view.PageStateView
import com.qq.ac.android.view.ShareBtnView
import com.qq.ac.android.view.activity.BaseActionBarActivity
import com.qq.ac.android.view.activity.MothTicketWeexActivity
import com.qq.ac.android.view.activity.comicdetail.adapter.ComicDetailAdapter
import com.qq.ac.android.view.activity.comicdetail.delegate.ActionBarDelegate
import com.qq.ac.android.view.activity.comicdetail.delegate.BasicInfoDelegate
import com.qq.ac.android.view.activity.comicdetail.delegate.BottomFloatDelegate
import com.qq.ac.android.view.activity.comicdetail.dialog.ComicDetailRankRewardDialog
import com.qq.ac.android.view.dynamicview.bean.ViewAction
import com.tencent.qmethod.pandoraex.monitor.SilentCallMonitor
import app.event3.ChapterPurchaseSuccess
import com.qq.ac.android.eventbus.event.ComicCollectEvent
import com.qq.ac.android.eventbus.event.HybridePageEvent
import app.event3.LoginEvent
import app.event3.ReadTicketPurchaseSuccess
import app.event3.RecordComicAsyncData
import com.qq.ac.android.eventbus.event.ScoreSuccessEvent
import app.event3.TypedContentInfo
import app.event3.UserCenterEvent
import app.challenge.event.ChallengeRewardEvent
import app.challenge.event.ChallengeStartEvent
import app.event5.NewUserCardChangeEvent
import comic.detail2.ComicDetailItemRemove
import comic.detail2.ComicRefreshEvent
import app.dialog2.JumpHelper
import toast.ToastHelper
import ui.view.ComicDetailView
import app.view.presenter.ReportComicHost
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch
import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode

/**
 * Implements ComicDetailView for presenter callbacks, the share and page-state listeners for its
 * own views, and ReportComicHost so that reports carry comicId.
 */
class ComicDetailActivity : BaseActionBarActivity(),
    ComicDetailView,
    ShareBtnView.ShareListener,
    PageStateView.PageStateListener2,
    ReportComicHost {

    /**
     * Set only by readParams and stays null when the launch extra is missing; the presenter calls,
     * reports, events and cache clearing are all keyed by it.
     */
    internal var comicId: String? = null
    private var traceId: String? = null
    private var mFromId: String? = null

    /**
     * When true, onResume resumes playback and stamps mLastResumeTime; isAutoRefresh exposes it,
     * and it is public so other code can switch it off.
     */
    var needForceRefreshInResume: Boolean = true
    /**
     * Written by a background-thread subscriber and consumed once, on the main thread, by the next
     * onResume, which reloads user info.
     */
    private var mNeedRefresh: Boolean = false
    /**
     * Set when a record or challenge change arrives while the page is not resumed; onResume then
     * schedules the read-time refresh and clears it.
     */
    private var isHide: Boolean = false
    var isBasicInfoExpanded: Boolean = false
    var mLastResumeTime = 0L

    /**
     * mChapterId and mVolumeId hold navigation requested at launch; dispatchPendingNavigation
     * consumes them after the first detail load and then nulls both.
     */
    private var mChapterId: String? = null
    private var mVolumeId: String? = null
    private var prizeId: String? = null

    /**
     * One presenter built with this activity as its view and handed to the adapter and the three
     * delegates, so they all read the same loaded data.
     */
    private var mPresenter: ComicDetailPresenterNew = ComicDetailPresenterNew(this)
    private val shareBtnView: ShareBtnView by bindView(R.id.view_share)
    private val pageStateView: PageStateView by bindView(R.id.page_state)
    private val actionBarDelegate: ActionBarDelegate = ActionBarDelegate(this, mPresenter)
    private val basicInfoDelegate: BasicInfoDelegate = BasicInfoDelegate(this, mPresenter)
    private val recommendDelegate: BottomFloatDelegate = BottomFloatDelegate(this, mPresenter)
    /**
     * Inflated on first access, which is the setContentView call in onNewCreate.
     */
    val viewBinding: ActivityComicDetailBinding by lazy {
        ActivityComicDetailBinding.inflate(LayoutInflater.from(this))
    }
    private val adapter: ComicDetailAdapter = ComicDetailAdapter(this, mPresenter)
    /**
     * Created lazily; onNewCreate registers it and onDestroy releases it.
     */
    private val mVipHelper: ComicExperienceVipHelper by lazy {
        ComicExperienceVipHelper(this, this)
    }

    /**
     * Both outcomes go to showRewardDialog; a success with a null msg passes an empty message
     * instead.
     */
    private fun requestRewardPrize(comicId: String, prizeId: String) {
        mPresenter.loadRewardPrize(
            lifecycleScope,
            comicId,
            prizeId,
            object : ResponseCallback<ComicRewardPrizeResponse> {
                override fun onSuccess(response: Response<ComicRewardPrizeResponse>) {
                    showRewardDialog(
                        response.errorCode,
                        response.msg ?: "",
                        response.data
                    )
                }

                override fun onFailed(
                    response: Response<ComicRewardPrizeResponse>?,
                    throwable: Throwable?
                ) {
                    // A failure with no response maps to code -1 and a generic retry message,
                    // which showRewardDialog only toasts.
                    val code = response?.errorCode ?: -1
                    val msg = response?.msg ?: "网络请求失败，请稍后重试"
                    showRewardDialog(code, msg, response?.data)
                }
            })

    }

    private fun hideLoading() {
        pageStateView.hideAllStates()
    }

    /**
     * 打开漫画目录
     */
    private fun startCatalogActivity(segmentSeq: Int? = null, defaultSeq: String? = null) {
        // A null defaultSeq opens the catalog at the user's reading record; otherwise it opens at
        // mChapterId, falling back to the first chapter.
        val bundle = Bundle()
        when (defaultSeq) {
            null -> {//阅读记录跳转
                val readRecord = getLastReadRecord(comicId)
                bundle.putString("COMIC_READ_CHAPTER", readRecord.first)
                // Uses -1 when the reading record has no sequence number.
                bundle.putInt("COMIC_READ_SEQNO", readRecord.second ?: -1)
            }
            else -> {
                // The only caller that passes a non-null defaultSeq is dispatchPendingNavigation,
                // which passes mChapterId while it is still set, so the non-null assertion holds
                // on that path.
                val chapter = mPresenter.findChapter(mChapterId!!) ?: mPresenter.getFirstChapter()
                bundle.putString("COMIC_READ_CHAPTER", chapter?.chapterId)
                bundle.putInt("COMIC_READ_SEQNO", chapter?.seqNo ?: -1)
            }
        }
        bundle.putString("STR_MSG_FROM_ID", mFromId)
        bundle.putString("STR_MSG_COMIC_ID", comicId)
        bundle.putString("STR_MSG_TRACE_ID", traceId)
        putSegmentSeq(bundle, segmentSeq)
        putDefaultSeq(bundle, defaultSeq)
        // Added in both branches, so the catalog receives the reading record even when it opens on
        // a specific chapter or segment.
        bundle.putString(
            "USER_READ_RECORD_CHAPTER",
            getLastReadRecord(comicId).first//进入目录页必带的阅读记录
        )
        PageParamsUtil.setFromComicId(this, PageParamsUtil.getFromComicId(this))
        ComicCatalogActivity.launch(this, bundle)
    }

    /**
     * A requested volume takes precedence over a chapter, and nothing opens when neither is set.
     * Both fields are cleared so that a later onDetailLoading, such as a fresh result after a
     * cached one, does not reopen the catalog.
     */
    private fun dispatchPendingNavigation() {
        if (mVolumeId != null) {
            startCatalogActivity(
                findVolumeSeq(),
                null
            )
        } else if (mChapterId != null) {
            startCatalogActivity(null, mChapterId)
        }
        mVolumeId = null
        mChapterId = null
    }

    private fun showLoadingState() {
        pageStateView.showLoading(true)
    }

    /**
     * Posts recordReadTime one second later on the page-state view's handler; nothing cancels it,
     * so each call schedules its own run.
     */
    private fun startRecordRefreshTimer() {
        pageStateView.postDelayed({
            mPresenter.recordReadTime(comicId)
        }, 1000)
    }

    /**
     * Fetches the parts of the page that depend on the user: user info, then extra data.
     */
    private fun refreshComicData() {
        mPresenter.loadUserInfo(comicId)
        mPresenter.loadExtraData(comicId)
    }

    fun getComicId(): String? {
        return comicId
    }

    fun getFromId(): String? {
        return mFromId
    }

    fun getTraceId(): String? {
        return traceId
    }

    /**
     * The pair comes straight from the presenter: first is a chapter id and second a sequence
     * number, and either may be null.
     */
    fun getLastReadRecord(comicId: String?): Pair<String?, Int?> {
        return mPresenter.getReadChapterPosition(comicId)
    }

    /**
     * Looks up mVolumeId among the loaded volumes and converts that volume's volumeSeq string to
     * an Int. For example, with volumes (id a, seq "1") and (id b, seq "2"), a mVolumeId of b
     * yields 2, while an unmatched id yields the first volume's 1.
     */
    private fun findVolumeSeq(): Int? {
        val detail = mPresenter.getDetailResponse()
        detail?.data?.volumeInfo?.forEach {
            if (mVolumeId == it?.volumeId) {
                return StringFormatUtils.toInt(it?.volumeSeq)
            }
        }
        return StringFormatUtils.toInt(mPresenter.getDetailResponse()?.data?.volumeInfo?.get(0)?.volumeSeq)
    }

    /**
     * Resolves a chapter id to its sequence number through the presenter and leaves the key out
     * when the id is null or cannot be resolved.
     */
    private fun putDefaultSeq(bundle: Bundle, defaultSeq: String?) {
        if (defaultSeq == null) return
        val seqNo = mPresenter.getChapterSeqNo(defaultSeq)
        if (seqNo != null) {
            bundle.putInt("STR_MSG_DEFAULT_SEQ", seqNo)
        }
    }

    private fun putSegmentSeq(bundle: Bundle, segmentSeq: Int?) {
        if (segmentSeq != null) {
            bundle.putInt("COMIC_SEGMENT_SEQ", segmentSeq)
        }
    }

    /**
     * A missing extra makes the cast throw, and the catch swallows it; every field then stays null
     * and loadComicDetail receives a null id.
     */
    private fun readParams() {
        try {
            val obj = intent.getSerializableExtra("STR_MSG_ACTIVITY_PARAMS") as Params
            comicId = obj.comicId
            traceId = obj.traceId
            mFromId = obj.fromId
            mChapterId = obj.chapterId
            mVolumeId = obj.volumeId
            prizeId = obj.prizeId
        } catch (e: Exception) {
            // ignored
        }
    }

    private fun showError() {
        pageStateView.showError(true)
    }

    private fun showForbidden() {
        pageStateView.showCopyrightError()
    }

    /**
     * Passes the result code to the bottom float's cancel-collect handling, then reports an
     * uncollect beacon whatever the code is.
     */
    override fun onDetailScroll(code: Int) {
        recommendDelegate.onCancelCollectSuccess(code)
        BeaconReporter.reportUncollect(reportPageId, comicId, "", traceId)
    }

    /**
     * Sends through BeaconReportUtil.reportClick, whereas reportClickEvent below uses
     * reportPageClick with the same builder fields.
     */
    fun reportClick(modId: String, submodId: String) {
        BeaconReportUtil.reportClick(
            ReportBuilder()
                .withPageInfo(this)
                .withEventType(modId)
                .withCategoryName(submodId)
        )
    }

    /**
     * Sends a module exposure through reportPageMod; itemExt defaults to an empty string.
     */
    fun reportExposure(modId: String, itemExt: String? = "") {
        BeaconReportUtil.reportPageMod(
            ReportBuilder()
                .withPageInfo(this)
                .withEventType(modId)
                .withExts(itemExt)
        )
    }

    /**
     * The order matters: the item list and basic info are bound before the loading state is
     * hidden, so the page never shows an empty list.
     */
    override fun onDetailLoading(isFromCache: Boolean) {
        adapter.buildItemList()
        basicInfoDelegate.bindData()
        hideLoading()
        // Only fresh results reload user info and extra data and set up the player; a cached
        // render skips these, and the fresh render that follows does them.
        if (!isFromCache) {
            refreshComicData()
        }
        LogUtil.debug(
            "ComicDetailActivity",
            "notifyComicDetailSuccess isFromCache = $isFromCache"
        )
        if (!isFromCache) {
            basicInfoDelegate.setupPlayer()
        }
        referToBookStoreRankAndActivity()
        // Runs after the list is built so that findChapter and volumeInfo lookups see the loaded
        // detail.
        dispatchPendingNavigation()
        recommendDelegate.refreshStartReadView()
        recommendDelegate.bindEntryView()
    }

    /**
     * Sends a view report through reportView; reportEventWithAction sends the same fields through
     * reportClick.
     */
    fun reportEvent(
        modId: String, eventAction: ViewAction?, eventTitle: String?,
        eventCount: Int = 0, eventData: Any? = null, eventExts: String? = null
    ) {
        BeaconReportUtil.reportView(
            ReportBuilder()
                .withPageInfo(this)
                .withEventType(modId)
                .withViewAction(eventAction)
                .withCount(eventCount)
                .withTitle(eventTitle)
                .withData(eventData)
                .withExts(eventExts)
        )
    }

    override fun onQzoneShare() {
        super.onQzoneShare()
        ShareUtil.shareComicToQzone(this, mPresenter.comicBasicInfo as? Comic, null)
    }

    /**
     * A null bindPosition is checked as empty; when it needs a report, the view's id for
     * bindPositionIndex is recorded as already reported.
     */
    fun reportTopicExposure(bindPosition: String?, bindPositionIndex: Int, view: TopicIndentationCardView?) {
        if (checkIsNeedReport(bindPosition.orEmpty())) {
            addAlreadyReportId(view?.bindPosition(bindPositionIndex).orEmpty())
        }
    }

    fun pauseRecord() {
        basicInfoDelegate.pausePlaybackAndRelease()
    }

    /**
     * Retrying from the error state reloads the whole detail with the same comicId.
     */
    override fun onRetry() {
        mPresenter.loadComicDetail(lifecycleScope, comicId)
    }

    /**
     * Binds the share view to comicId, shows it and reports a share click each time it is called.
     */
    fun setupShareButton() {
        shareBtnView.setShareBtnClickListener(this, comicId.orEmpty())
        shareBtnView.visibility = View.VISIBLE
        reportClickEvent("tools", "share")
    }

    fun referToBookStoreRankAndActivity() {
        actionBarDelegate.adjustTopMargins()
    }

    fun resumeRecord() {
        basicInfoDelegate.resumePlayback()
    }

    fun setActionBarTitle(comicTitle: String?) {
        actionBarDelegate.setTitle(comicTitle)
    }

    /**
     * Handles the collect result: the bottom float gets the code, and a collect beacon is sent
     * whatever the code is.
     */
    override fun onDetailTab(code: Int) {
        recommendDelegate.onCollectSuccess(code)
        BeaconReporter.reportCollect(reportPageId, comicId, "", "comic", "tools", traceId)
        // The push-permission prompt is considered only after a successful collect.
        if (code == ComicDetailPresenterNew.STATE_OK) {
            PushUtils.showCollectPushDialogIfNeeded(activity)
        }
    }

    override fun getTagId(): String? {
        val comic = mPresenter.comicBasicInfo
        return comic?.tagId
    }

    override fun onDetailRefresh() {
        adapter.refreshNewUserCard()
        recommendDelegate.refreshCollectState()
        recommendDelegate.refreshStartReadView()
        recommendDelegate.bindIronRank()
        basicInfoDelegate.setupStarGiftPag()
    }

    override fun onWeiboShare() {
        super.onWeiboShare()
        // Returns without sharing when the basic info is missing or is not a Comic.
        val comic: Comic = mPresenter.comicBasicInfo as? Comic ?: return
        var descThumb = comic.briefIntrd.orEmpty()
        // The intro is cut to 120 characters, and "..." is appended whether or not it was cut.
        // A null briefIntrd is treated as an empty intro.
        if (descThumb.length > 120) {
            descThumb = descThumb.substring(0, 120)
        }
        val url = (
            "https://m.comics.example/chapter/index/id/" + comic.comicId
                + "/seqno/1?flag=android_share&ADTAG=appshare.android.detail"
            )
        // The text is the formatted title, an intro label, the cut intro, the ellipsis and a
        // chapter link built from comicId.
        val content =
            ShareUtil.buildComicShareTitle(comic.title)
                .toString() + "简介：" + descThumb + "..." + url
        ShareUtil.shareComicToWeibo(this, comic, content, false)
    }

    /**
     * showMoreMenu and reportMenu both open the catalog at the reading record and differ only in
     * the reported submodule.
     */
    fun showMoreMenu() {
        startCatalogActivity()
        reportClickEvent("daily", "more")
    }

    /**
     * Opens the catalog at the given segment and then reports the volume id the presenter maps
     * that segment to.
     */
    fun reportPackage(segmentSeq: Int) {
        startCatalogActivity(segmentSeq)
        BeaconReportUtil.reportPageClick(
            ReportBuilder()
                .withPageInfo(this)
                .withEventType("package")
                .withCategoryName("package")
                .withExts(mPresenter.getVolumeId(segmentSeq))
        )
    }

    fun reportMenu() {
        startCatalogActivity()
        reportClickEvent("daily", "menu")
    }

    /**
     * The response is not read here; rebuilding the list lets the adapter pick up what the
     * presenter now holds.
     */
    override fun showDetailIntelligence(data: ComicDetailIntelligenceResponse?) {
        adapter.buildItemList()
    }

    fun openComicGuide() {
        // Starts login with request code 2.
        JumpHelper.loginForResult(activity, 2)
    }

    fun isLogined(): Boolean {
        return LoginManager.isLogin()
    }

    /**
     * The download click is reported in both branches, including when downloading is refused.
     */
    fun onDownloadClick() {
        if (!mPresenter.canDownload()) {
            ToastHelper.showErrorToast("因版权限制，不支持下载")
        } else {
            JumpHelper.openDownloadChapterSelect(this, comicId, 1)
        }
        reportClickEvent("tools", "download")
    }

    override fun onCancel2() {
        super.onCancel2()
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun changeNewUser(event: UserCenterEvent?) {
        // Any user-center event reloads user info for this comic.
        mPresenter.loadUserInfo(this.comicId)
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun collectComicSuccess(data: ComicCollectEvent) {
        recommendDelegate.onCollectionChanged(data)
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun comicComicHistoryEvent(data: RecordComicAsyncData) {
        // Only change and add events count. When resumed, the read-time refresh runs about a
        // second later; otherwise isHide defers it to onResume.
        when (data.type) {
            RecordEventType.CHANGE_DATA_EVENT, RecordEventType.ADD_DATA_EVENT -> {
                isHide = if (mIsResumed) {
                    startRecordRefreshTimer()
                    false
                } else {
                    true
                }
            }
            else -> {
            }
        }
    }

    /**
     * readParams must run first because the detail load and the prize request both need comicId.
     */
    override fun doBeforeOnCreate() {
        super.doBeforeOnCreate()
        readParams()
        mPresenter.loadComicDetail(lifecycleScope, this.comicId)
        // The prize request is made only when both ids are non-empty, which makes the non-null
        // assertions hold.
        if (!comicId.isNullOrEmpty() && !prizeId.isNullOrEmpty()) {
            requestRewardPrize(comicId!!, prizeId!!)
        }
    }

    override fun onQqShare() {
        super.onQqShare()
        ShareUtil.shareComicToQQ(this, mPresenter.comicBasicInfo as? Comic, null)
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun login(event: LoginEvent) {
        // Only state 0 reloads user info and extra data; other login states are ignored.
        if (event.state == 0) {
            mPresenter.loadUserInfo(this.comicId)
            mPresenter.loadExtraData(this.comicId)
        }
    }

    override fun getReportComicId(): String? {
        return comicId
    }

    override fun onWechatFriendShare() {
        super.onWechatFriendShare()
        ShareUtil.shareComicDetailToWx(
            this,
            mPresenter.comicBasicInfo,
            "?flag=android_share&ADTAG=appshare.android.detail"
        )
    }

    override fun onBackPressed() {
        // Back first leaves the video's full screen. The page closes only when
        // isPlayerStarted reports there was nothing to leave.
        if (!basicInfoDelegate.isPlayerStarted()) {
            super.onBackPressed()
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onChallengeStartSuccess(event: ChallengeStartEvent) {
        // Ignored while the page is resumed; otherwise isHide is set only when the challenge item
        // matches this comic's task item.
        if (mIsResumed) return
        val comicKey = mPresenter.getTaskItemId()
        if (comicKey == event.data?.view?.itemId) {
            isHide = true
        }
    }

    /**
     * Delivered on a background thread and ignored for other comics.
     */
    @Subscribe(threadMode = ThreadMode.BACKGROUND)
    fun onChapterPurchaseSuccess(event: ChapterPurchaseSuccess) {
        if (event.comicId != comicId) return
        mPresenter.loadUserInfo(comicId)
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onComicDetailCardGameClick(event: ComicRefreshEvent) {
        // Any such event defers a read-time refresh to the next onResume.
        isHide = true
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onComicDetailRemoveItem(event: ComicDetailItemRemove) {
        adapter.removeItem(event.position, event.style)
    }

    override fun onDestroy() {
        super.onDestroy()
        // 最后一个详情页关闭时清理缓存
        if (--activeInstanceCount == 0) {
            // The cache cleared is keyed by the closing instance's comicId.
            ComicDetailPresenterNew.clearCache(comicId)
        }
        // After the counter step, the presenter subscription, player, receivers, autoplay and VIP
        // helper are released.
        mPresenter.unSubscribe()
        basicInfoDelegate.releasePlayer()
        unregisterEvents()
        AutoPlayManager.instance.release(AutoPlayManager.getComicDetailTag())
        mVipHelper.release()
    }

    override fun onDismiss() {
        super.onDismiss()
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onGetChallengeRewardSuccess(event: ChallengeRewardEvent) {
        mPresenter.recordReadTime(comicId)
    }

    override fun onInitSystemBar(immersionBar: ImmersionBar): ImmersionBar {
        return immersionBar.fitsSystemWindows(false)
    }

    override fun onNewCreate(savedInstanceState: Bundle?) {
        setContentView(viewBinding.root)
        // The item animator is disabled, so the notifyItemChanged calls elsewhere redraw rows
        // without change animations.
        viewBinding.recycle.run {
            layoutManager = LinearLayoutManager(this@ComicDetailActivity).apply {
                isAutoMeasureEnabled = true
            }
            itemAnimator = null
            adapter = this@ComicDetailActivity.adapter
        }
        // Attaches autoplay under the detail tag with two dp offsets converted to pixels; onPause
        // pauses it, onResume resumes it and onDestroy releases it.
        AutoPlayManager.instance.attach(
            AutoPlayManager.getComicDetailTag(), viewBinding.recycle, ScreenUtils.dpToPx(44f), ScreenUtils.dpToPx(68f)
        )
        mPresenter.initData(comicId)
        actionBarDelegate.initActionBar()
        basicInfoDelegate.initViews()
        recommendDelegate.initBottomFloat()
        // Waits 400 ms and shows the loading state only if no basic info has arrived and the page
        // state is not 3, so a fast or cached load never flashes a spinner.
        GlobalScope.launch(Dispatchers.Main) {
            delay(400)
            if (mPresenter.comicBasicInfo == null && pageStateView.pageState != 3) {
                showLoadingState()
            }
        }
        registerEvents()
        // Counts live instances; onDestroy decrements the same counter.
        activeInstanceCount++
        setReportContextId(comicId)
        mVipHelper.register()
    }

    /**
     * Pauses the basic-info video and autoplay, then flushes pending recommendation report ids.
     */
    override fun onPause() {
        super.onPause()
        pauseRecord()
        AutoPlayManager.instance.pause(AutoPlayManager.getComicDetailTag())
        RecommendReportManager.reportPendingIds(lifecycleScope)
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onReadTicketPurchaseSuccess(event: ReadTicketPurchaseSuccess) {
        // Ignored for other comics.
        if (event.comicId != comicId) {
            return
        }
        // Marks every ad chapter in the cached chapter list with icon type 3.
        mPresenter.getDetailResponse()?.data?.chapterList?.forEach {
            if (it?.isAdChapter() == true) {
                it.iconType = 3
            }
        }
        // Adds the purchased count to the stored balance, and a null balance counts as 0: 2 held
        // plus 3 bought becomes 5. Without user info or pay info, nothing is assigned.
        mPresenter.getUserInfo()?.payInfo?.ticketCount =
            event.count + (mPresenter.getUserInfo()?.payInfo?.ticketCount ?: 0)
        // Writes the updated user info back into the presenter's comicId-keyed store.
        ComicDetailPresenterNew.putUserInfo(comicId, mPresenter.getUserInfo())
    }

    override fun onResume() {
        super.onResume()
        recommendDelegate.refreshCollectState()
        recommendDelegate.scheduleNovelExposure()
        // Rebinds adapter position 1 on every resume, together with the collect state and the
        // start-read view.
        adapter.notifyItemChanged(1)
        if (needForceRefreshInResume) {
            resumeRecord()
            mLastResumeTime = System.currentTimeMillis()
        }
        if (isHide) {
            startRecordRefreshTimer()
            isHide = false
        }
        AutoPlayManager.instance
            .resume(AutoPlayManager.getComicDetailTag(), reportPageId)
        recommendDelegate.refreshStartReadView()
        // Consumes the flag set by subscribeRecordComicAsyncData and reloads user info once.
        if (mNeedRefresh) {
            mNeedRefresh = false
            mPresenter.loadUserInfo(this.comicId)
        }
    }

    override fun onLoadingBack() {
        finish()
    }

    /**
     * A null or empty tagId opens the simple tag page by comic id; otherwise it opens the tag page
     * for that tag.
     */
    fun openComicTag() {
        val comic = mPresenter.comicBasicInfo

        if (TextUtils.isEmpty(comic?.tagId)) {
            JumpHelper.openTagDetailSimple(activity, comicId)
        } else {
            JumpHelper.openTagDetail(activity, mPresenter.comicBasicInfo?.tagId, comicId)
        }
    }

    fun hasChildren(): Boolean {
        // True when the presenter's event task exists and has a non-null children list.
        return mPresenter.comicEventTask?.children != null
    }

    override fun onDetailEmpty() {
        adapter.buildItemList()
    }

    fun isBasicInfoShowing(): Boolean {
        return basicInfoDelegate.isPlayerStarted()
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun refreshPraiseEvent(event: TypedContentInfo) {
        // Only type 1 events update goodCount, on each topic whose id matches the label, and a
        // null extraCount becomes 0.
        if (event.type == 1) {
            val topics = mPresenter.goodTopicList
            topics?.indices?.forEach { index ->
                if (topics[index]?.topicId == event.label) {
                    topics[index]?.let {
                        it.goodCount = event.extraCount ?: 0
                    }
                }
            }
        }
        // Position 4 is rebound for every event type, not just type 1.
        adapter.notifyItemChanged(4)
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun refreshScoreSuccessEvent(data: ScoreSuccessEvent) {
        basicInfoDelegate.onScoreUpdated(data)
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun subscribeNewUserCardChange(data: NewUserCardChangeEvent) {
        if (data.isNeedRefresh) {
            mPresenter.loadUserInfo(comicId)
        }
    }

    /**
     * Any record event, of any type, marks user info for reload on the next resume.
     */
    @Subscribe(threadMode = ThreadMode.BACKGROUND)
    fun subscribeRecordComicAsyncData(data: RecordComicAsyncData) {
        mNeedRefresh = true
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun subscribeWelroTor(data: HybridePageEvent) {
        // Only the WelroTorJoinResult hybrid event reloads user info.
        if (data.eventName == "WelroTorJoinResult") mPresenter.loadUserInfo(this.comicId)
    }

    override fun onExtBtnClick() {
        super.onExtBtnClick()
    }

    /**
     * Asks the presenter for the collect state of this comicId.
     */
    fun isFollowingComic(): Boolean {
        return mPresenter.isCollected(comicId)
    }

    override fun onBack() {
        finish()
    }

    /**
     * isBasicInfoShowing, isBasicInfoPinned and isCommentEnabled each return a player state from
     * basicInfoDelegate: started, pausing and playing respectively.
     */
    fun isBasicInfoPinned(): Boolean {
        return basicInfoDelegate.isPlayerPausing()
    }

    override fun onMomentsShare() {
        super.onMomentsShare()
        val comic = mPresenter.comicBasicInfo
        ShareUtil.shareComicToWx(this@ComicDetailActivity, comic as? Comic, null, false, null)
    }

    fun isCommentEnabled(): Boolean {
        return basicInfoDelegate.isPlayerPlaying()
    }

    fun reportEventWithAction(
        modId: String, eventAction: ViewAction?, eventTitle: String?,
        eventCount: Int = 0, eventData: Any? = null, eventExts: String? = null
    ) {
        BeaconReportUtil.reportClick(
            ReportBuilder()
                .withPageInfo(this)
                .withEventType(modId)
                .withViewAction(eventAction)
                .withCount(eventCount)
                .withTitle(eventTitle)
                .withData(eventData)
                .withExts(eventExts)
        )
    }

    fun reportClickEvent(modId: String, submodId: String) {
        BeaconReportUtil.reportPageClick(
            ReportBuilder()
                .withPageInfo(this)
                .withEventType(modId)
                .withCategoryName(submodId)
        )
    }

    override fun onDetailCount(code: Int?) {
        if (code != 403) {
            showError()
        } else {
            showForbidden()
        }
    }

    fun reportClickWithItemExt(modId: String, submodId: String, itemExt: String) {
        BeaconReportUtil.reportPageClick(
            ReportBuilder()
                .withPageInfo(this)
                .withEventType(modId)
                .withCategoryName(submodId)
                .withExts(itemExt)
        )
    }

    override fun allowInitSystemBarConfig(): Boolean = true

    override val reportPageId: String get() {
        return "ComicDetailPage"
    }

    override fun onUserInteraction() {
        // The call monitor is notified before the base class handles the interaction.
        SilentCallMonitor.onUserInteraction()
        super.onUserInteraction()
    }

    /**
     * Undoes registerEvents in the same two steps; onDestroy calls it, so subscribers stop when
     * the page is destroyed.
     */
    private fun unregisterEvents() {
        EventBus.getDefault().unregister(this)
        basicInfoDelegate.unregisterReceiver()
    }

    private fun registerEvents() {
        EventBus.getDefault().register(this)
        basicInfoDelegate.registerReceiver()
    }

    private fun showRewardDialog(code: Int, msg: String, data: ComicRewardPrizeResponse?) {
        // Codes -8000 and -1 produce only a toast. Every other code, including non-error ones,
        // opens the reward dialog with the message and data.
        when (code) {
            // 这两个错误码只弹出提示
            -8000,
            -1 -> {
                ToastHelper.showErrorToast(msg)
            }

            else -> {
                // The dialog's action opens the gift-reward page with this comic's id as a query
                // parameter.
                ComicDetailRankRewardDialog.newInstance(this, code, msg, data) {
                    MothTicketWeexActivity.openGiftReward(
                        this@ComicDetailActivity, null, "comic_id=${getComicId()}", "1"
                    )
                }.show(supportFragmentManager, "ComicDetailRankRewardDialog")
            }
        }
    }

    /** The basic-info video's state, which BasicInfoDelegate's player callbacks store. */
    private var videoPlaying: Boolean = false
    private var videoPlayed: Boolean = false
    private var playStartTime: Long = 0L

    /**
     * These setters only store values; nothing in this class reads the three video fields back.
     */
    fun setVideoPlaying(playing: Boolean) {
        videoPlaying = playing
    }

    fun setVideoPlayed(played: Boolean) {
        videoPlayed = played
    }

    fun setPlayStartTime(time: Long) {
        playStartTime = time
    }

    /** Whether playback resumes with the page (the flag onResume reads). */
    fun isAutoRefresh(): Boolean = needForceRefreshInResume

    /** Scoring needs a logged-in user; showCannotScoreTip sends the others to login. */
    fun canScore(): Boolean = isLogined()

    fun showCannotScoreTip() {
        // Sends the user to login, which is what canScore requires.
        JumpHelper.openLogin(this)
    }

    fun refreshActionBar() {
        // Performs the same top-margin adjustment as referToBookStoreRankAndActivity.
        actionBarDelegate.adjustTopMargins()
    }

    companion object {
        /**
         * Shared by every instance in the process: onNewCreate increments it and onDestroy
         * decrements it, clearing the cache when it reaches 0.
         */
        private var activeInstanceCount = 0
    }

    /**
     * Forwards to reportClick, so it reports through BeaconReportUtil.reportClick rather than
     * reportPageClick.
     */
    fun reportSubClick(modId: String, submodId: String) = reportClick(modId, submodId)
}
