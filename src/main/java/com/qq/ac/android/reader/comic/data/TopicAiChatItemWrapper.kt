/*
 * Wraps a chapter's AI chat data as a reader list item. Its identity is its character ID, and it
 * can open the chat screen for that character.
 */
package com.qq.ac.android.reader.comic.data

import android.app.Activity
import com.qq.ac.android.bean.PubJumpType
import com.qq.ac.android.view.dynamicview.bean.ActionParams
import com.qq.ac.android.view.dynamicview.bean.ViewAction
import com.qq.ac.tuiacbase.request.bean.TUIChatChapterData

import java.util.Arrays

class TopicAiChatItemWrapper(val data: TUIChatChapterData) : ComicItem() {

    var tagId: String = ""
    var isLastChapter = false

    /**
     * Matches on character ID only, so two wrappers with null characters are equal, and tagId and
     * isLastChapter are ignored.
     */
    override fun equals(other: Any?): Boolean {
        if (other is TopicAiChatItemWrapper) {
            return other.data.character?.characterId == data.character?.characterId
        }
        return false
    }

    /**
     * Hashes the class name with the character ID, which matches what equals compares.
     */
    override fun hashCode(): Int {
        return Arrays.hashCode(
            arrayOf(
                TopicAiChatItemWrapper::class.java.name,
                data.character?.characterId,
            )
        )
    }

    fun jumpToAiChat(activity: Activity, action: ViewAction?) {
        // When no action is passed, builds an ai/chat action for this character.
        val finalAction = action ?: ViewAction(
            name = "ai/chat",
            params = ActionParams(characterId = data.character?.characterId)
        )
        PubJumpType.startToJump(activity, finalAction, "")
        // Only a passed-in action has its preSend cleared after the jump; a built default action
        // is not touched.
        action?.params?.preSend = null
    }
}
