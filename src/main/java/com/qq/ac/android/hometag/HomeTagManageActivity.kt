/*
 * Lets the user arrange home tabs in two three-column grids: current tabs, which can be dragged
 * and removed, and further tags that can be moved in. One shared listener moves beans between the
 * two adapters' item lists and records the moved tag ids in addedTagIds and removedTagIds. Leaving
 * edit mode with a changed list passes both lists and id sets to the view model's saveData; the
 * toggle calls resetData instead. Either result arrives through resultLiveData, where success
 * reloads both grids, posts TabsOrderChange and sends any pending report.
 */
package com.qq.ac.android.hometag

import android.os.Bundle
import android.view.View
import android.widget.ImageView
import android.widget.TextView
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.ItemTouchHelper
import com.qq.ac.android.DrawableRes2
import com.qq.ac.android.FrameworkApplication
import com.qq.ac.android.LayoutRes2
import com.qq.ac.android.StringResourceIds
import com.qq.ac.android.ViewIds
import com.qq.ac.android.bean.HomeTagBean
import com.qq.ac.android.bean.TabsOrderChange
import com.qq.ac.android.hometag.component.DragItemCallback
import com.qq.ac.android.hometag.component.HomeTagManageAdapter
import com.qq.ac.android.jectpack.util.Status
import com.qq.ac.android.report.beacon.BeaconReporter
import com.qq.ac.android.report.beacon.ReportBuilder
import com.qq.ac.android.report.util.BeaconReportUtil
import com.qq.ac.android.utils.LogUtil
import com.qq.ac.android.utils.ScreenUtils
import com.qq.ac.android.view.CustomDecoration
import com.qq.ac.android.view.RefreshRecyclerview
import com.qq.ac.android.view.activity.BaseActionBarActivity
import com.tencent.qmethod.pandoraex.monitor.SilentCallMonitor
import org.greenrobot.eventbus.EventBus
import app.ralratix.beacon.ReportTarget
import app.resource3.Resource
import app.dialog2.JumpHelper
import toast.ToastHelper

class HomeTagManageActivity : BaseActionBarActivity() {
    /**
     * Built in initListeners and shared by both adapters, so it must exist before either recycler
     * is set up.
     */
    private lateinit var onItemChangeListener: HomeTagManageAdapter.OnItemChangeListener
    var myChannelAdapter: HomeTagManageAdapter? = null
        private set
    var moreChannelAdapter: HomeTagManageAdapter? = null
        private set
    /**
     * Set just before saveData or resetData, and cleared only after the report is sent on a
     * successful result. An error leaves it set, so a later success still reports.
     */
    private var reportPending = false

    /**
     * These lazy views resolve on first access, so they may be read only after setContentView in
     * onNewCreate.
     */
    private val backView: ImageView by lazy {
        findViewById(ViewIds.back)
    }

    private val editMenu: TextView by lazy {
        findViewById(ViewIds.edit_menu)
    }

    private val toggleView: ImageView by lazy {
        findViewById(ViewIds.toggle)
    }

    private val toggleText: TextView by lazy {
        findViewById(ViewIds.toggle_text)
    }

    private val myChannelRecycler: RefreshRecyclerview by lazy {
        findViewById(ViewIds.my_channel_recycler)
    }

    private val moreChannelRecycler: RefreshRecyclerview by lazy {
        findViewById(ViewIds.more_channel_recycler)
    }

    private val emptyTips: TextView by lazy {
        findViewById(ViewIds.empty_tips)
    }

    /**
     * Tag ids moved into and out of the current tabs since the last refresh. They are passed to
     * saveData and cleared by refresh.
     */
    val addedTagIds = HashSet<String>()
    val removedTagIds = HashSet<String>()

    private lateinit var tagViewModel: HomeTagManageViewModel

    override val reportPageId: String get() {
        return "MyChannelPage"
    }

    /**
     * Order matters: the view model must exist before initView reads its state, and initView
     * creates the adapters that refresh fills.
     */
    override fun onNewCreate(savedInstanceState: Bundle?) {
        setContentView(LayoutRes2.activity_interest_manage)
        tagViewModel = HomeTagManageViewModel.obtain(this)
        initView()
        refresh()
        observeViewModel()
    }

