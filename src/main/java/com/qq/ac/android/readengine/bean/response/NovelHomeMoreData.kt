/*
 * Adds one DynamicViewData block, read from the "dynamic_data" key, to the paging fields inherited
 * from PagingData.
 */
package com.qq.ac.android.readengine.bean.response

import com.google.gson.annotations.SerializedName
import com.qq.ac.android.bean.httpresponse.PagingData
import com.qq.ac.android.view.dynamicview.bean.DynamicViewData

data class NovelHomeMoreData(@SerializedName("dynamic_data")
                             var dynamicData: DynamicViewData?) : PagingData()
