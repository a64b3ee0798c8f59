package com.qq.ac.android.databinding

import androidx.appcompat.app.AppCompatActivity
import app.ralratix.beacon.ReportTarget

/** A screen as the app's screens are: views such as DiscountCardListView report through it. */
class ReportScreen : AppCompatActivity(), ReportTarget {
    override val reportPageId: String = "binding_test"
}
