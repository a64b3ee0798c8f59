/*
 * Runs the real-name check, in which the user enters an ID card number and name and the page
 * reports whether the check passed. On confirm, a logged-in user gets a LiveData from
 * RealNameAuthenticationVM, and its LOADING, SUCCESS or ERROR status drives the loading view, the
 * success view or the error handling; a user who is not logged in is sent to checkLogin instead.
 * On success the returned adultState goes to PayPermissionManager, the form is swapped for the
 * success view, and a three-second countdown finishes the activity. The countdown timer is shared
 * state that onDestroy cancels.
 */
package com.qq.ac.android.ui

import android.graphics.Typeface
import android.os.Bundle
import android.os.CountDownTimer
import android.view.LayoutInflater
import android.view.View

import androidx.activity.viewModels
import androidx.core.content.ContextCompat

import com.gyf.immersionbar.ImmersionBar
import com.gyf.immersionbar.OnKeyboardListener
import com.qq.ac.android.FrameworkApplication
import com.qq.ac.android.ac_authenticate.databinding.ActivityRealNameAuthenticationBinding
import com.qq.ac.android.interfaces.UserRechargeIdentityData
import com.qq.ac.android.jectpack.util.Status
import com.qq.ac.android.library.manager.login.LoginManager
import com.qq.ac.android.manager.PayPermissionManager
import com.qq.ac.android.network.Response
import com.qq.ac.android.report.beacon.ReportBuilder
import com.qq.ac.android.report.util.BeaconReportUtil
import com.qq.ac.android.view.activity.BaseActionBarActivity
import com.tencent.qmethod.pandoraex.monitor.SilentCallMonitor

import app.action.ActivityActions
import app.event3.LoginEvent
import res.ColorRes2
import app.ids2.StringResources
import app.log.LogsManager
import locator.ServiceLocator
import toast.ToastHelper

import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode

/**
 * 实名认证页面
 */
class RealNameAuthenticationActivity : BaseActionBarActivity(), OnKeyboardListener {
    companion object {
        private const val TAG = "RealNameAuthentication"
    }

    /**
     * Inflated once on first access; onNewCreate passes its root to setContentView, so every later
     * access refers to the views actually on screen.
     */
    private val binding: ActivityRealNameAuthenticationBinding by lazy {
        ActivityRealNameAuthenticationBinding.inflate(
            LayoutInflater.from(this)
        )
    }
    private val payPermissionBusiness: ActivityActions by lazy {
        ServiceLocator.get(ActivityActions::class.java)
    }
    private val viewModel: RealNameAuthenticationVM by viewModels()

    // Closes the page three seconds after a successful authentication
    private val countDownTimer = object : CountDownTimer(3000, 1000) {
        // Maps the remaining milliseconds to a whole second for the label: 2600 gives 3, 1400
        // gives 2, and anything under 1000 gives 1.
        override fun onTick(millisUntilFinished: Long) {
            LogsManager.debug(TAG, "onTick: $millisUntilFinished")
            val text = "系统将自动跳转至充值页，${
                when {
                    millisUntilFinished >= 2000 -> 3
                    millisUntilFinished in 1000 until 2000 -> 2
                    else -> 1
                }
            }s"
            binding.authenticationSuccessView.setCountDownText(text)
        }

