/*
 * Provides lenient number and boolean parsing: null or malformed text yields 0, a default or null
 * instead of throwing.
 */
package com.qq.ac.android.utils

class ParseHelper {

    companion object {
        /**
         * The match ignores case, so "TRUE" is true, while anything else, such as "yes" or "1", is
         * false.
         */
        fun parseBoolean(text: String): Boolean {
            return text.toBoolean()
        }

        /**
         * "12" returns 12, while null, "" and "1.5" all return 0. So a result of 0 cannot tell bad
         * input from a real zero; parseIntOrNull can.
         */
        fun parseIntOrZero(str: String?): Int {
            try {
                return str?.toInt() ?: 0
            } catch (e: NumberFormatException) {
                return 0
            }
        }

        fun parseInt(str: String?): Int = parseIntOrZero(str)

        fun parse(str: String?): Int = parseIntOrZero(str)

        fun parseIntOrDefault(str: String?, default: Int): Int {
            try {
                return str?.toInt() ?: default
            } catch (e: NumberFormatException) {
                return default
            }
        }

        fun parseIntOrNull(str: String?): Int? = str?.toIntOrNull()

        fun parseComicId(str: String?): Long = parseLongOrZero(str)

        fun parseId(str: String?): Long = parseLongOrZero(str)

        fun parseLongOrZero(str: String?): Long {
            try {
                return str?.toLong() ?: 0L
            } catch (e: NumberFormatException) {
                return 0L
            }
        }

        /**
         * Keeps only the low 32 bits, so 4294967297L becomes 1.
         */
        fun longToInt(str: Long): Int {
            return str.toInt()
        }

        fun intToLong(int: Int): Long {
            return int.toLong()
        }
    }
}
