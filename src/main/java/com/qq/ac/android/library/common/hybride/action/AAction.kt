/*
 * Bridges named actions from web pages to native app behaviour. invokeAction picks a handler by
 * action name. handleGo turns the request params into a ViewJumpAction and starts navigation from
 * the current activity. handleSendMessage maps a message name onto an EventBus post, a VIP and
 * login refresh, a login-info reply or a welfare dialog. Subclasses supply handleRxEvent, which
 * receives month-ticket events registered on RxBus, and dispatchToWeb, which delivers signed login
 * info back to the page; the vararg args pass through unchanged to both.
 */
package com.qq.ac.android.library.common.hybride.action

import android.text.TextUtils
import com.alibaba.fastjson.JSON
import com.alibaba.fastjson.JSONObject
import com.google.gson.Gson
import com.google.gson.JsonObject
import com.qq.ac.android.bean.ViewJumpAction
import com.qq.ac.android.bean.enumstate.LoginType
import com.qq.ac.android.community.message.MessageNoticeManager
import com.qq.ac.android.eventbus.event.HybridePageEvent
import com.qq.ac.android.eventbus.event.HybrideSendMessageCancelAccount
import com.qq.ac.android.eventbus.event.HybrideSendMessageChangeAvatar
import com.qq.ac.android.eventbus.event.HybrideSendMessageChangeNewUser
import com.qq.ac.android.eventbus.event.HybrideSendMessageGetTaskReward
import com.qq.ac.android.eventbus.event.HybrideSendMessageILiveGift
import com.qq.ac.android.eventbus.event.ReportMtaMsgEvent
import com.qq.ac.android.library.common.hybride.WebInterfaceHelper
import com.qq.ac.android.library.common.hybride.base.HybrideRxEvent
import com.qq.ac.android.library.manager.ActivitiesManager
import com.qq.ac.android.library.manager.login.LoginManager
import com.qq.ac.android.library.manager.login.VideoLoginManager
import com.qq.ac.android.report.report.IReport
import app.rxbus.RxBus
import com.qq.ac.android.view.activity.BaseActionBarActivity
import com.qq.ac.android.view.activity.WebActivity
import com.qq.ac.android.welfare.TodayWelfareDialogManager
import com.qq.ac.miverix.util.MiveRixUtils
import org.greenrobot.eventbus.EventBus
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.launch
import java.util.Properties

abstract class AAction<T> : WebInterfaceHelper(), IActionInterface<T> {

    /**
     * Any other name, including null, falls through to defaultResponse cast to T.
     */
    override fun invokeAction(name: String?, json: JSONObject?, vararg args: Any): T {
        when (name) {
            "Go" -> { //route跳转对接
                return handleGo(json, *args)
            }
            "SendMessage" -> { //发送消息，对接相应的业务
                return handleSendMessage(json, *args)
            }
        }
        return defaultResponse() as T
    }

    //监听月票的承接
    fun listenMonthTicketVote(name: String?, vararg args: Any) {
        when (name) {
            "comic/month_ticket/vote" -> {//月票的监听
                // Subscribes this instance under tag 63 only when the jump target is the
                // month-ticket vote route; every event is forwarded to handleRxEvent, and a CLOSE
                // event also ends the subscription.
                RxBus.getDefault().register(this, 63) { event: HybrideRxEvent ->
                    if (event.result == HybrideRxEvent.Result.CLOSE) {
                        RxBus.getDefault().unSubscribe(this, 63)
                    }
                    when (event.result) {
                        HybrideRxEvent.Result.CLOSE -> {
                            RxBus.getDefault().unSubscribe(this, 63)
                            // The CLOSE event is still passed on after unsubscribing, so the
                            // subclass can react to the close itself.
                            this.handleRxEvent(event, *args)
                        }
                        else -> this.handleRxEvent(event, *args)
                    }
                }
            }
        }
    }

    /*处理go跳转*/
    fun handleGo(json: JSONObject?, vararg args: Any): T {
        // A missing body or a missing params key yields the error response without any navigation
        // or reporting.
        return if (null == json || !json.containsKey("params")) {
            JSON.parse(errorResponse().toString()) as T
        } else {
            val params = json.getJSONObject("params")
            val gson = Gson()
            val mod_id = params.getString("mod_id")
            // An empty or absent mod_id is only reported as an error event; the jump still goes
            // ahead.
            if (TextUtils.isEmpty(mod_id)) {
                val properties = Properties()
                properties["error_msg"] = "这个Action的mod_id为空"
                EventBus.getDefault().post(ReportMtaMsgEvent("error", properties))
            }
            // Gson reparses the fastjson params text into ViewJumpAction, so the keys in params
            // must match that bean's fields.
            val viewJumpAction: ViewJumpAction = gson.fromJson(params.toString(), ViewJumpAction::class.java)
            // Called before the jump; for any name other than the vote route it registers nothing.
            listenMonthTicketVote(viewJumpAction.name,*args)
            // The report source comes from the current activity, keyed by mod_id, only if it
            // implements IReport; otherwise it is empty.
            val reportFrom: String = if (ActivitiesManager.currentActivity() is IReport) {
                (ActivitiesManager.currentActivity() as IReport).getFromId(mod_id)
            } else {
                ""
            }
            viewJumpAction.startToJump(ActivitiesManager.currentActivity(), viewJumpAction, reportFrom)
            JSON.parse(successResponse("呼起成功").toString()) as T
        }
    }

