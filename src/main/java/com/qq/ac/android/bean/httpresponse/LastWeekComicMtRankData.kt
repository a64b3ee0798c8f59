/*
 * One entry of last week's ranking: a title, lines of description, a picture, a decoration and the
 * ViewJumpAction to run when it is opened.
 */
package com.qq.ac.android.bean.httpresponse

import com.qq.ac.android.bean.ViewJumpAction

data class LastWeekComicMtRankData(
    var title: String?,
    var descriptions: ArrayList<String>?,
    var pic: String?,
    var decoration: String?,
    var action: ViewJumpAction?
)
