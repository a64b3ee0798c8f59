package app.dependence

import android.app.Activity
import com.qq.ac.android.bean.ImageMediaEntity

/**
 * Image upload and its failure dialog, which the story editor asks of the app through
 * UserCardDependenceHolder.
 */
interface ConfirmDialog {
    fun uploadImage(item: ImageMediaEntity, uploadId: String)

    fun showImageFailedDialog(activity: Activity, confirm: String, message: String, confirmCallback: () -> Unit)
}
