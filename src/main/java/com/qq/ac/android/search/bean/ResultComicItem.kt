/*
 * Wraps one search-response SearchComic with its search key and modId; all are var, so hashCode
 * changes when reassigned.
 */
package com.qq.ac.android.search.bean

import com.qq.ac.android.bean.ListItem
import com.qq.ac.android.bean.httpresponse.SearchResultResponse

data class ResultComicItem(var searchKey: String,
                           var comicItem: SearchResultResponse.SearchComic,
                           var modId: String) : ListItem()
