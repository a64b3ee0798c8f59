package com.qq.ac.android.comicreward.request

import com.qq.ac.android.view.dynamicview.bean.ViewAction
import java.io.Serializable

/**
 * 用于展示的按钮
 */
data class Button(
    /**
     * 可以是跳转类、弹窗类、自定义类
     */
    val action: ViewAction?,
    /**
     * 按钮样式
     */
    val pic: String = "",
): Serializable
