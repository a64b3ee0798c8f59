/*
 * Shows a novel's chapter catalog as a list and opens the reader for whichever chapter the user
 * picks. It can also jump to the last-read chapter or toggle the list between its top and bottom.
 * onNewCreate reads the novel id from the intent, wires the adapter, shows loading and asks the
 * presenter for the first chapter page. The presenter's NovelChapterView callbacks then fill the
 * adapter, work out the last-read position from reading history, and may request a full reload
 * through loadChapters. Login and payment results arrive through onActivityResult and EventBus
 * events, which either reload chapters at once or set hasPaid so that onResume reloads them.
 */
package com.qq.ac.android.readengine.ui.activity

import android.app.Activity
import android.content.Intent
import android.os.Bundle
import android.view.View
import android.widget.ImageView
import android.widget.TextView
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import app.event3.LoginEvent
import app.novel.view.NovelChapterView
import com.qq.ac.android.FrameworkApplication
import com.qq.ac.android.library.manager.NetworkStateManager
import com.qq.ac.android.readengine.bean.NovelChapter
import com.qq.ac.android.readengine.bean.response.NovelChapterResponse
import com.qq.ac.android.readengine.ui.adapter.NovelChapterAdapter
import com.qq.ac.android.view.PageStateView
import com.qq.ac.android.view.activity.BaseActionBarActivity
import com.qq.ac.export.ILoginService
import com.tencent.qmethod.pandoraex.monitor.SilentCallMonitor
import app.listener.DependenceHolder
import app.storage.JumpActions
import novel.NovelHistoryFacade
import novel.NovelReadFacade
import app.event2.BuyAllNovelEvent
import app.event2.NovelReadPagePaidSuccessEvent
import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode
import app.novel.paydialog.NovelPayInterceptDialog
import app.novel.presenter.NovelChapterPresenter
import resources.LayoutIds
import app.resource.ids.ReadEngineString
import app.resource.ids.ViewIds
import locator.ServiceLocator
import toast.ToastHelper

class NovelChapterActivity : BaseActionBarActivity(), NovelChapterView, PageStateView.PageStateListener2 {

    val recyclerView: RecyclerView by lazy {
        findViewById(ViewIds.container)
    }
    val backView: View by lazy {
        findViewById(ViewIds.action_bar_back)
    }
    val titleView: TextView by lazy {
        findViewById(ViewIds.action_bar_title)
    }
    val pageStateView: PageStateView by lazy {
        findViewById(ViewIds.page_state)
    }
    private val bottomContainer: View by lazy {
        findViewById(ViewIds.chapter_bottom_container)
    }
    val chapterBottomClick: View by lazy {
        findViewById(ViewIds.chapter_bottom_click)
    }
    val chapterCurrentClick: View by lazy {
        findViewById(ViewIds.chapter_current_click)
    }
    private val currentContainer: View by lazy {
        findViewById(ViewIds.chapter_current_container)
    }
    private val payLoadingView: View by lazy {
        findViewById(ViewIds.pay_loading)
    }
    val upDownView: ImageView by lazy {
        findViewById(ViewIds.up_down)
    }
    private val adapter = NovelChapterAdapter(this, this)
    private val presenter = NovelChapterPresenter(this)
    private var novelId: String? = null
    private var novelTitle: String? = null
    /**
     * Index in the adapter's chapter list of the chapter recorded in reading history, or 0 if no
     * chapter matches. Both the initial scroll and the current-chapter button use it.
     */
    private var currentChapterPosition: Int = 0
    private var buyDialog: NovelPayInterceptDialog? = null
    private var traceId: String? = null
    private var fromId: String? = null
    /**
     * Tags the login screen launch so that onActivityResult can recognise its result.
     */
    private val requestCode = 2
    /**
     * False means the last toggle left the list at the top. Each toggle flips it and sets the
     * arrow rotation to match.
     */
    private var isReversed: Boolean = false
    private var layoutManager: LinearLayoutManager? = null
    /**
     * Set by the paid and login events. While it is true, every onResume reloads the chapters.
     */
    private var hasPaid: Boolean = false

    override fun doBeforeOnCreate() {
    }

