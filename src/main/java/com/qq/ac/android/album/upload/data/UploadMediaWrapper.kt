/*
 * Wraps one image with its own upload state. Instances come only from create, and each owns an
 * ImageUploadEvent keyed by a fresh random uploadId. Results from other events are copied into
 * that owned event, and all getters read from it.
 */
package com.qq.ac.android.album.upload.data

import com.qq.ac.android.album.upload.event.ImageUploadEvent
import com.qq.ac.android.bean.ImageMediaEntity
import java.io.Serializable
import java.util.Objects
import java.util.UUID

/**
 * 存储上传图片状态的容器
 */
data class UploadMediaWrapper private constructor(val mediaEntity: ImageMediaEntity) :
    Serializable {

    var index: Int = 0

    val uploadId = UUID.randomUUID().toString()       //  上传id

    /**
     * Equality ignores uploadId and upload state, so two wrappers of the same image are equal even
     * when their uploadIds differ; hashCode agrees with this.
     */
    override fun equals(other: Any?): Boolean {
        return other is UploadMediaWrapper && (this.mediaEntity == other.mediaEntity)
    }

    fun getUploadErrMsg(): String? = imageUploadEvent.retMsg

    fun getUploadProgress(): Int = imageUploadEvent.progress

    fun getUploadState(): Int = imageUploadEvent.uploadState

    fun getUploadUrl(): String? = imageUploadEvent.picUrl

    override fun hashCode(): Int {
        return Objects.hash(UploadMediaWrapper::class.java.simpleName, mediaEntity)
    }

    fun isUploadFailed(): Boolean = imageUploadEvent.isUploadFailed

    fun isUploadSuccess(): Boolean = imageUploadEvent.isUploadSuccess

    fun isUploading(): Boolean = imageUploadEvent.isUploading

    fun isWaitUpload(): Boolean = imageUploadEvent.isWaitUpload

    /**
     * Declared after uploadId, so uploadId is already set when this initializer runs.
     */
    private val imageUploadEvent = ImageUploadEvent(uploadId)

    override fun toString(): String {
        return "UploadMediaWrapper[${hashCode()}]-$imageUploadEvent-${mediaEntity.path}"
    }

    /**
     * 更新进度状态
     */
    fun updateUploadState(event: ImageUploadEvent) {
        // Copies only progress, state, url and message; imageId, exception and resultCode of the
        // owned event stay unchanged.
        imageUploadEvent.progress = event.progress
        imageUploadEvent.uploadState = event.uploadState
        imageUploadEvent.picUrl = event.picUrl
        imageUploadEvent.retMsg = event.retMsg
    }

    /**
     * 更新上传请求参数的状态
     */
    fun updateUploadState(iState: Int) {
        imageUploadEvent.uploadState = iState
    }

    companion object {
        @JvmStatic
        fun create(mediaEntity: ImageMediaEntity): UploadMediaWrapper {
            return UploadMediaWrapper(mediaEntity)
        }

        /**
         * 之前已经上传成功过的Url直接创建warpper
         */
        @JvmStatic
        fun create(mediaEntity: ImageMediaEntity, uploadUrl: String): UploadMediaWrapper {
            // With a non-empty url, state 2 makes isUploadSuccess true. With an empty url, the
            // same state reads as failed.
            val warpper = UploadMediaWrapper(mediaEntity)
            warpper.imageUploadEvent.picUrl = uploadUrl
            warpper.imageUploadEvent.uploadState = 2
            return warpper
        }
    }
}
