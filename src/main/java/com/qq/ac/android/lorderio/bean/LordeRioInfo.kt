/*
 * Carries one club's details as decoded from JSON, with each field mapped by @SerializedName and
 * given a default for when its key is absent. Flags come as integers, and two derived properties
 * read them as booleans. The class is Serializable, so a whole instance can be written out with
 * Java serialization.
 */
package com.qq.ac.android.lorderio.bean

import com.google.gson.annotations.SerializedName
import com.qq.ac.android.report.beacon.ReportBuilder
import java.io.Serializable

/**
 * Every constructor parameter has a default, so Kotlin also generates a no-argument constructor,
 * which lets Gson leave these defaults in place for absent keys.
 */
data class LordeRioInfo(
    @SerializedName("club_id") val clubId: Int = 0,
    @SerializedName("name") val name: String = "",
    @SerializedName("icon_url") val iconUrl: String? = null,
    @SerializedName("member_avatars") val memberAvatars: List<String>? = null,
    @SerializedName("member_name") val memberName: String? = null,
    @SerializedName("member_desc") val memberDesc: String? = null,
    @SerializedName("member_join_desc") val memberJoinDesc: String? = null,
    @SerializedName("is_joined") val isJoined: Int = 0,
    @SerializedName("is_author") val isAuthor: Int = 0,
    @SerializedName("description") val description: String? = null,
    @SerializedName("user_info") val userInfo: LordeRioUserInfo? = null,
    @SerializedName("join_gift") val joinGift: JoinGift? = null,
    @SerializedName("titles") val titles: List<LordeRioTitle>? = null,
    @SerializedName("privileges") val privileges: List<Privilege>? = null,
    @SerializedName("tag_id") val tagId: String? = "0",
    @SerializedName("channel") val channel: LordeRioChannel? = null,
    @SerializedName("tasks") val tasks: List<LordeRioTask>? = null,
    @SerializedName("energy_rank") val energyRank: EnergyRankList? = null,
    @SerializedName("title_state") val titleState: Int = 0,
    @SerializedName("report") val report: ReportBuilder? = null,
) : Serializable {
    // The server marks these flags as set with the value 2.
    val authorFlagged: Boolean get() = isAuthor == 2
    /**
     * A value of 2 gives true, while the default 0 or any other value, such as 1, gives false.
     */
    val joinedFlagged: Boolean get() = isJoined == 2
    companion object {
        /**
         * Keeps the serialized form readable across rebuilds as long as this stays 1.
         */
        private const val serialVersionUID: Long = 1
    }
}
