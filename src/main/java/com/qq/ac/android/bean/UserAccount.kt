/*
 * Gson-mapped account counts, with a vote count derived from them.
 */
package com.qq.ac.android.bean

import com.google.gson.annotations.SerializedName

/**
 * 用户账户
 */
data class UserAccount(@SerializedName(value = "mt_count") private var mtCount: Int,
                  @SerializedName(value = "dq_count") var dqCount: Int,
                  @SerializedName(value = "mt_piece_count") private var mtPieceCount: Int) {
    fun getDQCount(): Int {
        return dqCount
    }

    fun getMtCount(): Int {
        return mtCount
    }

    fun getMtPieceCount(): Int {
        return mtPieceCount
    }

    /**
     * 可投次数
     */
    fun getCanVoteCount(): Int {
        // Integer division makes five pieces one vote and drops the rest: mtCount 2 and
        // mtPieceCount 12 give 2 + 2 = 4.
        return mtCount + mtPieceCount / 5
    }
}
