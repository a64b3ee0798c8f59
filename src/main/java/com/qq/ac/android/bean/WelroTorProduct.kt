package com.qq.ac.android.bean

/**
 * V会产品信息
 */
data class WelroTorProduct(
    /**
     * 产品名称
     * 规则: V会员{月数}个月 或 V会员{月数}个月（特价{金额}元）
     */
    val productName: String,
    
    /**
     * 产品ID
     * 格式: TM001.month.{amountFen}.{days}.0.daily
     * 示例: TM001.month.1800.31.0.daily (18元1个月)
     */
    val productId: String,
    
    /**
     * 产品类型
     */
    val productType: String,
    
    /**
     * 产品版本号
     */
    val ver: Int,
    
    /**
     * 测试支付金额(单位：分)
     * 用于非生产环境的支付
     */
    val testAmountFen: Int,
    
    /**
     * 有效天数
     * 例如: 31天(1个月)、93天(3个月)
     */
    val days: Int,
    
    /**
     * 生产环境价格(单位：分)
     * 例如: 2500分=25元、6800分=68元
     */
    val priceFen: Int
)
