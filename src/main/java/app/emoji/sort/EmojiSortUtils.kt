/*
 * Reorders emotion packages to follow a server-supplied id order, and turns packages into
 * analytics maps. Packages whose ids appear in EmotionManager's order list come first, by their
 * position there, and the rest follow in their original order. Report conversion maps each known
 * package type to fixed keys and skips any other type.
 */
package app.emoji.sort

import android.os.SystemClock
import com.qq.ac.android.utils.GsonProvider
import com.qq.ac.emoji.core.EmotionManager
import com.qq.ac.emoji.core.EmotionPackage
import emoji.pack.FaceEmojiPack
import emoji.pack.NetEmotionPackage
import emoji.pack.PenguinGirlEmojiPack
import app.log.LogsManager

/**
 * 表情商品列表排序
 */
fun ArrayList<EmotionPackage>.sortEmotionPackages(): ArrayList<EmotionPackage> {
    val originList = this
    val startTime = SystemClock.elapsedRealtime()
    // The receiver itself, not a copy, is returned when it is empty, when the server order list is
    // empty, or when sorting throws.
    var ret = originList
    if (originList.isEmpty()) {
        return ret
    }
    val serverOrderList = EmotionManager.getOrderList()
    if (serverOrderList.isEmpty()) {
        return ret
    }
    try {
        // Maps each id to its position; for a duplicate id, toMap keeps the later index. Example:
        // order [30, 10] and packages [10, 20, 30] give map {30=0, 10=1}, sorted part [30, 10],
        // unordered part [20] and result [30, 10, 20].
        val serverOrderMap: Map<Long, Int> = serverOrderList.mapIndexed { index, id -> id to index }.toMap()
        val needOrderList = originList.filter { serverOrderMap.containsKey(it.getPackageId()) }
        val notNeedOrderList = originList.filterNot { serverOrderMap.containsKey(it.getPackageId()) }
        // sortedWith is stable, so packages with the same id keep their relative order; the 0
        // fallback is not reached because only mapped ids get here.
        val sortedList = needOrderList.sortedWith { o1, o2 ->
            (serverOrderMap[o1.getPackageId()] ?: 0) - (serverOrderMap[o2.getPackageId()] ?: 0)
        }
        LogsManager.debug("EmojiSort", "sortEmoji: $serverOrderMap\noriginList=$originList\nneedOrderList=$needOrderList\nnotNeedOrderList=$notNeedOrderList\nsortedList=$sortedList")
        val myRet = ArrayList<EmotionPackage>()
        myRet.addAll(sortedList)
        myRet.addAll(notNeedOrderList)
        ret = myRet
    } catch (t: Exception) {
        LogsManager.reportException("EmojiSort", t)
    } finally {
        LogsManager.debug("EmojiSort", "sortEmoji: time=${SystemClock.elapsedRealtime() - startTime}")
    }
    return ret
}

/**
 * 表情商品列表埋点结构转化
 *
 * 精灵对应 package_id、local_cover、chinese_alias、owner_state
 * 付费对应 package_id、action、cover、chinese_alias、owner_state
 */
fun EmotionPackage.toReportMap(): Map<String, Any>? {
    // Face and penguin packs always report owner_state 2; paid packs report 2 when bought and 1
    // otherwise.
    return when (this) {
        // 精灵
        is FaceEmojiPack -> {
            mapOf(
                    "package_id" to getPackageId(),
                    "local_cover" to "emoji_type_qq",
                    "chinese_alias" to getKey(),
                    "owner_state" to 2
            )
        }
        // 企鹅
        is PenguinGirlEmojiPack -> {
            mapOf(
                    "package_id" to getPackageId(),
                    "local_cover" to "emoji_type_qen",
                    "chinese_alias" to getKey(),
                    "owner_state" to 2
            )
        }
        // 付费
        is NetEmotionPackage -> {
            val packageData = packageData
            mutableMapOf<String, Any>(
                    "package_id" to getPackageId(),
                    "cover" to packageData.getCover(),
                    "chinese_alias" to packageData.getTitle(),
                    "owner_state" to if (packageData.hasBuy()) 2 else 1
            ).apply {
                val action = packageData.action

                // The action key is added only when an action exists and Gson serialization
                // succeeds, so readers of the map must treat it as optional.
                action?.let {
                    try {
                        put("action", GsonProvider.toJson(it))
                    } catch (t: Exception) {
                        t.printStackTrace()
                    }
                }
            }
        }
        else -> null
    }
}

/**
 * Null or empty input gives an empty list, and unsupported package types are dropped; any
 * exception discards the whole batch and returns an empty list.
 */
fun List<EmotionPackage>?.toReportMaps(): List<Map<String, Any>> {
    return if (isNullOrEmpty()) {
        listOf()
    } else {
        try {
            mapNotNull { it.toReportMap() }
        } catch (t: Exception) {
            LogsManager.reportException("EmotionSort", t)
            listOf()
        }
    }
}
