/*
 * Static string helpers for display. They shorten counts with the units 万 (10^4) and 亿 (10^8),
 * color one occurrence of a word with a span, and truncate or measure text with wide characters
 * counted as two. They also unescape five XML entities and parse numbers, returning a default
 * instead of throwing. Most methods stand alone; highlightText delegates to highlightMatch, and
 * toInt delegates to parseIntOrDefault.
 */
package com.qq.ac.android.utils;

import android.net.Uri;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.TextUtils;
import android.text.style.ForegroundColorSpan;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import org.jetbrains.annotations.Nullable;

public class StringFormatUtils {
    static {
        new ThreadLocal<SimpleDateFormat>() {

            @Override
            protected SimpleDateFormat initialValue() {
                return new SimpleDateFormat("yy_MM_dd HH:mm:ss");
            }
        };
        new ThreadLocal<SimpleDateFormat>() {

            @Override
            protected SimpleDateFormat initialValue() {
                return new SimpleDateFormat("yy_MM_dd");
            }
        };
    }

    /* 将换行符替换为 ESC 字符 */
    public static String replaceNewlines(String value) {
        // Null becomes an empty string rather than a null result.
        if (null == value) {
            return "";
        }
        String escapeChar = String.valueOf('\u001b');
        // CRLF is replaced first, so one Windows line ending becomes a single ESC character
        // instead of two. Lone CR and LF characters are replaced afterwards.
        return value.replaceAll("\\r\\n", escapeChar).replaceAll("\\r", escapeChar).replaceAll("\\n", escapeChar);
    }

    /* 格式化数量
     * 小于10000的正常显示
     * 大于10000小于1亿的展示xx.x万的形式 -- /10000*10，四舍五入，/10
     * 大于一亿的展示xx.x亿的形式 */
    public static String formatIntCount(int count) {
        // Below 10,000, negatives included, the number prints as is. Otherwise it is divided in
        // float, scaled by 10, rounded and scaled back. So 12,345 becomes 1.2345, then 12.345,
        // then 12, then 1.2, and prints "1.2万". Exactly 10,000 prints "1.0万", because a float
        // always shows a decimal.
        return count < 10000 ? String.valueOf(count) :
                count < 100000000 ? Math.round(((float) count / 10000) * (float) 10) / (float) 10 + "万" :
                        Math.round(((float) count / 100000000) * (float) 10) / (float) 10 + "亿";
    }

    /* 格式化数量
     * 小于10000的正常显示
     * 大于10000小于1亿的展示xx.xx万的形式 -- /10000*100，四舍五入，/100
     * 大于一亿的展示xx.xx亿的形式 */
    public static String formatLongCount(long count) {
        // Uses the same thresholds with two decimals: 12,345 becomes 123.45, then 123, and prints
        // "1.23万". A whole result such as 20,000 prints "2.0万", because float toString drops
        // trailing zeros.
        return count < 10000 ? String.valueOf(count) :
                count < 100000000 ? Math.round(((float) count / 10000) * (float) 100) / (float) 100 + "万" :
                        Math.round(((float) count / 100000000) * (float) 100) / (float) 100 + "亿";
    }

    /*高亮的方法*/
    public static CharSequence highlightText(@Nullable String string, @Nullable String word, int highlightColor) {
        return highlightMatch(string, word, highlightColor, false);
    }

    /*高亮的方法*/
    public static CharSequence highlightMatch(@Nullable String string, @Nullable String word, int highlightColor, boolean isFirstMatched) {
        // Returns the input unchanged when either argument is null or the word is absent. Only one
        // occurrence gets the color. With isFirstMatched true it is the last occurrence
        // (lastIndexOf), otherwise the first. For "abab" with word "ab", true colors indices 2–4
        // and false colors 0–2.
        if (word == null || string == null || !string.contains(word)) {
            return string;
        }
        int startIndex;
        if (isFirstMatched) {
            startIndex = string.lastIndexOf(word);
        } else {
            startIndex = string.indexOf(word);
        }
        SpannableStringBuilder spannable = new SpannableStringBuilder(string);
        // With SPAN_EXCLUSIVE_INCLUSIVE, text inserted later at the span's end takes the color,
        // while text inserted at its start does not.
        spannable.setSpan(new ForegroundColorSpan(highlightColor), startIndex, startIndex + word.length(), Spanned.SPAN_EXCLUSIVE_INCLUSIVE);
        return spannable;
    }

