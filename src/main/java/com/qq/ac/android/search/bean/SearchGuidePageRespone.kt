/*
 * Paged response whose list carries the dynamic view data entries.
 */
package com.qq.ac.android.search.bean

import com.qq.ac.android.bean.httpresponse.PagingData
import com.qq.ac.android.view.dynamicview.bean.DynamicViewData

data class SearchGuidePageRespone(var list: List<DynamicViewData>) : PagingData()
