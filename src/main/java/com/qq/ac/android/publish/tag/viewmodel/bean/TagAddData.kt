/*
 * Payload holding one nullable tag_id, used as the data of TagAddResponse.
 */
package com.qq.ac.android.publish.tag.viewmodel.bean

data class TagAddData(
    var tag_id: String?
)
