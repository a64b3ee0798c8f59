/*
 * Shows the signed-in user's novel collection in two tabs: the whole paged collection and an
 * updated-only list, each drawn three covers per row by an inner adapter. Presenters fetch data
 * and call back the onGet* and onDelete* methods. These fill collectionList or newList, set that
 * tab's state key and let updateStateViews choose the loading, empty, error, login or list view.
 * Broadcast receivers only mark lists dirty or patch entries in place, and refreshIfDirty later
 * turns those flags into a reload or redraw. Edit mode is driven by the host activity, and both
 * adapters share one set of selected ids for select-all and delete.
 */
package com.qq.ac.android.readengine.ui.fragment

import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import android.os.Bundle
import androidx.fragment.app.Fragment
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import android.text.TextUtils
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.RelativeLayout
import android.widget.TextView

import com.qq.ac.android.R
import com.qq.ac.android.adapter.HeaderAndFooterAdapter
import com.qq.ac.android.bean.enumstate.LoginBroadcastState
import toast.ToastHelper
import com.qq.ac.android.library.common.DialogHelper
import com.qq.ac.android.library.common.UIHelper
import com.qq.ac.android.library.imageload.ImageLoaderHelper
import com.qq.ac.android.library.manager.BroadcastManager
import com.qq.ac.android.library.manager.login.LoginManager
import com.qq.ac.android.library.util.DeviceUtil
import com.qq.ac.android.library.util.ReportUtil
import com.qq.ac.android.readengine.bean.NovelCollection
import com.qq.ac.android.readengine.broadcast.NovelBroadcastManager
import com.qq.ac.android.readengine.db.facade.NovelCollectionFacade
import novel.NovelHistoryFacade
import com.qq.ac.android.readengine.presenter.NovelCollectionEditPresenter
import com.qq.ac.android.readengine.presenter.NovelCollectionPresenter
import com.qq.ac.android.readengine.ui.activity.NovelShelfActivity
import com.qq.ac.android.readengine.ui.view.INovelCollectionEditView
import com.qq.ac.android.readengine.ui.view.INovelCollectionView
import com.qq.ac.android.view.PageStateView
import com.qq.ac.android.view.RefreshRecyclerview
import com.qq.ac.android.view.SpaceItemDecoration
import com.qq.ac.android.view.activity.LoginActivity
import com.qq.ac.android.view.themeview.ThemeIcon
import com.qq.ac.android.view.themeview.ThemeTagIcon
import com.qq.ac.android.view.themeview.ThemeTextView
import com.qq.ac.android.view.uistandard.covergrid.VerticalGrid

import java.util.ArrayList

/**
 * Implements both presenter view callbacks and the page-state retry listener itself, so presenters
 * and PageStateView call straight back into this fragment; refreshIfDirty casts the context to
 * NovelShelfActivity without checking it first.
 */
class NovelCollectionFragment : Fragment(), View.OnClickListener, INovelCollectionView, INovelCollectionEditView, PageStateView.PageStateClickListener {

    //收藏
    private val tabAllKey = "tab_all"
    //更新
    private val tabNewKey = "tab_new"

    //加载中
    private val stateLoadingKey = "state_loading"
    //空界面
    private val stateEmptyKey = "state_empty"
    //错误页
    private val stateErrorKey = "state_error"
    //需要登录
    private val stateNeedLoginKey = "state_need_login"
    //正常状态
    private val stateMsgKey = "state_msg"

    /**
     * Last page number the server returned for the full collection; 0 means nothing is loaded yet
     * or a reload was asked for, so the next request asks for page 1.
     */
    private var pageNo = 0
    private var newAdapter: NovelAdapter? = null
    private var newLayoutManager: LinearLayoutManager? = null
    private var collectionPresenter: NovelCollectionPresenter? = null
    private var newPresenter: NovelCollectionEditPresenter? = null
    /**
     * Read by the adapter at bind and click time, so a change shows on visible rows only after a
     * notifyDataSetChanged.
     */
    private var editMode = false
    /**
     * These four dirty flags are set by the broadcast receivers and consumed by refreshIfDirty;
     * the reload flag is also checked after a delete succeeds.
     */
    private var collectionReloadPending = false
    private var hasNewRedrawPending = false
    private var collectionRedrawPending = false
    private var newRedrawPending = false
    /**
     * One flag shared by both adapters' select-all toggle and by updateSelectAllUi, not one per
     * tab.
     */
    private var allSelected = false
    /**
     * Cover width in pixels for one of three columns, computed once in onAttach and applied to
     * every row holder created afterwards.
     */
    private var itemWidth = 0

    private var mContext: Context? = null
    private var rootView: View? = null
    private var tabLayout: View? = null
    private var tabAllView: ThemeTextView? = null
    private var tabNewView: ThemeTextView? = null

    private var pageStateView: PageStateView? = null
    private var loginContainer: View? = null
    private var selectAllLayout: View? = null
    private var selectAllButton: View? = null
    private var selectImage: ImageView? = null
    private var selectText: TextView? = null
    private var deleteIcon: ThemeIcon? = null
    private var deleteTextView: ThemeTextView? = null
    private var deleteButton: View? = null

    private var collectionRecycler2: RefreshRecyclerview? = null
    private var collectionAdapter: NovelAdapter? = null
    private var collectionLayoutManager: LinearLayoutManager? = null
    /**
     * Backing data for the full-collection adapter, which reads this list directly instead of
     * keeping its own copy; each page is appended to it.
     */
    private var collectionList = ArrayList<NovelCollection>()
    /**
     * One of the state keys above; updateStateViews shows the view for it only while the full tab
     * is current.
     */
    private var collectionState = stateLoadingKey

    private var newRecycler: RefreshRecyclerview? = null
    /**
     * Backing data for the updated-only adapter; replaced as a whole on each successful load.
     */
    private var newList = ArrayList<NovelCollection>()
    private var newState = stateLoadingKey
    /**
     * Either tabAllKey or tabNewKey; selectAll, deleteSelected and the delete button act on this
     * tab's list, not on the adapter's own tab.
     */
    private var currentTab = tabAllKey

    //选择的小说Id
    private var selectedIds = ArrayList<String>()

    /**
     * Pull-to-refresh on the full list restarts paging from page 1 through reloadCollection.
     */
    private val collectionRefreshListener = RefreshRecyclerview.OnRefreshListener {
        reloadCollection()
    }

