/*
 * Gson-mapped, serializable completed-set card whose two checks derive upgrade eligibility and
 * emptiness from the raw server fields.
 */
package com.qq.ac.android.usercard.view.bean

import com.google.gson.annotations.SerializedName
import com.qq.ac.android.view.dynamicview.bean.ViewAction
import java.io.Serializable

//集齐卡牌
data class CardInfo(@SerializedName("card_id") val cardId: Int,
                    @SerializedName("cover_pic") val coverPic: String?,//封面
                    @SerializedName("rare_type") val rareType: String?,//稀有度
                    @SerializedName("upgrade_state") val upgradeState: Int,//可升级
                    val level: Int? = 0,//等级
                    val title: String? = "",//标题
                    val action: ViewAction?//跳转
) : Serializable {

    fun canUpdate(): Boolean {
        // Only state 2 counts as upgradable; 0, 1 or any other value returns false.
        return upgradeState == 2
    }

    fun isEmptyCard(): Boolean {
        // Both fields must be non-null empty strings; a null coverPic or rareType makes the card
        // non-empty.
        return coverPic != null && coverPic.isEmpty() && rareType != null && rareType.isEmpty()
    }
}
