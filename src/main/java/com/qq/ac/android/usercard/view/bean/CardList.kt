package com.qq.ac.android.usercard.view.bean

import com.google.gson.annotations.SerializedName
import java.io.Serializable

//集齐卡牌套
data class CardList(
        @SerializedName("end_of_list") val endOfList: Int?,//已达到套底
        @SerializedName("set_list") val setList: List<SetListInfo>?
) : Serializable
