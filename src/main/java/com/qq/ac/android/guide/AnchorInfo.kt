/*
 * Pairs a guided view with the Rect of its shown area. The frame is created empty on first access,
 * and isNotEmpty reports whether it has been given a non-zero area.
 */
package com.qq.ac.android.guide

import android.graphics.Rect
import android.view.View
import java.io.Serializable
import kotlin.LazyThreadSafetyMode

/**
 * 功能引导使用实体
 */
class AnchorInfo(val anchor: View) : Serializable {
    //被引导控件的显示区域
    val frame: Rect by lazy(LazyThreadSafetyMode.NONE) {
        Rect()
    }

    fun isNotEmpty(): Boolean {
        return !frame.isEmpty
    }

    override fun toString(): String {
        return "AnchorInfo(frame=$frame)"
    }

}
