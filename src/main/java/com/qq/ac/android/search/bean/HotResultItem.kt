/*
 * Wraps one HotSearchData entry with a modId as a ListItem; generated equals compares both fields.
 */
package com.qq.ac.android.search.bean

import com.qq.ac.android.bean.ListItem
import com.qq.ac.android.bean.httpresponse.HotSearchResultResponse

data class HotResultItem(var hotSearchData: HotSearchResultResponse.HotSearchData,
                         var modId: String) : ListItem()
