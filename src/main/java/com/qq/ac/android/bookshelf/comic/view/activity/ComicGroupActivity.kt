/*
 * Shows one bookshelf group of collected comics in a three-column grid, paging entries in from a
 * shared BookShelfComicModel and letting the user select and delete them. The group number arrives
 * as the "GROUP" extra. initView maps it through the model's group tables to a filter, and
 * loadData then asks the model for a page. Results come back through three LiveData observers:
 * groupDetailLiveData fills dataList, stateLiveData shows errors or an error footer, and
 * collectStateLiveData reloads after a deletion. Edit mode, selectedIds and each item's
 * isEditSelect flag have to change together.
 */
package com.qq.ac.android.bookshelf.comic.view.activity

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import androidx.lifecycle.Observer
import androidx.lifecycle.ViewModelProvider
import androidx.recyclerview.widget.GridLayoutManager
import com.qq.ac.android.FrameworkApplication
import com.qq.ac.android.R
import com.qq.ac.android.bean.PubJumpType
import com.qq.ac.android.bean.ViewJumpAction
import com.qq.ac.android.bookshelf.comic.request.BookShelfComicModel
import com.qq.ac.android.bookshelf.comic.request.bean.CollectionDetailInfo
import com.qq.ac.android.bookshelf.comic.request.bean.ICollectItem
import com.qq.ac.android.bookshelf.comic.view.activity.delegate.ComicGroupAdapter
import com.qq.ac.android.bookshelf.comic.view.activity.delegate.FooterAdapter
import com.qq.ac.android.bookshelf.comic.view.activity.delegate.FooterState
import com.qq.ac.android.bookshelf.view.BookshelfEditView
import com.qq.ac.android.databinding.ActivityComicGroupBinding
import com.qq.ac.android.jectpack.viewmodel.ShareViewModelFactory
import com.qq.ac.android.library.manager.NetworkStateManager
import com.qq.ac.android.report.beacon.ReportBuilder
import com.qq.ac.android.report.util.BeaconReportUtil
import com.qq.ac.android.thirdlibs.multitype.ComicMultiTypeAdapter
import com.qq.ac.android.view.PageStateView
import com.qq.ac.android.view.activity.BaseActionBarActivity
import com.qq.ac.android.view.fragment.dialog.CommonDialog
import com.tencent.qmethod.pandoraex.monitor.SilentCallMonitor
import app.dialog2.DialogHelper
import app.dialog2.JumpHelper
import kotlin.properties.Delegates
import toast.ToastHelper

class ComicGroupActivity : BaseActionBarActivity() {

    companion object {
        /**
         * Opens the screen for a group. When the context is not an Activity,
         * FLAG_ACTIVITY_NEW_TASK is added, because Android needs a new task to start an activity
         * from outside an activity.
         */
        fun start(context: Context, group: Int) {
            val intent = Intent(context, ComicGroupActivity::class.java)
            intent.putExtra("GROUP", group)
            if (context !is Activity) {
                intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
            }
            context.startActivity(intent)
        }
    }

    private val binding by lazy {
        ActivityComicGroupBinding.inflate(LayoutInflater.from(this))
    }

    /**
     * Obtained through ShareViewModelFactory.instance rather than a per-screen default. For that
     * reason onStop and onDestroy reset its index and post null detail data.
     */
    private val model by lazy {
        ViewModelProvider(
            this,
            ShareViewModelFactory.instance
        ).get(BookShelfComicModel::class.java)
    }
    private var collectionId: String? = null
    /**
     * Set once in initView from the intent. Reading it before then throws, because it uses
     * Delegates.notNull.
     */
    private var group: Int by Delegates.notNull()

    /**
     * Holds the target ids of items picked in edit mode; a null targetId is stored as an empty
     * string. Its size is compared with adapter.itemCount to decide the select-all state.
     */
    private val selectedIds = mutableListOf<String>()

