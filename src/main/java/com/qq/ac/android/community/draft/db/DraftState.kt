package com.qq.ac.android.community.draft.db

/**
 * 草稿状态
 *
 * @property value 状态枚举值
 */
enum class DraftState(val value: Long) {

    /**
     * Stored in DraftPo.state; unknown stored values read back as UN_PUBLISH.
     */
    UN_PUBLISH(0),

    REVIEW_FAIL(1);
}
