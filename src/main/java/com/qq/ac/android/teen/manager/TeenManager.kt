/*
 * Tracks whether teen mode is on, storing the flag under TEEN_MODE for logged-in users and
 * TEEN_GUEST_MODE for guests, so isTeenMode follows the key that matches the current login state.
 * fetchQimei, when the network is connected, waits for a non-empty Qimei and runs checkTeenMode
 * until one check has succeeded. checkTeenMode lets getTeenMode fetch Teen/modeStates on the IO
 * dispatcher and save the result. On a change it calls openTeenMode or closeTeenMode, which post
 * sticky TeenEvent states 0 and 1. The code from each returned response is kept in memory for
 * getTeenCode.
 */
package com.qq.ac.android.teen.manager

import android.app.ActivityManager
import android.content.Context
import android.os.Build
import com.obtenia.easyandroid.easy.EasySharedPreferences
import com.qq.ac.android.FrameworkApplication
import com.qq.ac.android.library.manager.NetworkStateManager
import com.qq.ac.android.library.manager.login.LoginManager
import com.qq.ac.android.report.util.ComicBeaconConfig
import com.qq.ac.android.teen.bean.TeenStateResponse
import com.qq.ac.android.utils.LogUtil
import app.teen.TeenEvent
import com.tencent.qimei.sdk.Qimei
import com.tencent.qimei.sdk.QimeiSDK
import com.tencent.qmethod.pandoraex.monitor.InstalledAppListMonitor
import app.dialog2.ApiClient
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import org.greenrobot.eventbus.EventBus
import locator.ServiceLocator
import app.storage.LocalCache

object TeenManager {
    /**
     * Set after the first successful check and never cleared here, so later Qimei callbacks skip
     * checkTeenMode.
     */
    private var teenModeFlag = false
    /**
     * Overwritten with the response's code, possibly null, whenever the request returns without
     * throwing, even when the response is not a success.
     */
    private var teenCode: String? = ""

    private fun onQimeiReady(qimei: Qimei) {
        if (!qimei.isEmpty && !teenModeFlag) {
            checkTeenMode()
        }
    }

    /**
     * 保存青少年模式状态
     *
     * @param isTeen true: 是青少年模式，false: 不是青少年模式
     */
    private fun saveTeenMode(isTeen: Boolean) {
        // The key follows the login state at the time of saving, so a value saved as a guest is
        // not read back after logging in.
        if (LoginManager.isLoggedIn()) {
            EasySharedPreferences.put("TEEN_MODE", isTeen)
        } else {
            EasySharedPreferences.put("TEEN_GUEST_MODE", isTeen)
        }
    }

    private fun readTeenMode(): Boolean {
        val teenMode =
            EasySharedPreferences.get("TEEN_MODE", false)
        return teenMode
    }

    private fun readGuestTeenMode(): Boolean {
        val teenMode =
            EasySharedPreferences.get("TEEN_GUEST_MODE", false)
        return teenMode
    }

    /**
     * 从网络获取数据, 并保存在内存中
     */
    private suspend fun requestTeenModeStates(): TeenStateResponse? {
        // Network I/O and parsing run on the IO dispatcher; any exception collapses to null, which
        // getTeenMode reports to onFail as -1.
        return withContext(Dispatchers.IO) {
            val params: HashMap<String, String?> = HashMap()
            params["method"] = "get"
            val url = ApiClient.getRequestUrl("Teen/modeStates")
            try {
                val responseStr = ApiClient.executeRequest(url, params, TeenStateResponse::class.java)
                setTeenCode(responseStr.data?.code)

                responseStr
            } catch (e: Exception) {
                null
            }
        }
    }

    /**
     * 检查青少年模式状态
     */
    public fun checkTeenMode() {
        LogUtil.d("TeenManager", "TeenMode checkTeenMode")
        // Read before the request, because getTeenMode saves the new value before calling
        // onSuccess; comparing against it is what detects a change.
        var wasTeenMode = isTeenMode()
        getTeenMode(object : TeenModeCallback {
            override fun onSuccess(isTeenMode: Boolean) {
                teenModeFlag = true
                // Open or close runs only when the server's value differs from the earlier stored
                // one, so repeated checks with the same answer post no events.
                if (wasTeenMode != isTeenMode) {
                    wasTeenMode = isTeenMode
                    if (isTeenMode) {
                        openTeenMode()
                    } else {
                        closeTeenMode()
                    }
                }
            }

            // A failure leaves teenModeFlag false, so a later Qimei callback can retry the check.
            override fun onFail(errorCode: Int) {
            }
        })
    }

