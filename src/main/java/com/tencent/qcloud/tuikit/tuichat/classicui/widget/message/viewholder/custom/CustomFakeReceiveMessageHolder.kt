/*
 * Shows a placeholder received-message bubble with the sender's mask avatar and a looping waiting
 * animation from a PAG asset. The PAG file is loaded from assets once, when the holder is
 * constructed, and reattached to the PAGView on each bind. The bubble uses the configured receive
 * background. The private color helpers recolor the animation's editable solid layers and skip the
 * work when the requested color equals the last one applied.
 */
package com.tencent.qcloud.tuikit.tuichat.classicui.widget.message.viewholder.custom

import android.view.View
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.TextView
import app.image.ImageLoader
import com.tencent.qcloud.tuikit.timcommon.classicui.widget.message.MessageBaseHolder
import com.tencent.qcloud.tuikit.timcommon.config.classicui.TUIConfigClassic
import com.tencent.qcloud.tuikit.tuichat.R
import com.tencent.qcloud.tuikit.tuichat.bean.message.custom.CustomFakeReceiveMessageBean
import org.libpag.PAGFile
import org.libpag.PAGLayer
import org.libpag.PAGSolidLayer
import org.libpag.PAGView

/**
 * 自定义收到消息气泡的UI界面
 */
class CustomFakeReceiveMessageHolder(itemView: View) : MessageBaseHolder<CustomFakeReceiveMessageBean>(itemView) {
    private val ivFakeAvatar: ImageView? = itemView.findViewById(R.id.iv_fake_avatar)
    private val tvFakeNickname: TextView? = itemView.findViewById(R.id.tv_fake_nickname)
    private val flFakeBg: FrameLayout? = itemView.findViewById(R.id.fl_fake_bg)
    private val pagViewFakeWaiting: PAGView? = itemView.findViewById(R.id.pag_view_fake_waiting)
    /**
     * Loaded at construction, so every bind of this holder reuses the same PAGFile instead of
     * reading the asset again.
     */
    private var pagFile: PAGFile? =
        PAGFile.Load(itemView.context.assets, "pag/wait_reply_bubble.pag")
    private var lastTextColor: Int? = null

    override fun layoutViews(bean: CustomFakeReceiveMessageBean?, i: Int) {
        super.layoutViews(bean, i)
        ImageLoader.loadAvatar(ivFakeAvatar, bean?.maskAvatar)
        tvFakeNickname?.text = bean?.nickName
        // The nickname is filled in but always hidden in this bubble.
        tvFakeNickname?.visibility = View.GONE

        val receiveBubbleBackground = TUIConfigClassic.getReceiveBubbleBackground()
        flFakeBg?.background =  receiveBubbleBackground

        //更新pag的加载
        pagViewFakeWaiting?.composition = pagFile
        // A repeat count of zero makes the PAGView loop indefinitely. Play is posted so it runs
        // after this bind returns.
        pagViewFakeWaiting?.repeatCount = 0
        pagViewFakeWaiting?.post {
            pagViewFakeWaiting.play()
        }

    }

    private fun updatePagColor(color: Int) {
        val indices = pagFile?.getEditableIndices(PAGLayer.LayerTypeSolid) ?: return
        for (index in indices.indices) {
            val editableIndex = indices[index]
            // A null layer list ends the whole loop, so later editable indices are not recolored.
            val layers = pagFile?.getLayersByEditableIndex(editableIndex, PAGLayer.LayerTypeSolid) ?: break
            for (layer in layers) {
                if (layer !is PAGSolidLayer) {
                    continue
                }
                layer.setSolidColor(color)
            }
        }
    }

    private fun updateTTSColor(color: Int) {
        // 如果lastTextColor不存在，或者颜色有改变，就修改pag的颜色。
        if(lastTextColor==null || color != lastTextColor){
            lastTextColor = color
            updatePagColor(color)
        }
    }

    override fun getVariableLayout(): Int {
        return R.layout.chat_itemm_fake_receive_message
    }

    companion object {
        val TAG: String = CustomFakeReceiveMessageHolder::class.java.simpleName
    }
}
