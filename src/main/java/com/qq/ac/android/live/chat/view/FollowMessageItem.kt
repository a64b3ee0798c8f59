/*
 * Text item announcing that the speaker followed the host; while the data says followed, it
 * appends a ChatFollowSpan and makes that last character clickable. A click hands onClickCallback
 * a result lambda, and a true result clears followed and calls refreshText so the span drops out
 * of the shown text.
 */
package com.qq.ac.android.live.chat.view

import android.content.Context
import android.text.SpannableStringBuilder
import android.text.Spanned
import android.text.TextPaint
import android.text.style.ClickableSpan
import android.view.View
import com.qq.ac.android.live.chat.R
import com.qq.ac.android.live.chat.data.FollowMessageData
import com.qq.ac.android.live.chat.span.ChatFollowSpan
import com.tencent.ilive.uicomponent.chatcomponentinterface.ChatComponent

/**
 * onClickCallback receives a lambda it must call with the outcome; when it is null, clicks do
 * nothing.
 */
class FollowMessageItem(private val data: FollowMessageData?, chatComponent: ChatComponent?, private val onClickCallback: (((Boolean) -> Unit) -> Unit)?) : TextMessageItem(data, chatComponent) {

    override fun getText(context: Context): CharSequence? {
        val builder = SpannableStringBuilder()
        builder.append(buildSpeakerText(context))
            .append(" 关注了主播")
        if (data?.followed == true) {
            builder.append(" ")
                .append(" ", ChatFollowSpan(context), Spanned.SPAN_INCLUSIVE_EXCLUSIVE)
            // The click span covers only the final character, the space carrying ChatFollowSpan,
            // not the space before it.
            builder.setSpan(FollowClickSpan {
                onClickCallback?.invoke { res ->
                    if (res) {
                        data.followed = false
                        // refreshText calls getText again, which now skips this branch because
                        // followed is false.
                        refreshText()
                    }
                }
            }, builder.length - 1, builder.length, Spanned.SPAN_INCLUSIVE_EXCLUSIVE)
        }
        return builder
    }

    override fun getBackgroundRes(): Int {
        return R.drawable.chat_msg_bg
    }

    class FollowClickSpan(private val callback: () -> Unit) : ClickableSpan() {
        override fun onClick(widget: View) {
            callback.invoke()
        }

        override fun updateDrawState(ds: TextPaint) {
            // Link color with no underline keeps the follow mark from looking like a default link.
            ds.color = ds.linkColor
            ds.isUnderlineText = false
        }
    }
}
