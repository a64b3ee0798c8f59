/*
 * Plays gift records one at a time through a single PAG animation shown in the given view, and
 * handles taps on that animation. showGlobalGiftRecords fills the pending queue and plays its
 * first record, while addGlobalGiftRecord plays one record at once. Each animation end polls the
 * next record, and the view is hidden when the queue runs dry. Before each play, playNextPag
 * writes the record's text and images into the shared PAG file. With type 1, ids of played records
 * are kept as a JSON set in shared preferences so they are skipped later, and taps on layers open
 * pages for the current record.
 */
package com.qq.ac.tuiacbase.util

import android.content.Context
import android.view.MotionEvent
import android.view.View
import app.log.LogsManager
import app.tui.TuiCoreManager
import app.image.ImageLoader
import com.google.gson.Gson
import com.google.gson.reflect.TypeToken
import com.obtenia.easyandroid.easy.EasySharedPreferences
import com.qq.ac.android.bean.PubJumpType
import com.qq.ac.android.library.manager.ActivitiesManager
import com.qq.ac.android.library.manager.login.LoginManager
import com.qq.ac.android.utils.ActivityUtils2
import com.qq.ac.android.utils.LogUtil
import com.qq.ac.android.view.dynamicview.bean.ActionParams
import com.qq.ac.android.view.dynamicview.bean.ViewAction
import com.qq.ac.tuiacbase.request.bean.TUIGlobalGiftData
import kotlinx.coroutines.async
import kotlinx.coroutines.runBlocking
import org.libpag.PAGFile
import org.libpag.PAGImage
import org.libpag.PAGLayer
import org.libpag.PAGView
import java.util.LinkedList

/**
 * The type value picks both the PAG asset and the text and image indices that get replaced: 1 and
 * 2 are the only handled values. characterIdProvider is read only when the "liwu" layer is
 * clicked.
 */
