/*
 * Requests anime play URLs and the lite account through RetrofitExecutor.doRequest on a coroutine
 * scope that the caller supplies, then turns each response into a LiveData update or a callback.
 * Four public play-URL entry points send the same request, api.getPlayUrl(vid), and differ only in
 * how the outcome is delivered. fetchPlayUrlAndNotify posts a Resource into result, getPlayUrl and
 * getPlayUrlForActivity pass data or null to one callback, and getPlayUrlByVid splits outcomes
 * into success, pay interception and error. The private callback classes hold that mapping, and
 * the model's own state is just the LiveData pair.
 */
package com.qq.ac.android.model

import androidx.appcompat.app.AppCompatActivity
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.lifecycleScope
import app.api.animation.AnimationPayApi
import app.log.LogsManager
import app.resource3.Resource
import com.qq.ac.android.bean.AnimationPlayUrlInfo
import com.qq.ac.android.network.Response
import com.qq.ac.android.network.ResponseCallback
import com.qq.ac.android.network.RetrofitExecutor
import com.qq.ac.android.newusertask.WelroTorManager
import com.qq.ac.android.reader.comic.pay.ComicReaderPayUtil
import com.qq.ac.android.retrofit.BaseNetworkCallback
import com.qq.ac.android.retrofit.RetrofitManager
import com.qq.ac.android.user.usercenter.request.api.LiteAccount
import kotlinx.coroutines.CoroutineScope

/**
 * 动漫播放地址 ViewModel
 */
class AnimationPlayUrlModel : ViewModel() {

    /**
     * Only fetchPlayUrlAndNotify's callback writes this holder; outside code reads it through the
     * read-only result.
     */
    private val mutableResult = MutableLiveData<Resource<AnimationPlayUrlInfo>>()
    val result: LiveData<Resource<AnimationPlayUrlInfo>> = mutableResult

    /**
     * 使用 Kotlin 协程 + RetrofitExecutor 异步请求播放地址，
     * 结果通过 result 通知
     */
    fun fetchPlayUrlAndNotify(scope: CoroutineScope, vid: String) {
        // Failures carry only the throwable. onSuccess checks data for null but never checks
        // errorCode, so a response with any code and non-null data becomes Resource.success.
        RetrofitExecutor.doRequest(
            scope,
            AnimationPayApi::class.java,
            { api -> api.getPlayUrl(vid) },
            object : ResponseCallback<AnimationPlayUrlInfo> {
                override fun onFailed(response: Response<AnimationPlayUrlInfo>?, e: Throwable?) {
                    mutableResult.value = Resource.error(e, null)
                }

                override fun onSuccess(response: Response<AnimationPlayUrlInfo>) {
                    if (response.data != null) {
                        mutableResult.value = Resource.success(response.data)
                    } else {
                        mutableResult.value = Resource.error(null, null)
                    }
                }
            }
        )
    }

    /**
     * 获取用户 Lite 账户信息并更新 WelroTor 数据。
     * 成功时回调账户信息，失败时回调 null。
     */
    fun getLiteAccount(scope: CoroutineScope, callback: ((LiteAccount?) -> Unit)?) {
        // The service is created here, and the request lambda ignores the api that doRequest
        // passes in, calling getLiteAccount on this instance instead.
        val service = RetrofitManager.getInstance().create(AnimationPayApi::class.java)
        RetrofitExecutor.doRequest(
            scope,
            AnimationPayApi::class.java,
            { _ -> service.getLiteAccount() },
            LiteAccountCallback(callback)
        )
    }

    /**
     * 获取动漫播放地址（运行在 activity.lifecycleScope）
     * callback 成功时为 AnimationPlayUrlInfo，失败时为 null
     */
    fun getPlayUrlForActivity(
        activity: AppCompatActivity,
        vid: String,
        callback: ((AnimationPlayUrlInfo?) -> Unit)?
    ) {
        // lifecycleScope is cancelled when the activity is destroyed, which ties the request to
        // the activity; otherwise this behaves exactly like getPlayUrl.
        getPlayUrl(activity.lifecycleScope, vid, callback)
    }

    /**
     * 获取动漫播放地址
     * callback 成功时为 AnimationPlayUrlInfo，失败时为 null
     */
    fun getPlayUrl(
        scope: CoroutineScope,
        vid: String,
        callback: ((AnimationPlayUrlInfo?) -> Unit)?
    ) {
        RetrofitExecutor.doRequest(
            scope,
            AnimationPayApi::class.java,
            { api -> api.getPlayUrl(vid) },
            PlayUrlCallback(callback)
        )
    }

