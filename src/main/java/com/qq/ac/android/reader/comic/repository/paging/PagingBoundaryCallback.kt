/*
 * Logs when the paged list's last item or first item has been loaded, or when it loaded nothing.
 * It fetches no data itself, so loading past either end depends only on the keys the data source
 * returns.
 */
package com.qq.ac.android.reader.comic.repository.paging

import androidx.paging.PagedList
import com.qq.ac.android.reader.comic.data.ComicItem
import com.qq.ac.android.utils.LogUtil

class PagingBoundaryCallback : PagedList.BoundaryCallback<ComicItem>() {
    /**
     * Jetpack 的 提供的回调
     * */
    override fun onItemAtEndLoaded(itemAtEnd: ComicItem) {
        super.onItemAtEndLoaded(itemAtEnd)
        LogUtil.info(TAG, "onItemAtEndLoaded: $itemAtEnd")
    }

    override fun onItemAtFrontLoaded(itemAtFront: ComicItem) {
        super.onItemAtFrontLoaded(itemAtFront)
        LogUtil.info(TAG, "onItemAtFrontLoaded: $itemAtFront")
    }

    override fun onZeroItemsLoaded() {
        super.onZeroItemsLoaded()
        LogUtil.info(TAG, "onZeroItemsLoaded: ")
    }

    companion object {
        private const val TAG = "PagingBoundaryCallback"
    }
}
