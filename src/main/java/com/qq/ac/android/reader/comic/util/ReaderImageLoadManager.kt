package com.qq.ac.android.reader.comic.util

import com.bumptech.glide.RequestManager

/** Pauses the reader's image requests while the list is dragged and resumes them when it rests. */
class ReaderImageLoadManager(private val requestManager: RequestManager) {
    fun pause() {
        requestManager.pauseRequests()
    }

    fun resume() {
        requestManager.resumeRequests()
    }
}
