/*
 * Answers user-related calls from web pages: switchEvent maps each method name to a handler, and
 * each handler builds a fastjson JSONObject whose status, msg and data fields describe the
 * outcome. Most handlers return their response directly. The collect and follow handlers instead
 * return null and deliver their response later through callbackAsync, from inside an
 * InstanceHolder callback. Many handlers first check LoginManager through isLoggedIn and stop with
 * buildNotLoggedInJson when no user is logged in. Successful responses usually carry a key: an MD5
 * of a method tag, the user's open key and TimeUtils2.getCurrentDate(), joined with vertical bars.
 */
package com.ac.android.library.common.hybride.user

import app.event3.CartoonCollectStateChange
import app.event3.ComicCollectStateChange
import app.event3.NovelCollectStateChange
import app.holder.InstanceHolder
import app.hybrid.params.HybridEventHandler
import app.hybrid.params.HybridParams
import locator.ServiceLocator
import app.storage.LocalCache
import app.webbridge2.WebInterfaceHelper
import com.alibaba.fastjson.JSONArray
import com.alibaba.fastjson.JSONException
import com.alibaba.fastjson.JSONObject
import com.qq.ac.android.library.manager.login.LoginManager
import com.qq.ac.android.utils.CryptUtils
import com.qq.ac.android.utils.Md5Utils2
import com.qq.ac.android.utils.ParseHelper
import com.qq.ac.android.utils.StringUtils
import com.qq.ac.android.utils.TimeUtils2
import com.qq.ac.export.ILoginService
import org.greenrobot.eventbus.EventBus

/**
 * The class keeps no mutable state of its own, so every call reads login data fresh from
 * LoginManager and InstanceHolder.
 */
abstract class AUser : WebInterfaceHelper(), HybridEventHandler {
    /**
     * Login type codes written into GetUserInfo replies. getLoginInfo writes the same values, 4
     * and 2, as literals, so changing one side means changing both.
     */
    private val appLoginType = 2 //app微信授权登录
    private val openLoginType = 4 //网站微信授权登录

    /**
     * Dispatches on the exact method name. Null or unknown names reach
     * buildVersionNotSupportedJson, and several names answer only with buildStatusMinus3Json and a
     * fixed message. HasCollect, AddCollect and RemoveCollect return null once their checks pass,
     * and FollowHost does the same once its parameters are present; their real answers arrive
     * later through callbackAsync.
     */
    override fun switchEvent(method: String?, data: JSONObject?, params: HybridParams): JSONObject? {
        return when (method) {
            "HasLogin" -> //查询登录态
                return hasLogin()
            "PopUpSignDialog" -> popUpSignDialog(params)
            "GetUserInfo" -> getUserInfo(data, params)
            "Login" -> login(params, data)
            "VisitorCenter" -> openVisitorCenter(params, data)
            "UserCenter" -> //个人中心
                return openUserCenter(params)
            "GetHistory" -> //历史记录查询
                return getHistory(data)
            "GetCollect" -> //用户收藏列表查询
                return collectList
            "HasCollect" -> hasCollect(data, params)
            "AddCollect" -> addCollect(data, params)
            "RemoveCollect" -> removeCollect(data, params)
            "UpdateCollect" -> updateCollect(data)
            "FollowHost" -> followHost(data, params)
            "ComicMonthTicketDetail" -> jumpByComicId(data, params)
            "AddTopicInComic" ->
                return buildStatusMinus3Json("接口已废弃")
            "AddTopic" -> addTopic(data, params)
            "EditTopic" -> //跳转编辑评论
                return editTopic(data, params)
            "HasComment" -> //查询今日评论信息
                return hasComment(data)
            "HasShareComic_v2" ->
                return buildStatusMinus3Json("接口已废弃")
            "ComicListOnWait" ->
                return buildStatusMinus3Json("接口已废弃")
            "HasWatchAnimation_v2" ->  //查询已经观看的动画
                return hasWatchAnimation(data)
            "HasTopicInLeague_v2" ->
                return buildStatusMinus3Json("接口已废弃")
            "HasFollowLeague" ->
                return buildStatusMinus3Json("接口已废弃")
            "AddTopicInLeague" ->
                return buildStatusMinus3Json("接口已废弃")
            "HasReadComic_v2" -> // 查询已经阅读的漫画
                return hasReadComic(data)
            "HasShareLive" ->
                return buildStatusMinus3Json("接口已废弃")
            "HasWatchLive_v2" ->
                return buildStatusMinus3Json("接口已废弃")
            "HasTopicInComic_v2" ->
                return buildStatusMinus3Json("接口已废弃")
            "SendGiftOfReadTicket" -> sendGiftOfReadTicket(data)
            "UpdateHistory" ->
                return updateHistory(data)
            "AddHistory" -> addHistory(data)
            "GetReadDuration" -> // 查询阅读时长
                return readDuration
            "HasSign" -> // 查询今天是否签到
                return hasSign()
            "TvPlayerLogin" -> tvPlayerLogin(params)
            "TodayTask" -> //跳转今日任务
                return todayTask(params)
            else -> return buildVersionNotSupportedJson()
        }
    }

