/*
 * Gson-mapped theme record whose integer state fields are read through helpers that treat the
 * value 2 as true, meaning in use, wearable or new. Missing fields take defaults, and
 * componentSetState defaults to 2, so an absent field makes canWear true.
 */
package com.qq.ac.android.decoration.netapi.data

import com.google.gson.annotations.SerializedName
import com.qq.ac.android.bean.ViewJumpAction
import java.io.Serializable
import kotlin.math.ceil

data class ThemeComponents(
        @SerializedName("theme_description")
        val themeDescription: String? = null,
        @SerializedName("theme_id")
        val themeId: Long = 0,
        @SerializedName("theme_cover")
        val themeCover: String? = null,
        @SerializedName("theme_background")
        val themeBackground: String? = null,
        @SerializedName("package_url")
        val packageUrl: String? = null,
        @SerializedName("package_md5")
        val packageMd5: String? = null,
        @SerializedName("background_color")
        val backgroundColor: String? = null,
        @SerializedName("use_state")
        var useState: Int? = null,
        val action: ViewJumpAction? = null,
        @SerializedName("rest_time")
        val restTime: Long? = null,
        @SerializedName("components")
        val availableComponents: ArrayList<Components>? = null,
        @SerializedName("new_state")
        val newState: Int? = null,
        @SerializedName("component_set_state")
        val componentSetState: Int = 2

) : Serializable {
    /**
     * A null or any value other than 2 reads as not used.
     */
    val isUsed: Boolean
        get() = useState == 2

    fun setUsed(used: Boolean) {
        // Clearing stores 1, not null, and isUsed is false for both.
        useState = if (used) 2 else 1
    }

    fun canWear(): Boolean {
        return componentSetState == 2
    }

    fun isNew(): Boolean {
        return newState == 2
    }

    fun isExpire(): Boolean {
        // A null restTime counts as 0, so missing expiry data reads as expired.
        return (restTime ?: 0) <= 0
    }

    // restTime is in seconds; shown as whole days, rounded up
    fun getExpireTip(): String {
        // For example, restTime 90000 gives 90000/86400 ≈ 1.04, which rounds up to 2 days; a null
        // or non-positive value takes the expired branch.
        return if (isExpire()) {
            "已过期"
        } else {
            "剩余${ceil(((restTime ?: 0).toDouble() / 86400).toDouble()).toInt()}天"
        }
    }
}
