package app.dialog

import android.content.Context
import android.content.DialogInterface
import app.prefs.AppSettings
import com.qq.ac.android.upgrade.VersionUpdateManager
import com.qq.ac.android.view.activity.BaseActionBarActivity

class VersionUpdateDialogNode(private val activity: BaseActionBarActivity) : ChainNode {

    /**
     * The queue continues only after the update dialog is dismissed; a check that finds no update
     * dismisses it with no dialog (null).
     */
    private fun onDismiss(di: DialogInterface?) {
        dismissListener?.tryShow(activity)
    }

    override fun getDialogKey(): String = "VersionUpdateDialogNode"

    private var dismissListener: ChainNode? = null

    override fun getDismissListener(): ChainNode? = dismissListener

    override fun setDismissListener(listener: ChainNode?) {
        dismissListener = listener
    }

    override fun tryShow(context: Context) {
        // The update dialog shows only while the flag is false, and the flag is set right after.
        // Otherwise the chain passes straight to the next node.
        if (!AppSettings.flag) {
            VersionUpdateManager.checkAppUpdate(activity, false) { di -> onDismiss(di) }
            AppSettings.flag = true
        } else {
            dismissListener?.tryShow(activity)
        }

    }
}
