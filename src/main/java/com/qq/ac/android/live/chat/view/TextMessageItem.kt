/*
 * Base for chat items drawn as one styled TextView: createView builds it and tags it with type
 * 100, and bindView fills it with text and background computed once by the subclass and cached on
 * the item. Binding also keeps a weak reference to the view, which refreshText uses with the
 * context saved in createView to redraw the text when data changes later. Badges come from rank
 * and fansRank of CustomBaseChatMessageData, and two items are equal when they wrap equal non-null
 * message data.
 */
package com.qq.ac.android.live.chat.view

import android.content.Context
import android.graphics.Color
import android.graphics.Typeface
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import com.qq.ac.android.live.chat.R
import com.qq.ac.android.live.chat.data.CustomBaseChatMessageData
import com.tencent.ilive.uicomponent.chatcomponent.helper.ChatLinkMovementMethod
import com.tencent.ilive.uicomponent.chatcomponentinterface.ChatComponent
import com.tencent.ilive.uicomponent.chatcomponentinterface.model.ChatMessageData
import java.lang.ref.WeakReference

abstract class TextMessageItem(chatMessageData: ChatMessageData?, chatComponent: ChatComponent?) : CustomMessageItem<TextView>(chatMessageData, chatComponent) {

    /**
     * Cached text as read back from the view at the last bind; null makes the next bind call
     * getText.
     */
    var text: CharSequence? = null
    var textBackgroundRes: Int = 0
    /**
     * Weak, so the item does not keep a recycled or detached view alive.
     */
    var textViewRef: WeakReference<TextView>? = null
    /**
     * Set only when this item creates a view, so an item bound only to reused views has none, and
     * refreshText then just clears the cache.
     */
    var context: Context? = null

    override fun getChatViewData(): ChatMessageData {
        return mChatMessageData
    }

    override fun getIconPair(): Pair<Int, Int>? {
        if (mChatMessageData is CustomBaseChatMessageData) {
            // Null rank or fansRank becomes 0; data of any other type returns null and shows no
            // badges.
            val nobleLevel = (mChatMessageData as CustomBaseChatMessageData).rank ?: 0
            val fanRank = (mChatMessageData as CustomBaseChatMessageData).fansRank ?: 0
            return Pair(nobleLevel, fanRank)
        }
        return null
    }

    protected abstract fun getText(context: Context): CharSequence?
    protected abstract fun getBackgroundRes(): Int
    protected open fun getTextColor(): Int {
        return Color.WHITE
    }

    override fun getType(): Int {
        return 100
    }

    override fun createView(context: Context, parent: ViewGroup?): TextView {
        this.context = context
        val textView = TextView(context)
        textView.textSize = 14f

        textView.layoutParams = ViewGroup.LayoutParams(
            ViewGroup.LayoutParams.WRAP_CONTENT,
            ViewGroup.LayoutParams.MATCH_PARENT
        )
        textView.setPadding(
            dpToPx(context, 8f), dpToPx(context, 2f),
            dpToPx(context, 10f), dpToPx(context, 3f)
        )
        textView.setLineSpacing(dpToPx(context, 2f).toFloat(), 1f)
        // Shadow of radius 1, offset 0.5 px down, in chat_msg_shadow color.
        textView.setShadowLayer(1f, 0f, 0.5f, context.resources.getColor(R.color.chat_msg_shadow))

        textView.setTextColor(getTextColor())
        textView.textDirection = View.TEXT_DIRECTION_LOCALE

        textView.background = context.getDrawable(R.drawable.chat_msg_bg)
        textView.typeface = Typeface.DEFAULT_BOLD

        textView.movementMethod = ChatLinkMovementMethod.getInstance()
        textView.setLongClickable(false)
        // getView reuses a recycled view only when this tag equals the item's type.
        textView.setTag(R.id.tag_item_type, getType())
        return textView
    }

    override fun equals(other: Any?): Boolean {
        return when {
            other == null -> false
            this === other -> true
            other is TextMessageItem -> other.mChatMessageData != null && mChatMessageData != null &&
                other.mChatMessageData == mChatMessageData
            else -> false
        }
    }

    override fun bindView(context: Context, view: TextView) {
        if (mChatMessageData == null) {
            view.text = ""
            return
        }
        textViewRef = WeakReference<TextView>(view)

        if (text == null) {
            text = getText(context)
        }
        // Zero means not loaded, so a 0 from getBackgroundRes is requested again on the next bind.
        if (textBackgroundRes == 0) {
            textBackgroundRes = getBackgroundRes()
        }

        view.text = text
        // Color and background are set on every bind because a reused view may still carry another
        // item's settings.
        view.setTextColor(getTextColor())
        view.setBackgroundResource(textBackgroundRes)
        view.movementMethod = ChatLinkMovementMethod.getInstance()
        // Storing the view's own copy lets refreshText's identity check match view.text while this
        // item is still shown.
        text = view.text

    }

    fun refreshText() {
        val textView = textViewRef?.get()
        val txtContext = context
        // The view still shows this item only while it holds the text cached at the last bind.
        if (textView != null && txtContext != null && textView.text === text) {
            // Rebuilds and reads back as bindView does, so the identity check keeps working for
            // later refreshes.
            text = getText(txtContext)
            textView.text = text
            text = textView.text
        } else {
            // No view shows this item now: the next bind rebuilds its text.
            text = null
        }
    }
}
