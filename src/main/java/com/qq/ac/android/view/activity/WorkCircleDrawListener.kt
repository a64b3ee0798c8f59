/*
 * Checks on every draw whether a work-circle topic card is fully inside the window and, if so,
 * hands the exposure to the activity.
 */
package com.qq.ac.android.view.activity

import android.view.ViewTreeObserver
import com.qq.ac.android.bean.Topic
import com.qq.ac.android.community.TopicIndentationCardView
import com.qq.ac.android.utils.ScreenUtils

class WorkCircleDrawListener(private val topic: Topic?, private val topicView: TopicIndentationCardView, private val position: Int, private val activity: ComicDetailActivity) : ViewTreeObserver.OnDrawListener {
    override fun onDraw() {
        if (activity.checkIsNeedReport(topic?.topic_id)) {
            val location = IntArray(2)

            topicView.getLocationOnScreen(location)

            var isOnScreen = false

            if (location[1] > 0) {

                val height = location[1] + ScreenUtils.dp2px(
                        68f
                )

                isOnScreen = height < activity.window.decorView.height
            }

            if (isOnScreen) {
                // Unlike the other draw listeners, this passes the zero-based position and the
                // card view on, and it does not call addAlreadyReportId itself.
                activity.callReportTopicExposure(topic?.topic_id, position, topicView)
            }
        }
    }

}
