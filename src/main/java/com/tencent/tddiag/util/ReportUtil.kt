/*
 * Builds key-value event reports and sends each one as a single HTTP GET on a background thread.
 * reportFinish, reportPack and reportUpload turn an UploadTask into a parameter map, mapping its
 * upload type and failure reason to report codes. reportAtta adds fixed device and host fields,
 * encodes every value with encode and queues the request on executor. Failures go through
 * GuardUtil's rethrow-or-print rule. setGuid changes the tdid sent by later reports.
 */
package com.tencent.tddiag.util

import android.app.ActivityManager
import android.net.Uri
import android.os.Build
import android.os.Debug
import android.os.Looper
import android.os.SystemClock
import com.tencent.qmethod.pandoraex.monitor.NetOkHttpMonitor
import com.tencent.tddiag.core.TDosDiagnoseCore
import com.tencent.tddiag.protocol.UploadLogFailReasonType
import com.tencent.tddiag.protocol.UploadType
import com.tencent.tddiag.upload.UploadTask
import java.io.IOException
import java.util.concurrent.LinkedBlockingQueue
import java.util.concurrent.ThreadPoolExecutor
import java.util.concurrent.TimeUnit
import okhttp3.OkHttpClient
import okhttp3.Request

object ReportUtil {

    /**
     * Event codes sent as the code query parameter; FINISH, PACK and UPLOAD are the ones used by
     * the report methods below.
     */
    object Code {
        const val GET_CONFIG = 512
        const val PACK = 513
        const val UPLOAD = 514
        const val FINISH = 515
        const val RESUME_UPLOAD = 528
        const val AUTO_LIMIT = 529
        const val COLOR_STATUS = 544
        const val TIME_DEVIATION = 769
    }

    object Key {
        const val STATUS = "status"
        const val COST = "cost"
        const val SOURCE = "source"
        const val TASK_ID = "task_id"
        const val UPLOAD_TYPE = "upload_type"
        const val EXTRA_1 = "extra1"
        const val EXTRA_2 = "extra2"
        const val EXTRA_3 = "extra3"
        const val EXTRA_4 = "extra4"
    }

    /**
     * Pack and config errors both use 1 to 3, so a value's meaning depends on the event code it is
     * sent with.
     */
    object Const {
        // 打包错误原因 (ERROR_PACK_NOT_EXIST/ERROR_PACK_TOO_LARGE/ERROR_PACK_ZIP)
        const val ERROR_PACK_NOT_EXIST = 1 // 压缩包不存在
        const val ERROR_PACK_TOO_LARGE = 2 // 压缩包超限
        const val ERROR_PACK_ZIP = 3 // 压缩包生成失败

        // 配置错误原因 (ERROR_CONFIG_NET/ERROR_CONFIG_CODE/ERROR_CONFIG_PARSE)
        const val ERROR_CONFIG_NET = 1 // 网络异常
        const val ERROR_CONFIG_CODE = 2 // 返回状态码错误
        const val ERROR_CONFIG_PARSE = 3 // 解析异常

        // 上传错误原因
        const val ERROR_UPLOAD_NET = 2 // 网络异常
        const val ERROR_UPLOAD_TICKET = 3 // Ticket 异常
        const val ERROR_UPLOAD_URL = 4 // URL 异常
        const val ERROR_UPLOAD_INIT = 5 // 初始化异常
        const val ERROR_UPLOAD_PART = 6 // etag 缺失
        const val ERROR_UPLOAD_COMPLETE = 7 // 上传完成失败
        const val ERROR_UPLOAD_SIMPLE = 8 // 简单上传失败
        const val ERROR_UPLOAD_LABEL_LIMIT = 9 // 上传频控
        const val ERROR_UPLOAD_OTHER = 100 // 其他异常

        // 来源 (SRC_GET/SRC_PICK/SRC_PUSH)
        const val SRC_GET = 0
        const val SRC_PICK = 2
        const val SRC_PUSH = 1
        const val SRC_PULL = SRC_PUSH // 拉取与推送都认为是 PUSH
        const val SRC_AUTO = 3

        // 状态 (STATUS_NEGATIVE/STATUS_POSITIVE)
        const val STATUS_NEGATIVE = 0 // 负面
        const val STATUS_POSITIVE = 1 // 正面

        // 限制原因 (LIMIT_TASK_DROP/LIMIT_FAIL_FUSE/LIMIT_BY_COUNT/LIMIT_BY_TRAFFIC/LIMIT_BY_METERED)
        const val LIMIT_TASK_DROP = 1 // 任务丢弃
        const val LIMIT_FAIL_FUSE = 2 // 熔断限频
        const val LIMIT_BY_COUNT = 3 // 上传次数
        const val LIMIT_BY_TRAFFIC = 4 // 上传流量
        const val LIMIT_BY_METERED = 5 // 流量限制
    }