    private val collectionLoadListener = object : RefreshRecyclerview.LoadMoreListener {
        //加载更多时回调
        override fun onLoadMore(pageNum: Int) {
            // Load-more requests from the full list are ignored while the updated tab is current,
            // so pageNo only advances when the full tab is shown.
            if (currentTab == tabAllKey) {
                loadCollection()
            }
        }
    }

    /**
     * The updated list has no paging, so a pull reloads it whole.
     */
    private val newRefreshListener = RefreshRecyclerview.OnRefreshListener {
        loadNewCollection()
    }

    /**
     * Login-state listener: LOGIN_SUCCESS and LOGOUT clear the page state and restart collection
     * paging, which then shows either the list or the need-login view for the new login state; any
     * other state is ignored.
     */
    private val loginStateReceiver = object : BroadcastReceiver() {
        override fun onReceive(context: Context, intent: Intent) {
            if (intent.action == "com.qq.ac.intent.action.ACTION_USER_LOGIN") {
                // Expects a LoginBroadcastState under "state"; the cast to a non-null type throws
                // if the extra is missing or of another type.
                val state = intent.getSerializableExtra("state") as LoginBroadcastState
                when (state) {
                    LoginBroadcastState.LOGIN_SUCCESS, LoginBroadcastState.LOGOUT -> {
                        hideStateViews()
                        reloadCollection()
                    }
                }
            }
        }
    }

    /**
     * Only marks the collection dirty; no request is made from here.
     */
    private val collectionAddReceiver = object : BroadcastReceiver() {
        override fun onReceive(context: Context, intent: Intent) {
            if (intent.action == NovelBroadcastManager.getActionCollectionAdd()) {
                //读取小说加入收藏后，标脏，下次有效时刷新。
                collectionReloadPending = true
                // While resumed the flag is consumed at once; otherwise onResume calls
                // refreshIfDirty and picks it up then.
                if (isResumed) {
                    refreshIfDirty()
                }
            }
        }
    }

    /**
     * When reading progress changes for a novel, copies the latest chapter number, id and title
     * from local history into the matching entry of each list, then flags that list for a redraw
     * instead of notifying its adapter directly.
     */
    private val novelHistoryChangeReceiver = object : BroadcastReceiver() {
        override fun onReceive(context: Context, intent: Intent) {
            if (intent.action == NovelBroadcastManager.getActionHistoryChange()) {
                val novelId = intent.getStringExtra("novel_id")
                if (novelId != null) {
                    for (novelCollection in collectionList) {
                        if (novelCollection.novelId == novelId) {
                            val history = NovelHistoryFacade.getHistory(novelCollection.novelId)
                            // Each field falls back to its current value when there is no history
                            // record or the record lacks that field, so a missing record leaves
                            // the entry unchanged.
                            novelCollection.chapter_seqno = history?.chapterSeqno ?: novelCollection.chapter_seqno
                            novelCollection.chapterId = history?.chapterId ?: novelCollection.chapterId
                            novelCollection.chapter_title = history?.chapter_title ?: novelCollection.chapter_title
                            // The redraw itself happens in refreshIfDirty, on the next resume or
                            // the next collection-add broadcast while resumed.
                            collectionRedrawPending = true
                            break
                        }
                    }
                    for (novelCollection in newList) {
                        if (novelCollection.novelId == novelId) {
                            val history = NovelHistoryFacade.getHistory(novelCollection.novelId)
                            novelCollection.chapter_seqno = history?.chapterSeqno ?: novelCollection.chapter_seqno
                            novelCollection.chapterId = history?.chapterId ?: novelCollection.chapterId
                            novelCollection.chapter_title = history?.chapter_title ?: novelCollection.chapter_title
                            newRedrawPending = true
                            // Ends the handler at the first match in newList, as the break does
                            // for collectionList, so only the first matching entry of each list is
                            // updated.
                            return
                        }
                    }
                }
            }
        }
    }

    /**
     * Clears the update badge for a novel in both lists; every matching entry is changed, not just
     * the first.
     */
    private val newFlagChangeReceiver = object : BroadcastReceiver() {
        override fun onReceive(context: Context, intent: Intent) {
            if (intent.action == NovelBroadcastManager.getActionNewFlagChange()) {
                val novelId = intent.getStringExtra("novel_id")
                if (novelId != null) {
                    // Set before the lists are scanned, so a redraw is requested even when no
                    // entry matches the id.
                    hasNewRedrawPending = true
                    for (novelCollection in collectionList) {
                        if (novelCollection.novelId == novelId) {
                            novelCollection.hasNew = false
                        }
                    }
                    for (novelCollection in newList) {
                        if (novelCollection.novelId == novelId) {
                            novelCollection.hasNew = false
                        }
                    }
                }
            }
        }
    }


    /**
     * Creates the presenters before any view exists, so they are ready when onCreateView calls
     * loadCollection.
     */
    override fun onAttach(context: Context?) {
        super.onAttach(context)
        mContext = context
        collectionPresenter = NovelCollectionPresenter(this)
        newPresenter = NovelCollectionEditPresenter(this)
        // Screen width minus 60dp of margins and gaps, split into three columns; a 1080px screen
        // at density 3 gives (1080 - 180) / 3 = 300px per cover.
        itemWidth = (DeviceUtil.getScreenWidth() - DeviceUtil.dip2px(mContext, 60f)) / 3
    }

    /**
     * Unsubscribes the two presenters created in onAttach.
     */
    override fun onDetach() {
        super.onDetach()
        collectionPresenter?.unSubscribe()
        newPresenter?.unSubscribe()
    }

    override fun onCreateView(inflater: LayoutInflater?, group: ViewGroup?, bundle: Bundle?): View? {
        // Inflates with the stored context and no parent instead of the supplied inflater, so
        // layout_ attributes on the root view are not applied.
        rootView = LayoutInflater.from(mContext).inflate(R.layout.layout_novel_collection, null)
        initViews()
        // initViews has already selected the full tab in its loading state, so this first request
        // fills that tab; the updated tab loads only on its first visit.
        loadCollection()
        return rootView
    }

    override fun onResume() {
        super.onResume()
        refreshIfDirty()
    }

