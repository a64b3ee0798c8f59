package com.qq.ac.android.homepage.viewmodel

import com.qq.ac.android.view.dynamicview.bean.DynamicViewData

/**
 * Finds the slot placeholder that the channel requests next: the first hidden card in the list that
 * still holds its slot values (a filled placeholder has them cleared), or null when none is left.
 */
object CurrentSlotsFinder {
    fun find(list: List<DynamicViewData>): DynamicViewData? {
        return list.firstOrNull { it.isDefaultSlots() }
    }
}
