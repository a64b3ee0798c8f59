package com.qq.ac.android.reader.comic.cms.timemonitor.reader

/**
 * The comic reader's video switch, asked under four names: the repository keeps a chapter's
 * video info, the reader screens pause and resume their players, and the reader fragment shows
 * its video views only while it is on. No configuration turns it off, so it is on, as the base
 * reader fragment's isVideoFeatureEnabled() is; the teen reader turns its own video off.
 */
object ReaderMonitorUtil {

    @JvmStatic
    fun isComicReaderVideoOpened(): Boolean = true

    @JvmStatic
    fun isMonitorEnabled(): Boolean = isComicReaderVideoOpened()

    @JvmStatic
    fun isVideoEnabled(): Boolean = isComicReaderVideoOpened()

    @JvmStatic
    fun isMonitorOpen(): Boolean = isComicReaderVideoOpened()
}
