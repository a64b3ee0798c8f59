/*
 * Loads limit-card data for the new-user task from the network and publishes the results in
 * LiveData fields, with optional callbacks for callers. The popup and state requests also push
 * their results into NewUserTaskDialogManager and NewUserTaskManager, so the dialog flag, task
 * state and cooldown stay in line with what observers see. The intro request wraps its result in
 * Resource, so it can report loading, success and error. refreshUserCountInfo runs the account and
 * state requests, but only for a logged-in user.
 */
package com.qq.ac.android.newusertask

import androidx.fragment.app.FragmentActivity
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModelProvider
import app.event5.LimitCardApi
import app.log.LogsManager
import app.resource3.Resource
import app.user.UserStatusChecker
import com.qq.ac.android.jectpack.viewmodel.ShareViewModel
import com.qq.ac.android.jectpack.viewmodel.ShareViewModelKeyedFactory
import com.qq.ac.android.library.manager.login.LoginManager
import com.qq.ac.android.network.Response
import com.qq.ac.android.network.ResponseCallback
import com.qq.ac.android.network.RetrofitExecutor
import com.qq.ac.android.newusertask.component.NewUserTaskDialogManager
import com.qq.ac.android.newusertask.data.LimitCardIntroResponse
import com.qq.ac.android.newusertask.data.LimitCardPopupResponse
import com.qq.ac.android.newusertask.data.LimitCardStateResponse
import com.qq.ac.android.newusertask.data.ReceiveLimitCardResponse
import com.qq.ac.android.evrovik.limitcard.LimitCardService
import com.qq.ac.android.reader.comic.pay.data.LimitCardInfo
import com.qq.ac.android.retrofit.RetrofitManager
import com.qq.ac.android.user.usercenter.request.api.LiteAccount
import com.qq.ac.android.utils.LogUtil
import user.api.UserApi

class NewUserTaskViewModel : ShareViewModel() {
    companion object{
        fun getInstance(activity: FragmentActivity) : NewUserTaskViewModel {
            // The same string is both the factory cache key and the ViewModelProvider key, so
            // every call with the same activity returns one shared instance.
            return ViewModelProvider(activity, ShareViewModelKeyedFactory.cache["NewUserTaskViewModel"]).get("NewUserTaskViewModel", NewUserTaskViewModel::class.java)
        }
    }
    val popupData = MutableLiveData<LimitCardPopupResponse>()
    val receiveData = MutableLiveData<ReceiveLimitCardResponse>()
    val stateData = MutableLiveData<LimitCardStateResponse>()
    /**
     * Only introData carries a loading or error status; the other three hold the bare response and
     * change only when a request succeeds or a fallback is written.
     */
    val introData = MutableLiveData<Resource<LimitCardIntroResponse>>()


    fun getLimitCardIntro(cardType:String) {
        // Loading is published before the request starts, so observers see it first. Like every
        // .value write here, this is LiveData setValue, which must run on the main thread.
        introData.value = Resource.loading()
        val service = RetrofitManager.getInstance().getService(LimitCardApi::class.java)
        RetrofitExecutor.executeLegacy({ service.getLimitCardIntro(cardType) }, object : ResponseCallback<LimitCardIntroResponse> {
            override fun onSuccess(response: Response<LimitCardIntroResponse>) {
                response.data?.let {
                    introData.value = Resource.success(it)
                    LogsManager.debug("NewUserTaskViewModel", "getLimitCardIntro onSuccess:content=" + introData.value.toString())
                } ?: kotlin.run {
                    LogsManager.reportException("NewUserTaskViewModel", IllegalStateException("limitCardIntroData is null"))
                    introData.value = Resource.error()
                }
            }

            override fun onFailed(response: Response<LimitCardIntroResponse>?, throwable: Throwable?) {
                LogsManager.reportException("NewUserTaskViewModel", throwable)
                // With no response, the code passes 0 as the error code.
                introData.value =
                    Resource.errorWithCode(throwable, response?.data, response?.msg, response?.errorCode ?: 0)
            }
        })
    }

