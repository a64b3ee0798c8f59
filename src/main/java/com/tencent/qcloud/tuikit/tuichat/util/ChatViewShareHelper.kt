/*
 * Turns a selection of chat messages into one tall screenshot and posts it as a topic.
 * shareToTopic opens a dialog, and when the dialog hands back non-empty input, shotRecyclerView
 * renders each chosen message offscreen through the adapter. It stacks the pieces over a solid or
 * tiled background, saves a PNG and passes its path and size to the upload call. The dialog lives
 * in one shared field, so the upload result can later dismiss it or reset its loading state.
 */
package com.tencent.qcloud.tuikit.tuichat.util

import android.content.Context
import android.graphics.Bitmap
import android.graphics.Canvas
import android.graphics.Matrix
import android.graphics.Paint
import android.graphics.Rect
import android.graphics.drawable.BitmapDrawable
import android.graphics.drawable.ColorDrawable
import android.graphics.drawable.Drawable
import android.view.View
import android.widget.ImageView

import androidx.recyclerview.widget.RecyclerView

import com.qq.ac.tuiacbase.dialog.ShareTreeHoleDialog
import com.qq.ac.tuiacbase.util.FileUtil
import com.qq.ac.android.utils.ViewUtils
import com.tencent.qcloud.tuicore.util.ToastUtil
import com.tencent.qcloud.tuikit.timcommon.bean.TUIMessageBean
import com.tencent.qcloud.tuikit.timcommon.classicui.widget.message.MessageBaseHolder
import com.tencent.qcloud.tuikit.tuichat.bean.ChatInfo
import com.tencent.qcloud.tuikit.tuichat.classicui.widget.message.MessageAdapter

import app.tui.TuiCoreManager

import java.util.SortedMap
import java.util.TreeMap

object ChatViewShareHelper {
    private const val TAG = "ChatViewShareHelper"
    /**
     * Holds one dialog at a time; a second shareToTopic call replaces the reference, so later
     * results act on the newer dialog.
     */
    private var shareTreeHoleDialog: ShareTreeHoleDialog? = null
    const val CONTENT_TYPE_AI_CHAT_SHARE = "4" //ai聊天

    fun shareToTopic(
        content: Context,
        chatInfo: ChatInfo?,
        view: RecyclerView,
        backgroundView: View?,
        adapter: MessageAdapter,
        msgIds: List<TUIMessageBean>,
        callback: ((Boolean) -> Unit)? = null
    ) {
        // With no chatInfo no dialog is shown and the callback is never invoked.
        if (chatInfo == null) {
            TUIChatLog.d(TAG, "chatInfo is null return")
            return
        }
        // The lambda receives the dialog's input; the loading flag stays on until the upload
        // answers.
        shareTreeHoleDialog = ShareTreeHoleDialog(content) {
            if (it.isNotEmpty()) {
                shareTreeHoleDialog?.setLoading(true)
                //大图分享
                shotRecyclerView(view, backgroundView, adapter, sortMessage(msgIds)) { filePath, imageWidth, imageHeight ->
                    val topicId = "${chatInfo.chatCustomData.tagId}|104279"
                    val characterId = chatInfo.chatCustomData.characterId
                    val storyId = chatInfo.chatCustomData.storyId
                    // On success the dialog is dismissed and the field cleared; on failure the
                    // dialog stays open with loading off so the user can try again. Either way the
                    // caller's callback receives the result.
                    TuiCoreManager.getDependence().uploadAndAddTopic(
                        characterId,
                        storyId,
                        CONTENT_TYPE_AI_CHAT_SHARE,
                        topicId,
                        it,
                        filePath,
                        imageWidth,
                        imageHeight
                    ) { result: Boolean ->
                        TUIChatLog.d(TAG, "shareToTopic success:$result")
                        if (result) {
                            shareTreeHoleDialog?.dismiss()
                            shareTreeHoleDialog = null
                        } else {
                            shareTreeHoleDialog?.setLoading(false)
                        }
                        callback?.invoke(result)
                    }
                }
            } else {
                // Empty input stops loading and shows a toast without calling the callback.
                shareTreeHoleDialog?.setLoading(false)
                ToastUtil.toastShortMessage("发布失败")
            }
        }
        shareTreeHoleDialog?.show()
    }

