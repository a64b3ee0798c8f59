/*
 * Holds an image path with selection, deletion and upload flags, all starting false.
 */
package com.qq.ac.ac.tuiugc.create.model.data.bean

import java.io.Serializable

class StoryImageEntity(
    val path: String,
    val tag:String = "",
    var isSelected:Boolean = false
):Serializable {
    var isDelete = false
    // 是否是上传图片
    var isUploadImage = false
}
