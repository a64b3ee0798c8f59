/*
 * Static helpers that format and parse text for display and storage: counts with Chinese unit
 * suffixes, fixed-decimal numbers, transfer speeds, font heights from a Paint, padded IDs, and
 * joined or split string lists. The only shared state is the downloadStrings table, which the
 * static block fills and getDownloadNum reads; every other method works on its arguments alone.
 * List2String and String2List form a round trip over comma-separated text.
 */
package com.tencent.livetobsdk.utils;

import android.graphics.Paint;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.TextUtils;

import java.net.URLEncoder;
import java.text.DecimalFormat;
import java.util.ArrayList;
import java.util.List;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class TextUtil {

    /**
     * One shared empty Spanned instance, so callers need not build a new one each time.
     */
    public static final Spanned emptySpanned = new SpannableString("");

    /**
     * Suffix table read by getDownloadNum: indices 0 to 2 are picked by the type argument, and
     * indices 3 to 5 are the unit suffixes for plain, ten-thousand and hundred-million counts.
     */
    public static String[] downloadStrings= new String[6];

    static {
        try {
            downloadStrings[0]= "下载";
            downloadStrings[1]= "更新";
            downloadStrings[2]= "";
            downloadStrings[3]= "人";
            downloadStrings[4]="万人";
            downloadStrings[5]= "亿人";
        }catch (Throwable t){
            t.printStackTrace();
        }
    }

    /**
     * Every element is followed by a comma, including the last, so ["a","b"] becomes "a,b,";
     * String2List drops the trailing empty piece when reading it back.
     */
    static public String List2String(List<String> list){
        StringBuilder builder = new StringBuilder();
        for (String str: list) {
            builder.append(str+",");
        }
        return builder.toString();
    }

    /**
     * Null or empty input gives an empty list, and empty pieces such as the one between ",," are
     * skipped.
     */
    static public ArrayList<String> String2List(String str){
        ArrayList<String> lists = new ArrayList<>();
        if(!TextUtils.isEmpty(str)) {
            String[] strs = str.split(",");
            for (int i = 0; i < strs.length; i++) {
                String item = strs[i];
                if (!TextUtils.isEmpty(item)) {
                    lists.add(item);
                }
            }
        }
        return  lists;
    }

    /**
     * Null or empty input is replaced by the literal text "null", so the result is never empty.
     */
    public static String formatBeaConString(String aString) {
        String retString = "null";
        if( !TextUtils.isEmpty( aString ) ) {
            retString = aString;
        }
        return retString;
    }

    /**
     * Writes the integer part, then exactly decimalNum fraction digits; a zero or negative
     * decimalNum returns just the rounded whole number.
     */
    public static String formatToString(double value, int decimalNum) {
        StringBuilder retString = new StringBuilder();

        if (decimalNum <= 0) {
            retString.append((int)Math.round(value));
            return retString.toString();
        }

        // With one decimal, the integer part carries up only when the fraction is at least 0.95,
        // which is the point where the rounded tenth becomes 10: 2.96 gives "3.0" and 2.94 gives
        // "2.9".
        if (decimalNum == 1) {
            int intPart = new Double(value).intValue();
            boolean isBigger = value >= intPart + 0.95;

            int resultInt = intPart;
            if (isBigger) {
                resultInt = intPart + 1;
            }
            retString.append(resultInt);
        } else {
            long scale = (long) Math.pow(10, decimalNum);
            // The carry is 1 only when the fraction rounds up to a full unit: for 3.999 with two
            // decimals, 99.9 rounds to 100, and 100/100 = 1, so the integer part is written as 4.
            long carry = Math.round((value - (int) value) * scale) / scale;
            retString.append((int)value + carry);
        }

        retString.append(".");
        double round = 1.0;
        for (int i = 0; i < decimalNum; i++) {
            round = round * 10;
        }
        double oldFloatPart = value - (int) value;
        double newFloatPart = oldFloatPart * round;
        long newFloat1 = Math.round(newFloatPart);
        // The rounded fraction is shifted back below one, then digits are peeled off one by one.
        // For 3.14159 with two decimals, 14.159 rounds to 14, 0.14 yields "1" then "4", and the
        // result is "3.14"; for 3.999, 1.0 yields "00", and the result is "4.00".
        double newFloat2 = Math.abs(newFloat1 / round);

        double curValue = newFloat2;
        for (int i = 0; i < decimalNum; i++) {
            curValue = curValue * 10;
            double curValue2= curValue;
            int curValue3 = (int)curValue2;
            retString.append(curValue3%10);
        }
        return retString.toString();
    }

    /**
     * Negative counts give null, and counts under 10000 have no suffix. Below 100000 and from 1e8
     * to just under 1e9, one decimal is shown, so 12345 gives "1.2万" and 150000000 gives "1.5亿".
     * Elsewhere whole units are shown, so 123456 gives "12万".
     */
    public static String getCountNum(long count) {
        if (count < 0) {
            return null;
        }

        double newCount = 0;
        StringBuilder dWCount = new StringBuilder();
        StringBuilder result = new StringBuilder();
        DecimalFormat df;

        if (count < 10000) {
            newCount = count;
            df = new DecimalFormat("#0");
        }
        else if (count < 100000) {
            newCount = (double) count / 10000;
            df = new DecimalFormat("#0.0");
            dWCount.append("万");
        }
        else if (count < 100000000) {
            // Long division truncates before formatting, so 129999 gives 12 and not 13.
            newCount = count / 10000;
            df = new DecimalFormat("#0");
            dWCount.append("万");
        }
        else if (count < 1000000000) {
            newCount = (double) count / 100000000;
            df = new DecimalFormat("#0.0");
            dWCount.append("亿");
        }
        else {
            newCount = count / 100000000;
            df = new DecimalFormat("#0");
            dWCount.append("亿");
        }

        result.append(df.format(newCount));
        result.append(dWCount);

        return result.toString();
    }

    /**
     * @param type 默认是0 下载， 1表示更新
     */
    public static String getDownloadNum(long count, int type) {
        if (count < 0) {
            return null;
        }

        double newCount = 0;
        StringBuilder dWCount = new StringBuilder();
        StringBuilder result = new StringBuilder();
        DecimalFormat df;

        if (count < 10000) {
            newCount = count;
            df = new DecimalFormat("#0");
            dWCount.append(downloadStrings[3]);
        }
        else if (count < 100000) {
            newCount = (double) count / 10000;
            df = new DecimalFormat("#0.0");
            dWCount.append(downloadStrings[4]);
        }
        else if (count < 100000000) {
            newCount = count / 10000;
            df = new DecimalFormat("#0");
            dWCount.append(downloadStrings[4]);
        }
        else if (count < 1000000000) {
            newCount = (double) count / 100000000;
            df = new DecimalFormat("#0.0");
            dWCount.append(downloadStrings[5]);
        }
        else {
            newCount = count / 100000000;
            df = new DecimalFormat("#0");
            dWCount.append(downloadStrings[5]);
        }

        dWCount.append(downloadStrings[type%3]);
        result.append(df.format(newCount));
        result.append(dWCount);

        return result.toString();
    }

    public static int getExactlyDigitalHeight(Paint paint) {
        int textHeight = 0;
        if (paint!=null) {
            Paint.FontMetrics fontMetrics = paint .getFontMetrics();
            // Ascent is negative above the baseline, so negating it gives the glyph height above
            // the baseline, rounded up; a null paint gives 0.
            textHeight = (int) Math.ceil(0-fontMetrics.ascent);
        }
        return textHeight;
    }

    public static int getFontHeight(Paint paint) {
        int textHeight = 0;
        if (paint!=null) {
            Paint.FontMetrics fontMetrics = paint .getFontMetrics();
            // Descent minus top spans the tallest glyph extent to the lowest descender, plus two
            // pixels of padding.
            textHeight = (int) Math.ceil(fontMetrics.descent - fontMetrics.top) + 2;
        }
        return textHeight;
    }

    /**
     * Values below 921 are shown as rounded KB/S, so 920.6 gives "921KB/S". Larger values are
     * divided by 1024 and shown with one decimal as MB/S, so 1536 gives "1.5MB/S".
     */
    public static String getSpeed(double speed) {
        if(speed < 921.0f){
            String result = Math.round(speed) + "KB/S";
            return result;
        } else {
            DecimalFormat df = new DecimalFormat("0.0");
            StringBuilder result = new StringBuilder(df.format(speed/1024.f));
            result.append("MB/S");
            return result.toString();
        }
    }

    /**
     * Two nulls count as equal, while a null against a non-null counts as unequal in either order.
     */
    public static boolean isStringEqual (String origin, String dest) {
        if (origin == null && dest == null) {
            return true;
        }

        if (origin != null)
            return origin.equals(dest);
        else
            return false;
    }

    /**
     * Any parse failure, including null input or text out of int range, returns aDft unchanged.
     */
    public static int parseIntValue(String aKey, int aDft) {
        int retInt = aDft;
        try {
            retInt = Integer.parseInt( aKey );
        } catch( Exception e ) {
        }
        return retInt;
    }

    /**
     * A null list gives null and an empty list gives an empty string; the separator goes only
     * between elements.
     */
    public static String join(String aSplitTag, List<String> aList ) {
        if (aList == null) {
            return null;
        }

        StringBuffer sb = new StringBuffer();
        for( int i = 0; i < aList.size(); i++ ) {
            sb.append( aList.get(i) );
            if( i != (aList.size() - 1) ) {
                sb.append( aSplitTag );
            }
        }
        String keys = new String( sb );
        return keys;
    }

    /**
     * Null or empty items are skipped, and the separator is added only once something has been
     * written, so a leading skipped item adds no stray separator.
     */
    public static String joinWithURLEncode(String aSplitTag, List<String> aList ) {
        if (aList == null) {
            return "";
        }

        StringBuffer sb = new StringBuffer();
        for( int i = 0; i < aList.size(); i++ ) {
            String item = aList.get(i);
            if( TextUtils.isEmpty( item ) ){
                continue;
            }
            if( sb.length() > 0 ) {
                sb.append( aSplitTag );
            }
            sb.append( URLEncoder.encode( item ) );
        }
        String keys = new String( sb );
        return keys;
    }

    /**
     * Only the first element is checked, so a list whose later entries are empty still passes.
     */
    static public boolean listStringNotNull(List<String> list){
        if(list != null && list.size() > 0 && !TextUtils.isEmpty( list.get( 0 )))
            return true;
        return false;
    }

    public static int parseIntValue(String aKey){
        return parseIntValue(aKey, 0);
    }

    /**
     * Unparsable or null input yields 0.
     */
    public static long parseLongValue(String aKey)
    {
        long retInt = 0;
        try {
            retInt = Long.parseLong( aKey );
        } catch( Exception e ) {
        }
        return retInt;
    }

    /**
     * Negative IDs give "000", and others are left-padded to at least three digits: 7 gives "007",
     * 42 gives "042" and 1234 stays "1234".
     */
    public static String parseSlotId(int aSlotId){
        if(aSlotId < 0){
            return "000";
        }

        StringBuilder builder = new StringBuilder();
        if(aSlotId < 10){
            builder.append("00");
        }else if(aSlotId < 100){
            builder.append("0");
        }

        builder.append(aSlotId);
        return builder.toString();
    }

    public  static  String parseStatusId(int aStatusid){
        if(aStatusid < 0){
            return "00";
        }

        // Zero-pads to two digits, so 5 gives "05"; larger values are not cut.
        return String.format("%02d",aStatusid);
    }

    /**
     * The tag is matched as literal text rather than a regex, as String.split would use. Null
     * input, a null tag or an empty tag returns null.
     */
    public static String[] split(String aInput, final String aSplitTag) {
        if( aInput == null || aSplitTag == null || aSplitTag.length() == 0) {
            return null;
        }

        ArrayList<String> retList = new ArrayList<String>();
        int in = 0;
        while(true) {
            int ed= aInput.indexOf( aSplitTag, in );
            if( ed <0 ) {
                retList.add( aInput.substring( in ) );
                break;
            }
            retList.add( aInput.substring( in, ed ) );
            in=ed+aSplitTag.length();
        }

        // Only trailing empty pieces are removed; leading and inner ones remain. So ",a,,b,," with
        // tag "," gives ["", "a", "", "b"], and input made only of tags gives an empty array.
        for( int i = retList.size() -1; i >=0; i-- ) {
            if( retList.get(i).length() == 0 ) {
                retList.remove( i );
            } else {
                break;
            }
        }

        String [] retThisArray = new String[0];
        return retList.toArray(retThisArray);
    }

    public static String replaceBlank(String str) {
        if (str == null) {
            return null;
        }
        String dest = "";
        // The \s* branch already matches every whitespace run, so all spaces, tabs and line breaks
        // are removed: "a b\tc" becomes "abc".
        String regEx = "\\s*|\t|\r|\n";
        Pattern p = Pattern.compile(regEx);
        Matcher m = p.matcher(str);
        dest = m.replaceAll("");
        return dest;
    }

    /**
     * Each line is trimmed and re-terminated with a newline, so the output always ends in "\n": "
     * a \n  b" becomes "a\nb\n". Trailing empty lines are dropped by String.split.
     */
    public static String trimMultiPrefixSpace(String str) {
        if (str == null) {
            return str;
        }

        String[] stringArray = str.split("\n");
        String dest = "";
        for (String tmpStr: stringArray) {
            if ( tmpStr == null) {
                continue;
            }
            tmpStr = tmpStr.trim();
            int i=0;
            while(i < tmpStr.length() &&  tmpStr.charAt(i)==' ') {
                i++;
            }
            if (i < tmpStr.length()) {
                dest = dest + tmpStr.substring(i) + "\n";
            } else {
                dest = dest + tmpStr + "\n";
            }
        }
        return dest;
    }

    public static String trimPrefixSpace(String str) {
        if (str == null) {
            return null;
        }
        // trim strips leading and trailing spaces, so the loop finds none and the trimmed string
        // is returned.
        str = str.trim();
        int i=0;
        while(i < str.length() &&  str.charAt(i)==' ') {
            i++;
        }
        if (i < str.length()) {
            return str.substring(i);
        }
        return str;
    }
}
