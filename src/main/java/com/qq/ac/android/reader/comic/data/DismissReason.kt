package com.qq.ac.android.reader.comic.data

/**
 * 漫画内小窗消失
 */
enum class DismissReason {
    // 点击小窗关闭按钮关闭
    CLOSE_BUTTON,
    // 小窗进入全屏播放
    FULLSCREEN,
    // 小窗播放完成
    PLAY_COMPLETE
}
