/*
 * Carries which flow an event concerns, its result and an optional extra payload. Only result can
 * be reassigned after construction.
 */
package com.ac.android.library.common.hybride.base

data class HybrideRxEvent(val type: Type, var result: Result, val extra: Any? = null) {
    enum class Type {
        COMIC_MONTH_TICKET_VOTE, // 月票
        COMIC_MONTH_TICKET_BUY,  // 购买月票
        COMIC_REWARD             // 打赏
    }

    enum class Result {
        SUCCESS,
        FAIL,
        CLOSE
    }
}
