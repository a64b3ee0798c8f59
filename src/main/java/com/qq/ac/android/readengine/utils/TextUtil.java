/*
 * Text measurement helpers for the novel page layout. Characters are classed as alphanumeric,
 * Chinese (U+4E00 to U+9FA5) or other, and justifyLine uses those classes to spread a line's spare
 * width. initFontWidths caches the width of one Chinese glyph per font level and must run before
 * getFontWidth. The other methods give density-dependent font sizes, the first-line indent and a
 * formatted reading percentage.
 */
package com.qq.ac.android.readengine.utils;

import android.content.Context;
import android.graphics.Paint;

import com.qq.ac.android.library.manager.DeviceManager;
import com.qq.ac.android.readengine.kernel.PageFontSize;
import com.qq.ac.android.readengine.widget.page.PageLine;
import com.qq.ac.android.readengine.widget.page.Word;
import com.qq.ac.android.utils.ScreenUtils;

import java.text.DecimalFormat;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class TextUtil {

    /**
     * Style codes stored on Word.style and matched by justifyLine; getCharType returns them.
     */
    public static int TYPE_ALPHANUM = 1;
    public static int TYPE_CHINESE = 2;
    public static int TYPE_OTHER = 3;

    /**
     * Filled by initFontWidths for levels 100 to 105 only; no other keys are put.
     */
    public static Map<Integer, Float> fontSizeWidths = new HashMap<>();

    public static boolean isSpaceChar(char ch) {
        return ch == ' ' || ch == '\u00A0' || ch == '\u3000';
    }

    public static boolean isSpecialChar(char ch) {
        return ch == 0x10;
    }

    /**
     * Unboxes the cached Float, so a level not put by initFontWidths, or a call before it runs,
     * throws NullPointerException.
     */
    public static float getFontWidth(final int level) {
        return fontSizeWidths.get(level);
    }

    // 获取中文的宽度
    public static void initFontWidths(Context context) {

        // Measures one Chinese glyph at each level's dp size converted to pixels, so the cached
        // widths depend on the context's screen density.
        Paint p = new Paint();
        p.setTextSize(ScreenUtils.dp2px(context, PageFontSize.getFontSize(100)));
        float width = p.measureText("中");
        fontSizeWidths.put(100, width);

        p.setTextSize(ScreenUtils.dp2px(context, PageFontSize.getFontSize(101)));
        width = p.measureText("中");
        fontSizeWidths.put(101, width);

        p.setTextSize(ScreenUtils.dp2px(context, PageFontSize.getFontSize(102)));
        width = p.measureText("中");
        fontSizeWidths.put(102, width);

        p.setTextSize(ScreenUtils.dp2px(context, PageFontSize.getFontSize(103)));
        width = p.measureText("中");
        fontSizeWidths.put(103, width);

        p.setTextSize(ScreenUtils.dp2px(context, PageFontSize.getFontSize(104)));
        width = p.measureText("中");
        fontSizeWidths.put(104, width);

        p.setTextSize(ScreenUtils.dp2px(context, PageFontSize.getFontSize(105)));
        width = p.measureText("中");
        fontSizeWidths.put(105, width);

    }

    public static float getBaseFontSize() {
        //基准字体大小为11
        return 11;

    }

    /**
     * Each level is one unit smaller on screens with density 3.0 or less, e.g. level 1 is 10 above
     * 3.0 and 9 otherwise.
     */
    public static float getFontSizeLevel1() {
        float fontSize = 10;
        if (DeviceManager.getInstance().density <= 3.0f) {
            fontSize = 9;
        }
        return fontSize;
    }

    public static float getFontSizeLevel2() {
        float fontSize = 12;
        if (DeviceManager.getInstance().density <= 3.0f) {
            fontSize = 11;
        }
        return fontSize;
    }

    public static float getFontSizeLevel3() {
        float fontSize = 13;
        if (DeviceManager.getInstance().density <= 3.0f) {
            fontSize = 12;
        }
        return fontSize;
    }

    public static float getFontSizeLevel4() {
        float fontSize = 14;
        if (DeviceManager.getInstance().density <= 3.0f) {
            fontSize = 13;
        }
        return fontSize;
    }

    public static float getFontSizeLevel5() {
        float fontSize = 15;
        if (DeviceManager.getInstance().density <= 3.0f) {
            fontSize = 14;
        }
        return fontSize;
    }

    public static float getFontSizeLevel6() {
        float fontSize = 16;
        if (DeviceManager.getInstance().density <= 3.0f) {
            fontSize = 15;
        }
        return fontSize;
    }

    public static float getFontSizeLevel7() {
        float fontSize = 17;
        if (DeviceManager.getInstance().density <= 3.0f) {
            fontSize = 16;
        }
        return fontSize;
    }

    public static float getFontSizeLevel8() {
        float fontSize = 18;
        if (DeviceManager.getInstance().density <= 3.0f) {
            fontSize = 17;
        }
        return fontSize;
    }

    public static float getFontSizeLevel9() {
        float fontSize = 20;
        if (DeviceManager.getInstance().density <= 3.0f) {
            fontSize = 19;
        }
        return fontSize;
    }

    /**
     * ASCII only; full-width digits and letters fall into the other type.
     */
    public static boolean isAlphanumericChar(char ch) {
        return ch >= '0' && ch <= '9'
                || ch >= 'A' && ch <= 'Z'
                || ch >= 'a' && ch <= 'z';
    }

    /**
     * Only the basic CJK Unified Ideographs block counts; extension-block characters fall into the
     * other type.
     */
    public static boolean isChineseChar(char ch) {
        return ch >= 0x4E00 && ch <= 0x9FA5;
    }

    /***两端对齐：把剩余宽度平均分配到其他字符处，没有时分配到字母数字处***/
    public static void justifyLine(PageLine line, float left) {
        // left is the spare width to spread. Chinese characters never receive space; other-type
        // words take priority, and alphanumerics are used only when the line has no other-type
        // word.
        int step = 0;

        List<Integer> otherPos = new ArrayList<>();
        List<Integer> numPos = new ArrayList<>();
        for (int i = 0; i < line.words.size(); i++) {
            Word word = line.words.get(i);
            if (word.style == TYPE_OTHER) {
                step += 1;
                otherPos.add(i);
            }
            if (word.style == TYPE_ALPHANUM) {
                step += 1;
                numPos.add(i);
            }
        }

        if (step > 0) {
            if (otherPos.size() > 0) {
                // Each slot word and every word after it shift by one more share. With left 6 and
                // other-type words at 2 and 5 in a 7-word line, diff is 3: words 0 to 1 move 0,
                // words 2 to 4 move 3, and words 5 to 6 move 6, so the last word ends flush right.
                float diff = left / otherPos.size();
                int curStep = 0;
                int cc = otherPos.get(0);
                for (int i = 0; i < line.words.size(); i++) {
                    if (i >= cc) {
                        curStep += 1;
                        // After the last slot, cc becomes the word count, so curStep stops
                        // growing.
                        cc = otherPos.size() > curStep ? otherPos.get(curStep) : line.words.size();
                    }
                    Word word = line.words.get(i);
                    // Added to the existing offsetX, so justifying the same line twice doubles the
                    // shift.
                    word.offsetX += diff * (curStep);
                }
            } else if (numPos.size() > 0) {
                float diff = left / numPos.size();
                int curStep = 0;
                int cc = numPos.get(0);
                for (int i = 0; i < line.words.size(); i++) {
                    if (i >= cc) {
                        curStep += 1;
                        cc = numPos.size() > curStep ? numPos.get(curStep) : line.words.size();
                    }
                    Word word = line.words.get(i);
                    word.offsetX += diff * (curStep);
                }
            }
        }
    }

    /***计算开头的空白处宽度***/
    public static int computeLineIndent(Paint p, int maxWidth, int lineIndent, int padding) {
        int fontWidth = (int) p.measureText("中"); //单个字占用的像素大小
        //(页面全部宽度 - 左右padding) % (字体宽度 + 字间距)
        int remain = (maxWidth - padding * 2) % (fontWidth + lineIndent);
        // lineIndent acts as the spacing between characters here. Example: maxWidth 1080, padding
        // 40, glyph 50, spacing 10 gives 1000 % 60 = 40, which is not above 50, so the result is
        // 40 + 20 = 60. A remainder above one glyph has that glyph subtracted before halving.
        if (remain == 0) {
            return padding + lineIndent / 2;
        }
        return padding + (remain > fontWidth ? remain - fontWidth : remain) / 2;
    }

    public static int getCharType(char ch) {
        // Alphanumerics are tested first; anything neither alphanumeric nor in the Chinese range
        // is other, including spaces and punctuation.
        if (isAlphanumericChar(ch)) {
            return TYPE_ALPHANUM;
        } else if (isChineseChar(ch)) {
            return TYPE_CHINESE;
        } else {
            return TYPE_OTHER;
        }
    }

    /**
     * Returns "0.00%" when progress is 0 or max is not positive; otherwise progress/max as a
     * percent, capped at 100 and given two decimals, e.g. 1 of 3 gives "33.33%".
     */
    public static String formatProgressPercent(int progress, int max) {
        String strPercent = "0.00";
        if (progress != 0 && max > 0) {
            float at = (float) progress / max * 100;
            if (at > 100) {
                at = 100;
            }

            DecimalFormat decimalFormat = new DecimalFormat("0.00");
            strPercent = decimalFormat.format(at);
        }
        return strPercent + "%";
    }

    /**
     * Measures a single UTF-16 unit at the paint's current text size.
     */
    public static float measureCharWidth(Paint p, char ch) {
        String chStr = String.valueOf(ch);
        return p.measureText(chStr);
    }

}
