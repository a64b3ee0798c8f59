/*
 * Carries what a grid binder needs: a report target, a module id, the current sub-view and a click
 * listener.
 */
package abtest

import android.view.View
import app.ralratix.beacon.ReportTarget
import app.ralratix.subview.SubViewDataReceiver

data class ABTestParams(val page: ReportTarget?, val modId: String?, val view: SubViewDataReceiver, val click: View.OnClickListener)
