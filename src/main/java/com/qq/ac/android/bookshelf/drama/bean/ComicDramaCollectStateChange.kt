package com.qq.ac.android.bookshelf.drama.bean

/**
 * 通知收藏状态变化
 */
data class ComicDramaCollectStateChange(val id: String? = null, val isCollect: Boolean = false)
