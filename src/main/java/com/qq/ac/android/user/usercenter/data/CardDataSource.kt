package com.qq.ac.android.user.usercenter.data

/**
 * A card of the user center page, named by its type ("account", "span4", ...).
 */
interface CardDataSource {
    val type: String
}
