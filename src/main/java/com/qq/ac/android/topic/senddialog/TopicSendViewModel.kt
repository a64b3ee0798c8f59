/*
 * Holds the send-topic draft id and its keyed images; load replaces both, and reset, which finish
 * also runs, empties them.
 */
package com.qq.ac.android.topic.senddialog

import com.qq.ac.android.jectpack.viewmodel.ShareViewModel

import java.util.HashMap

class TopicSendViewModel : ShareViewModel() {

    var draftId: String? = null
        private set


    val imageMap: HashMap<String, TopicSendImageItem> = HashMap()


    fun reset() {
        draftId = null
        imageMap.clear()
    }

    fun load(draftId: String?, imageMap: HashMap<String, TopicSendImageItem>) {
        this.draftId = draftId
        // Cleared first so stale keys do not survive; the map instance itself is kept.
        this.imageMap.clear()
        this.imageMap.putAll(imageMap)
    }

    override fun finish() {
        super.finish()
        reset()
    }
}
