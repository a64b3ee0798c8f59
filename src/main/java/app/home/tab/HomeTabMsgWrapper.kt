/*
 * Bundles a home tab load's Status, its optional response and the refresh reason, with a mutable
 * error that, being declared in the body, is left out of equals, hashCode and copy.
 */
package app.home.tab

import com.qq.ac.android.bean.httpresponse.HomeTabMsgResponse
import com.qq.ac.android.jectpack.util.Status

data class HomeTabMsgWrapper(
    val status: Status,
    val homeTabMsgResponse: HomeTabMsgResponse?,
    val refreshReason: Int
) {
    /**
     * 是否包含首页数据
     */
    fun hasHomeTabMsgResponse(): Boolean {
        return homeTabMsgResponse != null
    }

    var error: Throwable? = null
        set(value) {
            field = value
        }

    companion object
}
