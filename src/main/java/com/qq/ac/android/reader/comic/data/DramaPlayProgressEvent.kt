/*
 * Event carrying one DramaPlayProgress. It is equal to another when their progress values are
 * equal.
 */
package com.qq.ac.android.reader.comic.data

data class DramaPlayProgressEvent(val progress: DramaPlayProgress)
