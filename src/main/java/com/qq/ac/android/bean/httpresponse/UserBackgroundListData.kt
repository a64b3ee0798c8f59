/*
 * A page of user background entries; list stays null when the payload omits it.
 */
package com.qq.ac.android.bean.httpresponse

data class UserBackgroundListData(
    var list: ArrayList<UserBackgroundData>?
) : PagingData()
