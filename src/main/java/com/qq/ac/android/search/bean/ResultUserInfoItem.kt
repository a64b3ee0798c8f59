/*
 * List entry that wraps one user record from the search response, with its search key and module
 * id.
 */
package com.qq.ac.android.search.bean

import com.qq.ac.android.bean.ListItem
import com.qq.ac.android.bean.httpresponse.SearchResultResponse

data class ResultUserInfoItem(
        var searchKey: String,
        var userInfo: SearchResultResponse.UserInfo,
        var modId: String
) : ListItem()
