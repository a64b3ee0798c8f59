/*
 * Header marker item: every HeaderItem equals every other and shares one constant hash;
 * getInstance, like create, returns a new object.
 */
package com.qq.ac.android.jectpack.recyclerview

import com.qq.ac.android.bean.ListItem

class HeaderItem private constructor(): ListItem() {
    override fun equals(other: Any?): Boolean {
        return other is HeaderItem
    }

    override fun hashCode(): Int {
        return -449889941
    }

    companion object {
        @JvmStatic
        fun getInstance() = create()

        @JvmStatic
        fun create() = HeaderItem()

    }
}