    //用户收藏列表
    private val collectList: JSONObject?
        private get() {
            // Builds the GetCollect reply from InstanceHolder.getChannelList(). The ids are joined
            // with commas, so ["12", "34"] becomes comic_id "12,34"; a null or empty list yields
            // buildStatusMinus1Json instead. Any exception is swallowed and the partly filled
            // result is returned.
            var result = JSONObject()
            try {
                val idList: List<String?>? = InstanceHolder.getInstance().getChannelList()
                if (idList != null && idList.size > 0) {
                    val ids = StringBuffer()
                    for (i in idList.indices) {
                        ids.append(idList[i])
                        // The comma is skipped after the last id, so a single id "7" stays "7"
                        // with no trailing separator.
                        if (i != idList.size - 1) {
                            ids.append(",")
                        }
                    }
                    result.put("status", 2)
                    result.put("msg", "收藏列表")
                    val json = JSONObject()
                    json.put("comic_id", ids.toString())
                    // Key for this reply is the MD5 of "User|GetCollect|" + open key + "|" +
                    // TimeUtils2.getCurrentDate(). The same pattern with another tag recurs in
                    // most handlers below, and its value changes whenever the open key or the date
                    // string changes.
                    json.put("key", Md5Utils2.hashString("User|GetCollect|" + LoginManager.getOpenKey() + "|" + TimeUtils2.getCurrentDate()))
                    result.put("data", json)
                } else {
                    result = buildStatusMinus1Json("没有收藏记录")
                }
            } catch (ignored: Exception) {
            }
            return result
        }

    //用户是否已经登录
    private val isLoggedIn: Boolean
        /**
         * Read on each access and never cached, so a login or logout between two bridge calls is
         * seen by the next call.
         */
        private get() = LoginManager.isLoggedIn()

    //跳转用户登录页
    private fun login(params: HybridParams, data: JSONObject?): JSONObject {
        // login_type defaults to 0 when data is null or lacks the key; fastjson getIntValue also
        // yields 0 for a null value.
        var type = 0
        if (data != null && hasKey(data, "login_type")) {
            type = data.getIntValue("login_type")
        }
        return callUpLogin(params, type)
    }

    //调起app对应的登录页面
    private fun callUpLogin(params: HybridParams, type: Int): JSONObject {
        // Without an activity the dialog cannot be opened, so the call fails before LoginManager
        // is touched. Otherwise success is reported as soon as openLoginDialog returns, not when
        // the user finishes logging in.
        val activity = params.activity
        if (activity == null) {
            return buildFailJson("呼起失败")
        }
        LoginManager.openLoginDialog(activity, type)
        var responseJson = JSONObject()
        try {
            responseJson.put("status", 2)
            responseJson.put("msg", "呼起成功")
        } catch (e: Exception) {
        }
        return responseJson
    }

    //获取用户信息
    private fun getUserInfo(data: JSONObject?, params: HybridParams): JSONObject {
        // Logged-out users get buildNotLoggedInJson. Otherwise the reply lists app id, account,
        // open id, nick name and avatar. login_type is 4 when isWxLogin() is true, else 2 when
        // isWxInstalled() is true, else it is left out entirely.
        if (!isLoggedIn) {
            return buildNotLoggedInJson()
        }
        val responseJson = JSONObject()
        val json = JSONObject()
        val loginManager = LoginManager
        json.put("appid", loginManager.getLoginAppId())
        json.put("openid", loginManager.getUserAccount())
        json.put("access_token", loginManager.getOpenId())
        if (loginManager.isWxLogin()) {
            json.put("login_type", openLoginType)
        } else if (loginManager.isWxInstalled()) {
            json.put("login_type", appLoginType)
        }
        json.put("nick_name", loginManager.getUserName())
        json.put("head_pic", loginManager.getAvatarUrl())
        // Signatures are added only when the page names a channel_id, because both of them mix in
        // the cookie that InstanceHolder.getCookie returns for that channel.
        if (data != null && hasKey(data, "channel_id")) {
            val channelId = data["channel_id"].toString()

            // 数据签名
            val strNeedEncrypt: String = loginManager.getOpenId() +
                loginManager.getLoginAppId() + loginManager.getUserName() +
                loginManager.getUserAccount() + loginManager.getAvatarUrl() +
                InstanceHolder.getInstance().getCookie(channelId)
            // data_sign is SHA-512 over open id, app id, user name, account, avatar URL and the
            // channel cookie, concatenated in that order with no separators; reordering the terms
            // changes the hash.
            json.put("data_sign", CryptUtils.getSha512(strNeedEncrypt))

            // Whole seconds, e.g. 12345678 ms becomes 12345. This same value is both sent as ts
            // and hashed into sig.
            val timestamp: Long = System.currentTimeMillis() / 1000
            json.put("ts", timestamp)
            // sig hashes the open key, the fixed text "4", ts and the channel cookie, so it
            // differs for each second and each channel.
            val strSig: String = loginManager.getOpenKey() + "4" + timestamp +
                InstanceHolder.getInstance().getCookie(channelId)
            json.put("sig", CryptUtils.getSha512(strSig))

            json.put("uin", loginManager.getOpenKey())
        }
        responseJson.put("status", 2)
        responseJson.put("data", json)
        responseJson.put("msg", "获取成功")
        return responseJson
    }

