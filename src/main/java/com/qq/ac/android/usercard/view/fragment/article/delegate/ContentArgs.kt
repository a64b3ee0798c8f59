/*
 * Bundles what is needed to bind one topic row: the row view, its topic and adapter position, the
 * reporting context, edit and publish state, and a delete callback.
 */
package com.qq.ac.android.usercard.view.fragment.article.delegate

import android.view.View
import app.ralratix.beacon.ReportTarget
import com.qq.ac.android.bean.Topic

class ContentArgs(val view: View,
                 val topic : Topic,
                 val position: Int,
                 val iReport : ReportTarget,
                 val modelId : String,
                 val isEditable : Boolean,
                 val isPublish : () -> Boolean,
                 val onDelete: (topic: Topic?) -> Unit)
