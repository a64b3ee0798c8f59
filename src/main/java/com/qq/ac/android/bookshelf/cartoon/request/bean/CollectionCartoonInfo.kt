/*
 * Holds one collected cartoon as Gson reads it, with SerializedName mapping snake_case JSON keys
 * onto nullable properties that default to empty strings or zero. Flags declared in the class body
 * stay out of equals, hashCode and copy. State checks count only code 2 as true, and isNew also
 * reads the local collect history.
 */
package com.qq.ac.android.bookshelf.cartoon.request.bean

import com.google.gson.annotations.SerializedName
import com.qq.ac.android.bean.CartoonHistory
import com.qq.ac.android.library.db.facade.CartoonCollectHistoryFacade
import java.io.Serializable

data class CollectionCartoonInfo(
    @SerializedName("cartoon_id")
    var cartoonId: String? = "",
    var type: String? = "", // v_cloud  v_qq
    var title: String? = "",
    @SerializedName("cover_url")
    var coverUrl: String? = "",
    @SerializedName("update_info")
    var updateInfo: String? = "",
    @SerializedName("play_info")
    var playInfo: String? = "",
    @SerializedName("play_vid")
    var playVid: String? = "",
    @SerializedName("lated_seqno")
    var latedSeqno: Int? = 0,
    @SerializedName("valid_state")
    var validState: Int? = 0,
    @SerializedName("play_time")
    var playTime: Long? = 0,
    @SerializedName("create_time")
    var createTime: Long? = 0,
    @SerializedName("read_time")
    var readTime: Long? = 0,
    @SerializedName("update_time")
    var updateTime: Long? = 0,
    var tags: String? = "",
    @SerializedName("content_tag")
    var contentTag: String? = "",
    @SerializedName("favourite_state")
    var favouriteState: Int? = 0,
    @SerializedName("finish_state")
    var finishState: Int? = 0
) : Serializable, CartoonBean {

    // 本地字段
    var isEditSelect = false
    var isLikeEdit = false
    var needShowLikeLottie = false
    var reportIndex = 0

    /**
     * A null or unmatched type makes both checks false.
     */
    fun isCloudCartoon() = type == "v_cloud"
    fun isQQCartoon() = type == "v_qq"

    // Updated after both the last read and the last local play (stored in milliseconds)
    fun isNew(): Boolean {
        val historyCartoon: CartoonHistory? = CartoonCollectHistoryFacade.getHistory(cartoonId)
        val readTimeLong = readTime ?: 0
        val updateTimeLong = updateTime ?: 0
        // Missing times count as 0. Example: readTime 100 and updateTime 200 pass this check. A
        // history play time of 150000 ms becomes 150, which is below 200, so the entry is new.
        // With no history the play time is 0, so the entry is new whenever readTime < updateTime.
        if (readTimeLong < updateTimeLong) {
            val lastPlayTime = (historyCartoon?.getLastPlayTime() ?: 0) / 1000
            val updateTime = updateTime ?: 0
            if (lastPlayTime < updateTime) {
                return true
            }
        }
        return false
    }

    fun isValid(): Boolean {
        return validState == 2
    }

    fun isFinish(): Boolean {
        return finishState == 2
    }

    fun isFavourite(): Boolean {
        return favouriteState == 2
    }

}
