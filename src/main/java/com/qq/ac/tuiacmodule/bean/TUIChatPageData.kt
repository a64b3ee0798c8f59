/*
 * Data holder for a chat page; only name and characterId are mutable after construction.
 */
package com.qq.ac.tuiacmodule.bean

data class TUIChatPageData(
    val avatar: String? = null,
    var name: String? = null,
    var characterId: String? = null,
    val showTitle: Boolean = false
)
