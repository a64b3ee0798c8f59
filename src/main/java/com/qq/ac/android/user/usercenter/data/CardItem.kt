package com.qq.ac.android.user.usercenter.data

/**
 * An item that a user center card lists, named by its type.
 */
interface CardItem {
    val type: String
}
