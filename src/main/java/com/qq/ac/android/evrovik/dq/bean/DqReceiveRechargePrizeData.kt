/*
 * Holds the gifts received after claiming a recharge prize, each with an optional icon and
 * description.
 */
package com.qq.ac.android.evrovik.dq.bean

import com.google.gson.annotations.SerializedName
import java.io.Serializable

data class DqReceiveRechargePrizeData(
    @SerializedName("received_gifts")
    var receivedGifts: List<ReceivedGift>
) : Serializable {
    data class ReceivedGift(
        var icon: String?,
        var description: String?
    ) : Serializable
}
