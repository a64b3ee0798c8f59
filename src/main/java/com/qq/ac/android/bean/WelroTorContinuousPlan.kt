package com.qq.ac.android.bean

/**
 * 连续包月/季购买方案：由支付页参数和环境映射而来。
 *
 * @param productName  展示标签（连续包月 / 连续包季，或活动标题）
 * @param amountFen    扣费分
 * @param amount       展示元制字符串，与 amountFen 同源
 * @param ext          购买层 extra；例：`{"activityId":1234}`
 */
data class WelroTorContinuousPlan(
    val product: WelroTorContinuousProduct,
    val productName: String,
    val amountFen: Int,
    val amount: String,
    val ext: String?,
)
