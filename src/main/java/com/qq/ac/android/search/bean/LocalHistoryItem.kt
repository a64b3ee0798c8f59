/*
 * Carries only a modId, which may be null, as a ListItem entry.
 */
package com.qq.ac.android.search.bean

import com.qq.ac.android.bean.ListItem

data class LocalHistoryItem(var modId: String?) : ListItem()