    /**
     * Unregisters the four receivers that initViews registers.
     */
    override fun onDestroy() {
        super.onDestroy()
        BroadcastManager.unregisterReceiver(context, loginStateReceiver)
        BroadcastManager.unregisterReceiver(context, collectionAddReceiver)
        BroadcastManager.unregisterReceiver(context, novelHistoryChangeReceiver)
        BroadcastManager.unregisterReceiver(context, newFlagChangeReceiver)
    }

    /**
     * Binds every view once per inflated layout, wires clicks to onClick, registers the broadcast
     * receivers and last selects the full tab, whose updateStateViews call shows the initial
     * loading state.
     */
    private fun initViews() {
        tabLayout = rootView?.findViewById(R.id.tab_layout)
        tabAllView = rootView?.findViewById<View>(R.id.tab_all) as ThemeTextView
        tabNewView = rootView?.findViewById<View>(R.id.tab_new) as ThemeTextView
        pageStateView = rootView?.findViewById<View>(R.id.page_state) as PageStateView
        pageStateView?.setPageStateClickListener(this)
        loginContainer = rootView?.findViewById(R.id.container_login)
        selectAllLayout = rootView?.findViewById(R.id.layout_selectall_delete)
        selectAllButton = rootView?.findViewById(R.id.select_all_button)
        selectImage = rootView?.findViewById<View>(R.id.select_img) as ImageView
        selectText = rootView?.findViewById<View>(R.id.select_text) as TextView
        deleteIcon = rootView?.findViewById<View>(R.id.delete_img) as ThemeIcon
        deleteIcon?.setImageResource(R.drawable.icon_trash)
        deleteTextView = rootView?.findViewById<View>(R.id.delete_text) as ThemeTextView
        deleteButton = rootView?.findViewById(R.id.delete_button)

        collectionRecycler2 = rootView?.findViewById<View>(R.id.recycler_collection) as RefreshRecyclerview
        newRecycler = rootView?.findViewById<View>(R.id.recycler_new) as RefreshRecyclerview

        tabAllView?.setOnClickListener(this)
        tabNewView?.setOnClickListener(this)
        loginContainer?.setOnClickListener(this)
        selectAllButton?.setOnClickListener(this)
        deleteButton?.setOnClickListener(this)

        // The login receiver goes through BroadcastManager with a context; the other three go
        // through NovelBroadcastManager, which takes none.
        BroadcastManager.registerLoginReceiver(context, loginStateReceiver)
        NovelBroadcastManager.registerCollectionAddReceiver(collectionAddReceiver)
        NovelBroadcastManager.registerHistoryChangeReceiver(novelHistoryChangeReceiver)
        NovelBroadcastManager.registerNewFlagChangeReceiver(newFlagChangeReceiver)
        switchTab(tabAllKey)
    }

    /**
     * Set up lazily on the first collection reply, success or error; the null check keeps repeated
     * calls from stacking item decorations and listeners.
     */
    private fun initCollectionRecycler() {
        if (collectionAdapter == null) {
            collectionAdapter = NovelAdapter(tabAllKey)
            collectionLayoutManager = LinearLayoutManager(mContext)
            // 1 is LinearLayoutManager.VERTICAL; each adapter position is one row of three covers.
            collectionLayoutManager?.setOrientation(1)
            collectionRecycler2?.setAdapter(collectionAdapter)
            collectionRecycler2?.setLayoutManager(collectionLayoutManager)
            // Adds a 16dp gap between rows.
            collectionRecycler2?.addItemDecoration(SpaceItemDecoration(DeviceUtil.dip2px(mContext, 16f)))
            collectionRecycler2?.setOnRefreshListener(collectionRefreshListener)
            collectionRecycler2?.setOnLoadListener(collectionLoadListener)
            collectionRecycler2?.setRefreshEnable(true)
        }
    }

    /**
     * Same lazy setup for the updated list, run on its first reply.
     */
    private fun initNewRecycler() {
        if (newAdapter == null) {
            newAdapter = NovelAdapter(tabNewKey)
            newLayoutManager = LinearLayoutManager(mContext)
            newLayoutManager?.setOrientation(1)
            newRecycler?.setAdapter(newAdapter)
            newRecycler?.setLayoutManager(newLayoutManager)
            newRecycler?.addItemDecoration(SpaceItemDecoration(DeviceUtil.dip2px(mContext, 16f)))
            newRecycler?.setOnRefreshListener(newRefreshListener)
            newRecycler?.setRefreshEnable(true)
            // The updated list arrives in one reply, so load-more is turned off.
            newRecycler?.setLoadMoreEnable(false)
        }
    }

    /**
     * When logged in, joins every locally stored collection id with "|" and hands the string to
     * the edit presenter's deleteCollection; when logged out or when the local list is null or
     * empty, nothing is sent.
     */
    fun syncNovelIds() {
        val loginManager = LoginManager.getInstance()
        if (loginManager.isLogin()) {
            val list = NovelCollectionFacade.getCollectionList()
            if (list == null || list.size == 0) {
                return
            }
            val sb = StringBuilder()
            for (novelCollection in list) {
                sb.append(novelCollection.novelId)
                // Adds a separator after every id but the last, so ids a, b and c give "a|b|c".
                if (list.indexOf(novelCollection) != list.size - 1) {
                    sb.append("|")
                }
            }
            newPresenter?.deleteCollection(sb.toString())
        }
    }

    /**
     * Requests the page after pageNo, so a fresh start asks for page 1 and each success moves
     * pageNo forward; a logged-out user gets the need-login view and no request is made.
     */
    private fun loadCollection() {
        val loginManager = LoginManager.getInstance()
        if (loginManager.isLogin()) {
            // The loading overlay appears only when nothing is shown yet, so paging in more items
            // keeps the current list on screen.
            if (collectionList.size == 0) {
                collectionState = stateLoadingKey
                showLoadingState()
            }
            collectionPresenter?.getCollectionList(pageNo+1)
        } else {
            collectionState = stateNeedLoginKey
            showNeedLogin()
        }
    }

    /**
     * Resetting pageNo makes onGetCollectionSuccess treat the reply as a first page and clear the
     * old items.
     */
    private fun reloadCollection() {
        pageNo = 0
        loadCollection()
    }

