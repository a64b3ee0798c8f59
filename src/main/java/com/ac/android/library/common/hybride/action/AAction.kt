/*
 * Handles the "Go" and "SendMessage" calls of the web bridge. "Go" turns the page's params into a
 * ViewJumpAction and starts a jump. "SendMessage" maps a message name onto an EventBus post or an
 * InstanceHolder call. Both return a JSON status at once. For the "comic/month_ticket/vote" and
 * "comic/reward/use" jumps, the instance registers itself on EventBus and keeps the HybridParams
 * in pendingCallback. The next HybridKeepAliveEvent whose result is CLOSE unregisters it, hands
 * the event to onRxEvent and clears the field.
 */
package com.ac.android.library.common.hybride.action

import android.text.TextUtils
import app.ralratix.beacon.ReportTarget
import app.event3.AccountChangeEvent
import com.qq.ac.android.eventbus.event.HybrideSendMessageChangeAvatar
import com.qq.ac.android.eventbus.event.HybridePageEvent
import com.qq.ac.android.eventbus.event.ReportMtaMsgEvent
import app.event3.SigninSucceedEvent
import app.event3.UserCancellationEvent
import app.event3.UserCenterEvent
import app.holder.InstanceHolder
import app.hybrid.params.HybridEventHandler
import app.hybrid.params.HybridParams
import app.hybrid3.HybridKeepAliveEvent
import app.log.LogsManager
import app.webbridge2.WebInterfaceHelper
import com.ac.android.library.common.hybride.base.HybrideRxEvent
import com.alibaba.fastjson.JSONObject
import com.qq.ac.android.bean.PubJumpType
import com.qq.ac.android.bean.ViewJumpAction
import com.qq.ac.android.library.manager.ActivitiesManager
import com.qq.ac.android.utils.JsonUtils
import com.qq.ac.android.view.activity.BaseActionBarActivity
import java.util.Properties
import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode

abstract class AAction : WebInterfaceHelper(), HybridEventHandler {

    /**
     * A null or unknown action gets the version-not-supported JSON rather than an exception.
     */
    override fun switchEvent(action: String?, args: JSONObject?, hybridParams: HybridParams): JSONObject? {
        return when (action) {
            "Go" -> handleGo(args, hybridParams)
            "SendMessage" -> handleSendMessage(args, hybridParams)
            else -> buildVersionNotSupportedJson()
        }
    }

    /**
     * sendTvpInfo calls this with the string form of the device extras in place of an action name.
     */
    abstract fun onActionStart(action: String, params: HybridParams)

    /**
     * Receives the CLOSE event of a pending vote or reward flow, together with the params saved
     * when that jump was made.
     */
    abstract fun onRxEvent(event: HybrideRxEvent, params: HybridParams)

    /**
     * Only one page is held, so a second vote or reward jump before a CLOSE replaces the first
     * page's params.
     */
    private var pendingCallback: HybridParams? = null

    private fun handleGo(args: JSONObject?, params: HybridParams): JSONObject {
        // Without a "params" object no jump is made and the empty-params JSON is returned.
        val json = if (args != null && hasKey(args, "params")) {
            val audit = args.getJSONObject("params")

            var from = ""
            val professor = JsonUtils.getGson()
            val mod_id = audit.getString("mod_id")
            // An empty mod_id is only reported as an error event. The jump still goes ahead with
            // it.
            if (TextUtils.isEmpty(mod_id)) {
                val properties = Properties()
                properties["error_msg"] = "这个Action的mod_id为空"
                EventBus.getDefault().post(ReportMtaMsgEvent("error", properties))
            }

            // Gson rebuilds the action from the fastjson object's string form.
            val action = professor.fromJson(audit.toString(), ViewJumpAction::class.java)
            // Called before startToJump, so the EventBus registration is in place when the jump
            // begins.
            subscribeForResult(action.name, params)
            // from stays empty unless the hosting activity implements ReportTarget, which turns
            // mod_id into a source id.
            if (params.activity is ReportTarget) {
                from = (params.activity as ReportTarget).getFromId(mod_id)
            }

            LogsManager.debug("AAction", "doActionGo: $from params $args")
            // The jump starts from ActivitiesManager.currentActivity(), not from params.activity.
            PubJumpType.startToJump(ActivitiesManager.currentActivity(), action, from, mod_id)

            // Success means only that the jump was started. The target page's outcome is not
            // awaited.
            buildStatus2Json("呼起成功")
        } else {
            buildEmptyParamsJson()
        }

        return json
    }

