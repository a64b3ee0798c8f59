/*
 * Keeps one shared TopicBottomSpace: obtain creates it on the first call, and later calls return
 * it with their height ignored.
 */
package com.qq.ac.android.community.delegate

class TopicBottomSpace private constructor(
    val height: Int
) {
    companion object {
        private var instance: TopicBottomSpace? = null

        fun obtain(height: Int): TopicBottomSpace {
            if (instance == null) {
                instance = TopicBottomSpace(height)
            }
            return instance!!
        }
    }
}