    /**
     * 关闭青少年模式，重置状态
     */
    public fun closeTeenMode() {
        LogUtil.d("TeenManager", "TeenMode closeTeenMode")
        if (LoginManager.isLoggedIn()) {
            EasySharedPreferences.put("TEEN_MODE", false)
        } else {
            EasySharedPreferences.put("TEEN_GUEST_MODE", false)
        }

        // Sticky, so subscribers that register later still receive the latest state 1 event.
        EventBus
                .getDefault()
                .postSticky(TeenEvent(1))

        ComicBeaconConfig.applyCurrentUser()

        // The !! throws if no LocalCache is registered with ServiceLocator; both feedback URLs are
        // emptied.
        ServiceLocator.getService(LocalCache::class.java)!!.put("FEEDBACK_PAGE_APPEAL_URL", "")
        ServiceLocator.getService(LocalCache::class.java)!!.put("FEEDBACK_PAGE_URL", "")
    }

    fun getTeenCode(): String? {
        return teenCode
    }

    /**
     * 请求青少年模式，并保存结果
     */
    fun getTeenMode(callback: TeenModeCallback?) {
        // GlobalScope ties the request to no lifecycle; the callback runs on the main dispatcher
        // after the IO call returns.
        GlobalScope.launch(Dispatchers.Main) {
            val responseStr = requestTeenModeStates()
            // 如果返回的数据有效，则以返回的数据为准
            if (responseStr != null && responseStr.isSuccess()) {
                // 把当前状态保存起来
                saveTeenMode(
                    responseStr.data?.isTeenMode() ?: false
                )
                // A successful response with null data counts as not teen mode, both when saving
                // and in the callback.
                callback?.onSuccess(responseStr.data?.isTeenMode() ?: false)
            } else {
                callback?.onFail(responseStr?.errorCode ?: -1)
            }
        }
    }

    public fun getTeenModeValue(): String {
        if (isTeenMode()) {
            return "2" // 2 -是青少年模式
        } else {
            return "1" // 1 -非青少年模式
        }
    }

    /**
     * 判断青少年主页Activity是否在栈顶
     */
    public fun isTeenMainActivityOnTop(teenMainName: String) : Boolean {
        // The result rests on a substring match of the class name; with no task or no base
        // activity it returns false.
        val am = FrameworkApplication.getInstance().getSystemService(Context.ACTIVITY_SERVICE) as ActivityManager
        // From API 23 the first entry of the app's own task list is inspected; older versions ask
        // for at most one running task through InstalledAppListMonitor.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            if (am.appTasks.size > 0) {
                var runningTaskInfo = am.appTasks[0]?.taskInfo
                var topActivityName =
                    runningTaskInfo?.baseActivity?.className
                if (topActivityName != null && topActivityName.contains(teenMainName)) {
                    return true
                }
            }
        } else {
            val runningTasks = InstalledAppListMonitor.getRunTasks(am,1)
            if (runningTasks.size > 0) {
                var runningTaskInfo = runningTasks[0]
                var topActivityName = runningTaskInfo?.baseActivity?.className
                if (topActivityName != null && topActivityName.contains(teenMainName)) {
                    return true
                }
            }
        }
        return false
    }

    /**
     * 返回是否处于青少年模式 true: 是, false: 不是
     */
    fun isTeenMode(): Boolean {
        // Logging in or out switches which stored flag is read, so the result can change without
        // any save.
        val teenMode = if (LoginManager.isLoggedIn()) {
            readTeenMode()
        } else {
            readGuestTeenMode()
        }
        return teenMode
    }

    /**
     * 当网络有效时，获取qimei并检查青少年模式
     */
    public fun fetchQimei() {
        // With no connection nothing is requested and no check runs; a later call is needed to
        // retry.
        if (NetworkStateManager.getInstance().isConnected) {
            QimeiSDK.getInstance("YOUR_QIMEI_APP_KEY").getQimei {
                onQimeiReady(it)
            }
        }
    }

    /**
     * 开启(切换)为青少年模式
     */
    fun openTeenMode() {
        // Writes true under the key for the current login state, then posts sticky state 0 before
        // ComicBeaconConfig is applied.
        if (LoginManager.isLoggedIn()) {
            EasySharedPreferences.put("TEEN_MODE", true)
        } else {
            EasySharedPreferences.put("TEEN_GUEST_MODE", true)
        }

        EventBus
                .getDefault()
                .postSticky(TeenEvent(0))

        ComicBeaconConfig.applyCurrentUser()
    }

    public fun setTeenCode(code: String?) {
        teenCode = code
    }

    /**
     * getTeenMode calls at most one of these per request, on the main thread.
     */
    public interface TeenModeCallback {
        fun onSuccess(isTeenMode: Boolean)
        fun onFail(errorCode: Int)
    }
}
