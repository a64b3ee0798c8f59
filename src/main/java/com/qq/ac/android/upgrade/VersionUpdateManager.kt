/*
 * Runs the app-update flow: it asks the upgrade SDK for a strategy, filters it through
 * PopFrequencyLimiter, turns it into UpgradeParams and shows or dismisses dialogs on the main
 * thread. checkAppUpdate is the entry point. UpgradeCheckCallback maps each SDK outcome to a
 * status, and dispatchCallback hands the result to the Main dispatcher. A successful result is
 * stored in upgradeParams, which startDownload and both dialog helpers read later, so before any
 * success they pass null fields. scheduleFreeUpdateDialog sets the pending state as a flag plus a
 * tip, and showPendingFreeUpdateDialog consumes it once.
 */
package com.qq.ac.android.upgrade

import android.app.Activity
import android.content.DialogInterface
import android.text.TextUtils
import com.qq.ac.android.library.manager.ActivitiesManager
import com.qq.ac.android.library.monitor.wuji.manager.MonitorConfManager
import com.qq.ac.android.upgrade.service.NewVersionDownLoadService
import com.qq.ac.android.utils.AppPreferences
import com.qq.ac.android.utils.FileUtils
import com.qq.ac.android.utils.LogUtil
import com.qq.ac.android.utils.Md5Utils2
import com.qq.ac.android.utils.StringFormatUtils2
import com.tencent.upgrade.bean.UpgradeStrategy
import com.tencent.upgrade.callback.UpgradeStrategyRequestCallback
import com.tencent.upgrade.core.UpgradeManager
import app.upgrade.UpgradeInstaller
import app.log.LogsManager
import upgrade.VersionUpdateDialog
import app.upgrade2.UpgradeServiceHolder
import java.io.File
import java.io.IOException
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.launch

object VersionUpdateManager {
    private const val TAG = "VersionUpdateManager"
    /**
     * Shared by every callback instance, and its counters live in preferences, so all checks see
     * the same limits.
     */
    private val popFrequencyLimiter = PopFrequencyLimiter()

    /**
     * showPendingFreeUpdateDialog needs both this flag and a non-empty tip, and it clears only the
     * flag.
     */
    private var hasPendingFreeUpdate = false
    private var pendingFreeUpdateTip: String? = null
    private var upgradeParams: UpgradeParams? = null
    /**
     * Declared before the init block, so it is already read when the block passes its isDebugMode
     * value to the limiter as the version code.
     */
    val upgradeSdk = UpgradeServiceHolder.instance.getUpgradeInfo()

    init {
        popFrequencyLimiter.resetPopCountIfVersionChanged(upgradeSdk.isDebugMode)
    }

    /**
     * status holds one of the STATUS_ constants. It starts at -1, the same value as
     * STATUS_CHECK_FAILED, so a fresh instance reads as failed until it is set.
     */
    class UpgradeParams {
        var status = -1
        var title: String? = null
        var description: String? = null
        var versionName: String? = null
        var downloadUrl: String? = null
        var apkMd5: String? = null
        var apkSize: Long? = null
        var grayType: Int? = 0

        /**
         * True only when grayType is exactly 2; a null grayType counts as not forced.
         */
        val isForceUpdate get() = grayType == 2

        companion object {
            const val STATUS_CHECK_FAILED = -1
            const val STATUS_ON_RECEIVED_NO_STRATEGY = 1
            const val STATUS_ON_RECEIVED_STRATEGY_SUCCESS = 0
        }
    }

