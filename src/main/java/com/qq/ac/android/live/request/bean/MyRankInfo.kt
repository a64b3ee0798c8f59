/*
 * Carries one ranking entry: uin, nickname, avatar, rank and score text.
 */
package com.qq.ac.android.live.request.bean

data class MyRankInfo(

    var uin: Long,
    var nick_name: String,
    var avatar: String,
    var rank: Int,
    var score_text: String
)
