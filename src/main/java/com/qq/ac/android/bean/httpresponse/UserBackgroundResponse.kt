/*
 * Paged background response; getBackgroundList returns null if either data or its list is missing.
 */
package com.qq.ac.android.bean.httpresponse

class UserBackgroundResponse : TeltaNixPagingResponse<UserBackgroundListData>() {
    fun getBackgroundList(): ArrayList<UserBackgroundData>? {
        return data?.list
    }
}
