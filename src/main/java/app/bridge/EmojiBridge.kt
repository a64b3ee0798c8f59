/*
 * Serves Flutter method-channel calls for emoji management. One call pushes a new package order
 * from Dart into EmotionManager, and the other returns the current package list, converted to
 * report maps, to Dart.
 */
package app.bridge

import app.emoji.sort.toReportMaps
import app.log.LogsManager
import com.qq.ac.emoji.core.EmotionManager
import io.flutter.plugin.common.MethodCall

object EmojiBridge {

    fun handleNotifyOrderList(call: MethodCall) {
        // Any exception while reading the argument becomes null, so the order is logged but
        // EmotionManager is left unchanged.
        val orderList = try {
            call.argument<List<Long>>("order_list")
        } catch (e: Exception) {
            e.printStackTrace()
            null
        }

        LogsManager.debug("EmojiManageReader", "notify: $orderList")

        if (orderList != null) {
            EmotionManager.updateOrder(orderList)
        }
    }

    /**
     * methodName and args are used only for logging, and the result always has the single key
     * EMOJI_LIST.
     */
    fun readEmojiList(methodName: String?, args: List<String>?): Map<String, Any> {
        val list = EmotionManager.packageListData.value.toReportMaps()
        LogsManager.debug("emojiManage", "read: $methodName $args ${list.size}")
        return mapOf("EMOJI_LIST" to list)
    }
}
