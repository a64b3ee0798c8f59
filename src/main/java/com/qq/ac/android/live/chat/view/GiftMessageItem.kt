/*
 * Gift announcement item: after the speaker prefix it appends the send-gift label, an optional box
 * name with open label, the gift text, a 28 dp gift image and a colored trailing text. The content
 * comes from the three-part mGiftChatItemData, and any other part count leaves only the speaker
 * prefix. Two items are equal when they wrap equal non-null message data.
 */
package com.qq.ac.android.live.chat.view

import android.content.Context
import android.graphics.drawable.BitmapDrawable
import android.text.Spanned
import android.text.style.ForegroundColorSpan
import com.tencent.ilive.uicomponent.chatcomponent.R
import com.tencent.ilive.uicomponent.chatcomponentinterface.ChatComponent
import com.tencent.ilive.uicomponent.chatcomponentinterface.model.ChatMessageData
import com.tencent.ilive.uicomponent.chatcomponentinterface.model.GiftChatItemData
import app.span.IconSpan as MyImageSpan

class GiftMessageItem(data: ChatMessageData?, chatComponent: ChatComponent?) :
    TextMessageItem(data, chatComponent) {

    override fun getText(context: Context): CharSequence? {
        val textBuilder = buildSpeakerText(context)
        val giftInfo = mChatMessageData.mGiftChatItemData
        // The parts are expected as text, image, text; the casts below rely on that order.
        if (giftInfo != null && giftInfo.items.size == 3) {
            val item1 = mChatMessageData.mGiftChatItemData.items[0] as GiftChatItemData.TextItem
            val item2 = mChatMessageData.mGiftChatItemData.items[1] as GiftChatItemData.ImageItem
            val item3 = mChatMessageData.mGiftChatItemData.items[2] as GiftChatItemData.TextItem
            textBuilder.append(" ")
                .append(context.getString(R.string.send_gift_text))
            val info = mChatMessageData?.mGiftInfo
            // For a gift from a box, the box name and the open label go before the gift text.
            if (info != null && info.isGiftInBox) {
                textBuilder.append(info.boxGiftName)
                textBuilder.append(context.getString(R.string.open_gift_text))
            }
            textBuilder.append(item1.text)

            val drawable = BitmapDrawable(item2.mBitmap)
            // At density 3, dpToPx(28) gives 84 + 0.5 truncated to 84 px for both sides, which
            // sizes the image span.
            drawable.setBounds(0, 0, dpToPx(context, 28f), dpToPx(context, 28f))
            textBuilder
                .append("  ")
                .append("giftIcon", MyImageSpan(drawable, 0), Spanned.SPAN_INCLUSIVE_EXCLUSIVE)
            // Only this last part is colored, with item3.color.
            textBuilder.append(item3.text, ForegroundColorSpan(item3.color),
                Spanned.SPAN_INCLUSIVE_EXCLUSIVE)
        }
        return textBuilder
    }

    override fun getBackgroundRes(): Int {
        return R.drawable.chat_msg_bg
    }

    override fun equals(other: Any?): Boolean {
        return when {
            other == null -> false
            this === other -> true
            // Items with null data are equal only to themselves, through the identity check above.
            other is GiftMessageItem -> other.mChatMessageData != null && mChatMessageData != null &&
                other.mChatMessageData == mChatMessageData
            else -> false
        }
    }
}
