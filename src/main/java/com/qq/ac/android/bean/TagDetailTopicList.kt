/*
 * One page of topics plus the id of the next page.
 */
package com.qq.ac.android.bean

data class TagDetailTopicList(
    var next_page_id: String,
    var list: List<Topic>?
) {
    fun hasMore(): Boolean {
        // Only the exact id "-1" reports no more pages.
        return next_page_id != "-1"
    }
}
