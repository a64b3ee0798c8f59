/*
 * Paged API response holding an optional data wrapper around a chapter list.
 */
package com.qq.ac.android.teen.bean

import com.qq.ac.android.bean.Chapter
import com.qq.ac.android.bean.httpresponse.BasePageApiResponse

class TeenChapterListResponse : BasePageApiResponse() {
    private val serialVersionUID = 1L

    var data: Data? = null

    /**
     * Yields null when data was never set.
     */
    fun getChapterList(): ArrayList<Chapter>? {
        return data?.chapter_list
    }

    data class Data(
            val chapter_list: ArrayList<Chapter>
    )
}
