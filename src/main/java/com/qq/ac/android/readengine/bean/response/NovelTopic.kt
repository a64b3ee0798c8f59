/*
 * Models one comment whose snake_case JSON keys map onto properties through Gson's SerializedName,
 * every field nullable. Calling isPraised(CounterStore) merges the cached COMMENT counter for
 * commentId into the object and updates both isPraised and replyCount, so call it before showing
 * either.
 */
package com.qq.ac.android.readengine.bean.response

import com.google.gson.annotations.SerializedName
import com.qq.ac.android.bean.CounterBean
import com.qq.ac.android.bean.ReplyInfo
import counter.CounterStore

data class NovelTopic(
        @SerializedName("comment_id")
        var commentId: String?,
        var date: String?,
        @SerializedName("host_qq")
        var hostQq: String?,
        @SerializedName("user_type")
        var userType: String?,
        var content: String?,
        @SerializedName("qq_head")
        var qqHead: String?,
        @SerializedName("avatar_box")
        var avatarBox: String?,
        @SerializedName("nick_name")
        var nickName: String?,
        var level: String?,
        @SerializedName("reply_list")
        var replyList : ArrayList<ReplyInfo>?,
        @SerializedName("reply_count")
        var replyCount: String?,
        @SerializedName("good_count")
        var goodCount: String?
) {

    /**
     * Cached praise flag, false by default; within this class only isPraised(CounterStore) changes
     * it.
     */
    var isPraised: Boolean = false

    fun isPraised(counterModel: CounterStore): Boolean {
        val counterBean = counterModel.getCounter("1", commentId, CounterBean.Type.COMMENT)
        // With no counter, both fields keep their old values. Otherwise the reply count keeps the
        // larger value: "5" against commentCount 8 becomes "8", and "9" stays "9". A null count is
        // treated as 0, and non-numeric text makes toInt throw.
        if (counterBean != null) {
            //更新点赞状态
            isPraised = counterBean.isPraised
            //更新回复数
            this.replyCount = if ((this.replyCount?.toInt() ?: 0) > counterBean.commentCount) replyCount else counterBean.commentCount.toString()


        }
        return this.isPraised
    }
}
