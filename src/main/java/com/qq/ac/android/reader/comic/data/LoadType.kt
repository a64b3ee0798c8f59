/*
 * Reasons for a comic load. Each one states whether the caller needs a result and whether the
 * memory cache may be used.
 */
package com.qq.ac.android.reader.comic.data

/**
 * useMemoryCache defaults to true, so only LOAD_PAY and REFRESH_PAY skip the memory cache.
 */
enum class LoadType(val needResult: Boolean, val useMemoryCache: Boolean = true) {
    /**
     * 初始化漫画加载
     */
    INIT(true),
    /**
     * 跳转章节加载
     */
    JUMP_CHAPTER(true),

    /**
     * 刷新章节加载
     */
    REFRESH_CHAPTER(false),

    /**
     * 加载付费
     */
    LOAD_PAY(false, false),

    /**
     * 刷新付费加载
     */
    REFRESH_PAY(false, false),

    /**
     * 改变分辨率加载
     */
    CHANGE_RESOLUTION(false)
}
