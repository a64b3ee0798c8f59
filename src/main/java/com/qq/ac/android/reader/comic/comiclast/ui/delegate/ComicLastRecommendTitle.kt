/*
 * A ListItem with no fields, so any two instances compare equal.
 */
package com.qq.ac.android.reader.comic.comiclast.ui.delegate

import com.qq.ac.android.bean.ListItem

class ComicLastRecommendTitle : ListItem() {
    override fun equals(other: Any?): Boolean {
        return other is ComicLastRecommendTitle
    }

    override fun hashCode(): Int {
        // A constant hash derived from the class's simple name, so every instance shares it.
        return ComicLastRecommendTitle::class.java.simpleName.hashCode()
    }
}
