/*
 * Holds a user's collected or recently read novel as Gson reads it, on top of the NovelBook
 * fields. Its helpers pick the id, the read position and the state flags from whichever fields are
 * set.
 */
package com.qq.ac.android.bean

import com.google.gson.annotations.SerializedName
import com.qq.ac.android.readengine.bean.NovelBook
import com.qq.ac.android.utils.StringFormatUtils2

data class NovelCollect(
    @SerializedName("target_id")
    var targetId : String,
) : NovelBook() {
    @SerializedName("target_type")
    var targetType : Int? = 0
    @SerializedName("lated_seqno")
    var latedSeqno : Int? = 0
    @SerializedName("read_no")
    var readNo : Int? = 0
    @SerializedName("sub_id")
    var subId : Int? = 0
    @SerializedName("favourite_state")
    var favouriteState : Int? = 0  // 2 已收藏
    @SerializedName("create_time")
    var createTime : Long? = 0
    @SerializedName("modify_time")
    var modifyTime : Long? = 0
    @SerializedName("cover_url")
    var coverUrl : String? = null
    @SerializedName("chapter_seqno")
    var chapterSeqno : Int? = 0
    @SerializedName("chapter_title")
    var chapterTitle : String? = null
    @SerializedName("collection_time")
    var collectionTime : Long = 0  // 收藏时间
    @SerializedName("op_flag")
    var opFlag : Int? = 0
    @SerializedName("is_favourite_edit")
    var isFavouriteEdit : Boolean = false

    // 是否选择了
    var isSelect : Boolean = false

    var hasNew = false

    // 书籍那边的id
    fun getId(): String = if (StringFormatUtils2.isNullOrNullString(novelId)) targetId else novelId ?: targetId

    // 最近阅读章节
    fun getLastReadNo() = if ( !(chapterSeqno != null && chapterSeqno!! > 0)) {
        // chapterSeqno wins when it is above 0; otherwise readNo is used, or 0. So chapterSeqno 7
        // gives 7, and chapterSeqno 0 with readNo 5 gives 5.
        readNo ?: 0
    } else chapterSeqno ?: 0

    /**
     * Uses lastSeqno from NovelBook when positive, otherwise latedSeqno, otherwise 0.
     */
    fun getLastOrLatedSeqno() = lastSeqno.takeIf { it > 0 } ?: latedSeqno ?: 0

    /**
     * Only 2 counts as collected; null and every other value do not.
     */
    fun isFavourite() = favouriteState == 2

    /**
     * Finished only when finishState converts to 2. In isValid below, only validState 1 means
     * invalid, so 0 and every other value count as valid.
     */
    fun isFinish() = finishState.toInt() == 2

    fun isValid() = validState.toInt() != 1

    /**
     * Runs after the property initializers and sets these fields to 0 again; collectionTime and
     * the nullable strings are left unchanged.
     */
    init {
        targetType = 0
        latedSeqno = 0
        readNo = 0// 阅读位置
        subId = 0
        createTime = 0
        modifyTime = 0
        chapterSeqno = 0
        opFlag = 0
    }
}
