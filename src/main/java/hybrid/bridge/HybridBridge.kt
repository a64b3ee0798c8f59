/*
 * Turns events sent from hybrid web pages into native actions. switchEvent routes each event name
 * to a private handler and returns that handler's JSON reply, built with the base bridge's
 * success, error or empty helpers, and unknown names get the base's not-found reply. Subclasses
 * supply the async callback and how a title is applied to the page object in HybridParams.
 */
package hybrid.bridge

import android.util.Log
import androidx.fragment.app.FragmentActivity
import app.holder.InstanceHolder
import app.hybrid.params.HybridEventHandler
import app.hybrid.params.HybridHost
import app.hybrid.params.HybridParams
import toast.ToastUtil2
import com.ac.android.library.common.hybride.JsBridge
import com.alibaba.fastjson.JSONObject
import com.qq.ac.android.library.manager.ActivitiesManager

abstract class HybridBridge: JsBridge(), HybridEventHandler {

    /**
     * 客户端事件分发器
     */
    override fun switchEvent(
        event: String?,
        data: JSONObject?,
        params: HybridParams
    ): JSONObject? {
        // Matching is exact and case-sensitive, and a null event falls to the else branch.
        val result: JSONObject? = when (event) {
            "GetBasicInfo" -> getBasicInfo(params)
            "Log" -> log(data)
            "Close" -> finishAction()
            "Toast" -> toast(data)
            "SetPageInfo" -> setPageInfo(data, params)
            else -> getUnfoundParams()
        }
        return result
    }

    abstract override fun callbackAsync(event: String?, params: HybridParams)

    abstract fun setPageTitle(title: String?, page: Any?)

    /**
     * Finishes whichever activity is on top, which may not be the hybrid page itself; with no
     * activity the reply is still success.
     */
    private fun finishAction(): JSONObject {
        val activity = ActivitiesManager.getTopActivity()
        activity?.finish()
        return getSuccessParams("调用成功")
    }

    private fun setPageInfo(data: JSONObject?, params: HybridParams): JSONObject? {
        return try {
            val title = data?.getString("title")
            setPageTitle(title, params.page)
            getSuccessParams("配置成功")
        } catch (ex: Exception) {
            getSuccessParams("配置成功")
        }
    }

    /**
     * 获取页面信息
     */
    private fun getBasicInfo(params: HybridParams): JSONObject? {
        return try {
            val newResult = JSONObject()
            newResult["status"] = 2
            newResult["msg"] = "数据获取成功"
            var isAnalyseSuccess = false
            val activity: FragmentActivity? = params.activity
            // Only a HybridHost activity can supply report data; any other activity, or none,
            // leads to the parse-error reply.
            val testReportData: JSONObject? = if (activity is HybridHost) {
                activity.tabTestReport
            } else {
                null
            }
            if (testReportData != null && testReportData.size != 0) {
                newResult["data"] = testReportData
                isAnalyseSuccess = true
            }
            if (isAnalyseSuccess) {
                val appVersion = InstanceHolder.getInstance().versionName
                // Keeps the part before the first dot, so 8.5.2 becomes 8; a version with no dot
                // makes substring throw, and the catch turns that into an error reply.
                val shortVersion =
                    appVersion.substring(0, appVersion.indexOf(".", 0, false))
                // testReportData is the object already stored under data, so these keys appear in
                // the returned reply.
                testReportData?.put("appVer", shortVersion)
                testReportData?.put("userAgent", weexUA)
                newResult
            } else {
                getErrorParams("信息获取失败，原因:参数解析错误")
            }
        } catch (ex: Exception) {
            getErrorParams("信息获取失败，原因:" + ex.message)
        }
    }

    /**
     * 控制台打印日志
     */
    private fun log(data: JSONObject?): JSONObject? {
        val msg = data?.getString("msg")
        Log.d("weex_log", msg ?: "")
        return getSuccessParams("调用成功")
    }

    /**
     * Toast 事件本地处理
     */
    private fun toast(data: JSONObject?): JSONObject? {
        if (data != null) {
            // Both keys must be present, otherwise the empty reply is returned rather than an
            // error.
            if (contains(data, "type") && contains(data, "text")) {
                val type = data.getString("type")
                val text = data.getString("text")
                return toast(type, text)
            }
        }
        return getEmptyParams()
    }

    /**
     * Toast 事件本地处理
     */
    private fun toast(type: String?, text: String?): JSONObject? {
        ActivitiesManager.getTopActivity()
        // Only success, warn and normal show a toast; any other type, null included, is reported
        // as an error and nothing is shown.
        if ("success" == type) {
            ToastUtil2.showSuccess(text)
        } else if ("warn" == type) {
            ToastUtil2.showWarn(text)
        } else if ("normal" == type) {
            ToastUtil2.showNormal(text)
        } else {
            return getErrorParams("type类型错误")
        }
        return getSuccessParams("弹出toast成功")
    }
}