    private fun observeViewModel() {
        tagViewModel.resultLiveData.observe(this) { result -> onDataResult(result) }
    }

    /**
     * On success the saved or reset data is shown again: toggle icon, tab-order event, reloaded
     * grids, then the pending report. On error only a toast appears, and the grids keep their
     * unsaved edits. Other statuses are ignored.
     */
    private fun onDataResult(result: Resource<Void>?) {
        if (result == null) return
        when (result.status) {
            Status.SUCCESS -> {
                updateToggleState()
                EventBus.getDefault().post(TabsOrderChange(false))
                refresh()
                reportIfChanged()
            }

            Status.ERROR -> ToastHelper.showNoticeToast(
                FrameworkApplication.getInstance().getString(StringResourceIds.net_error)
            )

            else -> {}
        }
    }

    /**
     * Sends at most one report per save or reset, using the view model's current tabs and tag
     * summary.
     */
    private fun reportIfChanged() {
        if (reportPending) {
            BeaconReporter.reportChannelManage(
                reportPageId,
                tagViewModel.getCurrentTabsText(),
                tagViewModel.getTagsSummary()
            )
            reportPending = false
        }
    }

    /**
     * Leaves edit mode, replaces both adapters' data with the view model's lists and drops the
     * recorded ids, so edits not yet saved are discarded.
     */
    private fun refresh() {
        onEditModeChange(false)
        myChannelAdapter?.setData(tagViewModel.getCurrentTabs())
        moreChannelAdapter?.setData(tagViewModel.getMoreTags())
        addedTagIds.clear()
        removedTagIds.clear()
        refreshEmptyState()
    }

    /**
     * With false and a changed tab list, the grids stay in edit mode until the success result runs
     * refresh. Otherwise only the mode is redrawn. The !! needs initView to have created
     * myChannelAdapter.
     */
    private fun switchEditMode(isEditMode: Boolean) {
        if (!isEditMode && tagViewModel.isTabsChanged(myChannelAdapter?.items!!)) {
            reportPending = true
            tagViewModel.saveData(
                myChannelAdapter?.items!!, moreChannelAdapter?.items,
                addedTagIds, removedTagIds
            )
        } else {
            refreshAdapters(isEditMode)
        }
    }

    /**
     * The menu label doubles as mode state: the edit-menu click compares it with the edit string
     * to decide which way to switch.
     */
    private fun onEditModeChange(isEditMode: Boolean) {
        editMenu.text = getString(
            if (isEditMode) StringResourceIds.complete else StringResourceIds.edit
        )
        myChannelAdapter?.setEditMode(isEditMode)
        moreChannelAdapter?.setEditMode(isEditMode)
        toggleView.visibility = if (isEditMode) View.INVISIBLE else View.VISIBLE
        toggleText.visibility = if (isEditMode) View.INVISIBLE else View.VISIBLE
    }

    /**
     * A null adapter counts as not empty, so the empty tip shows only when the list of further
     * tags is known to be empty.
     */
    private fun refreshEmptyState() {
        val isEmpty = moreChannelAdapter?.items?.isEmpty() == true
        emptyTips.visibility = if (isEmpty) View.VISIBLE else View.GONE
        moreChannelRecycler.visibility = if (isEmpty) View.GONE else View.VISIBLE
    }

    private fun initView() {
        updateToggleState()
        initListeners()

        // toggleSelectState runs first, so the reported ext is the new state: "1" right after
        // selecting.
        toggleView.setOnClickListener { v: View? ->
            toggleSelectState()
            BeaconReportUtil.reportPageClick(
                ReportBuilder()
                    .withPageInfo(this)
                    .withEventType("channel_manage")
                    .withCategory("default_rank")
                    .withExts(if (toggleView.isSelected) "1" else "0")
            )
        }
        // Label "edit" means edit mode is off, so the click enters it. Any other label leaves it,
        // saving if the tabs changed. Only entering is reported.
        editMenu.setOnClickListener { v: View? ->
            val edit = editMenu.text.toString() == getString(
                StringResourceIds.edit
            )
            switchEditMode(edit)
            if (edit) {
                BeaconReportUtil.reportPageClick(
                    ReportBuilder()
                        .withPageInfo(this)
                        .withEventType("channel_manage")
                        .withCategory("edit")
                )
            }
        }
        backView.setOnClickListener { v: View? -> finish() }
    }

