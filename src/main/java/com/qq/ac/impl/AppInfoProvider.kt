/*
 * Supplies the upgrade framework with host data: whether to force an upgrade, the initializer
 * settings, id and channel values, the last check time from LocalCache, and the latest-version
 * dialog. Each method reads its value fresh from a manager or from ServiceLocator on every call.
 * The class holds no state of its own.
 */
package com.qq.ac.impl

import app.rxbus.RxBus
import android.app.Activity
import app.dialog2.DialogHelper
import app.storage.LocalCache
import app.upgrade2.UpgradeEnvironment
import com.qq.ac.android.FrameworkApplication
import com.qq.ac.android.library.manager.ActivitiesManager
import com.qq.ac.android.library.manager.DeviceManager
import com.qq.ac.android.library.manager.PathManager
import com.qq.ac.android.library.manager.login.LoginManager
import com.qq.ac.android.main.MainActivity
import com.qq.ac.android.report.beacon.BeaconReporter
import com.qq.ac.android.upgrade.UpgradeSdkInitializer
import com.qq.ac.android.view.fragment.dialog.CommonDialog
import locator.ServiceLocator

class AppInfoProvider : UpgradeEnvironment {

    override fun isForceUpgrade(): Boolean {
        var isForceUpgrade = false
        // The result is true only when the top activity is MainActivity and its home page is
        // showing. Any other top activity, or none at all, gives false.
        if (ActivitiesManager.getTopActivity() is MainActivity) {
            val activity = ActivitiesManager.getTopActivity() as MainActivity
            if (activity.isHomePageShowing) {
                isForceUpgrade = true
            }
        }
        return isForceUpgrade
    }

    override fun getUpgradeInfo(): UpgradeSdkInitializer {
        // The builder is filled inside apply and built at once, so each call returns a new
        // initializer with debug mode off.
        return UpgradeSdkInitializer.UpgradeInitializerBuilder().apply {
            isDebugMode = false
            context = FrameworkApplication.getInstance()
            userId = LoginManager.getOpenKey()
            // channel is filled from PathManager.getUpdateDir and appPackage from the device
            // channel, as assigned here.
            channel = PathManager.getUpdateDir()
            appPackage = DeviceManager.getInstance().channel
        }.build()
    }

    override fun getQimei36(): String {
        // The value returned is BeaconReporter's default mod id.
        return BeaconReporter.getDefaultModId()
    }

    override fun showUpgradeDialog(activity: Activity, callback: () -> Unit) {
        // callback runs on the dialog's positive click, through the UpdateDialogListener wrapper.
        DialogHelper.showLatestVersionDialog(activity, UpdateDialogListener(callback))
    }

    override fun dismissDialog() {
        // Only posts true under code 59 on RxBus. No dialog is closed here.
        RxBus.getDefault().post(59, true)
    }

    override fun getLastCheckTime(): Long {
        val localCache = ServiceLocator.getService(LocalCache::class.java)
        // Reads the long stored under "Support/checkVersion". When the key is missing, LocalCache
        // decides the value.
        return localCache.getLong("Support/checkVersion")
    }

    override fun getChannel(): String = DeviceManager.getInstance().channel

    /**
     * Adapts a Kotlin lambda to CommonDialog.PositiveClickListener so that it can serve as the
     * dialog's confirm action.
     */
    private class UpdateDialogListener(val listener: () -> Unit) : CommonDialog.PositiveClickListener {
        override fun onClick() {
            listener.invoke()
        }
    }
}
