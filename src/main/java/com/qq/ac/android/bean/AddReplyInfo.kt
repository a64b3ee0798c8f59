/*
 * Holds one reply's six fields as nullable, mutable strings, compared by value.
 */
package com.qq.ac.android.bean

data class AddReplyInfo (

        var comment_id: String?,
        var qq_head: String?,
        var nick_name: String?,
        var host_qq: String?,
        var msg: String?,
        var free_msg: String?
)