    /**
     * Same login check as loadCollection; the request for updated novels goes through the
     * collection presenter and is answered in onGetNewSuccess or onGetNewError.
     */
    private fun loadNewCollection() {
        val loginManager = LoginManager.getInstance()
        if (loginManager.isLogin()) {
            // Items already on the updated tab stay visible while it reloads.
            if (newList.size == 0) {
                newState = stateLoadingKey
                showLoadingState()
            }
            newPresenter?.let { }
            collectionPresenter?.getNewCollectionList()
        } else {
            newState = stateNeedLoginKey
            showNeedLogin()
        }
    }

    /**
     * Restyles the two tab labels, loads the updated tab on its first visit, clears any selection,
     * redraws the state for the new tab and ends edit mode in the host.
     */
    private fun switchTab(tab: String) {
        currentTab = tab
        if (currentTab == tabAllKey) {
            tabAllView?.setTextType(3)
            // Typeface style 1 is bold and 0 is normal, so the current tab's label is bold.
            tabAllView?.setTypeface(null, 1)
            tabNewView?.setTextType(5)
            tabNewView?.setTypeface(null, 0)
            newAdapter?.clearSelection()
        } else if (currentTab == tabNewKey) {
            tabAllView?.setTextType(5)
            tabAllView?.setTypeface(null, 0)
            tabNewView?.setTextType(3)
            tabNewView?.setTypeface(null, 1)
            // newState keeps its loading start value with an empty list only until the first
            // reply, so only the first visit to the tab triggers this load.
            if (newState == stateLoadingKey && newList.size == 0) {
                loadNewCollection()
            }
            // When the adapter exists, clearSelection resets both lists, the shared ids and the
            // select-all flag, so a selection is not carried into the other tab.
            collectionAdapter?.clearSelection()
            reportWatchNew()
        }
        updateStateViews()
        // Edit mode is ended through the host activity whenever the tab changes.
        if (mContext is NovelShelfActivity) {
            (mContext as NovelShelfActivity).exitEditMode()
        }
    }

    /**
     * Called only from onGetCollectionSuccess; adds a page after any items already loaded.
     */
    private fun appendCollections(list: List<NovelCollection>) {
        collectionList.addAll(list)
    }

    /**
     * 在收藏页时按标脏状态重新加载或刷新列表。
     */
    fun refreshIfDirty() {
        // The cast requires the host activity to be NovelShelfActivity; with any other host it
        // throws ClassCastException.
        if ((mContext as NovelShelfActivity).isCollectionTab()) { //当前在收藏页才刷新
            // Only one branch runs per call: a reload wins over the badge redraw, which wins over
            // the per-list redraws, and flags of skipped branches stay set for a later call.
            if (collectionReloadPending) {
                collectionReloadPending = false
                reloadCollection()
                loadNewCollection()
                // Scrolls both lists back to the top so the reloaded first page is what the user
                // sees.
                collectionLayoutManager?.scrollToPosition(0)
                newLayoutManager?.scrollToPosition(0)
            } else if (hasNewRedrawPending) {
                hasNewRedrawPending = false
                collectionAdapter?.notifyDataSetChanged()
                newAdapter?.notifyDataSetChanged()
            } else {
                if (collectionRedrawPending) {
                    collectionRedrawPending = false
                    collectionAdapter?.notifyDataSetChanged()
                }
                if (newRedrawPending) {
                    newRedrawPending = false
                    newAdapter?.notifyDataSetChanged()
                }
            }
        }
    }

    /**
     * 根据状态显示页面内容
     */
    private fun updateStateViews() {
        // Clears the login container and page state first, so only the view for the current tab's
        // state remains; in the list state the matching recycler is shown and the other hidden,
        // while other states leave recycler visibility as it was.
        hideStateViews()
        if (currentTab == tabAllKey) {
            if (collectionState == stateLoadingKey) {
                showLoadingState()
            } else if (collectionState == stateEmptyKey) {
                showEmptyState()
            } else if (collectionState == stateErrorKey) {
                showErrorState()
            } else if (collectionState == stateNeedLoginKey) {
                showNeedLogin()
            } else if (collectionState == stateMsgKey) {
                collectionRecycler2?.setVisibility(View.VISIBLE)
                newRecycler?.setVisibility(View.GONE)
            }
        } else if (currentTab == tabNewKey) {
            if (newState == stateLoadingKey) {
                showLoadingState()
            } else if (newState == stateEmptyKey) {
                showEmptyState()
            } else if (newState == stateErrorKey) {
                showErrorState()
            } else if (newState == stateNeedLoginKey) {
                showNeedLogin()
            } else if (newState == stateMsgKey) {
                collectionRecycler2?.setVisibility(View.GONE)
                newRecycler?.setVisibility(View.VISIBLE)
            }
        }
    }

    private fun showLoadingState() {
        pageStateView?.showLoading(false)
    }

    private fun showErrorState() {
        pageStateView?.showError(false)
    }

    /**
     * Both tabs use the same image and differ only in the message text.
     */
    private fun showEmptyState() {
        if (currentTab == tabAllKey) {
            pageStateView?.showEmpty(false, R.drawable.empty_novel_collection, getString(R.string.novel_no_collection))
        } else {
            pageStateView?.showEmpty(false, R.drawable.empty_novel_collection, getString(R.string.novel_collection_no_new))
        }
    }

    /**
     * Hides the tab bar; only onGetCollectionSuccess makes it visible again, so it stays hidden
     * until a collection page arrives.
     */
    private fun showNeedLogin() {
        loginContainer?.setVisibility(View.VISIBLE)
        tabLayout?.setVisibility(View.GONE)
        pageStateView?.showEmpty(false, R.drawable.empty_novel_collection, getString(R.string.novel_no_collection))
    }

    /**
     * Does not restore the tab bar hidden by showNeedLogin.
     */
    private fun hideStateViews() {
        loginContainer?.setVisibility(View.GONE)
        pageStateView?.removeAllState()
    }

    /**
     * Called by the host to enter or leave edit mode; leaving it clears selections in both lists.
     */
    fun setEditMode(editMode: Boolean) {
        this.editMode = editMode
        if (editMode) {
            selectAllLayout?.setVisibility(View.VISIBLE)
        } else {
            selectAllLayout?.setVisibility(View.GONE)
            collectionAdapter?.clearSelection()
            newAdapter?.clearSelection()
        }

        // Pull-to-refresh is turned off while editing and back on when leaving edit mode; the null
        // checks skip recyclers whose adapter was never set up.
        if (collectionAdapter != null) {
            collectionRecycler2?.setRefreshEnable(!editMode)
        }
        if (newAdapter != null) {
            newRecycler?.setRefreshEnable(!editMode)
        }
        // Redraws so bindItems shows or hides the select icons according to editMode.
        collectionAdapter?.notifyDataSetChanged()
        newAdapter?.notifyDataSetChanged()

        updateSelectAllUi()
    }

