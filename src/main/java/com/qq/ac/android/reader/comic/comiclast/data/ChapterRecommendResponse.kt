/*
 * Chapter recommendation payload with helpers for its style and item list.
 */
package com.qq.ac.android.reader.comic.comiclast.data

import com.qq.ac.android.view.dynamicview.bean.DySubViewActionBase
import java.io.Serializable

class ChapterRecommendResponse : Serializable {
    var report: Any? = null // 打点数据
    var style: String? = null // 推荐样式
    var count: Int = 0 // 推荐条数
    var list: List<DySubViewActionBase>? = null // 推荐条目列表

    /**
     * 是否是书架推荐样式
     */
    fun isBookShelfRecommendStyle(): Boolean {
        return style == "bookshelf_nr2c_recommend"
    }

    /**
     * 本次推荐是否为空
     */
    fun isEmpty(): Boolean {
        // A null list counts as not empty, so only a present, zero-length list returns true.
        return list?.isEmpty() ?: false
    }
}
