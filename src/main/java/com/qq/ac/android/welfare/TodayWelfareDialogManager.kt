/*
 * Prompts a logged-in user on an OPPO device with notifications off to turn them on, then grants a
 * prize once they do. tryShowDialog checks the conditions, shows the prompt once per openId, sets
 * nativeOpenPush and registers this object as a lifecycle observer. On each later resume,
 * checkIfIssueReward decides whether postPrizeId should request the prize. The flags
 * hasGotWelfare, nativeOpenPush and negative are shared between these steps. tryShowDialog must
 * run first, because it is the only place that registers the observer and sets nativeOpenPush.
 */
package com.qq.ac.android.welfare

import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleObserver
import androidx.lifecycle.OnLifecycleEvent
import com.alibaba.fastjson.JSONObject
import com.obtenia.easyandroid.easy.EasySharedPreferences
import com.qq.ac.android.ComicApplication
import com.qq.ac.android.bean.httpresponse.TeltaNixResponse
import com.qq.ac.android.library.manager.login.LoginManager
import com.qq.ac.android.retrofit.callApi
import com.qq.ac.android.utils.GsonUtil
import com.qq.ac.android.utils.NotificationHelper
import com.qq.ac.android.utils.logI
import com.qq.ac.android.view.activity.BaseActionBarActivity
import com.qq.ac.android.view.fragment.dialog.CommonDialog
import com.qq.ac.android.welfare.api.TodayWelfareApi
import com.qq.ac.android.welfare.bean.PushPrize
import com.qq.ac.android.welfare.dialog.FirstTodayWelfarePushDialog
import com.utils.DeviceUtils
import kotlin.coroutines.intrinsics.suspendCoroutineUninterceptedOrReturn

class TodayWelfareDialogManager(
    private val activity: BaseActionBarActivity, private val params: JSONObject
) : LifecycleObserver {
    private val jsonStr = params.toJSONString()
    /**
     * A "received" value of 2 marks the prize as already taken; any other value, or a missing key,
     * leaves this false.
     */
    private var hasGotWelfare = params.getInteger("received") == 2
    /**
     * The same JSON is parsed again into PushPrize, which is used only for the prize tips in the
     * success dialog.
     */
    private val pushPrize = GsonUtil.fromJson(jsonStr, PushPrize::class.java)
    private var nativeOpenPush = false
    /**
     * Set by the prompt's negative button; once true, it blocks the reward for the lifetime of
     * this manager.
     */
    private var negative = false

    fun getActivity() = activity

    /**
     * This runs only after tryShowDialog has added this observer.
     */
    @OnLifecycleEvent(Lifecycle.Event.ON_RESUME)
    private fun onResume() {
        logI("===> onResume", this)
        if (checkIfIssueReward()) {
            logI("===> 发放奖励", this)
            // If prize_config, pop_prize or prize_id is missing, the prize id "0" is sent.
            postPrizeId("${params.getJSONObject("prize_config")?.getJSONObject("pop_prize")?.getInteger("prize_id") ?: 0}")
        } else {
            // Clearing the flag stops a later resume from granting the reward unless the prompt is
            // shown again.
            nativeOpenPush = false
        }
    }

    /**
     * 是否需要发放奖励
     */
    fun checkIfIssueReward(): Boolean {
        logI("=====> checkIfIssueReward", this)
        val isOppo = DeviceUtils.isOppo()
        logI("===> is oppo:$isOppo", this)
        val isNotificationEnabled = NotificationHelper.isNotificationEnabled(ComicApplication.getInstance())
        logI("===> isNotificationEnabled:$isNotificationEnabled", this)
        val isLogin = LoginManager.isLogin()
        logI("===> isLogin:$isLogin", this)
        logI("===> hasGetWelfare:$hasGotWelfare", this)
        logI("===> isNativeOpenPush:$nativeOpenPush", this)
        logI("===> isNegative:$negative", this)
        // Notifications must be enabled now, while tryShowDialog requires them to be off, so the
        // reward is due only after the user has switched them on.
        return isOppo && isNotificationEnabled && !hasGotWelfare && nativeOpenPush && !negative && isLogin
    }

    /**
     * 领取奖励
     */
    fun postPrizeId(prizeId: String) {
        activity.callApi(TodayWelfareApi::class.java) {
            // Suspends until the callback-based receivePushPrize delivers its response.
            val postPrizeIdResponse = suspendCoroutineUninterceptedOrReturn<TeltaNixResponse<Any>> { receivePushPrize(prizeId, it) }
            logI("===> response:$postPrizeIdResponse", this@TodayWelfareDialogManager)
            if (postPrizeIdResponse.isSuccess()) {
                // Marks the prize as taken so that later resumes fail checkIfIssueReward.
                hasGotWelfare = true
                CommonDialog(getActivity()).apply {
                    setTitleText("恭喜成功领取到${pushPrize.prizeConfig?.popPrize?.prizeTips}")
                    setDesc("可以去账户页面查看哦")
                    setPositiveButton("朕知道了", null)
                    show()
                }
            }
        }
    }

    /**
     * 尝试弹窗
     */
    fun tryShowDialog() {
        logI("=====> tryShowDialog", this)
        val isOppo = DeviceUtils.isOppo()
        logI("===> is oppo:$isOppo", this)
        val isNotificationEnabled = NotificationHelper.isNotificationEnabled(ComicApplication.getInstance())
        logI("===> isNotificationEnabled:$isNotificationEnabled", this)
        val isLogin = LoginManager.isLogin()
        logI("===> isLogin:$isLogin", this)
        logI("===> hasGetWelfare:$hasGotWelfare", this)
        val isCurrentUserFirstPop =
            EasySharedPreferences.get(LoginManager.getOpenId() ?: "", true)
        logI("===> isCurrentUserFirstPop:$isCurrentUserFirstPop", this)
        if (!isOppo ||
            isNotificationEnabled ||
            !isLogin ||
            hasGotWelfare ||
            !isCurrentUserFirstPop
        ) return

        // Registering here, rather than at construction, means onResume reacts only after the
        // prompt has been shown.
        activity.lifecycle.addObserver(this)

        val dialog = FirstTodayWelfarePushDialog()
        dialog.setOnNegative {
            negative = true
        }
        dialog.show(activity.supportFragmentManager, jsonStr)
        nativeOpenPush = true
        EasySharedPreferences.putNow(LoginManager.getOpenId() ?: "", false)
    }

    companion object
}
