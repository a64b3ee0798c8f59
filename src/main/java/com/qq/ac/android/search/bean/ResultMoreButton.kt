/*
 * List entry that carries the search key, module id and a more-button bean from the search
 * response.
 */
package com.qq.ac.android.search.bean

import com.qq.ac.android.bean.ListItem
import com.qq.ac.android.bean.httpresponse.SearchResultResponse

data class ResultMoreButton(
        var searchKey: String,
        var moreButtonBean: SearchResultResponse.MoreButtonBean, var modId: String) : ListItem()
