/*
 * Maps ActivityActions onto app dialogs and jump helpers, forwarding each call directly except
 * requestAction. requestAction wraps the Kotlin lambda in GoPermissionCallback so that the
 * real-name dialog can call it.
 */
package com.qq.ac.impl

import app.action.ActivityActions
import android.app.Activity
import com.qq.ac.android.view.fragment.dialog.CommonDialog
import app.dialog2.DialogHelper
import app.dialog2.JumpHelper

class ActivityServiceImpl : ActivityActions {

    /**
     * Adapts a Kotlin lambda to the dialog's positive-click listener, so the lambda runs only when
     * that button is clicked.
     */
    class GoPermissionCallback(private val goPermission: () -> Unit) : CommonDialog.PositiveClickListener {
        override fun onClick() {
            goPermission.invoke()
        }
    }

    override fun requestAction(activity: Activity, goPermission: () -> Unit) {
        DialogHelper.showRealNameRequiredDialog(activity, GoPermissionCallback(goPermission))
    }

    override fun checkLogin(activity: Activity) {
        JumpHelper.openLogin(activity)
    }

    override fun showDialog(activity: Activity, url: String, title: String) {
        JumpHelper.openWebPage(activity, url, title)
    }

    override fun confirmThen(activity: Activity, desc: String, click: Runnable) {
        DialogHelper.showAuthFailedDialog(activity, desc, click)
    }

    override fun finishWithResult(activity: Activity) {
        DialogHelper.showMinorRestrictedDialog(activity)
    }

}
