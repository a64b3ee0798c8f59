/*
 * Shows a list of decoration themes for one tab, fed by an activity-scoped DecorationTabModel that
 * it shares with other fragments of the same activity. create stores the tab and an optional
 * default decoration id in the arguments. onCreateView reads them, registers the delegate for
 * task-center wrappers and starts observing, and getOnBindDone asks the model to refresh. Each
 * hot-decoration or task-center update rebuilds the whole list: themes are filtered, the default
 * theme is moved first and, on the all tab, task-center entries are spliced in at their positions
 * and a notice board is shown. Exposure reports check and record keyed ids on iReport.
 */
package com.qq.ac.android.decoration.index.fragment

import android.graphics.Color
import android.graphics.Rect
import android.graphics.drawable.GradientDrawable
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.ViewTreeObserver
import androidx.lifecycle.ViewModelProvider
import app.ralratix.beacon.ReportTarget
import app.home.challenge.TabHotChallengeItemDelegate
import com.qq.ac.android.bean.PubJumpType
import com.qq.ac.android.decoration.model.DecorationTabModel
import com.qq.ac.android.decoration.netapi.data.HotDecoration
import com.qq.ac.android.decoration.netapi.data.TaskCenter
import com.qq.ac.android.decoration.netapi.data.Theme
import com.qq.ac.android.jectpack.util.Status
import com.qq.ac.android.report.beacon.ReportBuilder
import com.qq.ac.android.report.util.BeaconReportUtil
import com.qq.ac.android.utils.toInt
import app.drawable.CornerDrawable
import app.dynamicview2.DySubViewActionWrapper
import app.resource3.Resource

class SubTabHotFragment : SubTabFragment() {
    companion object {
        /**
         * iReport is assigned to the instance directly and is not part of the bundle. The default
         * id is only put into the bundle when it is non-null.
         */
        fun create(
            iReport: ReportTarget,
            tab: String,
            defaultDecorationId: Long?
        ): SubTabFragment {
            val fragment = SubTabHotFragment()
            val bundle = Bundle()
            bundle.putString("TAB", tab)
            defaultDecorationId?.let {
                bundle.putLong("defaultDecorationId", defaultDecorationId)
            }
            fragment.arguments = bundle
            fragment.iReport = iReport
            return fragment
        }
    }

    /**
     * Scoped to the activity, so fragments of the same activity that get it this way share one
     * model and its live data.
     */
    private val hotModel by lazy { ViewModelProvider(requireActivity()).get(DecorationTabModel::class.java) }

    private var tab = ""

    /**
     * Kept so the previous draw listener can be removed before a new one is added. Without this,
     * each task-center update would stack another listener on the notice's tree observer.
     */
    private var noticeDrawListener: ViewTreeObserver.OnDrawListener? = null

    /**
     * Does nothing unless the resource succeeded, and adds entries only on the all tab. With three
     * items, position 2 inserts at index 1. Position 4 gives index 3, which add(index) places at
     * the end. Position 9 gives index 8, which exceeds the size and is appended. Entries are
     * handled in list order, so an earlier insert shifts the indices that later entries land on.
     */
    private fun addTaskCenterItems(taskCenter: Resource<TaskCenter>?, items: ArrayList<Any>) {
        if (taskCenter != null && taskCenter.status == Status.SUCCESS) {
            updateNoticeVisibility(taskCenter)
            if (isAllTab()) {
                taskCenter.data?.taskCenter?.forEach {
                    val position = it.position
                    if (position != null && it.view != null) {
                        // Positions are 1-based; out-of-range ones are appended, non-positive ones go first
                        if (position > 0) {
                            val index = position - 1
                            if (index > items.size) {
                                items.add(DySubViewActionWrapper(it))
                            } else {
                                items.add(index, DySubViewActionWrapper(it))
                            }
                        } else {
                            items.add(0, DySubViewActionWrapper(it))
                        }
                    }
                }
            }
        }
    }

