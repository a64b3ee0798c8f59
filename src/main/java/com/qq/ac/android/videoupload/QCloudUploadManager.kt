/*
 * Uploads a local video file through TXUGCPublish and reports the outcome to one UploadListener2.
 * A Builder collects the paths, context, listener and resume flag, then builds a manager that
 * keeps that builder as its shared state. upload() first checks that the file exists, then asks
 * QCloudUploadNet for an upload signature and writes the signature and video id back into the
 * builder. Only after that does it start the publish job, whose callbacks read the path and video
 * id from the same builder. Local and signature failures are reported with code -1, and publish
 * failures with the code the SDK returns.
 */
package com.qq.ac.android.videoupload

import android.content.Context
import com.qq.ac.android.utils.LogUtil
import com.qq.ac.android.videoupload.net.QCloudUploadNet
import com.tencent.ugcupload.videoupload.TXUGCPublish
import com.tencent.ugcupload.videoupload.TXUGCPublishTypeDef.ITXVideoPublishListener
import com.tencent.ugcupload.videoupload.TXUGCPublishTypeDef.TXPublishParam
import com.tencent.ugcupload.videoupload.TXUGCPublishTypeDef.TXPublishResult
import com.tencent.ugcupload.videoupload.impl.UploadResumeDefaultController
import java.io.File
import java.util.UUID
import app.log.LogsManager

/**
 * 通过 TXUGCPublish 上传视频，上传结果经 UploadListener2 回调
 */
class QCloudUploadManager private constructor(builder: Builder) {

    /**
     * Each callback carries the builder's video path, so one listener can tell uploads apart;
     * onUploadError receives -1 for a missing file or failed signature, otherwise the nonzero
     * start or completion code.
     */
    interface UploadListener2 {
        fun onUploadSuccess(videoPath: String?, videoId: String?)
        fun onUploadProgress(videoPath: String?, progress: Float)
        fun onUploadError(videoPath: String?, code: Int)
    }

    /**
     * Called from applySignature only after the signature and video id have been stored on the
     * builder.
     */
    interface SignatureListener {
        fun onSignatureReady(videoPath: String?, signature: String, videoId: String)
    }

    class Builder {
        private var videoPath: String? = null
        private var coverPath: String? = null
        private var context: Context? = null
        private var resumeEnabled = false
        private var listener: UploadListener2? = null
        private var signatureListener: SignatureListener? = null
        private var signature: String? = null
        private var videoId: String? = null
        /**
         * Generated once per builder, so each manager built from it passes its own random id to
         * TXUGCPublish.
         */
        private val sessionId: String = UUID.randomUUID().toString()

        fun setResumeEnabled(resumable: Boolean): Builder {
            resumeEnabled = resumable
            return this
        }

        /**
         * 视频文件地址
         */
        fun setVideoPath(videoPath: String?): Builder {
            this.videoPath = videoPath
            return this
        }

        /**
         * 视频封面文件地址
         */
        fun setCoverPath(coverPath: String?): Builder {
            this.coverPath = coverPath
            return this
        }

        fun setIgnoredInt(value: Int): Builder {
            return this
        }

        fun setIgnoredLong(value: Long?): Builder {
            return this
        }

        fun setListener(listener: UploadListener2?): Builder {
            this.listener = listener
            return this
        }

        fun setContext(context: Context?): Builder {
            this.context = context
            return this
        }

        fun getVideoPath(): String? {
            return videoPath
        }

        fun getCoverPath(): String? {
            return coverPath
        }

        fun getContext(): Context? {
            return context
        }

        fun isResumeEnabled(): Boolean {
            return resumeEnabled
        }

        fun getListener(): UploadListener2? {
            return listener
        }

        /**
         * Stores what upload() received from the signature request so beginUpload and the success
         * callback can read it, then notifies signatureListener, if present, with the current
         * video path.
         */
        fun applySignature(signature: String, videoId: String) {
            this.signature = signature
            this.videoId = videoId
            if (signatureListener != null) {
                signatureListener!!.onSignatureReady(videoPath, signature, videoId)
            }
        }

        fun getSignature(): String? {
            return signature
        }

        fun getVideoId(): String? {
            return videoId
        }

        fun getSessionId(): String {
            return sessionId
        }