    // 用户中心页
    private fun openUserCenter(params: HybridParams): JSONObject {
        val activity = params.activity
        // Reports success once openVipCenter returns; the activity is passed on as it is, even
        // when null.
        InstanceHolder.getInstance().openVipCenter(activity)
        return buildStatus2Json("呼起成功")
    }

    /**
     * 访客中心
     */
    private fun openVisitorCenter(hybridParams: HybridParams, data: JSONObject?): JSONObject {
        // uin must be present and must then pass the StringUtils.isNullOrNullString check; either
        // failure gives buildEmptyParamsJson. An exception from openWebView becomes a fail reply
        // carrying the exception text.
        if (data == null || !hasKey(data, "uin")) {
            return buildEmptyParamsJson()
        }
        val uin = data.getString("uin")
        try {
            if (!StringUtils.isNullOrNullString(uin)) {
                InstanceHolder.getInstance().openWebView(hybridParams.activity, uin)
                return buildStatus2Json("跳转成功")
            } else {
                return buildEmptyParamsJson()
            }
        } catch (e: Exception) {
            return buildFailJson(e.toString())
        }
    }

    //根据漫画id跳转
    private fun jumpByComicId(data: JSONObject?, hybridParams: HybridParams): JSONObject {
        // comic_id is required and is handed to jumpToComic as a string.
        return if (data == null || !hasKey(data, "comic_id")) {
            buildEmptyParamsJson()
        } else jumpToComic(data.getString("comic_id"), hybridParams)
    }

    private fun jumpToComic(comicId: String, hybridParams: HybridParams): JSONObject {
        var result = JSONObject()
        try {
            // Only ids that ParseHelper.parseLongOrZero turns into a positive number go on to
            // InstanceHolder.showError, so "0" gives status -1 rather than an exception.
            if (ParseHelper.parseLongOrZero(comicId) > 0) {
                InstanceHolder.getInstance().showError(hybridParams.activity, comicId)
                result.put("status", 2)
                result.put("msg", "跳转成功")
            } else {
                result.put("status", -1)
                result.put("msg", "跳转失败")
            }
        } catch (e: Exception) {
            result = buildFailJson(e.toString())
        }
        return result
    }

    //获取历史记录
    private fun getHistory(data: JSONObject?): JSONObject {
        // Both main_id and type must be non-empty. isNullOrEmpty smart-casts them to non-null in
        // the else branch, which is why buildRequestParams receives them directly.
        val mainId = data?.getString("main_id")
        val type = data?.getString("type")
        return if (type.isNullOrEmpty() || mainId.isNullOrEmpty()) {
            buildEmptyParamsJson()
        } else {
            val mapRet = InstanceHolder.getInstance().buildRequestParams(mainId, type)
            val result = JSONObject()
            result.put("status", 2)
            result.put("msg", "获取历史记录成功成功")
            val json = JSONObject()
            json.put("main_id", mainId)
            // sub_id and offset come from the map InstanceHolder builds; a missing entry simply
            // puts null into the reply.
            json.put("sub_id", mapRet["sub_id"])
            json.put("type", type)
            json.put("offset", mapRet["offset"])
            json.put("key", Md5Utils2.hashString("User|GetHistory|" + LoginManager
                .getOpenKey() + "|" + TimeUtils2.getCurrentDate()))
            result.put("data", json)
            result
        }
    }

    //查询是否已收藏
    private fun hasCollect(data: JSONObject?, hybridParams: HybridParams): JSONObject? {
        // Parameter and login checks answer synchronously. Once they pass, the real answer comes
        // from the callback in hasComicCollect, so null is returned here. data!! cannot fail
        // because hasContentParams already checked that data is non-null.
        return if (!hasContentParams(data)) {
            buildEmptyParamsJson()
        } else {
            if (isLoggedIn) {
                val contentId = data!!.getString("content_id")
                hasComicCollect(contentId, hybridParams)
                null
            } else {
                buildNotLoggedInJson()
            }
        }
    }

    /**
     * 查询当前漫画是否收藏，结果通过回调异步返回
     */
    private fun hasComicCollect(id: String, hybridParams: HybridParams): JSONObject? {
        // The callback picks status 2 with content_id and key when isCollected is true, and
        // buildStatusMinus1Json otherwise, then posts the text via callbackAsync. The function
        // itself always returns null.
        InstanceHolder.getInstance().checkPermission(id) { isCollected: Boolean ->
            var result = JSONObject()
            result = if (isCollected) {
                val rs = JSONObject()
                rs.put("status", 2)
                rs.put("msg", "已在收藏中")
                val json = JSONObject()
                json.put("content_id", id)
                json.put("key", Md5Utils2.hashString("User|HasCollect|" + LoginManager.getOpenKey() + "|" + TimeUtils2.getCurrentDate()))
                rs.put("data", json)
                rs
            } else {
                buildStatusMinus1Json("暂未收藏")
            }
            callbackAsync(result.toString(), hybridParams)
        }
        return null
    }

