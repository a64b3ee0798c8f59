/*
 * The server's reply to a card claim; receive_state and type decide which dialog and hint the
 * helper shows.
 */
package com.qq.ac.android.newusertask.data

import com.google.gson.annotations.SerializedName
import java.io.Serializable

data class ReceiveLimitCardResponse(
    @SerializedName(value = "receive_state")
    var receivedState: Int,

    var desc: String? = null,

    var type: Int? = null,

    /**
     * 埋点上报字段
     */
    var report: Any? = null,

    ) : Serializable
