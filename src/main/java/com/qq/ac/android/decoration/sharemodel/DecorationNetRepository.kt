/*
 * Wraps the decoration network calls, and each public method follows the same path. It builds a
 * DecorationApi proxy from RetrofitManager and hands RetrofitExecutor.executeLegacy a lambda that
 * makes one request. It also passes a nested ResponseCallback that turns the outcome into the form
 * the caller's lambda expects. Most callbacks wrap results in Resource, while getExpireTheme and
 * getTheme deliver bare data and shareTheme reports nothing. Every method returns Unit and keeps
 * no state, so results reach callers only through the lambdas they pass in.
 */
package com.qq.ac.android.decoration.sharemodel

import decoration.api.DecorationApi
import com.qq.ac.android.decoration.manager.bean.ExpireTheme
import com.qq.ac.android.decoration.manager.bean.UsedDecorationResponse
import com.qq.ac.android.decoration.netapi.data.DecorationResponse
import com.qq.ac.android.decoration.netapi.data.DiscountInfo
import com.qq.ac.android.decoration.netapi.data.HotDecoration
import com.qq.ac.android.decoration.netapi.data.MineDecoration
import com.qq.ac.android.decoration.netapi.data.TaskCenter
import com.qq.ac.android.decoration.netapi.data.ThemeDecoration
import com.qq.ac.android.network.Response
import com.qq.ac.android.network.ResponseCallback
import com.qq.ac.android.network.RetrofitExecutor
import com.qq.ac.android.retrofit.RetrofitManager
import app.resource3.Resource

class DecorationNetRepository {

    /**
     * payState defaults to 0 and is passed to getLatestExpireTheme unchanged; the caller's lambda
     * receives response.data directly, with no Resource wrapper.
     */
    fun getExpireTheme(payState: Int = 0, callback: (ExpireTheme) -> Unit) {
        val api = RetrofitManager.getInstance().create(DecorationApi::class.java)
        RetrofitExecutor.executeLegacy({
            api.getLatestExpireTheme(payState)
        }, ExpireThemeCallback(callback))
    }

    /**
     * Unlike the other callbacks, the wrapped lambda is exposed as a public val.
     */
    class ExpireThemeCallback(val callback: (ExpireTheme) -> Unit) :
        ResponseCallback<ExpireTheme> {
        override fun onFailed(response: Response<ExpireTheme>?, throwable: Throwable?) {
            // Failures are ignored; the callback only fires on success.
        }

        override fun onSuccess(response: Response<ExpireTheme>) {
            // On success, only the response's data reaches the caller; msg and errorCode are not
            // passed on.
            callback.invoke(response.data)
        }
    }

    /**
     * HotDecorationCallback maps success to Resource.success(data) and failure to
     * Resource.error(throwable), so the failed response's msg and errorCode are not passed on.
     */
    fun getHotDecoration(callback: (Resource<HotDecoration>) -> Unit) {
        val api = RetrofitManager.getInstance().create(DecorationApi::class.java)
        RetrofitExecutor.executeLegacy({
            api.getHotThemes()
        }, HotDecorationCallback(callback))
    }

    fun getMineDecoration(callback: (Resource<MineDecoration>) -> Unit) {
        val api = RetrofitManager.getInstance().create(DecorationApi::class.java)
        RetrofitExecutor.executeLegacy({
            api.getMyThemes()
        }, MineDecorationCallback(callback))
    }

    /**
     * themeId may be null and is passed to getThemes as is. The caller gets null when the request
     * fails, which it cannot tell apart from a successful response whose data is null.
     */
    fun getTheme(themeId: String?, callback: (DecorationResponse?) -> Unit) {
        val api = RetrofitManager.getInstance().create(DecorationApi::class.java)
        RetrofitExecutor.executeLegacy({
            api.getThemes(themeId)
        }, DecorationResponseCallback(callback))
    }

    fun getThemeDecoration(callback: (Resource<ThemeDecoration>) -> Unit) {
        val api = RetrofitManager.getInstance().create(DecorationApi::class.java)
        RetrofitExecutor.executeLegacy({
            api.getTopicThemes()
        }, ThemeDecorationCallback(callback))
    }

    fun getThemeDiscountInfo(callback: (Resource<DiscountInfo>) -> Unit) {
        val api = RetrofitManager.getInstance().create(DecorationApi::class.java)
        RetrofitExecutor.executeLegacy({
            api.getThemeDiscountInfo()
        }, DiscountInfoCallback(callback))
    }

    fun getThemeTaskCenterInfo(callback: (Resource<TaskCenter>) -> Unit) {
        val api = RetrofitManager.getInstance().create(DecorationApi::class.java)
        RetrofitExecutor.executeLegacy({
            api.getThemeTaskCenterInfo()
        }, TaskCenterCallback(callback))
    }

    /**
     * On failure, the caller gets Resource.error() with neither throwable nor message, so it only
     * learns that the call did not succeed.
     */
    fun setUserUsedTheme(themeId: String, callback: (Resource<UsedDecorationResponse>) -> Unit) {
        val api = RetrofitManager.getInstance().create(DecorationApi::class.java)
        RetrofitExecutor.executeLegacy({
            api.setUserUsedTheme(themeId)
        }, UsedDecorationResponseCallback(callback))
    }

