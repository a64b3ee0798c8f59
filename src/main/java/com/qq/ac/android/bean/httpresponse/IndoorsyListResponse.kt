/*
 * Models a paged list response whose data carries a banner, super tags, topics, hot ranking info
 * and a report object. The top-level properties read through the nullable data, so callers get
 * null when it is absent. TagInfo turns missing strings into empty ones, and HotRankingInfo builds
 * display text for its ranking topics, which preloadContent must fill before getContent returns
 * anything but an empty string.
 */
package com.qq.ac.android.bean.httpresponse

import androidx.annotation.WorkerThread
import com.google.gson.annotations.SerializedName
import com.qq.ac.android.FrameworkApplication
import com.qq.ac.android.bean.ListItem
import com.qq.ac.android.bean.Topic
import com.qq.ac.android.richeditor.edittext.RichEditorUtil
import com.qq.ac.android.view.dynamicview.bean.DySubViewActionBase
import com.qq.ac.android.view.dynamicview.bean.DynamicViewData
import com.qq.ac.android.view.dynamicview.bean.ViewAction

class IndoorsyListResponse : TeltaNixPagingResponse<IndoorsyListResponse.IndoorsyBeen>() {

    /**
     * Null when either data or its super tag list is null; otherwise the parsed list itself.
     */
    val superTag: ArrayList<TagInfo>?
        get() {
            return if (data?.superTag != null) {
                data?.superTag
            } else null
        }

    val superTopicAction: ViewAction?
        get() {
            return if (data?.superTagAction != null) {
                data?.superTagAction
            } else null
        }

    val banner: ArrayList<DySubViewActionBase>?
        get() {
            // Unlike the other getters this never yields null: a missing data, banner or children
            // list falls back to a new empty list.
            return data?.banner?.children ?: ArrayList()
        }

    val topic: ArrayList<Topic>?
        get() = data?.topic

    val hotRankingInfo: IndoorsyListResponse.HotRankingInfo?
        get() = data?.hotRankingInfo

    val report: Any?
        get() = data?.report

    class IndoorsyBeen(
        var banner: DynamicViewData?,
        @SerializedName("super_tag")
        var superTag: ArrayList<TagInfo>?,
        @SerializedName("super_tag_action")
        var superTagAction: ViewAction?,
        var topic: ArrayList<Topic>?,
        @SerializedName("hot_ranking_info")
        var hotRankingInfo: HotRankingInfo,
        var report: Any?
    ) : PagingData()

    data class TagInfo(
        @SerializedName("tag_id")
        private val tagId: String?,
        @SerializedName("tag_pic")
        private val tagPic: String?,
        @SerializedName("tag_title")
        private val tagTitle: String?,
        @SerializedName("user_count")
        private val userCount: String,
        private val intro: String?,
        @SerializedName("hot_state")
        private val hotState: Int = 0,
        private var isHistory: Boolean = false
    ) {
        fun getTagId(): String = tagId.orEmpty()

        fun getTagTitle(): String = tagTitle.orEmpty()

        fun getTagPic(): String = tagPic.orEmpty()

        fun getUserCount(): String = userCount

        val superIntro: String
            get() = intro.orEmpty()

        /**
         * True only when hot_state equals 2.
         */
        val isHot: Boolean
            get() = hotState == 2

        fun isHistory(): Boolean = isHistory

        /**
         * The flag can only be set to true here; nothing in this class clears it.
         */
        fun setHistory() {
            isHistory = true
        }
    }

    data class HotRankingInfo(
        // 热榜入口
        @SerializedName("hot_ranking_entrance")
        var hotRankingEntrance: Int,
        // 热榜标题
        @SerializedName("hot_ranking_entrance_title")
        var hotRankingEntranceTitle: String,
        // 热榜互动数
        @SerializedName("hot_ranking_interactive_num")
        var hotRankingInteractiveNum: Int,

        @SerializedName("hot_ranking_topic_list")
        var hotRankingTopicList: List<Topic>? = null
    ) : ListItem() {

        /**
         * Unlocked only when the entrance value equals 2.
         */
        val isUnlock: Boolean
            get() = hotRankingEntrance == 2

        private var topicContentList: MutableList<CharSequence>? = null

        /**
         * Indexes follow hotRankingTopicList order, one entry per topic; before preloadContent
         * runs, or for an index out of range, this gives an empty string.
         */
        fun getContent(index: Int): CharSequence {
            return topicContentList?.getOrNull(index) ?: ""
        }

        @WorkerThread
        fun preloadContent() {
            // A fresh list on each call keeps repeated preloads from appending duplicates.
            topicContentList = arrayListOf()
            hotRankingTopicList?.forEach {
                // A non-empty title wins; otherwise article topics are turned into plain text
                // through RichEditorUtil with the application context, and other topics keep their
                // raw content.
                val content = if (it.title.isNotEmpty()) it.title
                else if (it.isArticleTopic()) RichEditorUtil.toPlainText(FrameworkApplication.getInstance(), it.content)
                else it.content
                topicContentList?.add(content)
            }
        }
    }
}
