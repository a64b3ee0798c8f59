/*
 * Post content kinds, each tied to the string code held in value.
 */
package com.qq.ac.android.usercard.view.bean

enum class UserPostContentType(val value:String) {
    TOPIC("1"),
    ARTICLE("2"),
    SHORT_COMICS("3")
}
