package com.qq.ac.android.usercard.view.bean

import com.google.gson.annotations.SerializedName
import com.qq.ac.android.view.dynamicview.bean.ViewAction
import java.io.Serializable

//已获得的加成卡套
data class BonusSetList(
        @SerializedName("set_id") val setId: Long?,
        @SerializedName("card_num") var cardNum: Int?,
        @SerializedName("collected_card_num") val collectedCardNum: Int?,
        @SerializedName("comic_title") val comicTitle: String?,
        @SerializedName("comic_id") val comicId: Long?,
        @SerializedName("card_list") val cardList: ArrayList<BonusCard>?,
        val action: ViewAction?
) : BaseCardGameInfo(), Serializable