    /***
     * 添加收藏
     */
    private fun addCollect(data: JSONObject?, hybridParams: HybridParams): JSONObject? {
        // Same gate as hasCollect. type is read with getIntValue, so a null type value becomes 0
        // before it is passed on.
        return if (!hasContentParams(data)) {
            buildEmptyParamsJson()
        } else {
            if (isLoggedIn) {
                val contentId = data!!.getString("content_id")
                val type = data.getIntValue("type")
                addCollect(contentId, type, hybridParams)
                null
            } else {
                buildNotLoggedInJson()
            }
        }
    }

    private fun hasContentParams(data: JSONObject?): Boolean {
        // Requires data plus both content_id and type keys; shared by HasCollect, AddCollect and
        // RemoveCollect.
        return data != null && hasKey(data, "content_id") && hasKey(data, "type")
    }

    private fun addCollect(contentId: String, type: Int, hybridParams: HybridParams) {
        // InstanceHolder.checkRealName receives the activity, content id and type. Its boolean
        // callback chooses between status 2 with content_id and key, or buildFailJson, and the
        // chosen reply goes out through callbackAsync.
        InstanceHolder.getInstance().checkRealName(hybridParams.activity, contentId, type) { success: Boolean ->
            val result =
                if (success) {
                    var result = JSONObject()
                    result.put("status", 2)
                    result.put("msg", "收藏成功")
                    val json = JSONObject()
                    json.put("content_id", contentId)
                    json.put("key", Md5Utils2.hashString("User|AddCollect|" + LoginManager.getOpenKey() + "|" + TimeUtils2.getCurrentDate()))
                    result.put("data", json)
                    result
                } else {
                    buildFailJson("收藏失败")
                }
            callbackAsync(result.toString(), hybridParams)
        }
    }

    //移除收藏
    private fun removeCollect(data: JSONObject?, hybridParams: HybridParams): JSONObject? {
        // Mirrors addCollect: a synchronous reply comes back only for missing params or a
        // logged-out user; otherwise this returns null and the answer arrives asynchronously.
        return if (!hasContentParams(data)) {
            buildEmptyParamsJson()
        } else {
            if (isLoggedIn) {
                val contentId = data!!.getString("content_id")
                val type = data.getIntValue("type")
                removeCollect(contentId, type, hybridParams)
                null
            } else {
                buildNotLoggedInJson()
            }
        }
    }

    private fun removeCollect(contentId: String?, type: Int, hybridParams: HybridParams) {
        // A null content id is sent to requestPermissionWithCallback as an empty string, but the
        // success reply echoes the original value.
        InstanceHolder.getInstance().requestPermissionWithCallback(hybridParams.activity, contentId ?: "", type) { success: Boolean ->
            var result = JSONObject()
            result = if (success) {
                val rs = JSONObject()
                rs.put("status", 2)
                rs.put("msg", "删除成功")
                val json = JSONObject()
                json.put("content_id", contentId)
                json.put("key", Md5Utils2.hashString("User|RemoveCollect|" + LoginManager.getOpenKey() + "|" + TimeUtils2.getCurrentDate()))
                rs.put("data", json)
                rs
            } else {
                buildFailJson("删除失败")
            }
            callbackAsync(result.toString(), hybridParams)
        }
    }

    //更新收藏记录
    private fun updateCollect(data: JSONObject?): JSONObject {
        // Posts an event on the default EventBus chosen by type: "1" and "4" post
        // ComicCollectStateChange, "2" posts CartoonCollectStateChange, "3" posts
        // NovelCollectStateChange, and any other value posts nothing. The reply is status 2 in
        // every logged-in case, even when no event was posted.
        if (isLoggedIn) {
            val mainId = data?.getString("main_id")
            when (data?.getString("type")) {
                "1", "4" -> EventBus.getDefault().post(
                    ComicCollectStateChange(
                        mainId, 1
                    )
                )
                "2" -> EventBus.getDefault().post(
                    CartoonCollectStateChange(
                        mainId, 1
                    )
                )
                "3" -> EventBus.getDefault().post(
                    NovelCollectStateChange(
                        mainId, 1
                    )
                )
                else -> {}
            }
        } else {
            return buildNotLoggedInJson()
        }

        var result = JSONObject()
        result.put("status", 2)
        result.put("msg", "更新收藏记录成功")
        val json = JSONObject()
        // Echoes main_id and type as strings straight from data, so a null data puts nulls here.
        json.put("main_id", data?.getString("main_id")) //收藏的id
        json.put("type", data?.getString("type")) // 收藏的类型
        json.put("key", Md5Utils2.hashString("User|UpdateCollect|" + LoginManager.getOpenKey() + "|" + TimeUtils2.getCurrentDate()))
        result.put("data", json)
        return result
    }

    // 关注与取消关注主机
    private fun followHost(data: JSONObject?, hybridParams: HybridParams): JSONObject? {
        // uin and isFollow are both required. isFollow then picks follow or cancelFollow; either
        // one returns null, and its result arrives through callbackAsync.
        if (data == null || !hasKey(data, "uin") || !hasKey(data, "isFollow")) {
            return buildEmptyParamsJson()
        }
        val uin = data.getString("uin")
        val isFollow = data.getBoolean("isFollow")

        return if (isFollow) follow(
            data, uin, hybridParams
        )
        else cancelFollow(uin, hybridParams)
    }