    private fun updateNoticeVisibility(taskCenter: Resource<TaskCenter>) {
        // The notice is shown only on the all tab when its content is non-empty; every other case
        // hides it.
        if (isAllTab() && !taskCenter.data?.notice?.content.isNullOrEmpty()) {
            binding.notice.visibility = View.VISIBLE
            bindNoticeView()
            noticeDrawListener?.let { binding.notice.viewTreeObserver.removeOnDrawListener(it) }
            // Fires on every draw of the notice's view tree. reportNoticeExposure decides on each
            // draw whether a report is sent.
            val listener = ViewTreeObserver.OnDrawListener {
                reportNoticeExposure(taskCenter)
            }
            noticeDrawListener = listener
            binding.notice.viewTreeObserver.addOnDrawListener(listener)
        } else {
            binding.notice.visibility = View.GONE
        }
    }

    private fun reportNoticeExposure(taskCenter: Resource<TaskCenter>) {
        // Reports only while the notice has a visible area on screen and iReport still needs the
        // key. The key is then recorded through addAlreadyReportId.
        if (iReport.checkIsNeedReport("hot:notice_board:show") &&
            binding.notice.getGlobalVisibleRect(Rect())
        ) {
            BeaconReportUtil.reportView(
                ReportBuilder()
                    .withPageInfo(iReport)
                    .withEventType("notice_board")
                    .withViewAction(taskCenter.data?.notice?.action)
                    .withCount(1)
            )
            iReport.addAlreadyReportId("hot:notice_board:show")
        }
    }

    /**
     * The task-center observer is attached only on the all tab, so other tabs never rebuild on
     * task-center changes. This relies on readArguments having set tab first.
     */
    private fun observeViewModel() {
        hotModel.hotDecorationLiveData.observe(viewLifecycleOwner) {
            onHotDecorationChanged(it)
        }
        if (isAllTab()) {
            hotModel.taskCenterLiveData.observe(viewLifecycleOwner) {
                onTaskCenterChanged(it)
            }
        }
        hotModel.wearStateEvent.observe(viewLifecycleOwner) { ids ->
            onThemeIdsChanged(ids)
        }
    }

    private fun onThemeIdsChanged(ids: Array<Long>) {
        // Rebinds each row whose theme id is among the given ids and leaves the other rows
        // untouched.
        adapter.items.forEachIndexed { index, any ->
            if (any is Theme && ids.contains(any.themeId)) {
                adapter.notifyItemChanged(index)
            }
        }
        hotModel.wearStateEvent.resetValue()
    }

    /**
     * The passed resource is not used. The list is rebuilt from the current hot-decoration value,
     * and buildThemeItems reads the task center back from taskCenterLiveData. Nothing is submitted
     * until hot-decoration themes exist.
     */
    private fun onTaskCenterChanged(taskCenter: Resource<TaskCenter>?) {
        hotModel.hotDecorationLiveData.value?.data?.themes ?: return
        val items = arrayListOf<Any>()
        // The non-null assertion holds because the line above returns when the value or its themes
        // are null.
        val themes = buildThemeItems(hotModel.hotDecorationLiveData.value!!)
        items.addAll(themes)
        adapter.submitList(items)
    }

    private fun bindNoticeView() {
        binding.notice.setOnClickListener {
            hotModel.taskCenterLiveData.value?.data?.notice?.action?.let { action ->
                PubJumpType.startToJump(
                    requireActivity(),
                    action,
                    null,
                    null
                )
                BeaconReportUtil.reportClick(ReportBuilder()
                    .withPageInfo(iReport)
                    .withEventType("notice_board")
                    .withViewAction(action)
                    .withCount(1))
            }
        }
        // A two-colour left-to-right gradient with rounded corners, created anew each time the
        // notice is bound.
        binding.notice.background = CornerDrawable().apply {
            setGradientType(GradientDrawable.LINEAR_GRADIENT)
            orientation = GradientDrawable.Orientation.LEFT_RIGHT
            setRadius(toInt(4).toFloat())
            colors = intArrayOf(
                Color.parseColor("#FFF3F1"),
                Color.parseColor("#FFF6F5")
            )
        }
        binding.noticeDesc.text = hotModel.taskCenterLiveData.value?.data?.notice?.content
    }

