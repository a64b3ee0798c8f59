package com.qq.ac.android.comicreward.request

import com.google.gson.annotations.SerializedName
import java.io.Serializable

/**
 * 用户账户信息
 */
data class Account(
    /**
     * 用户当前兑换券
     */
    @SerializedName("dq_count")
    val dqCount: Int = 0,

    /**
     * 用户当前钱包+精灵币的数量（如果积分不可用，就是钱包+精灵币）
     */
    @SerializedName("save_amt")
    val saveAmt: Int = 0,

    /**
     * 用户当前的钻石
     */
    @SerializedName("mt_count")
    val mtCount: Int = 0,

    /**
     * 用户当前的钻石碎片
     */
    @SerializedName("mt_piece_count")
    val mtPieceCount: Int = 0,

    /**
     * 用户当前的精灵币
     */
    @SerializedName("mt_count_mix")
    val mtCountMix: Int = 0
): Serializable
