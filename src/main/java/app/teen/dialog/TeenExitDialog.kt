/*
 * Shows an animated teen-mode dialog, inflated from dialog_teen_exit, with four buttons. Each
 * click handler performs its action and then dismisses the dialog. The exit button first reports a
 * click through the ViewEventListener from ServiceLocator when a report target is present, then
 * starts TeenPWDActivity. The companion's show is the entry point: it skips destroyed or finishing
 * activities and turns off cancelling by back press and by touching outside.
 */
package app.teen.dialog

import android.app.Activity
import android.view.LayoutInflater
import android.view.View
import app.ralratix.beacon.ReportTarget
import app.ralratix.beacon.ViewEventListener
import res.R
import app.res.ViewIds
import locator.ServiceLocator
import app.teen2.TeenModeManager
import com.qq.ac.android.report.beacon.ReportBuilder
import com.qq.ac.android.teen.activity.TeenPWDActivity
import com.qq.ac.android.view.fragment.dialog.AnimatedDialog

class TeenExitDialog(activity: Activity?, iMta: ReportTarget) : AnimatedDialog(activity) {
    private val exitModName = "exit"
    /**
     * Nullable so the exit click reports only when a target is present. The constructor always
     * assigns it, however.
     */
    private var reportSink: ReportTarget? = null

    init {
        reportSink = iMta
        // Inflated with no parent, so the root view gets no layout params from a container.
        contentView = LayoutInflater.from(context).inflate(R.layout.dialog_teen_exit, null)
        setupDialog()
        val iconExit = contentView.findViewById<View>(ViewIds.exit)
        val iconSetting = contentView.findViewById<View>(ViewIds.about_us)
        val bnBehaviour = contentView.findViewById<View>(ViewIds.help_feedback)
        val bnClose = contentView.findViewById<View>(ViewIds.close)
        iconExit.setOnClickListener { onExitClicked(it) }
        iconSetting.setOnClickListener { onAboutClicked(it) }
        bnBehaviour.setOnClickListener { onHelpClicked(it) }
        bnClose.setOnClickListener { onCloseClicked(it) }
        // Set after the listeners, which read the activity only on a click.
        this.activity = activity
    }

    private fun onExitClicked(view: View) {
        reportSink?.let {
            // The !! throws NullPointerException if no ViewEventListener is registered, but only
            // when reportSink is non-null.
            val viewEventAsProvider = ServiceLocator.get(ViewEventListener::class.java)!!
            val builder = ReportBuilder().withPageInfo(it)
                    .withEventType(exitModName)
                    .withCategoryName(exitModName)
            viewEventAsProvider.onClick(builder)
        }

        // Uses the activity assigned at the end of init and passes the value 1 to TeenPWDActivity.
        TeenPWDActivity.start(activity, 1)
        dismiss()
    }

    private fun onAboutClicked(view: View) {
        TeenModeManager.teenModeApi.showTeenModeDialog(activity)
        dismiss()
    }

    private fun onHelpClicked(view: View) {
        // Passes the dialog's context rather than the activity.
        TeenModeManager.teenModeApi.exitTeenMode(context)
        dismiss()
    }

    private fun onCloseClicked(view: View) {
        dismiss()
    }

    companion object {
        fun show(activity: Activity, iMta: ReportTarget) {
            // Returns without showing anything when the activity is destroyed or finishing, which
            // avoids attaching a dialog to a dead window.
            if (activity.isDestroyed || activity.isFinishing) return
            val dialog: AnimatedDialog = TeenExitDialog(activity, iMta)
            dialog.enableCancel(false)
            dialog.enableOutsideCancel(false)
            dialog.show()
        }
    }
}
