/*
 * Carries one interpretation row's view, position, reporting context and display fields (vid,
 * title, picture, head image, nickname, action) to the binder. isEditable is a plain constructor
 * parameter rather than a property, so it cannot be read later.
 */
package com.qq.ac.android.usercard.view.fragment.article.delegate

import android.view.View
import app.ralratix.beacon.ReportTarget
import com.qq.ac.android.view.dynamicview.bean.ViewAction

class InterpretComicsArgs(val view: View,
                                   val position: Int,
                                   val iReport : ReportTarget,
                                   val modelId : String,
                                   isEditable : Boolean,
                                   val vid : String?,
                                   val title : String?,
                                   val picUrl : String?,
                                   val headUrl : String?,
                                   val nickName: String?,
                                   val action : ViewAction?)
