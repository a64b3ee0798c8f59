/*
 * Keeps one lazily created TopicManager and hands that same object to every getInstance caller.
 */
package com.qq.ac.android.community.delegate

internal class TopicManager private constructor() {

    companion object {

        private var instance: TopicManager? = null

        fun getInstance(): TopicManager {
            // The first call creates the instance, and later calls reuse the stored one.
            if (instance == null) {
                instance = TopicManager()
            }
            return this.instance!!
        }
    }
}