    /**
     * The outcome is not reported because the callback is null. themeId is sent as its decimal
     * string, so 42L goes out as "42"; themeNumber may be null.
     */
    fun shareTheme(themeId: Long, themeNumber: String?) {
        val api = RetrofitManager.getInstance().create(DecorationApi::class.java)
        RetrofitExecutor.executeLegacy({
            api.shareTheme(themeId.toString(), themeNumber)
        }, null)
    }

    /**
     * Only pass or fail matters here. On success, GenericResponseCallback yields
     * Resource.success(null) whatever the server returns.
     */
    fun checkNumber(themeId: String, number: String, callback: (Resource<Any>) -> Unit) {
        val api = RetrofitManager.getInstance().create(DecorationApi::class.java)
        RetrofitExecutor.executeLegacy({
            api.isThemeNumberAvailable(themeId, number)
        }, GenericResponseCallback(callback))
    }

    /**
     * Failures keep the server's msg and errorCode, and the throwable is ignored. When response is
     * null or has no errorCode, the code becomes -1. For example, a failure with a null response
     * gives errorCode -1 and msg null.
     */
    class GenericResponseCallback<T>(val callback: (Resource<T>) -> Unit) :
        ResponseCallback<T> {
        override fun onFailed(response: Response<T>?, throwable: Throwable?) {
            callback.invoke(Resource.errorWithCode(msg = response?.msg, errorCode = response?.errorCode ?: -1))
        }

        override fun onSuccess(response: Response<T>) {
            // The payload is dropped on purpose in this path: response.data is never read, so a
            // caller typed Resource<Any> must not expect data.
            callback.invoke(Resource.success(null))
        }
    }


    class HotDecorationCallback(private val callback: (Resource<HotDecoration>) -> Unit) :
        ResponseCallback<HotDecoration> {
        override fun onFailed(response: Response<HotDecoration>?, throwable: Throwable?) {
            // Only the throwable is forwarded; if the failure carries a response but no throwable,
            // the error Resource holds no cause.
            callback.invoke(Resource.error(throwable))
        }

        override fun onSuccess(response: Response<HotDecoration>) {
            callback.invoke(Resource.success(response.data))
        }
    }

    class MineDecorationCallback(private val callback: (Resource<MineDecoration>) -> Unit) :
        ResponseCallback<MineDecoration> {
        override fun onFailed(response: Response<MineDecoration>?, throwable: Throwable?) {
            callback.invoke(Resource.error(throwable))
        }

        override fun onSuccess(response: Response<MineDecoration>) {
            callback.invoke(Resource.success(response.data))
        }
    }

    class DecorationResponseCallback(private val callback: (DecorationResponse?) -> Unit) :
        ResponseCallback<DecorationResponse> {
        override fun onFailed(response: Response<DecorationResponse>?, throwable: Throwable?) {
            // Failure collapses to null, the same value a success with empty data produces in
            // onSuccess below.
            callback.invoke(null)
        }

        override fun onSuccess(response: Response<DecorationResponse>) {
            callback.invoke(response.data)
        }
    }


    /**
     * ThemeDecorationCallback, DiscountInfoCallback and TaskCenterCallback below share the same
     * mapping as HotDecorationCallback: data on success, throwable only on failure.
     */
    class ThemeDecorationCallback(private val callback: (Resource<ThemeDecoration>) -> Unit) :
        ResponseCallback<ThemeDecoration> {
        override fun onFailed(response: Response<ThemeDecoration>?, throwable: Throwable?) {
            callback.invoke(Resource.error(throwable))
        }

        override fun onSuccess(response: Response<ThemeDecoration>) {
            callback.invoke(Resource.success(response.data))
        }
    }

    class DiscountInfoCallback(private val callback: (Resource<DiscountInfo>) -> Unit) :
        ResponseCallback<DiscountInfo> {
        override fun onFailed(response: Response<DiscountInfo>?, throwable: Throwable?) {
            callback.invoke(Resource.error(throwable))
        }

        override fun onSuccess(response: Response<DiscountInfo>) {
            callback.invoke(Resource.success(response.data))
        }
    }

    class TaskCenterCallback(private val callback: (Resource<TaskCenter>) -> Unit) :
        ResponseCallback<TaskCenter> {
        override fun onFailed(response: Response<TaskCenter>?, throwable: Throwable?) {
            callback.invoke(Resource.error(throwable))
        }

        override fun onSuccess(response: Response<TaskCenter>) {
            callback.invoke(Resource.success(response.data))
        }
    }


    class UsedDecorationResponseCallback(private val callback: (Resource<UsedDecorationResponse>) -> Unit) :
        ResponseCallback<UsedDecorationResponse> {
        override fun onFailed(response: Response<UsedDecorationResponse>?, throwable: Throwable?) {
            // Resource.error() is called with no arguments, so both the throwable and any server
            // message are discarded.
            callback.invoke(Resource.error())
        }

        override fun onSuccess(response: Response<UsedDecorationResponse>) {
            // On success, only response.data reaches the caller, wrapped in Resource.success.
            callback.invoke(Resource.success(response.data))
        }
    }

}
