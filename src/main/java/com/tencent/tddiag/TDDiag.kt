/*
 * Public entry point that forwards every call to TDosDiagnoseCore, wrapping each call in the same
 * error policy. Initialization uses the application context, sets up GuardUtil, and tells the core
 * whether this process is the host. The host flag is either given by the caller or, when omitted,
 * found by checking for the main process. Every other method reads the core's context, then
 * delegates. A Throwable is rethrown unless GuardUtil.debug is false; in that case it is printed
 * and the method returns its neutral result. uploadFiles and uploadPaths both go through
 * uploadLogs.
 */
package com.tencent.tddiag

import android.content.Context
import com.tencent.tddiag.core.TDosDiagnoseCore
import com.tencent.tddiag.protocol.UploadListener
import com.tencent.tddiag.util.GuardUtil
import com.tencent.tddiag.util.ProcessUtil
import java.io.File

object TDDiag {
    @JvmStatic
    fun initialize(context: Context, config: TDDiagConfig) = initializeInternal(context, config, null)

    @JvmStatic
    fun initialize(context: Context, config: TDDiagConfig, host: Boolean) = initializeInternal(context, config, host)

    @JvmStatic
    private fun initializeInternal(context: Context, config: TDDiagConfig, host: Boolean?) {
        val appContext = context.applicationContext
        // Runs outside the try, so anything thrown here reaches the caller whatever the debug flag
        // is.
        GuardUtil.initGuard(appContext)
        try {
            // An explicit host value wins; for null, ProcessUtil decides.
            TDosDiagnoseCore.init(
                appContext, config,
                host ?: ProcessUtil.isMainProcess(appContext)
            )
        } catch (e: Throwable) {
            // errors are only swallowed when debug is explicitly off
            if (GuardUtil.debug != false) throw e
            e.printStackTrace()
        }
    }

    @JvmStatic
    fun onPush(data: String) {
        try {
            // the core's context is read before each call
            TDosDiagnoseCore.context
            TDosDiagnoseCore.onPush(data)
        } catch (e: Throwable) {
            // A null flag counts as debug here too, so the error is rethrown.
            if (GuardUtil.debug != false) throw e
            e.printStackTrace()
        }
    }

    @JvmStatic
    fun setUserId(id: String) {
        try {
            TDosDiagnoseCore.context
            TDosDiagnoseCore.setGuid(id)
        } catch (e: Throwable) {
            if (GuardUtil.debug != false) throw e
            e.printStackTrace()
        }
    }

    @JvmStatic
    fun syncConfig(force: Boolean = false): Boolean {
        try {
            TDosDiagnoseCore.context
            return TDosDiagnoseCore.sync(force)
        } catch (e: Throwable) {
            if (GuardUtil.debug != false) throw e
            e.printStackTrace()
            return false
        }
    }

    /**
     * Files become absolute paths, and the timestamps are set to 0L. sizeLimit keeps its default
     * of Long.MAX_VALUE because uploadLogs is called without it.
     */
    @JvmStatic
    fun uploadFiles(
        label: String, fileList: List<File>, summary: String? = null, extraInfo: String? = null,
        listener: UploadListener? = null, saveSync: Boolean = false
    ) = uploadLogs(label, 0L, 0L, fileList.map { it.absolutePath }, summary, extraInfo, listener, saveSync)

    @JvmStatic
    fun uploadLogs(
        label: String, startTimestamp: Long, endTimestamp: Long, pathList: List<String>? = null,
        summary: String? = null, extraInfo: String? = null, listener: UploadListener? = null,
        saveSync: Boolean = false, sizeLimit: Long = Long.MAX_VALUE
    ) {
        try {
            TDosDiagnoseCore.context
            // The leading 3 and 0L are fixed for every public upload. The label moves after
            // pathList to match the core's parameter order.
            TDosDiagnoseCore.uploadLog(
                3, 0L, startTimestamp, endTimestamp, pathList, label,
                summary, extraInfo, listener, saveSync, sizeLimit
            )
        } catch (e: Throwable) {
            if (GuardUtil.debug != false) throw e
            e.printStackTrace()
        }
    }

    @JvmStatic
    fun uploadPaths(
        label: String, pathList: List<String>, summary: String? = null,
        extraInfo: String? = null, listener: UploadListener? = null, saveSync: Boolean = false
    ) = uploadLogs(label, 0L, 0L, pathList, summary, extraInfo, listener, saveSync)
}
