/*
 * Gives reader fragments a fixed view setup: onCreateView inflates the layout from getLayoutId
 * without attaching it, timing that step with TraceUtil, then calls initViews, onViewInflated and
 * initData in that order on each view creation, so data setup can rely on views already existing.
 */
package com.qq.ac.android.reader.comic.ui.fragment

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.annotation.LayoutRes
import androidx.fragment.app.Fragment
import com.qq.ac.android.report.beacon.ReportBuilder
import com.qq.ac.android.report.util.BeaconReportUtil
import com.qq.ac.android.utils.TraceUtil
import app.ralratix.beacon.ReportTarget

abstract class BaseFragment : Fragment() {
    abstract fun initData()
    abstract fun initViews(view: View)

    @LayoutRes
    abstract fun getLayoutId(): Int

    open fun onViewInflated() {}

    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        super.onCreateView(inflater, container, savedInstanceState)
        TraceUtil.beginTrace("inflate view")
        val view: View = inflater.inflate(getLayoutId(), container, false)
        TraceUtil.endTrace()
        initViews(view)
        onViewInflated()
        initData()
        return view
    }

    protected fun reportOnPageClick(
        modId: String,
        buttonId: String
    ) {
        // The host activity must implement ReportTarget or the cast throws; modId becomes the
        // event type and buttonId the category name.
        BeaconReportUtil.reportPageClick(
            ReportBuilder()
                .withPageInfo(activity as ReportTarget)
                .withEventType(modId)
                .withCategoryName(buttonId)
        )
    }
}