    /**
     * Sets the select-all label and icon from allSelected, and the delete button style from
     * whether any id is selected.
     */
    fun updateSelectAllUi() {
        if (allSelected) {
            selectImage?.setImageResource(R.drawable.item_x)
            selectText?.setText("取消全选")
        } else {
            selectImage?.setImageResource(R.drawable.item_select)
            selectText?.setText("全选")
        }

        var empty: Boolean
        if (currentTab == tabAllKey) {
            // A null adapter yields a null string, which TextUtils.isEmpty counts as empty, so the
            // delete button then gets the empty-selection style.
            empty = TextUtils.isEmpty(collectionAdapter?.getSelectedIdsText())
        } else {
            empty = TextUtils.isEmpty(newAdapter?.getSelectedIdsText())
        }
        if (empty) {
            deleteIcon?.setIconType(10)
            deleteTextView?.setTextType(6)
        } else {
            deleteIcon?.setIconType(5)
            deleteTextView?.setTextType(9)
        }
    }

    fun hasItems(): Boolean {
        // Stays false until the collection adapter exists, even on the updated tab, because the
        // updated tab's own adapter is not checked.
        return collectionAdapter != null && (if (currentTab == tabAllKey) collectionList.size != 0 else newList.size != 0)
    }

    /**
     * page is the page number the server returned; pageNo still holds the previous page here, so
     * pageNo == 0 marks a first-page reply.
     */
    override fun onGetCollectionSuccess(list: ArrayList<NovelCollection>, page: Int, hasMore: Boolean) {
        hideStateViews()
        initCollectionRecycler()
        collectionState = stateMsgKey
        //第一页时先清空数据
        if (pageNo == 0) {
            collectionList.clear()
            // An empty first page switches the full tab to its empty state; a later empty page
            // only ends paging.
            if (list.size == 0) {
                collectionState = stateEmptyKey
                showEmptyState()
            }
        }

        tabLayout?.setVisibility(View.VISIBLE)
        //追加收藏
        appendCollections(list)
        collectionAdapter?.notifyDataSetChanged()

        // From now on loadCollection asks for page + 1.
        pageNo = page
        // Page 1 ends a pull-to-refresh; later pages end a load-more with the count of items
        // received.
        if (pageNo == 1) {
            collectionRecycler2?.refreshComplete()
        } else {
            collectionRecycler2?.loadMoreComplete(list.size)
        }
        // The footer shows only while the server reports more pages.
        collectionRecycler2?.setNoMore(!hasMore)
        if (hasMore) {
            collectionRecycler2?.autoLoadFooterView?.setVisibility(View.VISIBLE)
        } else {
            collectionRecycler2?.autoLoadFooterView?.setVisibility(View.GONE)
        }
        // Re-renders the state only for the current tab, so a reply for the full tab does not
        // disturb the updated tab's view.
        updateStateViews()
    }

    /**
     * Replaces newList with the reply; there is no paging, so every reply is handled as a full
     * refresh.
     */
    override fun onGetNewSuccess(list: ArrayList<NovelCollection>) {
        hideStateViews()
        initNewRecycler()
        newState = stateMsgKey
        // An empty result clears newList and switches the tab to its empty state.
        if (list.size == 0) {
            newList.clear()
            newAdapter?.notifyDataSetChanged()
            newRecycler?.refreshComplete()
            newState = stateEmptyKey
            showEmptyState()
        } else {
            // Clearing before addAll keeps entries from an earlier reply out of the list.
            newList.clear()
            newList.addAll(list)
            newRecycler?.refreshComplete()
            newRecycler?.autoLoadFooterView?.setVisibility(View.GONE)
        }
        // The stored state is rendered only if the updated tab is current.
        updateStateViews()
    }


    /**
     * The list is left as it was, so items already loaded stay visible.
     */
    override fun onGetCollectionError(page: Int, extra: Int) {
        hideStateViews()
        initCollectionRecycler()
        // pageNo 0 means the failed request was a first page; otherwise it was a load-more, which
        // ends with zero new items.
        if (pageNo == 0) {
            collectionRecycler2?.refreshComplete()
        } else {
            collectionRecycler2?.loadMoreComplete(0)
        }
        // The error page replaces content only when there is nothing to show.
        if (collectionList.size == 0) {
            collectionState = stateErrorKey
            showErrorState()
        }
    }

    /**
     * Ends the pull-to-refresh and shows the error page only when the updated list is empty.
     */
    override fun onGetNewError(page: Int) {
        hideStateViews()
        initNewRecycler()
        newRecycler?.refreshComplete()
        if (newList.size == 0) {
            newState = stateErrorKey
            showErrorState()
        }
    }

    /**
     * Retries the current tab's load; the full tab requests pageNo + 1, which is page 1 when
     * nothing has loaded.
     */
    override fun onRetryClick() {
        super.onRetryClick()
        if (currentTab == tabAllKey) {
            loadCollection()
        } else {
            loadNewCollection()
        }
    }

    /**
     * The items were already removed locally before the request; if the collection was marked
     * dirty, both tabs are reloaded here and the flag is cleared.
     */
    override fun onDeleteCollectionSuccess(novel_id_list: String) {
        if (collectionReloadPending) {
            collectionReloadPending = false
            reloadCollection()
            loadNewCollection()
        }
        ToastHelper.showToast(activity, "取消收藏成功")
    }

    /**
     * A failed delete reloads both tabs from the server, bringing back the items removed locally,
     * and drops any pending reload because this one covers it.
     */
    override fun onDeleteCollectionError(novel_id_list: String) {
        collectionReloadPending = false
        reloadCollection()
        loadNewCollection()
        ToastHelper.showToast(activity, "取消收藏失败")
    }

