/*
 * Holds one entry of an energy ranking, mapped from the JSON keys named in the SerializedName
 * annotations, with isSelf also exposed as a boolean.
 */
package com.qq.ac.android.lorderio.bean

import com.google.gson.annotations.SerializedName
import java.io.Serializable

data class EnergyRankItem(
        @SerializedName("rank")
        val rank: Int = 0,

        @SerializedName("host_qq")
        val hostQq: String = "",

        @SerializedName("nick_name")
        val nickName: String = "",

        @SerializedName("qq_head")
        val qqHead: String? = null,

        @SerializedName("avatar_box")
        val avatarBox: String? = null,

        @SerializedName("title")
        val title: String? = null,

        @SerializedName("title_level")
        val titleLevel: Int = 0,

        @SerializedName("energy")
        val energy: Int = 0,

        @SerializedName("is_self")
        val isSelf: Int = 0) : Serializable {
    /**
     * True only when isSelf equals 2; the default 0, or any other value such as 1, gives false.
     */
    val isSelfTwo: Boolean
        get() = isSelf == 2

    companion object {
        private const val serialVersionUID = 1L
    }
}
