/*
 * Reader layouts: one scrolling mode and two paging directions, which isPage groups together.
 */
package com.qq.ac.android.reader.comic.data

enum class ComicReaderMode {
    ROLL,
    PAGE_LTR,
    PAGE_RTL;

    fun isPage(): Boolean {
        return this == PAGE_LTR || this == PAGE_RTL
    }
}
