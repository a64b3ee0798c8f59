/*
 * Adds cover, detail link and tags to the brief record, together with two edit-mode flags that
 * have no JSON key. It can turn itself into a ComicCollect. Its update badges depend on the local
 * favourite lookup keyed by the parsed targetId.
 */
package com.qq.ac.android.bookshelf.comic.request.bean

import com.google.gson.annotations.SerializedName
import com.qq.ac.android.bean.ComicCollect
import com.qq.ac.android.library.db.facade.ComicHistoryFacade
import com.qq.ac.android.utils.ParseHelper
import com.qq.ac.android.utils.StringFormatUtils

class CollectionDetailInfo : CollectionBriefInfo(), ICollectItem, BookShelfItem {
    @SerializedName("valid_state")
    var validState: Int = 0// 有效性,0:默认，1:无效，2:正确
    @SerializedName("cover_v_url")
    var coverUrl: String? = ""
    @SerializedName("detail_url")
    var detailUrl: String? = ""
    @SerializedName("update_tag")
    var updateTag: String? = ""
    @SerializedName("borrow_expired_tag")
    var borrowExpired: String? = ""

    /**
     * UI selection state for edit mode. Both flags start false.
     */
    var isFavouriteEdit = false
    var isEditSelect = false

    val totalChapterCount: Int
        get() = latedSeqno

    fun isH5Comic(): Boolean {
        // 4: h5漫画
        return targetType == 4 && !StringFormatUtils.isEmptyOrNull(targetId)
    }

    fun isValid(): Boolean {
        return validState == 2
    }

    fun isFinish(): Boolean {
        return finishState == 2
    }

    /**
     * A new ComicCollect is built on every access, so changes to the returned object do not flow
     * back here. A null subId becomes 1, while non-numeric subId text makes toInt throw.
     */
    val comic: ComicCollect
        get() {
            val collect = ComicCollect(targetId ?: "")
            collect.targetType = targetType ?: 0
            collect.comicId = targetId
            collect.comicDetailUrl = detailUrl
            collect.title = title
            collect.subId = subId?.toInt() ?: 1
            collect.readNo = subSeqno
            collect.mFavouriteState = favouriteState
            collect.modifyTime = readTime
            collect.updateTag = updateTag ?: ""
            collect.finishState = finishState
            collect.setValidState(validState)
            collect.latedSeqno = latedSeqno
            collect.coverUrl = coverUrl ?: ""
            return collect
        }

    fun showUpdate(): Boolean {
        return ComicHistoryFacade.isFavorite(ParseHelper.parseComicId(targetId))
    }

    /**
     * Example: subSeqno 25 and latedSeqno 40 leave 15 unread, which is more than 10, so true. Any
     * subSeqno of 20 or less gives false.
     */
    fun showUpdateSeen(): Boolean {
        if (!showUpdate()) {
            return false
        }
        //未追到20话内，未小于10话未读的不显示
        return if (subSeqno <= 20) {
            false
        } else latedSeqno - subSeqno > 10

    }

    /**
     * A null, empty or whitespace-only tag gives false.
     */
    fun hasBorrowExpired(): Boolean {
        return borrowExpired?.isNotBlank() ?: false
    }
}
