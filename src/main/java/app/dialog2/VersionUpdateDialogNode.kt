package app.dialog2

import android.content.Context
import android.content.DialogInterface
import app.prefs.AppSettings
import app.update.VersionUpdateManager
import com.qq.ac.android.view.activity.BaseActionBarActivity

class VersionUpdateDialogNode(private val activity: BaseActionBarActivity) : DialogNode {

    /**
     * The queue continues only after the update dialog is dismissed.
     */
    private fun onDismiss(di: DialogInterface) {
        next?.show(activity)
    }

    override val tag: String
        get() = "VersionUpdateDialogNode"

    override var next: DialogNode? = null

    override fun show(context: Context) {
        // The update dialog shows only while the flag is false, and the flag is set right after.
        // Otherwise the chain passes straight to the next node.
        if (!AppSettings.isAvailable) {
            VersionUpdateManager.getInstance().showUpdateDialog(activity, false) { di -> onDismiss(di) }
            AppSettings.isAvailable = true
        } else {
            next?.show(activity)
        }

    }
}
