/*
 * Holds the sign-in status and optional prize info that Gson fills from the sign-in response; the
 * class is Serializable.
 */
package com.qq.ac.widget.data

import com.google.gson.annotations.SerializedName
import java.io.Serializable

data class WidgetSignInData(@SerializedName("is_sign_in_today")
                            private val isSignInToday: Int,
                            @SerializedName("prize_info")
                            val prizeInfo: SignInPrizeInfo?) : Serializable {

    companion object {
        private const val serialVersionUID=-90000029L
    }

    /**
     * Only the raw value 2 counts as signed in; any other value gives false.
     */
    fun isSignInToday(): Boolean {
        return isSignInToday == 2
    }
}
