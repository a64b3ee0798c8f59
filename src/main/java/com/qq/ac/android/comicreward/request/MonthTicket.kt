/*
 * Holds a Gson-mapped response whose JSON keys are named by SerializedName and bound onto these
 * fields; Serializable allows Java serialization.
 */
package com.qq.ac.android.comicreward.request

import com.google.gson.annotations.SerializedName
import java.io.Serializable

/**
 * Every field is nullable, so missing JSON keys come through as null.
 */
data class MonthTicket(
    @SerializedName("comic_ticket_info") val comicTicketInfo: ComicTicketInfo?,
    @SerializedName("top_rank_list") val topRankList: List<TopRankItem>?,
    @SerializedName("user_rank_description") val userRankDescription: String?,
) : Serializable
