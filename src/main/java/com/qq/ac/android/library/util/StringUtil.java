/*
 * Static string helpers covering date formatting and parsing, lenient number conversion,
 * width-aware truncation, line-break and entity conversion, and number abbreviation with Chinese
 * units. They also turn emotion codes into image spans, filter repetitive or blocked messages and
 * produce random test text. Date helpers either use the two ThreadLocal formatters or build a new
 * SimpleDateFormat per call, so no formatter is shared between threads. Many methods catch
 * exceptions and return a fallback such as a fixed date string, 0, null or the given default.
 * isZangZi reads its pattern through SharedPreferencesUtil, and getEmotionContent looks images up
 * through EmotionUtil and BitmapUtil.
 */
package com.qq.ac.android.library.util;

import android.content.Context;
import android.graphics.Bitmap;
import android.text.SpannableString;
import android.text.Spanned;
import android.widget.TextView;

import com.qq.ac.android.R;
import com.qq.ac.android.bean.DanmuRegularInfo;
import com.qq.ac.android.library.manager.DeviceManager;
import app.span.DrawableImageSpan;

import java.io.UnsupportedEncodingException;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.Random;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class StringUtil {

    /**
     * One SimpleDateFormat per thread, because SimpleDateFormat is not thread-safe; toDate parses
     * with it.
     */
    private static final ThreadLocal<SimpleDateFormat> dateFormater = new ThreadLocal<SimpleDateFormat>() {
        @Override
        protected SimpleDateFormat initialValue() {
            return new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
        }
    };

    /**
     * Per-thread date-only formatter, shared by isToday and getToday.
     */
    private static final ThreadLocal<SimpleDateFormat> dateFormater2 = new ThreadLocal<SimpleDateFormat>() {
        @Override
        protected SimpleDateFormat initialValue() {
            return new SimpleDateFormat("yyyy-MM-dd");
        }
    };

    /**
     * Also treats the four-letter text "null" as empty. Unlike isEmpty, a string holding only
     * whitespace is not empty here.
     */
    public static boolean isNullOrEmpty(String value) {
        return value == null || value.length() == 0 || value.equals("null");
    }

    /**
     * Joins "aid=", str, "_", the device channel, "|" and the version name; a str of "12" gives
     * aid=12_ followed by channel, a bar and the version.
     */
    public static String getVipOriginal(String str){
        StringBuffer sb = new StringBuffer();
        sb.append("aid=");
        sb.append(str);
        sb.append("_");
        sb.append(DeviceManager.getInstance().getChannel());
        sb.append("|");
        sb.append(DeviceManager.getInstance().getVersionName());
        return sb.toString();
    }
    /**
     * Returns a new array with a's items followed by b's; neither input may be null.
     */
    public static String[] concat(String[] a, String[] b) {
        String[] c = new String[a.length + b.length];
        System.arraycopy(a, 0, c, 0, a.length);
        System.arraycopy(b, 0, c, a.length, b.length);
        return c;
    }

    /**
     * Input in the year-month-day-hour-minute-second dash form, where kk is the hour from 1 to 24,
     * is reduced to its yyyy-MM-dd part. Text that cannot be parsed, including null, returns the
     * fixed fallback string.
     */
    public static String getUpdateDate(String dateString) {
        String update_date = "1970-01-01";
        try {
            SimpleDateFormat sbf = new SimpleDateFormat("yyyy-MM-dd-kk-mm-ss");
            Date date = sbf.parse(dateString);

            sbf = new SimpleDateFormat("yyyy-MM-dd");
            update_date = sbf.format(date);

        } catch (Exception exp) {
        }
        return update_date;
    }

    /**
     * Takes seconds, not milliseconds: the value is multiplied by 1000 before the Date is built.
     */
    public static String getUpdateTime(long dateString) {
        String update_date = "1970-01-01";
        try {
            Date dNow = new Date(dateString * 1000);
            SimpleDateFormat sbf = new SimpleDateFormat("yyyy-MM-dd");
            update_date = sbf.format(dNow);
        } catch (Exception exp) {
        }
        return update_date;
    }

    /**
     * Counts calendar days between two millisecond times. Both are first truncated to local
     * midnight, so 23:59 on one day and 00:01 on the next give 1. Math.round absorbs 23- or
     * 25-hour days at daylight-saving changes, and the result is negative when end_time is
     * earlier.
     */
    public static int getGapCount(long start_time, long end_time) {
        Date startDate = new Date(start_time);
        Date endDate = new Date(end_time);

        Calendar fromCalendar = Calendar.getInstance();
        fromCalendar.setTime(startDate);
        fromCalendar.set(Calendar.HOUR_OF_DAY, 0);
        fromCalendar.set(Calendar.MINUTE, 0);
        fromCalendar.set(Calendar.SECOND, 0);
        fromCalendar.set(Calendar.MILLISECOND, 0);

        Calendar toCalendar = Calendar.getInstance();
        toCalendar.setTime(endDate);
        toCalendar.set(Calendar.HOUR_OF_DAY, 0);
        toCalendar.set(Calendar.MINUTE, 0);
        toCalendar.set(Calendar.SECOND, 0);
        toCalendar.set(Calendar.MILLISECOND, 0);

        return  (int) Math.round((toCalendar.getTime().getTime() - fromCalendar.getTime().getTime()) / (1000.0 * 60 * 60 * 24));
    }

    /**
     * Takes milliseconds, unlike getTime, which takes seconds.
     */
    public static String getDate(long time) {
        Date dNow = new Date(time);
        SimpleDateFormat sbf = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
        return sbf.format(dNow);
    }

    /**
     * Takes seconds and keeps only the local time of day.
     */
    public static String getTime(long time) {
        Date dNow = new Date(time * 1000);
        SimpleDateFormat sbf = new SimpleDateFormat("HH:mm:ss");
        return sbf.format(dNow);
    }

    /**
     * Formats the current moment; an invalid pattern makes SimpleDateFormat throw
     * IllegalArgumentException.
     */
    public static String getDateString(String dateFormat){
        SimpleDateFormat formatter = new SimpleDateFormat(dateFormat);
        return formatter.format(new Date());
    }

    /**
     * Parses the yyyy-MM-dd HH:mm:ss form with the current thread's formatter and returns null
     * when parsing fails.
     */
    public static Date toDate(String sdate) {
        Date date = null;
        try {
            date = dateFormater.get().parse(sdate);
        } catch (ParseException e) {
        }
        return date;
    }
    /**
     * sdate must not be null, because unboxing it throws. The given time and now are compared by
     * their yyyy-MM-dd strings in the default time zone, so any moment of the current local day
     * counts as today.
     */
    public static boolean isToday(Long sdate) {
        boolean result = false;
        Date time = new Date(sdate);
        Date today = new Date();
        if (time != null) {
            String nowDate = dateFormater2.get().format(today);
            String timeDate = dateFormater2.get().format(time);
            if (nowDate.equals(timeDate)) {
                result = true;
            }
        }
        return result;
    }
    public static long getToday() {
        Calendar cal = Calendar.getInstance();
        // Removes the dashes so that yyyy-MM-dd becomes the number yyyyMMdd; a later day always
        // gives a larger value.
        return Long.parseLong(dateFormater2.get().format(cal.getTime()).replace("-", ""));
    }

    /**
     * Converts text in the given pattern to milliseconds since the epoch. A parse failure
     * propagates as ParseException rather than returning 0.
     */
    public static long stringToLong(String strTime, String formatType) throws ParseException {
        Date date = stringToDate(strTime, formatType);
        if (date == null) {
            return 0;
        } else {
            long l = dateToLong(date);
            return l;
        }
    }

    public static Date stringToDate(String strTime, String formatType) throws ParseException {
        SimpleDateFormat formatter = new SimpleDateFormat(formatType);
        Date date = null;
        date = formatter.parse(strTime);
        return date;
    }

    public static long dateToLong(Date date) {
        return date.getTime();
    }

    /**
     * Takes milliseconds and keeps only the local date.
     */
    public static String getDay(long time) {
        Date dNow = new Date(time);
        SimpleDateFormat sbf = new SimpleDateFormat("yyyy-MM-dd");
        return sbf.format(dNow);
    }

    /**
     * Treats null, "" and strings made only of spaces, tabs, CR and LF as empty; any other
     * character, including other whitespace, counts as content.
     */
    public static boolean isEmpty(String input) {
        if (input == null || "".equals(input))
            return true;

        for (int i = 0; i < input.length(); i++) {
            char c = input.charAt(i);
            if (c != ' ' && c != '\t' && c != '\r' && c != '\n') {
                return false;
            }
        }
        return true;
    }

    /**
     * 字符串转整数
     *
     * @param str
     * @param defValue
     * @return
     */
    public static int toInt(String str, int defValue) {
        // Any failure, such as null or text like "12.5", leaves defValue unchanged.
        try {
            defValue = Integer.parseInt(str);
        } catch (Exception e) {
        }
        return defValue;
    }

    public static float toFloat(String str, float defValue) {
        try {
            defValue = Float.parseFloat(str);
        } catch (Exception e) {
        }
        return defValue;
    }

    /**
     * Parses obj.toString(), so the Integer 7 and the String "7" both give 7, and anything
     * unparsable gives 0.
     */
    public static int toInt(Object obj) {
        if (obj == null)
            return 0;
        return toInt(obj.toString(), 0);
    }

    /**
     * Returns 0 for null or unparsable text.
     */
    public static long toLong(String obj) {
        try {
            return Long.parseLong(obj);
        } catch (Exception e) {
        }
        return 0;
    }

    /**
     * Boolean.parseBoolean does not throw; only "true", in any letter case, gives true.
     */
    public static boolean toBool(String b) {
        try {
            return Boolean.parseBoolean(b);
        } catch (Exception e) {
        }
        return false;
    }

    /**
     * 截取一段字符的长度(一个中文算两个字符),如果数字不正好，则少取一个字符位
     *
     * @param str
     *            原始字符串
     * @param length
     *            截取长度(一个中文算两个字符)
     * @return 截取后的字符串
     */

    public static String subStr(String str, int length) {
        // Each char above 256 counts 2 and every other char counts 1. The loop stops when the
        // running count equals length exactly; if a width-2 char would overshoot by one, that char
        // is dropped. Example: "a中b" with length 2 counts 1, then 3, so "a" is returned. If length
        // is never reached, the whole string is returned.
        if (str == null) {
            return "";
        }

        int count = 0;
        char[] c = str.toCharArray();
        for (int i = 0, len = c.length; i < len; i++) {
            int l = 1;
            if (c[i] > 256) {
                l = 2;
                count += 2;
            } else {
                count += 1;
            }
            if (count == length) {
                str = str.substring(0, i + 1);
                break;
            } else if (count == length + 1) {
                if (l == 2) {
                    str = str.substring(0, i);
                    break;
                }
            }
        }

        return str;
    }

    /**
     * Counts each char in the regex range as 2 and every other char as 1, testing one char at a
     * time with String.matches, so "ab" gives 2. It does not count encoded bytes, and value must
     * not be null.
     */
    public static int utf8Length(String value) {
        int valueLength = 0;
        String chinese = "[\u0391-\uFFE5]";
        /* 获取字段值的长度，如果含中文字符，则每个中文字符长度为2，否则为1 */

        for (int i = 0; i < value.length(); i++) {
            /* 获取一个字符 */
            String temp = value.substring(i, i + 1);
            /* 判断是否为中文字符 */
            if (temp.matches(chinese)) {
                /* 中文字符长度为2 */
                valueLength += 2;
            } else {
                /* 其他字符长度为1 */
                valueLength += 1;
            }
        }
        return valueLength;
    }

    /**
     * 转换回车符
     *
     * @param oldline
     * @return
     */
    public static String convertEnter(final String oldline) {
        // Replaces CRLF first, then a lone CR, then LF, each with the single ESC (0x1B) character,
        // so CRLF becomes one marker and not two. reConvertEnter turns every marker back into LF
        // only.
        String newLine = "";
        if (null == oldline) {
            return "";
        }
        char split = 0x1B;
        String enterTag = String.valueOf(split);
        newLine = oldline.replaceAll("\\r\\n", enterTag).replaceAll("\\r", enterTag)
                .replaceAll("\\n", enterTag);
        return newLine;
    }

    /**
     * 转换—转换（用于图片地址）
     *
     * @param oldline
     * @return
     */
    public static String convertString(final String oldline) {
        // Replaces every / with the literal text ^_^, since that replacement holds no $ or
        // backslash. Null or empty input gives "".
        String newLine = "";
        if (null != oldline && !oldline.equals("")) {

            String str = "^_^";
            newLine = oldline.replaceAll("\\/", str);
        }
        return newLine;
    }

    /**
     * 转换回车符
     *
     * @param convertedLine
     * @return
     */
    public static String reConvertEnter(final String convertedLine) {
        String newLine = "";
        if (null == convertedLine) {
            return "";
        }
        char split = 0x1B;
        String enterTag = String.valueOf(split);
        newLine = convertedLine.replaceAll(enterTag, "\n");
        return newLine;
    }

    /**
     * 把数字转成以亿或万为单位的字符串，保留两位小数
     *
     * @param t number
     * @return
     */
    public static String numToChinese(long t) {
        // Chooses the unit by magnitude and formats two decimals with String.format, whose decimal
        // separator follows the default locale: 123456 gives 12.35万, 250000000 gives 2.50亿, and
        // 9999 stays 9999.
        String strNum = "";
        if (t >= 100000000) {// 以亿为单位
            double num = t / 100000000.0;
            String numNew = String.format("%.2f", num);
            StringBuffer sb = new StringBuffer();
            sb.append(numNew);
            sb.append("亿");
            strNum = sb.toString();
        } else if (t >= 10000) {// 以  万  为单位
            double num = t / 10000.0;
            String numNew = String.format("%.2f", num);
            StringBuffer sb = new StringBuffer();
            sb.append(numNew);
            sb.append("万");
            strNum = sb.toString();
        } else {
            strNum = String.valueOf(t);
        }
        return strNum;
    }

    public static String formatTitle(String title) {
        // A title shown on one line: entities decoded as replaceSpecialChars does, line breaks as
        // one space.
        return replaceSpecialChars(title).replaceAll("[\\r\\n]+", " ");
    }

    /**
     * 替换特殊符号
     *
     * @param resource
     * @return
     */
    public static String replaceSpecialChars(String resource) {

        // Decodes five entities in this order, with &amp; last, so "&amp;lt;" becomes "&lt;" and
        // not "<".
        if (resource == null) {
            return "";
        }
        if (resource.contains("&lt;")) {
            resource = resource.replaceAll("&lt;", "<");
        }

        if (resource.contains("&gt;")) {
            resource = resource.replaceAll("&gt;", ">");
        }

        if (resource.contains("&quot;")) {
            resource = resource.replaceAll("&quot;", "\"");
        }

        if (resource.contains("&apos;")) {
            resource = resource.replaceAll("&apos;", "'");
        }

        if (resource.contains("&amp;")) {
            resource = resource.replaceAll("&amp;", "&");
        }

        return resource;
    }

    /**
     * 根据评论脚本匹配评论中的表情
     *
     * @param source
     * @return
     */
    public static SpannableString getEmotionContent(Context context, TextView tv, String source) {
        // Finds each bracketed token matched by the regex and picks an EmotionUtil table index
        // from the token's prefix. When a bitmap can be read for the resulting image, the token's
        // characters are covered with a DrawableImageSpan. Tokens that match no branch or have no
        // image stay plain text.
        if (source == null) {
            return new SpannableString("");
        }
        SpannableString spannableString = new SpannableString(source);

        // 该字串 \\[([\\:\u4e00-\u9fa5\\w\\:])+\\] 的正则表达式
        String regexEmotion = "\\[([\\:\u4e00-\u9fa5\\w\\:])+\\]";
        Pattern patternEmotion = Pattern.compile(regexEmotion);
        Matcher matcherEmotion = patternEmotion.matcher(spannableString);

        // find() resumes after each match, so every token is handled. Spans added to the
        // SpannableString do not change its text, so match offsets stay valid.
        while (matcherEmotion.find()) {
            // 获取匹配到的具体字符
            String key = matcherEmotion.group();
            // 匹配字符串的开始位置
            int start = matcherEmotion.start();

            // 利用表情名字获取到对应的图片
            Integer imgRes = null;
            // 通过上面匹配得到的字符来生成图片资源id
            if (key.startsWith("[:0")) {
                // The prefix checks run in order, so the first matching branch decides which table
                // index is passed to EmotionUtil.
                imgRes = EmotionUtil.getImgByName(key, 2);
                if (null != imgRes) {
                    // The target height is the text size plus 22 pixels, and the width keeps the
                    // image's aspect ratio: a 40x20 image at text size 18 scales to 80x40.
                    int showHeight = (int) (tv.getTextSize() + 22);
                    Bitmap bmpOrigin = BitmapUtil.readBitmap(context, imgRes);
                    if(bmpOrigin!=null){
                        int showWidth = (int)((float)bmpOrigin.getWidth()/bmpOrigin.getHeight()*showHeight);
                        Bitmap bmp = Bitmap.createScaledBitmap(bmpOrigin, showWidth, showHeight, true);
                        // 创建一个 ImageSpan 对象
                        DrawableImageSpan imageSpan = new DrawableImageSpan(context, imgRes);
                        // 用上面的 ImageSpan 对象替换你所输入的文本
                        spannableString.setSpan(imageSpan, start, start + key.length(),
                                Spanned.SPAN_INCLUSIVE_EXCLUSIVE);
                    }
                }
            } else if (key.startsWith("[:g")) {
                imgRes = EmotionUtil.getImgByName(key, 3);
                if (null != imgRes) {
                    Bitmap bmp = BitmapUtil.readBitmap(context, imgRes);
                    if(bmp!=null){
                        // 创建一个 ImageSpan 对象
                        DrawableImageSpan imageSpan = new DrawableImageSpan(context, imgRes);
                        // 用上面的 ImageSpan 对象替换你所输入的文本
                        spannableString.setSpan(imageSpan, start, start + key.length(),
                                Spanned.SPAN_INCLUSIVE_EXCLUSIVE);
                    }
                }
            } else if (key.equals(context.getResources().getString(R.string.string_top)) || key.equals(context.getResources().getString(R.string.string_good)) || key.equals(context.getResources().getString(R.string.string_hot))) {
                // Reached for tokens equal to one of three resource strings, matched whole rather
                // than by prefix; these use table 6.
                int showHeight = (int) (tv.getTextSize() + 22);
                imgRes = EmotionUtil.getImgByName(key, 6);
                Bitmap bmpOrigin = BitmapUtil.readBitmap(context, imgRes);
                if(bmpOrigin!=null){
                    int showWidth = (int) (bmpOrigin.getWidth()/(float)bmpOrigin.getHeight()*showHeight);
                    Bitmap bmp = Bitmap.createScaledBitmap(bmpOrigin, showWidth, showHeight, true);
                    // 创建一个 ImageSpan 对象
                    DrawableImageSpan imageSpan = new DrawableImageSpan(context, imgRes);
                    // 用上面的 ImageSpan 对象替换你所输入的文本
                    spannableString.setSpan(imageSpan, start, start + key.length(),
                            Spanned.SPAN_INCLUSIVE_EXCLUSIVE);
                }
            } else if (key.startsWith("[:s")) {
                imgRes = EmotionUtil.getImgByName(key, 4);
                if (null != imgRes) {
                    Bitmap bmp = BitmapUtil.readBitmap(context, imgRes);
                    if(bmp!=null){
                        // 创建一个 ImageSpan 对象
                        DrawableImageSpan imageSpan = new DrawableImageSpan(context, imgRes);
                        // 用上面的 ImageSpan 对象替换你所输入的文本
                        spannableString.setSpan(imageSpan, start, start + key.length(),
                                Spanned.SPAN_INCLUSIVE_EXCLUSIVE);
                    }
                }
            } else if (key.startsWith("[:q")) {
                imgRes = EmotionUtil.getImgByName(key, 5);
                if (null != imgRes) {
                    Bitmap bmp = BitmapUtil.readBitmap(context, imgRes);
                    if(bmp!=null){
                        // 创建一个 ImageSpan 对象
                        DrawableImageSpan imageSpan = new DrawableImageSpan(context, imgRes);
                        // 用上面的 ImageSpan 对象替换你所输入的文本
                        spannableString.setSpan(imageSpan, start, start + key.length(),
                                Spanned.SPAN_INCLUSIVE_EXCLUSIVE);
                    }
                }
            } else if (key.startsWith("[:l")) {
                imgRes = EmotionUtil.getImgByName(key, 0);
                if (null != imgRes) {
                    Bitmap bmp = BitmapUtil.readBitmap(context, imgRes);
                    if(bmp!=null){
                        // 创建一个 ImageSpan 对象
                        DrawableImageSpan imageSpan = new DrawableImageSpan(context, imgRes);
                        // 用上面的 ImageSpan 对象替换你所输入的文本
                        spannableString.setSpan(imageSpan, start, start + key.length(),
                                Spanned.SPAN_INCLUSIVE_EXCLUSIVE);
                    }
                }
            } else if (key.startsWith("[:b")) {
                imgRes = EmotionUtil.getImgByName(key, 1);
                if (null != imgRes) {
                    Bitmap bmp = BitmapUtil.readBitmap(context, imgRes);
                    if(bmp!=null){
                        // 创建一个 ImageSpan 对象
                        DrawableImageSpan imageSpan = new DrawableImageSpan(context, imgRes);
                        // 用上面的 ImageSpan 对象替换你所输入的文本
                        spannableString.setSpan(imageSpan, start, start + key.length(),
                                Spanned.SPAN_INCLUSIVE_EXCLUSIVE);
                    }
                }
            }
        }

        return spannableString;
    }
    /**
     * 随机显示loading的tips
     */
    public static String getLoadingTips(Context context){
        // Picks a random entry from the loading_tips array, or now_loading_msg when the array is
        // empty.
        String str = "";
        String[] sports = context.getResources().getStringArray(R.array.loading_tips);
        if (null != sports && sports.length > 0) {
            Random random = new Random();
            str = sports[random.nextInt(sports.length)];
        } else {
            str = context.getResources().getString(R.string.now_loading_msg);
        }
        return str;
    }
    /**
     * 是否是灌水弹幕
     */
    public static boolean isGuanShui(String content) {
        boolean isTrue = false;
        // True if any of three alternatives is found: the whole text is only ASCII letters, digits
        // and the listed punctuation; the whole text is only the letters a, s, d, q, w, e and
        // whitespace; or three lowercase w's appear in order anywhere. For example, "ok!!" and
        // "wow w" are both flagged.
        Pattern p = Pattern.compile("(?:^[A-Za-z0-9\\.\\?\\+\\-,;!*`~。，、]+$)|(?:^[asdqwe\\s]+$)|(w(?:.*)w(?:.*)w)");
        Matcher m = p.matcher(content);
        isTrue = m.find();
        return isTrue;
    }

    /**
     * 是否在配置表里命中了
     */
    public static boolean isZangZi(String content) {
        boolean isTrue = false;
        // The pattern comes from the msg field parsed from the JSON stored under STR_MSG_REGULAR
        // and is recompiled on every call. With nothing stored, the result is false. An invalid
        // stored pattern makes Pattern.compile throw PatternSyntaxException.
        String json = SharedPreferencesUtil.readString("STR_MSG_REGULAR", "");
        if (json != null && !json.equals("")) {
            DanmuRegularInfo danmuDbInfo = new DanmuRegularInfo();
            danmuDbInfo.parseJson(json);
            Pattern p = Pattern.compile(danmuDbInfo.msg);
            Matcher m = p.matcher(content);
            isTrue = m.find();
        }
        return isTrue;
    }

    /**
     * 是否是复读机弹幕（重复度超过80%算复读机）
     */
    public static boolean isSameToMore(String content) {
        // For each unit length i from 1 to checkSize-1, the regex removes every substring of
        // length i that is directly followed by one or more copies of itself, and the largest
        // removed share of the text is kept. "abababab" at i=2 removes all 8 chars, a share of
        // 1.0, so it is flagged; "abcd" removes nothing. checkSize is half the length capped at
        // 10, so texts of 3 chars or fewer skip the loop and return false.
        boolean isTrue = false;
        float limit = 0.8f;//重复80%
        float times = 0;
        int checkSize = 10;//最多判断重复10次
        if((content.length()/2) < 10){
            checkSize = content.length()/2;
        }
        for (int i = 1; i < checkSize; i++) {//前半次遍历
            Pattern p = Pattern.compile("([\\s\\S]{"+i+"})(?:\\1+)");
            Matcher m = p.matcher(content);
            if(((float)(content.length()-m.replaceAll("").length()) / content.length()) > times){
                times = (float)(content.length()-m.replaceAll("").length()) / content.length();
            }
        }
        isTrue = times > limit;
        return isTrue;
    }

    /**
     * 获得指定长度的中文字符测试
     */
    public static String getFixedLengthChinese(int length) {
        // Appends length random characters from getChinese; a length of 0 or below gives "".
        Random random = getRandomInstance();
        String str = "";
        for (int i = length; i > 0; i--) {
            str = str+getChinese(random);
        }
        return str;
    }

    /**
     * 获得一定范围的字符串
     * @param start
     * @param end
     * @return
     */
    public static String getRandomLengthChinese(int start, int end) {
        Random random = getRandomInstance();
        String str = "";
        // The length is drawn from 0 to end inclusive with a separate unseeded Random, and is
        // drawn again by recursion until it is at least start.
        int length = new Random().nextInt(end + 1);
        if (length < start) {
            str = getRandomLengthChinese(start, end);
        }else {
            for (int i = 0; i < length; i++) {
                str = str + getChinese(random);
            }
        }
        return str;
    }


    public static String getChinese(Random random) {
        String str = null;
        // Draws a first byte from 176 to 214 and a second byte from 161 to 253, then decodes the
        // pair as GB2312. str stays null if the charset is unavailable.
        int highPos = (176 + Math.abs(random.nextInt(39)));
        int lowPos = (161 + Math.abs(random.nextInt(93)));
        byte[] b = new byte[2];
        b[0] = (new Integer(highPos)).byteValue();
        b[1] = (new Integer(lowPos)).byteValue();
        try {
            str = new String(b, "GB2312");
        } catch (UnsupportedEncodingException e) {
            e.printStackTrace();
        }
        return str;
    }

    /**
     * Maps a single digit from 0 to 9 to its Chinese numeral; any other value gives "".
     */
    public static String numChangeChinese(int num){
        String num_str = "";
        if (0<=num && num <= 9){
            String[] list={"零","一","二","三","四","五","六","七","八","九"};
            num_str = list[num];
        }
        return num_str;
    }

    /**
     * Seeds from the current time in milliseconds, so two calls in the same millisecond produce
     * the same sequence.
     */
    private static Random getRandomInstance() {
        return new Random(new Date().getTime());
    }

    /**
     * 按顺序拼接所有字符串
     *
     * @param args
     * @return
     */
    public static String joinStr(String... args) {
        // A null element is appended as the text "null".
        if (args == null)
            return "";
        StringBuffer buffer = new StringBuffer();
        for (String arg : args) {
            buffer.append(arg);
        }
        return buffer.toString();
    }

    /**
     * Puts the separator only between elements, so "," with "a", "b" and "c" gives "a,b,c"; no
     * elements gives "".
     */
    public static String implode(String implode, String... args) {
        if (args == null || implode == null)
            return "";
        StringBuffer buffer = new StringBuffer();
        int len = args.length;
        for (int i = 0; i < len; ++i) {
            if (i == len - 1) // 最后一个元素
                buffer.append(args[i]);
            else
                buffer.append(args[i]).append(implode);
        }
        return buffer.toString();
    }

    /**
     * 单位转换
     *
     * @param num
     */
    public static String getCoutUnit(long num) {
        // Rounds to at most two decimals through float and prints with Float's toString, so,
        // unlike numToChinese, trailing zeros are dropped: 123456 gives 12.35万, 20000 gives 2.0万,
        // and 250000000 gives 2.5亿.
        String ret;
        if (num < 10000) {// 小于万
            ret = String.valueOf(num);
        } else if (num < 100000000) {// 小于亿
            float tmp = (float) num / 10000;
            ret = (float) Math.round(tmp * 100) / 100 + "万";
        } else {
            float tmp = (float) num / 100000000;
            ret = (float) Math.round(tmp * 100) / 100 + "亿";
        }

        return ret;
    }
}
