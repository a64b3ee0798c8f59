package app.transition

import android.app.Activity
import android.content.DialogInterface

/**
 * The app-update checks that modules outside the app reach through TransitionModuleHolder.
 */
interface TransitionModuleService {
    fun checkAppUpdate(activity: Activity, showToast: Boolean, listener: DialogInterface.OnDismissListener?)

    fun showPendingFreeUpdateDialog()

    fun isUpgradeCheckDue(): Boolean
}
