/*
 * Reports exposure of one same-series item when its view's top is on screen and the top plus 68dp
 * lies above the window's bottom edge.
 */
package com.qq.ac.android.view.activity

import android.view.ViewTreeObserver
import com.qq.ac.android.report.mtareport.util.DyToMtaUtil
import com.qq.ac.android.utils.ScreenUtils
import com.qq.ac.android.view.dynamicview.bean.DySubViewActionBase
import com.qq.ac.android.view.uistandard.covergrid.SameSeriesView

class SameSeriesDrawListener(private val element: DySubViewActionBase?, private val seriesView: SameSeriesView, private val position: Int, private val activity: ComicDetailActivity) : ViewTreeObserver.OnDrawListener {
    override fun onDraw() {
        // Exposure here is keyed by the view's pic rather than a comic id, and the same pic is
        // passed to addAlreadyReportId.
        if (activity.checkIsNeedReport(element?.view?.pic)) {
            val location = IntArray(2)

            seriesView.getLocationOnScreen(location)

            var isOnScreen = false

            if (location[1] > 0) {

                val height = location[1] + ScreenUtils.dp2px(
                        68f
                )

                isOnScreen = height < activity.window.decorView.height
            }
            if (isOnScreen) {
                activity.addAlreadyReportId(element?.view?.pic)
                // Position is reported 1-based under sameSeriesPageId with the action's trace_id.
                activity.reportModClickWithInfo(activity.sameSeriesPageId, DyToMtaUtil.toMtaInfo(element?.action), element?.action?.params?.trace_id, activity.getSessionId(activity.sameSeriesPageId), position + 1)
            }

        }
    }
}
