/*
 * Shows PhoneRebindDialog: once 30 days have passed since binding, it confirms into
 * PhoneBindActivity; otherwise it shows how many days are left to wait.
 */
package com.qq.ac.android.setting.phone

import androidx.fragment.app.FragmentActivity
import com.qq.ac.android.library.manager.login.LoginManager

object PhoneRebindDialogHelper {

    fun show(activity: FragmentActivity) {
        val phoneBindInfo = LoginManager.getPhoneBindInfo()
        val bindTime =  phoneBindInfo?.bindTime ?: 0L
        // bindTime is treated as seconds, and whole days round down. Binding 10.5 days ago gives
        // 10, so the dialog shows 20. With no bind info, bindTime is 0, which allows a rebind.
        val currentDays = (System.currentTimeMillis() / 1000L - bindTime) / (24 * 60 * 60)
        if (currentDays >= 30L) {
            PhoneRebindDialog.newInstance(true, onConfirm = {
                PhoneBindActivity.start(activity)
            }).show(activity.supportFragmentManager, "PhoneRebindDialog")
        } else {
            PhoneRebindDialog.newInstance(
                false,
                30 - currentDays
            ).show(activity.supportFragmentManager, "PhoneRebindDialog")
        }
    }
}