    /**
     * 通过 vid 获取播放地址（含付费拦截回调）
     */
    fun getPlayUrlByVid(
        scope: CoroutineScope,
        vid: String,
        callback: ((AnimationPlayUrlInfo?) -> Unit)?,
        onPayIntercept: ((errorCode: Int, response: Response<AnimationPlayUrlInfo>) -> Unit)?,
        onError: ((errorCode: Int, errorMsg: String) -> Unit)?
    ) {
        LogsManager.debug(TAG, "getPlayUrlByVid -- vid = $vid")
        // The vid is logged before the request starts, so each later onSuccess or onFailed log
        // line can be matched to a request.
        RetrofitExecutor.doRequest(
            scope,
            AnimationPayApi::class.java,
            { api -> api.getPlayUrl(vid) },
            PlayUrlByVidCallback(callback, onPayIntercept, onError)
        )
    }

    companion object {
        private const val TAG = "AnimationPlayUrlModel"
        /**
         * Only LiteAccountCallback and PlayUrlByVidCallback compare response.errorCode with this
         * value; PlayUrlCallback and fetchPlayUrlAndNotify never read the code.
         */
        private const val SUCCESS_CODE = 2
    }

    // ================= 静态内部 ResponseCallback 实现 =================

    private class LiteAccountCallback(
        private val callback: ((LiteAccount?) -> Unit)?
    ) : BaseNetworkCallback<LiteAccount>() {

        override fun onFailed(response: Response<LiteAccount>?, e: Throwable?) {
            // The base class's failure handling runs first, then callback receives null, the same
            // value a non-2 code produces in onSuccess.
            super.onFailed(response, e)
            callback?.invoke(null)
        }

        override fun onSuccess(response: Response<LiteAccount>) {
            // Only code 2 counts as success here, and WelroTor data is stored before the callback
            // runs, so the callback sees the updated state. Code 2 with null data still clears
            // WelroTor data and passes null.
            if (response.errorCode == SUCCESS_CODE) {
                WelroTorManager.instance.setWelroTorData(response.data?.welroTorData)
                callback?.invoke(response.data)
            } else {
                callback?.invoke(null)
            }
        }
    }

    /**
     * Collapses every outcome to data or null. A network failure and a success response without
     * data both give null, and errorCode is not inspected, so a pay or error code with data still
     * reaches callback as data.
     */
    private class PlayUrlCallback(
        private val callback: ((AnimationPlayUrlInfo?) -> Unit)?
    ) : ResponseCallback<AnimationPlayUrlInfo> {
        override fun onFailed(response: Response<AnimationPlayUrlInfo>?, e: Throwable?) {
            callback?.invoke(null)
        }

        override fun onSuccess(response: Response<AnimationPlayUrlInfo>) {
            if (response.data != null) {
                callback?.invoke(response.data)
            } else {
                callback?.invoke(null)
            }
        }
    }

    private class PlayUrlByVidCallback(
        private val callback: ((AnimationPlayUrlInfo?) -> Unit)?,
        private val onPayIntercept: ((errorCode: Int, response: Response<AnimationPlayUrlInfo>) -> Unit)?,
        private val onError: ((errorCode: Int, errorMsg: String) -> Unit)?
    ) : ResponseCallback<AnimationPlayUrlInfo> {
        override fun onFailed(response: Response<AnimationPlayUrlInfo>?, e: Throwable?) {
            // Network failures report code -1 with the throwable's message, or the fixed fallback
            // text when there is none, so onError never receives a null message.
            val errorMsg = e?.message ?: "网络错误"
            LogsManager.error(TAG, "getPlayUrlByVid -- onFailed, errorMsg = $errorMsg")
            onError?.invoke(-1, errorMsg)
        }

        override fun onSuccess(response: Response<AnimationPlayUrlInfo>) {
            val errorCode = response.errorCode
            val errorMsg = response.msg ?: ""
            val data = response.data
            LogsManager.debug(TAG, "getPlayUrlByVid -- onSuccess, errorCode = $errorCode, errorMsg = $errorMsg")
            // Order matters here. Code 2 with null data is not treated as success; it falls
            // through to the pay check, so hasPayType(2) decides whether onPayIntercept or onError
            // gets it.
            if (errorCode == SUCCESS_CODE && data != null) {
                LogsManager.debug(TAG, "getPlayUrlByVid -- success, url = ${data.url}")
                callback?.invoke(data)
            } else if (ComicReaderPayUtil.hasPayType(errorCode)) {
                LogsManager.debug(TAG, "getPlayUrlByVid -- pay intercept, errorCode = $errorCode")
                onPayIntercept?.invoke(errorCode, response)
            } else {
                LogsManager.error(TAG, "getPlayUrlByVid -- error, errorCode = $errorCode, errorMsg = $errorMsg")
                // errorMsg is an empty string when response.msg was null, so onError always
                // receives a non-null message on this path as well.
                onError?.invoke(errorCode, errorMsg)
            }
        }
    }
}
