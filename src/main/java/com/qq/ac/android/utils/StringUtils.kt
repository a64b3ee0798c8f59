/*
 * Stateless string helpers for formatting dates and counts, hashing files with MD5, checking for
 * blank, numeric or symbol-only text, pulling out bracketed tokens, parsing JSON into a key-sorted
 * map, writing Chinese numerals, parsing numbers with fallbacks and measuring length in Weibo
 * units. parseJsonToMap builds a HashMap and passes it through sortMapByKey, which orders entries
 * with compareEntryKeys into a LinkedHashMap so that iteration follows key order. Most helpers
 * return a default instead of throwing, but getFileMd5 can still throw IOException from reading or
 * closing the file.
 */
package com.qq.ac.android.utils

import java.io.File
import java.io.FileInputStream
import java.io.FileNotFoundException
import java.io.IOException
import java.security.MessageDigest
import java.security.NoSuchAlgorithmException
import java.text.SimpleDateFormat
import java.util.Date
import java.util.regex.Matcher
import java.util.regex.Pattern
import kotlin.jvm.JvmStatic
import org.json.JSONObject

object StringUtils {
    @JvmStatic
    fun formatDateTime(time: Long): String {
        val currentTime = Date(time)
        // A new formatter is made on every call and uses the default locale and time zone; the
        // pattern gives a two-digit year and joins the date parts with underscores.
        val formatter = SimpleDateFormat("yy_MM_dd HH:mm:ss")
        val dateString = formatter.format(currentTime)
        return dateString
    }

    @JvmStatic
    @Throws(IOException::class)
    fun getFileMd5(path: String?): String? {
        var `in`: FileInputStream? = null
        try {
            // A file that is not found is caught below and yields null, but other IOExceptions
            // from reading propagate.
            `in` = FileInputStream(File(path))
            val sb = StringBuffer()
            val digester = MessageDigest.getInstance("MD5")
            val bytes = ByteArray(1024)
            var byteCount: Int
            // Reads 1024-byte chunks until read returns -1, feeding only the bytes actually read
            // into the digest.
            while (`in`.read(bytes).also { byteCount = it } != -1) {
                digester.update(bytes, 0, byteCount)
            }
            val digest = digester.digest()
            for (b in digest) {
                // Adding 0x100 forces three hex digits so that substring(1) keeps a zero-padded
                // pair: byte 0x0a gives "10a", which becomes "0a".
                val shaHex = Integer.toString((b.toInt() and 0xff) + 0x100, 16)
                sb.append(shaHex.substring(1))
            }
            return sb.toString().toLowerCase()
        } catch (e: NoSuchAlgorithmException) {
        } catch (e: FileNotFoundException) {
        } finally {
            `in`?.close()
        }
        // Reached only when MD5 is unavailable or the file is not found.
        return null
    }

    /**
     * 判断是不是全空格或是空字符串
     */
    @JvmStatic
    fun isBlank(string: String?): Boolean {
        // Null and empty count as blank; only space, tab, CR and LF count as blank characters, so
        // other whitespace returns false.
        if (string != null && !string.isEmpty()) {
            for (c in string) {
                //" "、"\t"、"\r"、"\n"
                if (!(c == ' ' || c == '\t' || c == '\r' || c == '\n')) {
                    return false
                }
            }
        }
        return true
    }

    @JvmStatic
    fun isNullOrNullString(string: String?): Boolean {
        // Also treats the literal four-letter text "null" as missing.
        return string == null || string.isEmpty() || "null" == string
    }

    @JvmStatic
    fun joinWithSeparator(array: Array<out String>, separator: String): String {
        return array.joinToString(separator)
    }

    @JvmStatic
    fun formatCount(count: Int): String {
        // Counts of 100,000,000 and above are capped at "9999w".
        if (count >= 100000000) {
            return  "9999w"
        }
        return when {
            // 12,345,678 gives 1234.5678, shown as "1235w"; 12,345 gives "1.2w". String.format
            // uses the default locale, so the decimal separator can vary.
            count >= 10000000 -> "${String.format("%.0f", count.toDouble() / 10000)}w"
            count >= 10000 -> "${String.format("%.1f", count.toDouble() / 10000)}w"
            else -> count.toString()
        }
    }

