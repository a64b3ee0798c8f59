/*
 * Renders the AI chat character card in the end-of-comic recommendation list, and reports its
 * exposure and clicks. A full bind fills in the character's avatar, name, message, input prompt,
 * the logged-in user's avatar and up to two recommendation tags. It then sends a module exposure
 * and an item exposure for "chat_role" when the report target allows it. A REFRESH_STATE payload
 * reruns the full bind, and a REPORT payload adds nothing beyond the base class. Tapping the card
 * reports the click and then opens the chat with the character's action. The close button asks the
 * listener to reload the page.
 */
package com.qq.ac.android.reader.comic.comiclast.ui.delegate

import android.app.Activity
import android.content.Context
import android.text.TextUtils
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import com.qq.ac.android.R
import com.qq.ac.android.library.manager.login.LoginManager
import com.qq.ac.android.reader.comic.comiclast.data.Payload
import com.qq.ac.android.reader.comic.comiclast.data.ScrollItem
import com.qq.ac.android.reader.comic.comiclast.ui.view.ComicLastRecommendView
import com.qq.ac.android.reader.comic.data.TopicAiChatItemWrapper
import com.qq.ac.android.report.beacon.BeaconReportBuilder
import com.qq.ac.android.report.util.ReportUtil
import com.qq.ac.android.thirdlibs.multitype.ScrollAwareDelegate
import com.qq.ac.android.view.RoundImageView
import com.qq.ac.android.view.dynamicview.bean.ActionParams
import com.qq.ac.android.view.dynamicview.bean.ViewAction
import comic.recommend.ComicLastActionListener
import app.image.ImageLoader2
import app.ralratix.beacon.ReportTarget as IReport

