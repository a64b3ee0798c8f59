/*
 * Pairs a load Status with a possibly null HomeTagResponse, and adds a mutable loaded flag and a
 * cache source that defaults to NONE.
 */
package app.hometag2

import com.qq.ac.android.hometag.data.HomeTagResponse
import com.qq.ac.android.jectpack.util.Status
import com.qq.ac.android.reader.comic.data.CacheType

data class HomeTagWrapper(val status: Status, val homeTagResponse: HomeTagResponse?) {
    //首次加载的时候表示从接口加载完成了没
    var loaded = false
    var cacheType: CacheType = CacheType.NONE
}