    @JvmStatic
    fun escapeToNewline(string:String?): String{
        if (string == null) return ""
        // Each ESC control character (U+001B) becomes a newline.
        return string.replace("\u001b".toRegex(), "\n")
    }

    private fun compareEntryKeys(a: Map.Entry<String, *>, b: Map.Entry<String, *>): Int {
        return a.key.compareTo(b.key)
    }

    /**
     * 从消息中提取括号内容和位置
     * 例如：消息 "[倔强][口罩][微笑]" 会得到位置 [[0,2], [2,4], [4,6]] 和去掉括号后的消息
     */
    fun extractBracketedPositions(msg: String): Pair<List<Pair<Int, Int>>, String> {
        val positions:MutableList<Pair<Int, Int>> = mutableListOf()
        val occurs:MutableList<String> = arrayListOf()
        var msgContent = msg
        // Each pass takes the text between the first "[" and the next "]" and then drops
        // everything up to that "]". For "[a]x[b]" this collects "a" and then "b".
        while (msgContent.indexOf("[") != -1 && msgContent.indexOf("]", msgContent.indexOf("[")) != -1){
            val occur = msgContent.substring(msgContent.indexOf("[")+1,msgContent.indexOf("]", msgContent.indexOf("[")))
            msgContent = msgContent.substring(msgContent.indexOf("]", msgContent.indexOf("["))+1)
            occurs.add(occur)
        }
        // Every bracket is removed, matched or not. For "[a]x[b]" this gives "axb", and searching
        // from the previous end yields the positions (0,1) and (2,3).
        msgContent = msg.replace("[","").replace("]","")
        var from = 0
        occurs.forEach {
            val index = msgContent.indexOf(it,from)
            from = index+it.length
            positions.add(Pair(index, from))
        }
        return  Pair(positions, msgContent)
    }



    fun isSymbolsOnly(str: String?): Boolean {
        // Removes every [:…:] token non-greedily; a message made only of such tokens counts as
        // symbols only.
        val p: Pattern = Pattern.compile("""\[:.*?:\]""")
        val m: Matcher = p.matcher(str)
        val message = m.replaceAll("");
        if(message.isEmpty())return true;
        // The rest matches only if it has no CJK ideographs in U+4E00–U+9FA5 and no ASCII letters,
        // which leaves an empty result.
        val p1: Pattern = Pattern.compile("^[^\u4e00-\u9fa5A-Za-z]+$")
        val m1: Matcher = p1.matcher(message)
        val result = m1.replaceAll("") //全部为非中英文字符时结果为空
        return result.isEmpty()
    }

    fun isNumeric(str: String?): Boolean {
        // With "*" and matches(), an empty string returns true; signs, decimal points and
        // non-ASCII digits return false.
        val pattern: Pattern = Pattern.compile("[0-9]*")
        val isNum: Matcher = pattern.matcher(str)
        return isNum.matches()
    }

    /**
     * 解析Json字符串为Map, 并自动转化为按升序排序的对象
     */
    fun parseJsonToMap(jsonStr: String?): Map<String, Any?>? {
        return try {
            // Null or malformed JSON throws here and yields null. Values stay as org.json types,
            // such as JSONObject.NULL or nested JSONObject and JSONArray.
            val jsonObject: JSONObject = JSONObject(jsonStr)
            val keys: Iterator<String> = jsonObject.keys()
            val result: MutableMap<String, Any?> = HashMap()
            while (keys.hasNext()) {
                val key = keys.next()
                val value: Any = jsonObject.get(key)
                result[key] = value
            }
            sortMapByKey(result)
        } catch (e: Exception) {
            e.printStackTrace()
            null
        }
    }

    /**
     * 格式化大数字为中文单位
     */
    fun formatLargeCount(count: Long): String {
        return when {
            // 150,000,000 gives "1.5亿" and 12,345 gives "1.2万"; below 10,000 the plain number is
            // returned.
            count >= 100000000 -> "${String.format("%.1f", count.toDouble() / 100000000)}亿"
            count >= 10000 -> "${String.format("%.1f", count.toDouble() / 10000)}万"
            else -> count.toString()
        }
    }

