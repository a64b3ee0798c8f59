/*
 * Serializable snapshot of a post being edited: its text, its image and video paths and ids, and
 * its upload urls.
 */
package com.qq.ac.android.community.publish.data

import java.io.Serializable

class PublishEditDraft : Serializable {
    companion object {
        /**
         * Pinned so that stored drafts keep loading across class edits.
         */
        private const val serialVersionUID = -1207875551416788856L
    }

    var videoPath: String? = null
    val imagePath: ArrayList<String> = ArrayList()
    val imageId: ArrayList<String> = ArrayList()
    var videoId: String? = null
    var content: String? = null
    var isLongPicSelected: Boolean = false
    var imageUrl = ArrayList<String>()
    var pictureUnderApplication = false
    var uploadUrlMap = HashMap<String, String>()
}
