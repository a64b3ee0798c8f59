/*
 * Pairs a search key with a modId as one ListItem entry.
 */
package com.qq.ac.android.search.bean

import com.qq.ac.android.bean.ListItem

data class HotResultHeader(var searchKey: String, var modId: String) : ListItem()