    /**
     * 将数字转换为中文数字
     */
    fun toChineseNumber(number: Int): String {
        if (number == 0) return "零"
        
        val chineseDigit = arrayOf("零", "一", "二", "三", "四", "五", "六", "七", "八", "九")
        val chineseUnit = arrayOf("", "十", "百", "千", "万", "亿")
        
        val numStr = number.toString()
        val result = StringBuilder()
        var zeroCount = 0
        
        for (i in numStr.indices) {
            val digit = numStr[i] - '0'
            // unitIndex counts positions from the right. Position 4 is 万 and position 8 is 亿;
            // other positions repeat 个/十/百/千 through unitIndex % 4.
            val unitIndex = numStr.length - 1 - i
            
            val unit = when (unitIndex) {
                4 -> chineseUnit[4]
                8 -> chineseUnit[5]
                else -> chineseUnit[unitIndex % 4]  // 处理大数字
            }
            
            if (digit == 0) {
                // 处理连续的零
                zeroCount++
                if (unit == "万" || unit == "亿") {
                    result.append(unit)
                }
            } else {
                // A run of zeros adds a single "零" only when a non-zero digit follows, so trailing
                // zeros add nothing. 10010 becomes "一万零一十".
                if (zeroCount > 0) {
                    // 连续的零只补一个"零"
                    result.append(chineseDigit[0])
                    zeroCount = 0
                }
                
                // Only a leading 1 in the tens place drops its digit, so 15 gives "十五" while 110
                // gives "一百一十".
                if (digit == 1 && unit == "十" && i == 0) {
                    // 处理"一十"的情况，应该是"十"
                } else {
                    result.append(chineseDigit[digit])
                }
                result.append(unit)
            }
        }
        
        return result.toString()
    }

    /**
     * 按 key 排序，返回保持属性顺序的 LinkedHashMap
     */
    fun sortMapByKey(kV: Map<String, Any?>): Map<String, Any?>? {
        // Entries are copied and sorted with String.compareTo, which is case-sensitive, so "B"
        // comes before "a". The result is never null despite the nullable type.
        val entryList: MutableList<Map.Entry<String, Any?>> = ArrayList(kV.entries)
        entryList.sortWith { a, b -> compareEntryKeys(a, b) }
        val sorted = LinkedHashMap<String, Any?>()
        for (entry in entryList) {
            sorted[entry.key] = entry.value
        }
        return sorted
    }

    /**
     * Convert an arbitrary object to Int safely.
     * - null -> 0
     * - any other -> parse via toString() or return 0
     */
    fun toIntOrZero(value: Any?): Int {
        // "42" and the Int 42 both give 42, while the Double 3.0 turns into "3.0", fails parsing
        // and gives 0.
        return value?.toString()?.let { parseIntOrDefault(it, 0) } ?: 0
    }

    /**
     * Parse an integer from a string safely, return default if fails.
     */
    fun parseIntOrDefault(value: String, default: Int): Int {
        return try {
            // Any parse failure, including values out of Int range, prints a stack trace and
            // returns default.
            Integer.parseInt(value)
        } catch (e: Exception) {
            e.printStackTrace()
            default
        }
    }

    fun parseLongOrZero(obj: String): Long {
        return try {
            // Non-numeric text and values beyond Long range both give 0 after printing the stack
            // trace.
            return obj.toLong()
        }
        catch (e: Exception) {
            e.printStackTrace()
            0
        }
    }

    /**
     * Length in Weibo units: a character outside ASCII counts two, an ASCII one counts one, so a
     * limit of 2 * n units holds n full-width characters.
     */
    @JvmStatic
    fun getWeiboLength(text: String?): Int {
        var length = 0
        // Counts UTF-16 chars, so "ab中" gives 4, and a character outside the BMP, being two chars,
        // counts 4.
        text?.forEach { length += if (it.code < 128) 1 else 2 }
        return length
    }
}
