/*
 * Wraps five calls to DDNovelService behind callback-style methods. Each public method logs, then
 * hands RetrofitExecutor.doRequest a scope, the service class, a lambda that picks the service
 * call, and a private ResponseCallback adapter. That adapter turns onSuccess/onFailed into one
 * plain lambda. The methods share no state, so they can be called in any order. Four of them run
 * in viewModelScope, and reportReadHistory runs in GlobalScope.
 */
package com.ac.dd.novel.request

import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import app.log.LogsManager
import com.ac.dd.novel.request.bean.JaldeToBookID
import com.ac.dd.novel.request.bean.JaldeToBuyInfo
import com.ac.dd.novel.request.bean.JaldeToLiteAccount
import com.ac.dd.novel.request.bean.JaldeToUserInfo
import com.qq.ac.android.network.Response
import com.qq.ac.android.network.ResponseCallback
import com.qq.ac.android.network.RetrofitExecutor
import service.DDNovelService
import kotlinx.coroutines.GlobalScope

class JaldeToViewModel : ViewModel() {

    companion object {
        /**
         * Shared log tag, which the nested callback classes also use because they can reach the
         * companion.
         */
        const val TAG = "JaldeToViewModel"
    }

    /**
     * The callback is optional. It gets null on failure and also when the response has no data, so
     * a caller cannot tell these two cases apart.
     */
    fun fetchUserInfo(callback: ((JaldeToUserInfo?) -> Unit)?) {
        LogsManager.debug(TAG, "getUserInfo")
        RetrofitExecutor.doRequest(
            viewModelScope,
            DDNovelService::class.java,
            { it.getUserInfo() },
            UserInfoCallback(callback)
        )
    }

    /**
     * Drops the failure details and the error, and passes on only the payload or null.
     */
    private class UserInfoCallback(private val callback: ((JaldeToUserInfo?) -> Unit)?) :
        ResponseCallback<JaldeToUserInfo> {
        override fun onFailed(response: Response<JaldeToUserInfo>?, e: Throwable?) {
            callback?.invoke(null)
        }

        override fun onSuccess(response: Response<JaldeToUserInfo>) {
            callback?.invoke(response.data)
        }
    }

    fun fetchLiteAccount(callback: ((JaldeToLiteAccount?) -> Unit)?) {
        LogsManager.debug(TAG, "getLiteAccount")
        RetrofitExecutor.doRequest(
            viewModelScope,
            DDNovelService::class.java,
            { it.getLiteAccount() },
            LiteAccountCallback(callback)
        )
    }

    /**
     * Same pattern as UserInfoCallback. Failures are not logged here.
     */
    private class LiteAccountCallback(private val callback: ((JaldeToLiteAccount?) -> Unit)?) :
        ResponseCallback<JaldeToLiteAccount> {
        override fun onFailed(response: Response<JaldeToLiteAccount>?, e: Throwable?) {
            callback?.invoke(null)
        }

        override fun onSuccess(response: Response<JaldeToLiteAccount>) {
            callback?.invoke(response.data)
        }
    }

    /**
     * Maps the given bookId to another book ID. A null bookId is sent to getBookId as is.
     */
    fun fetchDDCSBookID(bookId: String?, callback: ((String?) -> Unit)?) {
        LogsManager.debug(TAG, "getDDCSBookID: bookId=$bookId")
        RetrofitExecutor.doRequest(
            viewModelScope,
            DDNovelService::class.java,
            { it.getBookId(bookId) },
            BookIdCallback(callback)
        )
    }

    private class BookIdCallback(private val callback: ((String?) -> Unit)?) :
        ResponseCallback<JaldeToBookID> {
        override fun onFailed(response: Response<JaldeToBookID>?, e: Throwable?) {
            LogsManager.error(TAG, "getDDCSBookID onFailed: error=${e?.message}")
            callback?.invoke(null)
        }

        override fun onSuccess(response: Response<JaldeToBookID>) {
            LogsManager.debug(TAG, "getDDCSBookID onSuccess: data=${response.data}")
            // Passes only ddcsBookId on. The result is null if data is missing or that field is
            // null.
            callback?.invoke(response.data?.ddcsBookId)
        }
    }

    /**
     * The callback gets a success flag, then the response's errorCode and msg, so callers can show
     * server messages.
     */
    fun buyDDCSGoods(
        amount: Int,
        bookId: String?,
        orderId: String?,
        type: String?,
        callback: ((Boolean, Int?, String?) -> Unit)?
    ) {
        LogsManager.debug(TAG, "buyDDCSGoods: bookId=$bookId, orderId=$orderId, type=$type")
        RetrofitExecutor.doRequest(
            viewModelScope,
            DDNovelService::class.java,
            { it.buyGoods(amount, bookId, orderId, type) },
            BuyCallback(callback)
        )
    }

    private class BuyCallback(private val callback: ((Boolean, Int?, String?) -> Unit)?) :
        ResponseCallback<JaldeToBuyInfo> {
        override fun onFailed(response: Response<JaldeToBuyInfo>?, e: Throwable?) {
            LogsManager.error(TAG, "buyDDCSGoods onFailed: error=${e?.message}")
            // The response can be null on failure, for example when no reply was parsed. In that
            // case false is sent with a null code and null message.
            callback?.invoke(false, response?.errorCode, response?.msg)
        }

        override fun onSuccess(response: Response<JaldeToBuyInfo>) {
            LogsManager.debug(TAG, "buyDDCSGoods onSuccess: data=${response.data}")
            // Success sends true together with whatever errorCode and msg the response carried.
            callback?.invoke(true, response.errorCode, response.msg)
        }
    }

    /**
     * Fire-and-forget: there is no callback, and the outcome is only written to the log.
     */
    fun reportReadHistory(bookId: String?) {
        LogsManager.debug(TAG, "reportReadHistory: bookId=$bookId")
        // Runs in GlobalScope, so the request is not tied to this ViewModel's lifecycle.
        RetrofitExecutor.doRequest(
            GlobalScope,
            DDNovelService::class.java,
            { it.reportHistory(bookId) },
            ReportHistoryCallback()
        )
    }

    /**
     * Typed to Void because no response body is read. Both branches only log.
     */
    private class ReportHistoryCallback : ResponseCallback<Void> {
        override fun onFailed(response: Response<Void>?, e: Throwable?) {
            LogsManager.error(TAG, "reportReadHistory onFailed: error=${e?.message}")
        }

        override fun onSuccess(response: Response<Void>) {
            LogsManager.debug(TAG, "reportReadHistory onSuccess")
        }
    }
}
