/*
 * Wraps a logging SDK behind an enabled flag that only init or setEnabled turns on; until then
 * debug, error, reportException and upload return without doing anything. init configures the SDK
 * profile, starts the command-fetch plugin and then enables logging. reportException adds each new
 * tag to a shared filter named businessException. uploadBusinessException then uses that name as
 * both the search tag and the business filter.
 */
package com.qq.ac.android.aclog

import android.content.Context
import android.text.TextUtils
import com.tencent.mtt.log.access.LogSdkExt
import com.tencent.mtt.log.access.LogSdkProfile
import com.tencent.mtt.log.access.Logs
import com.tencent.mtt.log.access.UploadCallback
import com.tencent.mtt.log.access.UploadSetting
import com.tencent.mtt.log.plugin.cmdfetch.CmdFetchPlugin
import com.tencent.mtt.log.plugin.cmdfetch.POLLING_FREQUENCY
import java.util.Collections

object ACLogs {
    private var enabled = false
    fun debug(tag: String?, message: String?) {
        if (!enabled) {
            return
        }
        Logs.d(tag, message)
    }

    fun error(tag: String?, message: String?) {
        if (!enabled) {
            return
        }
        Logs.e(tag, message)
    }

    /**
     * Grows by one entry for each distinct tag; the whole array is registered again as the filter
     * each time one is added.
     */
    val exceptionTags: MutableList<String> =
        Collections.synchronizedList(ArrayList<String>())

    @JvmOverloads
    fun reportException(
        tag: String?,
        e: Throwable?,
        params: HashMap<String, String>? = null
    ) {
        if (!enabled) {
            return
        }
        // A null tag is logged and filtered under DefaultException.
        val exceptionTag = if (tag == null) "DefaultException" else tag
        if (!exceptionTags.contains(exceptionTag)) {
            exceptionTags.add(exceptionTag)
            Logs.addLogTagFilter(
                "businessException",
                exceptionTags.toTypedArray()
            )
        }
        // With no throwable the entry reads "throwable=null", leaving only the params.
        val throwable = if (e == null) null else e.stackTraceToString()
        Logs.e(exceptionTag, "params=$params\nthrowable=$throwable")
    }

    fun setEnabled(enabled: Boolean) {
        ACLogs.enabled = enabled
    }

    fun init(
        context: Context,
        appVersion: String,
        appKey: String?,
        userId: String?,
        enableLog: Boolean
    ) {
        LogSdkExt.enableSdkLog(enableLog)
        val profile = LogSdkProfile()
        profile.reserveUploadedLogs(true)
        // Caps the log directory at 500 MB (524288000 bytes).
        profile.setLogDirCapacity((500 * 1024 * 1024).toLong())
        profile.useMixedLogLevel(true)
        Logs.configure(profile)
        Logs.init(context, context.packageName, appVersion, appKey)
        Logs.setUserId(userId)
        Logs.enableConsoleLog(enableLog)

        val plugin = CmdFetchPlugin
        plugin.start(context)
        plugin.setPollingFrequency(POLLING_FREQUENCY.FASTEST)
        // Set last, so no gated call reaches the SDK before it is configured and initialised.
        enabled = true
    }

    fun postInit() {
        Logs.postInit()
    }

    @JvmOverloads
    fun upload(searchTag: String? = null, businessFilter: String? = null) {
        if (!enabled) {
            return
        }
        val setting = UploadSetting()
        setting.setUploadLogTime(6f)
        setting.setUploadIgnoreNetwork(true)
        // Limits the uploaded logs to 10 MB in total.
        setting.setTotalLogFileSize(10 * 1024 * 1024)
        if (!TextUtils.isEmpty(searchTag)) {
            setting.setSearchTag(searchTag)
        } else {
            // A null or empty search tag falls back to FeedBackUpload.
            setting.setSearchTag("FeedBackUpload")
        }
        if (!TextUtils.isEmpty(businessFilter)) {
            // The business filter is set only when one is given.
            setting.setUploadBusinessFilter(arrayOf(businessFilter))
        }
        Logs.upload(setting, object : UploadCallback() {
            // The upload result is only logged; callers get no outcome back.
            override fun onResult(resultCode: Int, resultMessage: String?) {
                Logs.i(
                    "LogsManager",
                    "upload logs. resultCode = $resultCode, resultMessage = $resultMessage"
                )
            }
        })
    }

    fun uploadBusinessException() {
        upload("businessException", "businessException")
    }
}
