/*
 * Enumerates splash ad sources, each with a numeric type, a module id and a label.
 */
package com.qq.ac.android.ad

/*** 开屏广告的类型
 */
enum class SplashAdTypeEnum(val type: Int, val modId: String, val des: String) {
    SPLASH_PRIMARY_AD(0, "ac", "内置广告"),
    /**
     * Has the same type and module id as the entry above, so only the enum constant tells them
     * apart.
     */
    SPLASH_SECONDARY_AD(0, "ac", "兜底广告"),
    SPLASH_GDT_AD(1, "expose", "广点通"),
    SPLASH_CSJ_AD(2, "csj", "穿山甲"),
    SPLASH_TK_AD(3, "taku", "TAKU聚合"),
}
