/*
 * Names the cache or network source options for reader book and catalog data.
 */
package com.qq.ac.android.reader.comic.data

enum class CacheType {
    /**
     * 无缓存
     */
    NONE,

    /**
     * 内存缓存
     */
    MEMORY,

    /**
     * 本地缓存
     */
    LOCAL,

    /**
     * 仅请求网络目录
     */
    NETWORK,

    /**
     * 请求网络书籍信息和目录
     */
    NETWORK_DETAIL
}