    /**
     * Handles tabs, the login prompt, select-all and delete; tab-dependent actions use currentTab.
     */
    override fun onClick(v: View?) {
        when (v?.id) {
            R.id.tab_all -> {
                switchTab(tabAllKey)
            }
            R.id.tab_new -> {
                switchTab(tabNewKey)
            }
            R.id.container_login -> {
                UIHelper.showActivity(context, LoginActivity::class.java)
            }
            R.id.select_all_button -> {
                if (currentTab == tabAllKey) {
                    collectionAdapter?.selectAll()
                } else {
                    newAdapter?.selectAll()
                }
            }
            R.id.delete_button -> {
                if (currentTab == tabAllKey) {
                    if (TextUtils.isEmpty(collectionAdapter?.getSelectedIdsText())) {
                        ToastHelper.showToast(activity, R.string.bookshelf_delete_no_selected)
                    } else {
                        // The adapter is non-null here because the empty check above treats a null
                        // string as empty; the ids go out joined with "|" and are removed locally
                        // at once, without waiting for the reply.
                        newPresenter?.deleteCollection(collectionAdapter?.getSelectedIdsText()!!)
                        collectionAdapter?.deleteSelected()
                        // A tab emptied by the delete reloads from page 1 to show the empty state
                        // or any remaining items.
                        if (collectionList.size == 0) {
                            reloadCollection()
                        }
                        if (mContext is NovelShelfActivity) {
                            (mContext as NovelShelfActivity).exitEditMode()
                        }
                    }
                } else {
                    if (TextUtils.isEmpty(newAdapter?.getSelectedIdsText())) {
                        ToastHelper.showToast(activity, R.string.bookshelf_delete_no_selected)
                    } else {
                        newPresenter?.deleteCollection(newAdapter?.getSelectedIdsText()!!)
                        // Same immediate local removal for the updated tab; an emptied list is
                        // fetched again.
                        newAdapter?.deleteSelected()
                        if (newList.size == 0) {
                            loadNewCollection()
                        }
                        if (mContext is NovelShelfActivity) {
                            (mContext as NovelShelfActivity).exitEditMode()
                        }
                    }
                }
            }
            else -> {}
        }
    }

    /**
     * Sent when a valid novel is opened from a cover.
     */
    private fun reportClickDetail(novelId: String) {
        val statModel = ReportUtil.ReportInfo()
        statModel.event = "click_detail"
        statModel.pageId = "61402"
        statModel.id = novelId
        ReportUtil.report(statModel)
    }

    /**
     * Sent each time the updated tab is selected.
     */
    private fun reportWatchNew() {
        val statModel = ReportUtil.ReportInfo()
        statModel.event = "watch_new"
        statModel.pageId = "61402"
        ReportUtil.report(statModel)
    }

