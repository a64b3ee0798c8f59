package com.qq.ac.android.usercard.view.bean

import com.google.gson.annotations.SerializedName
import com.qq.ac.android.view.dynamicview.bean.ViewAction
import java.io.Serializable

//已获得的加成卡套的加成卡
data class BonusCard(@SerializedName("card_id") val cardId:Long?,
                     val title: String?,
                     @SerializedName("serial_no")var serialNo: Int?,
                     @SerializedName("static_pic") val staticPic: String?,
                     val action: ViewAction?
) : Serializable
