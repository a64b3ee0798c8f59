/*
 * Groups a short comics row's view, topic, adapter position, reporting context, model id and edit
 * flag for the binder.
 */
package com.qq.ac.android.usercard.view.fragment.article.delegate

import android.view.View
import app.ralratix.beacon.ReportTarget
import com.qq.ac.android.bean.Topic

class ShortComicsArgs(val view: View,
                      val topic: Topic,
                      val position: Int,
                      val iReport: ReportTarget,
                      val modelId: String,
                      val isEditable: Boolean)
