package com.qq.ac.android.reader.comic.autoscroll

// 自动滑行状态枚举（4状态）
enum class AutoScrollState {
    /**
     * Declaration order sets the ordinal values, so reordering changes ordinal-based uses.
     */
    START,    // 开始
    RESUME,   // 恢复
    PAUSE,    // 暂停
    STOP      // 停止
}
