/*
 * Turns publish data into delimited strings. Image lists become url-width-height entries joined by
 * "||", and tag ids are joined by a single "|". One helper reads back the first "|" segment. The
 * two image joiners skip entries whose upload did not succeed, while the draft joiner keeps every
 * entry.
 */
package app.publish

import com.qq.ac.android.album.upload.data.UploadMediaWrapper
import com.qq.ac.android.bean.ImageMediaEntity
import com.qq.ac.android.community.draft.db.DraftNetPic
import com.qq.ac.android.community.publish.tag.viewmodel.bean.TagDetail

object PublishStringUtils {

    @JvmStatic
    fun joinUploadMediaInfo(list: List<UploadMediaWrapper>): String {
        if (list.isEmpty()) return ""
        val stringBuilder = StringBuffer()
        val size = list.size
        for (i in 0 until size) {
            val image = list[i]
            // Entries that did not upload are skipped, and the separator is written only once the
            // buffer already holds something, so skipped entries leave no stray "||". Two
            // successful images a (100x200) and b (300x400) give "a-100-200||b-300-400".
            if (!image.isUploadSuccess()) continue

            val rect = image.mediaEntity.getRotatedDimensions()
            val imageInfo = "${image.getUploadUrl()}-${rect.width()}-${rect.height()}"
            if (stringBuilder.isNotEmpty()) {
                stringBuilder.append("||")
            }
            stringBuilder.append(imageInfo)
        }
        return stringBuilder.toString()
    }

    fun joinImageMediaInfo(list: List<ImageMediaEntity>): String {
        if (list.size <= 0) return ""
        val stringBuilder = StringBuffer()
        val size = list.size
        for (i in 0 until size) {
            val image = list[i]
            if (!image.isUploadSuccess()) continue

            val rect = image.getRotatedDimensions()
            val imageInfo = "${image.getPicUrl()}-${rect.width()}-${rect.height()}"
            if (stringBuilder.isNotEmpty()) {
                stringBuilder.append("||")
            }
            stringBuilder.append(imageInfo)
        }
        return stringBuilder.toString()
    }

    fun joinDraftInfo(list: List<DraftNetPic>): String {
        if (list.isEmpty()) return ""
        val stringBuilder = StringBuffer()
        val size = list.size
        list.forEachIndexed { i, draft ->
            val imageInfo = "${draft.pic}-${draft.width}-${draft.height}"
            stringBuilder.append(imageInfo)
            // Here the separator is chosen by index, since no entry is skipped.
            if (i != size - 1) {
                stringBuilder.append("||")
            }
        }
        return stringBuilder.toString()
    }

    fun firstPipeSegment(str: String?): String? {
        if (str.isNullOrEmpty()) return null

        // Returns null for null or empty input and when the first segment is empty: "a|b" gives
        // "a", "|b" gives null, and "abc" gives "abc".
        return str.split('|').firstOrNull()?.takeIf { it.isNotEmpty() }
    }

    fun joinTagIds(tagList: List<TagDetail>?): String? {
        val result = if (tagList != null && tagList.size > 0) {
            val stringBuilder = java.lang.StringBuilder()
            for (i in 0 until tagList.size) {
                // Every id but the last is followed by "|", and the last id is appended alone, so
                // ids 1, 2, 3 give "1|2|3". A null or empty list returns an empty string, not
                // null.
                val splitChar = if (i < tagList.size - 1) {
                    stringBuilder.append(tagList[i].tagId)
                    "|"
                } else {
                    tagList[i].tagId
                }
                stringBuilder.append(splitChar)
            }
            stringBuilder.toString()
        } else {
            ""
        }
        return result
    }

    fun allUploadSuccessful(list: List<ImageMediaEntity>): Boolean {
        var allSuccess = true
        list.forEach {
            // Uses the non-short-circuit and, so every entity's state is read. The result is true
            // only if all states equal 2, and an empty list returns true.
            allSuccess = allSuccess and (it.getUploadState() == 2)
        }
        return allSuccess
    }

}
