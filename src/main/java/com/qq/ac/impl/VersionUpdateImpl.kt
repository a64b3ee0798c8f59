/*
 * Exposes update checks and the update dialog to other modules by delegating each call, arguments
 * unchanged, to the static VersionUpdateManager.
 */
package com.qq.ac.impl

import android.app.Activity
import android.content.DialogInterface
import com.qq.ac.android.upgrade.VersionUpdateManager
import upgrade.VersionUpdate

class VersionUpdateImpl : VersionUpdate {

    override fun showUpdateDialog(activity: Activity, isForced: Boolean, listener: DialogInterface.OnDismissListener?) {
        VersionUpdateManager.showUpdateDialog(activity, isForced, listener)
    }

    override fun checkUpdate() {
        VersionUpdateManager.checkUpdate()
    }

    override fun hasNewVersion(): Boolean {
        return VersionUpdateManager.hasNewVersion()
    }
}