    /**
     * A resource without data or without themes leaves the current list in place.
     */
    private fun onHotDecorationChanged(lceResource: Resource<HotDecoration>?) {
        val data = lceResource?.data ?: return
        data.themes ?: return
        val items = arrayListOf<Any>()
        items.addAll(buildThemeItems(lceResource))
        adapter.submitList(items)
        userAccount = lceResource.data?.userAccount
    }

    private fun isAllTab(): Boolean {
        return tab.isEmpty()
    }

    private fun buildThemeItems(lceResource: Resource<HotDecoration>): ArrayList<Any> {
        // Themes that fail showItem are dropped. On a named tab, a theme is kept only if its
        // tagOwner contains the tab; a null tagOwner excludes it.
        val themes = lceResource.data?.themes
            ?.filter { it.showItem() }
            ?.filter { isAllTab() || it.tagOwner?.contains(tab) ?: false }
            as ArrayList<Theme>

        // Move the default decoration to the front
        if (isAllTab() && sourceId != null && sourceId!! >= 0) {
            // For themes with ids 5, 8 and 9 and a sourceId of 9, the order becomes 9, 5, 8. When
            // no matching theme is found, the order is unchanged.
            val targetThemeIndex =
                themes.indexOfFirst { it.themeId == sourceId }
            if (targetThemeIndex > -1) {
                val theme = themes[targetThemeIndex]
                themes.remove(theme)
                themes.add(0, theme)
            }
        }
        // The themes are copied into an Any list so that task-center wrappers can be mixed in with
        // them.
        val items = ArrayList<Any>(themes)
        addTaskCenterItems(hotModel.taskCenterLiveData.value, items)
        return items
    }

    private fun readArguments() {
        arguments?.let {
            tab = it.getString("TAB") ?: ""
            // Bundle.getLong returns 0 when the key is absent, so sourceId becomes 0 rather than
            // null when no default id was passed.
            sourceId = it.getLong("defaultDecorationId")
        }
    }

    override fun getThemeSource() = "skin_content"

    override fun onThemeSelected(theme: Theme) {
        BeaconReportUtil.reportPageClick(ReportBuilder()
            .withPageInfo(iReport)
            .withEventType("skin_content")
            .withCategoryName("skin_detail")
            .withExts("${theme.themeId}"))
    }

    /**
     * Sends a module report for the theme, keyed by theme id. It is sent only while iReport still
     * needs that key, and the key is recorded afterwards.
     */
    override fun getButtonClickHandler(): (Theme) -> Unit = {
            if (iReport.checkIsNeedReport("hot:onItemShow:${it.themeId}")) {
                BeaconReportUtil.reportPageMod(ReportBuilder()
                    .withPageInfo(iReport)
                    .withEventType("skin_content")
                    .withExts("${it.themeId}"))
                iReport.addAlreadyReportId("hot:onItemShow:${it.themeId}")
            }
        }

    override val reportPageId: String get() = ""

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        // The arguments must be read before observing, because isAllTab decides which live data is
        // observed. The wrapper delegate is registered before any task-center wrapper can be
        // submitted.
        readArguments()
        adapter.register(DySubViewActionWrapper::class.java, TabHotChallengeItemDelegate(iReport))
        observeViewModel()
        return super.onCreateView(inflater, container, savedInstanceState)
    }

    /**
     * The refreshed data arrives through hotDecorationLiveData, whose observer rebuilds the list.
     */
    override fun getOnBindDone(): () -> Unit = {
            hotModel.refreshHotDecoration()
        }
}
