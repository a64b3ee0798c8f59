/*
 * Adapts the media module's dialog and upload requests to app helpers: confirmations go through
 * DialogHelper and uploads through the ImageUploadManager singleton.
 */
package com.qq.ac.impl

import android.app.Activity
import app.dialog.DialogHelper
import com.qq.ac.android.bean.ImageMediaEntity
import com.qq.ac.android.library.manager.ImageUploadManager
import com.qq.ac.android.view.fragment.dialog.CommonDialog
import media.MediaDialog

class MediaDialogImpl : MediaDialog {

    /**
     * Wraps a Kotlin lambda as the dialog's positive-button listener, so the caller's callback
     * runs when confirm is clicked.
     */
    class ConfirmCallbackListener(private val callback: () -> Unit): CommonDialog.PositiveClickListener {
        override fun onClick() {
            callback.invoke()
        }
    }

    override fun showConfirmDialog(activity: Activity, confirm: String, message: String, confirmCallback: () -> Unit) {
        DialogHelper.showConfirmDialog(activity, confirm, message, ConfirmCallbackListener(confirmCallback))
    }

    override fun uploadImage(item: ImageMediaEntity, uploadId: String) {
        ImageUploadManager.getInstance().uploadImage(item, uploadId)
    }

}
