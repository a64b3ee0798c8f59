/*
 * Holds one page of energy ranking rows with a total count and the end_of_list marker; unlike the
 * topic page types it has no hasMore helper.
 */
package com.qq.ac.android.lorderio.bean

import com.google.gson.annotations.SerializedName
import java.io.Serializable

data class EnergyRankList(
    @SerializedName("list")
    val list: List<EnergyRankItem> = emptyList(),

    @SerializedName("total")
    val total: Int = 0,

    @SerializedName("end_of_list")
    val endOfList: Int = 0) : Serializable {

    companion object {
        private const val serialVersionUID = 1L
    }
}