    /**
     * A click toggles selection in select mode and otherwise opens the item. onView sends one
     * exposure report per targetId, guarded by checkIsNeedReport and addAlreadyReportId under the
     * key "onView_<targetId>".
     */
    private val itemDelegate: ComicGroupAdapter = ComicGroupAdapter(
        onclick = { item, isSelect ->
            if (isSelect) {
                toggleEditSelect(item)
            } else {
                jumpToDetail(item)
            }
        },
        onView = { item ->
            if (checkIsNeedReport("onView_${item.targetId}")) {
                addAlreadyReportId("onView_${item.targetId}")
                val report = ReportBuilder()
                    .withPageInfo(this)
                    .withEventType(collectionId)
                    .withCount(getPosition(item))
                // H5 comics are reported as a web page with their detailUrl, and other comics as a
                // comic detail with targetId. Items that fail isValid use the action from
                // model.getWeexAction instead.
                val eventId: String
                val targetId: String?
                if (item.isH5Comic()) {
                    eventId = "webview/ac"
                    targetId = item.detailUrl
                } else {
                    eventId = "comic/detail"
                    targetId = item.targetId
                }
                if (!item.isValid()) {
                    report.withViewAction(model.getWeexAction(item.targetId))
                } else {
                    report.withActionByName(eventId, targetId)
                }
                BeaconReportUtil.reportView(report)
            }
        }
    )

    /**
     * Tapping the footer retries by loading the next page.
     */
    private val footerDelegate: FooterAdapter = FooterAdapter {
        loadData(true)
    }

    private val adapter: ComicMultiTypeAdapter<ICollectItem> = ComicMultiTypeAdapter()
    private val dataList = ArrayList<ICollectItem>()

    /**
     * Routes CollectionDetailInfo rows to itemDelegate and FooterState rows to footerDelegate.
     * Both delegates are property initializers declared above, so they already exist when this
     * block runs.
     */
    init {
        adapter.register(
            CollectionDetailInfo::class.java,
            itemDelegate
        )
        adapter.register(
            FooterState::class.java,
            footerDelegate
        )
    }

    /**
     * Closes the screen instead of loading when the model reports that its full cache is missing.
     * A first load (isLoadMore false) shows the loading state, while load-more keeps the list
     * visible. The result arrives later through groupDetailLiveData, not as a return value.
     */
    private fun loadData(isLoadMore: Boolean) {
        if (!model.getHasAllCache()) {
            finish()
            return
        }
        if (!isLoadMore) {
            binding.pageState.showLoading(false)
        }
        val currentType = model.getCurrentType()
        val filter = model.groupToFilter[group]!!
        model.loadDetailPage(currentType, filter, isLoadMore, true)
    }

    private fun showCount(count: String) {
        binding.count.text = "共${count}本"
    }

    /**
     * Gives the 1-based position used in reports. An item missing from the adapter gives 0, since
     * indexOf returns -1 and 1 is added.
     */
    private fun getPosition(item: CollectionDetailInfo): Int {
        return adapter.items.indexOf(item) + 1
    }

    private fun initView() {
        binding.pageState.setPageStateClickListener(object : PageStateView.PageStateListener2 {
            override fun onRetry() {
                loadData(false)
            }
        })
        binding.editView.hideSpace()
        // group defaults to 1 when the extra is absent. It must be set before the group tables
        // below are read.
        group = intent.getIntExtra("GROUP", 1)
        collectionId = model.groupButtonIds[group]
        val groupName = model.groupNames[group]
        binding.title.text = groupName
        // A group with no filter entry is counted under the empty-string key.
        val count = model.getFilterCount(model.groupToFilter[group] ?: "").toString()
        showCount(count)
        setupEditView()
        setupRecycler()
        observeData()
        binding.back.setOnClickListener {
            finish()
        }
        // While editing, a load-more request ends at once without fetching, so the list stays
        // fixed while items are being selected.
        binding.recycler.setOnLoadListener {
            if (editMode) {
                stopLoading()
            } else {
                loadData(true)
            }
        }
        loadData(false)
    }

