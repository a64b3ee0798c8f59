/*
 * Checks the clipboard for text carrying both marker keywords and leads the user to claim an
 * externally bought benefit. startOnce allows one run of tryCheckAndClaim, which waits, picks a
 * usable activity and passes it to checkAndClaim. That method clears the matched clipboard, then
 * either shows the phone-bind hint dialog, whose callback later runs the query, or queries at
 * once. doQueryAndClaim shows BenefitDialog for a titled result and an error toast otherwise.
 */
package com.qq.ac.android.setting.phone

import android.content.pm.ActivityInfo
import androidx.fragment.app.FragmentActivity
import app.clipboard.ClipboardUtil
import app.ralratix.beacon.ReportTarget
import app.profile.ProfileApi
import app.profile.QueryBenefitData
import com.qq.ac.android.library.manager.ActivitiesManager
import com.qq.ac.android.library.manager.login.LoginManager
import com.qq.ac.android.network.Response
import com.qq.ac.android.network.RetrofitExecutor
import com.qq.ac.android.network.ResponseCallback
import com.qq.ac.android.splash.SplashHotActivity
import com.qq.ac.android.teen.manager.TeenManager
import com.qq.ac.android.utils.isActivityValid
import kotlinx.coroutines.MainScope
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch
import app.log.LogsManager
import toast.ToastHelper

object ExternalBenefitManager {

    /**
     * Set on the first startOnce call and never reset here; tryCheckAndClaim and checkAndClaim are
     * not guarded by it.
     */
    private var hasStarted = false

    private fun doQueryAndClaim(activity: FragmentActivity) {
        LogsManager.debug("ExternalBenefitManager", "doQueryAndClaim: start query benefit")
        RetrofitExecutor.doRequest(MainScope(),
            ProfileApi::class.java,
            { it.queryBenefit() },
            object : ResponseCallback<QueryBenefitData> {
                override fun onSuccess(data: Response<QueryBenefitData>) {
                    val benefitData = data.getData()
                    // A null body and a null or empty title both land here, so in the else branch
                    // benefitData is non-null, which the !! below relies on.
                    if (benefitData?.title.isNullOrEmpty()) {
                        LogsManager.warn("ExternalBenefitManager", "doQueryAndClaim: no benefit data, show toast")
                        ToastHelper.showErrorToast("当前账号没有待领取的权益哦")
                    } else {
                        LogsManager.debug("ExternalBenefitManager", "doQueryAndClaim: benefit found, title=${benefitData?.title}, show BenefitDialog")
                        // Activities that do not implement ReportTarget pass an empty page id.
                        val pageId = (activity as? ReportTarget)?.reportPageId ?: ""
                        // The response can arrive after the activity is gone or has saved its
                        // state; showing a DialogFragment then would throw IllegalStateException,
                        // so the dialog is skipped.
                        if (isActivityValid(activity) && !activity.supportFragmentManager.isStateSaved) {
                            BenefitDialog.newInstance(benefitData!!, pageId) { }.show(
                                activity.supportFragmentManager, "ExternalBenefitDialog"
                            )
                        }
                    }
                }

                // Any failure, even with a null response, shows the same toast as the empty-result
                // case.
                override fun onFailed(response: Response<QueryBenefitData>?, e: Throwable?) {
                    LogsManager.warn("ExternalBenefitManager", "doQueryAndClaim: failed, msg=${response?.getMsg()}")
                    ToastHelper.showErrorToast("当前账号没有待领取的权益哦")
                }
            }
        )
    }

    private fun showBindHintDialog(activity: FragmentActivity) {
        LogsManager.debug("ExternalBenefitManager", "showBindHintDialog")
        // The query runs only when the bind dialog invokes this callback.
        PhoneBindHintDialog.newInstance(activity as? ReportTarget) {
            doQueryAndClaim(activity)
        }.show(activity.supportFragmentManager, "PhoneBindHint")
    }

    fun checkAndClaim(activity: FragmentActivity) {
        // A null clipboard ends the check; an empty string passes here and is then rejected by the
        // keyword match.
        val clip = ClipboardUtil.INSTANCE.getClipboardText()
        LogsManager.debug("ExternalBenefitManager", "checkAndClaim: clip=$clip")
        if (clip == null) {
            LogsManager.debug("ExternalBenefitManager", "checkAndClaim: clipboard empty, skip")
            return
        }
        // Both keywords must appear somewhere in the text; if either is missing, the flow stops
        // and the clipboard is left untouched.
        if (!clip.contains("腾讯动漫") || !clip.contains("站外购买权益")) {
            LogsManager.debug("ExternalBenefitManager", "checkAndClaim: keyword not matched, skip")
            return
        }
        // Cleared before the login checks, so the same copied text does not start the flow again
        // on a later call, even if the dialog is dismissed.
        ClipboardUtil.INSTANCE.clearClipboard()

        LogsManager.debug("ExternalBenefitManager", "checkAndClaim: keyword matched, isLogin=${LoginManager.isLoggedIn()}, isPhoneBound=${LoginManager.isPhoneBound()}")
        // Being logged out and being logged in without a bound phone both lead to the same hint
        // dialog.
        if (!LoginManager.isLoggedIn()) {
            LogsManager.debug("ExternalBenefitManager", "checkAndClaim: not logged in, show bind hint dialog")
            showBindHintDialog(activity)
            return
        }

        if (!LoginManager.isPhoneBound()) {
            LogsManager.debug("ExternalBenefitManager", "checkAndClaim: not phone bound, show bind hint dialog")
            showBindHintDialog(activity)
            return
        }

        LogsManager.debug("ExternalBenefitManager", "checkAndClaim: logged in and phone bound, query benefit")
        doQueryAndClaim(activity)
    }

    fun tryCheckAndClaim() {
        if (TeenManager.isTeenMode()) {
            LogsManager.debug("ExternalBenefitManager", "tryCheckAndClaim: teen mode, skip")
            return
        }

        MainScope().launch {
            // The activity lookup reflects the state 500 ms after the call, not at call time.
            delay(500L)

            // Walks the references from the end of the list backward, drops those whose get()
            // returns null, and takes the first activity that is neither finishing nor a
            // SplashHotActivity.
            val validActivity = ActivitiesManager.getActivityRefs()
                .reversed()
                .mapNotNull { it.get() }
                .firstOrNull { activity ->
                    !activity.isFinishing &&
                            activity !is SplashHotActivity
                }

            if (validActivity == null) {
                LogsManager.debug("ExternalBenefitManager", "tryCheckAndClaim: no valid activity, skip")
                return@launch
            }

            LogsManager.debug("ExternalBenefitManager", "tryCheckAndClaim: activity=${validActivity.javaClass.simpleName}")

            // 跳过横屏页面
            if (validActivity.requestedOrientation == ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE) {
                // Only the exact SCREEN_ORIENTATION_LANDSCAPE value stops here; sensor or reverse
                // landscape requests continue to the claim check.
                LogsManager.debug("ExternalBenefitManager", "tryCheckAndClaim: landscape, skip")
                return@launch
            }

            // A found activity that is not a FragmentActivity ends the flow with no log.
            if (validActivity is FragmentActivity) {
                checkAndClaim(validActivity)
            }
        }
    }

    fun startOnce() {
        // The flag is set before tryCheckAndClaim checks teen mode, so a first call made in teen
        // mode still uses up the single run.
        if (hasStarted) return
        hasStarted = true
        tryCheckAndClaim()
    }
}
