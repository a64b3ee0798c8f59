package com.qq.ac.android.lorderio.bean

import com.google.gson.annotations.SerializedName
import java.io.Serializable

/**
 * 粉丝头衔
 *
 * 字段映射（后端 → Kotlin）：
 * - title_id   → titleId    头衔ID
 * - level      → level      头衔等级
 * - name       → name       头衔名称
 * - icon_url   → iconUrl    头衔图标 URL
 * - threshold  → threshold  头衔所需粉丝集能值
 * - state      → state      头衔状态（1=已解锁 2=已达成 3=当前 4=置灰）
 */
data class LordeRioTitle(
    @SerializedName("title_id")
    val titleId: Int = 0,
    @SerializedName("level")
    val level: Int = 0,
    @SerializedName("name")
    val name: String = "",
    @SerializedName("icon_url")
    val iconUrl: String? = null,
    @SerializedName("threshold")
    val threshold: Int = 0,
    @SerializedName("state")
    val state: Int = 0
) : Serializable {

    /**
     * State codes mirror the backend state field. A missing state keeps the default 0, which
     * matches none of them.
     */
    companion object {
        /**
         * Fixed so serialized titles survive compatible field changes.
         */
        private const val serialVersionUID = 1L

        /**
         * 头衔状态：已解锁
         */
        const val STATE_UNLOCKED = 1

        /**
         * 头衔状态：已达成
         */
        const val STATE_REACHED = 2

        /**
         * 头衔状态：当前头衔
         */
        const val STATE_CURRENT = 3

        /**
         * 头衔状态：置灰
         */
        const val STATE_DIM = 4
    }
}