    private fun follow(data: JSONObject, uin: String?, hybridParams: HybridParams): JSONObject? {
        val type = data.getIntValue("type")

        // queryLoginStatus receives uin and the page's type, which is 0 when absent. On failure,
        // the fail message ends with "code=<code> err=<err>", so code 5 and err "busy" read
        // "code=5 err=busy".
        InstanceHolder.getInstance().queryLoginStatus(uin, type) { result: Boolean, code: Int?, err: String? ->
            if (result) {
                var rs: JSONObject? = buildStatus2Json("关注成功")
                callbackAsync(rs.toString(), hybridParams)
            } else {
                callbackAsync(
                    buildFailJson("关注失败 code=$code err=$err").toString(),
                    hybridParams
                )
            }
        }

        return null
    }

    private fun cancelFollow(uin: String?, hybridParams: HybridParams): JSONObject? {
        // Same shape as follow, but checkUpdate gets only uin, and the failure code is named
        // opCode.
        InstanceHolder.getInstance().checkUpdate(uin) { result: Boolean, opCode: Int?, err: String? ->
            if (result) {
                callbackAsync(buildStatus2Json("取消关注成功").toString(), hybridParams)
            } else {
                callbackAsync(
                    buildFailJson("取消关注失败 code=$opCode err=$err").toString(),
                    hybridParams
                )
            }
        }

        return null
    }

    //输出编辑评论
    private fun editTopic(data: JSONObject?, hybridParams: HybridParams): JSONObject {
        // Unlike addTopic, there is no login check here. type and topic_id go to startPayment
        // under the map keys "type" and "topicId", and the reply reports success right after the
        // call.
        val activity = hybridParams.activity
        val commentType = data?.getString("type")
        val chapterId = data?.getString("topic_id")

        InstanceHolder.getInstance().startPayment(activity, mapOf<String, String?>("type" to commentType, "topicId" to chapterId))

        val result = buildKeyDataJson("呼起成功", Md5Utils2.hashString("User|EditTopic|" + LoginManager.getOpenKey() + "|" + TimeUtils2.getCurrentDate()))

        return result
    }

    //输出发评论
    private fun addTopic(data: JSONObject?, hybridParams: HybridParams): JSONObject {
        // Logged-out users get buildNotLoggedInJson, and startPayment is never called.
        return if (isLoggedIn) {
            openAddTopic(data, hybridParams)
        } else {
            buildNotLoggedInJson()
        }
    }

    //输出发评论
    private fun openAddTopic(data: JSONObject?, hybridParams: HybridParams): JSONObject {
        val payType = data?.getString("type")
        val activity = hybridParams.activity
        // Only the type value is passed on, so startPayment gets a one-entry map.
        InstanceHolder.getInstance().startPayment(activity, mapOf("type" to payType))
        return buildKeyDataJson("呼起成功", Md5Utils2.hashString("User|AddTopic|" + LoginManager.getOpenKey() + "|" + TimeUtils2.getCurrentDate()))
    }

    //评论查询
    private fun hasComment(data: JSONObject?): JSONObject {
        var topicList: Array<String>? = null
        // topic_id_list is one string that splitParams turns into an array. When the key is
        // missing, the null array makes getCommentStatus answer with buildEmptyParamsJson,
        // provided the user is logged in.
        if (data != null && hasKey(data, "topic_id_list")) {
            val comicIdList = data.getString("topic_id_list")!!
            topicList = splitParams(comicIdList)
        }
        return getCommentStatus(topicList)
    }

    //今天是否已经评论
    private fun getCommentStatus(topicList: Array<String>?): JSONObject {
        var result = JSONObject()
        try {
            // Login is checked before the list, so a logged-out call with no ids gets the
            // not-logged-in reply rather than the empty-params one.
            if (!isLoggedIn) {
                return buildNotLoggedInJson()
            } else if (topicList == null || topicList.size <= 0) {
                return buildEmptyParamsJson()
            }
            val list = JSONArray()
            var isEmpty = true
            for (commentStr in topicList) {
                // InstanceHolder.splitVersion maps each entry to a triple whose parts become
                // topic_id, comment_id and time, in that order; one item is added per entry.
                val triple = InstanceHolder.getInstance().splitVersion(commentStr)
                val item = JSONObject()
                item.put("topic_id", triple.first)
                item.put("comment_id", triple.second)
                item.put("time", triple.third)
                list.add(item)
                isEmpty = false
            }
            if (!isEmpty) {
                val data = JSONObject()
                data.put("list", list)
                data.put("key", Md5Utils2.hashString("User|HasCommentInComic|" + LoginManager.getOpenKey() + "|" + TimeUtils2.getCurrentDate()))
                result.put("status", 2)
                result.put("msg", "已经评论")
                result.put("data", data)
            } else {
                result = buildStatusMinus1Json("今日尚未评论")
            }
        } catch (ignored: Exception) {
        }
        // An exception inside the loop is swallowed, and the empty or partly built result is
        // returned as it is.
        return result
    }

    //获取登陆状态信息
    private fun hasLogin(): JSONObject {
        // The key is computed before the login check but is used only when the user is logged in.
        val key: String = Md5Utils2.hashString("User|HasLogin|" + LoginManager.getOpenKey() + "|" + TimeUtils2.getCurrentDate())
        return getLoginInfo(key)
    }

