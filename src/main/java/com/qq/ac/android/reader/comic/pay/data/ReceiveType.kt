/*
 * Maps each receive result to the integer code kept in value.
 */
package com.qq.ac.android.reader.comic.pay.data

// 领取结果
enum class ReceiveType(val value: Int) {
    UN_RECEIVED_LIMIT_CARD(1), // 限免卡未领取
    UN_RECEIVED_COMIC_LIMIT_CARD(2), //漫画卡未领取
    HAS_RECEIVED_LIMIT_CARD(3), // 限免卡已领取
}
