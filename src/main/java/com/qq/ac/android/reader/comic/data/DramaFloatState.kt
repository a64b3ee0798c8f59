package com.qq.ac.android.reader.comic.data

/**
 * 短剧小窗状态枚举
 * 用于管理短剧小窗的显示状态
 */
enum class DramaFloatState {
    /**
     * Declaration order fixes ordinal and compareTo, so reordering entries changes comparisons.
     */
    HIDDEN,         // 隐藏状态
    SHOWING,        // 显示状态
    PAUSED,         // 暂停状态
    CLOSED;         // 关闭状态
}
