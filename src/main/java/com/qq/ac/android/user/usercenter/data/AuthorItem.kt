package com.qq.ac.android.user.usercenter.data

import com.qq.ac.android.view.dynamicview.bean.DynamicViewData

/**
 * The creator card: it shows the module data that its async request brings.
 */
class AuthorItem : DynamicDataBinder {
    private var moduleData: DynamicViewData? = null

    val data: DynamicViewData?
        get() = moduleData

    override fun setData(data: DynamicViewData?) {
        moduleData = data
    }
}
