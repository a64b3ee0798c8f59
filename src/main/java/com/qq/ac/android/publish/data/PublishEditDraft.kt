/*
 * Serializable draft of the editor's state: optional text, image paths with their ids, a map of
 * upload URLs, and an optional video path and id.
 */
package com.qq.ac.android.publish.data

import java.io.Serializable

class PublishEditDraft : Serializable {

    companion object {
        private const val serialVersionUID: Long = -1207875551416788856L
    }

    /**
     * 文字内容
     */
    var content: String? = null

    /**
     * 媒体内容
     */
    val imagePath: ArrayList<String> = ArrayList()
    val imageId: ArrayList<String> = ArrayList()
    val uploadUrlMap: HashMap<String, String> = HashMap()
    var videoPath: String? = null
    var videoId: String? = null

    constructor()
}
