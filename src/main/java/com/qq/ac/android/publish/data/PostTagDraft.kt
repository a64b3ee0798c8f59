/*
 * Serializable draft that keeps the tags chosen for a post as an ordered, mutable list of
 * TagDetail.
 */
package com.qq.ac.android.publish.data

import com.qq.ac.android.publish.tag.viewmodel.bean.TagDetail
import java.io.Serializable

class PostTagDraft : Serializable {

    companion object {
        private const val serialVersionUID: Long = -427152174705723081L
    }

    val selectTagList: ArrayList<TagDetail> = arrayListOf()
}
