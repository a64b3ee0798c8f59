/*
 * Runs the two network calls of phone binding, sending a verification code and binding the number,
 * and publishes their outcomes through LiveData for the UI. Both requests go through
 * RetrofitExecutor on viewModelScope; loadingLiveData is set true before each request and false in
 * both callbacks. A successful bind saves the bind info in LoginManager, refreshes business info
 * in a coroutine, posts the result, and then sends any benefit to rebindInfoLiveData or
 * promptLiveData depending on its title. Failures post the server message, or a fixed fallback
 * text, to messageLiveData.
 */
package com.qq.ac.android.setting.phone

import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import com.qq.ac.android.bean.PhoneBindInfo
import com.qq.ac.android.library.manager.login.LoginManager
import com.qq.ac.android.network.Response
import com.qq.ac.android.network.ResponseCallback
import com.qq.ac.android.network.RetrofitExecutor
import kotlinx.coroutines.launch
import app.log.LogsManager
import app.profile.BindPhoneData
import app.profile.ProfileApi
import app.profile.QueryBenefitData
import app.profile.SendVerifyCodeData

/**
 * 手机号绑定 ViewModel
 *
 * 统一管理绑定流程中的 loading 状态和错误提示。
 */
class PhoneBindViewModel : ViewModel() {

    private val logTag = "PhoneBindViewModel"

    /** 是否正在执行绑定请求，防止重复点击 */
    private var bindInProgress = false

    /** 加载中状态 */
    val loadingLiveData = MutableLiveData(false)

    /** 提示消息 */
    val messageLiveData = MutableLiveData<String?>()

    /** 验证码发送结果 */
    val verifyCodeLiveData = MutableLiveData<SendVerifyCodeData?>()

    /** 绑定手机号结果 */
    val bindResultLiveData = MutableLiveData<BindPhoneData?>()

    /** 有福利且福利标题不为空时的福利数据 */
    val rebindInfoLiveData = MutableLiveData<QueryBenefitData?>()

    /** 有福利但福利标题为空时置为 true */
    val promptLiveData = MutableLiveData(false)

    /** 绑定手机号 */
    fun bindPhone(phone: String, code: String) {
        // The flag is cleared in both callbacks, so a repeated tap is ignored until the first
        // request ends, whether it succeeds or fails.
        if (bindInProgress) {
            LogsManager.debug(logTag, "bindPhone ignored: already in progress")
            return
        }
        bindInProgress = true
        // Assigning value calls LiveData.setValue, which is only allowed on the main thread.
        loadingLiveData.value = true
        RetrofitExecutor.doRequest(
            viewModelScope,
            ProfileApi::class.java,
            { it.bindPhone(phone, code) },
            object : ResponseCallback<BindPhoneData> {
                override fun onSuccess(response: Response<BindPhoneData>) {
                    // The flag is cleared first, so a new bind can start even if the code below
                    // throws.
                    bindInProgress = false
                    loadingLiveData.value = false
                    val data = response.getData()
                    LogsManager.debug(logTag, "bindPhone success, data=$data")
                    // 更新手机绑定信息并拉取业务信息
                    if (data != null) {
                        // Bind info is saved with isBind = 1 only when data is non-null; a null
                        // body is still handled as a success below.
                        LoginManager.savePhoneBindInfo(
                            PhoneBindInfo(
                                isBind = 1,
                                phone = data.phone,
                                bindTime = data.bindTime
                            )
                        )
                    }
                    // Started without waiting: the result is posted before the business info
                    // refresh finishes, and the refresh is cancelled if the ViewModel is cleared.
                    viewModelScope.launch {
                        LoginManager.getUserBusinessInfo()
                    }
                    // Posted even when data is null, so observers must accept a null success.
                    bindResultLiveData.value = data
                    // Example: a benefit with a null or empty title sets promptLiveData to true; a
                    // benefit with a non-empty title goes to rebindInfoLiveData; if hasBenefit is
                    // false, neither is touched.
                    if (data?.hasBenefit() == true) {
                        if (data.benefit?.title.isNullOrEmpty()) {
                            promptLiveData.value = true
                        } else {
                            rebindInfoLiveData.value = data.benefit
                        }
                    }
                }

                override fun onFailed(response: Response<BindPhoneData>?, t: Throwable?) {
                    bindInProgress = false
                    loadingLiveData.value = false
                    LogsManager.warn(logTag, "bindPhone failed, code=${response?.getErrorCode()}, msg=${response?.getMsg()}")
                    // The fallback is used when the response is null or its message is null; the
                    // throwable is not used.
                    messageLiveData.value = response?.getMsg() ?: "绑定失败，请重试"
                }
            }
        )
    }

    /** 发送验证码 */
    fun sendVerifyCode(phone: String) {
        // There is no in-progress flag here, so each call starts a new request and sets loading
        // again.
        loadingLiveData.value = true
        RetrofitExecutor.doRequest(
            viewModelScope,
            ProfileApi::class.java,
            { it.sendVerifyCode(phone) },
            object : ResponseCallback<SendVerifyCodeData> {
                override fun onSuccess(response: Response<SendVerifyCodeData>) {
                    loadingLiveData.value = false
                    // The data is posted as it is, possibly null.
                    verifyCodeLiveData.value = response.getData()
                }

                override fun onFailed(response: Response<SendVerifyCodeData>?, t: Throwable?) {
                    loadingLiveData.value = false
                    LogsManager.warn(logTag, "sendVerifyCode failed, code=${response?.getErrorCode()}, msg=${response?.getMsg()}")
                    // The same fallback rule as bindPhone, with a send-failure text.
                    messageLiveData.value = response?.getMsg() ?: "发送失败，请重试"
                }
            }
        )
    }

}
