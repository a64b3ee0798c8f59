/*
 * Shows a full-screen recharge dialog that receives selections and payment results from its
 * recharge view through DqRechargeCallback. Once the view exists, initView wires the
 * tap-to-dismiss root, background and page info, then initData subscribes to DpRechargeVM.state
 * and either starts a load or reuses what the view model already holds. Each state change toggles
 * the loading cat, toasts an error, or hands data to handleInterceptData. A finished payment sets
 * pendingRefresh and reloads, so the next successful load updates rechargeArgs progress instead of
 * redrawing the list.
 */
package com.qq.ac.android.evrovik.dprecharge

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.lifecycle.ViewModelProvider
import app.dialog2.JumpHelper
import app.drawable.CornerDrawable
import app.log.LogsManager
import app.resource3.Resource
import chapter.ChapterSource
import com.qq.ac.android.FrameworkApplication
import com.qq.ac.android.StringResourceIds
import com.qq.ac.android.databinding.DialogDpRechargePayBinding
import com.qq.ac.android.jectpack.util.Status
import com.qq.ac.android.evrovik.dq.DqPayType
import com.qq.ac.android.evrovik.dq.bean.DqInterceptData
import com.qq.ac.android.evrovik.dq.bean.DqRechargeItemInfo
import com.qq.ac.android.report.beacon.ReportBuilder
import com.qq.ac.android.report.util.BeaconReportUtil
import com.qq.ac.android.utils.ActivityUtils2
import com.qq.ac.android.view.activity.BaseActionBarActivity
import com.qq.ac.android.view.dialog.BaseFullScreenDialogFragment
import dq.callback.DqRechargeCallback
import kotlin.math.max
import toast.ToastHelper

class DpRechargeDialog() : BaseFullScreenDialogFragment(), DqRechargeCallback {

    // The host activity, which a dialog made again by the system has too; its args are not kept.
    private val activity: BaseActionBarActivity get() = requireActivity() as BaseActionBarActivity
    /**
     * Set only through the secondary constructor; every read is null-safe and falls back to empty
     * text or zero.
     */
    private var rechargeArgs: ChapterSource? = null

    constructor(activity: BaseActionBarActivity, rechargeArgs: ChapterSource?) : this() {
        this.rechargeArgs = rechargeArgs
    }

    private val background: Lazy<CornerDrawable> = lazy { CornerDrawable() }
    /**
     * Inflated once, on first access, from the host activity's inflater and without a parent;
     * onCreateView returns this root and ignores the inflater and container it is given.
     */
    private val binding: Lazy<DialogDpRechargePayBinding> = lazy {
        DialogDpRechargePayBinding.inflate(LayoutInflater.from(activity))
    }
    /**
     * Scoped to this fragment, so state and interceptData outlive a recreated view, which is why
     * loadOrShowData checks for existing state first.
     */
    private val viewModel: Lazy<DpRechargeVM> = lazy {
        ViewModelProvider(this).get(DpRechargeVM::class.java)
    }
    /**
     * Set when a payment reports code 0; handleInterceptData consumes the next non-null success to
     * update progress, then clears it.
     */
    private var pendingRefresh: Boolean = false


    companion object

    private fun dismissOnClick(view: View) {
        dismiss()
    }

    override fun onRetry() {
        LogsManager.debug("DecorationPayDialog", "onMidasPayNeedLogin: ")
        // Login opens only if ActivityUtils2 judges the context valid; context is null once the
        // fragment is detached.
        if (ActivityUtils2.isValidContext(context)) {
            JumpHelper.openLogin(context)
        }
    }

    override fun onItemSelected(selectDqRechargeItem: DqRechargeItemInfo) {
        LogsManager.debug("DecorationPayDialog", "onMidasPayStart: ")
        reportRechargeClick("recharge_popover", "recharge")
    }

    override fun onItemClick(dqRechargeItem: DqRechargeItemInfo) {
    }

    override fun onPayTypeChosen(integer: Int?, i: Int, dqPayType: DqPayType) {
        LogsManager.debug("DecorationPayDialog", "onMidasCallBack: $integer $i ${dqPayType.name}")
        // Only result code 0 triggers a reload; any other or null code is just logged.
        if (integer != null && integer == 0) {
            pendingRefresh = true
            viewModel.value.loadRechargeData()
        }
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        return binding.value.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        initView()
        initData()
    }

