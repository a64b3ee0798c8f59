/*
 * Placeholder list entry with no state; every instance equals every other.
 */
package com.qq.ac.android.topic.senddialog

import com.qq.ac.android.bean.BaseBean

/**
 * 添加图片按钮
 */
class AddImageItem : BaseBean() {
    override fun equals(other: Any?): Boolean {
        return other is AddImageItem
    }

    /**
     * Constant hash keeps equal instances consistent.
     */
    override fun hashCode(): Int {
        return "AddImageItem".hashCode()
    }

    companion object
}