    class UpgradeCheckCallback(
        private val isUserCheck: Boolean,
        private val callback: (UpgradeParams) -> Unit
    ) : UpgradeStrategyRequestCallback {
        override fun onFail(errorCode: Int, msg: String?) {
            dispatchCallback(callback, UpgradeParams().apply {
                status = UpgradeParams.STATUS_CHECK_FAILED
            })
            LogsManager.error(TAG, "code=$errorCode,msg=$msg")
        }


        /**
         * A strategy the limiter refuses is reported as STATUS_ON_RECEIVED_NO_STRATEGY.
         * checkAppUpdate then treats it like having no update, which includes deleting the
         * download directory.
         */
        override fun onReceiveStrategy(strategy: UpgradeStrategy?) {
            LogsManager.debug(TAG, "onReceiveStrategy success ${strategy.toString()} isUserCheck:$isUserCheck")
            // A null strategy makes the limiter return false, so the ?. chains below only ever see
            // a non-null strategy.
            val isPopDialog = popFrequencyLimiter.checkNeedPopDialog(upgradeSdk.isDebugMode, strategy, isUserCheck)
            if (isPopDialog) {
                dispatchCallback(callback, UpgradeParams().apply {
                    status = UpgradeParams.STATUS_ON_RECEIVED_STRATEGY_SUCCESS
                    title = strategy?.clientInfo?.title
                    description = strategy?.clientInfo?.description
                    versionName = strategy?.apkBasicInfo?.versionName
                    downloadUrl = strategy?.apkBasicInfo?.downloadUrl
                    this.apkMd5 = strategy?.apkBasicInfo?.apkMd5
                    this.apkSize = strategy?.apkBasicInfo?.apkSize
                    this.grayType= strategy?.grayType
                })
            } else {
                dispatchCallback(callback, UpgradeParams().apply {
                    status = UpgradeParams.STATUS_ON_RECEIVED_NO_STRATEGY
                })
            }
        }

        override fun onReceivedNoStrategy() {
            LogsManager.debug(TAG, "onReceivedNoStrategy")
            dispatchCallback(callback, UpgradeParams().apply {
                status = UpgradeParams.STATUS_ON_RECEIVED_NO_STRATEGY
            })
        }
    }