    fun getLimitCardPopup(c:((LimitCardPopupResponse?)->Unit)? = null) {
        // Normal users return here before any request, and c is never invoked, so a caller must
        // not rely on the callback arriving.
        if (UserStatusChecker.isNormalUser()) {
            return
        }
        val limitCardApi = RetrofitManager.getInstance().getService(LimitCardApi::class.java)
        RetrofitExecutor.executeLegacy(
            { limitCardApi.getPopup() }, object : ResponseCallback<LimitCardPopupResponse> {
                override fun onSuccess(response: Response<LimitCardPopupResponse>) {
                    // Missing data is replaced by a fallback object, but the callback below still
                    // gets the raw, possibly null, response.data.
                    popupData.value = response.data ?: LimitCardPopupResponse(true, null, null)
                    c?.invoke(response.data)
                    // With no isShow value, the dialog manager is enabled (true).
                    NewUserTaskDialogManager.setEnabled(
                        popupData.value?.isShow ?: true
                    )
                    LogUtil.debug("NewUserTaskViewModel", "getLimitCardPopup onSuccess:isShow=" + popupData.value?.isShow)
                }

                override fun onFailed(
                    response: Response<LimitCardPopupResponse>?,
                    throwable: Throwable?
                ) {
                    // A failure leaves popupData and the dialog manager as they were.
                    c?.invoke(null)
                    throwable?.printStackTrace()
                }
            })
    }
    fun getLimitCardState(c:((LimitCardStateResponse?)->Unit)? = null) {
        val service = RetrofitManager.getInstance().getService(LimitCardApi::class.java)
        RetrofitExecutor.executeLegacy({ service.getCardInfo() }, object : ResponseCallback<LimitCardStateResponse> {
            override fun onSuccess(response: Response<LimitCardStateResponse>) {
                // Missing data falls back to LimitCardStateResponse(1,1), and the manager calls
                // below default to state 1 and cooldown 0L. Both managers are updated before c
                // runs, so a callback already sees the new task state.
                stateData.value = response.data ?: LimitCardStateResponse(1,1)

                NewUserTaskManager.instance.setTaskState(stateData.value?.limitCardState?:1)
                NewUserTaskManager.instance.setCooldown(stateData.value?.restTime?:0L)
                LogUtil.debug("NewUserTaskViewModel", "getLimitCardState onSuccess:state=" + stateData.value?.limitCardState)
                c?.invoke(response.data)
            }

            // A failure does not touch stateData or NewUserTaskManager.
            override fun onFailed(response: Response<LimitCardStateResponse>?, throwable: Throwable?) {
                LogUtil.debug("NewUserTaskViewModel", "getLimitCardState onFailed")
                c?.invoke(null)
                throwable?.printStackTrace()
            }
        })
    }
    fun getLiteAccount() {
        val service = RetrofitManager.getInstance().getService(UserApi::class.java)
        // No callback or LiveData is involved; RLiteAccount hands the result straight to
        // WelroTorManager.
        RetrofitExecutor.executeLegacy({ service.getLiteAccount() }, RLiteAccount())
    }
    fun receiveLimitCard(page:String,c:((ReceiveLimitCardResponse?) -> Unit)? = null) {
        val limitCardApi = RetrofitManager.getInstance().getService(LimitCardApi::class.java)
        RetrofitExecutor.executeLegacy({
            // The first argument is always the fixed string "new_back_user_tab"; only page comes
            // from the caller.
            limitCardApi.addCard("new_back_user_tab",page)
        }, object : ResponseCallback<ReceiveLimitCardResponse> {
            override fun onSuccess(response: Response<ReceiveLimitCardResponse>) {
                // Unlike popup and state, null data is stored as null here, not replaced.
                receiveData.value = response.data
                c?.invoke(response.data)
                LogUtil.debug("NewUserTaskViewModel", "getLimitCardPopup onSuccess")
            }

            override fun onFailed(response: Response<ReceiveLimitCardResponse>?, throwable: Throwable?) {
                // On failure, observers of receiveData get a response built with 100, while c gets
                // null.
                receiveData.value = ReceiveLimitCardResponse(100)
                c?.invoke(null)
                throwable?.printStackTrace()
            }
        })
    }
    class RLiteAccount : ResponseCallback<LiteAccount> {
        override fun onSuccess(response: Response<LiteAccount>) {
            val account = response.data
            // Null data passes a null welroTorData on to the manager. A failure leaves the stored
            // data unchanged.
            WelroTorManager.instance.setWelroTorData(account?.welroTorData)
        }

        override fun onFailed(response: Response<LiteAccount>?, throwable: Throwable?) {}
    }

    /**
     * Nothing is stored in this view model; the caller's callback gets the result directly.
     */
    fun addLimitCardComic(comicId: String, callback: ResponseCallback<LimitCardInfo>) {
        val retrofitService =
            RetrofitManager.getInstance().getService(LimitCardService::class.java)
        RetrofitExecutor.executeLegacy({ retrofitService.getLimitCardInfo(comicId) }, callback)
    }
    //刷新用户信息
    fun refreshUserCountInfo() {
        // If no user is logged in, neither request is sent.
        if (!LoginManager.isLoggedIn()) {
            LogsManager.debug("NewUserTaskViewModel","refreshUserCountInfo not login")
            return
        }
        // Both requests are started one after the other, and neither waits for the other's result.
        getLiteAccount()
        getLimitCardState()
    }
}
