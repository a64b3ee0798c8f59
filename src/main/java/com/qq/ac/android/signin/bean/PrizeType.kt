package com.qq.ac.android.signin.bean

/**
 * prize_type 奖品类型，YD 乐点，EXP 经验，MTP 漫票，WELROTOR，FC 代金券
 */
enum class PrizeType(val value: String) {
    /**
     * Only V_CLUB's value differs from its name, so match on value.
     */
    YD("YD"), EXP("EXP"), MTP("MTP"), V_CLUB("WELROTOR"), FC("FC"), LUCK("LUCK")//运气奖励
}