    public static String formatDate(long date) {

        try {

            // The argument is in seconds since the epoch and is scaled to milliseconds. Formatting
            // uses the default time zone, and any exception returns the fixed "1970-01-01".
            Date da = new Date(date * 1000);

            SimpleDateFormat ft = new SimpleDateFormat("yyyy-MM-dd");
            return ft.format(da);

        } catch (Exception e) {
            return "1970-01-01";
        }

    }

    public static String getQueryParam(String urlStr, String param) {
        String ret = null;
        // A null or empty URL, a missing parameter and a parse exception all return "" rather than
        // null.
        if (TextUtils.isEmpty(urlStr)) {
            return "";
        }
        try {
            Uri uri = Uri.parse(urlStr);
            ret = uri.getQueryParameter(param);
            ret = (ret == null ? "" : ret);
        } catch (Exception e) {
            e.printStackTrace();
            ret = "";
        }
        return ret;
    }

    public static String intToString(int integer) {
        String ret = "";
        try {
            ret = String.valueOf(Integer.valueOf(integer));
        } catch (Exception e) {
            ret = "";
            e.printStackTrace();
        }
        return ret;
    }

    public static boolean isBlank(String str) {
        // Only space, tab, CR and LF count as blank, so any other whitespace character makes the
        // string non-blank.
        if ((str == null) || ("".equals(str))) {
            return true;
        }
        for (int i = 0; i < str.length(); i++) {
            char c = str.charAt(i);
            if ((c == ' ') || (c == '\t') || (c == '\r') || (c == '\n')) {
                continue;
            }
            return false;
        }
        return true;
    }

    public static boolean isSymbolsOnly(String original) {
        // First strips every "[:...:]" token; the match is non-greedy, so "[:a:]x[:b:]" leaves
        // "x". A string made only of such tokens counts as symbols only.
        Pattern p = Pattern.compile("\\[:.*?:\\]");
        Matcher m = p.matcher(original);
        String str = m.replaceAll("");
        if (str.length() == 0)
            return true;
        // The anchored pattern matches only if no remaining character is a CJK ideograph in
        // U+4E00–U+9FA5 or an ASCII letter. So digits and punctuation alone give true, and a
        // single letter anywhere gives false.
        p = Pattern.compile("^[^\u4e00-\u9fa5A-Za-z]+$"); //评论只有符号
        m = p.matcher(str);
        String result = m.replaceAll("");
        return result.length() == 0;
    }

    public static boolean isEmptyOrNull(String str) {
        // The literal text "null" also counts as empty.
        return str == null || str.length() == 0 || str.equals("null");
    }

    /**
     * 格式化计数，保留一位小数
     */
    public static String formatCountOneDecimal(long count) {
        String rs = null;
        // Divides in double and rounds with String.format in the default locale, so 15,000 gives
        // "1.5万". The unit is chosen before rounding, so 99,999,999 gives "10000.0万".
        if (count >= 100000000) {
            String tmp = String.format("%.1f", (double) count / 100000000);
            rs = new StringBuffer().append(tmp).append("亿").toString();
        } else if (count >= 10000) {
            String tmp = String.format("%.1f", (double) count / 10000);
            rs = new StringBuffer().append(tmp).append("万").toString();
        } else {
            rs = String.valueOf(count);
        }
        return rs;
    }

    /**
     * 格式化计数，保留指定小数位数
     */
    public static String formatCountWithDigits(long count, int decimal) {
        String rs = null;
        // decimal becomes the format's precision; for example, 2 gives "%.2f", and 123,456 becomes
        // "12.35万". It must be non-negative, because a negative value builds a format string that
        // String.format rejects with an exception.
        String float_format = "%." + decimal + "f";
        if (count >= 100000000) {
            String tmp = String.format(float_format, (double) count / 100000000);
            rs = new StringBuffer().append(tmp).append("亿").toString();
        } else if (count >= 10000) {
            String tmp = String.format(float_format, (double) count / 10000);
            rs = new StringBuffer().append(tmp).append("万").toString();
        } else {
            rs = String.valueOf(count);
        }
        return rs;
    }