    private fun sendTvpInfo(params: HybridParams) {
        val company = InstanceHolder.getInstance().getDeviceExtras().toString()
        onActionStart(company, params)
    }

    private fun handleSendMessage(args: JSONObject?, params: HybridParams): JSONObject {
        val json = if (args != null && hasKey(args, "params")) {
            val filteList = args.getJSONObject("params")
            val name = filteList.getString("name")
            // message is the nested "params" object and may be null. "user/new_user_center" posts
            // its event only in that case.
            val message = filteList.getJSONObject("params")
            // fastjson's getString returns null for a missing "name", so nothing is dispatched,
            // yet the call still reports success.
            if (name != null) {
                when (name) {
                    "user/user_cancellation" -> EventBus.getDefault().post(UserCancellationEvent())
                    "getTvpInfo" -> sendTvpInfo(params)
                    "SendGiftSuccess" -> InstanceHolder.getInstance().saveConfig(message)
                    "collectGameCard" -> {
                        val card_style = message.getIntValue("card_type")
                        val ticket_id = message.getLong("set_id")
                        InstanceHolder.getInstance().setDelayTime(card_style, ticket_id)
                    }
                    "bindWelrotorSuccess" -> InstanceHolder.getInstance().init()
                    "buyMultipleClubSuccess" -> InstanceHolder.getInstance().clearCache()
                    "v_club/got_surprise_gift" -> {
                        // getLongValue yields 0 when configId is absent.
                        val id = message.getLongValue("configId")
                        // Only a BaseActionBarActivity host runs the gift flow. Any other host
                        // drops the message silently.
                        val activity = params.activity as? BaseActionBarActivity
                        if (activity != null) {
                            // Once the login step completes, the page is told to refresh through
                            // an "OpenSurpriseGiftRefresh" event with an empty payload.
                            InstanceHolder.getInstance().runAfterLogin(activity, id) {
                                EventBus.getDefault().post(HybridePageEvent("OpenSurpriseGiftRefresh", JSONObject()))
                            }
                        }
                    }
                    "AntiScreenshot" -> {
                        // A missing "switch" key counts as false.
                        val switch = message.getBoolean("switch") ?: false
                        InstanceHolder.getInstance().showLoginDialog(params.activity, switch)
                    }
                    "test/foo" -> {
                        val obj = JSONObject()
                        obj["name"] = "bar"
                        // The echoed event carries the current epoch milliseconds under "stamp".
                        obj["stamp"] = System.currentTimeMillis()
                        EventBus.getDefault().post(HybridePageEvent("Message", obj))
                    }
                    "user/change_avatar" -> EventBus.getDefault().post(HybrideSendMessageChangeAvatar(message))
                    "user/accountChange" -> EventBus.getDefault().post(AccountChangeEvent())
                    "user/signin_succeed" -> EventBus.getDefault().post(SigninSucceedEvent())
                    "user/new_user_center" -> if (message == null) EventBus.getDefault().post(UserCenterEvent())
                    else -> {
                    }
                }
            }
            // Returned for every name, including unknown ones that fall into the empty else
            // branch.
            buildStatus2Json("调用成功")
        } else {
            buildEmptyParamsJson()
        }

        return json
    }

    /**
     * Only these two action names register. Any other jump leaves the EventBus registration and
     * pendingCallback untouched.
     */
    private fun subscribeForResult(action: String?, params: HybridParams) {
        // 订阅回调
        if (action == "comic/month_ticket/vote" || action == "comic/reward/use") {
            // 注册
            if (!EventBus.getDefault().isRegistered(this)) {
                // The isRegistered check keeps a repeated vote or reward jump from registering
                // twice, which EventBus refuses with an exception.
                EventBus.getDefault().register(this)
            }
            pendingCallback = params
        }
    }

    /**
     * Runs on the main thread. SUCCESS and FAIL results are ignored here, so the handler stays
     * registered until a CLOSE arrives.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    fun asyncCallbackKeepAlive(event: HybridKeepAliveEvent) {
        // 异步回调
        if (event.event.result == HybrideRxEvent.Result.CLOSE) {
            // 反注册
            if (EventBus.getDefault().isRegistered(this)) {
                // Unregistering before onRxEvent means further events cannot reach this instance
                // while the callback runs.
                EventBus.getDefault().unregister(this)
            }
            pendingCallback?.let { onRxEvent(event.event, it) }
            // Cleared so the finished page is not called again by a later CLOSE.
            pendingCallback = null
        }
    }

    companion object ActionCompanion

}
