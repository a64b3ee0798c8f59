/*
 * Wraps a single DySubViewActionBase as a ListItem, with equality and hashing based only on that
 * wrapped ad.
 */
package com.qq.ac.android.reader.comic.comiclast.ui.delegate

import com.qq.ac.android.bean.ListItem
import com.qq.ac.android.view.dynamicview.bean.DySubViewActionBase
import java.util.Objects

data class ComicLastADData(val ad: DySubViewActionBase) : ListItem() {
    override fun equals(other: Any?): Boolean {
        return other is ComicLastADData && other.ad == ad
    }

    /**
     * Objects.hash over the one field keeps equal items hashing alike, as equals requires.
     */
    override fun hashCode(): Int {
        return Objects.hash(ad)
    }
}
