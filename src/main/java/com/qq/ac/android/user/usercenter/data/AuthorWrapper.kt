/*
 * Author card source: setData stores the given data, null included, and getData returns it; the
 * card type is always "author".
 */
package com.qq.ac.android.user.usercenter.data

import com.qq.ac.android.view.dynamicview.bean.DynamicViewData

/**
 * 作者卡片
 */
class AuthorWrapper : CardDataSource, DynamicDataBinder {
    private var data: DynamicViewData? = null
    override val type: String
        get() = "author"

    override fun setData(data: DynamicViewData?) {
        this.data = data
    }

    fun getData(): DynamicViewData? {
        return data
    }

    companion object
}
