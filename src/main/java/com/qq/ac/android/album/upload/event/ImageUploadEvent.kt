/*
 * Holds one image's upload state: 0 is waiting, 1 uploading, 2 success with a url, 3 failed and 5
 * oversize, each set by the setter methods. The is-checks derive from state and url, and equality
 * rests on uploadId alone.
 */
package com.qq.ac.android.album.upload.event

import android.text.TextUtils
import java.io.Serializable

/**
 * 图片上传事件
 */

data class ImageUploadEvent(val uploadId: String) : Serializable {

    var exception: String? = null  //  上传失败的错误信息

    var imageId: String? = null      //  上传成功后返回的ID

    var retMsg: String? = null       //  上传结果返回信息， 用于失败场景

    private var resultCode: Int = -1   //  上传结果

    var picUrl: String? = null   //  上传成功后返回的url

    var uploadState: Int = 0  //  图片的上传状态
        /**
         * Writable only within the module; other code changes state through the setters below.
         */
        internal set

    var progress = 0        //  图片的上传进度

    /**
     * True for states 3 and 5, and also for state 2 when picUrl is null or empty.
     */
    val isUploadFailed: Boolean
        get() = !isWaitUpload && !isUploading && !isUploadSuccess

    val isUploadSuccess: Boolean
        get() = uploadState == 2 && !TextUtils.isEmpty(picUrl)

    val isUploading: Boolean
        get() = uploadState == 1

    val isWaitUpload: Boolean
        get() = uploadState == 0

    fun setResultCode(resultCode: Int) {
        this.resultCode = resultCode
        // Any code other than 2 maps to failed state 3; for example, -1 gives 3.
        this.uploadState =
            if (resultCode == 2) 2 else 3
    }

    fun setUploadFailedState() {
        uploadState = 3
    }

    fun setUploadOversizeFailedState() {
        uploadState = 5
    }

    fun setUploadingState() {
        uploadState = 1
    }

    override fun toString(): String {
        return "[ImageUploadEvent]:$uploadId id=$imageId resultCode=$resultCode uploadState=$uploadState progress=$progress url=$picUrl"
    }

    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is ImageUploadEvent) return false

        if (uploadId != other.uploadId) return false

        return true
    }

    override fun hashCode(): Int {
        return uploadId.hashCode()
    }
}