    private fun initListeners() {
        onItemChangeListener = object : HomeTagManageAdapter.OnItemChangeListener {
            override fun onItemAddRequested(bean: HomeTagBean, position: Int) {
                BeaconReportUtil.reportPageClick(
                    ReportBuilder()
                        .withPageInfo(activity as ReportTarget)
                        .withEventType("channel_manage")
                        .withCategory(bean.tagId)
                )
                // Opening the tag detail also finishes this activity, so no edits are saved.
                JumpHelper.openTagDetailSimple(activity, bean.tagId)
                finish()
            }

            // Shifts the items between the two positions by one and drops the moved item at
            // toPosition, as a remove plus insert would. For [A,B,C,D], moving 0 to 2 gives
            // [B,C,A,D], and moving 3 to 1 gives [A,D,B,C]. No adapter notification is sent here.
            override fun onItemMoved(fromPosition: Int, toPosition: Int) {
                val list = myChannelAdapter?.items ?: return
                val temp = list[fromPosition]
                if (fromPosition > toPosition) {
                    for (i in fromPosition downTo toPosition + 1) {
                        list[i] = list[i - 1]
                    }
                } else {
                    for (i in fromPosition until toPosition) {
                        list[i] = list[i + 1]
                    }
                }
                list[toPosition] = temp
            }

            override fun onItemDeleteRequested(item: HomeTagBean, position: Int) {
                LogUtil.debug(
                    HomeTagManageActivity::class.java.canonicalName, "onItemAdded"
                )
                // The following items shift up, so their bound positions are rebound from this
                // index on.
                moreChannelAdapter?.items?.removeAt(position)
                moreChannelAdapter?.notifyItemRemoved(position)
                moreChannelAdapter?.let { adapter ->
                    adapter.notifyItemRangeChanged(position, adapter.itemCount)
                }
                refreshEmptyState()
                // insert after the last tag that is not pinned to the right
                val channels = myChannelAdapter?.items
                if (channels != null) {
                    for (i in channels.indices.reversed()) {
                        if (!channels[i].isStickRight) {
                            channels.add(i + 1, item)
                            myChannelAdapter?.notifyItemInserted(i + 1)
                            // When the item lands at the end, nothing follows it, so only the
                            // insertion is notified.
                            if (i != channels.size - 1) {
                                myChannelAdapter?.notifyItemRangeChanged(i + 1, channels.size - i)
                            }
                            break
                        }
                    }
                }

                // Moving a tag back in cancels an earlier removal in this session.
                if (removedTagIds.contains(item.tagId)) {
                    removedTagIds.remove(item.tagId)
                }
                addedTagIds.add(item.tagId)
            }

            override fun onItemRemoveRequested(item: HomeTagBean, position: Int) {
                LogUtil.debug(
                    HomeTagManageActivity::class.java.canonicalName, "onItemReduce"
                )
                myChannelAdapter?.items?.removeAt(position)
                myChannelAdapter?.notifyItemRemoved(position)
                myChannelAdapter?.let { adapter ->
                    adapter.notifyItemRangeChanged(position, adapter.itemCount)
                }
                val moreChannels = moreChannelAdapter?.items
                if (moreChannels != null) {
                    // Removed tabs always go to the end of the further-tags grid, so the inserted
                    // index is the new size minus one.
                    moreChannels.add(moreChannels.size, item)
                    moreChannelAdapter?.notifyItemInserted(moreChannels.size - 1)
                    refreshEmptyState()
                }

                // Mirrors the add path: a tag added earlier in this session and removed again is
                // no longer counted as added.
                if (addedTagIds.contains(item.tagId)) {
                    addedTagIds.remove(item.tagId)
                }
                removedTagIds.add(item.tagId)
            }

            override fun onItemOpenRequested(item: HomeTagBean, position: Int) {
                ChannelActivity.Launcher.startWithBean(activity, item)
                BeaconReportUtil.reportPageClick(
                    ReportBuilder()
                        .withPageInfo(activity as ReportTarget)
                        .withEventType("channel_manage")
                        .withCategory(item.tagId)
                )
            }

            // Adapter-driven mode changes only redraw both grids. They never save, unlike
            // switchEditMode.
            override fun onEditModeChanged(editEnable: Boolean) {
                refreshAdapters(editEnable)
            }

        }
        initMyChannelRecycler()
        initMoreChannelRecycler()
    }

