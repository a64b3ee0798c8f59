/*
 * Shows a full-screen confirmation dialog for joining, built from one serialized
 * LordeRioJoinParams stored in the fragment arguments. onViewCreated fills the gift, icon and
 * level badge views from those params, then wires the pay button to LordeRioJoinViewModel.vote.
 * The dialog reacts to the ViewModel state it observes: a loading overlay while the request runs,
 * closing on success, handing off to a recharge panel when the balance is short, and a toast on
 * error. joinSucceeded is set only by the Success state and is reported once to the callback from
 * setResultCallback when the view is destroyed. The callback lives only in a field, not in the
 * arguments, so the caller must set it on each instance it shows.
 */
package com.qq.ac.android.lorderio.dialog

import android.app.Activity
import android.graphics.Color
import android.graphics.drawable.ColorDrawable
import android.os.Bundle
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Button
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.TextView
import androidx.fragment.app.DialogFragment
import androidx.fragment.app.FragmentActivity
import androidx.lifecycle.ViewModelProvider
import app.ralratix.beacon.ReportTarget
import app.image.ImageLoader
import com.qq.ac.android.LayoutRes2
import com.qq.ac.android.ViewIds
import com.qq.ac.android.lorderio.bean.LordeRioJoinParams
import com.qq.ac.android.lorderio.view.LordeRioLevelBadgeView
import com.qq.ac.android.lorderio.viewmodel.LordeRioJoinViewModel
import com.qq.ac.android.reader.comic.pay.ui.CommonDqRechargeFragment
import com.qq.ac.android.report.beacon.ReportBuilder
import com.qq.ac.android.report.util.BeaconReportUtil
import com.qq.ac.android.view.PageStateView
import toast.ToastHelper

/**
 * 加入粉丝团确认弹窗。
 */
class LordeRioJoinDialog : DialogFragment() {

    companion object {
        /**
         * The params go into the arguments Bundle rather than a field, so the fragment manager can
         * restore them when it recreates the fragment.
         */
        fun newInstance(params: LordeRioJoinParams): LordeRioJoinDialog {
            return LordeRioJoinDialog().apply {
                arguments = Bundle().apply {
                    putSerializable(ARG_JOIN_PARAMS, params)
                }
            }
        }

        private const val ARG_JOIN_PARAMS = "fan_club_join_params"
    }

    private var joinParams: LordeRioJoinParams? = null
    private var viewModel: LordeRioJoinViewModel? = null
    private var pageStateView: PageStateView? = null
    /**
     * Cleared right after it is invoked in onDestroyView, so one registered callback fires at most
     * once.
     */
    private var resultCallback: ((Boolean) -> Unit)? = null
    private var joinSucceeded: Boolean = false

    fun setResultCallback(callback: ((Boolean) -> Unit)?) {
        resultCallback = callback
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setStyle(STYLE_NO_FRAME, 0)
        // The safe cast yields null when the argument is missing or of another type, and
        // onViewCreated then closes the dialog at once.
        joinParams = arguments?.getSerializable(ARG_JOIN_PARAMS) as? LordeRioJoinParams
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        dialog?.window?.setBackgroundDrawable(ColorDrawable(Color.TRANSPARENT))
        return inflater.inflate(LayoutRes2.dialog_fan_club_join, container, false)
    }

    override fun onDestroyView() {
        super.onDestroyView()
        // Every way of closing runs through here: outside tap, close icon, success or recharge
        // hand-off. The callback gets false unless the Success state was observed first.
        resultCallback?.invoke(joinSucceeded)
        resultCallback = null
    }

    override fun onStart() {
        super.onStart()
        dialog?.window?.apply {
            // A MATCH_PARENT window lets fl_root cover the whole screen, so a tap anywhere outside
            // the content reaches its dismiss listener.
            setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT)
            setGravity(Gravity.CENTER)
            setDimAmount(0f)
        }
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        val params = joinParams
        if (params == null) {
            // dismissAllowingStateLoss is used here and on every other close path, so a dismissal
            // after the state is saved does not throw.
            dismissAllowingStateLoss()
            return
        }

        view.findViewById<FrameLayout>(ViewIds.fl_root).setOnClickListener { dismissAllowingStateLoss() }
        // 拦截内容区域点击，避免触发外层关闭
        view.findViewById<View>(ViewIds.cl_dialog_content).setOnClickListener {}
        view.findViewById<ImageView>(ViewIds.iv_close).setOnClickListener { dismissAllowingStateLoss() }

        bindJoinInfo(view, params)

