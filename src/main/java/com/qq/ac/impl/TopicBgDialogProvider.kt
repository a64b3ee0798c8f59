/*
 * Creates a topic background selection dialog, passes in the optional report target, then shows it
 * on the given fragment manager without a tag.
 */
package com.qq.ac.impl

import androidx.fragment.app.FragmentManager
import app.ralratix.beacon.ReportTarget
import app.bootstrap.FragmentDialogLauncher
import com.qq.ac.android.usercard.view.dialog.TopicBgSelectDialog

class TopicBgDialogProvider : FragmentDialogLauncher {
    override fun show(fragmentManager: FragmentManager, target: ReportTarget?) {
        val fragment = TopicBgSelectDialog()
        fragment.setReportTarget(target)
        fragment.show(fragmentManager, null)
    }
}
