/*
 * Renders a custom card chat message from the bean's customContentMessageInfo, loading an avatar,
 * background, rounded picture, description text and an image button into views looked up once when
 * the holder is built. An avatar tap goes to the shared item click listener. A button tap opens
 * the card's action through PubJumpType and then sends a click report whose event type depends on
 * the report type.
 */
package com.tencent.qcloud.tuikit.tuichat.classicui.widget.message.viewholder.custom

import android.app.Activity
import android.view.View
import android.widget.ImageView
import android.widget.TextView
import app.report.facade.ReportDispatcher
import app.image.ImageLoader
import com.qq.ac.android.bean.PubJumpType
import com.qq.ac.android.report.beacon.ReportBuilder
import com.qq.ac.android.utils.ScreenUtils
import com.tencent.qcloud.tuikit.timcommon.classicui.widget.message.MessageBaseHolder
import com.tencent.qcloud.tuikit.tuichat.R
import com.tencent.qcloud.tuikit.tuichat.bean.message.custom.CustomCardMessageBean

/**
 * 自定义卡片消息
 */
class CustomCardMessageHolder(itemView: View) : MessageBaseHolder<CustomCardMessageBean>(itemView) {
    /**
     * Each view is nullable because findViewById returns null when the inflated layout lacks the
     * id, and every later use goes through a safe call.
     */
    private val userHeader: ImageView? = itemView.findViewById(R.id.left_user_card_icon_view)
    private val cardImg: ImageView? = itemView.findViewById(R.id.custom_card_content_img)
    private val cardBackground: ImageView? = itemView.findViewById(R.id.custom_card_content_img_bg)
    private val tvCardContent: TextView? = itemView.findViewById(R.id.custom_card_content_msg)
    private val cardButton: ImageView? = itemView.findViewById(R.id.custom_card_content_open_btn)
    override fun getVariableLayout(): Int {
        return R.layout.message_adapter_chat_custom_card_msg;
    }

    override fun layoutViews(bean: CustomCardMessageBean, i: Int) {
        val cardInfo = bean.customContentMessageInfo
        ImageLoader.loadAvatar(userHeader, cardInfo?.avatar)
        userHeader?.setOnClickListener {
            if (onItemClickListener != null) {
                onItemClickListener.onUserIconClick(userHeader, bean)
            }
        }

        ImageLoader.loadImage(cardBackground, cardInfo?.background)

        ImageLoader.loadRounded(cardImg, cardInfo?.pic, false, ScreenUtils.dp2px(3f))

        tvCardContent?.text = cardInfo?.description

        ImageLoader.loadImage(cardButton, cardInfo?.button)
        cardButton?.setOnClickListener {
            // When the card has no action, nothing happens, not even a report. The view context
            // must be an Activity for the cast to succeed.
            cardInfo?.action?.apply {
                PubJumpType.startToJump(itemView.context as Activity, this,"","")
                // For example, a report type of "level_up" gives "card_upgrade", while any other
                // type, or no report at all, gives "card_chat".
                val event = if(bean.customContentMessageInfo?.report?.type == "level_up"){
                    "card_upgrade"
                }else{
                    "card_chat"
                }
                ReportDispatcher.reportClick(
                    ReportBuilder()
                        .withPageInfoIds("ChatPage")
                        .withEventType(event)
                        .withCategory("card_details")
                        .withExts(bean.customContentMessageInfo?.report?.characterId)
                )
            }
        }

    }
}
