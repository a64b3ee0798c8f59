/*
 * Gson model of a gift's source record, with snake_case keys mapped through SerializedName.
 * DiscountCardClickHandler shows discountCardValidDay or readTicketValidDay depending on the
 * button type.
 */
package com.qq.ac.android.freechannel.data

import com.google.gson.annotations.SerializedName
import java.io.Serializable

data class GiftSource(
    val id: String? = null,
    val type: Int,
    @SerializedName("receive_state")
    val receiveState: Int,
    val num: Int,
    @SerializedName("comic_id")
    val comicId: String? = null,
    val group: String? = null,
    val reason: String? = null,
    @SerializedName("discount_card_valid_day")
    val discountCardValidDay: Int,
    @SerializedName("received_gift_id")
    val receivedGiftId: String? = null,
    @SerializedName("read_ticket_type")
    val readTicketType: Int,
    @SerializedName("read_ticket_valid_day")
    val readTicketValidDay: Int
) : Serializable
