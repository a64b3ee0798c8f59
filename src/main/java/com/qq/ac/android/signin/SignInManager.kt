/*
 * Keeps the sign-in entrance info and sign-in data in this singleton and fills them from network
 * callbacks. Public methods build a Retrofit service and hand the call to
 * RetrofitExecutor.executeLegacy with one of the private ResponseCallback classes. Those callbacks
 * write the shared fields, record timestamps in AppPreferences, post EventBus events and then call
 * the caller's callback. The predicate methods read only the cached entranceInfo, so their answers
 * are only as current as the last successful entrance fetch.
 */
package com.qq.ac.android.signin

import android.content.Context
import signin.api.SignInAdRewardApi
import signin.api.SignInApi
import com.alibaba.fastjson.JSONObject
import com.qq.ac.android.library.manager.login.LoginManager
import com.qq.ac.android.network.Response
import com.qq.ac.android.network.ResponseCallback
import com.qq.ac.android.network.RetrofitExecutor
import com.qq.ac.android.retrofit.RetrofitManager
import com.qq.ac.android.signin.bean.SignEntranceInfo
import com.qq.ac.android.signin.bean.SignInData
import com.qq.ac.android.signin.bean.SignReward
import com.qq.ac.android.signin.bean.SignState
import com.qq.ac.android.signin.bean.TodayAdReward
import com.qq.ac.android.utils.AppPreferences
import com.qq.ac.android.utils.ClipboardReportUtils
import com.qq.ac.android.utils.CryptUtils
import com.qq.ac.android.utils.TimeUtils2
import app.dialog2.JumpHelper
import com.qq.ac.android.eventbus.event.HybridePageEvent
import app.log.LogsManager
import org.greenrobot.eventbus.EventBus
import app.resource3.Resource
import app.event3.SignInSuccessEvent

object SignInManager {

    /**
     * Replaced by every success-coded result of getSignInAndPrizeData, including a null body.
     */
    var signInData: SignInData? = null

    /**
     * Written only when an entrance response has a non-null body; sign-in and ad-reward callbacks
     * also patch fields on it.
     */
    var entranceInfo: SignEntranceInfo? = null

    /**
     * Read from preferences on every access; it is 0 until saveOperationIntervalTime has been
     * called.
     */
    private val operationIntervalTime: Long
        get() = AppPreferences.getPreference("OPERATION_INTERVAL_TIME", 0L)

    private val entranceRequestTime: Long
        get() = AppPreferences.getPreference("SIGN_ENTRANCE_INFO_REQUEST_TIME", 0L)

    fun canRecall(): Boolean {
        val entranceInfo = this.entranceInfo ?: return false
        val operateData = entranceInfo.operateData ?: return false
        // A never-saved time combined with zero recallDays counts as recallable right away.
        if (operationIntervalTime == 0L && operateData.recallDays == 0) {
            return true
        }
        // Example: if the saved day start is T and recallDays is 3, this is true once today's
        // start is at least T + 259200 seconds. A zero or negative recallDays with a saved time is
        // never recallable.
        return operateData.recallDays > 0 &&
                TimeUtils2.getTodayStartSeconds() >= operationIntervalTime + operateData.recallDays * 86400L
    }

    fun refreshEntranceInfoIfExpired(ignoreTime: Boolean) {
        // Refetches when forced or when the stored request time is not on the same day as now.
        if (ignoreTime || !TimeUtils2.isSameDay(entranceRequestTime)) {
            getSignEntranceInfoFromNet()
        }
    }

    /**
     * Generates Java overloads for the default arguments; the Kotlin default refresh = true makes
     * a successful fetch post SignInSuccessEvent.
     */
    @JvmOverloads
    fun getSignEntranceInfoFromNet(refresh: Boolean = true, callback: (() -> Unit)? = null) {
        val service = RetrofitManager.retrofit.create(SignInApi::class.java)
        RetrofitExecutor.executeLegacy({ service.getEventEntrance() }, SignEntranceInfoCallback(refresh, callback))
    }

    fun getSignInAndPrizeData(refresh: Boolean, callback: (data: Resource<SignInData>) -> Unit) {
        // Loading is emitted synchronously, before the request is queued.
        callback.invoke(Resource.Factory.loading())
        val service = RetrofitManager.retrofit.create(SignInApi::class.java)
        RetrofitExecutor.executeLegacy({ service.getSignInAndPrizeData() }, SignInDataCallback(refresh, callback))
    }

    fun isSignedInToday(): Boolean {
        // With no cached info this reports true, as isDefaultSignType and isAlreadySignedIn do,
        // while the bonus and extra checks report false.
        val entranceInfo = this.entranceInfo ?: return true
        return entranceInfo.canSignInToday == 2
    }

