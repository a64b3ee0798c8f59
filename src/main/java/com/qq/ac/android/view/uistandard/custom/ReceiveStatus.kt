/*
 * Maps each claim state to the string code held in status.
 */
package com.qq.ac.android.view.uistandard.custom

/**
 * 领取状态：1-不符合领取资格  2-未领取 3-已领取
 */
enum class ReceiveStatus(val status: String) {
    /**
     * Codes are strings, so match incoming values against status as text.
     */
    INELIGIBILITY("1"), UNCLAIMED("2"), RECEIVED_ALREADY("3")
}