class ComicLastAiChatDelegate(
    private val recommendView: ComicLastRecommendView,
    private val reportCallback: IReport,
    private val listener: ComicLastActionListener,
) : ScrollAwareDelegate<TopicAiChatItemWrapper, ComicLastAiChatVH>() {
    override fun onCreateViewHolder(context: Context, parent: ViewGroup): ComicLastAiChatVH {
        val itemView =
            LayoutInflater.from(context).inflate(R.layout.layout_comic_last_ai_chat_item, parent, false)
        return ComicLastAiChatVH(itemView)
    }

    override fun onBindViewHolder(holder: ComicLastAiChatVH, item: TopicAiChatItemWrapper) {
        super.onBindViewHolder(holder, item)
        bindCharacterContent(holder, item)
        // Exposure is attempted on every full bind, including payload refreshes; the
        // checkIsNeedReport gate in reportChatRoleExposure decides whether anything is sent.
        reportChatRoleExposure(item)
    }

    override fun onBindPayload(holder: ComicLastAiChatVH, item: TopicAiChatItemWrapper, payload: Any, index: Int) {
        super.onBindPayload(holder, item, payload, index)
        when (payload) {
            Payload.REFRESH_STATE -> {
                // Refreshing reuses the full bind, so the views are refilled, both click listeners
                // are attached again and the exposure gate is checked again.
                onBindViewHolder(holder, item)
            }

            Payload.REPORT -> {
            }
        }
    }

    override fun onItemScrolled(holder: ComicLastAiChatVH) {
        super.onItemScrolled(holder)
        // The scroll callback is forwarded as an AI_CHAT scroll item together with this row's
        // view, so the listener can tell which module moved.
        listener.onScrollItemClick(ScrollItem.AI_CHAT, holder.itemView)
    }

    // Copies only the action name and character id into a fresh action for reporting.
    private fun buildCharacterAction(action: ViewAction?) = ViewAction(
        action?.name,
        ActionParams(
            characterId = action?.params?.characterId
        ),
        ""
    )

    /**
     * The "chat_role" id is recorded right after the check passes, and before either report is
     * built.
     */
    private fun reportChatRoleExposure(wrapper: TopicAiChatItemWrapper) {
        if (reportCallback.checkIsNeedReport("chat_role")) {
            reportCallback.addAlreadyReportId("chat_role")
            val character = wrapper.data.character
            // The module exposure carries only the category and the name/id extension; the item
            // exposure below also attaches the trimmed action from buildCharacterAction.
            ReportUtil.reportModuleExposure(
                BeaconReportBuilder().withPageInfoFrom(reportCallback).withCategory("chat_role")
                    .withExtensionArray(character?.name, character?.characterId)
            )
            ReportUtil.reportItemExposure(
                BeaconReportBuilder().withPageInfoFrom(reportCallback).withCategory("chat_role")
                    .withAction(buildCharacterAction(character?.action))
                    .withExtensionArray(character?.name, character?.characterId)
            )
        }
    }

    private fun reportChatRoleClick(wrapper: TopicAiChatItemWrapper) {
        // The click report matches the item exposure (same category, trimmed action and name/id
        // extension), so the two events line up.
        ReportUtil.reportItemClick(
            BeaconReportBuilder().withPageInfoFrom(reportCallback).withCategory("chat_role")
                .withAction(buildCharacterAction(wrapper.data.character?.action))
                .withExtensionArray(wrapper.data.character?.name, wrapper.data.character?.characterId)
        )
    }

    private fun bindCharacterContent(vh: ComicLastAiChatVH, wrapper: TopicAiChatItemWrapper) {
        val character = wrapper.data.character
        vh.userHead.setHeadUrl(character?.avatar)
        vh.userNick.text = character?.name
        vh.commentContent.text = wrapper.data.content
        // A null character gives a null name here, and the string template then inserts the
        // literal text null after the prompt.
        vh.inputContent.text = "发消息给${character?.name}"
        // This avatar belongs to the logged-in user, taken from LoginManager, not to the
        // character, which uses userHead above.
        loadAvatar(LoginManager.getAvatarUrl(), vh.contentHead)
        bindRecommendReasons(vh, wrapper)
        vh.closeButton.setOnClickListener {
            listener.onPageReload()
        }
        vh.itemView.setOnClickListener {
            reportChatRoleClick(wrapper)
            // The recommend view's context is cast to Activity, so this jump requires the list to
            // be hosted directly in an Activity; any other context type makes the cast throw.
            wrapper.jumpToAiChat(recommendView.context as Activity, wrapper.data.character?.action)
        }
    }

    private fun loadAvatar(string: String?, contentHead: RoundImageView) {
        // A null or empty URL sets the logged-out drawable directly. A real URL loads with that
        // same drawable as a placeholder, so both paths start from the same image.
        if (TextUtils.isEmpty(string)) {
            contentHead.setImageResource(R.drawable.header_unlogin)
        } else {
            ImageLoader2.getInstance().loadWithPlaceholder(
                recommendView.context,
                string,
                contentHead,
                R.drawable.header_unlogin
            )
        }
    }

    private fun bindRecommendReasons(
        vh: ComicLastAiChatVH,
        wrapper: TopicAiChatItemWrapper,
    ) {
        // At most two reasons are shown. Entries past the second are ignored. A null list shows no
        // tag.
        vh.headTagFirst.visibility = View.GONE
        vh.headTagSecond.visibility = View.GONE
        // Both tags are hidden first so that a recycled holder keeps no tags from an earlier item.
        // With the list ["a", "b", "c"], indexes 0 and 1 fill the two tags, and index 2 matches no
        // branch.
        wrapper.data.character?.recommendReasons?.forEachIndexed { index, reason ->
            when (index) {
                0 -> {
                    vh.headTagFirst.text = reason
                    vh.headTagFirst.visibility = View.VISIBLE
                }

                1 -> {
                    vh.headTagSecond.text = reason
                    vh.headTagSecond.visibility = View.VISIBLE
                }
            }
        }
    }
}
