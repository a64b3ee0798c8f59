/*
 * Bundles a search key, a KeyWord and a modId into one ListItem entry.
 */
package com.qq.ac.android.search.bean

import com.qq.ac.android.bean.KeyWord
import com.qq.ac.android.bean.ListItem

data class HintComicItem(var searchKey: String, var keyWord: KeyWord, var modId: String) : ListItem()
