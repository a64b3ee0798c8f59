/*
 * Shows a full-screen prompt asking the user to bind a phone number, and sends the bind tap either
 * to the bind screen or to login. The companion factory puts the report target and success
 * callback into fields before the dialog is shown. onViewCreated sends an exposure report and
 * wires the two buttons. A LoginEvent arriving on the main thread while the dialog is registered
 * dismisses it, then either runs the callback (phone already bound) or opens the bind screen with
 * skip. EventBus registration follows onStart and onStop, so events reach onLoginEvent only
 * between those two calls.
 */
package com.qq.ac.android.setting.phone

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import com.qq.ac.android.LayoutIds
import com.qq.ac.android.ViewIds
import com.qq.ac.android.library.manager.login.LoginManager
import com.qq.ac.android.report.beacon.ReportBuilder
import com.qq.ac.android.report.util.BeaconReportUtil
import com.qq.ac.android.view.dialog.BaseFullScreenDialogFragment
import app.event3.LoginEvent
import app.dialog2.JumpHelper
import app.log.LogsManager
import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode
import app.ralratix.beacon.ReportTarget

/**
 * 手机号绑定引导弹窗
 *
 * - 已登录 → 直接打开绑定页
 * - 未登录 → 先登录，登录回调后：
 *   - 已绑定手机号 → 执行 onSuccess 回调
 *   - 未绑定手机号 → 打开绑定页
 */
class PhoneBindHintDialog : BaseFullScreenDialogFragment() {

    /**
     * Page info passed to both the exposure report and the click report; it stays null if the
     * factory was given null.
     */
    private var reportInfo: ReportTarget? = null

    /** 登录后手机号已绑定时执行的回调 */
    private var onSuccess: (() -> Unit)? = null

    override fun allowInitSystemBarConfig(): Boolean = false

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        return inflater.inflate(LayoutIds.dialog_phone_bind_hint, container, false)
    }

    /** 监听登录事件 */
    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onLoginEvent(event: LoginEvent) {
        // Login state comes from the event, but the phone-bound state is read from LoginManager
        // when the event arrives.
        val isLogin = event.isLogin()
        val isPhoneBound = LoginManager.isPhoneBound()
        LogsManager.debug("PhoneBindHintDialog", "onLoginEvent: isLogin=$isLogin, isPhoneBound=$isPhoneBound")
        // Logged-out events change nothing: the dialog stays open and no screen is started.
        if (isLogin) {
            dismiss()
            if (isPhoneBound) {
                LogsManager.debug("PhoneBindHintDialog", "onLoginEvent: phone bound, query benefit directly")
                onSuccess?.invoke()
            } else {
                LogsManager.debug("PhoneBindHintDialog", "onLoginEvent: phone not bound, start PhoneBindActivity")
                // If the fragment has no activity at this point, the bind screen is not started.
                activity?.let { PhoneBindActivity.startWithSkip(it) }
            }
        }
    }

    override fun onStart() {
        super.onStart()
        // Pairs with the unregister in onStop, so each start/stop cycle registers exactly once.
        EventBus.getDefault().register(this)
    }

    override fun onStop() {
        super.onStop()
        EventBus.getDefault().unregister(this)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        val isLogin = LoginManager.isLoggedIn()
        LogsManager.debug("PhoneBindHintDialog", "onViewCreated: isLogin=$isLogin")

        // Tapping outside closes the dialog like the close button, without any report.
        dialog?.setCanceledOnTouchOutside(true)

        // Exposure report with event type off_site; it is sent each time the view is created.
        BeaconReportUtil.reportPageMod(
            ReportBuilder()
                .withPageInfo(reportInfo)
                .withEventType("off_site")
        )

        val btnBindPhone = view.findViewById<View>(ViewIds.btn_bind_phone)
        val ivClose = view.findViewById<View>(ViewIds.iv_close)

        btnBindPhone.setOnClickListener { onBindClick(it) }
        ivClose.setOnClickListener { onCloseClick(it) }
    }

    /** 绑定按钮点击 */
    private fun onBindClick(view: View) {
        // Login state is read again at click time rather than reused from onViewCreated.
        val isLogin = LoginManager.isLoggedIn()
        LogsManager.debug("PhoneBindHintDialog", "btnBind clicked: isLogin=$isLogin")

        // The click report differs from the exposure report only by the link category.
        BeaconReportUtil.reportPageClick(
            ReportBuilder()
                .withPageInfo(reportInfo)
                .withEventType("off_site")
                .withCategory("link")
        )
        dismiss()

        // Logged in: open PhoneBindActivity.start. Logged out: hand the activity to the login
        // jump.
        if (isLogin) {
            // 已登录：打开绑定页
            requireActivity().let { PhoneBindActivity.start(it) }
        } else {
            // 未登录：跳转登录，登录回调由 onLoginEvent 处理
            JumpHelper.openLogin(activity)
        }
    }

    /** 关闭按钮点击 */
    private fun onCloseClick(view: View) {
        LogsManager.debug("PhoneBindHintDialog", "dialog closed by user")
        // Closing only dismisses: no report is sent and onSuccess is not run.
        dismiss()
    }

    companion object {
        /**
         * 创建弹窗实例
         *
         * @param reportInfo 上报信息
         * @param onSuccess  登录后手机号已绑定时执行的回调
         */
        fun newInstance(
            reportInfo: ReportTarget?,
            onSuccess: () -> Unit
        ): PhoneBindHintDialog {
            // Values go into plain fields, not an arguments Bundle, so only this instance holds
            // them.
            return PhoneBindHintDialog().apply {
                this.reportInfo = reportInfo
                this.onSuccess = onSuccess
            }
        }
    }
}
