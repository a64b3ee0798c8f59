/*
 * Serves the business-level calls of the web bridge by mapping each action name to a handler that
 * returns a fastjson status object. Calls whose outcome comes later return null at once and answer
 * through callbackAsync with the same HybridParams. Tag history and live-link binding do their
 * work on the read-page executor. Sign appointments answer from an InstanceHolder callback, and
 * gift animations answer straight after the InstanceHolder call. Retired actions answer with
 * status -3, and unknown ones with the version-not-supported JSON. The statuses used are 2 for
 * success, -99 for not logged in, and -1, 1 or the fail JSON on errors.
 */
package com.ac.android.library.common.hybride.business

import app.holder.InstanceHolder
import app.hybrid.params.HybridEventHandler
import app.hybrid.params.HybridParams
import app.webbridge2.WebInterfaceHelper
import com.alibaba.fastjson.JSON
import com.alibaba.fastjson.JSONObject
import com.qq.ac.android.library.manager.ActivitiesManager
import com.qq.ac.android.library.manager.ThreadPoolManager
import com.qq.ac.android.library.manager.login.LoginManager

abstract class ABusiness : WebInterfaceHelper(), HybridEventHandler {
    /**
     * For the handlers here, a null return means the page's answer arrives through callbackAsync.
     */
    override fun switchEvent(action: String?, args: JSONObject?, hybridParams: HybridParams): JSONObject? {
        return when (action) {
            "GetPayInfo" -> getPayInfo()
            "SendMessage" -> handleSendMessage(hybridParams, args)
            "AddSignAppointment" -> addSignAppointment(hybridParams, args)
            "CallUpDetectFace" -> buildStatusMinus3Json("接口已废弃")
            "TodayTaskReadComic" -> todayTaskReadComic(args)
            "CallUpComplexAnimation" -> buildStatusMinus3Json("接口已废弃")
            "CallUpGashaponMachine" -> buildStatusMinus3Json("接口已废弃")
            "PlayGiftGlobalAnimation" -> playGiftAnimation(hybridParams, args)
            "GetTagHistoryList" -> getTagHistoryList(hybridParams)
            "CallUpGashaponList" -> buildStatusMinus3Json("接口已废弃")
            "BindLiveLink" -> bindLiveLink(hybridParams, args)
            else -> buildVersionNotSupportedJson()
        }
    }

    private fun getPayInfo(): JSONObject {
        val json1 = JSONObject()
        try {
            val isLogin = LoginManager.isLoggedIn()
            if (isLogin) {
                val isWxLogin = LoginManager.isWxLogin()
                // A user logged in with WeChat gets status 2 with no data object. Session fields
                // are sent only when the login is of another kind and WeChat is installed.
                if (isWxLogin) {
                    json1["status"] = 2
                    json1["msg"] = "数据获取成功"
                } else if (LoginManager.isWxInstalled()) {
                    json1["status"] = 2
                    json1["msg"] = "数据获取成功"
                    val userAccount = LoginManager.getUserAccount()
                    val openId = LoginManager.getOpenId()
                    val wxAppid = LoginManager.getWxAppId()
                    // sessionid and sessiontype are fixed strings. openid carries the user account
                    // and openkey carries the open id.
                    val gameId = "hy_gameid"
                    val sessionType = "wc_actoken"

                    val data = JSONObject()
                    data["sessionid"] = gameId
                    data["sessiontype"] = sessionType
                    data["openid"] = userAccount
                    data["openkey"] = openId
                    data["wxAppid2"] = wxAppid
                    json1["data"] = data
                } else {
                    // Reached when the user is logged in, but not with WeChat, and WeChat is not
                    // installed.
                    json1["status"] = -1
                    json1["msg"] = "信息获取失败，原因：登录状态异常"
                }

            } else {
                json1["status"] = -99
                json1["msg"] = "当前未登录"
            }

        } catch (e: Exception) {
            // Any exception from LoginManager becomes status -1 instead of reaching the bridge.
            json1["status"] = -1
            json1["msg"] = "信息获取失败，原因：参数获取异常"
        }

        return json1
    }

    private fun getTagHistoryList(params: HybridParams): JSONObject? {
        // When logged in this returns null, and the page receives the data only through
        // callbackAsync from the executor thread.
        return if (LoginManager.isLoggedIn()) {
            ThreadPoolManager.getReadPageExecutor().execute {
                val result = InstanceHolder.getInstance().getConfigJson()
                if (result != null) {
                    val json1 = JSONObject()
                    json1["status"] = 2
                    json1["msg"] = "请求成功"
                    // The config is re-parsed from its string form so that it nests as a JSON
                    // object rather than as a string.
                    json1["data"] = JSON.parseObject(result.toString())
                    callbackAsync(json1.toString(), params)
                } else {
                    val json1 = JSONObject()
                    // A null config gives status 1 with no data.
                    json1["status"] = 1
                    json1["msg"] = "请求失败"
                    callbackAsync(json1.toString(), params)
                }
            }
            null
        } else {
            val json1 = JSONObject()
            json1["status"] = -99
            json1["msg"] = "未登录"
            json1
        }
    }