    /**
     * Passes the mode as a payload to every bound item, so the adapters can rebind just the edit
     * state.
     */
    private fun refreshAdapters(isEditMode: Boolean) {
        onEditModeChange(isEditMode)
        myChannelAdapter?.let { adapter ->
            adapter.notifyItemRangeChanged(0, adapter.itemCount, isEditMode)
        }
        moreChannelAdapter?.let { adapter ->
            adapter.notifyItemRangeChanged(0, adapter.itemCount, isEditMode)
        }
    }

    private fun initMyChannelRecycler() {
        // The second argument is 0 here and 1 for the further-tags grid, so each adapter can tell
        // which grid it serves.
        myChannelAdapter = HomeTagManageAdapter(onItemChangeListener, 0)
        myChannelRecycler.adapter = myChannelAdapter
        val gridLayoutManager = GridLayoutManager(this, 3)
        myChannelRecycler.layoutManager = gridLayoutManager
        val padding = ScreenUtils.dpToPxWithContext(this, 12f)
        // Both grids use 3 columns with a 12dp gap, and the decoration is given the same column
        // count.
        myChannelRecycler.addItemDecoration(CustomDecoration(padding, 3))

        // Dragging is attached to this grid. The callback's moves feed onItemMoved on the shared
        // listener.
        val dragItemCallback = DragItemCallback(myChannelRecycler)
        val itemTouchHelper = ItemTouchHelper(dragItemCallback)
        itemTouchHelper.attachToRecyclerView(myChannelRecycler)
    }

    private fun initMoreChannelRecycler() {
        moreChannelAdapter = HomeTagManageAdapter(onItemChangeListener, 1)
        moreChannelRecycler.adapter = moreChannelAdapter
        val gridLayoutManager = GridLayoutManager(this, 3)
        moreChannelRecycler.layoutManager = gridLayoutManager
        val padding = ScreenUtils.dpToPxWithContext(this, 12f)
        moreChannelRecycler.addItemDecoration(CustomDecoration(padding, 3))

        val dragItemCallback = DragItemCallback(moreChannelRecycler)
        val itemTouchHelper = ItemTouchHelper(dragItemCallback)
        itemTouchHelper.attachToRecyclerView(moreChannelRecycler)
    }

    /**
     * Reads the selected state from the view model's isEditMode, which resyncs the toggle after
     * each successful result.
     */
    private fun updateToggleState() {
        if (tagViewModel.isEditMode()) {
            toggleView.setImageResource(DrawableRes2.menu_chapter_topic_select_icon_selected)
            toggleView.isSelected = true
        } else {
            toggleView.setImageResource(DrawableRes2.menu_chapter_topic_select_icon_un_select)
            toggleView.isSelected = false
        }
    }

    /**
     * Deselecting only changes the icon locally. Selecting starts resetData, marks a report as
     * pending, and leaves the icon unchanged until the success result runs updateToggleState.
     */
    private fun toggleSelectState() {
        if (toggleView.isSelected) {
            toggleView.setImageResource(DrawableRes2.menu_chapter_topic_select_icon_un_select)
            toggleView.isSelected = false
        } else {
            reportPending = true
            tagViewModel.resetData()
            toggleView.isSelected = true
        }
    }

    override fun doBeforeOnCreate() {
    }

    override fun allowInitSystemBarConfig(): Boolean {
        return true
    }

    /**
     * The monitor is told of each interaction before the base activity handles it.
     */
    override fun onUserInteraction() {
        SilentCallMonitor.onUserInteraction()
        super.onUserInteraction()
    }

    companion object {
    }
}
