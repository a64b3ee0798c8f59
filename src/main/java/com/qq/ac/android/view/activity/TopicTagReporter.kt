/*
 * Function object that forwards a clicked tag id to the activity's reportBtnClick.
 */
package com.qq.ac.android.view.activity

internal class TopicTagReporter(private val receiver: TopicDetailActivity) : (String) -> Unit {
    override fun invoke(tagId: String) {
        receiver.reportBtnClick(tagId)
    }
}
