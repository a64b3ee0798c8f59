package com.qq.ac.android.reader.comic.util

/**
 * Where the reader's danmu switch was turned: the settings dialog or the floating view.
 */
enum class DanmuSwitchFrom {
    SETTINGS,
    FLOAT_VIEW
}
