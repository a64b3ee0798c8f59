/*
 * Keeps one app-wide flag for whether the user is in welfare mode, and mirrors changes to
 * EventBus, LiveData, preferences and the server. syncWelfareState picks the source: false with no
 * network, true when logged out, otherwise the server's answer fetched on an IO coroutine. Every
 * path ends in updateWelfareState, which is synchronized because it can run on the main thread or
 * from that coroutine. The public wrappers near the end only route into these two methods.
 */
package com.qq.ac.android.library.welfare

import android.os.Looper
import androidx.lifecycle.MutableLiveData
import app.dialog2.JumpHelper
import app.event3.WelfareUserStateChange
import app.welfare.WelfareConfigManager
import com.google.gson.JsonObject
import com.qq.ac.android.FrameworkApplication
import com.qq.ac.android.library.common.RequestHelper
import com.qq.ac.android.library.manager.NetworkManager
import com.qq.ac.android.library.manager.login.LoginManager
import com.qq.ac.android.utils.PrefUtil
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.launch
import org.greenrobot.eventbus.EventBus
import org.json.JSONObject

object WelfareManager {
    /**
     * Receives a value only when the flag actually changes.
     */
    private val stateLiveData = MutableLiveData<Boolean>()
    /**
     * Starts false on each process start; isWelfareMode reports this value, not the saved
     * preference.
     */
    private var welfareOn: Boolean = false

    fun syncWelfareState() {
        if (NetworkManager.getInstance().isNetworkAvailable()) {
            if (LoginManager.isLogin()) {
                fetchUserState()
            } else {
                //未登陆，默认是福利用户
                updateWelfareState(true)
            }
        } else {
            //无网络请求，默认不是福利用户
            updateWelfareState(false)
        }
    }

    /**
     * 请求福利用户状态
     */
    private fun fetchUserState() {
        // The network call runs on the IO dispatcher, so updateWelfareState is reached off the
        // main thread here.
        GlobalScope.launch(Dispatchers.IO) {
            val request = RequestHelper.getRequestUrl("Welfare/getUserState")
            try {
                // A null response leaves the state as it was.
                val resp = RequestHelper.httpGet(request, JsonObject::class.java)?.toString()
                resp?.apply {
                    val json = JSONObject(this)
                    val data = json.getJSONObject("data")
                    val state = data.getString("state")
                    // A state of "new" gives true; any other string, such as "old", gives false. A
                    // missing data or state field throws and is caught below, leaving the state
                    // unchanged.
                    updateWelfareState(state == "new")
                }
            } catch (e: Exception) {
            }
        }
    }

    /**
     * 上传福利用户状态已使用
     */
    private fun uploadUserState() {
        GlobalScope.launch(Dispatchers.IO) {
            val params = hashMapOf<String, String>()
            // "old" tells the server the welfare offer has been used.
            params["state"] = "old"
            val request = RequestHelper.getRequestUrl("Welfare/setUserState")
            try {
                RequestHelper.httpPost(request, params, JsonObject::class.java)
            } catch (e: Exception) {
                e.printStackTrace()
            }
        }
    }

    @Synchronized
    fun updateWelfareState(welfare: Boolean) {
        val oldState = welfareOn
        welfareOn = welfare
        //老状态和新状态不同时发出通知
        if (oldState != welfare) {
            EventBus.getDefault().post(WelfareUserStateChange(welfare))
            postWelfareState(welfare)
        }
        // A switch from true to false uploads once; false followed by false uploads nothing.
        if (oldState && !welfare) {
            uploadUserState()
        }

        // The preference is written on every call, changed or not.
        if (welfare) {
            saveWelfareOn()
        } else {
            onWelfareDisabled()
            saveWelfareOff()
        }
    }

    private fun onWelfareDisabled() {
        isWelfareFlagSet()
    }

    private fun postWelfareState(welfare: Boolean) {
        // LiveData allows setValue only on the main thread; other threads use postValue, which
        // delivers later on the main thread.
        if (Thread.currentThread() == Looper.getMainLooper().thread) {
            stateLiveData.value = welfare
        } else {
            stateLiveData.postValue(welfare)
        }
    }

    private fun saveWelfareOn() {
        PrefUtil.putValue(KEY_WELFARE, true)
    }

    private fun saveWelfareOff() {
        PrefUtil.putValue(KEY_WELFARE, false)
    }

    private fun isWelfareFlagSet(): Boolean {
        return PrefUtil.getValue(KEY_WELFARE, false)
    }

    fun openWelfareUrl(url: String) {
        JumpHelper.openWebPage(FrameworkApplication.getInstance(), url, null)
    }

    /** The new-user check has run: the welfare state is brought up to date. */
    fun refresh() = syncWelfareState()

    /** The welfare page is shown: the user's welfare state is fetched again. */
    fun checkUserState() = syncWelfareState()

    /** The welfare page reports whether the user still counts as new. */
    fun setNewUser(isNew: Boolean) = updateWelfareState(isNew)

    /** The user is no longer a welfare user. */
    fun resetUserState() = updateWelfareState(false)

    fun isWelfareMode(): Boolean = welfareOn

    /** The today-welfare page's URL: the welfare wait page's. */
    fun getWelfareUrl(): String? = WelfareConfigManager.getWaitPageConfig().url

    /**
     * One key is shared by the two save methods and by the flag read.
     */
    private const val KEY_WELFARE = "WELFARE_USER"
}
