/*
 * Wraps a chosen image for the send list, matched by image id, and carries an upload id and a
 * one-retry budget.
 */
package com.qq.ac.android.topic.senddialog

import android.text.TextUtils
import com.qq.ac.android.bean.BaseBean
import com.qq.ac.android.bean.ImageMediaEntity
import java.util.UUID

/**
 * 发表动态图片列表item
 */
data class TopicSendImageItem(val imageMediaEntity: ImageMediaEntity) :
    BaseBean() {
    private var retryCount = 0
    var uploadId: String? = null

    override fun equals(other: Any?): Boolean {
        if (other === this) {
            return true
        }
        // Only image ids compare, so retry count and upload id never affect equality.
        return other is TopicSendImageItem && TextUtils.equals(
            imageMediaEntity.id,
            other.imageMediaEntity.id
        )
    }

    override fun hashCode(): Int = imageMediaEntity.id.hashCode()

    /**
     * 允许自动重试
     */
    fun allowAutoRetry(): Boolean {
        // The first call returns true and later calls false, allowing one automatic retry.
        retryCount++
        return retryCount <= 1
    }

    fun copyFrom(item: TopicSendImageItem?) {
        // A null source resets the count to zero and clears uploadId.
        retryCount = item?.retryCount ?: 0
        uploadId = item?.uploadId
    }

    fun generateUploadId() {
        uploadId = UUID.randomUUID().toString()
    }

    companion object
}