    /**
     * Inner class, so it reads the fragment's lists, editMode, selectedIds and itemWidth directly;
     * tab fixes which list drives the row count and row contents.
     */
    inner class NovelAdapter(tab: String) : HeaderAndFooterAdapter() {

        private var tabKey = tab
        private val itemType = 1

        override fun getItemCount(): Int {
            var size = if (tabKey == tabAllKey) {
                if (collectionList.size == 0) 0 else {
                    // Gives the number of three-cover rows plus two extra positions: 7 items give
                    // 7/3 + 3 = 5 positions (3 rows), 6 items give 6/3 + 2 = 4 (2 rows), and an
                    // empty list gives 0.
                    if (collectionList.size % 3 == 0) collectionList.size / 3 + 2 else collectionList.size / 3 + 3
                }
            } else {
                if (newList.size == 0) 0 else {
                    if (newList.size % 3 == 0) newList.size / 3 + 2 else newList.size / 3 + 3
                }
            }
            return size
        }

        /**
         * Header and footer decisions come from the base class; 100 and 101 route them to the
         * header and footer holders in onCreateViewHolder.
         */
        override fun getItemViewType(position: Int): Int {
            return if (isHeader(position)) {
                100
            } else if (isFooter(position)) {
                101
            } else {
                itemType
            }
        }

        /**
         * Header and footer holders get no binding here.
         */
        override fun onBindViewHolder(holder: RecyclerView.ViewHolder?, position: Int) {
            if (getItemViewType(position) == itemType) {
                bindItems(holder as NovelAdapter.NovelHolder, getPageItems(position))
            }
        }

        override fun onCreateViewHolder(group: ViewGroup?, viewType: Int): RecyclerView.ViewHolder {
            when (viewType) {
                100 -> return createHeaderAndFooterViewHolder(headerView)
                101 -> return createHeaderAndFooterViewHolder(footerView)
                else -> {
                    // Inflated without a parent, like the fragment's root view.
                    val view = LayoutInflater.from(mContext).inflate(R.layout.layout_novel_collection_item, null)
                    return NovelHolder(view)
                }
            }
        }

        //获取一行的三个实体
        fun getPageItems(position: Int): List<NovelCollection> {
            // Maps an adapter position to up to three consecutive items of this adapter's list.
            val items = ArrayList<NovelCollection>()
            //没有头部时从 position * 3 开始
            var dataPosition = 0
            if (headerView == null) {
                // With a header the first row is position 1, so position 2 starts at item (2 - 1)
                // * 3 = 3 and returns items 3, 4 and 5.
                dataPosition = position * 3
            } else {
                dataPosition = (position - 1) * 3
            }

            // The list is picked by this adapter's own tab key, so rows always come from the tab
            // this adapter belongs to.
            if (tabKey == tabAllKey) {
                val size = collectionList.size
                // Stops after three items or at the end of the list, so the last row may hold one
                // or two; if dataPosition is past the end the range is empty and an empty list
                // comes back.
                for (p in dataPosition..size - 1) {
                    items.add(collectionList[p])
                    if (items.size == 3) {
                        break
                    }
                }
            } else {
                val size = newList.size
                for (p in dataPosition..size - 1) {
                    items.add(newList[p])
                    if (items.size == 3) {
                        break
                    }
                }
            }
            return items
        }

        /**
         * Fills the three slots of a row; slots without an item are made invisible rather than
         * gone, so the covers that remain keep their columns.
         */
        private fun bindItems(holder: NovelAdapter.NovelHolder, items: List<NovelCollection>) {
            for (i in 0 until holder.getGridList().size) {
                val grid = holder.getGridList()[i]
                val tagIcon = holder.getTagIconList()[i]
                val selectIcon = holder.getSelectIconList()[i]
                val obtainedIcon = holder.getObtainedIconList()[i]
                //如果没数据了，隐藏掉
                if (i >= items.size) {
                    grid.setVisibility(View.INVISIBLE)
                    tagIcon.setVisibility(View.INVISIBLE)
                    selectIcon.setVisibility(View.INVISIBLE)
                    obtainedIcon.setVisibility(View.INVISIBLE)
                    continue
                }

                val novelItem = items[i]
                grid.setVisibility(View.VISIBLE)
                // The slot is made visible first because a recycled holder may have had it hidden
                // for a short row.
                ImageLoaderHelper.getInstance().loadImage(mContext, novelItem.pic, grid.cover)

                var chapterStr: String
                // A chapter number of 0 shows as unread, e.g. "未看/120章"; otherwise chapter 5 of
                // 120 gives "5章/120章".
                if (novelItem.getChapter_seqno() == 0) {
                    chapterStr = "未看/" + novelItem.last_seqno + "章"
                } else {
                    chapterStr = novelItem.getChapter_seqno().toString() + "章/" + novelItem.last_seqno + "章"
                }
                // finish_state 2 appends the finished marker, e.g. "5章/120章(完结)".
                chapterStr += (if (novelItem.finish_state == 2) "(完结)" else "")
                grid.setMsg(novelItem.title, chapterStr)

                // The update tag set here may be overwritten below by the off-shelf tag.
                if (novelItem.getHasNew()) {
                    tagIcon.setVisibility(View.VISIBLE)
                    tagIcon.setText("更新")
                    tagIcon.setBackGroundRed()
                    tagIcon.tagText.setTextType(7)
                } else {
                    tagIcon.setVisibility(View.INVISIBLE)
                }

                // In edit mode every cover is dimmed and shows its selection mark according to
                // isSelect.
                if (editMode) {
                    grid.cover?.setPicPress()
                    selectIcon.setVisibility(View.VISIBLE)
                    if (novelItem.isSelect) {
                        selectIcon.setImageResource(R.drawable.novel_collection_select)
                    } else {
                        selectIcon.setImageResource(R.drawable.novel_collection_unselect)
                    }
                } else {
                    grid.cover?.setPicNormal()
                    selectIcon.setVisibility(View.GONE)
                }

                //valid_state 不为 2 时显示下架标记
                if (novelItem.valid_state == 2) {
                    // A valid novel's cover follows edit mode, and its off-shelf overlay is
                    // hidden.
                    if (!editMode) {
                        grid.cover?.setPicNormal()
                    } else {
                        grid.cover?.setPicPress()
                    }
                    obtainedIcon.setVisibility(View.GONE)
                } else {
                    // Any other valid_state keeps the cover dimmed in both modes and replaces the
                    // tag with the off-shelf label, overriding an update tag set above.
                    grid.cover?.setPicPress()
                    obtainedIcon.setVisibility(View.VISIBLE)
                    tagIcon.setVisibility(View.VISIBLE)
                    tagIcon.setText("下架")
                    tagIcon.tagText.setTextType(3)
                    tagIcon.setBackGroundWhite()
                }
                // A new listener per bind captures the item now in this slot, so a recycled holder
                // acts on the right novel.
                grid.setOnClickListener(NovelItemClickListener(novelItem))
            }
        }

        /**
         * Toggles select-all for the current tab's list, which may differ from this adapter's own
         * tab; selected ids go into the fragment-wide selectedIds.
         */
        fun selectAll() {
            allSelected = !allSelected
            val tabList = if (currentTab == tabAllKey) collectionList else newList
            if (allSelected) {
                for (novelCollection in tabList) {
                    novelCollection.isSelect = true
                    // Skips ids already picked one by one, so each id appears once in the joined
                    // string.
                    if (!selectedIds.contains(novelCollection.novelId)) {
                        selectedIds.add(novelCollection.novelId)
                    }
                }
            } else {
                for (novelCollection in tabList) {
                    novelCollection.isSelect = false
                }
                // Deselecting clears every id, including any picked on the other tab.
                selectedIds.clear()
            }
            updateSelectAllUi()
            notifyDataSetChanged()
        }

        fun clearSelection() {
            // Clears selection flags in both lists, the shared ids and the select-all state,
            // whichever adapter is called.
            allSelected = false
            for (novelCollection in collectionList) {
                novelCollection.isSelect = false
            }
            for (novelCollection in newList) {
                novelCollection.isSelect = false
            }
            selectedIds.clear()
            // Only this adapter is redrawn here.
            notifyDataSetChanged()
        }

        /**
         * Joins the shared selected ids with "|" in selection order, so a then b gives "a|b"; no
         * selection gives an empty string, which callers treat as nothing to delete.
         */
        fun getSelectedIdsText(): String {
            val sb = StringBuilder()
            for (id in selectedIds) {
                sb.append(id)
                if (selectedIds.indexOf(id) != selectedIds.size - 1) {
                    sb.append("|")
                }
            }
            return sb.toString()
        }

        /**
         * Removes from the current tab's list every item whose id is selected; selectedIds itself
         * is not changed here.
         */
        fun deleteSelected() {
            var deleteItems = ArrayList<NovelCollection>()
            if (currentTab == tabAllKey) {
                for (novelCollection in collectionList) {
                    if (selectedIds.contains(novelCollection.novelId)) {
                        deleteItems.add(novelCollection)
                    }
                }
                collectionList.removeAll(deleteItems)
            } else {
                for (novelCollection in newList) {
                    if (selectedIds.contains(novelCollection.novelId)) {
                        deleteItems.add(novelCollection)
                    }
                }
                newList.removeAll(deleteItems)
            }
            notifyDataSetChanged()
        }

        /**
         * Holds the item bound to one cover slot.
         */
        inner class NovelItemClickListener(info: NovelCollection) : View.OnClickListener {
            private var novelItem = info
            public override fun onClick(v: View?) {
                //编辑模式点击为勾选框的选择
                if (editMode) {
                    novelItem.isSelect = !novelItem.isSelect
                    //选中时记录该id，取消选中时移除该id
                    if (novelItem.isSelect) {
                        selectedIds.add(novelItem.novelId)
                    } else {
                        selectedIds.remove(novelItem.novelId)
                        // Once the last id is removed, the select-all flag resets and the label
                        // goes back to select all.
                        if (selectedIds.size == 0 && allSelected) {
                            allSelected = false
                        }
                    }
                    updateSelectAllUi()
                    notifyDataSetChanged() //通知更新
                } else {
                    // Only valid_state 2 opens the detail page; any other value shows a notice
                    // dialog instead.
                    if (novelItem.valid_state != 2) {
                        DialogHelper.showTipsDialog(activity, "通知",
                                activity.getString(R.string.novel_retry_description_global), null, 0)
                    } else {
                        UIHelper.startNovelDetail(activity, novelItem.novelId)
                        val novelId = novelItem.novelId
                        reportClickDetail(novelId)
                    }
                }
            }
        }

        /**
         * Finds the three cover slots with their tag, select and off-shelf icons, and sizes them
         * from itemWidth.
         */
        inner class NovelHolder(item: View) : RecyclerView.ViewHolder(item) {
            private val cover1: VerticalGrid = item.findViewById<View>(R.id.item1) as VerticalGrid
            private val cover2: VerticalGrid = item.findViewById<View>(R.id.item2) as VerticalGrid
            private val cover3: VerticalGrid = item.findViewById<View>(R.id.item3) as VerticalGrid
            private val tagIcon1: ThemeTagIcon = item.findViewById<View>(R.id.tag1) as ThemeTagIcon
            private val tagIcon2: ThemeTagIcon = item.findViewById<View>(R.id.tag2) as ThemeTagIcon
            private val tagIcon3: ThemeTagIcon = item.findViewById<View>(R.id.tag3) as ThemeTagIcon
            private val selectIcon1: ImageView = item.findViewById<View>(R.id.select1) as ImageView
            private val selectIcon2: ImageView = item.findViewById<View>(R.id.select2) as ImageView
            private val selectIcon3: ImageView = item.findViewById<View>(R.id.select3) as ImageView
            private val obtainedIcon1: ImageView = item.findViewById<View>(R.id.obtained1) as ImageView
            private val obtainedIcon2: ImageView = item.findViewById<View>(R.id.obtained2) as ImageView
            private val obtainedIcon3: ImageView = item.findViewById<View>(R.id.obtained3) as ImageView

            /**
             * Parallel lists indexed 0 to 2, one entry per column, which bindItems reads by slot
             * index.
             */
            private var gridList = ArrayList<VerticalGrid>()
            private var tagIconList = ArrayList<ThemeTagIcon>()
            private var selectIconList = ArrayList<ImageView>()
            private var obtainedIconList = ArrayList<ImageView>()

            public fun getGridList(): ArrayList<VerticalGrid> {
                return gridList
            }

            public fun getTagIconList(): ArrayList<ThemeTagIcon> {
                return tagIconList
            }

            public fun getSelectIconList(): ArrayList<ImageView> {
                return selectIconList
            }

            public fun getObtainedIconList(): ArrayList<ImageView> {
                return obtainedIconList
            }

            /**
             * Runs after the property initializers above, so the slot lists already exist when
             * they are filled.
             */
            init {
                tagIcon1.setRadiusType("radius_right")
                tagIcon2.setRadiusType("radius_right")
                tagIcon3.setRadiusType("radius_right")
                tagIcon1.tagText.setTextType(7)
                tagIcon2.tagText.setTextType(7)
                tagIcon3.tagText.setTextType(7)
                gridList.add(cover1)
                gridList.add(cover2)
                gridList.add(cover3)
                tagIconList.add(tagIcon1)
                tagIconList.add(tagIcon2)
                tagIconList.add(tagIcon3)
                selectIconList.add(selectIcon1)
                selectIconList.add(selectIcon2)
                selectIconList.add(selectIcon3)
                obtainedIconList.add(obtainedIcon1)
                obtainedIconList.add(obtainedIcon2)
                obtainedIconList.add(obtainedIcon3)

                //设置封面宽度
                cover1.setWidth(itemWidth)
                // All three covers use the same width, computed in onAttach.
                cover2.setWidth(itemWidth)
                cover3.setWidth(itemWidth)

                //选择图标，底部与封面底部对齐
                var layoutParams:RelativeLayout.LayoutParams = selectIcon1.getLayoutParams() as RelativeLayout.LayoutParams
                // The check icon is 60% of the cover width, with a height 1.21 times that; a 300px
                // cover gives 180 by 217px, and the top margin is coverHeight minus 217.
                layoutParams.width = (itemWidth * 0.6).toInt()
                layoutParams.height = (layoutParams.width * 1.21).toInt()//保持原比例
                layoutParams.topMargin = cover1.coverHeight - layoutParams.height
                selectIcon1.setLayoutParams(layoutParams)
                layoutParams = selectIcon2.getLayoutParams() as RelativeLayout.LayoutParams
                layoutParams.width = (itemWidth * 0.6).toInt()
                layoutParams.height = (layoutParams.width * 1.21).toInt()
                layoutParams.topMargin = cover2.coverHeight - layoutParams.height
                selectIcon2.setLayoutParams(layoutParams)
                layoutParams = selectIcon3.getLayoutParams() as RelativeLayout.LayoutParams
                layoutParams.width = (itemWidth * 0.6).toInt()
                layoutParams.height = (layoutParams.width * 1.21).toInt()
                layoutParams.topMargin = cover3.coverHeight - layoutParams.height
                selectIcon3.setLayoutParams(layoutParams)

                //下架图标
                layoutParams = obtainedIcon1.getLayoutParams() as RelativeLayout.LayoutParams
                // The off-shelf overlay spans the whole cover width at 0.58 of it in height, 300
                // by 174px for a 300px cover, with its top margin set the same way as the check
                // icon's.
                layoutParams.width = itemWidth //整封面
                layoutParams.height = (itemWidth * 0.58).toInt()//保持原比例
                layoutParams.topMargin = cover1.coverHeight - layoutParams.height//与封面底部对齐
                obtainedIcon1.setLayoutParams(layoutParams)
                layoutParams = obtainedIcon2.getLayoutParams() as RelativeLayout.LayoutParams
                layoutParams.width = itemWidth
                layoutParams.height = (itemWidth * 0.58).toInt()
                layoutParams.topMargin = cover2.coverHeight - layoutParams.height
                obtainedIcon2.setLayoutParams(layoutParams)
                layoutParams = obtainedIcon3.getLayoutParams() as RelativeLayout.LayoutParams
                layoutParams.width = itemWidth
                layoutParams.height = (itemWidth * 0.58).toInt()
                layoutParams.topMargin = cover3.coverHeight - layoutParams.height
                obtainedIcon3.setLayoutParams(layoutParams)
            }
        }
    }
}