        // Ends the page when the countdown runs out, unless onDestroy has already cancelled the
        // timer.
        override fun onFinish() {
            LogsManager.debug(TAG, "onFinish: ")
            finish()
        }
    }

    override fun onNewCreate(savedInstanceState: Bundle?) {
        setContentView(binding.root)
        binding.comicToolBar.setTitleStyle {
            val color = ContextCompat.getColor(this@RealNameAuthenticationActivity, ColorRes2.black)
            setTextColor(color)
            typeface = Typeface.defaultFromStyle(Typeface.BOLD)
        }
        binding.comicToolBar.setOnBackClickListener { finish() }
        binding.authenticationEditView.setBtnConfirmClick { idCard, name ->
            submitIdentity(idCard, name)
        }
        // The first lambda and the trailing lambda each open a dialog with a different page,
        // passing on the argument the edit view supplies.
        binding.authenticationEditView.setAgreeTextClick(
            {
                payPermissionBusiness.run {
                    val url =
                        "https://comics.example/event/appHtmlPage/id-authorize-permissions.html?ac_hideShare=2"
                    showDialog(this@RealNameAuthenticationActivity, url, it)
                }
            }
        ) {
            payPermissionBusiness.run {
                val url = "https://comics.example/event/appHtmlPage/privacy-protection-protocol.html"
                showDialog(this@RealNameAuthenticationActivity, url, it)
            }
        }
        binding.loadingCat.setHalfTransparent()
    }

    /**
     * The keyboard is hidden and the click is reported whether or not the user is logged in. Each
     * logged-in confirm makes a new request and a new LiveData to observe.
     */
    private fun submitIdentity(idCardNumber: String, username: String) {
        val isLogged = LoginManager.isLoggedIn()
        LogsManager.debug(TAG, "onConfirmClick: $isLogged")
        hideInputKeyBoard(binding.root)
        if (isLogged) {
            // Observed with the activity as lifecycle owner, so updates stop when it is destroyed;
            // any status other than the three listed is ignored.
            viewModel.userRechargeIdentity(idCardNumber, username).observe(this@RealNameAuthenticationActivity) {
                when (it.status) {
                    Status.LOADING -> onIdentityLoading()
                    Status.SUCCESS -> onIdentitySuccess(it.data)
                    Status.ERROR -> onIdentityError(it.data)
                    else -> {}
                }
            }
        } else {
            payPermissionBusiness.checkLogin(this@RealNameAuthenticationActivity)
        }
        BeaconReportUtil.reportPageClick(
            ReportBuilder().withPageInfo(this)
                .withEventType("account_identity")
                .withCategory("identity")
        )
    }

    private fun onIdentityLoading() {
        LogsManager.debug(TAG, "onLoading: ")
        binding.loadingCat.show()
    }

    /**
     * A null response or null data goes to onIdentityError. A null response there shows the
     * network toast; a response without data shows the failure dialog, unless its errorCode is
     * -1002.
     */
    private fun onIdentitySuccess(response: Response<UserRechargeIdentityData>?) {
        LogsManager.debug(TAG, "onSuccess: ${response?.data}")
        binding.loadingCat.hide()
        response?.data?.run {
            PayPermissionManager.setPermissionLevel(this.adultState)
            showAuthenticationSuccess()
        } ?: onIdentityError(response)
    }

    private fun showAuthenticationSuccess() {
        binding.authenticationEditView.visibility = View.GONE
        binding.authenticationSuccessView.visibility = View.VISIBLE
        countDownTimer.start()
    }

    /**
     * With errorCode -1002 only the loading view is hidden, and no dialog or toast is shown.
     */
    private fun onIdentityError(response: Response<UserRechargeIdentityData>?) {
        val errMsg = response?.msg.orEmpty()
        LogsManager.debug(TAG, "onError: $errMsg ${response?.errorCode}")
        binding.loadingCat.hide()
        if (response != null) {
            if (response.errorCode != -1002) {
                showIdentityFailDialog(response)
            }
        } else {
            ToastHelper.showErrorToast(
                FrameworkApplication.getInstance().getString(StringResources.net_error)
            )
        }
    }

    /**
     * Falls back to a fixed prompt when the response has no msg. Showing the dialog is reported at
     * once, and the reidentify click is reported only from the confirm callback.
     */
    private fun showIdentityFailDialog(response: Response<UserRechargeIdentityData>?) {
        val msg = response?.msg ?: "请输入真实姓名，真实身份证进行认证"
        payPermissionBusiness.confirmThen(this@RealNameAuthenticationActivity, msg) {
            reportReidentify()
        }
        BeaconReportUtil.reportPageMod(
            ReportBuilder().withPageInfo(this)
                .withEventType("fail_identity_result")
        )
    }

    private fun reportReidentify() {
        BeaconReportUtil.reportPageClick(
            ReportBuilder().withPageInfo(this)
                .withEventType("fail_identity_result")
                .withCategory("reidentity")
        )
    }

    /**
     * Delivered on the main thread, so it can touch views; the inputs are cleared only when the
     * event's state is 0.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    fun login(event: LoginEvent) {
        LogsManager.debug(TAG, "login: ${event.state}")
        if (event.state == 0) {
            binding.authenticationEditView.clearInputs()
        }
    }

    /**
     * Cancelling stops a countdown that is still running from ticking or calling finish after the
     * page is gone.
     */
    override fun onDestroy() {
        super.onDestroy()
        countDownTimer.cancel()
    }

    override fun allowInitSystemBarConfig() = true

    /**
     * Turns on keyboard handling and registers this activity as the listener, which is what calls
     * onKeyboardChange.
     */
    override fun onInitSystemBar(immersionBar: ImmersionBar): ImmersionBar {
        return immersionBar.keyboardEnable(true)
            .setOnKeyboardListener(this)
    }

    /**
     * The input clear buttons are visible only while the keyboard is shown.
     */
    override fun onKeyboardChange(isPopup: Boolean, keyboardHeight: Int) {
        LogsManager.debug(TAG, "onKeyboardChange: $isPopup $keyboardHeight")
        binding.authenticationEditView.setClearButtonsVisible(isPopup)
    }

    override val reportPageId: String get() = "RechargeIdentityPage"

    /**
     * Notifies SilentCallMonitor before the default handling runs.
     */
    override fun onUserInteraction() {
        SilentCallMonitor.onUserInteraction()
        super.onUserInteraction()
    }
}
