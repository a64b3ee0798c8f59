/*
 * Wraps a ComicLastInfo as a ListItem, so two items are equal exactly when their ComicLastInfo
 * values are equal.
 */
package com.qq.ac.android.reader.comic.comiclast.ui.delegate

import com.qq.ac.android.bean.ListItem
import com.qq.ac.android.reader.comic.comiclast.data.ComicLastInfo
import java.util.Objects

data class ComicLastData(val comicLastInfo:ComicLastInfo) : ListItem() {
    override fun equals(other: Any?): Boolean {
        return other is ComicLastData && other.comicLastInfo == comicLastInfo
    }

    /**
     * Hashes only comicLastInfo, which matches the field that equals compares.
     */
    override fun hashCode(): Int {
        return Objects.hash(comicLastInfo)
    }
}
