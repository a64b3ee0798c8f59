/*
 * Carries a single nullable modId as a ListItem, typed apart from LocalHistoryItem.
 */
package com.qq.ac.android.search.bean

import com.qq.ac.android.bean.ListItem

data class LocalHistoryOldItem(var modId: String?) : ListItem()
