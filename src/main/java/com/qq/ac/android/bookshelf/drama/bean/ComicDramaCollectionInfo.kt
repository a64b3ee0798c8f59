/*
 * Holds one collected animation entry that Gson fills from snake_case JSON keys through the
 * SerializedName annotations, and is Serializable so the whole object can be passed on. Computed
 * getters turn its raw codes into a resume label, a route path and boolean flags.
 */
package com.qq.ac.android.bookshelf.drama.bean

import com.google.gson.annotations.SerializedName
import java.io.Serializable

data class ComicDramaCollectionInfo(
    @SerializedName("animation_id")
    var animationId: String = "",
    var vid: String = "",
    var video: String = "",
    var type: String? = "",
    var title: String? = "",//动画标题
    @SerializedName("update_state")
    var updateState: String? = "",//更新信息样式
    @SerializedName("cover_url")
    var coverUrl: String? = "",//漫画封面
    @SerializedName("update_info")
    var updateInfo: String? = "",
    @SerializedName("play_info")
    var playInfo: String? = "",
    @SerializedName("play_time")
    var playTime: Long? = 0,
    @SerializedName("lated_seqno")
    var latedSeqno: Int? = 0,
    @SerializedName("finish_state")
    var finishState: Int? = 0,//完结标记 2完结
    @SerializedName("valid_state")
    var validState: Int? = 0,//有效状态 2:正常
    @SerializedName("content_tag")
    var contentTag: String? = "",//内容标签
    @SerializedName("seq_no")
    var seqNo: String? = null,//看到第几集
    @SerializedName("create_time")
    var createTime: Long? = 0,//收藏时间
    @SerializedName("read_time")
    var readTime: Long? = 0,//上次浏览时间
    @SerializedName("update_time")
    var updateTime: Long? = 0//更新时间

) : Serializable {
    /**
     * Alias of animationId, so it always reflects that field's current value.
     */
    val id: String
        get() = animationId

    /**
     * Built by string concatenation, so a null seqNo appears as the text null in the label.
     */
    val playDes: String
        get() = "续看 第" + seqNo + "集"

    val typeDes: String
        get() {
            // Maps type to a route path: "2" gives ugc, "3" gives agc, and any other value, null
            // included, falls back to pgc.
            if ("2" == type) {
                return "animation/view/ugc"
            } else if ("3" == type) {
                return "animation/view/agc"
            }
            return "animation/view/pgc"
        }

    val isFinish: Boolean
        get() {
            // A null finishState counts as not finished, and only exactly 2 yields true.
            return if (finishState == null) false else finishState == 2
        }

    /**
     * The literal is on the left, so a null updateState yields false instead of throwing.
     */
    val isNew: Boolean
        get() = "2" == updateState

    val isValid: Boolean
        get() {
            // Same null-safe check as isFinish, applied to validState.
            return if (validState == null) false else validState == 2
        }

}
