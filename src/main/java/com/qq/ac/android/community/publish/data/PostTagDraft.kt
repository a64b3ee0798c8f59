/*
 * Serializable holder for the tags selected in a post draft.
 */
package com.qq.ac.android.community.publish.data

import com.qq.ac.android.community.publish.tag.viewmodel.bean.TagDetail
import java.io.Serializable

class PostTagDraft : Serializable {
    companion object {
        /**
         * Fixed so that saved drafts still deserialize after the class changes.
         */
        private const val serialVersionUID: Long = -427152174705723081
    }

    val selectTagList: ArrayList<TagDetail> = ArrayList<TagDetail>()
}
