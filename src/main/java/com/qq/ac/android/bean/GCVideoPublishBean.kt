/*
 * Mutable draft of a video post to publish; text fields default to null and isAi to false.
 */
package com.qq.ac.android.bean

data class GCVideoPublishBean(
    var title: String? = null,
    var content: String? = null,
    var videoUrl: String? = null,
    var videoCollection: String? = null,
    var videoCollectionId: String? = null,
    var isAi: Boolean = false
)
