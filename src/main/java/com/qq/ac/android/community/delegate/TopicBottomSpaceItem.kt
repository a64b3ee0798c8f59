/*
 * Holds one shared spacer item with a fixed height.
 */
package com.qq.ac.android.community.delegate

class TopicBottomSpaceItem private constructor(val height: Int) {


    companion object {

        private var instance: TopicBottomSpaceItem? = null

        /**
         * The first call fixes the height, and later calls ignore their argument: getInstance(100)
         * then getInstance(200) both give height 100.
         */
        fun getInstance(height: Int) = if (instance == null) {
            instance = TopicBottomSpaceItem(height)
            instance!!
        } else {
            instance!!
        }
    }
}
