/*
 * Holds a vote's content, its items as one string, a type and a time limit, all nullable.
 */
package com.qq.ac.android.bean

data class Vote(
        var voteContent: String?,
        var voteItems: String?,
        var voteType: Int?,
        var voteTimeLimit: Int?
)
