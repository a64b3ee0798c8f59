package com.qq.ac.android.databinding

import android.app.Activity
import app.ralratix.beacon.ReportTarget

/** A screen as the app's screens are: views such as DiscountCardListView report through it. */
class ReportScreen : Activity(), ReportTarget {
    override val reportPageId: String = "binding_test"
}
