/*
 * Carries a DynamicViewData and a position together as one Serializable value.
 */
package com.qq.ac.android.view.uistandard.message

import com.qq.ac.android.view.dynamicview.bean.DynamicViewData
import java.io.Serializable

/**
 * Both fields are nullable and mutable; serializing with non-null data needs DynamicViewData to be
 * Serializable too.
 */
data class ViewBindData(var data: DynamicViewData?, var position:Int?):Serializable
