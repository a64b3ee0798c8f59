/*
 * Unpacks a Flutter method call that carries a medal share image and its metadata into a
 * ShareMedalData, answers the channel with true, and then hands the data to
 * FlutterBridge.sendShareMedal.
 */
package com.qq.ac.android.flutter.channel.methodcall

import com.qq.ac.android.model.ShareMedalData
import app.flutter.FlutterBridge
import io.flutter.plugin.common.MethodCall
import io.flutter.plugin.common.MethodChannel
import app.log.LogsManager

class ShareMedalMethodCallHandler : MethodCallHandler {
    override fun handle(call: MethodCall, result: MethodChannel.Result) {
        val imgData = call.argument<Any>("imgData") as? ByteArray
        val topicContent = call.argument<String>("topicContent") ?: ""
        // String templates turn a missing argument into the text "null" rather than an empty
        // string, and the same holds for subId and medalConfigId.
        val tagId = "${call.argument<Any>("tagId")}"
        val subId = "${call.argument<Any>("subId")}"
        val imgWidth = call.argument<Int>("imgWidth") ?: 0
        val imgHeight = call.argument<Int>("imgHeight") ?: 0
        val medalConfigId = "${call.argument<Any>("medalConfigId")}"
        val shareMedalData =
            ShareMedalData(tagId, subId, topicContent, medalConfigId, imgWidth, imgHeight)
        shareMedalData.data = imgData
        // The data is marked ready only when there is no topic text. For example, "" gives true
        // and "hi" gives false.
        shareMedalData.ready = topicContent.isEmpty()
        LogsManager.debug("ShareMedalDispatcher", "dispatch: ${imgData?.size} $tagId $topicContent $imgWidth $imgHeight $medalConfigId")
        // The reply is sent before sendShareMedal runs, so Flutter receives true whatever that
        // call does.
        result.success(true)
        FlutterBridge.instance.sendShareMedal(shareMedalData)
    }
}