    fun handleSendMessage(json: JSONObject?, vararg args: Any): T {
        return if (null == json || !json.containsKey("params")) {
            JSON.parse(errorResponse().toString()) as T
        } else {
            val params = json.getJSONObject("params")

            val name = params.getString("name")
            // The inner params object, which may be null, is the payload forwarded with several
            // messages below.
            val addStatus = params.getJSONObject("params")
            // Unknown names do nothing but still return the success response.
            when (name) {
                "user/user_cancellation" -> {
                    EventBus.getDefault().post(HybrideSendMessageCancelAccount())
                }
                "test/foo" -> { //测试消息发送
                    val `object` = JSONObject()
                    `object`.put("name", "bar")
                    `object`.put("stamp", System.currentTimeMillis())
                    val event: HybridePageEvent = HybridePageEvent(
                        "Message",
                        `object`
                    )
                    EventBus.getDefault().post(event)
                }
                "user/get_task_reward" -> {
                    EventBus.getDefault().post(HybrideSendMessageGetTaskReward(addStatus))
                }
                "getTvpInfo" -> {//获取登录状态
                    // The args array is handed on so the subclass's dispatchToWeb receives the
                    // same arguments as this call.
                    sendLoginInfo(args)
                }
                "bindWelrotorSuccess" -> {
                    // Runs on the main thread: sets the cached VIP info to state 2 when it exists,
                    // then syncs VIP and refreshes the login state in that order.
                    GlobalScope.launch(Dispatchers.Main) {
                        val vipInfo = VideoLoginManager.getVipInfo()
                        vipInfo?.vipState = 2
                        LoginManager.syncVip()
                        VideoLoginManager.updateLoginState()

                    }
                }
                "user/change_avatar" -> {
                    EventBus.getDefault().post(HybrideSendMessageChangeAvatar(addStatus))
                }
                "ilive/gift" -> {
                    EventBus.getDefault().post(HybrideSendMessageILiveGift(addStatus))
                }
                "user/new_user_center" -> {
                    // The new-user event is posted only when no inner params were sent; the
                    // message notice refresh happens either way.
                    if (null == addStatus) {
                        EventBus.getDefault().post(HybrideSendMessageChangeNewUser())
                    }
                    MessageNoticeManager.refresh()
                }
                "push_prize" -> {
                    // Index 2 of args is read as the hosting page; the dialog shows only when
                    // push_prize is present and that object is a WebActivity.
                    val wb = args[2]
                    val pushPrize = addStatus?.getJSONObject("push_prize")
                    if (null != pushPrize && wb is WebActivity) {
                        TodayWelfareDialogManager(wb as BaseActionBarActivity, pushPrize).tryShowDialog()
                    }
                }
            }
            JSON.parse(successResponse("调用成功").toString()) as T
        }
    }

    abstract fun handleRxEvent(event: HybrideRxEvent, vararg args: Any)

    /**
     * Builds the page's login payload from VideoLoginManager; type is "0" for LoginType.QQ and "1"
     * for any other type.
     */
    fun sendLoginInfo(args: Array<out Any>) {
        val map = JsonObject()
        val picUrl = VideoLoginManager.getPicUrl()
        map.addProperty("pic", picUrl)
        val nick = VideoLoginManager.getNick()
        map.addProperty("nick", nick)
        val loginType =
            if (VideoLoginManager.getLoginType() == LoginType.QQ) "0" else "1"
        map.addProperty("type", loginType)
        val openId = VideoLoginManager.getOpenId()
        map.addProperty("openid", openId)
        val accessToken = VideoLoginManager.getAccessToken()
        map.addProperty("accessToken", accessToken)
        val appId = VideoLoginManager.getAppId()
        map.addProperty("appid", appId)
        val expire = VideoLoginManager.getExpire()
        map.addProperty("expire", expire)
        // The signature covers accessToken, appId, nick, openId, picUrl and loginType concatenated
        // in that order plus a fixed suffix; expire is not included.
        val sign = MiveRixUtils.sign( accessToken + appId + nick + openId + picUrl + loginType  + "SIGN_SALT_PLACEHOLDER")
        val dataSign = sign
        map.addProperty("dataSign", dataSign)
        // The payload goes out as JSON text together with the original args.
        this.dispatchToWeb(map.toString(), *args)
    }

    //通知web视频用户的登录状态
    abstract fun dispatchToWeb(params: String, vararg args: Any)
}
