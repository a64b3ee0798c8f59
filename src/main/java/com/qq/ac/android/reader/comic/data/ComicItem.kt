/*
 * Base reader list item that carries an optional detailId and starts localIndex at 0.
 */
package com.qq.ac.android.reader.comic.data

import com.qq.ac.android.bean.DetailId
import com.qq.ac.android.bean.ListItem

open class ComicItem : ListItem() {
    var detailId: DetailId? = null
    init {
        localIndex = 0
    }
}