class TUIGiftGlobalPagHelper(
    private val context: Context?, private val pagView: PAGView, private val type: Int,
    private val characterIdProvider: (() -> String?)? = null
) {

    private val tag = "TUIGiftGlobalPagHelper"

    /**
     * Set once by setupPag, so the listener and touch handler are attached only on the first call.
     */
    private var initialized = false

    /**
     * Loaded on first access and then reused for every record, so each record overwrites the
     * previous record's text and images. Any other type yields null, which is why every later use
     * goes through a null-safe call.
     */
    private val recordsPagFile by lazy {
        when (type) {
            1 -> {
                PAGFile.Load(context?.assets, "pag/ai_chat/tui_gift_global_records.pag")
            }
            2 -> {
                PAGFile.Load(
                    context?.assets,
                    "pag/ai_chat/tui_gift_records_anim.pag"
                )
            }
            else -> {
                LogsManager.error(tag, "Invalid type: $type")
                null
            }
        }
    }

    // 待播放的 PAG 队列
    private val pendingGifts = LinkedList<TUIGlobalGiftData>()

    // 当前正在播放的礼物数据
    private var currentGift: TUIGlobalGiftData? = null

    /**
     * Later calls only make the view visible again. Without the initialized check, the animation
     * listener would be registered again, and one animation end could then poll more than one
     * record.
     */
    private fun setupPag() {
        if (initialized) {
            pagView.visibility = View.VISIBLE
            return
        }
        pagView.visibility = View.VISIBLE
        pagView.setComposition(recordsPagFile)
        pagView.setRepeatCount(1)
        pagView.addListener(animationListener)
        // Returning true consumes every touch on the view, but only ACTION_DOWN leads to a layer
        // lookup.
        pagView.setOnTouchListener { _, event ->
            onTouchEvent(event)
            true
        }
        initialized = true
    }

    /**
     * Takes the first text or image layer in the order getLayersUnderPoint returns them, then
     * stops looking. Other layer types under the point are ignored.
     */
    private fun dispatchTouchToLayer(x: Float, y: Float) {
        val layers = pagView.getLayersUnderPoint(x, y)
        var deepestLayer: PAGLayer? = null
        for (i in layers.indices) {
            val layer = layers[i]
            LogUtil.debug(
                tag,
                "checkLayersRect editableIndex: ${layer.editableIndex()} layerName:${layer.layerName()}"
            )
            // 文本图层(3)或图片图层(5)
            if (layer.layerType() == 3 || layer.layerType() == 5) {
                deepestLayer = layer
                break
            }
        }
        // A hit is passed on only for type 1; with type 2, taps are consumed and do nothing.
        if (deepestLayer != null && type == 1) {
            onLayerClicked(deepestLayer.layerName())
        }
    }

    /**
     * 从队列中获取下一个待播放的礼物数据
     */
    private fun pollNextGift(): TUIGlobalGiftData? {
        return pendingGifts.poll()
    }

    /**
     * 播放下一个礼物的 PAG 动画
     */
    private fun playNextPag(data: TUIGlobalGiftData?) {
        // A null record ends the chain: the queue is empty, so playback stops and the view is
        // hidden.
        if (data == null) {
            LogsManager.debug(tag, "playNextPag: no more gift data")
            pagView.stop()
            pagView.visibility = View.GONE
            return
        }

        // Skipping recurses through the queue until it reaches an unplayed record or null. For
        // example, with queue [A(played), B], the call skips A and plays B.
        if (type == 1 && isGiftPlayed(data.id ?: "")) {
            LogsManager.debug(tag, "playNextPag: gift with id ${data.id} has already been played")
            // 已经播放过的礼物，直接跳过
            playNextPag(pollNextGift())
            return
        }
        // Kept so that clicks during playback act on the record being shown.
        currentGift = data

        if (type == 1) {
            var nickName = data.nickname ?: ""
            // Names over 5 characters keep their first 4 plus "...". For example, "abcdefg" (7)
            // becomes "abcd...".
            if ((data.nickname?.length ?: 0) > 5) {
                nickName = data.nickname?.substring(0, 4) + "..."
            }
            recordsPagFile?.let {
                val giftText =
                    "$nickName 为 ${data.characterName}送出${data.giftName}"
                val text = it.getTextData(0)
                text?.let { t ->
                    t.text = giftText ?: ""
                    it.replaceText(0, t)
                }
            }
        } else {
            // 替换昵称和礼物名称文案
            var nickName = data.nickname ?: ""
            // Here the limit is 6, keeping 5. For example, "abcdefgh" (8) becomes "abcde...".
            if ((data.nickname?.length ?: 0) > 6) {
                nickName = data.nickname?.substring(0, 5) + "..."
            }
            recordsPagFile?.let {
                val text = it.getTextData(1)
                text?.let { t ->
                    t.text = nickName
                    it.replaceText(1, t)
                }
            }
            var giftName = data.giftName ?: ""
            // Gift names over 8 characters keep 7. For example, a 10-character name becomes its
            // first 7 plus "...".
            if ((data.giftName?.length ?: 0) > 8) {
                giftName = data.giftName?.substring(0, 7) + "..."
            }
            recordsPagFile?.let {
                val giftText =
                    "送出${giftName}"
                val text = it.getTextData(0)
                text?.let { t ->
                    t.text = giftText ?: ""
                    it.replaceText(0, t)
                }
            }
        }

        // Blocks the calling thread until both async blocks return. The blocks wait only for
        // loadAndReplaceImage to return, not for any callback inside it.
        runBlocking {
            // 加载并替换头像和礼物图片
            val avatar = async {
                // 加载并替换头像
                if (type == 1) {
                    // Image indices differ by asset: type 1 uses 2 for the avatar and 1 for the
                    // gift, and type 2 uses 1 and 0.
                    loadAndReplaceImage(2, data.avatar, true)
                } else {
                    loadAndReplaceImage(1, data.avatar, true)
                }
            }
            val giftPic = async {
                // 加载并替换礼物图片
                if (type == 1) {
                    loadAndReplaceImage(1, data.giftPic, false)
                } else {
                    loadAndReplaceImage(0, data.giftPic, false)
                }
            }
            val result1 = avatar.await()
            val result2 = giftPic.await()
            LogsManager.debug(
                tag,
                "playNextPag: load avatar and giftPic result1=$result1 result2=$result2"
            )
        }
        LogUtil.debug(
            tag,
            "playNextPag: playing pag for gift ${data.nickname} with avatar ${data.avatar} and giftPic ${data.giftPic}"
        )
        // Rewinds to the start, because the same view and composition are reused for every record.
        pagView.setProgress(0.0)
        pagView.play()

        // The record is marked as soon as play starts, so a record whose animation is cut short
        // still counts as played.
        if (type == 1) {
            // 播放开始后，标记为已播放
            markGiftPlayed(data.id)
        }
    }

    private fun loadAndReplaceImage(index: Int, url: String?, circle: Boolean) {
        // On success, the bitmap replaces the image at the index. On failure, only an error is
        // logged, and the layer keeps whatever image it held before.
        ImageLoader.loadBitmap(context, url, circle, {
            if (it != null) {
                recordsPagFile?.replaceImage(
                    index,
                    PAGImage.FromBitmap(it)
                )
            } else {
                LogsManager.error(tag, "playNextPag: load avatar bitmap failed")
            }
        })
    }

    private fun onLayerClicked(layerName: String?) {
        // Taps are ignored when the shown record's uid equals the logged-in user's open key.
        if (currentGift?.uid == LoginManager.instance.getOpenKey()) {
            LogsManager.debug(tag, "onClickView: click self, ignore")
            return
        }
        when (layerName) {
            "liwu" -> {
                LogsManager.debug(tag, "onClickView: click gift")
                var actionParams = ActionParams()
                // The character id comes from the provider, not from the current record.
                actionParams.characterId = characterIdProvider?.invoke()
                actionParams.tabKey = "special"
                var viewAction = ViewAction("ai/gift", actionParams)
                val activity = ActivityUtils2.getActivity(context)
                PubJumpType.startToJump(
                    activity ?: ActivitiesManager.getTopActivity(),
                    viewAction,
                    ""
                )
            }

            "wenan" -> {
                // Opens a chat for the current record's character and story, and either may be
                // null if no record is set.
                var actionParams = ActionParams(
                    characterId = currentGift?.characterId,
                    storyId = currentGift?.storyId
                )
                var viewAction = ViewAction("ai/chat", actionParams)
                val activity = ActivityUtils2.getActivity(context)
                PubJumpType.startToJump(
                    activity ?: ActivitiesManager.getTopActivity(),
                    viewAction,
                    ""
                )
            }

            "touxiang" -> {
                LogsManager.debug(tag, "onClickView: click avatar")
                // Opens the user card for the uid of the record being shown.
                TuiCoreManager.getDependence().openUserCard(ActivityUtils2.getActivity(context), currentGift?.uid)
            }

            else -> {
                LogsManager.debug(tag, "onClickView: click unknown layer $layerName")
            }
        }

    }

    // 动画监听器
    private val animationListener = object : PAGView.PAGViewListener {
        override fun onAnimationStart(pagView: PAGView?) {

        }

        // Drives the queue: each finished animation plays the next pending record, or hides the
        // view when none is left.
        override fun onAnimationEnd(pagView: PAGView?) {
            LogUtil.debug(tag, "onAnimationEnd: PAG animation ended")
            // 动画结束，尝试播放下一个
            playNextPag(pollNextGift())
        }

        override fun onAnimationUpdate(pagView: PAGView?) {
        }

        override fun onAnimationCancel(pagView: PAGView?) {
        }

        override fun onAnimationRepeat(pagView: PAGView?) {
        }
    }

    /**
     * Records missing a nickname, avatar or gift picture are dropped before anything on screen
     * changes.
     */
    fun addGlobalGiftRecord(data: TUIGlobalGiftData) {
        if (data.nickname.isNullOrEmpty() || data.avatar.isNullOrEmpty() || data.giftPic.isNullOrEmpty()) {
            LogsManager.error(tag, "addGlobalGiftRecord: invalid gift data")
            return
        }
        // Stops and rewinds any running animation. The record then plays at once without going
        // through the queue, and pending records still follow when it ends.
        pagView.pause()
        pagView.setProgress(0.0)
        setupPag()
        playNextPag(data)
    }

    /**
     * 初始化 PAG 视图并开始播放
     */
    fun showGlobalGiftRecords(specialGiftRecords: List<TUIGlobalGiftData>) {
        if (specialGiftRecords.isEmpty()) {
            LogsManager.debug(tag, "showGlobalGiftRecords: specialGiftRecords is empty")
            pagView.visibility = View.GONE
            return
        }

        if (recordsPagFile == null) {
            LogsManager.error(tag, "initPagView: recordsPagFile is null")
            pagView.visibility = View.GONE
            return
        }
        // Replaces any earlier queue instead of appending to it.
        pendingGifts.clear()
        pendingGifts.addAll(specialGiftRecords)
        LogsManager.debug(tag, "showGlobalGiftRecords: specialGiftRecords size=${pendingGifts.size}")

        setupPag()

        // 开始播放第一个
        playNextPag(pollNextGift())
    }

    /**
     * 获取已播放过的礼物ID
     */
    private fun getPlayedGiftIds(): MutableSet<String> {
        // A stored value that is missing or fails to parse gives a fresh empty set, so a corrupt
        // entry is logged and treated as if no record had been played.
        val raw = EasySharedPreferences.INSTANCE.get("played_gift_ids", "")
        return if(raw.isEmpty()) mutableSetOf() else try {
            val type = object : TypeToken<MutableSet<String>>() {}.type
            Gson().fromJson(raw, type)
        } catch (e: Exception) {
            LogsManager.error(tag, "getPlayedGiftId: parse json error $e")
            mutableSetOf()
        }
    }

    /**
     * 标记礼物已播放
     */
    private fun markGiftPlayed(id: String?) {
        if (id.isNullOrEmpty()) return
        // Works as read, add, write: the whole set is reloaded, extended and saved back as JSON on
        // every call.
        val playedSet = getPlayedGiftIds().toMutableSet()
        playedSet.add(id)
        val json = Gson().toJson(playedSet)
        EasySharedPreferences.INSTANCE.put("played_gift_ids", json)
    }

    /**
     * 检查礼物是否已播放过
     */
    private fun isGiftPlayed(id: String): Boolean {
        val playedSet = getPlayedGiftIds()
        return playedSet.contains(id)
    }

    private fun onTouchEvent(event: MotionEvent) {
        val x = event.x
        val y = event.y
        // Only the initial press is dispatched, so moves and releases never trigger a click.
        when (event.action) {
            MotionEvent.ACTION_DOWN -> dispatchTouchToLayer(x, y)
            else -> Unit
        }
    }
}
