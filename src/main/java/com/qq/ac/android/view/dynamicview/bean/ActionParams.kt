/*
 * Holds the parameters of a dynamic-view action as nullable values that Gson fills from snake_case
 * JSON keys, and lets the whole object travel as a Java Serializable. Keys given by
 * @SerializedName map onto differently spelled properties, and the rest use the property name as
 * the key. Constructor properties take part in the data-class equals, hashCode, toString and copy,
 * while body properties do not. The three @Transient fields hold runtime state that neither Gson
 * nor Java serialization writes.
 */
package com.qq.ac.android.view.dynamicview.bean

import com.google.gson.annotations.SerializedName
import java.io.Serializable

/**
 * Every constructor parameter has a default, so Kotlin also emits a no-argument constructor; Gson
 * can build the object through it, and keys missing from the JSON stay null. Only these parameters
 * form the data-class identity, so two instances that differ only in a body property such as title
 * or pageId compare equal. copy() resets those body values to null.
 */
data class ActionParams(
        @SerializedName("novel_id")
        var novelId: String? = null,
        @SerializedName("tab_key")
        var tabKey: String? = null,
        @SerializedName("comic_id")
        var comicId: String? = null,
        @SerializedName("chapter_id")
        var chapterId: String? = null,
        @SerializedName("volume_id")
        var volumeId: String? = null,
        var url: String? = null,
        @SerializedName("topic_id")
        var topicId: String? = null,
        @SerializedName("comment_id")
        var commentId: String? = null,
        @SerializedName("animation_id")
        var animationId: String? = null,
        var vid: String? = null,
        @SerializedName("feed_id")
        var feedId: String? = null,
        @SerializedName("gachapon_id")
        var gachaponId: String? = null,
        @SerializedName("tab_id")
        var tabId: String? = null,
        @SerializedName("tag_id")
        var tagId: String? = null,
        var type: String? = null,

        @SerializedName("target_type")
        var targetType: String? = null,
        @SerializedName("target_id")
        var targetId: String? = null,
        var uid: String? = null,
        @SerializedName("html_url")
        var htmlUrl: String? = null,

        var offset: String? = null,
        @SerializedName("app_id")
        var appId: String? = null,
        @SerializedName("path_url")
        var pathUrl: String? = null,
        var adtag: String? = null,

        // 跳转礼物ID
        @SerializedName("gift_id")
        var giftId: Int? = null,

        @SerializedName("room_id")
        var roomId: String? = null,

        @SerializedName("plot_point_id")
        var plotPointId: String? = null,

        @SerializedName("slots")
        var slots: String? = null,
        @SerializedName("flag")
        var slotsFlag: String? = null,

        @SerializedName("character_id")
        var characterId: String? = null,
        @SerializedName("story_id")
        var storyId: String? = null,

        @SerializedName("book_id")
        var bookId: String? = null,
        var category: String? = null

) : Serializable {

        @SerializedName("context_id")
        var contextId: String? = null
        @SerializedName("module_id")
        var moduleId: String? = null
        // Nullable Int, so a missing key stays null rather than becoming 0. A value Gson cannot
        // read as an integer, such as 1.5, fails the parse.
        @SerializedName("module_seq")
        var moduleSeq: Int? = null

        @SerializedName("page_id")
        var pageId: String? = null
        @SerializedName("trace_id")
        var traceId: String? = null
        @SerializedName("channel_id")
        var channelId: String? = null
        @SerializedName("channel_seq")
        var channelSeq: Int? = null
        var title: String? = null

        @SerializedName("task_id")
        var taskId: String? = null
        @SerializedName("prize_id")
        var prizeId: String? = null

        @SerializedName("ddcs_book_id")
        var ddcsBookId: String? = null
        // Held as a number, unlike the string ids beside it. A chapter_no of "12" and one of 12
        // both read as 12.
        @SerializedName("chapter_no")
        var chapterNo: Int? = null

        @SerializedName("mod_id")
        var modId: String? = null

        @SerializedName("page_type")
        var pageType: String? = null
        @SerializedName("host_qq")
        var hostQQ: String? = null

        @SerializedName("book_list_id")
        var bookListId: String? = null

        // The JSON key "session_id" fills fromId, so a search for a sessionId property finds
        // nothing.
        @SerializedName("session_id")
        var fromId: String? = null

        var refer: String? = null

        // Without @SerializedName, the JSON key must be spelled "preSend" in camel case, unlike
        // most keys here.
        var preSend: String? = null

        // Read from a JSON object under "payload". HashMap is itself Serializable, so the map
        // travels with the rest of the object.
        @SerializedName("payload")
        var payload: HashMap<String, String>? = null

        @SerializedName("res_id")
        var resId: Int? = null

        @SerializedName("span_count")
        var spanCount: Int? = null

        @SerializedName("module_names")
        var moduleNames: String? = null

        // Read by JumpProcessor's topic, live, welfare, message, advert and pendant actions.
        var tag: String? = null
        var peanut: String? = null
        var cpos: String? = null
        @SerializedName("sub_tab")
        var subTab: String? = null
        @SerializedName("notice_id")
        var noticeId: String? = null
        @SerializedName("action_from_mod_id")
        var actionFromModId: String? = null
        @SerializedName("advert_id")
        var advertId: String? = null
        @SerializedName("pendant_id")
        var pendantId: String? = null
        @SerializedName("anchor_id")
        var anchorId: String? = null
        @SerializedName("is_full_screen")
        var isFullScreen: String? = null

        // Runtime-only values, excluded from serialization
        @Transient
        var startPositionMs: Long = 0

        // Transient fields are not restored by Java deserialization. After a round trip,
        // playNextVid and useJumpVid read false and startPositionMs reads 0, whatever they held
        // before.
        @Transient
        var playNextVid: Boolean = false

        @Transient
        var useJumpVid: Boolean = false
}
