package app.dependence

import android.app.Activity
import com.qq.ac.android.bean.ImageMediaEntity

/**
 * What the story and card pages need from the app for their pictures: uploading one, and the
 * dialog that tells of a failed upload.
 */
interface ConfirmDialog {
    fun uploadImage(item: ImageMediaEntity, uploadId: String)

    fun showImageFailedDialog(activity: Activity, confirm: String, message: String, confirmCallback: () -> Unit)
}