    override fun onNewCreate(savedInstanceState: Bundle?) {
        setContentView(LayoutIds.activity_novel_chapter)
        try {
            novelId = intent.getStringExtra("novel_id")
            novelTitle = intent.getStringExtra("novel_title")
            traceId = intent.getStringExtra("STR_MSG_TRACE_ID")
            fromId = intent.getStringExtra("STR_MSG_FROM_ID")
            val id = novelId
            // A missing or empty id finishes the activity, and the return skips all of the list
            // setup below.
            if (id == null || id.isEmpty()) {
                finish()
                return
            }
        } catch (e: Exception) {

        }
        layoutManager = LinearLayoutManager(this)
        recyclerView.layoutManager = layoutManager
        recyclerView.adapter = adapter
        // This is the first of two places that load pay state into the adapter. onResume loads it
        // again whenever the activity comes back to the front.
        adapter.payStateMap = NovelReadFacade.getReadMap(novelId!!) as HashMap<String, Int?>?
        pageStateView.setPageStateClickListener(this)
        showLoading()
        // The results come back through the NovelChapterView callbacks, not through a return
        // value.
        presenter.loadChapterPage(novelId!!)
        titleView.text = novelTitle
        backView.setOnClickListener {
            onBackClicked(it)
        }
        chapterBottomClick.setOnClickListener {
            onScrollToggleClick(it)
        }
        chapterCurrentClick.setOnClickListener {
            onCurrentChapterClick(it)
        }
        registerEventBus()
    }

    private fun onBackClicked(view: View) {
        finish()
    }

    /**
     * The first click rotates the arrow to 180 and scrolls to the last item, so with 120 items it
     * lands on position 119. The next click goes back to position 0.
     */
    private fun onScrollToggleClick(view: View) {
        val reversed = isReversed
        if (reversed) {
            upDownView.rotation = 0F
            layoutManager?.scrollToPositionWithOffset(0, 0)
        } else {
            upDownView.rotation = 180F
            layoutManager?.scrollToPositionWithOffset(adapter.itemCount - 1, 0)
        }
        isReversed = !reversed
    }

    private fun onCurrentChapterClick(view: View) {
        layoutManager?.scrollToPositionWithOffset(currentChapterPosition, 0)
    }

    private fun showLoading() {
        pageStateView.showLoading(true)
    }

    private fun showContent() {
        pageStateView.hideAllStates()
    }

    private fun showError() {
        pageStateView.showError(true)
    }

    /**
     * Retry uses loadChapters, not the loadChapterPage request made at startup.
     */
    override fun onRetry() {
        try {
            presenter.loadChapters(novelId!!)
        } catch (e: Exception) {

        }
    }

    override fun onLoadingBack() {
        finish()
    }

    /**
     * The steps run in order: store the response, refresh the list, then compute the position
     * before scrolling, so the scroll targets an index in the new data.
     */
    private fun applyChapterResponse(ret: NovelChapterResponse) {
        adapter.response = ret
        adapter.notifyDataSetChanged()
        updateCurrentChapterPosition()
        layoutManager?.scrollToPositionWithOffset(currentChapterPosition, 0)
    }

    private fun updateCurrentChapterPosition() {
        // The loop stops at the first chapter whose seqno equals the history's chapterSeqno. With
        // seqnos 1, 2, 3 and a history seqno of 3, the position becomes 2.
        val history = NovelHistoryFacade.getHistory(novelId!!)
        val chapters = adapter.response?.data?.chapterList
        if (chapters != null) {
            // An empty list leaves the previous position untouched
            for (i in chapters.indices) {
                if (chapters[i].seqno == history?.chapterSeqno) {
                    currentChapterPosition = i
                    break
                }
                // Each chapter that does not match resets the position to 0. This way an older
                // index cannot survive when no chapter matches at all.
                currentChapterPosition = 0
            }
        }
        // The adapter gets the position even when the response holds no chapter list.
        adapter.setLastReadPosition(currentChapterPosition)
    }

    override fun onChapterListLoaded(ret: NovelChapterResponse) {
        applyChapterResponse(ret)
        showContent()
        // Only a non-empty list is handed to the chapter cache.
        if (!ret.data?.chapterList.isNullOrEmpty()) {
            DependenceHolder.dependence.cacheChapters(novelId, ret.data?.chapterList)
        }
    }

