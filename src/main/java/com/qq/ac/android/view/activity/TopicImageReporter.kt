/*
 * Function object that forwards the picture index, topic id and trace to the activity's
 * topicPicReport.
 */
package com.qq.ac.android.view.activity

internal class TopicImageReporter(private val receiver: TopicDetailActivity) : (Int, String, String?) -> Unit {
    override fun invoke(index: Int, topicId: String, trace: String?) {
        receiver.topicPicReport(index, topicId, trace)
    }
}