    fun isDefaultSignType(): Boolean {
        val entranceInfo = this.entranceInfo ?: return true
        return entranceInfo.signType == 1
    }

    fun isBonusSignType(): Boolean {
        val entranceInfo = this.entranceInfo ?: return false
        return entranceInfo.signType == 3
    }

    fun isExtraSignType(): Boolean {
        val entranceInfo = this.entranceInfo ?: return false
        return entranceInfo.signType == 2
    }

    fun isAlreadySignedIn(): Boolean {
        val entranceInfo = this.entranceInfo ?: return true
        return entranceInfo.isSign == SignState.SIGNIN.value
    }

    /**
     * 抽奖奖券领取
     */
    fun receiveLotteryCoupon(
        context: Context,
        type: Int,
        callback: (Boolean) -> Unit,
    ) {
        // When not logged in, the login page opens and the callback is never invoked.
        if (!LoginManager.isLoggedIn()) {
            JumpHelper.openLogin(context)
            return
        }
        val service = RetrofitManager.retrofit.create(SignInApi::class.java)
        RetrofitExecutor.executeLegacy({ service.receiveLotteryCoupon(type) }, LotteryCouponCallback(callback))
    }

    fun receiveTodayAdReward(
        taskId: String,
        callback: (success: Boolean, todayAdReward: TodayAdReward?) -> Unit,
    ) {
        // The range is inclusive, so the value is between 1000 and 10000, both ends included.
        val random = randomInt(1000, 10000).toString()
        val timestamp = (ClipboardReportUtils.getServerTimeMillis() / 1000).toString()
        // The open key, task id, random value and timestamp are joined in this order, and the same
        // random and timestamp are sent next to the resulting signature.
        val originString = LoginManager.getOpenKey() + taskId + random + timestamp
        val signature = CryptUtils.xKo7RJ1C12wfeqkl(originString)

        val service = RetrofitManager.retrofit.create(SignInAdRewardApi::class.java)
        RetrofitExecutor.executeLegacy(
            { service.receiveTodayAdReward(taskId, random, timestamp, signature) },
            TodayAdRewardCallback(taskId, callback)
        )
    }

    fun saveOperationIntervalTime() {
        // Stores the start of today in seconds, which is the base that canRecall adds recallDays
        // to.
        AppPreferences.putPreference("OPERATION_INTERVAL_TIME", TimeUtils2.getTodayStartSeconds())
    }

    /**
     * 签到
     */
    fun setSignIn(
        context: Context,
        callback: (data: Resource<SignReward>, msg: String?) -> Unit,
    ) {
        // This check runs before loading is emitted, so a logged-out caller gets no callback at
        // all.
        if (!LoginManager.isLoggedIn()) {
            JumpHelper.openLogin(context)
            return
        }
        callback.invoke(Resource.Factory.loading(), null)
        val service = RetrofitManager.retrofit.create(SignInApi::class.java)
        RetrofitExecutor.executeLegacy({ service.signIn() }, SignInCallback(callback))
    }

    private fun randomInt(min: Int, max: Int): Int {
        // Uses Kotlin's default Random through IntRange.random().
        return (min..max).random()
    }

    private fun putEntranceRequestTime(entranceRequestTime: Long) {
        AppPreferences.putPreference("SIGN_ENTRANCE_INFO_REQUEST_TIME", entranceRequestTime)
    }

    private fun postSignResult() {
        val obj = JSONObject().apply {
            put("isSign", true)
        }
        // Tells hybrid pages that sign-in succeeded, through an event named SignResult with isSign
        // set to true.
        EventBus.getDefault().post(HybridePageEvent("SignResult", obj))
    }

    private class SignEntranceInfoCallback(
        private val refresh: Boolean,
        private val callback: (() -> Unit)?,
    ) : ResponseCallback<SignEntranceInfo> {
        /**
         * Entrance info, the request time and the caller's callback are all left untouched when
         * the body is null.
         */
        override fun onSuccess(response: Response<SignEntranceInfo>) {
            response.data?.let {
                entranceInfo = it
                // Stored in milliseconds from System.currentTimeMillis and later checked by
                // refreshEntranceInfoIfExpired.
                putEntranceRequestTime(System.currentTimeMillis())
                if (refresh) {
                    EventBus.getDefault().post(SignInSuccessEvent())
                }
                LogsManager.debug("SignInManager", "getSignEntranceInfo entranceInfo=$entranceInfo")
                callback?.invoke()
                return
            }
            LogsManager.error("SignInManager", "getSignEntranceInfo response data == null")
        }

        /**
         * On failure the caller's callback is not invoked, so code waiting for it gets no signal.
         */
        override fun onFailed(response: Response<SignEntranceInfo>?, exception: Throwable?) {
            LogsManager.reportException("SignInManager", exception)
        }
    }

