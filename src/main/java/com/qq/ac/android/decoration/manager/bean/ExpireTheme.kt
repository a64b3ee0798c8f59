/*
 * Gson-parsed notice about an expiring theme; all fields are nullable so missing JSON keys stay
 * null, and expireText buckets the remaining time.
 */
package com.qq.ac.android.decoration.manager.bean

import com.google.gson.annotations.SerializedName
import com.qq.ac.android.view.dynamicview.bean.ViewAction
import java.io.Serializable

data class ExpireTheme(
    @SerializedName("cover_url") val coverUrl: String?,
    @SerializedName("rest_time") val expireTime: Long?,
    @SerializedName("theme_id") val themeId: String?,
    @SerializedName("prompt_message") val title: String?,
    val action: ViewAction?,
    @SerializedName("button_text") val buttonText: String?
) : Serializable {
    val expireText: String
        get() {
            // Thresholds 86400 and 172800 equal one and two days in seconds; for example, 90000
            // gives "2", while null or 172800 and above gives "3".
            return when {
                expireTime == null -> "3"
                expireTime < 86400 -> "1"
                expireTime < 172800 -> "2"
                else -> "3"
            }
        }
}