    override fun onChapterSelected(chapter: NovelChapter?) {
        NovelReadActivity.launch(
                this,
                novelId,
                chapter?.chapterId,
                traceId,
                fromId
        )
    }

    /**
     * After showing this data, the activity asks the presenter for the full list, so a second
     * callback follows.
     */
    override fun onChapterDetailLoaded(response: NovelChapterResponse?) {
        applyChapterResponse(response!!)
        showContent()
        presenter.loadChapters(novelId!!)
    }

    /**
     * The error page appears only when nothing has loaded yet. Otherwise the list already on
     * screen stays visible.
     */
    override fun onChapterLoadError(throwable: Throwable) {
        if (adapter.response == null) {
            showError()
        }
    }

    /**
     * There are three branches. When offline, the user gets a network toast. When online and
     * logged in, the buy dialog opens. When online but not logged in, the login screen opens with
     * requestCode.
     */
    override fun hideChapterLoading() {
        if (!NetworkStateManager.getInstance().isConnected) {
            ToastHelper.showNoticeToast(FrameworkApplication.getInstance().getString(ReadEngineString.net_error))
        }else if (isLoggedIn) {
            showBuyDialog()
        } else {
            goToLogin()
        }
    }

    override fun onChapterFailed(throwable: Throwable?) {
        presenter.loadChapters(novelId!!)
    }

    private fun showBuyDialog() {
        // The dialog is created on first use and reused after that. showForNovel may return null,
        // in which case nothing is shown.
        if (buyDialog == null) {
            buyDialog = NovelPayInterceptDialog(this)
        }
        buyDialog?.let {
            val dlg = it.showForNovel(novelId!!)
            dlg?.show()
        }
    }

    /**
     * Both getters look the service up again on every access, and the !! throws if the service is
     * absent.
     */
    private val isLoggedIn
        get() = ServiceLocator.getService(ILoginService::class.java)!!.isLogin()
    private val payService
        get() = ServiceLocator.getService(JumpActions::class.java)!!

    private fun goToLogin() {
        payService.openTab(activity, requestCode)
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        // Only a successful result from this activity's own login request triggers a reload.
        if (resultCode == Activity.RESULT_OK && requestCode == this.requestCode) {
            presenter.loadChapters(novelId!!)
        }
    }

    override val reportPageId: String get() {
        return "NovelCatalogPage"
    }

    /**
     * Coming back, for example from the reader, refreshes the pay state and the last-read position
     * before any reload that hasPaid asks for.
     */
    override fun onResume() {
        super.onResume()
        adapter.payStateMap = NovelReadFacade.getReadMap(novelId!!) as HashMap<String, Int?>?
        adapter.notifyDataSetChanged()
        updateCurrentChapterPosition()
        if (hasPaid) {
            presenter.loadChapters(novelId!!)
        }
    }

    private fun registerEventBus() {
        EventBus.getDefault().register(this)
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onNovelReadPagePaidSuccess(event: NovelReadPagePaidSuccessEvent) {
        // Payments for other novels are ignored.
        if (event.novelId == novelId) {
            hasPaid = true
        }
    }

    /**
     * Any login event sets the flag, whatever novel it concerns.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onLogin(event: LoginEvent) {
        hasPaid = true
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onBuyAllNovel(event: BuyAllNovelEvent) {
        // A code of 1 counts as success. Any other code shows the event's message after a failure
        // prefix.
        if (event.code == 1) {
            ToastHelper.showDefaultToast("购买成功")
            presenter.loadChapters(novelId!!)
        } else {
            ToastHelper.showNoticeToast("购买失败${event.msg}")
        }
    }

    /**
     * This pairs with registerEventBus in onNewCreate and stops the presenter's pending work.
     */
    override fun onDestroy() {
        super.onDestroy()
        presenter.unSubscribe()
        EventBus.getDefault().unregister(this)
    }

    override fun onBack() {
        finish()
    }

    override fun onUserInteraction() {
        SilentCallMonitor.onUserInteraction()
        super.onUserInteraction()
    }

}