    private const val ATTA_ID = "ATTA_ID_PLACEHOLDER"
    private const val ATTA_TOKEN = "ATTA_TOKEN_PLACEHOLDER"
    private const val TAG = "tddiag.report"

    /**
     * One worker thread with an unbounded queue sends reports one at a time, in the order they
     * were queued, and the thread exits after 10 seconds idle.
     */
    private val executor by lazy { ThreadPoolExecutor(1, 1, 10L, TimeUnit.SECONDS, LinkedBlockingQueue()).apply { allowCoreThreadTimeOut(true) } }
    /**
     * Checked once, by whether that class can be loaded.
     */
    private val mokeyFlag by lazy { try { Class.forName("com.tencent.automationlib.Automation"); true } catch (t: ClassNotFoundException) { false } }
    /**
     * These lazy values are first read inside the executor task, so TDosDiagnoseCore must be ready
     * by the first send; a failure there goes through GuardUtil.
     */
    private val hostName by lazy { with(TDosDiagnoseCore.context) { applicationInfo.loadLabel(packageManager).toString() } }
    private val hostApp by lazy { TDosDiagnoseCore.context.packageName }
    /**
     * Read when the object is initialised, unlike the lazy fields above.
     */
    private val systemVersion = Build.VERSION.SDK_INT.toString()
    private val uuid by lazy { TDosDiagnoseCore.uuid }
    private val deviceInfo by lazy { TDosDiagnoseCore.deviceInfoAdapter }
    /**
     * Sent as tdid, and empty until setGuid is called.
     */
    private var guid = ""

    // 列表以 $ 连接，元素中的 $ 需转义
    private fun encode(value: Any?): String {
        // Example: the list ["a$b", "c"] becomes a\$b$c; a null value becomes the text null.
        return if (value is List<*>) {
            value.joinToString("$") { it.toString().replace("$", "\\$") }
        } else {
            value.toString().replace("$", "\\$")
        }
    }

    private fun isMonkey(): Boolean {
        return mokeyFlag || ActivityManager.isUserAMonkey()
    }

    /**
     * af is computed on the calling thread; inside the executor task the current thread is never
     * the main thread, so bit0 would always be set. Example: a background call with a debugger
     * attached and no monkey gives 1 or 2 = 3.
     */
    fun reportAtta(code: Int, params: Map<String, Any>? = null) {
        // bit0: 非主线程, bit1: 调试器已连接, bit2: monkey 测试
        val af = (((if (Looper.getMainLooper().thread != Thread.currentThread()) 1 else 0) or
                (if (Debug.isDebuggerConnected()) 2 else 0)) or
                (if (isMonkey()) 4 else 0))
        GuardUtil.runGuarded(executor) {
            val builder = Uri.parse("https://report.example/kv").buildUpon()
            builder.appendQueryParameter("attaid", ATTA_ID)
                    .appendQueryParameter("token", ATTA_TOKEN)
                    .appendQueryParameter("pf", "Android")
                    .appendQueryParameter("hn", encode(hostName))
                    .appendQueryParameter("ha", hostApp)
                    .appendQueryParameter("sdk", "0.4.0")
                    .appendQueryParameter("dt", encode("${deviceInfo.brand}_${deviceInfo.model}"))
                    .appendQueryParameter("sys", systemVersion)
                    .appendQueryParameter("tdid", encode(guid))
                    .appendQueryParameter("insid", uuid)
                    .appendQueryParameter("af", af.toString())
                    .appendQueryParameter("code", code.toString())
            // Caller parameters come after the fixed ones; Uri.Builder appends, so a key that
            // repeats a fixed name is sent twice rather than replacing it.
            if (params != null) {
                for ((key, value) in params) {
                    builder.appendQueryParameter(key, encode(value))
                }
            }
            val urlString = builder.build().toString()
            val request = Request.Builder().url(urlString).get().build()
            // Only IOException is logged here; any other Throwable reaches the guard.
            try {
                // A new client is built for each report, and use closes the response after its
                // code is logged.
                NetOkHttpMonitor.inspectOkHttp(OkHttpClient.Builder().proxy(null))
                        .newCall(request).execute().use {
                            LogUtil.i(TAG, "report $urlString code=${it.code}")
                        }
            } catch (e: IOException) {
                LogUtil.e(TAG, "report $urlString error", e)
            }
        }
    }

