/*
 * Layout helpers for the reading page: they classify characters and choose font sizes by screen
 * density. They also cache the width of "中" per font level, compute a left offset that centers
 * fixed-width columns, and spread a width correction over a page's lines. initTextSizeCache fills
 * the static map that getCachedTextWidth reads, so it has to run before any lookup. Each numbered
 * font-size getter queries the default display's density on every call.
 */
package com.qq.ac.android.readengine.utils;

import android.content.Context;
import android.graphics.Paint;
import android.util.DisplayMetrics;
import android.view.Display;
import android.view.WindowManager;

import com.qq.ac.android.FrameworkApplication;
import com.qq.ac.android.utils.ScreenUtils;

import java.text.DecimalFormat;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import app.dalmeria.NovelLineInfo;
import app.dalmeria.NovelPageItem;
import com.qq.ac.android.readengine.kernel.PageFontSize;

public class TextMeasureUtils {

    /**
     * Keys are font levels 100 to 105; values are the pixel width of "中" at that level, shared by
     * all callers.
     */
    private static Map<Integer, Float> textSizeCache = new HashMap<>();

    /**
     * Codes returned by getCharType; justifyLine compares each line's charCount against
     * TYPE_LETTER and TYPE_OTHER.
     */
    public static int TYPE_LETTER = 1;
    public static int TYPE_CHINESE = 2;
    public static int TYPE_OTHER = 3;

    public static float getCachedTextWidth(int textSizeLevel) {
        // Only levels stored by initTextSizeCache are present; any other key gives null, which
        // cannot be unboxed to float.
        return textSizeCache.get(textSizeLevel);
    }

    private static float getScreenDensity() {
        Display display = ((WindowManager) FrameworkApplication.getInstance().
                getSystemService(Context.WINDOW_SERVICE)).getDefaultDisplay();
        ScreenUtils.getScreenHeight();
        ScreenUtils.getScreenWidth();
        DisplayMetrics dm = new DisplayMetrics();
        // Metrics are filled only when a default display exists.
        if (display != null) {
            display.getMetrics(dm);
        }
        return dm.density;
    }

    public static String formatPercent(int read, int total) {

        String ret = "0.00";
        // A zero read count or a non-positive total gives "0.00%". Otherwise the ratio is capped
        // at 100 and shown with two decimals, e.g. 1 of 3 gives "33.33%" and 5 of 4 gives
        // "100.00%".
        if (read != 0 && total > 0) {
            float readPercent = (float)read / total;
            readPercent = readPercent * 100;
            if (readPercent > 100) readPercent = 100;
            DecimalFormat df = new DecimalFormat("0.00");
            ret = df.format(readPercent);
        }
        ret += "%";
        return ret;
    }

    /**
     * 获取字体大小
     */
    public static float getFontSizeLevel1() {
        // Screens with density above 3 get one point more; e.g. density 2.75 gives 9 and 3.5 gives
        // 10, and levels 2 to 8 follow the same one-point rule.
        float density = getScreenDensity();
        if (density <= 3) {
            return 9f;
        } else {
            return 10f;
        }
    }

    public static float getDefaultFontSize() {
        return 11f;
    }

    public static float getFontSizeLevel2() {
        float density = getScreenDensity();
        if (density <= 3) {
            return 11f;
        } else {
            return 12f;
        }
    }

    public static float getFontSizeLevel3() {
        float density = getScreenDensity();
        if (density <= 3) {
            return 12f;
        } else {
            return 13f;
        }
    }

    public static float getFontSizeLevel4() {
        float density = getScreenDensity();
        if (density <= 3) {
            return 13f;
        } else {
            return 14f;
        }
    }

    public static float getFontSizeLevel5() {
        float density = getScreenDensity();
        if (density <= 3) {
            return 14f;
        } else {
            return 15f;
        }
    }

    public static float getFontSizeLevel6() {
        float density = getScreenDensity();
        if (density <= 3) {
            return 15f;
        } else {
            return 16f;
        }
    }

    public static float getFontSizeLevel7() {
        float density = getScreenDensity();
        if (density <= 3) {
            return 16f;
        } else {
            return 17f;
        }
    }

    public static float getFontSizeLevel8() {
        float density = getScreenDensity();
        if (density <= 3) {
            return 17f;
        } else {
            return 18f;
        }
    }

    public static float getFontSizeLevel9() {
        float density = getScreenDensity();
        // Level 9 steps two points above level 8 in both density bands.
        if (density <= 3) {
            return 19f;
        } else {
            return 20f;
        }
    }

    public static int getCharType(char c) {
        // Checked in this order: ASCII letters and digits first, then ideographs; everything else,
        // including full-width punctuation, is TYPE_OTHER.
        if (isAsciiLetterOrDigit(c)) {
            return TYPE_LETTER;
        } else if (isChineseChar(c)) {
            return TYPE_CHINESE;
        } else {
            return TYPE_OTHER;
        }
    }

    public static float measureChar(Paint paint, char c) {
        return paint.measureText(String.valueOf(c));
    }

    public static boolean isChineseChar(char c) {
        // Covers only 0x4E00 to 0x9FA5 of the CJK Unified Ideographs; characters such as '，' fall
        // outside.
        if (c >= 0x4E00 && c <= 0x9FA5) {
            return true;
        }
        return false;
    }

