package com.ac.android.library.common.hybride.business

import app.holder.InstanceHolder
import app.hybrid.HybridHandler
import app.hybrid.HybridParams
import app.webbridge2.WebInterfaceHelper
import com.alibaba.fastjson.JSON
import com.alibaba.fastjson.JSONObject
import com.qq.ac.android.library.manager.ActivitiesManager
import com.qq.ac.android.library.manager.ThreadPoolManager
import com.qq.ac.android.library.manager.login.LoginManager

abstract class ABusiness : WebInterfaceHelper(), HybridHandler {
    override fun handleAction(action: String?, args: JSONObject?, hybridParams: HybridParams): JSONObject? {
        return when (action) {
            "GetPayInfo" -> getPayInfo()
            "SendMessage" -> handleSendMessage(hybridParams, args)
            "AddSignAppointment" -> addSignAppointment(hybridParams, args)
            "CallUpDetectFace" -> buildDeprecatedJson("接口已废弃")
            "TodayTaskReadComic" -> todayTaskReadComic(args)
            "CallUpComplexAnimation" -> buildDeprecatedJson("接口已废弃")
            "CallUpGashaponMachine" -> buildDeprecatedJson("接口已废弃")
            "PlayGiftGlobalAnimation" -> playGiftAnimation(hybridParams, args)
            "GetTagHistoryList" -> getTagHistoryList(hybridParams)
            "CallUpGashaponList" -> buildDeprecatedJson("接口已废弃")
            "BindLiveLink" -> bindLiveLink(hybridParams, args)
            else -> buildUnsupportedJson()
        }
    }

    private fun getPayInfo(): JSONObject {
        val json1 = JSONObject()
        try {
            val isLogin = LoginManager.isLoggedIn()
            if (isLogin) {
                val isWxLogin = LoginManager.isWxLogin()
                if (isWxLogin) {
                    json1["status"] = 2
                    json1["msg"] = "数据获取成功"
                } else if (LoginManager.isWxInstalled()) {
                    json1["status"] = 2
                    json1["msg"] = "数据获取成功"
                    val userAccount = LoginManager.getUserAccount()
                    val openId = LoginManager.getOpenId()
                    val wxAppid = LoginManager.getWxAppId()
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
                    json1["status"] = -1
                    json1["msg"] = "信息获取失败，原因：登录状态异常"
                }

            } else {
                json1["status"] = -99
                json1["msg"] = "当前未登录"
            }

        } catch (e: Exception) {
            json1["status"] = -1
            json1["msg"] = "信息获取失败，原因：参数获取异常"
        }

        return json1
    }

    private fun getTagHistoryList(params: HybridParams): JSONObject? {
        return if (LoginManager.isLoggedIn()) {
            ThreadPoolManager.getReadPageExecutor().execute {
                val result = InstanceHolder.instance.getConfigJson()
                if (result != null) {
                    val json1 = JSONObject()
                    json1["status"] = 2
                    json1["msg"] = "请求成功"
                    json1["data"] = JSON.parseObject(result.toString())
                    invokeCallback(json1.toString(), params)
                } else {
                    val json1 = JSONObject()
                    json1["status"] = 1
                    json1["msg"] = "请求失败"
                    invokeCallback(json1.toString(), params)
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
            val filterList = args.getString("params")
            try {
                val json = org.json.JSONObject(filterList)
                if (json.has("message")) {
                    val message = json.getJSONObject("message")
                    val type: String
                    var name: String? = null

                    if (message.has("type")) {
                        type = message.getString("type")
                        if (type != "success") {
                            params.getPageActivity()?.finish()
                        }

                    }

                    if (message.has("name")) {
                        name = message.getString("name")

                        if ("freshHomeTabAsyncData".equals(name, true)) {
                            if (message.has("params")) {
                                val param = message.getJSONObject("params")
                                if (param.has("async")) {
                                    InstanceHolder.instance.reportEvent(param.getString("async"))
                                }
                            }
                        } else if ("refreshVerifyCode".equals(name, true)) {
                            val ticket = message.getString("ticket")
                            val randSter = message.getString("randstr")
                            InstanceHolder.instance.uploadEvent(params.getContainer(), hashMapOf("ticket" to ticket, "randstr" to randSter))
                        }
                    }
                }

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
                InstanceHolder.instance.saveToken(data)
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
                val start = json.getLong("reminder_time") * 1000
                val end = json.getLong("end_time") * 1000
                InstanceHolder.instance.showRewardVideo(
                        params.getPageActivity() ?: ActivitiesManager.currentActivity(),
                        title,
                        desc,
                        start,
                        end) { success ->
                    if (success) {
                        invokeCallback(buildStatus2Json("请求成功").toString(), params)
                    } else {
                        invokeCallback(buildFailJson("请求失败").toString(), params)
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

    private fun playGiftAnimation(params: HybridParams, args: JSONObject?): JSONObject? {
        val json = if (args != null && hasKey(args, "params")) {
            val data = args.getString("params")
            try {
                val json = org.json.JSONObject(data)
                val gift_name = json.getString("gift_name")
                val gift_pic = json.getString("gift_pic")
                val character_name = json.getString("character_name")
                val character_id = json.getString("character_id")
                // 礼物ID
                val id = json.getString("id")

                InstanceHolder.instance.showGiftAnimation(id, gift_name, gift_pic, character_name, character_id)

                invokeCallback(buildStatus2Json("请求成功").toString(), params)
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
        return if (!LoginManager.isLoggedIn()) {
            val obj = JSONObject()
            obj["status"] = -99
            obj["msg"] = "未登录"
            obj
        } else if (args != null && hasKey(args, "params")) {
            val data = args.getString("params")
            try {
                val json = org.json.JSONObject(data)

                ThreadPoolManager.getReadPageExecutor().execute {
                    val activity_code = json.getString("act_id")
                    val game_user_id = json.getString("game_id")

                    if(activity_code == null || activity_code.isEmpty() || game_user_id == null || game_user_id.isEmpty()){
                        invokeCallback(buildFailJson("参数为空").toString(), params)
                    } else {
                        InstanceHolder.instance.checkOrderStatus(activity_code, game_user_id) {
                            isSucess ->
                            if (isSucess) {
                                invokeCallback(buildStatus2Json("请求成功").toString(), params)
                            } else {
                                invokeCallback(buildFailJson("请求失败").toString(), params)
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
