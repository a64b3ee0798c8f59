/*
 * Converts nullable strings to numbers without throwing. Null input and text that fails to parse
 * both give zero, or a default the caller passes, and every function can be called without an
 * instance.
 */
package com.qq.ac.android.utils

class NumberParser {
    companion object {
        fun parseBoolean(text: String): Boolean {
            return java.lang.Boolean.parseBoolean(text)
        }

        fun parseInt(s: String?): Int {
            return try {
                // Null reaches the elvis and gives 0, while text such as "12a" throws
                // NumberFormatException and also gives 0.
                s?.toInt() ?: 0
            } catch (e: NumberFormatException) {
                0
            }
        }

        fun parseIntOrDefault(s: String?, default: Int): Int {
            return try {
                s?.toInt() ?: default
            } catch (e: NumberFormatException) {
                default
            }
        }

        fun parseLong(s: String?): Long {
            return try {
                s?.toLong() ?: 0
            } catch (e: NumberFormatException) {
                0
            }
        }

        fun Long.toInt(): Int {
            return this.toInt()
        }

        fun Int.toLong(): Long {
            return this.toLong()
        }
    }
}
