/*
 * Function object that forwards a trace string to the activity's onReportPageMod.
 */
package com.qq.ac.android.view.activity

internal class TopicDescReporter(private val receiver: TopicDetailActivity) : (String) -> Unit {
    override fun invoke(trace: String) {
        receiver.onReportPageMod(trace)
    }
}