    public static boolean isControlChar(char c) {
        if (c == (char)0x10) {
            return true;
        }
        return false;
    }

    public static boolean isAsciiLetterOrDigit(char c) {
        if ((c >= '0' && c <= '9')
                || (c >= 'A' && c <= 'Z')
                || (c >= 'a' && c <= 'z')) {
            return true;
        } else {
            return false;
        }
    }

    public static boolean isWhitespace(char c ) {
        // Space, no-break space and the ideographic space count; tabs and line breaks do not.
        if (c == (char)0x20 || c == (char)0xA0 || c == (char)0x3000) {
            return true;
        } else {
            return false;
        }
    }

    public static void initTextSizeCache(Context context) {
        Paint paint = new Paint();
        // Each level's size comes from PageFontSize in dp and is converted to pixels with the
        // given context before measuring.
        paint.setTextSize(ScreenUtils.dpToPxWithContext(context, PageFontSize.getFontSize(100)));
        float width = paint.measureText("中");
        textSizeCache.put(100, width);
        paint.setTextSize(ScreenUtils.dpToPxWithContext(context, PageFontSize.getFontSize(101)));
        width = paint.measureText("中");
        textSizeCache.put(101, width);
        paint.setTextSize(ScreenUtils.dpToPxWithContext(context, PageFontSize.getFontSize(102)));
        width = paint.measureText("中");
        textSizeCache.put(102, width);
        paint.setTextSize(ScreenUtils.dpToPxWithContext(context, PageFontSize.getFontSize(103)));
        width = paint.measureText("中");
        textSizeCache.put(103, width);
        paint.setTextSize(ScreenUtils.dpToPxWithContext(context, PageFontSize.getFontSize(104)));
        width = paint.measureText("中");
        textSizeCache.put(104, width);
        paint.setTextSize(ScreenUtils.dpToPxWithContext(context, PageFontSize.getFontSize(105)));
        width = paint.measureText("中");
        textSizeCache.put(105, width);
    }

    /**
     * @param width 页面的宽度
     * @param charSpacing 字间距
     * @param padding 页面的内边距值
     */
    public static int computeCenterOffset(Paint paint, int width, int charSpacing, int padding) {
        // The glyph width is truncated to int. The remainder of the usable width (width minus both
        // paddings) over the column pitch is the leftover space, and when it exceeds a glyph width
        // one glyph width is taken off. E.g. width 1080, padding 40, glyph 50, spacing 10: 1000 %
        // 60 = 40, giving 40 + 20 = 60; a remainder of 55 becomes 5 and gives 42.
        int textWidth = (int)paint.measureText("中");
        int offset = (width - padding * 2) % (textWidth + charSpacing);
        if (offset == 0) {
            // An exact fit offsets by half the spacing after the padding.
            return padding + charSpacing / 2;
        } else {
            if (offset > textWidth) {
                offset -= textWidth;
            }
            return padding + offset / 2;
        }
    }

    public static void justifyLine(NovelPageItem pageItem, float correction) {
        List<Integer> letterIndexs = new ArrayList<>();
        List<Integer> otherIndexs = new ArrayList<>();
        int letterCount = 0;
        int otherCount = 0;
        for (int i = 0; i < pageItem.lines.size(); i++) {
            NovelLineInfo lineInfo = pageItem.lines.get(i);
            // A line is marked when its charCount equals TYPE_OTHER (3) or TYPE_LETTER (1). Lines
            // marked as other take priority, and letter-marked ones are used only when there are
            // none.
            if (lineInfo.charCount == TextMeasureUtils.TYPE_OTHER) {
                otherCount++;
                otherIndexs.add(i);
            }

            if (lineInfo.charCount == TextMeasureUtils.TYPE_LETTER) {
                letterCount++;
                letterIndexs.add(i);
            }
        }

        if (otherCount > 0) {
            float base = correction / otherCount;
            int listIndex = 0;
            int correctStartIndex = otherIndexs.get(listIndex);
            for (int i = 0; i < pageItem.lines.size(); i++) {
                if (i >= correctStartIndex) {
                    listIndex++;
                    if (otherIndexs.size() > listIndex) {
                        correctStartIndex = otherIndexs.get(listIndex);
                    } else {
                        correctStartIndex = pageItem.lines.size();
                    }
                }
                // Each line gains base times the number of marked lines at or before it, so the
                // shift grows in steps. E.g. five lines marked at 1 and 3 with correction 10 give
                // base 5 and gains of 0, 5, 5, 10, 10. With no marked lines nothing changes.
                pageItem.lines.get(i).lineWidth += listIndex * base;
            }
        } else if (letterCount > 0) {
            float base = correction / letterCount;
            int listIndex = 0;
            int correctStartIndex = letterIndexs.get(listIndex);
            for (int i = 0; i < pageItem.lines.size(); i++) {
                if (i >= correctStartIndex) {
                    listIndex++;
                    if (letterIndexs.size() > listIndex) {
                        correctStartIndex = letterIndexs.get(listIndex);
                    } else {
                        correctStartIndex = pageItem.lines.size();
                    }
                }
                pageItem.lines.get(i).lineWidth += listIndex * base;
            }
        }
    }
}
