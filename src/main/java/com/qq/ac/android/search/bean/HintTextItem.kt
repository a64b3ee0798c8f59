/*
 * Holds a search key, a KeyWord and a modId as a ListItem, typed apart from HintComicItem.
 */
package com.qq.ac.android.search.bean

import com.qq.ac.android.bean.KeyWord
import com.qq.ac.android.bean.ListItem

data class HintTextItem(var searchKey: String, var keyWord: KeyWord, var modId: String) : ListItem()
