package app.profile

import com.google.gson.annotations.SerializedName

/**
 * The answer to a sent verify code: the seconds to wait before another can be sent.
 */
data class SendVerifyCodeData(
    @SerializedName("cool_down")
    val coolDown: Int = 0
)