    private fun handleSendMessage(params: HybridParams, args: JSONObject?): JSONObject {
        val json = if (args != null && hasKey(args, "params")) {
            // params is read as a string and parsed with org.json. Text that is not a JSON object
            // throws, and the catch turns that into a failure status.
            val filterList = args.getString("params")
            try {
                val json = org.json.JSONObject(filterList)
                if (json.has("message")) {
                    val message = json.getJSONObject("message")
                    val type: String
                    var name: String? = null

                    if (message.has("type")) {
                        type = message.getString("type")
                        // Any type other than "success" finishes the hosting activity. The handler
                        // still carries on and returns status 2.
                        if (type != "success") {
                            params.activity?.finish()
                        }

                    }

                    if (message.has("name")) {
                        name = message.getString("name")

                        // Both message names are matched without regard to case.
                        if ("freshHomeTabAsyncData".equals(name, true)) {
                            if (message.has("params")) {
                                val param = message.getJSONObject("params")
                                if (param.has("async")) {
                                    InstanceHolder.getInstance().reportEvent(param.getString("async"))
                                }
                            }
                        } else if ("refreshVerifyCode".equals(name, true)) {
                            // getString throws if ticket or randstr is missing, and the catch
                            // turns that into status -1.
                            val ticket = message.getString("ticket")
                            val randSter = message.getString("randstr")
                            InstanceHolder.getInstance().uploadEvent(params.page, hashMapOf("ticket" to ticket, "randstr" to randSter))
                        }
                    }
                }

                // Also returned when the payload has no "message" key.
                buildStatus2Json("消息传递成功")
            } catch (e: Exception) {
                buildStatusMinus1Json("消息传递失败")
            }
        } else {
            buildStatusMinus1Json("消息传递失败")
        }

        return json
    }

    private fun todayTaskReadComic(args: JSONObject?): JSONObject {
        val json = if (args != null && hasKey(args, "params")) {
            val data = args.getString("params")
            try {
                // The whole params string is handed over as is. If it throws, the empty-params
                // JSON is returned instead of -1.
                InstanceHolder.getInstance().saveToken(data)
                buildStatus2Json("呼起成功")
            } catch (e: Exception) {
                buildEmptyParamsJson()
            }
        } else {
            buildEmptyParamsJson()
        }

        return json
    }

    private fun addSignAppointment(params: HybridParams, args: JSONObject?): JSONObject? {
        return if (args != null && hasKey(args, "params")) {
            val data = args.getString("params")
            try {
                val json = org.json.JSONObject(data)
                val title = json.getString("title")
                val desc = json.getString("desc")
                // Both times arrive in seconds and are scaled to milliseconds, so 60 becomes
                // 60000.
                val start = json.getLong("reminder_time") * 1000
                val end = json.getLong("end_time") * 1000
                // Falls back to the current activity when the params carry none.
                InstanceHolder.getInstance().showRewardVideo(
                        params.activity ?: ActivitiesManager.currentActivity(),
                        title,
                        desc,
                        start,
                        end) { success ->
                    if (success) {
                        callbackAsync(buildStatus2Json("请求成功").toString(), params)
                    } else {
                        callbackAsync(buildFailJson("请求失败").toString(), params)
                    }
                }
                // Returns null, and the page waits for callbackAsync from the success callback.
                null
            } catch (e: Exception) {
                buildStatusMinus1Json("请求失败")
            }
        } else {
            buildStatusMinus1Json("请求失败")
        }
    }

    private fun playGiftAnimation(params: HybridParams, args: JSONObject?): JSONObject? {
        val json = if (args != null && hasKey(args, "params")) {
            val data = args.getString("params")
            try {
                val json = org.json.JSONObject(data)
                // Each of the five fields is required. getString throws on a missing key, which
                // gives status -1 and no animation.
                val gift_name = json.getString("gift_name")
                val gift_pic = json.getString("gift_pic")
                val character_name = json.getString("character_name")
                val character_id = json.getString("character_id")
                // 礼物ID
                val id = json.getString("id")

                InstanceHolder.getInstance().showGiftAnimation(id, gift_name, gift_pic, character_name, character_id)

                // Success is sent through callbackAsync right after the call, and null is
                // returned, so the page never gets a synchronous status.
                callbackAsync(buildStatus2Json("请求成功").toString(), params)
                null
            } catch (e: Exception) {
                buildStatusMinus1Json("请求失败")
            }
        } else {
            buildStatusMinus1Json("请求失败")
        }

        return json
    }

    private fun bindLiveLink(params: HybridParams, args: JSONObject?): JSONObject? {
        // Login is checked first, so a logged-out user gets -99 even when params are missing.
        return if (!LoginManager.isLoggedIn()) {
            val obj = JSONObject()
            obj["status"] = -99
            obj["msg"] = "未登录"
            obj
        } else if (args != null && hasKey(args, "params")) {
            val data = args.getString("params")
            try {
                // Parsing runs on the caller's thread, so malformed params fail at once with -1.
                // Reading the fields and checking the order run on the executor.
                val json = org.json.JSONObject(data)

                ThreadPoolManager.getReadPageExecutor().execute {
                    // optString returns an empty string for a missing key, so the emptiness tests
                    // are what decide the "参数为空" answer.
                    val activity_code = json.optString("act_id")
                    val game_user_id = json.optString("game_id")

                    if(activity_code == null || activity_code.isEmpty() || game_user_id == null || game_user_id.isEmpty()){
                        callbackAsync(buildFailJson("参数为空").toString(), params)
                    } else {
                        // The boolean passed to this callback chooses between status 2 and the
                        // fail JSON.
                        InstanceHolder.getInstance().checkOrderStatus(activity_code, game_user_id) {
                            isSucess ->
                            if (isSucess) {
                                callbackAsync(buildStatus2Json("请求成功").toString(), params)
                            } else {
                                callbackAsync(buildFailJson("请求失败").toString(), params)
                            }

                        }
                    }
                }
                null
            } catch (e: Exception) {
                buildStatusMinus1Json("请求失败")
            }
        } else {
            buildStatusMinus1Json("请求失败")
        }
    }

}