    /**
     * This is the int form of formatCountOneDecimal, with the same thresholds, rounding and locale
     * rules.
     */
    public static String formatIntCountOneDecimal(int count) {
        String rs = null;
        if (count >= 100000000) {
            String tmp = String.format("%.1f", (double) count / 100000000);
            rs = new StringBuffer().append(tmp).append("亿").toString();
        } else if (count >= 10000) {
            String tmp = String.format("%.1f", (double) count / 10000);
            rs = new StringBuffer().append(tmp).append("万").toString();
        } else {
            rs = String.valueOf(count);
        }

        return rs;
    }

    public static long parseLong(String s) {
        try {
            // Null or malformed input, including input with surrounding spaces, is logged and
            // gives 0.
            return Long.parseLong(s);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return 0;
    }

    public static String unescapeXml(String xmlstr) {
        if (xmlstr == null)
            return "";
        else {
            if (xmlstr.contains("&lt;")) {
                xmlstr = xmlstr.replaceAll("&lt;", "<");
            }
            if (xmlstr.contains("&gt;")) {
                xmlstr = xmlstr.replaceAll("&gt;", ">");
            }
            if (xmlstr.contains("&quot;")) {
                xmlstr = xmlstr.replaceAll("&quot;", "\"");
            }
            if (xmlstr.contains("&apos;")) {
                xmlstr = xmlstr.replaceAll("&apos;", "'");
            }
            // &amp; is decoded last, so decoding is single-pass: "&amp;lt;" ends as "&lt;", not
            // "<".
            if (xmlstr.contains("&amp;")) {
                xmlstr = xmlstr.replaceAll("&amp;", "&");
            }
            return xmlstr;
        }
    }

    /**
     * 按长度截取中英混合文字
     * length值必大于0
     */
    public static String truncateByWidth(String text, int length) {
        if (text == null) {
            return "";
        }
        char[] chars = text.toCharArray();

        String result = text;

        // Characters above U+0100 count as width 2 and all others as 1. The loop stops at the
        // first character that brings the width to exactly length, and that character is kept. If
        // a width-2 character overshoots length by one, it is dropped instead. For length 3, "a中文"
        // gives "a中" and "中文" gives "中". Text narrower than length is returned whole.
        int statWidth = 0;
        for (int i = 0; i < chars.length; i++) {
            int tempWidthValue = 0;
            if (chars[i] > 0x0100) {
                statWidth += 2;
                tempWidthValue = 2;
            } else {
                statWidth += 1;
                tempWidthValue = 1;
            }
            if (statWidth == length) {
                result = text.substring(0, i + 1);
                break;
            } else if (statWidth == length + 1 && tempWidthValue == 2) {
                result = text.substring(0, i);
                break;
            }
        }
        return result;
    }

    public static int toInt(Object obj) {
        if (obj == null) {
            return 0;
        }
        // Parses the object's toString, so Integer 5 and "5" both give 5, while 5.0 or "abc" give
        // 0.
        return parseIntOrDefault(obj.toString(), 0);
    }

    public static int parseIntOrDefault(String number, int defaultNumber) {
        int value = defaultNumber;
        try {
            // Null or non-integer text is logged and the default is returned.
            value = Integer.parseInt(number);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return value;
    }

    public static boolean isDisabled(String type) {
        return false;
    }

    public static long parseLongOrZero(String s) {
        long ret = 0;
        try {
            ret = Long.parseLong(s);
        } catch (Exception e) {
            ret = 0;
            e.printStackTrace();
        }
        return ret;
    }

    // 获取文字宽度：双字节字符占两个字节
    public static int getStringWidth(String stringValue) {
        int valueLength = 0;
        if (stringValue != null) {
            // Each UTF-16 unit counts 2 when it lies in U+0391–U+FFE5 and 1 otherwise, so "a中"
            // measures 3 and null measures 0. A surrogate pair counts 4, because both halves fall
            // inside that range.
            String tagString = "[\u0391-\uFFE5]"; // 双字节字符
            for (int index = 0; index < stringValue.length(); index++) {
                String stringTag = stringValue.substring(index, index + 1);
                int charLength = stringTag.matches(tagString) ? 2 : 1;
                valueLength += charLength;
            }
        }
        return valueLength;
    }
}
