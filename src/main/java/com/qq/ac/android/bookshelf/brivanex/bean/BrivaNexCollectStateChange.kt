/*
 * Describes a collect state change, where the defaults mean no id and not collected.
 */
package com.qq.ac.android.bookshelf.brivanex.bean

data class BrivaNexCollectStateChange(val id: String? = null, val isCollect: Boolean = false)
