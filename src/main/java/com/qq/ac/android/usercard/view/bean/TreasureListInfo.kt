/*
 * Groups TreasureInfo items under one set id and title, and shares the BaseCardGameInfo base with
 * SetListInfo.
 */
package com.qq.ac.android.usercard.view.bean

import com.google.gson.annotations.SerializedName
import java.io.Serializable

data class TreasureListInfo(
    @SerializedName("set_id") val setId: String?,
    val title: String?,
    @SerializedName("card_list") val cardList: List<TreasureInfo>?
) : BaseCardGameInfo(), Serializable
