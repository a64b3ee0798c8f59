/*
 * Pairs each choice of which splash ad sources may appear with an integer code and a display
 * label.
 */
package com.qq.ac.android.splash.ad

enum class TestSpecifyAdType(val type: Int, val des: String) {
    ON_LINE(0, "线上控制"),
    ALL(1, "全部广告"),
    ONLY_DM(2, "仅有动漫广告"),
    ONLY_GDT(3, "仅有广点通广告"),
    ONLY_CSJ(4, "仅有穿山甲广告"),
    ONLY_TK(5, "仅有TAKU广告"),
    NO_ADVERTISEMENTS(6, "无任何广告")
}
