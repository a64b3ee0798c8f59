/*
 * Implements NavigationBridge by forwarding each call to PageNavigator or DialogHelper and keeps
 * no state between calls. The caller's a_2 is wrapped in a positive-click listener so the dialog's
 * confirm button invokes it.
 */
package com.qq.ac.impl

import android.app.Activity
import com.qq.ac.android.view.fragment.dialog.CommonDialog
import app.dialog.DialogHelper
import app.dialog.PageNavigator
import kotlin.m_2
import qq.a_2
import app.identity.NavigationBridge

/**
 * 导航与对话框桥接实现
 */
class DialogNavigatorImpl : NavigationBridge {
    override fun openTitledWebPage(activity: Activity, url: String, title: String) {
        PageNavigator.openWebPage(activity, url, title)
    }

    override fun openPrivacyPage(activity: Activity) {
        DialogHelper.showMinorRestrictedDialog(activity)
    }

    override fun showPermissionDialog(
        activity: Activity,
        goPermission: a_2<m_2>
    ) {
        DialogHelper.showRealNameDialog(
            activity,
            DialogNavigatorImpl.PermissionDialogCallback(goPermission)
        )
    }

    override fun openSystemSettings(activity: Activity) {
        PageNavigator.startLogin(activity)
    }

    /**
     * 权限申请回调
     */
    class PermissionDialogCallback(
        private val goPermission: a_2<m_2>
    ) : CommonDialog.PositiveClickListener {
        /**
         * goPermission runs only on a positive click and is invoked with no arguments.
         */
        override fun onClick() {
            goPermission.invoke()
        }


    }

    override fun showDescriptionDialog(
        activity: Activity,
        desc: String,
        click: Runnable
    ) {
        // click is passed through unchanged, so DialogHelper decides if and when it runs.
        DialogHelper.showVerifyFailedDialog(activity, desc, click)
    }

}
