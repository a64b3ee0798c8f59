/*
 * Base for public-screen chat items that build their own views: getView reuses a recycled view
 * only when its type tag matches this item's type, otherwise asks the subclass to create one, then
 * always has the subclass bind it. Subclasses supply view creation, binding and badge levels, and
 * call buildSpeakerText for a spannable prefix of badge icons, an optional LordeRioSpan and the
 * bold, colored, clickable speaker name. The getLordeRio* hooks read CustomBaseChatMessageData and
 * fall back to empty or zero for any other message data.
 */
package com.qq.ac.android.live.chat.view

import android.content.Context
import android.graphics.Typeface
import android.text.SpannableStringBuilder
import android.text.Spanned
import android.text.style.ForegroundColorSpan
import android.text.style.StyleSpan
import android.view.View
import android.view.ViewGroup
import androidx.annotation.ColorInt
import com.qq.ac.android.live.chat.ChatConstant
import com.qq.ac.android.live.chat.R
import com.qq.ac.android.live.chat.data.CustomBaseChatMessageData
import com.qq.ac.android.live.chat.span.LordeRioSpan
import com.tencent.ilive.uicomponent.chatcomponentinterface.ChatComponent
import com.tencent.ilive.uicomponent.chatcomponentinterface.model.ChatMessageData
import com.tencent.ilive.uicomponent.chatcomponentinterface.model.PublicScreenItem
import app.span.IconSpan as MyImageSpan

abstract class CustomMessageItem<T : View>(chatMessageData: ChatMessageData?,
    chatComponent: ChatComponent?) : PublicScreenItem(chatMessageData, chatComponent) {

    /**
     * Returns (nobleLevel, fanRank) for the badge icons; null skips all badges, and each level
     * picks its icon from a ChatConstant map.
     */
    protected abstract fun getIconPair(): Pair<Int, Int>?

    protected abstract fun createView(context: Context, parent: ViewGroup?): T

    /**
     * Runs on every getView, for new and reused views alike, so it must reset anything a previous
     * item may have set on the view.
     */
    protected abstract fun bindView(context: Context, view: T)

    override fun getView(context: Context?, convertView: View?, parent: ViewGroup?): View? {
        // Without a context no view can be built, so the item yields no view.
        context ?: return null
        var view: T? = null
        val tag = if (convertView != null) {
            convertView.getTag(R.id.tag_item_type)
        } else {
            null
        }
        // Only reuse a recycled view that was created for the same item type
        if (tag is Int && tag == type) {
            view = convertView as? T
        }
        // Reached with no convertView or a different or missing type tag, so a subclass must set
        // the tag in createView for its views to be reused later.
        if (view == null) {
            view = createView(context, parent)
        }
        bindView(context, view)
        return view
    }

    @ColorInt
    protected open fun getNameColor(context: Context): Int {
        return context.resources.getColor(R.color.chat_msg_name_color)
    }

    protected open fun getLordeRioName(): String {
        // The hooks map text to name, userLevel to id, nobleLevel to level and fansLevel to flag;
        // subclasses may override any of them.
        return (mChatMessageData as? CustomBaseChatMessageData)?.text ?: ""
    }

    protected open fun getLordeRioId(): Int {
        return (mChatMessageData as? CustomBaseChatMessageData)?.userLevel ?: 0
    }

    protected open fun getLordeRioLevel(): Int {
        return (mChatMessageData as? CustomBaseChatMessageData)?.nobleLevel ?: 0
    }

    protected open fun getLordeRioFlag(): Int {
        return (mChatMessageData as? CustomBaseChatMessageData)?.fansLevel ?: 0
    }

    protected open fun getSuffix(): CharSequence {
        return ""
    }

    protected fun buildSpeakerText(context: Context): SpannableStringBuilder {
        val builder = SpannableStringBuilder()
        appendBadges(context, builder)
        // The LordeRioSpan is added only for a positive flag, with spaces on both sides; the span
        // covers just the first space.
        if (getLordeRioFlag() > 0) {
            builder.append(" ", LordeRioSpan(context, getLordeRioName(), getLordeRioId(), getLordeRioLevel(), getLordeRioFlag()), Spanned.SPAN_INCLUSIVE_EXCLUSIVE)
                .append(" ")
        }
        // A null speaker name becomes empty, and whitespace is trimmed before the length check.
        var name = mChatMessageData.speakerInfo.speakerName?.trim()?.toString() ?: ""
        // Long speaker names are cut to five characters plus an ellipsis
        if (name.length > 6) {
            // For example a 7-character name becomes its first 5 characters plus "...", 8 in all;
            // a 6-character name stays whole.
            name = name.substring(0, 5) + "..."
        }
        // From here to the end, name plus suffix, the text gets bold, click and color spans, while
        // the badges before nameStart keep their own look.
        val nameStart = builder.length
        builder.append(name + getSuffix())
        builder.setSpan(StyleSpan(Typeface.BOLD), nameStart, builder.length, Spanned.SPAN_INCLUSIVE_EXCLUSIVE)
        // The click span receives the whole built text as its string, badges included.
        builder.setSpan(
            PublicScreenItem.NoLineClickSpan(mChatMessageData, builder.toString(), mChatComponentImpl),
            nameStart,
            builder.length,
            Spanned.SPAN_INCLUSIVE_EXCLUSIVE
        )
        builder.setSpan(ForegroundColorSpan(getNameColor(context)), nameStart, builder.length, Spanned.SPAN_INCLUSIVE_EXCLUSIVE)
        return builder
    }

    protected fun appendImageSpan(context: Context, builder: SpannableStringBuilder, resMap: Map<Int, Int>, level: Int) {
        // A level with no entry in the map adds neither an icon nor the spaces around it.
        val resId = resMap[level] ?: return
        builder.append(" ", MyImageSpan(context, resId), Spanned.SPAN_INCLUSIVE_EXCLUSIVE)
            .append(" ")
    }

    protected fun appendBadges(context: Context, builder: SpannableStringBuilder) {
        val iconPair = getIconPair() ?: return
        val (nobleLevel, fanRank) = iconPair
        val constant = ChatConstant.instance
        // The fan rank icon comes before the noble level icon in the text.
        appendImageSpan(context, builder, constant.fansRankIcons, fanRank)
        appendImageSpan(context, builder, constant.nobleLevelIcons, nobleLevel)
    }

    protected fun dpToPx(context: Context, dp: Float): Int {
        val scale = context.resources.displayMetrics.density
        // Adding 0.5 before truncation rounds to nearest: 2 dp at density 2.75 is 5.5 + 0.5 = 6.0,
        // giving 6 px.
        return (dp * scale + 0.5f).toInt()
    }
}