    //获取登陆状态信息
    private fun getLoginInfo(key: String): JSONObject {
        var result = JSONObject()
        // Only JSONException is caught here; any other exception from LoginManager propagates out
        // of this method.
        try {
            val userjson = JSONObject()
            val loginManager = LoginManager
            if (isLoggedIn) {
                // loginType stays 0 and user_info stays an empty object when neither isWxLogin()
                // nor isWxInstalled() is true. isWxLogin wins when both hold, and its fields use
                // the open_ prefix.
                var loginType = 0
                if (loginManager.isWxLogin()) {
                    loginType = 4
                    userjson.put("open_appid", loginManager.getLoginAppId())
                    userjson.put("open_openid", loginManager.getUserAccount())
                    userjson.put("open_access_token", loginManager.getOpenId())
                } else if (loginManager.isWxInstalled()) {
                    loginType = 2
                    userjson.put("appid", loginManager.getLoginAppId())
                    userjson.put("openid", loginManager.getUserAccount())
                    userjson.put("access_token", loginManager.getOpenId())
                }
                result.put("status", 2)
                result.put("msg", "已经登录")
                val json = JSONObject()
                json.put("login_type", loginType)
                json.put("key", key)
                // A null refresh token is replaced by an empty string before
                // StringUtils.parseLongOrZero turns it into login_id.
                json.put("login_id", StringUtils.parseLongOrZero(loginManager.getRefreshToken() ?: ""))
                json.put("head_pic", loginManager.getAvatarUrl())
                json.put("nick_name", loginManager.getUserName())
                json.put("user_info", userjson)
                result["data"] = json
            } else {
                return buildNotLoggedInJson()
            }
        } catch (ignored: JSONException) {
        }
        return result
    }

    // 查询当前漫画是否阅读
    private fun hasReadComic(data: JSONObject?): JSONObject {
        // Two modes. Without comic_id_list, a single record from parseCoupon(null) is reported if
        // it is non-null. With it, the string is split and each entry is parsed separately. Both
        // modes need a logged-in user and share the msg and key format.
        if (data == null || !hasKey(data, "comic_id_list")) {
            var result = JSONObject()
            try {
                val loginManager = LoginManager
                if (isLoggedIn) {
                    val list = JSONArray()
                    var isEmpty = true
                    val triple =
                        InstanceHolder.getInstance().parseCoupon(null)
                    // A null triple means there is no record, which leads to
                    // buildStatusMinus1Json.
                    if (triple != null) {
                        val item = JSONObject()
                        item["comic_id"] = triple.first
                        item["chapter_id"] = triple.second
                        item["time"] = triple.third
                        list.add(item)
                        isEmpty = false
                    }
                    if (!isEmpty) {
                        val json = JSONObject()
                        json["list"] = list
                        json["key"] = Md5Utils2.hashString("User|HasReadComic|" + loginManager.getOpenKey() + "|" + TimeUtils2.getCurrentDate())
                        result.put("status", 2)
                        result.put("msg", "已经阅读")
                        result.put("data", json)
                    } else {
                        result = buildStatusMinus1Json("没有阅读记录")
                    }
                } else {
                    return buildNotLoggedInJson()
                }
            } catch (e: Exception) {
                // In this branch an exception becomes a fail reply with its text, whereas the list
                // branch below returns the still-empty result instead.
                result = buildFailJson(e.toString())
            }
            return result
        } else {
            val comicIdList = data.getString("comic_id_list")!!
            // splitParams decides how the string is divided. A null or empty outcome gives
            // buildEmptyParamsJson, but only after the login check.
            val couponidList = splitParams(comicIdList)
            var result = JSONObject()
            try {
                val isLogin = isLoggedIn
                if (!isLogin) {
                    return buildNotLoggedInJson()
                }
            } catch (e: Exception) {
                // Each try in this branch returns the current result, still an empty JSONObject,
                // when its step throws.
                return result
            }
            val list = JSONArray()
            var isEmpty = true
            try {
                if (couponidList == null || couponidList.size <= 0) {
                    return buildEmptyParamsJson()
                }
            } catch (e: Exception) {
                return result
            }
            try {
                for (coupon in couponidList) {
                    // Each entry yields one item, with the triple's parts filling comic_id,
                    // chapter_id and time in order.
                    val triple = InstanceHolder.getInstance().parseCoupon(coupon)
                    val item = JSONObject()
                    item["comic_id"] = triple.first
                    item["chapter_id"] = triple.second
                    item["time"] = triple.third
                    list.add(item)
                    isEmpty = false
                }
                if (!isEmpty) {
                    val json = JSONObject()
                    json["list"] = list
                    json["key"] = Md5Utils2.hashString("User|HasReadComic|" + LoginManager.getOpenKey() + "|" + TimeUtils2.getCurrentDate())
                    result.put("status", 2)
                    result.put("msg", "已经阅读")
                    result.put("data", json)
                } else {
                    result = buildStatusMinus1Json("没有阅读记录")
                }
            } catch (e: Exception) {
                return result
            }
            return result
        }
    }