        /**
         * The manager keeps this builder as its config instead of copying fields, so setter calls
         * made after build still change what upload() reads.
         */
        fun build(): QCloudUploadManager {
            return QCloudUploadManager(this)
        }

        companion object
    }

    private val config: Builder = builder
    private val net = QCloudUploadNet()

    init {
        initialize(builder.getContext(), builder.isResumeEnabled())
    }

    /**
     * The flag lives in the companion object, so only the first manager created in the process
     * gets past this check; every later construction returns at once.
     */
    private fun initialize(context: Context?, resumeEnabled: Boolean) {
        // 只在首次调用时标记为已初始化
        if (initialized) return
        initialized = true
    }

    companion object ManagerCompanion {

        /**
         * Shared by all instances and only ever set to true in this class.
         */
        private var initialized = false

        fun newBuilder(): Builder {
            return Builder()
        }
    }


    /**
     * The signature request is asynchronous; beginUpload runs only from its callback, after
     * applySignature, so the publish parameters get the signature from this request.
     */
    fun upload() {
        val videoPath = config.getVideoPath()
        // A null, empty or nonexistent path fails with -1 before any network call is made.
        if (videoPath.isNullOrEmpty() || !File(videoPath).exists()) {
            reportError(videoPath, -1)
            return
        }
        net.requestSignature { uploadSignature ->
            if (uploadSignature == null) {
                LogsManager.debug(logTag, "getSignature fail videoId:null")
                // Uses the same -1 as a missing file, so the listener cannot tell these two
                // failures apart by code.
                reportError(config.getVideoPath(), -1)
            } else {
                LogsManager.debug(logTag, "getSignature success videoId:${uploadSignature.videoId}")
                config.applySignature(uploadSignature.signature, uploadSignature.videoId)
                beginUpload()
            }
        }
    }

    private fun beginUpload() {
        // A new publish object is created for each upload, tagged with the builder's session id.
        val uploadPublish = TXUGCPublish(config.getContext(), config.getSessionId())
        uploadPublish.setListener(object : ITXVideoPublishListener {

            override fun onPublishComplete(result: TXPublishResult) {
                // retCode 0 means success; the listener gets the video id from the signature step,
                // while result.videoId is only logged.
                if (result.retCode == 0) {
                    reportSuccess(config.getVideoPath(), config.getVideoId())
                    LogsManager.debug(logTag, "onPublishComplete success videoId:" + result.videoId)
                } else {
                    reportError(config.getVideoPath(), result.retCode)
                    LogsManager.debug(logTag, "onPublishComplete fail retCode:" + result.retCode)
                }
            }

            override fun onPublishProgress(uploadBytes: Long, totalBytes: Long) {
                // Progress is a fraction, not a percentage: for example, 2,500,000 of 10,000,000
                // bytes gives 0.25.
                reportProgress(config.getVideoPath(), uploadBytes.toFloat() / totalBytes)
                LogUtil.debug(logTag, "onPublishProgress uploadBytes:" + uploadBytes + " totalBytes:" + totalBytes)
            }
        })
        val param = TXPublishParam().apply {
            signature = config.getSignature()
            videoPath = config.getVideoPath()
            coverPath = config.getCoverPath()
            uploadResumeController = UploadResumeDefaultController(config.getContext())
        }
        // publishVideo returns at once; a nonzero code means the job did not start and is reported
        // as the error code, while zero means results arrive later through the listener above.
        val publishCode = uploadPublish.publishVideo(param)
        LogsManager.debug(logTag, "beginUpload publishCode:$publishCode" + ", filePath = ${config.getVideoPath()}")
        if (publishCode != 0) {
            reportError(config.getVideoPath(), publishCode)
            LogsManager.debug(logTag, "beginUpload fail publishCode:$publishCode")
        }
    }

    private fun reportError(videoPath: String?, code: Int) {
        val listener = config.getListener()
        listener?.onUploadError(videoPath, code)
    }

    private fun reportProgress(videoPath: String?, progress: Float) {
        val listener = config.getListener()
        listener?.onUploadProgress(videoPath, progress)
    }

    private fun reportSuccess(videoPath: String?, videoId: String?) {
        val listener = config.getListener()
        listener?.onUploadSuccess(videoPath, videoId)
    }

    /**
     * Tag used by every log line in this class.
     */
    private val logTag = "QCloudUploadManager"
}
