package com.qq.ac.android.community.draft.db

/**
 * 草稿模式
 *
 * @property value 模式枚举值
 * @property BRIEF 简略模式
 * @property DETAIL 详细模式
 */
enum class DraftMode(val value: Long) {

    /**
     * Stored in DraftPo.mode; unknown stored values read back as DETAIL.
     */
    BRIEF(0),

    DETAIL(1);
}
