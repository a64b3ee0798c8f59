/*
 * Publish result payload that carries only the returned vid, which is null when absent.
 */
package com.qq.ac.android.bean

data class GCVideoPublishResultBean(
    val vid: String? = null
)
