/*
 * Provides one shared TopicHeadSpaceItem, created on the first getInstance call.
 */
package com.qq.ac.android.community.delegate

// 头部占位
class TopicHeadSpaceItem private constructor(){
    companion object {
        private var sInstance: TopicHeadSpaceItem? = null
            get() {
                if (field == null) {
                    field = TopicHeadSpaceItem()
                }
                return field
            }
        fun getInstance(): TopicHeadSpaceItem {
            // The getter above never returns null, so !! does not throw here.
            return sInstance!!
        }
    }

}
