/*
 * All instances are equal and share one hash code, so lists treat any two as the same item.
 */
package com.qq.ac.android.reader.comic.comiclast.ui.delegate

import com.qq.ac.android.bean.ListItem

class EmptyHeaderItem : ListItem() {
    override fun equals(other: Any?): Boolean {
        return other is EmptyHeaderItem
    }

    override fun hashCode(): Int {
        return EmptyHeaderItem::class.java.simpleName.hashCode()
    }
}
