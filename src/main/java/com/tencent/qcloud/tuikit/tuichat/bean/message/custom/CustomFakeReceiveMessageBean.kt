/*
 * Message bean for a locally made incoming text message. It always reports itself as not sent by
 * the user. A mask name and mask avatar, when non-empty, replace the base nickname and face URL.
 * Its time is set at construction to the current time in seconds.
 */
package com.tencent.qcloud.tuikit.tuichat.bean.message.custom

import android.text.TextUtils
import com.tencent.imsdk.v2.V2TIMMessage
import com.tencent.qcloud.tuikit.timcommon.bean.TUIMessageBean
import com.tencent.qcloud.tuikit.timcommon.bean.TUIReplyQuoteBean
import com.tencent.qcloud.tuikit.tuichat.bean.message.reply.TextReplyQuoteBean
import kotlin.jvm.JvmField

class CustomFakeReceiveMessageBean : TUIMessageBean() {

    @JvmField
    var maskAvatar: String? = null
    private var maskName: String? = null
    var text: String? = null
    @JvmField
    var fakeSender: String? = null

    /**
     * Requires text to be set, either by the caller or by onProcessMessage; null text throws here.
     */
    override fun onGetDisplayString(): String = text!!

    override fun onProcessMessage(v2TIMMessage: V2TIMMessage) {
        // Without a text element, text keeps its earlier value, and extra still mirrors it.
        if (v2TIMMessage.textElem != null) {
            text = v2TIMMessage.textElem.text
        }
        extra = text
    }

    override fun getId(): String = ""

    override fun isSelf(): Boolean = false

    override fun getReplyQuoteBeanClass(): Class<out TUIReplyQuoteBean<*>> {
        return TextReplyQuoteBean::class.java
    }

    /**
     * Uses the mask avatar only when a message is attached and the avatar is non-empty; otherwise
     * it falls back to the base face URL.
     */
    override fun getFaceUrl(): String = if (v2TIMMessage != null && !TextUtils.isEmpty(maskAvatar)) maskAvatar!! else super.getFaceUrl()

    fun setMaskName(maskName: String?) {
        this.maskName = maskName
    }

    override fun getNickName(): String = if (!TextUtils.isEmpty(maskName)) maskName!! else super.getNickName()

    init {
        // Divides milliseconds down to whole seconds: 5999 ms becomes 5.
        messageTime = System.currentTimeMillis() / 1000
    }
}
