package app.profile

import com.google.gson.annotations.SerializedName

/**
 * The answer to a phone binding: the bound phone, when it was bound, and the benefit it brings.
 */
data class BindPhoneData(
    @SerializedName("phone")
    val phone: String = "",
    @SerializedName("bind_time")
    val bindTime: Long = 0L,
    @SerializedName("benefit")
    val benefit: QueryBenefitData? = null
) {
    fun hasBenefit(): Boolean = benefit != null
}
