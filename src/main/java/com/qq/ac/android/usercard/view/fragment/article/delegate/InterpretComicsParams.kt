/*
 * Carries one video item's view, list position, report target, module id and display fields for
 * binding, where every display field and the action may be null.
 */
package com.qq.ac.android.usercard.view.fragment.article.delegate

import android.view.View
import com.qq.ac.android.view.dynamicview.bean.ViewAction
import app.ralratix.beacon.ReportTarget as IReport

class InterpretComicsParams(val view: View, val position: Int, val iReport: IReport, val modelId: String, isSelf: Boolean, val vid: String?, val title: String?,
                            val picUrl: String?, val headUrl: String?, val nickName: String?, val action: ViewAction?)
