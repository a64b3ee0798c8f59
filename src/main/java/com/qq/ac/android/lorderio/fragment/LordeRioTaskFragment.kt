/*
 * Shows the fan club task list as a child tab, reading the club id from its arguments and the task
 * list from a LordeRioViewModel shared with the parent fragment. A tap on a task card is first
 * reported, then sent either to a check-in request or to a generic jump built from the task's
 * action. Check-in results come back through uiState and appear as toasts. The adapter has to
 * exist before the observers are registered. The exposure report fires once per fragment instance,
 * on its first onResume.
 */
package com.qq.ac.android.lorderio.fragment

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.lifecycle.ViewModelProvider
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import app.ralratix.beacon.ReportTarget
import com.qq.ac.android.R
import com.qq.ac.android.bean.PubJumpType
import com.qq.ac.android.lorderio.adapter.TaskListAdapter
import com.qq.ac.android.lorderio.bean.LordeRioTask
import com.qq.ac.android.lorderio.viewmodel.LordeRioViewModel
import com.qq.ac.android.report.beacon.ReportBuilder
import com.qq.ac.android.report.util.BeaconReportUtil
import com.qq.ac.android.view.fragment.base.ComicBaseFragment
import app.dynamicview.DynamicChildView
import toast.ToastHelper

/**
 * Task tab of the fan club page. It reads its LordeRioViewModel from the parent fragment, so it
 * must be added as a child fragment.
 */
class LordeRioTaskFragment : ComicBaseFragment() {

    /**
     * Assigned in initViewModel from the parent fragment's ViewModel store, and used by the
     * check-in branch of the click handler.
     */
    private lateinit var viewModel: LordeRioViewModel
    /**
     * View references are nullable so onDestroyView can drop them while the fragment instance
     * outlives its view.
     */
    private var taskList: RecyclerView? = null
    private var emptyView: TextView? = null

    private lateinit var adapter: TaskListAdapter

    /**
     * Stays 0 when the "club_id" argument is missing, and is passed unchanged to checkIn.
     */
    private var clubId: Int = 0
    /**
     * A plain instance field that is not saved in a Bundle, so a recreated fragment instance
     * reports its exposure again.
     */
    private var reported = false

    companion object {
        fun newInstance(clubId: Int): LordeRioTaskFragment {
            return LordeRioTaskFragment().apply {
                arguments = Bundle().apply {
                    // The "club_id" key must match the one onCreateView reads back.
                    putInt("club_id", clubId)
                }
            }
        }
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        super.onCreateView(inflater, container, savedInstanceState)
        // Falls back to 0 both when arguments is null and when the key is absent.
        clubId = arguments?.getInt("club_id", 0) ?: 0
        return inflater.inflate(
            R.layout.fragment_fan_club_task,
            container,
            false
        )
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        taskList = view.findViewById(R.id.rv_task_list)
        emptyView = view.findViewById(R.id.tv_empty)

        // initAdapter must run first: the observers registered in initViewModel call submitList on
        // the lateinit adapter.
        initAdapter()
        initViewModel()
    }

    private fun initAdapter() {
        adapter = TaskListAdapter().apply {
            setOnTaskClickListener { task ->
                // 任务卡片点击上报（eventType: fans_tasks）
                BeaconReportUtil.reportPageClick(
                    ReportBuilder()
                        .withPageInfo(activity as? ReportTarget)
                        .withEventType("fans_tasks")
                        .withExts(task.type.toString())
                )
                // The click report above has already been sent before this branch runs. Type 1
                // checks in with this fragment's clubId, and the result arrives later via uiState.
                // Any other type needs a non-null action, so a task without one does nothing
                // beyond the report.
                when (task.type) {
                    1 -> viewModel.checkIn(clubId) // 打卡
                    else -> {
                        val action = task.action ?: return@setOnTaskClickListener
                        // 通用跳转：把 ViewAction 映射为 ViewJumpAction 后执行。
                        PubJumpType.startToJump(
                            requireActivity(),
                            DynamicChildView.toJumpAction(action),
                            null,
                            reportPageId,
                            ""
                        )
                    }
                }
            }
        }

        taskList?.apply {
            layoutManager = LinearLayoutManager(requireContext())
            // The this@ qualifier is needed because inside apply, a bare adapter would resolve to
            // the RecyclerView's own property.
            adapter = this@LordeRioTaskFragment.adapter
        }
    }

    private fun initViewModel() {
        // 使用父 Fragment 的 ViewModel 共享
        viewModel = ViewModelProvider(requireParentFragment())[LordeRioViewModel::class.java]

        // Observing with viewLifecycleOwner removes these observers when the view is destroyed, so
        // a recreated view does not stack duplicate observers.
        viewModel.tasks.observe(viewLifecycleOwner) { tasks ->
            updateTaskList(tasks)
        }

        viewModel.uiState.observe(viewLifecycleOwner) { state ->
            handleViewModelEvent(state)
        }
    }

    private fun updateTaskList(tasks: List<LordeRioTask>?) {
        // A null list is passed straight through, and the empty view is shown for null as well as
        // for an empty list.
        adapter.submitList(tasks)

        // 空态
        if (tasks.isNullOrEmpty()) {
            emptyView?.visibility = View.VISIBLE
        } else {
            emptyView?.visibility = View.GONE
        }
    }

    private fun handleViewModelEvent(state: LordeRioViewModel.ViewState) {
        // Only Success and Error give feedback, and the Success toast always uses the check-in
        // text, whatever set that state.
        when (state) {
            is LordeRioViewModel.ViewState.Success -> {
                ToastHelper.showDefaultToast("打卡成功！")
            }
            is LordeRioViewModel.ViewState.Error -> {
                ToastHelper.showErrorToast(state.message)
            }
            else -> {}
        }
    }

    override fun onDestroyView() {
        super.onDestroyView()
        // The adapter field is kept here, but the next onViewCreated replaces it with a new one.
        taskList = null
        emptyView = null
    }

    // 本 Tab 不自动上报页面。
    override fun autoReport() = false

    /**
     * Also passed as the page id to PubJumpType.startToJump when a task jumps.
     */
    override val reportPageId: String get() = "LordeRioTaskTab"

    override fun onResume() {
        super.onResume()
        // The flag is set before reporting, so later resumes of this instance skip the report,
        // even after its view is recreated.
        if (!reported) {
            reported = true
            // 首次可见时上报一次，eventType: fans_tasks
            BeaconReportUtil.reportPageMod(
                ReportBuilder()
                    .withPageInfo(activity as? ReportTarget)
                    .withEventType("fans_tasks")
            )
        }
    }
}
