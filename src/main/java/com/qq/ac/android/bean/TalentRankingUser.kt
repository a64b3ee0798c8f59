/*
 * Plain data holder for one ranked user's avatar, nickname, id and two counts.
 */
package com.qq.ac.android.bean

data class TalentRankingUser(
    var avatar: String?,
    var nick_name: String?,
    var uid: Long,
    var comments: Long,
    var goods: Long
)
