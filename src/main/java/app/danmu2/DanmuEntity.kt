/*
 * Holds one danmu's sender ID and nullable text as an immutable value with data-class equality.
 */
package app.danmu2

data class DanmuEntity(
        /**
         * 用户ID
         */
        val userId: Int,
        /**
         * 弹幕的文本
         */
        val text: String?
)
