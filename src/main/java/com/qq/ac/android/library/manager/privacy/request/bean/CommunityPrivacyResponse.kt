/*
 * Carries five nullable integer privacy states that Gson maps from the snake_case JSON keys. Each
 * is-check method reports a state as open only when it equals 2, so 1, null or any other value
 * reads as not open.
 */
package com.qq.ac.android.library.manager.privacy.request.bean

import com.google.gson.annotations.SerializedName
import java.io.Serializable

data class CommunityPrivacyResponse(
        @SerializedName("read_history_state")
        var readHistoryState: Int?,
        @SerializedName("post_topic_state")
        var postTopicState: Int?,
        @SerializedName("user_fans_state")
        var userFansState: Int?,
        @SerializedName("card_show_state")
        var cardShowState: Int?,
        @SerializedName("author_comic_state")
        var authorComicState: Int?
) : Serializable {

    /**
     * A null state never equals OPEN, so this returns false, as do the four checks below.
     */
    fun isReadHistoryOpen() = readHistoryState == OPEN

    fun isTopicOpen() = postTopicState == OPEN

    fun isAuthorComicOpen() = authorComicState == OPEN

    fun isCardGameOpen() = cardShowState == OPEN

    fun isUserFansOpen() = userFansState == OPEN

    companion object {
        private const val OPEN = 2
        private const val CLOSE = 1
    }
}
