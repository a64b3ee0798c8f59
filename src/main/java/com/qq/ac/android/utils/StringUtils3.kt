/*
 * Stateless string and number helpers: each method works only from its arguments and shares no
 * fields with the others. jsonToMap passes its result to sortMapByKey, which orders entries
 * through compareByKey. toIntOrZero delegates its parsing to parseIntOrDefault.
 */
package com.qq.ac.android.utils

import java.io.File
import java.io.FileInputStream
import java.io.FileNotFoundException
import java.io.IOException
import java.security.MessageDigest
import java.security.NoSuchAlgorithmException
import java.text.SimpleDateFormat
import java.util.ArrayList
import java.util.Date
import java.util.HashMap
import java.util.LinkedHashMap
import java.util.regex.Pattern
import org.json.JSONObject

object StringUtils3 {
    @JvmStatic
    fun formatDateTime(timeMills: Long): String {
        val date = Date(timeMills)
        // A new formatter on each call means no SimpleDateFormat, which is not thread-safe, is
        // shared between threads. The output uses a two-digit year with underscore separators in
        // the default time zone.
        val format = SimpleDateFormat("yy_MM_dd HH:mm:ss")
        return format.format(date)
    }

    @JvmStatic
    @Throws(IOException::class)
    fun getFileMd5(path: String?):String? {
        var fis: FileInputStream? = null
        try {
            fis = FileInputStream(File(path))
            val buf = StringBuffer()
            val algorithm = MessageDigest.getInstance("MD5")
            val buffer = ByteArray(1024)
            var len = fis.read(buffer)
            while (len != -1) {
                algorithm.update(buffer, 0, len)
                len = fis.read(buffer)
            }
            val digest = algorithm.digest()
            for (b in digest) {
                // Adding 0x100 forces three hex digits, so dropping the first digit keeps a
                // leading zero. For example, byte 0x0a becomes "10a" and then "0a".
                val s = Integer.toString((b.toInt() and 0xff) + 0x100, 16)
                buf.append(s.substring(1))
            }
            return  buf.toString().lowercase()
        } catch (ignored: NoSuchAlgorithmException) {
            return null
        } catch (ignored: FileNotFoundException) {
            return null
        } finally {
            fis?.close()
        }

    }

    /**
     * Removes every [ and ] from msg and returns the plain text together with the start and
     * end-exclusive offset of each bracketed segment. For example, "hi [Tom] and [Ann]" gives "hi
     * Tom and Ann" with ranges (3,6) and (11,14).
     */
    fun parseBracketTags(msg: String): Pair<List<Pair<Int, Int>>, String> {
        var rest = msg
        val colorList: MutableList<Pair<Int, Int>> = ArrayList()
        val nickStrings: MutableList<String?> = ArrayList()
        while (rest.indexOf("[") != -1 && rest.indexOf("]", rest.indexOf("[")) != -1) {
            val nickName = rest.substring(rest.indexOf("[") + 1, rest.indexOf("]", rest.indexOf("[")))
            // Scanning resumes after the closing bracket, so each [ pairs with the first ] that
            // follows it.
            rest = rest.substring(rest.indexOf("]", rest.indexOf("[")) + 1)
            nickStrings.add(nickName)
        }
        val realMsg = msg.replace("[", "").replace("]", "")
        var lastIndex = 0
        for (s in nickStrings) {
            val nickName = s
            // Searching from the previous end makes a repeated name map to its next occurrence
            // rather than the first one again.
            val start = realMsg.indexOf(nickName!!, lastIndex)
            val end = start + nickName.length
            lastIndex = end
            colorList.add(Pair(start, end))
        }
        return Pair(colorList, realMsg)
    }

    @JvmStatic
    fun isBlank(input: String?): Boolean =
        input == null || input == "" || input.all {
            it == ' ' || it == '\t' || it == '\r' || it == '\n'
        }

    /**
     * The text must be non-null because of the !! below. Text made only of [:xxx:] tags counts as
     * punctuation-only.
     */
    fun isPunctuationOnly(text: String?): Boolean {
        // Remove [:xxx:] tags
        val regex = "\\[:.*?:\\]".toRegex()
        val textWithoutTags = text!!.replace(regex, "")

        // Nothing left after removing the tags
        if (textWithoutTags.isEmpty()) return true

        // Matches text without any Chinese characters or Latin letters
        val regexPunct = "^[^\u4e00-\u9fa5A-Za-z]+$".toRegex()

        // Only punctuation, symbols or whitespace remain
        return textWithoutTags.replace(regexPunct, "").isEmpty()
    }

