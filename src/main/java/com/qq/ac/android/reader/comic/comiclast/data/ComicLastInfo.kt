/*
 * Gson-mapped end-of-comic data covering hot state, recommendations, creator, ads, topic counts
 * and an optional card game, with helpers that reach into the card game so callers need no null
 * checks.
 */
package com.qq.ac.android.reader.comic.comiclast.data

import com.google.gson.annotations.SerializedName
import com.qq.ac.android.bean.ComicCardGameGift
import com.qq.ac.android.bean.GDTADBean
import com.qq.ac.android.bean.ListItem
import com.qq.ac.android.bean.httpresponse.CreatorInfData
import com.qq.ac.android.reader.comic.data.bean.PicDetail
import com.qq.ac.android.view.dynamicview.bean.DySubViewActionBase

class ComicLastInfo : ListItem() {
    @SerializedName("hot_icon_state")
    var hotIconState: Int = 0

    /**
     * Only hotIconState 2 means hot; any other value, including the default 0, does not.
     */
    val isHot: Boolean
        get() {
            return hotIconState == 2
        }

    @SerializedName("tag_id")
    var tagId: String? = null

    @SerializedName("finish_tip")
    var finishTip: String? = null

    @SerializedName("comic_recommend")
    var cyreVik: PicDetail.CyreVik? = null

    /**
     * True only while a card game exists and its gift has not been cleared.
     */
    fun hasCardGameGift(): Boolean {
        return getCardGameGift() != null
    }

    var creator: CreatorInfData? = null

    @SerializedName("gdt_ad")
    var gdtAd: GDTADBean? = null

    @SerializedName("topic_count")
    var topicCount: Long = 0
    @SerializedName("topic_user_count")
    var topicUserCount: Long = 0

    var ad: DySubViewActionBase? = null

    @SerializedName("card_game")
    var cardGame: CardGame? = null

    /**
     * Clears only the gift; the entrance stays, so hasCardGameEntrance can remain true after
     * hasCardGameGift turns false.
     */
    fun cleanCardGameGift() {
        cardGame?.cardGameGift = null
    }

    fun getCardGameGift(): ComicCardGameGift? {
        return cardGame?.cardGameGift
    }

    fun hasCardGameEntrance(): Boolean {
        return getCardGameEntrance() != null
    }

    fun getCardGameEntrance(): CardGameEntrance? {
        return cardGame?.cardGameEntrance
    }
}