    /**
     * Used when the model returns an empty page. The button opens the classify screen with the
     * report data from the model's recommend cache, which may be null.
     */
    private fun showLoginEmpty() {
        binding.pageState.showEmptyWithButton(
            true,
            2,
            0,
            getString(R.string.book_empty_login_tips),
            getString(R.string.book_empty_btn_login_tips),
            {
                val data = model.readRecommendCache()
                JumpHelper.openClassify(activity, data?.report)
            }
        )
    }

    /**
     * True only when the last entry of dataList is a FooterState. removeFooter checks that same
     * tail entry, and the error path adds a footer only when none is present.
     */
    private fun hasFooter(): Boolean {
        if (!dataList.isEmpty()) {
            val last = dataList[dataList.size - 1]
            return last is FooterState
        }
        return false
    }

    private fun stopLoading() {
        binding.recycler.loadMoreComplete()
    }

    private var editMode = false

    private fun removeFooter() {
        if (!dataList.isEmpty()) {
            val last = dataList[dataList.size - 1]
            if (last is FooterState) {
                dataList.remove(last)
            }
        }
    }

    /**
     * Leaves edit mode and hides the edit bar, but does not clear selectedIds or the items' flags.
     * Callers that need a clean selection clear those first.
     */
    private fun resetEditMode() {
        editMode = false
        binding.edit.text = "编辑"
        binding.editView.visibility = View.GONE
        itemDelegate.setSelectMode(false)
        adapter.notifyDataSetChanged()
    }

    /**
     * Flips the item's flag and mirrors the change in selectedIds. The edit bar gets two states:
     * "all selected" when the selected count equals a non-zero adapter.itemCount, and "something
     * selected" when any id is held. For example, 3 items with 2 selected gives false, true.
     */
    private fun toggleEditSelect(item: CollectionDetailInfo) {
        item.isEditSelect = !item.isEditSelect
        if (item.isEditSelect) {
            selectedIds.add(item.targetId ?: "")
        } else {
            selectedIds.remove(item.targetId)
        }
        binding.editView.updateState(
            adapter.itemCount != 0 && selectedIds.size == adapter.itemCount,
            selectedIds.size != 0
        )
    }

    private fun setupEditView() {
        binding.edit.setOnClickListener {
            // Does nothing while the page-state overlay (loading, error or empty) is visible.
            if (binding.pageState.visibility == View.VISIBLE) {
                return@setOnClickListener
            }
            BeaconReportUtil.reportPageClick(
                ReportBuilder()
                    .withPageInfo(this)
                    .withEventType("edit")
                    .withCategory("edit")
            )
            editMode = !editMode
            if (editMode) {
                binding.edit.text = "完成"
                binding.editView.visibility = View.VISIBLE
            } else {
                binding.edit.text = "编辑"
                binding.editView.visibility = View.GONE
            }
            itemDelegate.setSelectMode(editMode)
            adapter.notifyDataSetChanged()
        }

        binding.editView.setOnBookshelfEditClickListener(object :
            BookshelfEditView.BookshelfEditListener {
            // Checks the network first, then that something is selected. Only after both does a
            // confirm dialog call model.delCollectList with the ids and the keys string. The
            // outcome comes back through collectStateLiveData.
            override fun onDelete() {
                BeaconReportUtil.reportPageClick(
                    ReportBuilder()
                        .withPageInfo(this@ComicGroupActivity)
                        .withEventType("cancel")
                        .withCategory("cancel")
                )
                when {
                    !NetworkStateManager.getInstance().isConnected() -> {
                        ToastHelper.showNoticeToast(
                            FrameworkApplication.getInstance().getString(R.string.no_network_please_check)
                        )
                    }
                    selectedIds.isEmpty() -> {
                        ToastHelper.showErrorToast(
                            FrameworkApplication.getInstance().getString(R.string.bookshelf_delete_no_selected)
                        )
                    }
                    else -> {
                        DialogHelper.createConfirmDeleteWorkDialog(
                            this@ComicGroupActivity,
                            object : CommonDialog.PositiveClickListener {
                                override fun onClick() {
                                    model.delCollectList(selectedIds, buildSelectedKeys())
                                }
                            }
                        ).show()
                    }
                }
            }

            override fun onSelectAll() {
                BeaconReportUtil.reportPageClick(
                    ReportBuilder()
                        .withPageInfo(this@ComicGroupActivity)
                        .withEventType("select_all")
                        .withCategory("select_all")
                )
                // Works as a toggle. If everything is already selected, it clears all. Otherwise
                // it selects every CollectionDetailInfo in dataList and rebuilds selectedIds from
                // scratch, so no stale ids remain.
                if (selectedIds.size == adapter.itemCount) {
                    selectedIds.clear()
                    dataList.forEach {
                        if (it is CollectionDetailInfo) {
                            it.isEditSelect = false
                        }
                    }
                } else {
                    selectedIds.clear()
                    dataList.forEach {
                        if (it is CollectionDetailInfo) {
                            it.isEditSelect = true
                            selectedIds.add(it.targetId ?: "")
                        }
                    }
                }
                binding.editView.updateState(
                    adapter.itemCount != 0 && selectedIds.size == adapter.itemCount,
                    selectedIds.size != 0
                )
                adapter.notifyDataSetChanged()
            }
        })
    }

