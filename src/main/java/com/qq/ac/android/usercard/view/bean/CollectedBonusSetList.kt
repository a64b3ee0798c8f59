/*
 * Gson-mapped page of collected bonus sets with an end-of-list check.
 */
package com.qq.ac.android.usercard.view.bean

import com.google.gson.annotations.SerializedName
import java.io.Serializable

data class CollectedBonusSetList(
        @SerializedName("end_of_list")val endOfList:Int?,
        @SerializedName("set_list") val list: ArrayList<BonusSetList>?
): Serializable {
    fun isListEnd():Boolean{
        // Only 2 ends the list; null or any other value returns false.
        return endOfList == 2//已没有更多加成卡套
    }
}
