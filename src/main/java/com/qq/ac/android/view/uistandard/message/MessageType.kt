/*
 * Message item kinds: none, a divider, and seven numbered types.
 */
package com.qq.ac.android.view.uistandard.message

enum class MessageType {
    MESSAGE_TYPE_NONE,

    /**
     * 分隔线
     */
    MESSAGE_TYPE_DIVIDER,

    MESSAGE_TYPE_1,

    MESSAGE_TYPE_2,

    MESSAGE_TYPE_3,

    MESSAGE_TYPE_4,

    MESSAGE_TYPE_5,

    MESSAGE_TYPE_6,

    MESSAGE_TYPE_7
}
