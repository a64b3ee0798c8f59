/*
 * Holds a gift-receive response with its request details; error is declared in the body, so
 * equals, hashCode and copy ignore it.
 */
package app.home.tab

import com.qq.ac.android.welrotor.request.WelroTorReceiveGiftResponse

data class ReceiveGiftWrapper(
    val response: WelroTorReceiveGiftResponse?,
    val style: Int,
    val prizeType: String?,
    val receiveType: String?,
    val comicId: String?
) {
    var error: Throwable? = null
        set(value) {
            field = value
        }
}
