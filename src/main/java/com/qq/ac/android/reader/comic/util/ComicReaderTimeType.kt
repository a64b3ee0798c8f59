package com.qq.ac.android.reader.comic.util

/** Types of the reader's timing points (TimeEvent.type; only a positive type is reported). */
object ComicReaderTimeType {
    /** The reader screen was opened (the "s1" point). */
    const val READER_OPEN = 1
}
