/*
 * Serializable holder for background gradient color strings, null until set.
 */
package com.qq.ac.android.decoration.manager.bean

import java.io.Serializable

class TabBarYmlBackGround : Serializable {
    var linear_gradient_colors: List<String>? = null//填充渐变颜色值
}