    @JvmStatic
    fun isEmptyOrNullString(str: String?): Boolean {
        return str == null || str.isEmpty() || str == "null"
    }


    fun isNumeric(str: String?): Boolean {
        // The * quantifier makes the empty string numeric. Only ASCII digits match, so a sign or a
        // decimal point gives false.
        val pattern = Pattern.compile("[0-9]*")
        val isNum = pattern.matcher(str)
        return isNum.matches()
    }


    @JvmStatic
    fun join(array: Array<String>, separator: String): String {
        return array.joinToString(separator)


    }

    /**
     * Returns null when the text does not parse as a JSON object. Nested objects and arrays stay
     * as JSONObject and JSONArray values.
     */
    fun jsonToMap(jsonStr: String?): Map<String, Any>? {
        val map: MutableMap<String, Any>
        try {
            val jsonObject = JSONObject(jsonStr)
            val iterator = jsonObject.keys()
            map = HashMap()
            while (iterator.hasNext()) {
                val key = iterator.next()
                val value = jsonObject.get(key)
                map[key] = value
            }
            return sortMapByKey(map)
        } catch (e: Exception) {
            e.printStackTrace()
        }
        return null

    }
    /**
     * For example, 123456 gives 12.3万 and 250000000 gives 2.5亿. format uses the default locale, so
     * the decimal separator may vary.
     */
    fun formatCountYi(count: Long): String {
        return when {
            count >= 100_000_000 -> {
                val yi = count.toDouble() / 100_000_000
                "${"%.1f".format(yi)}亿"
            }

            count >= 10_000 -> {
                val wan = count.toDouble() / 10_000
                "${"%.1f".format(wan)}万"
            }

            else -> {
                count.toString()
            }
        }
    }

    @JvmStatic
    fun formatCountWan(count: Int): String {
        return when {
            // For example, 12345 gives 1.2w and 12345678 gives 1235w. Anything from 100,000,000 up
            // shows 9999w.
            count >= 100_000_000 -> {
                // Capped display value
                "9999w"
            }

            count >= 10_000_000 -> {
                // Rounded to whole units of ten thousand
                val wan = count.toDouble() / 10_000
                "${"%.0f".format(wan)}w"
            }
            count >= 10_000 -> {
                val wan = count.toDouble() / 10_000
                "${"%.1f".format(wan)}w"
            }

            else -> count.toString()
        }
    }

    @JvmStatic
    fun replaceEscapeWithNewline(text: String?): String {
        if (text == null) return ""
        val regex = "${27.toChar()}".toRegex() // matches the ESC character
        return regex.replace(text, "\n")        // replaced by a line break
    }




    private fun compareByKey(entry1: Map.Entry<String, *>, entry2: Map.Entry<String, *>): Int {
        return entry1.key.compareTo(entry2.key)
    }


    /**
     * Returns a copy of the map ordered by key.
     */
    fun sortMapByKey(kV: Map<String, Any>): Map<String, Any>? {

        // Keys compare with String.compareTo, which is case-sensitive, so uppercase keys come
        // before lowercase ones. The LinkedHashMap then keeps that sorted order.
        val list: MutableList<Map.Entry<String, Any>> = ArrayList(kV.entries)
        list.sortWith { o1: Map.Entry<String, Any>, o2: Map.Entry<String, Any> ->
            compareByKey(o1, o2)
        }
        val sortedMap: MutableMap<String, Any> = LinkedHashMap()
        for (entry in list) {
            sortedMap[entry.key] = entry.value
        }
        return sortedMap
    }

    fun toIntOrZero(input: Any?): Int {
        return if (input == null) {
            0
        } else {
            // The value goes through toString first. An Integer parses normally, but a Double such
            // as 3.0 becomes "3.0" and yields 0.
            parseIntOrDefault(input.toString(), 0)
        }
    }

    fun parseIntOrDefault(str: String, default: Int): Int {
        return try {
            // toInt accepts an optional sign but no spaces or decimals. Any failure is logged and
            // the default is returned.
            str.toInt()
        } catch (e: Exception) {
            e.printStackTrace()
            default
        }
    }

    fun parseLongSafe(obj: String): Long{
        try {
            // Unparsable text, including empty or blank text, returns 0, the same as a real zero.
            return obj.toLong()
        } catch (e: Exception) {
            e.printStackTrace()
            return 0L
        }
    }

}
