/*
 * Holds the diagnostic SDK's shared state as a singleton and routes each call by whether this
 * process is the host. init must run first: it stores the context and adapters, creates one
 * single-thread executor shared by config updates, log flushing and the delayed initBugly work,
 * and registers the broadcast receiver. Only in the host does it create the upload manager.
 * Non-host processes forward uploads to the host as broadcasts. The host builds a ClientInfo from
 * the guid and passes each task to the upload manager, and a per-install UUID is created once and
 * kept in shared preferences.
 */
package com.tencent.tddiag.core

import android.annotation.SuppressLint
import android.content.Context
import android.os.Handler
import android.os.Looper
import com.tencent.tddiag.TDDiagConfig
import com.tencent.tddiag.protocol.ClientInfo
import com.tencent.tddiag.protocol.DeviceInfoAdapter
import com.tencent.tddiag.protocol.LogLevel
import com.tencent.tddiag.protocol.LoggerAdapter
import com.tencent.tddiag.protocol.UploadListener
import com.tencent.tddiag.protocol.UploadType
import com.tencent.tddiag.upload.UploadManager
import com.tencent.tddiag.upload.UploadTask
import com.tencent.tddiag.util.GuardUtil
import com.tencent.tddiag.util.LogUtil
import com.tencent.tddiag.util.ProcessUtil
import com.tencent.tddiag.util.ReportUtil
import java.util.UUID
import java.util.concurrent.Executor
import java.util.concurrent.Executors

@SuppressLint("StaticFieldLeak")
object TDosDiagnoseCore {

    private const val TAG = "tddiag.core"
    /**
     * Wait of 10 000 ms between init in the host and the start of initBugly.
     */
    private const val INIT_BUGLY_DELAY_MILLIS = 10000L

    internal lateinit var configManager: ConfigManager
    internal lateinit var loggerAdapter: LoggerAdapter
    lateinit var deviceInfoAdapter: DeviceInfoAdapter
        private set

    /**
     * Assigned only in the host, by setGuid or uploadLogInternal, so every reader checks
     * isInitialized before touching it.
     */
    internal lateinit var clientInfo: ClientInfo
    internal lateinit var executor: Executor
    internal lateinit var uploadManager: UploadManager

    private var appContext: Context? = null
    private var appVersion: String? = null

    private val uiHandler: Handler by lazy { Handler(Looper.getMainLooper()) }

    fun init(app: Context, config: TDDiagConfig, isHost: Boolean) {
        LogUtil.setLoggerAdapter(config.loggerAdapter)
        LogUtil.i(TAG, "init host=$isHost")

        appContext = app
        ProcessUtil.isHostProcess = isHost
        appVersion = config.appVersion
        loggerAdapter = config.loggerAdapter
        deviceInfoAdapter = config.deviceInfoAdapter

        // A single thread runs the submitted work strictly one job at a time, in the order it was
        // submitted.
        executor = Executors.newSingleThreadScheduledExecutor()
        configManager = ConfigManager(app, config.appId, config.appKey, executor)

        TDosDiagnoseBroadcastReceiver.register(app, isHost)

        if (isHost) {
            uploadManager = UploadManager(app, config)
            // The delay runs on the main looper, and initBugly then moves the real work onto the
            // executor.
            uiHandler.postDelayed({ initBugly() }, INIT_BUGLY_DELAY_MILLIS)
        }
    }

    val context: Context
        get() = appContext ?: throw IllegalStateException("must call TDDiag.initialize() first")

    val uuid: String get() = Uuid.obtain(context)

    fun onPush(data: String) {
        LogUtil.i(TAG, "onPush $data")
        if (!ProcessUtil.isHostProcess) throw IllegalStateException("call on host process only")
        // A push does nothing until setGuid has given a non-empty guid; otherwise it asks for a
        // config update with force set to true and a third argument of 1.
        if (!this::clientInfo.isInitialized
            || clientInfo.guid.isNullOrEmpty()
        ) {
            LogUtil.i(TAG, "ignored push due to guid not set")
            return
        }

        configManager.update(clientInfo, true, 1)
    }

    fun sync(force: Boolean): Boolean {
        LogUtil.i(TAG, "sync force=$force")
        if (!ProcessUtil.isHostProcess) throw IllegalStateException("call on host process only")
        if (!this::clientInfo.isInitialized
            || clientInfo.guid.isNullOrEmpty()
        ) {
            LogUtil.i(TAG, "can not sync, call TDDiag.setUserId() first")
            return false
        }

        // The result comes from configManager.update, and is false with no update when no guid is
        // set yet.
        return configManager.update(clientInfo, force, 0)
    }

