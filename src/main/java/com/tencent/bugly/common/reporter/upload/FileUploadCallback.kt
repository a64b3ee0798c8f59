/*
 * Forwards each upload result to the optional wrapped callback, then has the report check and
 * delete its files, passing true on success and false on failure.
 */
package com.tencent.bugly.common.reporter.upload

import com.tencent.bugly.common.reporter.IReporter
import com.tencent.bugly.common.reporter.data.ReportData

class FileUploadCallback(val reportData: ReportData, val callback: IReporter.ReportCallback?) :
    IReporter.ReportCallback {

    override fun onSuccess(code: Int, subCode: Int) {
        callback?.onSuccess(code, subCode)
        reportData.checkAndDelFiles(true)
    }

    /**
     * Cached results are not forwarded to the wrapped callback.
     */
    override fun onCached() {
        super.onCached()
    }

    override fun onFailure(code: Int, errorMsg: String, subCode: Int, extra: Int) {
        callback?.onFailure(code, errorMsg, subCode, extra)
        reportData.checkAndDelFiles(false)
    }
}
