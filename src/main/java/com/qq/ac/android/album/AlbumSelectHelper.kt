/*
 * Keeps the user's current image and video picks in two ordered lists and carries them between
 * screens through an Intent. putSelected writes each list under a private extra key, and
 * obtainResult reads both back, replacing whatever was held before. Both sender and receiver must
 * therefore go through this class to agree on the keys. Lookups, membership and removal rely on
 * the entities' equality. The video getters only ever look at the first selected video.
 */
package com.qq.ac.android.album

import android.content.Intent
import android.net.Uri
import com.qq.ac.android.bean.ImageMediaEntity
import com.qq.ac.android.bean.VideoMediaEntity
import java.io.Serializable

class AlbumSelectHelper : Serializable {

    private val selectImageList = mutableListOf<ImageMediaEntity>()
    private val selectVideoList = mutableListOf<VideoMediaEntity>()

    /**
     * Both lists are cleared even when the Intent carries no extras, so calling this on an
     * unrelated Intent empties the selection.
     */
    fun obtainResult(intent: Intent) {
        restoreImageList(intent)
        restoreVideoList(intent)
    }

    fun putSelected(intent: Intent) {
        // The cast makes Kotlin pick the Serializable overload of putExtra; on the JVM
        // mutableListOf yields an ArrayList, which is Serializable.
        intent.putExtra(EXTRA_RESULT_SELECTION_IMAGE, selectImageList as Serializable)
        intent.putExtra(EXTRA_RESULT_SELECTION_VIDEO, selectVideoList as Serializable)
    }

    /**
     * Clearing happens before the type check, so a missing or non-list extra leaves the list
     * empty; elements of any other type are skipped.
     */
    private fun restoreImageList(intent: Intent) {
        val list = intent.getSerializableExtra(EXTRA_RESULT_SELECTION_IMAGE)
        selectImageList.clear()
        if (list is List<*>) {
            for (item in list) {
                if (item is ImageMediaEntity) {
                    selectImageList.add(item)
                }
            }
        }
    }

    private fun restoreVideoList(intent: Intent) {
        val list = intent.getSerializableExtra(EXTRA_RESULT_SELECTION_VIDEO)
        selectVideoList.clear()
        if (list is List<*>) {
            for (item in list) {
                if (item is VideoMediaEntity) {
                    selectVideoList.add(item)
                }
            }
        }
    }

    fun getImageCount() : Int {
        return selectImageList.size
    }

    fun getVideoCount() : Int {
        return selectVideoList.size
    }

    /**
     * Gives -1 when the entity is not selected; with duplicates it gives the first match.
     */
    fun getImagePosition(imageMediaEntity: ImageMediaEntity): Int {
        return selectImageList.indexOf(imageMediaEntity)
    }
    fun getVideoPosition(item: VideoMediaEntity): Int {
        return selectVideoList.indexOf(item)
    }

    /**
     * Indices outside 0 until getImageCount() throw IndexOutOfBoundsException.
     */
    fun getSelectImage(index: Int): ImageMediaEntity {
        return selectImageList[index]
    }

    fun getSelectVideo(): VideoMediaEntity? {
        return if (selectVideoList.size > 0) selectVideoList[0] else null
    }

    fun getSelectVideoUri() : Uri? {
        return if (getVideoCount() > 0) selectVideoList[0].uri else null
    }

    fun getSelectVideoId() : String? {
        return if (getVideoCount() > 0) selectVideoList[0].id else null
    }

    fun getSelectVideoPath() : String? {
        return if (getVideoCount() > 0) selectVideoList[0].path else null
    }

    /**
     * Returns the live backing list, so later adds or removals show through it.
     */
    fun getSelectImageList(): List<ImageMediaEntity> {
        return selectImageList
    }

    fun containsImage(imageMediaEntity: ImageMediaEntity) : Boolean {
        return selectImageList.contains(imageMediaEntity)
    }

    fun containsImage(videoMediaEntity: VideoMediaEntity) : Boolean {
        return selectVideoList.contains(videoMediaEntity)
    }

    fun addImage(imageMediaEntity: ImageMediaEntity) {
        if (!selectImageList.contains(imageMediaEntity)) {
            selectImageList.add(imageMediaEntity)
        }
    }

    /**
     * Unlike the single-item overload, this adds without a duplicate check, so an image can end up
     * listed twice.
     */
    fun addImage(list: List<ImageMediaEntity>) {
        selectImageList.addAll(list)
    }

    fun addVideo(videoMediaEntity: VideoMediaEntity) {
        selectVideoList.add(videoMediaEntity)
    }

    /**
     * Removes only the first equal occurrence.
     */
    fun removeImage(imageMediaEntity: ImageMediaEntity) {
        selectImageList.remove(imageMediaEntity)
    }

    fun removeVideo(videoMediaEntity: VideoMediaEntity) {
        selectVideoList.remove(videoMediaEntity)
    }

    fun clearImage() {
        selectImageList.clear()
    }

    fun clearVideo() {
        selectVideoList.clear()
    }

    companion object {
        private const val EXTRA_RESULT_SELECTION_IMAGE = "extra_result_selection_image"
        private const val EXTRA_RESULT_SELECTION_VIDEO = "extra_result_selection_video"
    }
}
