package app.text2

/**
 * Checks on text that the user types in.
 */
object TextChecker {

    /**
     * True when every character is a Chinese character (CJK unified ideograph), a Latin letter or
     * a digit.
     */
    @JvmStatic
    fun isChineseOrAlphanumeric(text: CharSequence?): Boolean {
        return text == null || text.all {
            it in '\u4e00'..'\u9fa5' || it in 'a'..'z' || it in 'A'..'Z' || it in '0'..'9'
        }
    }

    /**
     * True when more than half of the characters are not Chinese characters (CJK unified
     * ideographs); empty text is not.
     */
    @JvmStatic
    fun isMostlyNonChinese(text: CharSequence?): Boolean {
        if (text.isNullOrEmpty()) return false
        val chinese = text.count { it in '\u4e00'..'\u9fa5' }
        return (text.length - chinese) * 2 > text.length
    }
}