    private class SignInDataCallback(
        private val refresh: Boolean,
        private val callback: (data: Resource<SignInData>) -> Unit,
    ) : ResponseCallback<SignInData> {
        override fun onSuccess(response: Response<SignInData>) {
            // Runs before the error-code check, so missDays is stored on any response, and 0 when
            // the body is null.
            AppPreferences.setMissDayTimes(response.data?.missDays ?: 0)
            // Only error code 2 takes the success path; any other code yields an error Resource
            // without an exception.
            if (2 == response.errorCode) {
                // isRefresh is set on the body before it is cached, so later readers of signInData
                // see the flag too.
                response.data?.isRefresh = refresh
                signInData = response.data
                callback.invoke(Resource.Factory.success(signInData))
                LogsManager.debug("SignInManager", "getSignInAndPrizeData success signInData=${response.data.toString()}")
            } else {
                callback.invoke(Resource.Factory.error())
                LogsManager.error("SignInManager", "getSignInAndPrizeData error errorCode=${response.errorCode} errorMsg=${response.msg}")
            }
        }

        override fun onFailed(response: Response<SignInData>?, exception: Throwable?) {
            callback.invoke(Resource.Factory.error(exception))
            LogsManager.reportException("SignInManager", exception)
        }
    }

    private class SignInCallback(
        private val callback: (data: Resource<SignReward>, msg: String?) -> Unit,
    ) : ResponseCallback<SignReward> {
        override fun onSuccess(response: Response<SignReward>) {
            // Only error code 2 counts as a successful sign-in here.
            if (2 == response.errorCode) {
                // The cached state is marked first, so isAlreadySignedIn already returns true when
                // the callback runs.
                entranceInfo?.isSign = SignState.SIGNIN.value
                postSignResult()
                callback.invoke(Resource.Factory.success(response.data), response.msg)
                // Refetches entrance info with refresh true, which posts SignInSuccessEvent once
                // fresh data arrives.
                getSignEntranceInfoFromNet()
                LogsManager.debug("SignInManager", "setSignIn success SignReward=${response.data.toString()}")
            } else {
                callback.invoke(Resource.Factory.error(), response.msg)
                LogsManager.error("SignInManager", "setSignIn failure response=$response")
            }
        }

        override fun onFailed(response: Response<SignReward>?, exception: Throwable?) {
            // A fixed message is passed here, because the response may be null.
            callback.invoke(Resource.Factory.error(exception), "签到失败")
            LogsManager.reportException("SignInManager", exception)
        }
    }

    private class LotteryCouponCallback(
        private val callback: (Boolean) -> Unit,
    ) : ResponseCallback<Void> {
        /**
         * The body type is Void, so only the error code decides the Boolean passed to the
         * callback.
         */
        override fun onSuccess(response: Response<Void>) {
            if (2 == response.errorCode) {
                callback.invoke(true)
                LogsManager.debug("SignInManager", "setSignIn success SignReward=${response.data.toString()}")
            } else {
                callback.invoke(false)
                LogsManager.error("SignInManager", "setSignIn failure response=$response")
            }
        }

        override fun onFailed(response: Response<Void>?, exception: Throwable?) {
            callback.invoke(false)
            LogsManager.reportException("SignInManager", exception)
        }
    }

    private class TodayAdRewardCallback(
        private val taskId: String,
        private val callback: (success: Boolean, todayAdReward: TodayAdReward?) -> Unit,
    ) : ResponseCallback<Void> {
        override fun onSuccess(response: Response<Void>) {
            if (2 == response.errorCode) {
                // Only the first reward whose taskId matches gets state 2; nothing changes if
                // entranceInfo or the list is missing.
                entranceInfo?.todayAdReward?.rewards?.firstOrNull { it.taskId == taskId }?.state = 2
                LogsManager.debug("SignInManager", "receiveTodayAdReward success taskId=$taskId, local state updated")
                // Passes back the whole cached todayAdReward, which is null when no entrance info
                // has been loaded.
                callback.invoke(true, entranceInfo?.todayAdReward)
            } else {
                callback.invoke(false, null)
                LogsManager.error("SignInManager", "receiveTodayAdReward error code=${response.errorCode} msg=${response.msg}")
            }
        }

        /**
         * Failures report only the exception; the response, which may be null, is ignored.
         */
        override fun onFailed(response: Response<Void>?, exception: Throwable?) {
            callback.invoke(false, null)
            LogsManager.reportException("SignInManager", exception)
        }
    }
}