    /**
     * Exceptions from the delete are printed and ignored, so a failed cleanup never stops the
     * check flow.
     */
    private fun deleteHistoryDownloadFile() {
        try {
            val folderPath = upgradeSdk.settings.channel
            FileUtils.deleteDirectory(folderPath)
            LogUtil.debug(TAG, "deleteHistoryDownloadFile folderPath = $folderPath")
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    /**
     * Moves onto the main thread through GlobalScope, so the callback can touch UI whatever thread
     * the SDK used.
     */
    private fun dispatchCallback(callback: (UpgradeParams) -> Unit, upgradeParams: UpgradeParams) {
        GlobalScope.launch(Dispatchers.Main) {
            callback.invoke(upgradeParams)
        }
    }

    private fun requestUpgradeStrategy(isUserCheck: Boolean, callback: (UpgradeParams) -> Unit) {
        // The channel from UpgradeServiceHolder is the only extra request parameter.
        val params = hashMapOf("channel" to UpgradeServiceHolder.instance.channel)
        UpgradeManager.getInstance()
            .checkUpgrade(true, params, UpgradeCheckCallback(isUserCheck, callback))
    }

    /**
     * Decides in startDownload between the SDK installer and NewVersionDownLoadService.
     */
    private fun isUpgradeSdkDownloadEnabled() =
        MonitorConfManager.isModeTwo("40072")

    private fun showUpgradeDialog(
        activity: Activity, listener: DialogInterface.OnDismissListener?, params: UpgradeParams
    ) {
        VersionUpdateDialog.show(
            activity, params.title, params.description, params.isForceUpdate, listener
        )
    }

    /**
     * The completion lambda forwards dismissal to the caller's listener with a null dialog.
     */
    private fun notifyNoUpdate(activity: Activity, listener: DialogInterface.OnDismissListener?) {
        UpgradeServiceHolder.instance.showUpgradeDialog(activity) {
            listener?.onDismiss(null)
        }
    }

    private fun showUpgradeDialogForUser(
        activity: Activity, listener: DialogInterface.OnDismissListener?, params: UpgradeParams
    ) {
        VersionUpdateDialog.show(
            activity, params.title, params.description, params.isForceUpdate, listener
        )
    }

    /**
     * Returns false for a null path, a null-like md5, a missing file or an IO error while hashing.
     * Otherwise it compares the hashes ignoring case, so an upper-case expected value matches a
     * lower-case computed one.
     */
    fun isApkFileValid(path: String?, md5: String?): Boolean {
        if (path == null || StringFormatUtils2.isNullOrNullString(md5)) return false
        val file = File(path)
        if (!file.exists()) return false
        return try {
            val fileMd5: String? = Md5Utils2.hashFile(path)
            fileMd5 != null && fileMd5.equals(md5, ignoreCase = true)
        } catch (e: IOException) {
            e.printStackTrace()
            false
        }
    }

    fun checkAppUpdate(
        activity: Activity, isUserCheck: Boolean, listener: DialogInterface.OnDismissListener?
    ) {
        LogsManager.debug(TAG, "checkAppUpdate isUserCheck $isUserCheck")
        // Example: a user check with no strategy stores the check time, shows the no-update dialog
        // and deletes the download directory. A failed automatic check stores no time, dismisses
        // and calls the listener, and deletes nothing.
        requestUpgradeStrategy(isUserCheck) { params ->
            if (params.status != UpgradeParams.STATUS_CHECK_FAILED) {
                // Stored in seconds, which matches the comparison in isUpgradeCheckDue.
                AppPreferences.setLastUpdateCheckTime(System.currentTimeMillis() / 1000)
            }
            if (params.status == UpgradeParams.STATUS_ON_RECEIVED_STRATEGY_SUCCESS) {
                // Kept so that later download and dialog calls can reuse these fields.
                this.upgradeParams = params

                if (isUserCheck) {
                    showUpgradeDialogForUser(activity, listener, params)
                } else {
                    showUpgradeDialog(activity, listener, params)
                }
            } else {
                if (!isUserCheck) {
                    UpgradeServiceHolder.instance.dismissDialog()
                    listener?.onDismiss(null)
                } else {
                    notifyNoUpdate(activity, listener)
                }
                if (params.status == UpgradeParams.STATUS_ON_RECEIVED_NO_STRATEGY) {
                    deleteHistoryDownloadFile()
                }
            }
        }
    }

    fun showPendingFreeUpdateDialog() {
        if (hasPendingFreeUpdate && !TextUtils.isEmpty(pendingFreeUpdateTip)) {
            LogUtil.debug(TAG, "checkShowFreeUpdateDialog show dialog")
            // The flag is cleared before showing, so each schedule produces one dialog. The tip
            // only decides whether to show and is not passed to the dialog.
            hasPendingFreeUpdate = false
            VersionUpdateDialog.show(
                ActivitiesManager.getTopActivity(),
                upgradeParams?.title,
                upgradeParams?.description,
                upgradeParams?.isForceUpdate ?: false,
                null
            )
        }
    }

    fun startDownload() {
        // When this returns true, the SDK installer takes over and the service path below is
        // skipped.
        if (isUpgradeSdkDownloadEnabled()) {
            LogUtil.debug(TAG, "onDownload UpgradeDownload downloadApkFileAndInstall")
            UpgradeInstaller.installOrDownload()
            return
        }
        LogUtil.debug(TAG, "onDownload NewVersionDownLoadService")
        val activity = ActivitiesManager.getTopActivity()
        // Fields come from the last successful check; apkSize falls back to 0 when none is stored.
        NewVersionDownLoadService.startDownload(
            activity,
            upgradeParams?.versionName,
            upgradeParams?.downloadUrl,
            upgradeParams?.apkSize?:0L,
            upgradeParams?.apkMd5,
            false
        )
    }

    fun scheduleFreeUpdateDialog(tip: String?) {
        // A forced upgrade shows the dialog at once and leaves the pending state untouched;
        // otherwise the tip is kept for showPendingFreeUpdateDialog.
        if (UpgradeServiceHolder.instance.isForceUpgrade()) {
            VersionUpdateDialog.show(
                ActivitiesManager.getTopActivity(),
                upgradeParams?.title,
                upgradeParams?.description,
                upgradeParams?.isForceUpdate ?: false,
                null
            )
        } else {
            pendingFreeUpdateTip = tip
            hasPendingFreeUpdate = true
        }
    }

    /**
     * Both times are in seconds. Example: last check at 1000, gap 3600, now 4000: the difference
     * of 3000 is not above 3600, so the result is false. A negative stored gap is replaced by the
     * value from UpgradeServiceHolder, and any exception makes the check due.
     */
    fun isUpgradeCheckDue(): Boolean {
        try {
            val lastCheckTime = AppPreferences.getLastUpdateCheckTime()
            var timeGap = AppPreferences.getUpdateVersionTimeGap()
            if (timeGap < 0) {
                timeGap = UpgradeServiceHolder.instance.getLastCheckTime()
            }
            if (System.currentTimeMillis() / 1000 - lastCheckTime <= timeGap) {
               return false
            }
        } catch (e: Exception) { }
        return true
    }
}
