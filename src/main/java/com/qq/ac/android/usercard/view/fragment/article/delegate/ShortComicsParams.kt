/*
 * Holds one short-comic topic with its view, list position, report target, module id and isSelf
 * flag for binding.
 */
package com.qq.ac.android.usercard.view.fragment.article.delegate

import android.view.View
import com.qq.ac.android.bean.Topic
import app.ralratix.beacon.ReportTarget as IReport

class ShortComicsParams(val view: View, val topic: Topic, val position: Int, val iReport: IReport, val modelId: String, val isSelf: Boolean)
