package app.profile

import com.google.gson.annotations.SerializedName

/**
 * A benefit waiting to be claimed: its title and description.
 */
data class QueryBenefitData(
    @SerializedName("title")
    val title: String? = null,
    @SerializedName("desc")
    val desc: String? = null
)
