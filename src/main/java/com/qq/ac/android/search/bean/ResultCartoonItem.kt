/*
 * Wraps one search-response Cartoon with its search key and modId; all are var, so hashCode
 * changes when reassigned.
 */
package com.qq.ac.android.search.bean

import com.qq.ac.android.bean.ListItem
import com.qq.ac.android.bean.httpresponse.SearchResultResponse

data class ResultCartoonItem(var searchKey: String,
                             var cartoonItem: SearchResultResponse.Cartoon,
                             var modId: String) : ListItem()