    /**
     * Joins the selected items, in dataList order, as targetId_targetType separated by '|', then
     * drops the trailing '|'. For ids a and b with types 1 and 2 the result is "a_1|b_2". With
     * nothing selected it is empty.
     */
    private fun buildSelectedKeys(): String {
        val buffer = StringBuffer()
        if (selectedIds.isNotEmpty()) {
            dataList.forEach {
                if (it is CollectionDetailInfo) {
                    if (selectedIds.contains(it.targetId)) {
                        buffer.append(it.targetId).append('_').append(it.targetType).append("|")
                    }
                }
            }
            if (buffer.isNotEmpty()) {
                buffer.deleteCharAt(buffer.length - 1)
            }
        }
        return buffer.toString()
    }

    private fun jumpToDetail(item: CollectionDetailInfo) {
        // Invalid items open the action from model.getWeexAction instead of a detail page, and the
        // click is reported with that action.
        if (!item.isValid()) {
            val action = model.getWeexAction(item.targetId)
            val strategy =
                ViewJumpAction(action.name, action.params, null)
            PubJumpType.startToJump(this, strategy, "")
            BeaconReportUtil.reportClick(
                ReportBuilder()
                    .withPageInfo(this)
                    .withEventType(collectionId)
                    .withViewAction(action)
                    .withCount(getPosition(item))
            )
        } else {
            if (item.isH5Comic()) {
                JumpHelper.openWebPage(this, item.detailUrl, item.title)
                BeaconReportUtil.reportClick(
                    ReportBuilder()
                        .withEventType(collectionId)
                        .withPageInfo(iReport)
                        .withActionByName("webview/ac", item.detailUrl)
                        .withCount(getPosition(item))
                        .withExts(if (item.showUpdateSeen()) "1" else "0")
                )
            } else {
                // Non-H5 comics open the detail page with a from-id that iReport derives from
                // collectionId.
                JumpHelper.openComicDetailWithChapter(
                    this,
                    item.targetId,
                    "",
                    iReport.getFromId(collectionId)
                )
                BeaconReportUtil.reportClick(
                    ReportBuilder()
                        .withPageInfo(iReport)
                        .withEventType(collectionId)
                        .withActionByName("comic/detail", item.targetId)
                        .withCount(getPosition(item))
                        .withExts(if (item.showUpdateSeen()) "1" else "0")
                )
            }
        }
    }

