/*
 * Models one video comment mapped from snake_case JSON keys through Gson, every field nullable.
 * Calling isPraised(CounterStore) copies the praise state and a possibly larger reply count from
 * the cached COMMENT counter for commentId. getMtaJumpType always returns 0.
 */
package com.qq.ac.android.readengine.bean.response

import com.google.gson.annotations.SerializedName
import com.qq.ac.android.bean.CounterBean
import com.qq.ac.android.bean.ReplyInfo
import counter.CounterStore

data class VideoComment(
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
        var replyList: ArrayList<ReplyInfo>?,
        @SerializedName("reply_count")
        var replyCount: String?,
        @SerializedName("good_count")
        var goodCount: String?
) {

    /**
     * Defaults to false and stays unchanged while no counter exists for commentId.
     */
    var isPraised: Boolean = false

    fun isPraised(counterModel: CounterStore): Boolean {
        val counterBean = counterModel.getCounter("1", commentId, CounterBean.Type.COMMENT)
        if (counterBean != null) {
            //更新点赞状态
            isPraised = counterBean.isPraised
            //更新回复数
            this.replyCount = if ((this.replyCount?.toInt() ?: 0) > counterBean.commentCount)
                // A local count above the counter's, such as "9" against 8, is kept. Otherwise "5"
                // against 8 becomes "8", and a null count is treated as 0.
                replyCount
            else
                counterBean.commentCount.toString()


        }
        return this.isPraised
    }

    fun getMtaJumpType(): Int {
        return 0
    }
}