    fun setGuid(guid: String) {
        LogUtil.i(TAG, "setGuid $guid")
        if (!ProcessUtil.isHostProcess) throw IllegalStateException("call on host process only")
        // Passing the same guid again returns early, so repeated calls neither rebuild ClientInfo
        // nor fetch config again.
        if (this::clientInfo.isInitialized
            && clientInfo.guid == guid
        ) {
            return
        }

        ReportUtil.setGuid(guid)
        val ctx = context
        clientInfo = ClientInfo(
            ctx, guid, uuid, deviceInfoAdapter, appVersion
        )
        // An empty guid still replaces ClientInfo but skips the config update.
        if (guid.isNotEmpty()) {
            configManager.update(clientInfo, false, 0)
        }
    }

    fun uploadLog(
        @UploadType uploadType: Int,
        taskId: Long = 0L,
        startTimestamp: Long = 0L,
        endTimestamp: Long = 0L,
        extraPathList: List<String>? = null,
        label: String = "",
        summary: String? = null,
        extraInfo: String? = null,
        listener: UploadListener? = null,
        saveSync: Boolean = false,
        sizeLimit: Long = Long.MAX_VALUE
    ) {
        val task = UploadTask().also {
            it.uploadType = uploadType
            it.taskId = taskId
            it.startTimestamp = startTimestamp
            it.endTimestamp = endTimestamp
            it.extraPathList = extraPathList
            it.label = label
            it.summary = summary
            it.extraInfo = extraInfo
            it.listener = listener
            it.sizeLimit = sizeLimit
        }

        if (!ProcessUtil.isHostProcess) {
            // the host process does the upload; this process only forwards the task
            TDosDiagnoseBroadcastReceiver.broadcastUploadLog(context, task, saveSync)

            if (saveSync) {
                // The broadcast gives no reply, so a synchronous save from a non-host process just
                // blocks this thread for 500 ms and then returns, whether or not the host has
                // saved.
                Thread.sleep(NON_HOST_SYNC_WAIT_MILLIS)
            } else {
                if (listener != null) {
                    LogUtil.e(
                        TAG,
                        "listener only available in host process",
                        IllegalStateException("not host process")
                    )
                    // Callbacks are posted to the main thread right away and report start then
                    // success, whatever the host later does with the task.
                    uiHandler.post { listener.onStart() }
                    uiHandler.post { listener.onSuccess() }
                }
            }
            return
        }
        uploadLogInternal(task, saveSync)
    }

    internal fun uploadLogInternal(task: UploadTask, saveSync: Boolean) {
        LogUtil.i(TAG, "uploadLogInternal sync=$saveSync")
        if (!ProcessUtil.isHostProcess) throw IllegalStateException("call on host process only")

        // Only upload type 3 may go ahead without a guid; every other type is logged and dropped.
        if (task.uploadType != 3
            && (!this::clientInfo.isInitialized
                    || clientInfo.guid.isNullOrEmpty())
        ) {
            LogUtil.e(
                TAG,
                "can not upload, call TDDiag.setUserId() first",
                IllegalStateException("guid not set")
            )
            return
        }

        // Reached without ClientInfo only for type 3, which then gets a ClientInfo with an empty
        // guid.
        if (!this::clientInfo.isInitialized) {
            clientInfo = ClientInfo(
                context, "", uuid, deviceInfoAdapter, appVersion
            )
        }

        task.clientInfo = clientInfo
        if (saveSync) {
            uploadManager.saveSync(task)
        } else {
            uploadManager.upload(task)
        }
    }

    private fun initBugly() {
        val ctx = context
        executor.execute(InitBuglyRunnable(ctx))
    }

    internal fun asyncFlushLogInternal() {
        LogUtil.i(TAG, "flushLog")
        GuardUtil.runGuarded(executor) {
            loggerAdapter.flushLog()
        }
    }

    internal fun setColorLevelInternal(@LogLevel level: Int, broadcast: Boolean) {
        LogUtil.i(TAG, "setColorLevel $level")
        loggerAdapter.setColorLevel(level)
        // Only the host sends the level on to other processes, and only when broadcast is true.
        if (broadcast && ProcessUtil.isHostProcess) {
            TDosDiagnoseBroadcastReceiver.broadcastColorLevel(context, level)
        }
    }

    internal object Uuid {

        private const val KEY_UUID = "uuid"
        private const val SP_NAME = "tddiag_uuid"

        internal lateinit var value: String

        /**
         * Caches the id in value, so shared preferences are read only on the first call in each
         * process. If the stored entry is missing or is not a string (the ClassCastException
         * case), a random UUID is created and stored. apply writes it asynchronously.
         */
        fun obtain(ctx: Context): String {
            if (!this::value.isInitialized) {
                val sp = ctx.getSharedPreferences(SP_NAME, Context.MODE_PRIVATE)
                val uuid = try {
                    sp.getString(KEY_UUID, null)
                } catch (e: ClassCastException) {
                    null
                }
                if (uuid == null) {
                    this.value = UUID.randomUUID().toString()
                    sp.edit().putString(KEY_UUID, this.value).apply()
                } else {
                    this.value = uuid
                }
            }
            return value
        }
    }

    /**
     * How long a non-host synchronous upload request blocks the caller after it sends the
     * broadcast.
     */
    private const val NON_HOST_SYNC_WAIT_MILLIS = 500L
}
