/*
 * Holds one non-null title string; GuessTagResponse keeps lists of these.
 */
package com.qq.ac.android.bean.httpresponse

data class Title(
    var title: String
)
