/*
 * Reports exposure of one "may like" recommendation cover when it is drawn fully inside the
 * window, using the same 68dp check as the other draw listeners.
 */
package com.qq.ac.android.view.activity

import android.view.ViewTreeObserver
import com.qq.ac.android.bean.httpresponse.ComicDetailRecommand
import com.qq.ac.android.report.mtareport.DyMtaInfo
import com.qq.ac.android.report.mtareport.util.ItemTypeUtil
import com.qq.ac.android.utils.ScreenUtils
import com.qq.ac.android.view.uistandard.covergrid.VerticalGrid

class MayLikeDrawListener(private val recommand: ComicDetailRecommand?, private val grid: VerticalGrid, private val position: Int, private val activity: ComicDetailActivity) : ViewTreeObserver.OnDrawListener {
    override fun onDraw() {

        if (activity.checkIsNeedReport(recommand?.comic_id)) {
            val location = IntArray(2)

            grid.getLocationOnScreen(location)

            var isOnScreen = false

            if (location[1] > 0) {

                val height = location[1] + ScreenUtils.dp2px(
                        68f
                )

                isOnScreen = height < activity.window.decorView.height
            }

            if (isOnScreen) {

                // Before the id is recorded, the exposed recommendation is also added to the list
                // from ComicDetailActivity.readRecommendList.
                ComicDetailActivity.readRecommendList(activity).add(recommand)

                activity.addAlreadyReportId(recommand?.comic_id)
                // The info is built from the comic item type and comic_id, with no trace id;
                // position is sent 1-based.
                activity.reportModClickWithInfo(activity.mayLikePageId, DyMtaInfo(ItemTypeUtil.comicItemType(), recommand?.comic_id), trace_id = "", sessionId = activity.getSessionId(activity.mayLikePageId), position = position + 1)
            }

        }
    }
}
