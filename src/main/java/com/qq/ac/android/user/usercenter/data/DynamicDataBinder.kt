package com.qq.ac.android.user.usercenter.data

import com.qq.ac.android.view.dynamicview.bean.DynamicViewData

/**
 * A user center card that is filled from the server's dynamic view data when its async module
 * arrives.
 */
interface DynamicDataBinder {
    fun setData(data: DynamicViewData?)
}