    /**
     * Cost is elapsed-realtime milliseconds since task.finishStartTime; UPLOAD_TYPE is 1 for a
     * task with parts and 0 otherwise; msg is passed through cutTo with 500.
     */
    fun reportFinish(suc: Boolean, task: UploadTask, msg: String) {
        reportAtta(Code.FINISH, mapOf(Key.STATUS to (if (suc) Const.STATUS_POSITIVE else Const.STATUS_NEGATIVE),
                Key.COST to (SystemClock.elapsedRealtime() - task.finishStartTime),
                Key.SOURCE to uploadTypeToReportSource(task.uploadType),
                Key.TASK_ID to task.taskKey.toString(),
                Key.UPLOAD_TYPE to (if (task.partCount > 0) 1 else 0),
                Key.EXTRA_3 to task.retryCount,
                Key.EXTRA_4 to cutTo(msg, 500)))
    }

    /**
     * EXTRA_1 is 0 on success, and otherwise the pack error mapped from reason; EXTRA_2 carries
     * task.zipSize.
     */
    fun reportPack(suc: Boolean, task: UploadTask, @UploadLogFailReasonType reason: Int = 0, msg: String = "") {
        reportAtta(Code.PACK, mapOf(Key.STATUS to (if (suc) Const.STATUS_POSITIVE else Const.STATUS_NEGATIVE),
                Key.COST to (SystemClock.elapsedRealtime() - task.packStartTime),
                Key.SOURCE to uploadTypeToReportSource(task.uploadType),
                Key.TASK_ID to task.taskKey.toString(),
                Key.EXTRA_1 to (if (suc) 0 else reasonToPackError(reason)),
                Key.EXTRA_2 to task.zipSize,
                Key.EXTRA_3 to task.retryCount,
                Key.EXTRA_4 to cutTo(msg, 500)))
    }

    /**
     * EXTRA_1 is 0 on success, and otherwise the upload error chosen from both reason and the
     * task's state.
     */
    fun reportUpload(suc: Boolean, task: UploadTask, @UploadLogFailReasonType reason: Int = 0, msg: String = "") {
        reportAtta(Code.UPLOAD, mapOf(Key.STATUS to (if (suc) Const.STATUS_POSITIVE else Const.STATUS_NEGATIVE),
                Key.COST to (SystemClock.elapsedRealtime() - task.uploadStartTime),
                Key.SOURCE to uploadTypeToReportSource(task.uploadType),
                Key.TASK_ID to task.taskKey.toString(),
                Key.UPLOAD_TYPE to (if (task.partCount > 0) 1 else 0),
                Key.EXTRA_1 to (if (suc) 0 else taskToUploadError(reason, task)),
                Key.EXTRA_2 to task.zipSize,
                Key.EXTRA_3 to task.retryCount,
                Key.EXTRA_4 to cutTo(msg, 500)))
    }

    fun setGuid(value: String) {
        guid = value
    }

    /**
     * Any reason other than 3, 2 or 5 gives 0, which is the same value sent on success.
     */
    private fun reasonToPackError(@UploadLogFailReasonType reason: Int): Int {
        return when (reason) {
            3 -> Const.ERROR_PACK_ZIP
            2 -> Const.ERROR_PACK_TOO_LARGE
            5 -> Const.ERROR_PACK_NOT_EXIST
            else -> 0
        }
    }

    /**
     * Types 1, 2 and 3 map to the sources with values 1, 2 and 3; anything else gives 0, which
     * equals SRC_GET.
     */
    private fun uploadTypeToReportSource(@UploadType uploadType: Int): Int {
        return when (uploadType) {
            1 -> Const.SRC_PUSH
            2 -> Const.SRC_PICK
            3 -> Const.SRC_AUTO
            else -> 0
        }
    }

    // 先按失败原因判断，再按任务所处的上传阶段判断
    private fun taskToUploadError(@UploadLogFailReasonType reason: Int, task: UploadTask): Int {
        // The first matching branch wins. Example: reason 0, a ticket, urlPrefix "x", partCount 3
        // and etagList [a, ""] gives ERROR_UPLOAD_PART. With partCount 1, the same task gives
        // ERROR_UPLOAD_SIMPLE, whatever its etags.
        return when {
            reason == -2 -> Const.ERROR_UPLOAD_LABEL_LIMIT
            reason == 1 -> Const.ERROR_UPLOAD_NET
            task.ticket == null -> Const.ERROR_UPLOAD_TICKET
            task.urlPrefix.isNullOrEmpty() -> Const.ERROR_UPLOAD_URL
            task.partCount < 2 -> Const.ERROR_UPLOAD_SIMPLE
            task.etagList == null -> Const.ERROR_UPLOAD_INIT
            // The branch before this one has already handled a null etagList.
            task.etagList!!.any { it.isNullOrEmpty() } -> Const.ERROR_UPLOAD_PART
            else -> Const.ERROR_UPLOAD_COMPLETE
        }
    }

}
