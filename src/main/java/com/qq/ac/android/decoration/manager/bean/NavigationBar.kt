/*
 * Serializable holder for a navigation bar's style code, background and per-tab resource lists.
 * The companion constants name the tab types: 0 for png and 1 for lottie.
 */
package com.qq.ac.android.decoration.manager.bean

import android.graphics.drawable.Drawable
import java.io.Serializable

data class NavigationBar(
    val style: Int,
    val backGround: Drawable,
    val tabDecorationRes: ArrayList<String>,
    val tabLocalLottie: ArrayList<String>,
    val tabLocalRes: ArrayList<Int>,
    val tabLocalVideoRes: ArrayList<Int>
) : Serializable {
    companion object {

        //tab类型为png，表示显示png
        const val TYPE_PNG = 0

        //tab类型为lottie，表示显示lottie
        const val TYPE_LOTTIE = 1
    }
}
