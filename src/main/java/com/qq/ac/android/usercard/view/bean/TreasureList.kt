/*
 * Wraps a page of treasure sets together with its action text, tips and action.
 */
package com.qq.ac.android.usercard.view.bean

import com.google.gson.annotations.SerializedName
import com.qq.ac.android.view.dynamicview.bean.ViewAction
import java.io.Serializable

data class TreasureList(
    @SerializedName("end_of_list") val endOfList: Int?,
    @SerializedName("set_list") val setList: List<TreasureListInfo>?,
    @SerializedName("action_text") val actionText: String?,
    val tips: String?,
    val action: ViewAction?
) : Serializable {
    /**
     * A null endOfList or any value other than 2 returns false.
     */
    fun isListEnd(): Boolean {
        return endOfList == 2
    }
}
