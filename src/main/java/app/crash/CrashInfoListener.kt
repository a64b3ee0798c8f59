/*
 * Implements the crash SDK's callback listener, which supplies the text and bytes attached to a
 * crash report and logs the start and end of crash handling. getCrashExtraMessage and
 * getCrashExtraData each build a labelled string from the crash fields, then call appendExtraInfo.
 * That call adds the same tail of values read from CrashReportHolder.crashReportService, so both
 * outputs share it. The data variant also adds qimei36 and returns the string as bytes.
 */
package app.crash

import app.crashreport.CrashReportHolder
import app.log.LogsManager
import com.qq.ac.monitor.util.MemoryUtils2
import com.qq.ac.monitor.util.NativeUtils
import com.tencent.feedback.eup.CrashHandleListener

/**
 * 崩溃时环境信息
 */
class CrashInfoListener : CrashHandleListener {
    /**
     * All arguments are ignored and the method returns true.
     */
    override fun onCrashSaving(
        isNativeCrashed: Boolean,
        errorType: String?,
        errorMessage: String?,
        stackTrace: String?,
        memoryFree: Int,
        memoryTotal: Long,
        crashFilePath: String?,
        crashWriteTime: String?,
        otherData1: String?,
        otherData2: String?
    ): Boolean {
        return true
    }

    /**
     * Appends the account key, the current activity, a fixed isDebug:false, the ABI summary, the
     * live thread count and the patch info. Each label starts with a space. abiInfo carries its
     * own leading spaces, so it gets no label.
     */
    private fun appendExtraInfo(sb: StringBuilder, isNativeCrashed: Boolean) {
        CrashReportHolder.crashReportService.apply {
            sb.append(" uin:")
            sb.append(openKey)
            sb.append(" page:")
            sb.append(currentActivity)
            sb.append(" isDebug:")
            sb.append(false)
            sb.append(abiInfo)
            sb.append(" threadSize:")
            sb.append(MemoryUtils2.getThreadCount())
            sb.append(" RFix:")
            sb.append(patchInfo)
        }
    }

    /**
     * The summary is rebuilt on every read. A 64-bit runtime adds " APP ABI=64", and anything else
     * adds " APP ABI=32", after the OS ABI list.
     */
    private val abiInfo: String
        get() {
            val builder = StringBuilder()
            val osAbi: String = CrashReportHolder.crashReportService.supportedAbis
            builder.append(" OS ABI=$osAbi")
            val appAbi = if (NativeUtils.is64BitRuntime) "64" else "32"
            builder.append(" APP ABI=$appAbi")
            return builder.toString()
        }

    /**
     * StringBuilder appends null arguments as the text "null", so missing crash fields still keep
     * their labels.
     */
    override fun getCrashExtraMessage(
        isNativeCrashed: Boolean,
        errorType: String?,
        errorMessage: String?,
        stackTrace: String?,
        memoryFree: Int,
        memoryTotal: Long
    ): String {
        return StringBuilder().apply {
            append("CrashExtraMessage->")
            append("isNativeCrashed:")
            append(isNativeCrashed)
            append(" crashType:")
            append(errorType)
            append(" crashAddress:")
            append(errorMessage)
            append(" crashStack:")
            append(stackTrace)
            append(" native_SICODE:")
            append(memoryFree)
            append(" crashTime:")
            append(memoryTotal)
            appendExtraInfo(this, isNativeCrashed)
        }.toString()
    }

    /**
     * Carries the same fields as the extra message, plus qimei36. It is encoded with Kotlin's
     * toByteArray, which defaults to UTF-8.
     */
    override fun getCrashExtraData(
        isNativeCrashed: Boolean,
        errorType: String?,
        errorMessage: String?,
        stackTrace: String?,
        memoryFree: Int,
        memoryTotal: Long
    ): ByteArray {
        return StringBuilder().apply {
            append("CrashExtraData->")
            append("isNativeCrashed:")
            append(isNativeCrashed)
            append(" crashType:")
            append(errorType)
            append(" crashAddress:")
            append(errorMessage)
            append(" crashStack:")
            append(stackTrace)
            append(" native_SICODE:")
            append(memoryFree)
            append(" crashTime:")
            append(memoryTotal)
            append(" qimei36:")
            append(CrashReportHolder.crashReportService.qimei36)
            appendExtraInfo(this, isNativeCrashed)
        }.toString().toByteArray()
    }

    /**
     * Logs a memory report for the application at the moment crash handling begins. The lines are
     * separated by newlines.
     */
    override fun onCrashHandleStart(isNativeCrashed: Boolean) {
        LogsManager.debug(
            TAG,
            StringBuilder().apply {
                append("onCrashHandleStart: isNativeCrashed=").append(isNativeCrashed).append("\n")
                append(" memoryInfo=").append(
                    MemoryUtils2.getMemoryReport(
                        CrashReportHolder.crashReportService.application
                    )
                ).append("\n")
            }.toString()
        )
    }

    /**
     * Logs the end of handling and returns true.
     */
    override fun onCrashHandleEnd(isNativeCrashed: Boolean): Boolean {
        LogsManager.debug(
            TAG, "onCrashHandleEnd: isNativeCrashed=$isNativeCrashed"
        )
        return true
    }

    companion object {
        const val TAG = "ComicCrashHandleListener"
    }
}