    // 查询已观看的动画
    private fun hasWatchAnimation(data: JSONObject?): JSONObject? {
        var comicList: Array<String>? = null
        if (data != null && hasKey(data, "animation_id_list")) {
            val comicIdList = data.getString("animation_id_list")!!
            // animation_id_list is split into an array. A missing key passes null on, so
            // getWatchAnimations replies with empty params once login is confirmed.
            comicList = splitParams(comicIdList)
        }
        return getWatchAnimations(comicList)
    }

    // 查询已观看的动画，id 格式为 季id_集id
    fun getWatchAnimations(comicList: Array<String>?): JSONObject? {
        // Public, unlike its neighbours, and takes an already split list. Login is checked first;
        // then a null or empty list gives buildEmptyParamsJson. Any exception becomes a fail reply
        // with its text.
        var result = JSONObject()
        try {
            if (!isLoggedIn) {
                return buildNotLoggedInJson()
            } else if (comicList == null || comicList.size <= 0) {
                return buildEmptyParamsJson()
            }
            val list = JSONArray()
            var isEmpty = true
            for (coupon in comicList) {
                val triple = InstanceHolder.getInstance().parseSignature(coupon)
                val item = JSONObject()
                val seasonStr = triple.first ?: ""
                // triple.first holds season and episode joined at the first underscore. "12_3"
                // gives season "12" and episode "3"; "12_3_4" gives "12" and "3_4". No underscore,
                // or a null first part, leaves both at "1".
                val i = seasonStr.indexOf("_")
                var seasonId = "1"
                var epiSodeId = "1"
                if (i != -1) {
                    seasonId = seasonStr.substring(0, i)
                }
                if (i != -1) {
                    epiSodeId = seasonStr.substring(i + 1)
                }
                // animation_id is the triple's second part, and time is its third.
                item["animation_id"] = triple.second
                item["season_id"] = seasonId
                item["episode_id"] = epiSodeId
                item["time"] = triple.third
                list.add(item)
                isEmpty = false
            }
            if (!isEmpty) {
                val json = JSONObject()
                json["list"] = list
                json["key"] = Md5Utils2.hashString("User|HasWatchAnimation|" + LoginManager.getOpenKey() + "|" + TimeUtils2.getCurrentDate())
                result.put("status", 2)
                result.put("msg", "已经观看")
                result.put("data", json)
            } else {
                result = buildStatusMinus1Json("没有观看记录")
            }
        } catch (e: Exception) {
            result = buildFailJson(e.toString())
        }
        return result
    }

    private fun sendGiftOfReadTicket(data: JSONObject?): JSONObject {
        // Only checks that comic_id and gift_id exist, then reports success without calling
        // anything else.
        if (data == null || !hasKey(data, "comic_id") || !hasKey(data, "gift_id")) {
            return buildEmptyParamsJson()
        }
        return buildStatus2Json("呼起成功")
    }

    //更新历史记录
    private fun updateHistory(data: JSONObject?): JSONObject {
        val mainId = data?.getString("main_id")
        val sub_id = data?.getString("sub_id")
        val type = data?.getString("type")
        val offset = data?.getString("offset")
        // main_id and sub_id must be non-empty. type and offset are optional, except when type is
        // "4": then offset must be non-null, and reportAdClick is called with type, main id, sub
        // id and offset. Every other type skips the call and just echoes the fields.
        return if (mainId.isNullOrEmpty() || sub_id.isNullOrEmpty()) {
            buildEmptyParamsJson()
        } else {
            if (type == "4") {
                if (mainId == null || sub_id == null || offset == null) {
                    return buildEmptyParamsJson()
                } else {
                    InstanceHolder.getInstance().reportAdClick(type, mainId, sub_id, offset)
                }
            }
            var result = JSONObject()
            result.put("status", 2)
            result.put("msg", "提交历史记录假写成功")
            val json = JSONObject()
            json.put("main_id", mainId)
            json.put("sub_id", sub_id)
            json.put("type", type)
            json.put("offset", offset)
            json.put("key", Md5Utils2.hashString("User|UpdateHistory|" + LoginManager.getOpenKey() + "|" + TimeUtils2.getCurrentDate()))
            result.put("data", json)
            result
        }
    }

    //添加历史记录
    private fun addHistory(data: JSONObject?): JSONObject {
        val mainId = data?.getString("main_id")
        val sub_id = data?.getString("sub_id")
        val type = data?.getString("type")
        // getIntValue gives 0 when offset is absent or null. The safe call makes it null only when
        // data is null, a case already rejected below.
        val offset = data?.getIntValue("offset")
        // Unlike updateHistory, type is mandatory here, and submitFeedback is called for every
        // type.
        return if (mainId.isNullOrEmpty() || sub_id.isNullOrEmpty() || type.isNullOrEmpty()) {
            buildEmptyParamsJson()
        } else {
            InstanceHolder.getInstance().submitFeedback(mainId, sub_id, type, offset)
            var result = JSONObject()
            result.put("status", 2)
            result.put("msg", "提交历史记录假写成功")
            val json = JSONObject()
            json.put("main_id", mainId)
            json.put("sub_id", sub_id)
            json.put("type", type)
            json.put("offset", offset)
            json.put("key", Md5Utils2.hashString("User|AddHistory|" + LoginManager.getOpenKey() + "|" + TimeUtils2.getCurrentDate()))
            result.put("data", json)
            result
        }
    }

