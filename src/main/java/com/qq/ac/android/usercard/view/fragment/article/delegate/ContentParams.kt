/*
 * Bundles one content item's topic, view, list position, report target and callbacks so a binder
 * gets them together.
 */
package com.qq.ac.android.usercard.view.fragment.article.delegate

import android.view.View
import com.qq.ac.android.bean.Topic
import app.ralratix.beacon.ReportTarget as IReport

class ContentParams(val view: View, val topic: Topic, val position: Int, val iReport: IReport, val modelId: String, val isSelf: Boolean, val isPublish: () -> Boolean, delete: (Topic?) -> Unit) {
    /**
     * Stores the constructor's delete callback as a property so holders can call it with a topic.
     */
    val deleteTopic: (Topic?) -> Unit = delete
}
