package com.qq.ac.android.bookshelf.shortvideo.bean

/**
 * 收藏状态变化事件
 */
data class ShortVideoCollectStateChange(
    val id: String? = null,
    val isCollect: Boolean = false
)
