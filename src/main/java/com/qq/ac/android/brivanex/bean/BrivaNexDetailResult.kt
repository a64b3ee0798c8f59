/*
 * Wraps a detail request outcome: a success flag, a message and an optional response.
 */
package com.qq.ac.android.brivanex.bean

class BrivaNexDetailResult(
    var isSuccess: Boolean = false,
    var msg: String,
    var data: BrivaNexDetailResponse? = null
)