    /**
     * 分享页面截图
     * @param rv 负责展示消息的RecyclerView
     * @param bg 背景View，最好铺满整个rv
     * @param adapter RV Adapter
     */
    private fun shotRecyclerView(
        rv: RecyclerView,
        bg: View?,
        adapter: MessageAdapter,
        sortList: List<TUIMessageBean>,
        callback: (String, Int, Int) -> Unit
    ) {

        //计算所有内容总高度
        var totalHeight = 0

        //将按按顺序截取的内容保存在TreeMap，便于后续按照顺序拼接图片
        val map: SortedMap<Int, Bitmap> = TreeMap()
        // Used only in the log line below.
        var index = 0
        for (msg in sortList) {
            //将数据绑定到item上
            val position = adapter.getMessagePosition(msg)
            // A fresh holder is created and bound for every message, so messages scrolled out of
            // view are rendered too.
            val viewHolder = adapter.createViewHolder(rv, adapter.getItemViewType(position))
            adapter.onBindViewHolder(viewHolder, position)

            //不绘制多选框
            if (viewHolder is MessageBaseHolder<*>) {
                adapter.hideCheckBoxStatus(viewHolder)
            }
            //测量
            val roundSize = View.MeasureSpec.makeMeasureSpec(rv.width, View.MeasureSpec.EXACTLY)
            // The width is forced to the list width while the height is unconstrained, so each
            // item lays out at its full content height.
            val unspecifiedSize = View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED)
            viewHolder.itemView.measure(roundSize, unspecifiedSize)
            viewHolder.itemView.layout(
                0, 0, viewHolder.itemView.measuredWidth,
                viewHolder.itemView.measuredHeight
            )
            TUIChatLog.d(
                TAG, "index:" + index + ", position:" + position
                        + ", holder.itemView height:" + viewHolder.itemView.height
                        + " width:" + viewHolder.itemView.width
            )
            //绘制
            val bitmap = ViewUtils.captureView(viewHolder.itemView)
            // Keyed by adapter position, so the TreeMap later yields the pieces in adapter order
            // whatever order the list was in.
            map[position] = bitmap
            ++index
            // The sum becomes the canvas height; for example, items of 200, 350 and 120 px give
            // 670.
            totalHeight += viewHolder.itemView.measuredHeight
        }
        //创建对应大小的bitmap
        val bitmap =
            Bitmap.createBitmap(rv.measuredWidth, totalHeight, Bitmap.Config.RGB_565)

        //创建bitmap对应的canvas
        val canvas = Canvas(bitmap)
        val paint = Paint()
        //画背景图
        var background: Drawable? = null
        // The view's own background is tried first, and for an ImageView its image is used as a
        // fallback.
        if (bg != null) {
            background = bg.background
        }
        if (background == null && bg is ImageView) {
            background = bg.drawable
        }
        // A color fills the whole canvas; other drawable types leave the canvas without a
        // background.
        if (background is ColorDrawable) {
            canvas.drawColor(background.color)
        } else if (background is BitmapDrawable) {
            val backgroundBitmap = background.bitmap
            val matrix = Matrix()
            // The image is scaled to the background view's size. For example, a 1080x1920 image in
            // a 1080x2340 view gives scaleW 1.0 and scaleH 2340/1920 ≈ 1.22, producing a 2340 px
            // tall tile.
            val bgHeight = bg?.height ?: totalHeight
            val bgWidth = bg?.width ?: rv.measuredWidth
            val scaleW: Float = bgWidth.toFloat() / backgroundBitmap.width
            val scaleH: Float = bgHeight.toFloat() / backgroundBitmap.height
            matrix.postScale(scaleW, scaleH)
            val drawBg = Bitmap.createBitmap(
                backgroundBitmap, 0, 0, backgroundBitmap.width,
                backgroundBitmap.height, matrix, false
            )
            var top = 0
            // Repeats the tile down the canvas. With totalHeight 5000 and a 2340 tile it draws at
            // tops 0, 2340 and 4680, and the last tile is cut off at the canvas edge.
            while (top < totalHeight) {
                val bgRect = Rect(0, 0, bgWidth, drawBg.height)
                val newRect = Rect(
                    0,
                    top,
                    bgWidth,
                    top + drawBg.height
                )
                TUIChatLog.d(
                    TAG, "draw background top:" + top + "，bitmap.height:"
                            + backgroundBitmap.height +
                            ", height:" + totalHeight
                )
                canvas.drawBitmap(drawBg, bgRect, newRect, Paint())
                top += drawBg.height
            }
        }

        //拼接截图
        var top = 0
        // Pieces go down the canvas in ascending position, each directly below the previous one,
        // and each is recycled once drawn.
        for ((pos, bmp) in map) {
            canvas.drawBitmap(bmp, 0f, top.toFloat(), paint)
            TUIChatLog.d(TAG, "draw content top:" + top + "，pos:" + pos)
            top += bmp.height
            BitmapUtils.recycle(bmp)
        }
        // A null save result reaches the callback as an empty path.
        val path = BitmapUtils.saveBitmap(
            bitmap, FileUtil.getAppStoreMediaPath2(), "ai_share",
            ".png"
        )
        val imageWidth = bitmap.width
        // The width is read before the bitmap is recycled.
        BitmapUtils.recycle(bitmap)
        callback.invoke(path ?: "", imageWidth, totalHeight)
    }

    /**
     * 排序
     * 按消息时间正序
     */
    private fun sortMessage(msgIds: List<TUIMessageBean>): List<TUIMessageBean> {
        // Sorts by message time, earliest first.
        return msgIds.sortedBy { it.messageTime }
    }

}