        pageStateView = view.findViewById(ViewIds.page_state_view)
        // Scoped to this fragment, so the ViewModel and its state last across configuration
        // changes of this dialog.
        viewModel = ViewModelProvider(this).get(LordeRioJoinViewModel::class.java)
        observeState(params)

        val payBtn = view.findViewById<Button>(ViewIds.btn_pay)
        // For example, a price of 6 gives "支付6点券", while 0 or a negative price gives "加入粉丝团".
        payBtn.text = if (params.price > 0) {
            "支付${params.price}点券"
        } else {
            "加入粉丝团"
        }
        payBtn.setOnClickListener {
            BeaconReportUtil.reportPageClick(
                ReportBuilder()
                    .withPageInfo(activity as? ReportTarget)
                    .withEventType("fans_join")
                    .withCategory("fans_join")
            )
            // The result does not come back from this call; it arrives as state changes handled in
            // observeState.
            viewModel?.vote(params)
        }
    }

    private fun bindJoinInfo(view: View, params: LordeRioJoinParams) {
        val suffixTv = view.findViewById<TextView>(ViewIds.tv_title_suffix)
        // An empty giftName leaves only "加入" as the suffix.
        suffixTv.text = if (params.giftName.isNotEmpty()) {
            "${params.giftName}加入"
        } else {
            "加入"
        }

        val giftIcon = view.findViewById<ImageView>(ViewIds.iv_gift_icon)
        // A null or empty URL hides the image, so no stale or placeholder picture shows.
        params.giftIcon?.takeIf { it.isNotEmpty() }?.let {
            ImageLoader.with(context).displayCover(it, giftIcon)
            giftIcon.visibility = View.VISIBLE
        } ?: run { giftIcon.visibility = View.GONE }

        val iconIv = view.findViewById<ImageView>(ViewIds.iv_gift_image)
        params.fansIcon?.takeIf { it.isNotEmpty() }?.let {
            ImageLoader.with(context).displayCover(it, iconIv)
            iconIv.visibility = View.VISIBLE
        } ?: run { iconIv.visibility = View.GONE }

        val levelBadge = view.findViewById<LordeRioLevelBadgeView>(ViewIds.badge_title_level)
        if (params.titleName.isNotEmpty()) {
            levelBadge.setLevel(params.titleLevel, params.titleName)
            levelBadge.visibility = View.VISIBLE
        } else {
            levelBadge.visibility = View.GONE
        }
    }

    private fun observeState(params: LordeRioJoinParams) {
        // Bound to viewLifecycleOwner, so the observer is removed with the view and cannot touch
        // views after onDestroyView.
        viewModel?.getState()?.observe(viewLifecycleOwner) { state ->
            when (state) {
                is LordeRioJoinViewModel.ViewState.Idle -> {}
                is LordeRioJoinViewModel.ViewState.Loading -> showLoading()
                is LordeRioJoinViewModel.ViewState.Success -> {
                    hideLoading()
                    // Must be set before dismissing, because the dismissal leads to onDestroyView,
                    // which reads this flag for the callback.
                    joinSucceeded = true
                    dismissAllowingStateLoss()
                }
                is LordeRioJoinViewModel.ViewState.NeedRecharge -> {
                    hideLoading()
                    // The activity is captured before dismissing, while the fragment is still
                    // attached. Posting to the decor view opens the panel only after the dismissal
                    // has run, and joinSucceeded stays false.
                    val act = requireActivity()
                    dismissAllowingStateLoss()
                    act.window.decorView.post {
                        // The recharge panel starts with the join price as its preselected amount.
                        showRechargePanel(act, params.price)
                    }
                }
                is LordeRioJoinViewModel.ViewState.Error -> {
                    hideLoading()
                    // The dialog stays open on error, so the user can tap pay again.
                    ToastHelper.showNoticeToast(state.message)
                }
            }
        }
    }

    private fun showLoading() {
        pageStateView?.apply {
            visibility = View.VISIBLE
            showTransparentLoading(false)
        }
    }

    private fun hideLoading() {
        pageStateView?.apply {
            hideAllStates()
            visibility = View.GONE
        }
    }

    private fun showRechargePanel(activity: Activity, price: Int) {
        val fragment = CommonDqRechargeFragment.newBuilder()
            .setPageName("LordeRioPage")
            .setIReport(activity as? ReportTarget)
            .setSelectedCount(price)
            .setOnDismissCallback { _, _ -> }
            .build()
        (activity as? FragmentActivity)?.supportFragmentManager?.let {
            fragment.show(it, "CommonDqRechargeFragment")
        }
    }
}
