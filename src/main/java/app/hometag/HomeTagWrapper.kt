/*
 * Holds a load status with an optional home tag response, plus a cache type and a refreshed flag.
 */
package app.hometag

import com.qq.ac.android.hometag.data.HomeTagResponse
import com.qq.ac.android.jectpack.util.Status
import com.qq.ac.android.reader.comic.data.CacheType

data class HomeTagWrapper(
    val status: Status,
    var homeTagResponse: HomeTagResponse?,
) {
    private var cacheType = CacheType.NONE
    var refreshed = false

    fun setCacheType(cacheType: CacheType) {
    }
}
