/*
 * List entry that carries only a title string.
 */
package com.qq.ac.android.search.bean

import com.qq.ac.android.bean.ListItem

data class SearchTitleItem(var title: String) : ListItem()