    private fun observeData() {
        // The second value of each state picks the reaction. "err" shows the full-page error, and
        // "load_more_fail" appends one ERR footer if none is present. Any other value only stops
        // the loading indicator.
        model.stateLiveData.observe(this, Observer {
            stopLoading()
            when (it.second) {
                "err" -> {
                    binding.pageState.showError(false)
                }
                "load_more_fail" -> {
                    if (!hasFooter()) {
                        dataList.add(FooterState.ERR)
                    }
                    adapter.submitList(dataList)
                    adapter.notifyDataSetChanged()
                }
                else -> {
                }
            }
        })
        // Each value carries (items, hasMore, isLoadMore). Null is ignored, which covers the null
        // posted in onStop and onDestroy. An empty page shows the empty state. Otherwise a first
        // page replaces dataList and a load-more appends to it; in both cases any old footer is
        // removed before the new items go in.
        model.groupDetailLiveData.observe(this, Observer {
            it ?: return@Observer
            val data = it.first
            if (data.isEmpty()) {
                showLoginEmpty()
                return@Observer
            }
            val loadMore = it.third
            val hasMore = it.second
            if (!loadMore) {
                dataList.clear()
            }
            removeFooter()
            dataList.addAll(data)
            adapter.submitList(dataList)
            adapter.notifyDataSetChanged()
            binding.recycler.setNoMore(hasMore, true)
            binding.pageState.hideAllStates()
        })
        // After a delete, refreshes the count, drops the selection and edit mode, resets the
        // model's paging index and reloads the first page. It calls the model directly instead of
        // loadData, so the cache check and the loading indicator are skipped.
        model.collectStateLiveData.observe(this, Observer {
            val count =
                model.getFilterCount(model.groupToFilter[group] ?: "").toString()
            showCount(count)
            selectedIds.clear()
            resetEditMode()
            model.resetIndex()
            model.loadDetailPage(
                model.getCurrentType(),
                model.groupToFilter[group]!!,
                false,
                true
            )
        })
    }

    private fun setupRecycler() {
        binding.recycler.setAdapter(adapter)
        // Three columns. The span lookup indexes dataList, the same list handed to the adapter.
        binding.recycler.layoutManager = GridLayoutManager(this, 3).also {
            it.spanSizeLookup = object : GridLayoutManager.SpanSizeLookup() {
                // The error footer takes the whole row
                override fun getSpanSize(position: Int): Int {
                    val item = dataList[position]
                    if (item == FooterState.ERR) {
                        return 3
                    } else {
                        return 1
                    }
                }

            }
        }
        adapter.submitList(dataList)
    }

    /**
     * Resets the model's paging index and posts null to groupDetailLiveData, as onStop does, so
     * the shared model drops this group's page.
     */
    override fun onDestroy() {
        model.resetIndex()
        model.groupDetailLiveData.postValue(null)
        super.onDestroy()
    }

    override fun onNewCreate(savedInstanceState: Bundle?) {
        setContentView(binding.root)
        initView()
    }

    override val reportPageId: String get() = "BookShelfComicGroupPage"

    override fun onResume() {
        super.onResume()
        // The page-module report is sent once per collectionId, under the key
        // "onPageMod_<collectionId>".
        if (checkIsNeedReport("onPageMod_$collectionId")) {
            addAlreadyReportId("onPageMod_$collectionId")
            BeaconReportUtil.reportPageMod(
                ReportBuilder()
                    .withPageInfo(this)
                    .withEventType(collectionId)
            )
        }
    }

    override fun allowInitSystemBarConfig() = true

    /**
     * On returning to the screen, drops any selection and edit mode and loads the first page
     * again, since onStop has already cleared the model's detail data and index.
     */
    override fun onRestart() {
        super.onRestart()
        selectedIds.clear()
        dataList.forEach {
            if (it is CollectionDetailInfo) {
                it.isEditSelect = false
            }
        }
        resetEditMode()
        loadData(false)
    }

    override fun onStop() {
        model.resetIndex()
        model.groupDetailLiveData.postValue(null)
        super.onStop()
    }

    /**
     * Notifies SilentCallMonitor of each user interaction before the default handling.
     */
    override fun onUserInteraction() {
        SilentCallMonitor.onUserInteraction()
        super.onUserInteraction()
    }
}
