package com.qq.ac.android.comicreward.request

import com.qq.ac.android.view.dynamicview.bean.ViewAction
import java.io.Serializable

/**
 * 用于服务器发包不适合展示的数据
 */
data class ButtonInfo(
    /**
     * 只有title
     */
    val title: String?,
    /**
     * 可以是跳转类、弹窗类、自定义类
     */
    val action: ViewAction?,
): Serializable
