/*
 * Gson-mapped record pairing a returning-user day count with optional dynamic-view data for an
 * operation slot.
 */
package com.qq.ac.android.signin.bean

import com.google.gson.annotations.SerializedName
import com.qq.ac.android.view.dynamicview.bean.DynamicViewData

data class OperateData(
        @SerializedName("recall_days") var recallDays: Int = 0,//已经回归的天数
        @SerializedName("operate_info") var operateInfo: DynamicViewData?//运营位数据
)
