package com.qq.ac.android.bean

/**
 * 连续包产品（月/季）：测试 / 正式环境的续费价 + 产品 id/ver 元组。
 *
 * @param days         续费天数（用于匹配 activityOffer）
 * @param renewalFen   续费价（分）
 * @param testRenewalFen 测试环境续费价（分）
 */
data class WelroTorContinuousProduct(
    val productId: String,
    val productType: String,
    val ver: Int,
    val days: Int,
    val renewalFen: Int,
    val testRenewalFen: Int,
) {
    /**
     * When isProd is false, the test price is charged instead of the real renewal price.
     */
    fun payFen(isProd: Boolean): Int = if (isProd) renewalFen else testRenewalFen
}
