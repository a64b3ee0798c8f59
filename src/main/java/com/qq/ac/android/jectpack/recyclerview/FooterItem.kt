/*
 * Marker item for the list footer: equals matches any FooterItem and hashCode is constant, so all
 * instances count as one item.
 */
package com.qq.ac.android.jectpack.recyclerview

import com.qq.ac.android.bean.ListItem

class FooterItem private constructor(): ListItem() {
    override fun equals(other: Any?): Boolean {
        return other is FooterItem
    }

    override fun hashCode(): Int {
        return -1006840455
    }

    companion object {
        @JvmStatic
        fun getInstance() = create()

        @JvmStatic
        fun create() = FooterItem()

    }
}
