/*
 * Base for chat items shown as an image beside a text, inflated from view_image_text_message_item.
 * bindView hides the view when there is no message data; otherwise it finds the image and text
 * views and fills them from values the subclass computes on first bind and this item caches.
 * getIconPair always reports noble level 0 with the data's fan rank.
 */
package com.qq.ac.android.live.chat.view

import android.content.Context
import android.text.TextUtils
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import com.qq.ac.android.live.chat.R
import com.qq.ac.android.live.chat.data.CustomBaseChatMessageData
import com.tencent.ilive.uicomponent.chatcomponent.helper.ChatLinkMovementMethod
import com.tencent.ilive.uicomponent.chatcomponentinterface.ChatComponent

abstract class ImageTextMessageItem(
    private val messageData: CustomBaseChatMessageData?,
    chatComponent: ChatComponent?
) : CustomMessageItem<ViewGroup>(messageData, chatComponent) {

    /**
     * Zero and empty text mean not yet computed, so a subclass that returns 0 or empty text is
     * asked again on every bind.
     */
    private var imageResId = 0
    private var text: CharSequence? = ""
    private var backgroundResId = 0
    /**
     * Point at the views of the last bind; each bind replaces them.
     */
    private var imageView: ImageView? = null
    private var textView: TextView? = null

    protected abstract fun getImageResId(): Int
    protected abstract fun getText(context: Context): CharSequence?
    protected abstract fun getBackgroundResId(): Int

    override fun getIconPair(): Pair<Int, Int>? {
        val fanRank = messageData?.fansRank ?: 0
        // With noble level 0, appendBadges adds a noble icon only if that map has an entry for 0.
        return Pair<Int, Int>(0, fanRank)
    }

    override fun createView(context: Context, parent: ViewGroup?): ViewGroup {
        // Passing false for attachToRoot leaves adding the view to parent to the caller.
        return LayoutInflater.from(context).inflate(R.layout.view_image_text_message_item, parent, false) as ViewGroup
    }

    override fun bindView(context: Context, view: ViewGroup) {
        if (mChatMessageData == null) {
            // A reused view is hidden rather than left showing another item's content.
            view.visibility = View.GONE
            return
        } else {
            view.visibility = View.VISIBLE
        }
        imageView = view.findViewById(R.id.img_view) as ImageView
        textView = view.findViewById(R.id.text_view) as TextView

        if (TextUtils.isEmpty(text)) {
            text = getText(context)
        }
        if (imageResId == 0) {
            imageResId = getImageResId()
        }
        if (backgroundResId == 0) {
            backgroundResId = getBackgroundResId()
        }
        imageView?.setImageResource(imageResId)
        textView?.text = text
        textView?.movementMethod = ChatLinkMovementMethod.getInstance()
        textView?.setLongClickable(false)
        textView?.setBackgroundResource(backgroundResId)
    }

    override fun getType(): Int {
        // getView reuses a recycled view only when its type tag holds this value.
        return 101
    }
}
