/*
 * Lets the Flutter side call into the native app through the NativeBridge interface. It routes
 * named calls to the emoji and config helpers, answers a storage-permission query on the current
 * top activity, shows a recharge dialog fragment, forwards medal sharing to MedalShareHelper, and
 * reports version and channel. The class keeps no state of its own; each method reads app-wide
 * managers directly.
 */
package com.qq.ac.impl.fluttermodule

import android.app.Activity
import androidx.fragment.app.FragmentActivity
import app.ralratix.beacon.ReportTarget
import app.bridge.ConfigSnapshot
import app.bridge.EmojiBridge
import com.google.gson.JsonObject
import com.qq.ac.android.library.manager.ActivitiesManager
import com.qq.ac.android.library.manager.DeviceManager
import com.qq.ac.android.model.ShareMedalData
import com.qq.ac.android.reader.comic.pay.ui.CommonDqRechargeFragment
import com.qq.ac.android.teen.manager.TeenManager
import com.qq.ac.android.utils.ActivityUtils2
import com.qq.ac.android.utils.PicturesUtil
import com.qq.ac.impl.honormedal.MedalShareHelper
import app.flutter.NativeBridge
import io.flutter.plugin.common.MethodCall
import io.flutter.plugin.common.MethodChannel
import app.dialog2.JumpHelper
import kotlin.jvm.internal.Ref
import com.qq.ac.android.utils.LogUtil

class FlutterModuleDependenceImpl : NativeBridge {
    /**
     * The shared flag makes sure the Flutter result is answered at most once, even if the
     * permission callback fires again. Later calls are only logged.
     */
    private fun replyPermissionResult(isResultFinish: Ref.BooleanRef, result: MethodChannel.Result, isAllow: Boolean) {
        LogUtil.d("FlutterModule", "checkPermission: result=$isAllow")
        if (!isResultFinish.element) {
            result.success(isAllow)
        }
        isResultFinish.element = true
    }

    override fun attachActivity(context: Activity) {
        // Teen mode decides which home screen is opened.
        if (TeenManager.isTeenMode()) {
            JumpHelper.openTeenHome(context)
        } else {
            JumpHelper.openMainClearTop(context)
        }
    }

    override fun handleMethodCall(notifyName: String, call: MethodCall) {
        // Only "emojiOrderResult" is handled; any other notifyName is ignored.
        if (notifyName == "emojiOrderResult") {
            EmojiBridge.handleNotifyOrderList(call)
        }
    }

    override fun buildParamMap(methodName: String?, keys: List<String>?): Map<String, Any>? {
        // Unknown or null method names give null instead of an empty map.
        return when {
            methodName == "account" -> ConfigSnapshot.readConfigValues(keys)
            methodName == "emojiManage" -> EmojiBridge.readEmojiList(methodName, keys)
            else -> null
        }
    }

    /**
     * Only type 1 (storage permission) is supported. Without a valid top activity the reply is
     * false right away, with no prompt.
     */
    override fun replyResult(type: Int, result: MethodChannel.Result) {
        // A fresh flag for each call, so one pending request cannot silence another.
        val isResultFinish = Ref.BooleanRef()
        if (type == 1) {
            val topActivity = ActivitiesManager.getTopActivity()
            if (ActivityUtils2.isActivityValid(topActivity)) {
                PicturesUtil.checkStoragePermission(topActivity) { isAllow ->
                    replyPermissionResult(isResultFinish, result, isAllow)
                }
            } else {
                result.success(false)
            }
        } else {
            result.error("unsupported permission", null, null)
        }
    }

    /**
     * type is passed as the selected count. callback gets the page reported when the dialog is
     * dismissed. activity must be a FragmentActivity, or the cast below throws.
     */
    override fun requestPermission(activity: Activity, type: Int, source: String?, callback: (Int) -> Unit) {
        val dialogFragment = CommonDqRechargeFragment.newBuilder()
            .setIReport(activity as? ReportTarget)
            .setSourceName(source)
            .setSelectedCount(type)
            .setOnDismissCallback { _, page -> callback(page) }
            .build()
        val manager = (activity as FragmentActivity).supportFragmentManager
        dialogFragment.show(manager, "")
    }

    override fun applyConfig(shareMedalData: ShareMedalData) {
        // position becomes the topic's contentType in MedalShareHelper.sendTopic. No callback is
        // passed, so the outcome is shown only by toasts.
        shareMedalData.position = 3
        MedalShareHelper.uploadAndAddTopic(shareMedalData)
    }

    override fun getAppInfo(): JsonObject {
        return JsonObject().apply {
            addProperty("appVersion", "${DeviceManager.getInstance().versionName}.${DeviceManager.getInstance().versionCode}")
            addProperty("channel", DeviceManager.getInstance().channelId)
        }
    }
}
