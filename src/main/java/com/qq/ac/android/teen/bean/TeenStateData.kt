package com.qq.ac.android.teen.bean

import com.google.gson.annotations.SerializedName

/**
 * The server's teen-mode state and code. The verify page asks for state 3 when its page type is 2
 * (entered from the guide, to turn teen mode on) and for state 2 when it is 3, and the answer's
 * state then opens or closes teen mode: 3 is open, 2 is closed, and 1 is the state before any
 * password was set, which the guide sends to password setting.
 */
data class TeenStateData(
    @SerializedName("state")
    val state: Int = TEEN_INITIAL_STATE,
    @SerializedName("code")
    val code: String? = null
) {
    fun isTeenMode(): Boolean = state == TEEN_OPEN

    companion object {
        const val TEEN_INITIAL_STATE = 1
        const val TEEN_CLOSE = 2
        const val TEEN_OPEN = 3
    }
}
