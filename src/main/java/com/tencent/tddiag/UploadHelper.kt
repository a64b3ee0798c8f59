/*
 * Fluent collector for the arguments of one TDDiag.uploadLogs call under a fixed label. Each
 * setter returns the same helper, and run forwards the current values. The defaults match
 * uploadLogs' own defaults: zero timestamps, no paths, no listener, no sync save and no size
 * limit.
 */
package com.tencent.tddiag

import com.tencent.tddiag.protocol.UploadListener
import java.io.File

class UploadHelper(private val label: String) {
    private var startTimestamp = 0L
    private var endTimestamp = 0L
    private var extraPathList : List<String>? = null
    private var summary: String? = null
    private var extraInfo: String? = null
    private var listener: UploadListener? = null
    private var saveSync = false
    private var sizeLimit = Long.MAX_VALUE

    fun setTimestamp(startTimestamp: Long, endTimestamp: Long) = apply {
        this.startTimestamp = startTimestamp
        this.endTimestamp = endTimestamp
    }

    fun setExtraFiles(fileList: List<File>): UploadHelper =
        setExtraPaths(fileList.map { it.absolutePath })

    fun setExtraPaths(pathList: List<String>): UploadHelper = apply {
        // Because setExtraFiles delegates here, mixing the two setters or calling either one twice
        // throws IllegalStateException.
        if (extraPathList != null)
            error("setExtraPaths or setExtraFiles already called")
        extraPathList = pathList
    }

    fun setExtraInfo(summary: String?, extraInfo: String?): UploadHelper = apply {
        this.summary = summary
        this.extraInfo = extraInfo
    }

    fun setListener(listener: UploadListener): UploadHelper = apply {
        this.listener = listener
    }

    /**
     * There is no setter to turn this back off.
     */
    fun setSaveSync(): UploadHelper = apply {
        saveSync = true
    }

    fun setSizeLimit(sizeLimit: Long): UploadHelper = apply {
        this.sizeLimit = sizeLimit
    }

    /**
     * Each call starts a new upload with the values set so far.
     */
    fun run() =
        TDDiag.uploadLogs(
            label, startTimestamp, endTimestamp, extraPathList, summary, extraInfo,
            listener, saveSync, sizeLimit
        )
}