    private fun initView() {
        binding.value.root.setOnClickListener {
            dismissOnClick(it)
        }
        binding.value.loadingCat.setHalfTransparent()
        binding.value.contentLayout.background = background.value

        val subtitle = rechargeArgs?.subtitle ?: ""
        binding.value.dqRechargeView.setPageInfo(
            activity,
            rechargeArgs?.title ?: "",
            rechargeArgs?.url ?: "",
            subtitle
        )
        binding.value.dqRechargeView.listener = this
    }

    override fun onDismiss2() {
    }


    private fun getCurrentDqCount(): Int {
        // Reads the last successful load, so after a failed reload it still reflects the previous
        // success, or 0 before any.
        return viewModel.value.interceptData?.getDqCount() ?: 0
    }

    private fun getNeedDqCount(): Int {
        // Shortfall between rechargeArgs.progress and the current count, never negative: progress
        // 50 with 30 held gives 20, with 60 held gives 0, and no args gives 0.
        return max(0, (rechargeArgs?.progress ?: 0) - getCurrentDqCount())
    }

    private fun loadOrShowData() {
        val reloadData = viewModel.value.state.value
        // A null state means nothing has been requested yet; a state still loading is left alone
        // because its result will reach the observer.
        if (reloadData == null) {
            viewModel.value.loadRechargeData()
            return
        }
        if (reloadData.status == Status.LOADING) {
            LogsManager.debug("DecorationPayDialog", "onBuyClick: is loading")
        } else {
            val data = reloadData.data
            // A settled state without data triggers a fresh load, while any state carrying data,
            // even an error one, is shown directly.
            if (data == null) {
                viewModel.value.loadRechargeData()
            } else {
                showRechargeView(data)
            }
        }
    }

    private fun initData() {
        // Registered before loadOrShowData so the loading, success or error the load posts reaches
        // onStateChanged.
        viewModel.value.state.observe(this) {
            onStateChanged(it)
        }
        loadOrShowData()
    }

    private fun onStateChanged(resource: Resource<DqInterceptData?>?) {
        if (resource == null) {
            return
        }
        when (resource.status) {
            Status.SUCCESS -> {
                binding.value.loadingCat.hide()
                handleInterceptData(resource.data)
            }
            Status.ERROR -> {
                binding.value.loadingCat.hide()
                // Falls back to the net_error string when the resource has no message; with no
                // context the toast gets null.
                val message: String? = resource.message ?: context?.getString(StringResourceIds.net_error)
                ToastHelper.showErrorToast(message)
            }
            Status.LOADING -> {
                binding.value.loadingCat.show()
            }
            else -> {

            }
        }
    }

    private fun handleInterceptData(data: DqInterceptData?) {
        if (data == null) {
            rechargeArgs?.reset()
            ToastHelper.showErrorToast(FrameworkApplication.getInstance().getString(StringResourceIds.net_error))
            return
        }
        // After a payment the reload only syncs rechargeArgs progress to the new count and
        // returns, leaving the shown list as is.
        if (pendingRefresh) {
            rechargeArgs?.setProgress(data.getDqCount())
            pendingRefresh = false
            return
        }
        showRechargeView(data)
    }

    private fun showRechargeView(data: DqInterceptData) {
        binding.value.dqRechargeView.visibility = View.VISIBLE
        // The needed count comes from the view model's interceptData, not from the data argument.
        binding.value.dqRechargeView.setData(data, false, getNeedDqCount())
        reportPageExposure("recharge_popover")
    }


//region report


    private fun reportRechargeClick(eventType: String, category: String) {
        BeaconReportUtil.reportPageClick(
            ReportBuilder()
                .withPageInfo(activity)
                .withEventType(eventType)
                .withCategory(category)
        )
    }

    private fun reportPageExposure(eventType: String) {
        // Sent only when the activity's checkIsNeedReport accepts the id "pageMode:" plus the
        // event type; the id is then recorded with addAlreadyReportId, so repeated
        // showRechargeView calls are left to that record.
        if (activity.checkIsNeedReport("pageMode:" + eventType)) {
            BeaconReportUtil.reportPageMod(
                ReportBuilder()
                    .withPageInfo(activity)
                    .withEventType(eventType)
            )
            activity.addAlreadyReportId("pageMode:" + eventType)
        }
    }

    //endregion
}
