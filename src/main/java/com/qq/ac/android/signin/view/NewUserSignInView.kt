/*
 * Shows the new-user sign-in panel: a title, a description and a prize list fed to a multitype
 * adapter. setData fills all three and reports a "newuser_sign_popup" module event. The views,
 * adapter and iReport must be set before setData runs, or reading a lateinit property throws.
 */
package com.qq.ac.android.signin.view

import android.content.Context
import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.fragment.app.FragmentManager
import app.ralratix.beacon.ReportTarget
import app.sign.report.SignReportHelper
import com.qq.ac.android.signin.bean.SignInData
import com.qq.ac.android.thirdlibs.multitype.ComicMultiTypeAdapter

class NewUserSignInView protected constructor(context: Context) : ConstraintLayout(context) {
    private lateinit var titleView: TextView
    private lateinit var descriptionView: TextView
    /**
     * Internal so NewUserSignInViewSpanSizeLookup can read it when it sizes grid cells.
     */
    internal lateinit var adapter: ComicMultiTypeAdapter<Any>
    lateinit var iReport: ReportTarget
        private set
    lateinit var fragmentManager: FragmentManager
        private set

    internal fun setData(data: SignInData) {
        titleView.text = data.title
        descriptionView.text = data.description
        adapter.submitList(data.prizeInfo)
        SignReportHelper.reportModuleEvent(iReport, data.report, "newuser_sign_popup")
    }

    companion object
}
