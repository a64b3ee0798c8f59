/*
 * Serves the ConfirmDialog dependency by uploading images through the shared ImageUploadManager
 * and by showing the image-failure dialog.
 */
package com.qq.ac.impl

import android.app.Activity
import app.dependence.ConfirmDialog
import app.dialog2.DialogHelper
import com.qq.ac.android.bean.ImageMediaEntity
import com.qq.ac.android.library.manager.ImageUploadManager
import com.qq.ac.android.view.fragment.dialog.CommonDialog

class MediaUploadDelegate :ConfirmDialog{
    override fun uploadImage(item: ImageMediaEntity, uploadId: String) {
        ImageUploadManager.getInstance().upload(item, uploadId)
    }

    override fun showImageFailedDialog(
        activity: Activity,
        confirm: String,
        message: String,
        confirmCallback: () -> Unit
    ) {
        // The Kotlin callback is wrapped in CommonDialog's positive-click listener, so it runs
        // only when the confirm button is tapped.
        DialogHelper.showImageFailedDialog(activity,confirm, message, object : CommonDialog.PositiveClickListener {
            override fun onClick() {
                confirmCallback()
            }
        })
    }
}
