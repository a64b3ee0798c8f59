/*
 * Persists one draft of a post being edited as a single serialized object in a fixed file under
 * the app storage path. buildDraft snapshots the text, the selected images' paths and ids, the
 * upload URLs of images already uploaded, and any selected video. saveDraft builds that snapshot
 * and writes it, and loadDraft reads it back. The companion functions let other code write or
 * delete the same file.
 */
package com.qq.ac.android.publish.edit.viewmodel

import androidx.lifecycle.ViewModel
import com.qq.ac.android.album.AlbumSelectHelper
import com.qq.ac.android.album.upload.data.UploadMediaWrapper
import com.qq.ac.android.library.manager.StorageManager
import com.qq.ac.android.library.util.LogUtil
import com.qq.ac.android.publish.data.PublishEditDraft
import com.tencent.livetobsdk.utils.FileUtil

class PublishEditViewModel : ViewModel() {
    fun loadDraft(): PublishEditDraft {
        LogUtil.infoWithTag(TAG, "loadDraft: $filePath")
        try {
            // A null result or any exception, including a failed cast, falls back to a new empty
            // draft, so callers always get a draft.
            val draft = FileUtil.readObjFromFile(filePath)
            if (draft != null) {
                return draft as PublishEditDraft
            }
        } catch (e: Exception) {
            e.printStackTrace()
        }
        return PublishEditDraft()
    }

    fun buildDraft(
        content: String?,
        albumSelectHelper: AlbumSelectHelper,
        imageStateMap: HashMap<String, UploadMediaWrapper>,
    ): PublishEditDraft {
        val draft = PublishEditDraft()
        draft.content = content
        if (albumSelectHelper.imageCount > 0) {
            for (i in 0 until albumSelectHelper.imageCount) {
                val image = albumSelectHelper.getSelectImage(i)
                draft.imagePath.add(image.path)
                draft.imageId.add(image.id)
                // Images with no wrapper or an unsuccessful upload keep only path and id, with no
                // uploadUrlMap entry.
                val wrapper = imageStateMap[image.id]
                if (wrapper?.isUploadSuccess == true) {
                    draft.uploadUrlMap[image.id] = wrapper.uploadUrl!!
                }
            }
        }
        // Without a selected video the draft's video fields keep their defaults.
        if (albumSelectHelper.videoCount > 0) {
            draft.videoPath = albumSelectHelper.selectVideoPath
            draft.videoId = albumSelectHelper.selectVideoId
        }
        return draft
    }

    fun saveDraft(
        content: String?,
        albumSelectHelper: AlbumSelectHelper,
        imageStateMap: HashMap<String, UploadMediaWrapper>,
    ) {
        LogUtil.infoWithTag(TAG, "saveDraft: $filePath")
        val draft = buildDraft(content, albumSelectHelper, imageStateMap)
        writeDraft(draft, filePath)
    }

    companion object {
        private const val TAG = "PublishEditViewModel"

        /**
         * Computed once on first use, then shared by load, save and delete.
         */
        private val filePath by lazy {
            getDefaultFilePath()
        }

        fun getDefaultFilePath(): String {
            // The name is appended directly, with no separator added.
            return StorageManager.getStoragePath() + "publish_draft"
        }

        fun writeDraft(publishDraft: PublishEditDraft) {
            writeDraft(publishDraft, getDefaultFilePath())
        }

        fun writeDraft(publishDraft: PublishEditDraft, filePath: String) {
            FileUtil.writeObj2File(publishDraft, filePath)
        }

        fun deleteDraft() {
            FileUtil.deleteFile(filePath)
        }
    }
}
