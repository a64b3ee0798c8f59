/*
 * Forwards the transition module's update requests to the VersionUpdateManager singleton
 * unchanged. The activity, toast flag and optional dismiss listener are passed straight through.
 */
package com.qq.ac.impl

import android.app.Activity
import android.content.DialogInterface
import app.transition.TransitionModuleService
import com.qq.ac.android.upgrade.VersionUpdateManager

class VersionUpdateDelegate:TransitionModuleService {
    override fun checkAppUpdate(activity: Activity,showToast:Boolean,listener: DialogInterface.OnDismissListener?) {
        return VersionUpdateManager.checkAppUpdate(activity,showToast,listener)
    }

    override fun showPendingFreeUpdateDialog() {
        return VersionUpdateManager.showPendingFreeUpdateDialog()
    }

    override fun isUpgradeCheckDue(): Boolean {
        return VersionUpdateManager.isUpgradeCheckDue()
    }

}