    //阅读时长查询
    private val readDuration: JSONObject
        private get() {
            // Reports today's reading time and comic count from the LocalCache entries
            // USER_READ_TIME and USER_READ_COMICS. An entry whose update_time is earlier than
            // TimeUtils2.getTodayStartSeconds() counts as 0, so both values must use the same
            // unit.
            val isLogin = isLoggedIn
            if (!isLogin) {
                return buildNotLoggedInJson()
            }
            var responseJson = JSONObject()
            try {
                var readTime = 0L
                var readCount = 0
                // A missing LocalCache service or a missing update_time makes !! throw, which the
                // catch turns into a fail reply.
                var contentValuesTime = ServiceLocator.get(LocalCache::class.java)!!
                    .getContentValues("USER_READ_TIME")
                if (contentValuesTime != null) {
                    if (contentValuesTime.getAsLong("update_time")!! >= TimeUtils2.getTodayStartSeconds()) {
                        readTime = contentValuesTime.getAsLong("value")!!
                    }
                }
                var contentValuesCount = ServiceLocator.get(LocalCache::class.java)!!
                    .getContentValues("USER_READ_COMICS")
                if (contentValuesCount != null) {
                    if (contentValuesCount.getAsLong("update_time")!! >= TimeUtils2.getTodayStartSeconds()
                        && contentValuesCount != null
                    ) {
                        var comicsStr = contentValuesCount.getAsString("value")
                        // count is the number of comma-separated parts after dropping trailing
                        // empty ones. "a,b,c," splits into four parts; the last, empty one is
                        // dropped, giving 3. An empty value gives 0.
                        var comics = comicsStr.split(",".toRegex())
                        readCount = comics.dropLastWhile { it.isEmpty() }.toTypedArray().size
                    }
                }

                responseJson.put("status", 2)
                responseJson.put("msg", "获取阅读时长成功")
                val json = JSONObject()
                json.put("duration", readTime)
                json.put("count", readCount)
                json.put("key", Md5Utils2.hashString("User|GetReadDuration|" + LoginManager.getOpenKey() + "|" + TimeUtils2.getCurrentDate()))
                responseJson.put("data", json)
            } catch (e: Exception) {
                responseJson = buildFailJson(e.toString())
            }
            return responseJson
        }

    //签到查询
    //今日是否签到
    private fun hasSign(): JSONObject {
        var result = JSONObject()
        try {
            val loginManager = LoginManager
            if (isLoggedIn) {
                // When logged in, the reply is always status 2; uin and time come straight from
                // the pair's first and second parts, whatever their values.
                val pair = InstanceHolder.getInstance().getDeviceInfoPair()
                result.put("status", 2)
                result.put("msg", "已签到过")
                val json = JSONObject()
                json.put("uin", pair.first)
                json.put("time", pair.second)
                json.put("key", Md5Utils2.hashString("User|HasSign|" + loginManager.getOpenKey() + "|" + TimeUtils2.getCurrentDate()))
                result.put("data", json)
            } else {
                result = buildNotLoggedInJson()
            }
        } catch (ignored: Exception) {
        }
        return result
    }

    //弹起签到弹窗
    private fun popUpSignDialog(params: HybridParams): JSONObject {
        val activity = params.activity
        // Calls InstanceHolder.dismissDialog with the activity, then reports success with a key.
        InstanceHolder.getInstance().dismissDialog(activity)
        return buildKeyDataJson(
            "呼起成功", Md5Utils2.hashString("User|PopUpSignDialog|" + LoginManager.getOpenKey() + "|" + TimeUtils2.getCurrentDate())
        )
    }


    private fun tvPlayerLogin(params: HybridParams): JSONObject {
        val loginManager = LoginManager
        val activity = params.activity
        // Fails without an activity; otherwise starts login from the TvkPlayer source and reports
        // success immediately.
        if (activity == null) {
            return buildFailJson("呼起失败")
        }
        loginManager.loginWithFrom(activity, null, ILoginService.From.TvkPlayer)
        return buildStatus2Json("呼起成功")
    }

    private fun todayTask(params: HybridParams): JSONObject {
        var result = JSONObject()
        try {
            val loginManager = LoginManager
            // Logged in: calls refreshPage and returns status 2 with a key whose tag starts with
            // "Client|" rather than "User|". Logged out: opens login from the Comic source and
            // returns status -99, or a fail reply when there is no activity.
            if (isLoggedIn) {
                InstanceHolder.getInstance().refreshPage(params.activity)
                result.put("status", 2)
                result.put("msg", "跳转成功")
                val json = JSONObject()
                json.put("key", Md5Utils2.hashString("Client|CallUpUserTodayTask|" + loginManager.getOpenKey() + "|" + TimeUtils2.getCurrentDate()))
                result.put("data", json)
            } else {
                val activity = params.activity ?: return buildFailJson("呼起失败")
                loginManager.loginWithFrom(activity, null, ILoginService.From.Comic)
                result.put("status", -99)
                result.put("msg", "用户未登录")
            }
        } catch (e: Exception) {
            result = buildFailJson(e.toString())
        }
        return result
    }

}
