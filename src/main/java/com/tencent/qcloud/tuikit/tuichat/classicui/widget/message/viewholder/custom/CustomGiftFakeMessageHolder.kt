/*
 * Binds a gift-prompt chat message row: it shows the bean's tip text and, depending on the bean's
 * type, shows or hides a gift button. A click on that button broadcasts a send-gift event through
 * TUICore to any registered subscriber.
 */
package com.tencent.qcloud.tuikit.tuichat.classicui.widget.message.viewholder.custom

import android.view.View
import android.widget.ImageView
import android.widget.TextView

import com.tencent.qcloud.tuicore.TUICore
import com.tencent.qcloud.tuikit.timcommon.classicui.widget.message.MessageBaseHolder
import com.tencent.qcloud.tuikit.tuichat.R
import com.tencent.qcloud.tuikit.tuichat.bean.message.custom.CustomGiftFakeMessageBean

class CustomGiftFakeMessageHolder(itemView: View) :
    MessageBaseHolder<CustomGiftFakeMessageBean>(itemView) {
    companion object {
        val TAG = CustomGiftFakeMessageHolder::class.java.simpleName
    }

    private val giftBtn: ImageView? = itemView.findViewById(R.id.gift_msg_btn)
    private val msgTip: TextView = itemView.findViewById(R.id.gift_msg_tip)

    /**
     * The event carries no parameter map, so listeners get only the key and the subkey.
     */
    private fun onClickSendGift() {
        TUICore.notifyEvent("eventKeyMessageEvent", "eventSubKeyMessageSendGift", null)
    }

    override fun getVariableLayout(): Int {
        return R.layout.custom_gift_message_item
    }


    override fun layoutViews(bean: CustomGiftFakeMessageBean?, position: Int) {
        super.layoutViews(bean, position)

        // A null bean, or any type other than 1 or 2, leaves the button's visibility and
        // clickability as they were last set.
        val type = bean?.type
        if (type != null) {
            when (type) {
                1 -> {
                    giftBtn?.visibility = View.VISIBLE
                    giftBtn?.isClickable = true
                }
                2 -> {
                    giftBtn?.visibility = View.GONE
                    giftBtn?.isClickable = false
                }
            }
        }

        msgTip.text = bean?.tip

        // setOnClickListener also makes the view clickable again, so for type 2 only the GONE
        // visibility keeps the button out of use.
        giftBtn?.setOnClickListener {
            onClickSendGift()
        }
    }
}
