package com.qq.ac.android.utils

/**
 * Turns numbers stored as text, or as another number type, into the type a caller needs. A value
 * that is missing or can't be read gives 0.
 */
class DataTypeCastUtil {

    companion object {

        @JvmField
        val INSTANCE: Companion = this

        private fun number(value: Any?): Number? = when (value) {
            null -> null
            is Number -> value
            is Boolean -> if (value) 1 else 0
            else -> value.toString().trim().let { text ->
                text.toLongOrNull() ?: text.toDoubleOrNull()
            }
        }

        @JvmStatic
        fun toInt(value: Any?): Int = number(value)?.toInt() ?: 0

        @JvmStatic
        fun toLong(value: Any?): Long = number(value)?.toLong() ?: 0L

        @JvmStatic
        fun toFloat(value: Any?): Float = number(value)?.toFloat() ?: 0f

        @JvmStatic
        fun parseInt(value: String?): Int = toInt(value)

        @JvmStatic
        fun parseLong(value: String?): Long = toLong(value)

        @JvmStatic
        fun stringToInt(value: String?): Int = toInt(value)

        @JvmStatic
        fun stringToLong(value: String?): Long = toLong(value)

        @JvmStatic
        fun getIntRes(value: String?): Int = toInt(value)

        @JvmStatic
        fun intToLong(value: Int): Long = value.toLong()

        @JvmStatic
        fun longToInt(value: Long): Int = value.toInt()

        /** The number in units of 万 or 亿, as StringUtils.formatLargeCount gives it. */
        @JvmStatic
        fun formatNumber(value: Any?): String = StringUtils.formatLargeCount(toLong(value))
    }
}
