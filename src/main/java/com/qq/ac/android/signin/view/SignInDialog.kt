/*
 * Shows a full-screen sign-in dialog whose content becomes a DailySignInView, created on the first
 * successful load. onViewCreated marks the dialog as showing, wires the close button, starts
 * loadData and registers for EventBus events. onDestroyView clears that mark and resets the daily
 * view, and onDestroy unregisters. loadData maps each Status to the page: a loading spinner, an
 * error page with a toast followed by closing, or filling the daily view. The inner listener lets
 * the daily view report success, ask for a reload, or close the dialog.
 */
package com.qq.ac.android.signin.view

import android.graphics.Color
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.fragment.app.FragmentActivity
import com.qq.ac.android.DrawableRes2
import com.qq.ac.android.StringResourceIds
import com.qq.ac.android.databinding.DialogSignInBinding
import com.qq.ac.android.jectpack.util.Status
import com.qq.ac.android.signin.SignInManager
import com.qq.ac.android.signin.bean.SignInData
import com.qq.ac.android.view.dialog.BaseFullScreenDialogFragment
import com.qq.ac.android.view.fragment.channel.ChannelHomeFragment
import com.qq.ac.widget.AppWidgetModule
import app.event3.WelfareUserStateChange
import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode
import app.ralratix.beacon.ReportTarget
import app.event3.SignInSuccessEvent
import toast.ToastHelper
import app.user.UserStatusChecker

/**
 * 用户签到的弹窗
 */
class SignInDialog constructor(
    activity: FragmentActivity,
    private val report: ReportTarget,
    val from: Int,
) : BaseFullScreenDialogFragment() {


    /**
     * 签到成功视图
     */
    var dailyView: DailySignInView? = null
        /**
         * Only prepareDailyView assigns this. It stays null until a successful load happens while
         * an activity is attached.
         */
        private set

    /**
     * 签到主页
     */
    private val binding: DialogSignInBinding by lazy { DialogSignInBinding.inflate(LayoutInflater.from(context)) }

    /**
     * 签到主页操作
     */
    private val listener: SignInListener = object : SignInListener {
        override fun onSignInSuccess() {
            AppWidgetModule.refreshSignInData()
            // Only from == 2 also requests pinning the sign-in widget. Every success refreshes the
            // widget data.
            if (from == 2) {
                AppWidgetModule.requestPinSignInWidget(context)
            }
        }

        override fun onRetry() {
            loadData(true)
        }

        override fun onDismiss() {
            // Dismissal is skipped when the fragment has no fragment manager.
            if (fragmentManager != null) {
                dismissAllowingStateLoss()
            }
        }
    }


    /**
     * 获取签到数据
     */
    private fun loadData(isRetry: Boolean = false) {
        // isRetry is forwarded unchanged to SignInManager. The callback may run once per status
        // change.
        SignInManager.getSignInAndPrizeData(isRetry) {
            when (it.status) {
                Status.LOADING -> {
                    binding.pageState.showLoading(false)
                    binding.pageState.setBackgroundColor(Color.TRANSPARENT)
                }

                Status.ERROR -> {
                    binding.contentLayout.setBackgroundResource(DrawableRes2.shape_white_corner_8dp)
                    binding.btnClose.visibility = View.VISIBLE
                    binding.pageState.showError(false, false)
                    ToastHelper.showErrorToast(it.message ?: context?.getString(StringResourceIds.net_error))
                    // If the daily view exists, the error is handed back to it through
                    // onBackPressed. Otherwise the dialog closes right after showing the error
                    // page and toast.
                    if (dailyView != null) {
                        dailyView?.onBackPressed()
                    } else {
                        dismissAllowingStateLoss()
                    }
                }

                Status.SUCCESS -> {
                    // A SUCCESS carrying null data leaves the page in its previous state.
                    it.data?.let {
                        binding.pageState.showSuccess()
                        renderData(it)
                    }
                }

                else -> {
                    // do nothing
                }
            }
        }
    }
    /**
     * 绑定数据
     */
    private fun bindData(data: SignInData) {
        prepareDailyView()
        dailyView?.setData(data)
    }

    private fun renderData(data: SignInData) {
        bindData(data)
    }

    /**
     * 初始化视图
     */
    private fun initView() {
        binding.btnClose.setOnClickListener(::onCloseClick)
    }

    /**
     * 初始化签到视图
     */
    private fun prepareDailyView() {
        // With no attached activity, nothing is created or hidden.
        activity?.let {
            // Later loads reuse the same view and only call setData again.
            if (dailyView == null) {
                dailyView = DailySignInView(it, report, listener).also { view ->
                    binding.root.addView(
                        view,
                        ConstraintLayout.LayoutParams(
                            ViewGroup.LayoutParams.MATCH_PARENT,
                            ViewGroup.LayoutParams.MATCH_PARENT
                        )
                    )
                    view.alpha = 0F
                }
            }
            // The original content and close button are hidden on every successful bind, so the
            // daily view supplies the visible page.
            binding.contentLayout.visibility = View.GONE
            binding.btnClose.visibility = View.GONE
        }
    }

    /**
     * 关闭的点击事件
     */
    private fun onCloseClick(v: View) {
        listener.onDismiss()
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        return binding.root
    }

    override fun onDestroy() {
        EventBus.getDefault().unregister(this)
        super.onDestroy()
    }

    override fun onDestroyView() {
        super.onDestroyView()
        // showing lives in the companion object and is shared by all instances, so it reflects
        // whichever dialog last created or destroyed its view.
        showing = false
        dailyView?.reset()
    }

    /**
     * Any sign-in success event reloads in retry mode, so the open dialog refreshes its data.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onSignInTypeChanged(event: SignInSuccessEvent) {
        loadData(true)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        showing = true
        initView()
        loadData()
        // Registration follows the first load. The matching unregister is in onDestroy, not
        // onDestroyView.
        EventBus.getDefault().register(this)
    }

    /**
     * 签到操作的监听
     */
    interface SignInListener {
        /**
         * 签到成功
         */
        fun onSignInSuccess()

        /**
         * 重试，即重新加载数据
         */
        fun onRetry()

        /**
         * 关闭
         */
        fun onDismiss()
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun welfareUserStateChange(event: WelfareUserStateChange?) {
        // The event's contents are not read. The dialog closes only when the report target is a
        // ChannelHomeFragment and the user is now a normal user.
        if (report is ChannelHomeFragment &&
            UserStatusChecker.isNormalUser()
        ) {
            dismissAllowingStateLoss()
        }
    }

    companion object {
        private var showing = false

        /** Whether a sign-in dialog's view is up (set in onViewCreated, cleared in onDestroyView). */
        @JvmStatic
        fun isDialogShowing(): Boolean = showing

        /**
         * Builds a dialog and shows it immediately under the tag "SignInDialog". The returned
         * instance lets callers read dailyView.
         */
        fun showDialog(activity: FragmentActivity, iReport: ReportTarget, from: Int): SignInDialog {
            return SignInDialog(activity, iReport, from).also {
                it.show(activity.supportFragmentManager, "SignInDialog")
            }
        }
    }

    override fun allowInitSystemBarConfig() = false
}
